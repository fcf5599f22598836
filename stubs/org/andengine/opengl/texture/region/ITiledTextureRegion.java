// Stands in for AndEngine (GLES2-AnchorCenter): a region made of tiles; its width and height are its first tile's.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}
