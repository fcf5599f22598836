// Stands in for AndEngine (GLES2-AnchorCenter): a tiled sprite with normal, pressed and disabled tiles that clicks on an up inside it.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends TiledSprite {
	public enum State {
		NORMAL(0), PRESSED(1), DISABLED(2);

		private final int mTiledTextureRegionIndex;

		State(final int pTiledTextureRegionIndex) { this.mTiledTextureRegionIndex = pTiledTextureRegionIndex; }

		public int getTiledTextureRegionIndex() { return this.mTiledTextureRegionIndex; }
	}

	public interface OnClickListener {
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	private OnClickListener mOnClickListener;
	private boolean mEnabled = true;
	private State mState;

	public ButtonSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) { this(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, null); }
	public ButtonSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final OnClickListener pOnClickListener) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mOnClickListener = pOnClickListener;
		this.changeState(State.NORMAL);
	}

	public boolean isEnabled() { return this.mEnabled; }
	public void setEnabled(final boolean pEnabled) {
		this.mEnabled = pEnabled;
		if (!pEnabled) this.changeState(State.DISABLED);
		else if (this.mState == State.DISABLED) this.changeState(State.NORMAL);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (!this.mEnabled) {
			this.changeState(State.DISABLED);
		} else if (pSceneTouchEvent.isActionDown()) {
			this.changeState(State.PRESSED);
		} else if (pSceneTouchEvent.isActionCancel() || !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			this.changeState(State.NORMAL);
		} else if (pSceneTouchEvent.isActionUp() && this.mState == State.PRESSED) {
			this.changeState(State.NORMAL);
			if (this.mOnClickListener != null) this.mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		return true;
	}

	// A region without the state's tile shows tile 0.
	private void changeState(final State pState) {
		this.mState = pState;
		final int index = pState.getTiledTextureRegionIndex();
		this.setCurrentTileIndex(index < this.getTileCount() ? index : 0);
	}
}
