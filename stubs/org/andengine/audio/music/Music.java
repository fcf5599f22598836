// Stands in for AndEngine (GLES2-AnchorCenter): a music track; with no audio device, playing it only checks it is not released.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	public Music(final MusicManager pMusicManager) { super(pMusicManager); }

	public void play() { this.assertNotReleased(); }
	public void resume() { this.assertNotReleased(); }
	public void seekTo(final int pMilliseconds) { this.assertNotReleased(); }
}
