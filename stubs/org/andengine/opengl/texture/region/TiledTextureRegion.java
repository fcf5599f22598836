// Stands in for AndEngine (GLES2-AnchorCenter): a list of tile regions; made from a grid, tiles run row by row.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * getWidth and getHeight always give tile 0's size, while AndEngine's give the current tile's
 * size, and this stub keeps no current tile.
 */
public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITextureRegion[] mTextureRegions;

	public TiledTextureRegion(final ITexture pTexture, final ITextureRegion... pTextureRegions) {
		this.mTextureRegions = pTextureRegions;
	}

	public static TiledTextureRegion create(final ITexture pTexture, final int pTextureX, final int pTextureY, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		final ITextureRegion[] tiles = new ITextureRegion[pTileColumns * pTileRows];
		final int tileWidth = pWidth / pTileColumns, tileHeight = pHeight / pTileRows;
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = new TextureRegion(pTexture, pTextureX + i % pTileColumns * tileWidth, pTextureY + i / pTileColumns * tileHeight, tileWidth, tileHeight);
		}
		return new TiledTextureRegion(pTexture, tiles);
	}

	public int getTileCount() { return this.mTextureRegions.length; }
	public float getWidth() { return this.mTextureRegions[0].getWidth(); }
	public float getHeight() { return this.mTextureRegions[0].getHeight(); }
}
