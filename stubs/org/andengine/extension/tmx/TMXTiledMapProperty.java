// Stands in for AndEngine's TMX extension (TMXTiledMapProperty): plain real behaviour, called members only.
package org.andengine.extension.tmx;

public class TMXTiledMapProperty extends TMXProperty {
	public TMXTiledMapProperty(final String pName, final String pValue) {
		super(pName, pValue);
	}
}
