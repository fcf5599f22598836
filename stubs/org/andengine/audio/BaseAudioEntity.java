// Stands in for AndEngine (GLES2-AnchorCenter): a sound or music, kept by its manager until released.
package org.andengine.audio;

public abstract class BaseAudioEntity {
	private final BaseAudioManager<? extends BaseAudioEntity> mAudioManager;
	private boolean mReleased;

	public BaseAudioEntity(final BaseAudioManager<? extends BaseAudioEntity> pAudioManager) { this.mAudioManager = pAudioManager; }

	public void release() {
		this.assertNotReleased();
		this.mReleased = true;
		this.mAudioManager.remove(this);
	}

	protected void assertNotReleased() {
		if (this.mReleased) throw new IllegalStateException(this.getClass().getSimpleName() + " already released!");
	}
}
