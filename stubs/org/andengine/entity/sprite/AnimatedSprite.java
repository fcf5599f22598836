// Stands in for AndEngine (GLES2-AnchorCenter): a tiled sprite that steps through its tiles on update.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
	private boolean mAnimationRunning, mLoop;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mFrame;
	private float mFrameSecondsElapsed;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(final long pFrameDurationEach) {
		final long[] durations = new long[this.getTileCount()];
		java.util.Arrays.fill(durations, pFrameDurationEach);
		this.animate(durations);
	}
	public void animate(final long[] pFrameDurations) { this.animate(pFrameDurations, 0, pFrameDurations.length - 1, true); }
	// Loops for ever or plays once; the durations must be one a frame.
	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		final int[] frames = new int[pLastTileIndex - pFirstTileIndex + 1];
		for (int i = 0; i < frames.length; i++) frames[i] = pFirstTileIndex + i;
		if (pFrameDurations.length != frames.length) throw new IllegalArgumentException("pFrameDurations must have the same length as pFrames.");
		this.mFrameDurations = pFrameDurations;
		this.mFrames = frames;
		this.mLoop = pLoop;
		this.mFrame = 0;
		this.mFrameSecondsElapsed = 0;
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(frames[0]);
	}

	public void stopAnimation() { this.mAnimationRunning = false; }

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!this.mAnimationRunning) return;
		this.mFrameSecondsElapsed += pSecondsElapsed;
		while (this.mAnimationRunning && this.mFrameDurations[this.mFrame] > 0 && this.mFrameSecondsElapsed >= this.mFrameDurations[this.mFrame] / 1000f) {
			this.mFrameSecondsElapsed -= this.mFrameDurations[this.mFrame] / 1000f;
			if (++this.mFrame == this.mFrames.length) {
				if (this.mLoop) {
					this.mFrame = 0;
				} else {
					this.mFrame--;
					this.mAnimationRunning = false;
				}
			}
			this.setCurrentTileIndex(this.mFrames[this.mFrame]);
		}
	}
}
