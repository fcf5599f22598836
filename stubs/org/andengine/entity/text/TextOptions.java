// Stands in for AndEngine (GLES2-AnchorCenter): how a text is laid out (its horizontal alignment).
package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

public class TextOptions {
	private final HorizontalAlign mHorizontalAlign;

	public TextOptions() { this(HorizontalAlign.LEFT); }
	public TextOptions(final HorizontalAlign pHorizontalAlign) { this.mHorizontalAlign = pHorizontalAlign; }

	public HorizontalAlign getHorizontalAlign() { return this.mHorizontalAlign; }
}
