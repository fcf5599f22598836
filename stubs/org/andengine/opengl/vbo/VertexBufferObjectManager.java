// Stands in for AndEngine (GLES2-AnchorCenter): the vertex buffer manager, which holds nothing here (no renderer).
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
