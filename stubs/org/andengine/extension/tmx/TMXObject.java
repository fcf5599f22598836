// Stands in for AndEngine's TMX extension (TMXObject): plain real behaviour, called members only.
// Position and size in pixels as in the file (y grows downward); width and height are 0 when absent.
package org.andengine.extension.tmx;

public class TMXObject {
	private final String mType;
	private final int mX;
	private final int mY;
	private final int mWidth;
	private final int mHeight;
	private final TMXProperties<TMXObjectProperty> mTMXObjectProperties = new TMXProperties<TMXObjectProperty>();

	TMXObject(final String pType, final int pX, final int pY, final int pWidth, final int pHeight) {
		this.mType = pType;
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public String getType() {
		return this.mType;
	}

	public int getX() {
		return this.mX;
	}

	public int getY() {
		return this.mY;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public TMXProperties<TMXObjectProperty> getTMXObjectProperties() {
		return this.mTMXObjectProperties;
	}
}
