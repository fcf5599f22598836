// Stands in for AndEngine (GLES2-AnchorCenter): a node of the scene tree; x, y is its centre in the parent's space.
package org.andengine.entity;

import org.andengine.entity.scene.ITouchArea;

public interface IEntity extends ITouchArea {
	float getX();
	float getY();
	void setY(float pY);
	void setPosition(float pX, float pY);
	float getWidth();
	float getHeight();
	float getWidthScaled();
	float getHeightScaled();
	float getRotation();
	void setRotation(float pRotation);
	void setAlpha(float pAlpha);
	boolean isVisible();
	int getZIndex();

	boolean hasParent();
	IEntity getParent();
	void setParent(IEntity pEntity);
	boolean detachChild(IEntity pEntity);
	int getChildCount();
	IEntity getChildByIndex(int pIndex);
	void onAttached();
	void onDetached();

	void onUpdate(float pSecondsElapsed);
	float[] getSceneCenterCoordinates();
}
