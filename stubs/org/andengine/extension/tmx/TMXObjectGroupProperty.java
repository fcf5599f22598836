// Stands in for AndEngine's TMX extension (TMXObjectGroupProperty): plain real behaviour, called members only.
package org.andengine.extension.tmx;

public class TMXObjectGroupProperty extends TMXProperty {
	public TMXObjectGroupProperty(final String pName, final String pValue) {
		super(pName, pValue);
	}
}
