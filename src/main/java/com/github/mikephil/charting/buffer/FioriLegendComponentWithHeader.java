package com.github.mikephil.charting.buffer;

import android.graphics.RectF;

/**
 * 
 * Extend legend components class with a possible need for having a header.
 * Components like percentage values, y values, summary and range chage values will use this header
 *
 */
public abstract class FioriLegendComponentWithHeader extends FioriLegendComponent {

	protected FioriLegendBufferItem mHeaderItem = null;
	
	public FioriLegendComponentWithHeader(ALIGNMENT alignment) {
		super(alignment);
	}
	
	@Override
	public void resetData() {
		super.resetData();
		// The header is dropped as well, so it must be set again after refilling.
		this.mHeaderItem = null;
	}
	
	@Override
	public RectF getContainingRect() {
		// With no items the base rect is 0,0,0,0. The union then stretches from the origin to the
		// header instead of covering only the header.
		RectF aggregatedDim = super.getContainingRect();
		RectF headerRect = new RectF();
		if (mHeaderItem != null){
			headerRect = mHeaderItem.getLocationRect();
			aggregatedDim.left = Math.min(aggregatedDim.left, headerRect.left);
			aggregatedDim.top = Math.min(aggregatedDim.top, headerRect.top);
			aggregatedDim.right = Math.max(aggregatedDim.right, headerRect.right);
			aggregatedDim.bottom = Math.max(aggregatedDim.bottom, headerRect.bottom);
		} else {
			return aggregatedDim;
		}
		return aggregatedDim;
	}
	
	public void setHeader(FioriLegendBufferItem header){
		mHeaderItem = header;
	}
	
}
