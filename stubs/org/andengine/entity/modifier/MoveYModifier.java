// Stands in for AndEngine (GLES2-AnchorCenter): moves an entity's y from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveYModifier extends EntityModifier {
	private final float mFromY, mToY;

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) { this(pDuration, pFromY, pToY, null); }
	public MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
		this.mFromY = pFromY; this.mToY = pToY;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) { pItem.setY(this.mFromY + (this.mToY - this.mFromY) * this.getPercentageDone()); }
}
