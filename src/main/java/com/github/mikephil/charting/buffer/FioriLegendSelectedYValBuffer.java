/*
 * Draws the selected y value for each legend item plus a header drawn last, dimming unselected
 * items and replacing their value with "--" placed by the default value rect.
 */
package com.github.mikephil.charting.buffer;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.components.FioriLegend;
import com.github.mikephil.charting.renderer.FioriLegendRenderer;

public class FioriLegendSelectedYValBuffer extends FioriLegendComponentWithHeader {

	/**
	 * Always true here, so unselected items never show their real value.
	 */
	private boolean hideGrayValue = true;

	
	public FioriLegendSelectedYValBuffer(ALIGNMENT alignment) {
		super(alignment);
	}

	
	
	@Deprecated
	public void drawOnCanvas(Canvas canvas, FioriLegendRenderer renderer, FioriLegend legend) {
		this.drawOnCanvas(canvas, renderer, legend, null);
	}

	@Override
	public void drawOnCanvas(Canvas canvas, FioriLegendRenderer renderer, FioriLegend legend, FioriLegendBuffer components) {
		FioriLegendBufferItem bufferItem;
		int size = this.mItems.size();
		for (int i = 0; i < size; i++) {
			bufferItem = mItems.get(i);
			int transparency = 0xFF;
			RectF currentDimension = bufferItem.getLocationRect();
			String valueString = bufferItem.getItemData();
			// A null buffer counts as all selected, keeping the location rect and string data at
			// full 0xFF.
			if (components != null && !components.isSelectedItem(i)) {
				transparency = 0x80;
				if(hideGrayValue){
					currentDimension = bufferItem.getDefaultValRect();
					valueString = "--";
				}
			}
			renderer.drawYValWithLabel(canvas, getAlignedStartPoint(currentDimension), currentDimension.bottom, valueString, transparency);
		}
		if (mHeaderItem != null) {
			// The header item's string data is the text passed to drawXValHeader.
			renderer.drawXValHeader(canvas, getAlignedStartPoint(mHeaderItem.getLocationRect()), mHeaderItem.getLocationRect().bottom,
					mHeaderItem.getItemData());
		}
	}

}
