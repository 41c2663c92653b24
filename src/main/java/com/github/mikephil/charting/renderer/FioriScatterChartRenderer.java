/*
 * Draws each highlighted scatter point as a stroked ring centred on its pixel position. The ring's
 * size comes from the chart's highlight animator when one is present, otherwise from the data
 * set's shape size. Points themselves are drawn by the inherited renderer.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the points of the scatter chart with each data set's shape renderer; a selected point is
 * drawn as a ring whose diameter follows the chart's highlight animator.
 */
public class FioriScatterChartRenderer extends ScatterChartRenderer {
    public FioriScatterChartRenderer(ScatterDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        // Zero means no animator diameter is available, so each ring falls back to its data set's
        // shape size.
        float diameter = 0f;
        // Only the ScatterChart type that carries a highlight animator supplies a diameter; any
        // other provider keeps 0.
        if (mChart instanceof com.sap.cloud.mobile.fiori.chart.ScatterChart) {
            diameter = ((com.sap.cloud.mobile.fiori.chart.ScatterChart) mChart).getHighlightAnimator().getToDiameter();
        }
        for (Highlight high : indices) {
            IScatterDataSet set = mChart.getScatterData().getDataSetByIndex(high.getDataSetIndex());
            // Highlights whose set is missing or has highlighting off, or that match no entry, are
            // skipped without drawing.
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (e == null) continue;
            // Y is scaled by the animation phase so the ring follows the point while the chart
            // animates in.
            MPPointD p = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            // Stores the drawn pixel position on the highlight as its draw x and y.
            high.setDraw((float) p.x, (float) p.y);
            // Diameter 36 gives radius 18; with diameter 0 and shape size 20 the radius is 10.
            float radius = (diameter > 0 ? diameter : set.getScatterShapeSize()) / 2f;
            // Style and colour are set on each pass because the highlight paint is shared and each
            // set may have its own highlight colour.
            mHighlightPaint.setStyle(Paint.Style.STROKE);
            mHighlightPaint.setColor(set.getHighLightColor());
            c.drawCircle((float) p.x, (float) p.y, radius, mHighlightPaint);
        }
    }
}
