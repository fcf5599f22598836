// Stands in for AndEngine (GLES2-AnchorCenter): the visible rectangle of the scene, its chase entity and HUD.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;

public class Camera {
	protected float mXMin, mXMax, mYMin, mYMax;
	protected IEntity mChaseEntity;
	protected HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) { this.set(pX, pY, pX + pWidth, pY + pHeight); }

	public void set(final float pXMin, final float pYMin, final float pXMax, final float pYMax) {
		this.mXMin = pXMin;
		this.mYMin = pYMin;
		this.mXMax = pXMax;
		this.mYMax = pYMax;
	}

	public float getXMin() { return this.mXMin; }
	public float getYMin() { return this.mYMin; }
	public float getWidth() { return this.mXMax - this.mXMin; }
	public float getHeight() { return this.mYMax - this.mYMin; }
	public float getCenterX() { return (this.mXMin + this.mXMax) * 0.5f; }
	public float getCenterY() { return (this.mYMin + this.mYMax) * 0.5f; }

	public void setCenter(final float pCenterX, final float pCenterY) {
		final float dx = pCenterX - this.getCenterX(), dy = pCenterY - this.getCenterY();
		this.set(this.mXMin + dx, this.mYMin + dy, this.mXMax + dx, this.mYMax + dy);
	}

	public void setChaseEntity(final IEntity pChaseEntity) { this.mChaseEntity = pChaseEntity; }

	public void updateChaseEntity() {
		if (this.mChaseEntity != null) {
			final float[] center = this.mChaseEntity.getSceneCenterCoordinates();
			this.setCenter(center[0], center[1]);
		}
	}

	public HUD getHUD() { return this.mHUD; }
	public boolean hasHUD() { return this.mHUD != null; }
	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
		if (pHUD != null) pHUD.setCamera(this);
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (this.mHUD != null) this.mHUD.onUpdate(pSecondsElapsed);
		this.updateChaseEntity();
	}

	public void convertSceneToCameraSceneTouchEvent(final TouchEvent pSceneTouchEvent) { pSceneTouchEvent.offset(-this.mXMin, -this.mYMin); }
	public void convertCameraSceneToSceneTouchEvent(final TouchEvent pCameraSceneTouchEvent) { pCameraSceneTouchEvent.offset(this.mXMin, this.mYMin); }

	// Surface y grows downward, scene y upward.
	public void convertSurfaceToSceneTouchEvent(final TouchEvent pSurfaceTouchEvent, final int pSurfaceWidth, final int pSurfaceHeight) {
		// Unlike AndEngine, which also turns the point by the camera's rotation, this stub keeps
		// no rotation and only scales and offsets the point.
		pSurfaceTouchEvent.set(this.mXMin + pSurfaceTouchEvent.getX() / pSurfaceWidth * this.getWidth(), this.mYMin + (1 - pSurfaceTouchEvent.getY() / pSurfaceHeight) * this.getHeight());
	}
}
