// Stands in for AndEngine (GLES2-AnchorCenter): a texture that can be loaded and unloaded (nothing reaches a GPU).
package org.andengine.opengl.texture;

public interface ITexture {
	void load();
}
