// Stands in for AndEngine (GLES2-AnchorCenter): measures text in a font.
package org.andengine.opengl.font;

public class FontUtils {
	public static float measureText(final Font pFont, final CharSequence pText) { return pFont.mPaint.measureText(pText, 0, pText.length()); }
}
