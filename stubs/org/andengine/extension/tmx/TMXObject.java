// Stands in for AndEngine's TMX extension (TMXObject): plain real behaviour, called members only.
// Position and size in pixels as in the file (y grows downward); width and height are 0 when absent.
package org.andengine.extension.tmx;

public class TMXObject {
	private final int mId;
	private final String mName;
	private final String mType;
	private final int mX;
	private final int mY;
	private final int mWidth;
	private final int mHeight;
	private final TMXProperties<TMXObjectProperty> mTMXObjectProperties = new TMXProperties<TMXObjectProperty>();

	TMXObject(final int pId, final String pName, final String pType, final int pX, final int pY, final int pWidth, final int pHeight) {
		this.mId = pId;
		this.mName = pName;
		this.mType = pType;
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getId() {
		return this.mId;
	}

	public String getName() {
		return this.mName;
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
