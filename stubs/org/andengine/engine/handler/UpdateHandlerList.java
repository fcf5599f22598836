// Stands in for AndEngine (GLES2-AnchorCenter): a list of update handlers run last to first, so a handler may unregister itself.
package org.andengine.engine.handler;

import java.util.ArrayList;

public class UpdateHandlerList extends ArrayList<IUpdateHandler> implements IUpdateHandler {
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for (int i = this.size() - 1; i >= 0; i--) {
			if (i < this.size()) this.get(i).onUpdate(pSecondsElapsed);
		}
	}
}
