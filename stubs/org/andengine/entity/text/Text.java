// Stands in for AndEngine (GLES2-AnchorCenter): a text whose character buffer is sized once (by its first string unless given); sized from its font.
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontUtils;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
	protected final Font mFont;
	protected final int mCharactersMaximum;
	protected CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) { this(pX, pY, pFont, pText, new TextOptions(), pVertexBufferObjectManager); }
	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) { this(pX, pY, pFont, pText, pText.length(), pTextOptions, pVertexBufferObjectManager); }
	/**
	 * pTextOptions is ignored here, so lines are never wrapped or aligned. AndEngine's Text keeps
	 * the options and lays its lines out by them.
	 */
	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0, pVertexBufferObjectManager);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
	}

	public CharSequence getText() { return this.mText; }

	public void setText(final CharSequence pText) throws OutOfCharactersException {
		if (pText.length() > this.mCharactersMaximum) {
			throw new OutOfCharactersException("Characters: maximum: '" + this.mCharactersMaximum + "' required: '" + pText.length() + "'.");
		}
		this.mText = pText;
		final String[] lines = pText.toString().split("\n", -1);
		float width = 0;
		for (final String line : lines) width = Math.max(width, FontUtils.measureText(this.mFont, line));
		this.setSize(width, lines.length * this.mFont.getLineHeight());
	}
}
