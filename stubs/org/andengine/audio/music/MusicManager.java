// Stands in for AndEngine (GLES2-AnchorCenter): keeps the musics and their master volume.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioManager;

public class MusicManager extends BaseAudioManager<Music> {
}
