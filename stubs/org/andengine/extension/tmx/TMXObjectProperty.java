// Stands in for AndEngine's TMX extension (TMXObjectProperty): plain real behaviour, called members only.
package org.andengine.extension.tmx;

public class TMXObjectProperty extends TMXProperty {
	public TMXObjectProperty(final String pName, final String pValue) {
		super(pName, pValue);
	}
}
