// Stands in for AndEngine (GLES2-AnchorCenter): fades an entity's alpha from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends EntityModifier {
	private final float mFromAlpha, mToAlpha;

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) { this(pDuration, pFromAlpha, pToAlpha, null); }
	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
		this.mFromAlpha = pFromAlpha; this.mToAlpha = pToAlpha;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) { pItem.setAlpha(this.mFromAlpha + (this.mToAlpha - this.mFromAlpha) * this.getPercentageDone()); }
}
