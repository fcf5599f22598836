// Stands in for AndEngine (GLES2-AnchorCenter): a rectangle of a texture (neither the texture nor its place on it is kept: nothing is drawn).
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
	private final float mWidth, mHeight;

	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
}
