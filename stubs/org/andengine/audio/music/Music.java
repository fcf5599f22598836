// Stands in for AndEngine (GLES2-AnchorCenter): a music track and whether it plays (no audio device).
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	private boolean mPlaying;

	public Music(final MusicManager pMusicManager) { super(pMusicManager); }

	public boolean isPlaying() { return this.mPlaying; }
	public void play() { this.assertNotReleased(); this.mPlaying = true; }
	public void resume() { this.assertNotReleased(); this.mPlaying = true; }
	public void pause() { this.assertNotReleased(); this.mPlaying = false; }
	public void stop() { this.assertNotReleased(); this.mPlaying = false; }
	public void seekTo(final int pMilliseconds) { this.assertNotReleased(); }
	public void setLooping(final boolean pLooping) { this.assertNotReleased(); }

	@Override
	public void release() {
		this.mPlaying = false;
		super.release();
	}
}
