// Stands in for AndEngine (GLES2-AnchorCenter): the root of a tree, with a child scene, touch areas and touch listeners.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	protected Scene mChildScene;
	private boolean mChildSceneModalUpdate, mChildSceneModalTouch;
	protected final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private final HashMap<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private IOnAreaTouchListener mOnAreaTouchListener;

	public Scene() { }

	/**
	 * Ignored in this stub; in AndEngine it turns drawing of the scene's background on or off.
	 */
	public void setBackgroundEnabled(final boolean pEnabled) { }

	public Scene getChildScene() { return this.mChildScene; }
	public boolean hasChildScene() { return this.mChildScene != null; }
	public void setChildScene(final Scene pChildScene) { this.setChildScene(pChildScene, false, false, false); }
	/**
	 * pModalDraw is ignored here; AndEngine keeps it so that a modal-draw child hides this scene's
	 * own drawing, and it also sets this scene as the child's parent scene.
	 */
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		this.mChildScene = pChildScene;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}
	public void clearChildScene() { this.mChildScene = null; }

	public void registerTouchArea(final ITouchArea pTouchArea) { this.mTouchAreas.add(pTouchArea); }
	public boolean unregisterTouchArea(final ITouchArea pTouchArea) { return this.mTouchAreas.remove(pTouchArea); }
	public void clearTouchAreas() { this.mTouchAreas.clear(); }
	public ArrayList<ITouchArea> getTouchAreas() { return this.mTouchAreas; }
	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) { this.mTouchAreaBindingOnActionDownEnabled = pEnabled; }
	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) { this.mOnSceneTouchListener = pListener; }
	public void setOnAreaTouchListener(final IOnAreaTouchListener pListener) { this.mOnAreaTouchListener = pListener; }

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene childScene = this.mChildScene;
		if (childScene == null || !this.mChildSceneModalUpdate) super.onManagedUpdate(pSecondsElapsed);
		if (childScene != null) childScene.onUpdate(pSecondsElapsed);
	}

	// The child scene first (a modal one ends it), then the touch areas that contain the point in
	// registration order (back to front), then the scene touch listener.
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (this.mChildScene != null) {
			if (this.onChildSceneTouchEvent(pSceneTouchEvent)) return true;
			if (this.mChildSceneModalTouch) return false;
		}
		final boolean down = pSceneTouchEvent.isActionDown();
		final Integer pointer = pSceneTouchEvent.getPointerID();
		if (!down && this.mTouchAreaBindingOnActionDownEnabled) {
			final ITouchArea bound = this.mTouchAreaBindings.get(pointer);
			if (bound != null) {
				if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) this.mTouchAreaBindings.remove(pointer);
				if (this.onAreaTouchEvent(pSceneTouchEvent, bound)) return true;
			}
		}
		final ArrayList<ITouchArea> areas = new ArrayList<ITouchArea>(this.mTouchAreas);
		for (int n = 0; n < areas.size(); n++) {
			final ITouchArea area = areas.get(n);
			if (area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && this.onAreaTouchEvent(pSceneTouchEvent, area)) {
				if (down && this.mTouchAreaBindingOnActionDownEnabled) this.mTouchAreaBindings.put(pointer, area);
				return true;
			}
		}
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	protected boolean onChildSceneTouchEvent(final TouchEvent pSceneTouchEvent) { return this.mChildScene.onSceneTouchEvent(pSceneTouchEvent); }

	private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea) {
		final float[] local = pTouchArea.convertSceneCoordinatesToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		if (pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) return true;
		return this.mOnAreaTouchListener != null && this.mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, pTouchArea, local[0], local[1]);
	}
}
