// Stands in for AndEngine (GLES2-AnchorCenter): told when the drawing surface is made or changed (no surface is made here).
package org.andengine.opengl.view;

import org.andengine.opengl.util.GLState;

public interface IRendererListener {
	void onSurfaceCreated(GLState pGLState);
	void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight);
}
