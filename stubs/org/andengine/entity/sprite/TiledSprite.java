// Stands in for AndEngine (GLES2-AnchorCenter): a sprite showing one tile of a tiled region.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
	private int mCurrentTileIndex;

	public TiledSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public ITiledTextureRegion getTiledTextureRegion() { return (ITiledTextureRegion) this.mTextureRegion; }
	public int getCurrentTileIndex() { return this.mCurrentTileIndex; }
	/**
	 * This only stores the index. AndEngine's TiledSprite also updates the sprite's texture
	 * coordinates so that the chosen tile is drawn.
	 */
	public void setCurrentTileIndex(final int pCurrentTileIndex) { this.mCurrentTileIndex = pCurrentTileIndex; }
	public int getTileCount() { return this.getTiledTextureRegion().getTileCount(); }
}
