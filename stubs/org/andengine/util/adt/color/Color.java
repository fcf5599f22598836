// Stands in for AndEngine (GLES2-AnchorCenter): an RGBA colour, components 0..1.
package org.andengine.util.adt.color;

/**
 * AndEngine's Color updates packed ABGR values on every set; this stub keeps none.
 */
public class Color {
	public static final Color WHITE = new Color(1, 1, 1), BLACK = new Color(0, 0, 0), TRANSPARENT = new Color(0, 0, 0, 0);
	private float mRed, mGreen, mBlue, mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue) { this(pRed, pGreen, pBlue, 1); }
	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) { this.set(pRed, pGreen, pBlue, pAlpha); }

	public void setAlpha(final float pAlpha) { this.mAlpha = pAlpha; }
	public void set(final float pRed, final float pGreen, final float pBlue, final float pAlpha) { this.mRed = pRed; this.mGreen = pGreen; this.mBlue = pBlue; this.mAlpha = pAlpha; }
	public void set(final Color pColor) { this.set(pColor.mRed, pColor.mGreen, pColor.mBlue, pColor.mAlpha); }
}
