// Stands in for AndEngine (GLES2-AnchorCenter): a touch at x, y (surface, then scene coordinates) with its action.
package org.andengine.input.touch;

import android.view.MotionEvent;

/**
 * obtain builds a new event on each call and ignores the MotionEvent, while AndEngine takes events
 * from a pool and keeps the MotionEvent.
 */
public class TouchEvent {
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL, ACTION_DOWN = MotionEvent.ACTION_DOWN, ACTION_MOVE = MotionEvent.ACTION_MOVE,
			ACTION_OUTSIDE = MotionEvent.ACTION_OUTSIDE, ACTION_UP = MotionEvent.ACTION_UP;
	protected float mX, mY;
	protected int mAction, mPointerID;

	public static TouchEvent obtain(final float pX, final float pY, final int pAction, final int pPointerID, final MotionEvent pMotionEvent) {
		final TouchEvent touchEvent = new TouchEvent();
		touchEvent.set(pX, pY);
		touchEvent.mAction = pAction;
		touchEvent.mPointerID = pPointerID;
		return touchEvent;
	}

	public void set(final float pX, final float pY) { this.mX = pX; this.mY = pY; }
	public void offset(final float pDeltaX, final float pDeltaY) { this.mX += pDeltaX; this.mY += pDeltaY; }
	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
	public int getAction() { return this.mAction; }
	public int getPointerID() { return this.mPointerID; }
	public boolean isActionDown() { return this.mAction == ACTION_DOWN; }
	public boolean isActionUp() { return this.mAction == ACTION_UP; }
	public boolean isActionMove() { return this.mAction == ACTION_MOVE; }
	public boolean isActionCancel() { return this.mAction == ACTION_CANCEL; }
	public boolean isActionOutside() { return this.mAction == ACTION_OUTSIDE; }
}
