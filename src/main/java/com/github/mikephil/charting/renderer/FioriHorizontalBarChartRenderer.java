/*
 * Horizontal bar renderer that adds no drawing of its own; all behaviour comes from
 * HorizontalBarChartRenderer.
 */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the bars of the horizontal bar chart. */
public class FioriHorizontalBarChartRenderer extends HorizontalBarChartRenderer {
    /**
     * Passes the data provider, animator and view port straight through to the base renderer.
     */
    public FioriHorizontalBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
