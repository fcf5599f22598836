// Stands in for AndEngine (GLES2-AnchorCenter): makes regions from asset PNGs, sized from the PNG header.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) { BitmapTextureAtlasTextureRegionFactory.sAssetBasePath = pAssetBasePath; }

	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath) {
		final int[] size = BitmapTextureAtlasTextureRegionFactory.size(pAtlas, pContext, pAssetPath);
		return new TextureRegion(pAtlas, 0, 0, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final int[] size = BitmapTextureAtlasTextureRegionFactory.size(pAtlas, pContext, pAssetPath);
		return TiledTextureRegion.create(pAtlas, 0, 0, size[0], size[1], pTileColumns, pTileRows);
	}

	// The PNG's width and height are the big-endian ints at bytes 16..23 (IHDR). An unreadable asset
	// is logged and sized 0, as an undecodable bitmap is; one larger than the atlas is refused.
	private static int[] size(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath) {
		final int[] size = new int[2];
		try (DataInputStream in = new DataInputStream(pContext.getAssets().open(BitmapTextureAtlasTextureRegionFactory.sAssetBasePath + pAssetPath))) {
			in.readFully(new byte[16]);
			size[0] = in.readInt();
			size[1] = in.readInt();
		} catch (final IOException e) {
			Log.e("AndEngine", "Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + BitmapTextureAtlasTextureRegionFactory.sAssetBasePath + pAssetPath, e);
		}
		if (size[0] > pAtlas.getWidth() || size[1] > pAtlas.getHeight()) throw new IllegalArgumentException("Supplied pTextureAtlasSource must not exceed bounds of Texture.");
		return size;
	}
}
