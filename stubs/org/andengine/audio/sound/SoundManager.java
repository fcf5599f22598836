// Stands in for AndEngine (GLES2-AnchorCenter): keeps the sounds and their master volume.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioManager;

public class SoundManager extends BaseAudioManager<Sound> {
}
