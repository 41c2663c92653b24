/*
 * Draws the text label of each legend entry at the bottom of its rect, at full or half opacity
 * depending on whether the shared buffer marks the item selected.
 */
package com.github.mikephil.charting.buffer;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.FioriLegend;
import com.github.mikephil.charting.components.FioriLegendEntry;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.renderer.FioriLegendRenderer;

import java.util.ArrayList;

public class FioriLegendLabelBuffer extends FioriLegendComponent {

	/**
	 * The alignment argument is ignored and LEFT is always passed, so labels never start right
	 * aligned or centered.
	 */
	public FioriLegendLabelBuffer(ALIGNMENT alignment) {
		super(ALIGNMENT.LEFT);
	}

	@Override
	public void setAlignment(ALIGNMENT alignment) {
		/**
		 * Labels should always be left aligned
		 */
		// ignore
	}

	@Deprecated
	public void drawOnCanvas(Canvas canvas, FioriLegendRenderer renderer, FioriLegend legend) {
		this.drawOnCanvas(canvas, renderer, legend, null);
	}

	@Override
	public void drawOnCanvas(Canvas canvas, FioriLegendRenderer renderer, FioriLegend legend, FioriLegendBuffer components) {
		ArrayList<FioriLegendBufferItem> labels = this.mItems;
		FioriLegendBufferItem item;
		LegendEntry entry;
		int transparency;
		int size = labels.size();
		for (int i = 0; i < size; i++) {
			item = labels.get(i);
			entry = item.getLegendEntry();
			transparency = 0xFF;
			if (components != null && !components.isSelectedItem(i)) {
				transparency = 0x80;
			}
			// Entries are cast to FioriLegendEntry, so items here must carry that subtype; the
			// baseline y is the rect bottom, and with LEFT alignment x is just the rect's left.
			renderer.drawLabel(canvas, getAlignedStartPoint(item.getLocationRect()), item.getLocationRect().bottom,
					(FioriLegendEntry) entry, transparency);
		}
	}

}
