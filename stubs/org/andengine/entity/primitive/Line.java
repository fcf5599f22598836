// Stands in for AndEngine (GLES2-AnchorCenter): a line from (x1, y1), its position; nothing reads its end (x2, y2), so it is not kept.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Shape {
	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX1, pY1, 0, 0, pVertexBufferObjectManager);
	}

	public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) { super.setPosition(pX1, pY1); }

	@Override
	public boolean contains(final float pX, final float pY) { return false; }
}
