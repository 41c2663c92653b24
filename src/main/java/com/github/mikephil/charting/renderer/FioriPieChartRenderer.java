package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the donut: the slices, then the hole, kept small enough that the ring is at least the minimum thickness. */
public class FioriPieChartRenderer extends PieChartRenderer {
    private float mPieMinimumThickness;

    public FioriPieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /** Smallest width of the ring (pixels). */
    public void setPieMinimumThickness(float thickness) {
        mPieMinimumThickness = thickness;
    }

    @Override
    public void drawExtras(Canvas c) {
        if (!mChart.isDrawHoleEnabled()) return;
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float holeRadius = Math.min(radius * (mChart.getHoleRadius() / 100f), radius - mPieMinimumThickness);
        if (holeRadius > 0) c.drawCircle(center.x, center.y, holeRadius, mHolePaint);
    }
}
