// Stands in for AndEngine's Box2D extension (PhysicsConnectorManager): plain real behaviour, called members only.
package org.andengine.extension.physics.box2d;

import org.andengine.engine.handler.IUpdateHandler;

import java.util.ArrayList;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> implements IUpdateHandler {
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		for(int i = this.size() - 1; i >= 0; i--) {
			this.get(i).onUpdate(pSecondsElapsed);
		}
	}
}
