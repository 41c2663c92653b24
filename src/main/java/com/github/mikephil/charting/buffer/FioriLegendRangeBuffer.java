/*
 * Draws the range-change column: its header first, then a range value for each item the shared
 * buffer marks selected; unselected items are skipped rather than dimmed.
 */
package com.github.mikephil.charting.buffer;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.FioriLegend;
import com.github.mikephil.charting.components.FioriLegendEntry;
import com.github.mikephil.charting.renderer.FioriLegendRenderer;

public class FioriLegendRangeBuffer extends FioriLegendComponentWithHeader {

	public FioriLegendRangeBuffer(ALIGNMENT alignment) {
		super(alignment);
	}

	/**
	 * With a null buffer every range item is drawn.
	 */
	@Deprecated
	public void drawOnCanvas(Canvas canvas, FioriLegendRenderer renderer, FioriLegend legend) {
		this.drawOnCanvas(canvas, renderer, legend, null);
	}

	@Override
	public void drawOnCanvas(Canvas canvas, FioriLegendRenderer renderer, FioriLegend legend, FioriLegendBuffer components) {
		if (mHeaderItem != null) {
			renderer.drawXValRangeHeader(canvas, getAlignedStartPoint(mHeaderItem.getLocationRect()), mHeaderItem
					.getLocationRect().bottom, mHeaderItem);
		}
		
		FioriLegendBufferItem range;
		int size = this.mItems.size();
		for (int i = 0; i < size; i++) {
			range = mItems.get(i);
			if (components == null || components.isSelectedItem(i)) {
				// The renderer receives the entry's index from the FioriLegendEntry cast, not
				// text, so each item must hold such an entry.
				renderer.drawRangeChangeWithLabel(canvas, getAlignedStartPoint(range.getLocationRect()), range.getLocationRect().bottom,
						((FioriLegendEntry) range.getLegendEntry()).getIndex());
			}
		}
	}

}
