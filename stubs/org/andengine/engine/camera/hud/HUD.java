// Stands in for AndEngine (GLES2-AnchorCenter): the heads-up display, a camera scene on top of the game scene.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD() { this.setBackgroundEnabled(false); }
}
