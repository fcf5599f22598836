// Stands in for AndEngine (GLES2-AnchorCenter): does nothing for its duration (its listener marks the end).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends EntityModifier {
	public DelayModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) { super(pDuration, pEntityModifierListener); }

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) { }
}
