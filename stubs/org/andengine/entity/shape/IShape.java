// Stands in for AndEngine (GLES2-AnchorCenter): an entity with a vertex buffer manager.
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public interface IShape extends IEntity {
	VertexBufferObjectManager getVertexBufferObjectManager();
}
