package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** The value-axis labels of the column and line charts, with the letter spacing of the chart's text style. */
public class FioriYAxisRenderer extends YAxisRenderer {
    public FioriYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    public void setLetterSpacing(float spacing) {
        mAxisLabelPaint.setLetterSpacing(spacing);
    }
}
