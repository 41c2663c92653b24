/*
 * Draws summary values for the legend entries the shared buffer marks selected, then the summary
 * header; unselected items are omitted, not dimmed.
 */
package com.github.mikephil.charting.buffer;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.FioriLegend;
import com.github.mikephil.charting.components.FioriLegendEntry;
import com.github.mikephil.charting.renderer.FioriLegendRenderer;

public class FioriLegendSummaryBuffer extends FioriLegendComponentWithHeader {

	public FioriLegendSummaryBuffer(ALIGNMENT alignment) {
		super(alignment);
	}

	/**
	 * Passes no buffer, which the loop treats as every item selected.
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
			if (components == null || components.isSelectedItem(i)) {
				// x comes from getAlignedStartPoint over the containing rect, which includes the
				// header, so with CENTER a 40-wide value in a 100-wide column starts 30 past its
				// left.
				renderer.drawSummaryValue(canvas, getAlignedStartPoint(bufferItem.getLocationRect()), bufferItem.getLocationRect().bottom,
						(FioriLegendEntry) bufferItem.getLegendEntry());
			}

		}
		if (mHeaderItem != null) {
			renderer.drawSummaryHeader(canvas, getAlignedStartPoint(mHeaderItem.getLocationRect()), mHeaderItem.getLocationRect().bottom);
		}
	}

}
