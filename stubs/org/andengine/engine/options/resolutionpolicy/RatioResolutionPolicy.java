// Stands in for AndEngine (GLES2-AnchorCenter): the view is the largest of the given width:height ratio that fits.
package org.andengine.engine.options.resolutionpolicy;

import android.view.View.MeasureSpec;

import org.andengine.opengl.view.RenderSurfaceView;

public class RatioResolutionPolicy implements IResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) { this.mRatio = pWidthRatio / pHeightRatio; }

	/**
	 * AndEngine first throws unless both measure specs are EXACTLY; this stub ignores the modes
	 * and reads only the sizes.
	 */
	public void onMeasure(final RenderSurfaceView pRenderSurfaceView, final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		final int width = MeasureSpec.getSize(pWidthMeasureSpec), height = MeasureSpec.getSize(pHeightMeasureSpec);
		if ((float) width / height < this.mRatio) {
			pRenderSurfaceView.setMeasuredDimensionProxy(width, Math.round(width / this.mRatio));
		} else {
			pRenderSurfaceView.setMeasuredDimensionProxy(Math.round(height * this.mRatio), height);
		}
	}
}
