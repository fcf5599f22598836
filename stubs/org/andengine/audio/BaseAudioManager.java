// Stands in for AndEngine (GLES2-AnchorCenter): keeps sounds or musics and their master volume.
package org.andengine.audio;

import java.util.ArrayList;

public abstract class BaseAudioManager<T extends BaseAudioEntity> {
	protected final ArrayList<T> mAudioEntities = new ArrayList<T>();
	protected float mMasterVolume = 1;

	public float getMasterVolume() { return this.mMasterVolume; }
	/**
	 * Only stored here, while AndEngine also passes the new volume to each entity it keeps.
	 */
	public void setMasterVolume(final float pMasterVolume) { this.mMasterVolume = pMasterVolume; }

	public void add(final T pAudioEntity) { this.mAudioEntities.add(pAudioEntity); }
	public boolean remove(final BaseAudioEntity pAudioEntity) { return this.mAudioEntities.remove(pAudioEntity); }
	public void releaseAll() { for (final T audioEntity : new ArrayList<T>(this.mAudioEntities)) audioEntity.release(); }
}
