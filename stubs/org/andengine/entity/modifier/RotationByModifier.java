// Stands in for AndEngine (GLES2-AnchorCenter): turns an entity by the given degrees over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationByModifier extends EntityModifier {
	private final float mRotation;

	public RotationByModifier(final float pDuration, final float pRotation) { this(pDuration, pRotation, null); }
	public RotationByModifier(final float pDuration, final float pRotation, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
		this.mRotation = pRotation;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) { if (this.mDuration > 0) pItem.setRotation(pItem.getRotation() + this.mRotation * pSecondsElapsed / this.mDuration); }
}
