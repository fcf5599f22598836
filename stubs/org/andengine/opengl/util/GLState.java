// Stands in for AndEngine (GLES2-AnchorCenter): the GL state passed to draw hooks; there is no renderer, so it holds nothing.
package org.andengine.opengl.util;

public class GLState {
	public boolean enableDither() { return false; }
}
