// Stands in for AndEngine (GLES2-AnchorCenter): the plain entity (tree, transform, updates, modifiers); nothing is drawn.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public class Entity implements IEntity {
	protected float mX, mY, mWidth, mHeight, mRotation, mScaleX = 1, mScaleY = 1;
	protected final Color mColor = new Color(1, 1, 1, 1);
	protected boolean mVisible = true, mIgnoreUpdate;
	protected int mZIndex;
	protected IEntity mParent;
	protected final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() { this(0, 0); }
	public Entity(final float pX, final float pY) { this(pX, pY, 0, 0); }
	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
	public void setX(final float pX) { this.mX = pX; }
	public void setY(final float pY) { this.mY = pY; }
	public void setPosition(final float pX, final float pY) { this.mX = pX; this.mY = pY; }
	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	public float getWidthScaled() { return this.mWidth * this.mScaleX; }
	public float getHeightScaled() { return this.mHeight * this.mScaleY; }
	public void setSize(final float pWidth, final float pHeight) { this.mWidth = pWidth; this.mHeight = pHeight; }
	public float getRotation() { return this.mRotation; }
	public void setRotation(final float pRotation) { this.mRotation = pRotation; }
	public void setScale(final float pScale) { this.mScaleX = this.mScaleY = pScale; }
	public void setScaleX(final float pScaleX) { this.mScaleX = pScaleX; }
	public void setScaleY(final float pScaleY) { this.mScaleY = pScaleY; }
	public void setAlpha(final float pAlpha) { this.mColor.setAlpha(pAlpha); }
	public void setColor(final Color pColor) { this.mColor.set(pColor); }
	public boolean isVisible() { return this.mVisible; }
	public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }
	/**
	 * The flag is ignored in this stub; in AndEngine it is kept, and an entity with culling on is
	 * not drawn while it lies outside the camera.
	 */
	public void setCullingEnabled(final boolean pCullingEnabled) { }
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) { this.mIgnoreUpdate = pIgnoreUpdate; }
	public int getZIndex() { return this.mZIndex; }
	public void setZIndex(final int pZIndex) { this.mZIndex = pZIndex; }

	public boolean hasParent() { return this.mParent != null; }
	public IEntity getParent() { return this.mParent; }
	public void setParent(final IEntity pEntity) { this.mParent = pEntity; }

	public void attachChild(final IEntity pEntity) {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity '" + pEntity.getClass().getSimpleName() + "' already has a parent: '" + pEntity.getParent().getClass().getSimpleName() + "'!");
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
		pEntity.onAttached();
	}

	public boolean detachChild(final IEntity pEntity) {
		if (!this.mChildren.remove(pEntity)) return false;
		pEntity.setParent(null);
		pEntity.onDetached();
		return true;
	}

	public boolean detachSelf() { return this.mParent != null && this.mParent.detachChild(this); }

	public void detachChildren() {
		for (final IEntity child : this.mChildren) {
			child.setParent(null);
			child.onDetached();
		}
		this.mChildren.clear();
	}

	public int getChildCount() { return this.mChildren.size(); }
	public IEntity getChildByIndex(final int pIndex) { return this.mChildren.get(pIndex); }

	public void sortChildren() {
		Collections.sort(this.mChildren, new Comparator<IEntity>() {
			public int compare(final IEntity pA, final IEntity pB) { return Integer.compare(pA.getZIndex(), pB.getZIndex()); }
		});
	}

	public void onAttached() { }
	public void onDetached() { }

	public final void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) this.onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		final ArrayList<IEntityModifier> modifiers = this.mEntityModifiers;
		for (int i = modifiers.size() - 1; i >= 0; i--) {
			if (i >= modifiers.size()) continue;
			final IEntityModifier modifier = modifiers.get(i);
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) modifiers.remove(modifier);
		}
		this.mUpdateHandlers.onUpdate(pSecondsElapsed);
		for (int i = 0; i < this.mChildren.size(); i++) this.mChildren.get(i).onUpdate(pSecondsElapsed);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return this.mUpdateHandlers.remove(pUpdateHandler); }
	public void clearUpdateHandlers() { this.mUpdateHandlers.clear(); }
	public void registerEntityModifier(final IEntityModifier pEntityModifier) { this.mEntityModifiers.add(pEntityModifier); }
	public void clearEntityModifiers() { this.mEntityModifiers.clear(); }

	// Drawing hook: there is no renderer, so nothing calls it.
	protected void preDraw(final GLState pGLState, final Camera pCamera) { }

	// Local space has its origin at this entity's bottom-left corner; rotation is clockwise in degrees,
	// scale and rotation act about the centre.
	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
		final double r = Math.toRadians(this.mRotation), cos = Math.cos(r), sin = Math.sin(r);
		final float dx = (pX - this.mWidth * 0.5f) * this.mScaleX, dy = (pY - this.mHeight * 0.5f) * this.mScaleY;
		final float x = this.mX + (float) (dx * cos + dy * sin), y = this.mY + (float) (dy * cos - dx * sin);
		return this.mParent == null ? new float[] { x, y } : this.mParent.convertLocalCoordinatesToSceneCoordinates(x, y);
	}

	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		final float[] p = this.mParent == null ? new float[] { pX, pY } : this.mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		final double r = Math.toRadians(this.mRotation), cos = Math.cos(r), sin = Math.sin(r);
		final float dx = p[0] - this.mX, dy = p[1] - this.mY;
		return new float[] { (float) (dx * cos - dy * sin) / this.mScaleX + this.mWidth * 0.5f, (float) (dx * sin + dy * cos) / this.mScaleY + this.mHeight * 0.5f };
	}

	public float[] getSceneCenterCoordinates() { return this.convertLocalCoordinatesToSceneCoordinates(this.mWidth * 0.5f, this.mHeight * 0.5f); }

	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	/**
	 * Each entity is reduced to the axis-aligned box around its four scene corners, so two rotated
	 * entities can count as colliding here while their outlines don't meet; AndEngine's
	 * rectangular shapes test the outlines themselves.
	 */
	public boolean collidesWith(final IEntity pOtherEntity) {
		final float[] a = Entity.sceneBounds(this), b = Entity.sceneBounds(pOtherEntity);
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}

	private static float[] sceneBounds(final IEntity pEntity) {
		final float[] bounds = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (int i = 0; i < 4; i++) {
			final float[] p = pEntity.convertLocalCoordinatesToSceneCoordinates((i & 1) * pEntity.getWidth(), (i >> 1) * pEntity.getHeight());
			bounds[0] = Math.min(bounds[0], p[0]);
			bounds[1] = Math.min(bounds[1], p[1]);
			bounds[2] = Math.max(bounds[2], p[0]);
			bounds[3] = Math.max(bounds[3], p[1]);
		}
		return bounds;
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) { return false; }
}
