// Stands in for AndEngine (GLES2-AnchorCenter): keeps the loaded fonts.
package org.andengine.opengl.font;

import java.util.ArrayList;

public class FontManager {
	private final ArrayList<Font> mFontsManaged = new ArrayList<Font>();

	public void loadFont(final Font pFont) { if (!this.mFontsManaged.contains(pFont)) this.mFontsManaged.add(pFont); }
}
