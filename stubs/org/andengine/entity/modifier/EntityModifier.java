// Stands in for AndEngine (GLES2-AnchorCenter): the timed modifier base: started on its first update, finished when its duration is used up.
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public abstract class EntityModifier implements IEntityModifier {
	protected final float mDuration;
	protected float mSecondsElapsed;
	protected boolean mStarted, mFinished, mAutoUnregisterWhenFinished = true;
	/**
	 * Listeners are fixed at construction in this stub, while AndEngine modifiers also add them
	 * with addModifierListener and drop them with removeModifierListener.
	 */
	private final ArrayList<IModifier.IModifierListener<IEntity>> mModifierListeners = new ArrayList<IModifier.IModifierListener<IEntity>>();

	protected EntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		this.mDuration = pDuration;
		if (pEntityModifierListener != null) this.mModifierListeners.add(pEntityModifierListener);
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) return 0;
		if (!this.mStarted) {
			this.mStarted = true;
			for (int i = 0; i < this.mModifierListeners.size(); i++) this.mModifierListeners.get(i).onModifierStarted(this, pItem);
		}
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += used;
		this.onManagedUpdate(used, pItem);
		if (this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			for (int i = 0; i < this.mModifierListeners.size(); i++) this.mModifierListeners.get(i).onModifierFinished(this, pItem);
		}
		return used;
	}

	protected abstract void onManagedUpdate(float pSecondsElapsed, IEntity pItem);

	protected float getPercentageDone() { return this.mDuration == 0 ? 1 : this.mSecondsElapsed / this.mDuration; }

	public void reset() {
		this.mSecondsElapsed = 0;
		this.mStarted = this.mFinished = false;
	}

	public boolean isFinished() { return this.mFinished; }
	public boolean isAutoUnregisterWhenFinished() { return this.mAutoUnregisterWhenFinished; }
	public float getDuration() { return this.mDuration; }
}
