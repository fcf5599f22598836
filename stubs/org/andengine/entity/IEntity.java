// Stands in for AndEngine (GLES2-AnchorCenter): a node of the scene tree; x, y is its centre in the parent's space.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.util.adt.color.Color;

public interface IEntity extends ITouchArea {
	int TAG_INVALID = Integer.MIN_VALUE;

	float getX();
	float getY();
	void setX(float pX);
	void setY(float pY);
	void setPosition(float pX, float pY);
	float getWidth();
	float getHeight();
	float getWidthScaled();
	float getHeightScaled();
	void setSize(float pWidth, float pHeight);
	float getRotation();
	void setRotation(float pRotation);
	float getScaleX();
	float getScaleY();
	void setScale(float pScale);
	float getAlpha();
	void setAlpha(float pAlpha);
	void setColor(Color pColor);
	boolean isVisible();
	void setVisible(boolean pVisible);
	int getZIndex();
	void setZIndex(int pZIndex);
	int getTag();
	void setTag(int pTag);
	Object getUserData();
	void setUserData(Object pUserData);

	boolean hasParent();
	IEntity getParent();
	void setParent(IEntity pEntity);
	void attachChild(IEntity pEntity);
	boolean detachChild(IEntity pEntity);
	boolean detachSelf();
	void detachChildren();
	int getChildCount();
	IEntity getChildByIndex(int pIndex);
	void onAttached();
	void onDetached();

	void onUpdate(float pSecondsElapsed);
	void registerUpdateHandler(IUpdateHandler pUpdateHandler);
	boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);
	void registerEntityModifier(IEntityModifier pEntityModifier);
	boolean unregisterEntityModifier(IEntityModifier pEntityModifier);
	float[] getSceneCenterCoordinates();
	boolean collidesWith(IEntity pOtherEntity);
}
