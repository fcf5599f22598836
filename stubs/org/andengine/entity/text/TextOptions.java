// Stands in for AndEngine (GLES2-AnchorCenter): how a text is laid out (its horizontal alignment); nothing reads it, so it keeps nothing.
package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

public class TextOptions {
	public TextOptions() { }
	public TextOptions(final HorizontalAlign pHorizontalAlign) { }
}
