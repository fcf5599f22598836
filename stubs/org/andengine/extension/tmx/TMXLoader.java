// Stands in for AndEngine's TMX extension (TMXLoader): plain real behaviour, called members only.
// Parses Tiled's TMX XML from the assets: map size and properties, object groups, objects and their properties.
// Tile sets and tile layers are skipped (nothing is drawn), so textures and buffers go unused.
package org.andengine.extension.tmx;

import android.content.res.AssetManager;
import android.util.Xml;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

public class TMXLoader {
	private final AssetManager mAssetManager;

	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mAssetManager = pAssetManager;
	}

	public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
		try {
			final InputStream in = this.mAssetManager.open(pAssetPath);
			try {
				return this.load(in);
			} finally {
				in.close();
			}
		} catch (final Exception e) {
			throw new TMXLoadException("Could not load TMXTiledMap from asset: " + pAssetPath, e);
		}
	}

	private TMXTiledMap load(final InputStream pInputStream) throws Exception {
		final XmlPullParser parser = Xml.newPullParser();
		parser.setInput(pInputStream, null);
		TMXTiledMap map = null;
		TMXObjectGroup group = null;
		TMXObject object = null;
		int skipDepth = 0;
		for(int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			final String tag = parser.getName();
			final boolean skipped = "tileset".equals(tag) || "layer".equals(tag) || "imagelayer".equals(tag);
			if(skipped) {
				skipDepth += event == XmlPullParser.START_TAG ? 1 : -1;
			} else if(event == XmlPullParser.END_TAG) {
				if("object".equals(tag)) {
					object = null;
				} else if("objectgroup".equals(tag)) {
					group = null;
				}
			} else if(event != XmlPullParser.START_TAG || skipDepth > 0) {
				continue;
			} else if("map".equals(tag)) {
				map = new TMXTiledMap(intAttribute(parser, "width"), intAttribute(parser, "tilewidth"));
			} else if("objectgroup".equals(tag)) {
				group = new TMXObjectGroup();
				map.getTMXObjectGroups().add(group);
			} else if("object".equals(tag)) {
				object = new TMXObject(parser.getAttributeValue(null, "type"), intAttribute(parser, "x"), intAttribute(parser, "y"), intAttribute(parser, "width"), intAttribute(parser, "height"));
				group.getTMXObjects().add(object);
			} else if("property".equals(tag)) {
				final String name = parser.getAttributeValue(null, "name");
				final String value = parser.getAttributeValue(null, "value");
				if(object != null) {
					object.getTMXObjectProperties().add(new TMXObjectProperty(name, value));
				} else if(group != null) {
					group.getTMXObjectGroupProperties().add(new TMXObjectGroupProperty(name, value));
				} else {
					map.getTMXTiledMapProperties().add(new TMXTiledMapProperty(name, value));
				}
			}
		}
		if(map == null) {
			throw new IllegalStateException("No map element");
		}
		return map;
	}

	private static int intAttribute(final XmlPullParser pParser, final String pName) {
		final String value = pParser.getAttributeValue(null, pName);
		// A fractional value is cut toward zero (12.7 gives 12), and a missing attribute gives 0.
		// AndEngine's loader reads x and y with a required whole-number parse, so either case
		// makes it fail.
		return value == null ? 0 : (int) Float.parseFloat(value);
	}
}
