/*
 * Adds nothing to FioriYAxisRenderer, so scatter charts draw their value labels with its
 * per-grid-line loop and its letter spacing.
 */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** The value-axis labels of the scatter chart. */
public class FioriYAxisRendererScatterChart extends FioriYAxisRenderer {
    public FioriYAxisRendererScatterChart(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }
}
