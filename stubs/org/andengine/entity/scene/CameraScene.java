// Stands in for AndEngine (GLES2-AnchorCenter): a scene whose coordinates are relative to its camera (0..width, 0..height).
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene() { this(null); }
	public CameraScene(final Camera pCamera) { this.mCamera = pCamera; }

	public void setCamera(final Camera pCamera) { this.mCamera = pCamera; }

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		// Without a camera AndEngine's CameraScene returns false; this stub falls back to plain
		// Scene handling.
		if (this.mCamera == null) return super.onSceneTouchEvent(pSceneTouchEvent);
		this.mCamera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
		final boolean handled = super.onSceneTouchEvent(pSceneTouchEvent);
		this.mCamera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);
		return handled;
	}

	@Override
	protected boolean onChildSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (this.mCamera == null || !(this.mChildScene instanceof CameraScene)) return super.onChildSceneTouchEvent(pSceneTouchEvent);
		this.mCamera.convertCameraSceneToSceneTouchEvent(pSceneTouchEvent);
		final boolean handled = super.onChildSceneTouchEvent(pSceneTouchEvent);
		this.mCamera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
		return handled;
	}
}
