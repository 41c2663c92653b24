/*
 * Shortens each category label of the horizontal bar chart before the base renderer draws it:
 * drawLabel ellipsizes the formatted text at its end to the width given to setMaxLabelLimit, then
 * passes the result on with the same position, anchor and angle.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.text.TextUtils;
import android.text.TextPaint;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** The category labels of the horizontal bar chart, shortened with an ellipsis to the maximum label width. */
public class FioriXAxisRendererHorizontalBarChart extends XAxisRendererHorizontalBarChart {
    /**
     * Float.MAX_VALUE until setMaxLabelLimit is called, so labels are left whole by default.
     */
    private float mMaxLabelLimit = Float.MAX_VALUE;

    public FioriXAxisRendererHorizontalBarChart(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, BarChart chart) {
        super(viewPortHandler, xAxis, trans, chart);
    }

    public void setMaxLabelLimit(float maxWidth) {
        mMaxLabelLimit = maxWidth;
    }

    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        // The TextPaint is a copy of the axis label paint, so the width is measured in its current
        // size and typeface without changing the paint itself.
        String text = TextUtils.ellipsize(formattedLabel, new TextPaint(mAxisLabelPaint), mMaxLabelLimit, TextUtils.TruncateAt.END).toString();
        super.drawLabel(c, text, x, y, anchor, angleDegrees);
    }
}
