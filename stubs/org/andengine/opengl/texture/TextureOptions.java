// Stands in for AndEngine (GLES2-AnchorCenter): texture filtering options (nothing is sampled here).
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
}
