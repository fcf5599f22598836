// Stands in for AndEngine (GLES2-AnchorCenter): a short sound; with no audio device, playing it only checks it is not released.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
	public Sound(final SoundManager pSoundManager) { super(pSoundManager); }

	public void play() { this.assertNotReleased(); }
}
