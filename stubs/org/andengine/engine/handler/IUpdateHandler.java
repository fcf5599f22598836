// Stands in for AndEngine (GLES2-AnchorCenter): something run on every engine update.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
