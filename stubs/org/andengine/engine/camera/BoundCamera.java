// Stands in for AndEngine (GLES2-AnchorCenter): a camera whose centre stays within bounds when they are enabled.
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
	protected boolean mBoundsEnabled;
	protected float mBoundsXMin, mBoundsXMax, mBoundsYMin, mBoundsYMax;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) { super(pX, pY, pWidth, pHeight); }

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
		this.ensureInBounds();
	}

	public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {
		this.mBoundsXMin = pBoundsXMin;
		this.mBoundsYMin = pBoundsYMin;
		this.mBoundsXMax = pBoundsXMax;
		this.mBoundsYMax = pBoundsYMax;
		this.ensureInBounds();
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		this.ensureInBounds();
	}

	// Bounds narrower than the camera centre it on them.
	protected void ensureInBounds() {
		if (this.mBoundsEnabled) {
			super.setCenter(BoundCamera.clamp(this.getCenterX(), this.mBoundsXMin, this.mBoundsXMax, this.getWidth()), BoundCamera.clamp(this.getCenterY(), this.mBoundsYMin, this.mBoundsYMax, this.getHeight()));
		}
	}

	private static float clamp(final float pCenter, final float pMin, final float pMax, final float pSize) {
		return pMax - pMin < pSize ? (pMin + pMax) * 0.5f : Math.max(pMin + pSize * 0.5f, Math.min(pMax - pSize * 0.5f, pCenter));
	}
}
