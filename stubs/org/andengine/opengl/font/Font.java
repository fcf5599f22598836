// Stands in for AndEngine (GLES2-AnchorCenter): a typeface at a size and colour on a texture; glyphs are measured with an android Paint.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font {
	private final FontManager mFontManager;
	private final ITexture mTexture;
	final Paint mPaint = new Paint();

	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColorARGBPackedInt) {
		this.mFontManager = pFontManager;
		this.mTexture = pTexture;
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColorARGBPackedInt);
	}

	public float getLineHeight() {
		final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
		return metrics.descent - metrics.ascent;
	}

	public void load() {
		this.mTexture.load();
		this.mFontManager.loadFont(this);
	}
}
