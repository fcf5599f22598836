// Stands in for AndEngine (GLES2-AnchorCenter): repeats a modifier the given number of times, or for ever.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
	public static final int LOOP_CONTINUOUS = -1;
	private final IEntityModifier mEntityModifier;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) { this(pEntityModifier, LOOP_CONTINUOUS); }
	public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount) { this(pEntityModifier, pLoopCount, null); }
	public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount, final IEntityModifierListener pEntityModifierListener) {
		super(pLoopCount == LOOP_CONTINUOUS ? Float.POSITIVE_INFINITY : pEntityModifier.getDuration() * pLoopCount, pEntityModifierListener);
		this.mEntityModifier = pEntityModifier;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed, final IEntity pItem) {
		while (pSecondsElapsed > 0) {
			final float used = this.mEntityModifier.onUpdate(pSecondsElapsed, pItem);
			pSecondsElapsed -= used;
			if (this.mEntityModifier.isFinished()) this.mEntityModifier.reset();
			if (used <= 0) break;
		}
	}

	@Override
	public void reset() {
		super.reset();
		this.mEntityModifier.reset();
	}
}
