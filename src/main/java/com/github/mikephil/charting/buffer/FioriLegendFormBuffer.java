/*
 * Draws the legend's color forms, one per buffered item, at each item's top-left corner, dimming
 * the forms of items the shared buffer reports as unselected.
 */
package com.github.mikephil.charting.buffer;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.FioriLegend;
import com.github.mikephil.charting.renderer.FioriLegendRenderer;

public class FioriLegendFormBuffer extends FioriLegendComponent {

	public FioriLegendFormBuffer(ALIGNMENT alignment) {
		super(alignment);
	}

	/**
	 * Draws with no buffer, so every form gets full opacity.
	 */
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
			// The position i doubles as the selection index in the buffer; unselected forms drop
			// from 0xFF to 0x80, roughly half.
			int transparency = 0xFF;
			if (components != null && !components.isSelectedItem(i)) {
				transparency = 0x80;
			}
			renderer.drawForm(canvas, bufferItem.getLocationRect().left, bufferItem.getLocationRect().top, bufferItem.getLegendEntry(),
					legend, transparency);
		}
	}

}
