package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** The x-axis labels of the scatter chart: values along the axis, as the column and line charts draw them. */
public class FioriXAxisRendererScatterChart extends FioriXAxisRenderer {
    public FioriXAxisRendererScatterChart(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }
}
