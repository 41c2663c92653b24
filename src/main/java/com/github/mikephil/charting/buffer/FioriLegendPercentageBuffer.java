/*
 * Draws per-item percentage values and an optional header; items the shared buffer marks
 * unselected are dimmed and, because hideGrayValue is set, shown as "--" placed by their default
 * value rect.
 */
package com.github.mikephil.charting.buffer;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.components.FioriLegend;
import com.github.mikephil.charting.renderer.FioriLegendRenderer;

public class FioriLegendPercentageBuffer extends FioriLegendComponentWithHeader {

	private boolean hideGrayValue = true;
	
	public FioriLegendPercentageBuffer(ALIGNMENT alignment) {
		super(alignment);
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
			// components must be non-null here; selection is looked up by the item's position i.
			if (!components.isSelectedItem(i)) {
				transparency = 0x80;
				if(hideGrayValue){
					currentDimension = bufferItem.getDefaultValRect();
					valueString = "--";
				}
			}
			// Example: containing width 100, value rect left 10 and width 40 with RIGHT alignment
			// gives x = 10 + (100 - 40) = 70.
			renderer.drawPercentageValue(canvas, getAlignedStartPoint(currentDimension), currentDimension.bottom,
					valueString, transparency);
		}
		if (mHeaderItem != null) {
			renderer.drawPercentageHeader(canvas, getAlignedStartPoint(mHeaderItem.getLocationRect()), mHeaderItem
					.getLocationRect().bottom);
		}
	}

}
