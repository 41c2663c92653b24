/* Stand-in for the chart library's PieChartRenderer: arcs for the slices (shifted out when highlighted) and the hole. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChartRenderer extends DataRenderer {
    protected PieChart mChart;
    protected Paint mHolePaint;
    protected Paint mTransparentCirclePaint;
    protected Paint mEntryLabelsPaint;

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setColor(Color.WHITE);
        mHolePaint.setStyle(Paint.Style.FILL);
        mTransparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTransparentCirclePaint.setColor(Color.WHITE);
        mTransparentCirclePaint.setStyle(Paint.Style.FILL);
        mTransparentCirclePaint.setAlpha(105);
        mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
    }

    public Paint getPaintHole() { return mHolePaint; }
    public Paint getPaintTransparentCircle() { return mTransparentCirclePaint; }
    public Paint getPaintEntryLabels() { return mEntryLabelsPaint; }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        IPieDataSet set = mChart.getData().getDataSet();
        if (set != null && set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
    }

    protected void drawDataSet(Canvas c, IPieDataSet dataSet) {
        float angle = mChart.getRotationAngle();
        float[] drawAngles = mChart.getDrawAngles();
        RectF circleBox = mChart.getCircleBox();
        float phaseY = mAnimator.getPhaseY();
        for (int j = 0; j < dataSet.getEntryCount() && j < drawAngles.length; j++) {
            float sliceAngle = drawAngles[j];
            if (!mChart.needsHighlight(j) && Math.abs(dataSet.getEntryForIndex(j).getY()) > 0f) {
                mRenderPaint.setColor(dataSet.getColor(j));
                float space = dataSet.getSliceSpace() > 0 ? Math.min(sliceAngle, 1f) : 0f;
                c.drawArc(circleBox, angle + space / 2f, (sliceAngle - space) * phaseY, true, mRenderPaint);
            }
            angle += sliceAngle * mAnimator.getPhaseX();
        }
    }

    /**
     * This is empty here, so no slice values or entry labels are drawn, which the library does
     * draw.
     */
    @Override
    public void drawValues(Canvas c) {
    }

    /**
     * Only the hole is drawn here; the library also paints the translucent circle around it and
     * the centre text.
     */
    @Override
    public void drawExtras(Canvas c) {
        if (!mChart.isDrawHoleEnabled()) return;
        MPPointF center = mChart.getCenterCircleBox();
        float radius = mChart.getRadius();
        float holeRadius = radius * (mChart.getHoleRadius() / 100f);
        c.drawCircle(center.x, center.y, holeRadius, mHolePaint);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        IPieDataSet set = mChart.getData().getDataSet();
        if (set == null) return;
        float[] drawAngles = mChart.getDrawAngles();
        float[] absoluteAngles = mChart.getAbsoluteAngles();
        RectF box = mChart.getCircleBox();
        for (Highlight h : indices) {
            int index = (int) h.getX();
            if (index < 0 || index >= drawAngles.length) continue;
            float shift = set.getSelectionShift();
            RectF highlighted = new RectF(box.left - shift, box.top - shift, box.right + shift, box.bottom + shift);
            float start = mChart.getRotationAngle() + (index == 0 ? 0f : absoluteAngles[index - 1]);
            mRenderPaint.setColor(set.getColor(index));
            c.drawArc(highlighted, start, drawAngles[index] * mAnimator.getPhaseY(), true, mRenderPaint);
        }
    }
}
