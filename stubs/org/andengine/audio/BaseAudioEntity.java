// Stands in for AndEngine (GLES2-AnchorCenter): a sound or music with its volume; the volume heard is it times the manager's master volume.
package org.andengine.audio;

public abstract class BaseAudioEntity {
	private final BaseAudioManager<? extends BaseAudioEntity> mAudioManager;
	private float mVolume = 1;
	private boolean mReleased;

	public BaseAudioEntity(final BaseAudioManager<? extends BaseAudioEntity> pAudioManager) { this.mAudioManager = pAudioManager; }

	public float getVolume() { return this.mVolume; }
	public void setVolume(final float pVolume) { this.assertNotReleased(); this.mVolume = pVolume; }
	public float getActualLeftVolume() { return this.mVolume * this.mAudioManager.getMasterVolume(); }
	public float getActualRightVolume() { return this.getActualLeftVolume(); }

	public boolean isReleased() { return this.mReleased; }
	public void release() {
		this.assertNotReleased();
		this.mReleased = true;
		this.mAudioManager.remove(this);
	}

	protected void assertNotReleased() {
		if (this.mReleased) throw new IllegalStateException(this.getClass().getSimpleName() + " already released!");
	}
}
