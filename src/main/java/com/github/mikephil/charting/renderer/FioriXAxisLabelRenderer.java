package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the chart's title above the content and the x-axis label under it (or, for horizontal bar
 * charts, turned along the left side), and works out the room they take.
 */
public class FioriXAxisLabelRenderer extends Renderer {
    private final Chart<?> mChart;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLineSpacing;

    public FioriXAxisLabelRenderer(ViewPortHandler viewPortHandler, Chart<?> chart, float textSize, int color, Typeface typeface) {
        super(viewPortHandler);
        mChart = chart;
        mPaint.setTextSize(textSize);
        mPaint.setColor(color);
        mPaint.setTypeface(typeface);
    }

    public void setFont(Typeface typeface) { mPaint.setTypeface(typeface); }
    public void setTextSize(float size) { mPaint.setTextSize(size); }
    public void setColor(int color) { mPaint.setColor(color); }
    public void setLetterSpacing(float spacing) { mPaint.setLetterSpacing(spacing); }

    /** Height of a line of the label text (pixels); 0 keeps the font's own. */
    public void setLineSpacing(float lineSpacing) { mLineSpacing = lineSpacing; }

    private float lineHeight() {
        return Math.max(mLineSpacing, mPaint.getFontSpacing());
    }

    /** The room the x-axis label takes under the content. */
    public RectF calculateOffsetBounds() {
        return new RectF(0, 0, mViewPortHandler.getChartWidth(), lineHeight());
    }

    /** The room the turned x-axis label of a horizontal bar chart takes beside the content. */
    public RectF calculateHorizontalOffsetBounds() {
        return new RectF(0, 0, lineHeight(), mViewPortHandler.getChartHeight());
    }

    /** The title, with its baseline at y below the content top (y is usually negative: above it). */
    public void renderTitleText(Canvas c, float x, float y, String title) {
        if (title == null) return;
        mPaint.setTextAlign(Paint.Align.LEFT);
        float baseline = mViewPortHandler.contentTop() + y - mPaint.descent();
        c.drawText(title, x, Math.max(-mPaint.ascent(), baseline), mPaint);
    }

    /** The x-axis label, centred under the content at the bottom of the chart. */
    public void renderXAxisLabel(Canvas c, String label) {
        if (label == null) return;
        mPaint.setTextAlign(Paint.Align.CENTER);
        float x = mViewPortHandler.contentLeft() + mViewPortHandler.contentWidth() / 2f;
        c.drawText(label, x, mChart.getHeight() - mPaint.descent(), mPaint);
    }

    /** The x-axis label of a horizontal bar chart, turned to read upwards along the left edge. */
    public void renderHorizontalXAxisLabel(Canvas c, String label) {
        if (label == null) return;
        mPaint.setTextAlign(Paint.Align.CENTER);
        float y = mViewPortHandler.contentTop() + mViewPortHandler.contentHeight() / 2f;
        float x = -mPaint.ascent();
        int save = c.save();
        c.rotate(-90f, x, y);
        c.drawText(label, x, y, mPaint);
        c.restoreToCount(save);
    }
}
