// Stands in for AndEngine's TMX extension (TMXTiledMap): plain real behaviour, called members only.
// Holds the map's size attributes, its properties and its object groups; tile layers are not kept (nothing is drawn).
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXTiledMap {
	private final int mTileColumns;
	private final int mTileWidth;
	private final TMXProperties<TMXTiledMapProperty> mTMXTiledMapProperties = new TMXProperties<TMXTiledMapProperty>();
	private final ArrayList<TMXObjectGroup> mTMXObjectGroups = new ArrayList<TMXObjectGroup>();

	TMXTiledMap(final int pTileColumns, final int pTileWidth) {
		this.mTileColumns = pTileColumns;
		this.mTileWidth = pTileWidth;
	}

	public int getTileColumns() {
		return this.mTileColumns;
	}

	public int getTileWidth() {
		return this.mTileWidth;
	}

	public TMXProperties<TMXTiledMapProperty> getTMXTiledMapProperties() {
		return this.mTMXTiledMapProperties;
	}

	public ArrayList<TMXObjectGroup> getTMXObjectGroups() {
		return this.mTMXObjectGroups;
	}
}
