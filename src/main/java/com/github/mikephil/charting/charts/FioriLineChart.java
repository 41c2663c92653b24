/*
 * Swaps the base line chart's legend, axes, transformers, renderers and touch handling for the
 * Fiori ones, and turns its single-value selection into one value per data set. Callers set the
 * listeners, the axis fonts and sizes, and the label and title strings through the setters.
 * calculateOffsets shrinks the content area to make room for the title and x-axis label, and
 * onDraw paints both after the base chart. mHighlightBegun only changes through setHighlightBegun.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.FioriLegend;
import com.github.mikephil.charting.components.FioriYAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.FioriSelectedDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.FioriLineChartGestureListener;
import com.github.mikephil.charting.listener.FioriLineChartTouchListener;
import com.github.mikephil.charting.listener.FioriMultiValueSelectedListener;
import com.github.mikephil.charting.listener.FioriRangeSelectedListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.FioriLegendRenderer;
import com.github.mikephil.charting.renderer.FioriXAxisLabelRenderer;
import com.github.mikephil.charting.renderer.FioriXAxisRenderer;
import com.github.mikephil.charting.renderer.FioriYAxisRenderer;
import com.github.mikephil.charting.utils.TransformerLineChart;
import com.github.mikephil.charting.utils.Utils;

/**
 * The line chart under the fiori line chart: the fiori legend, axes and axis renderers, a title
 * above and an x-axis label under the content, and selection. A tap selects the values of all data
 * sets at that x (reported to the multi-value listener); a long press starts highlighting, and
 * then two fingers select the range between them (reported to the range listener).
 */
public class FioriLineChart extends LineChart {
    protected FioriMultiValueSelectedListener mMultiValueSelectedListener;
    protected FioriRangeSelectedListener mRangeSelectedListener;
    protected boolean mHighlightBegun;
    protected FioriXAxisLabelRenderer mXAxisLabelRenderer;
    protected String mXAxisLabel;
    protected String mChartTitle;
    protected float mMinimumChartOffset;

    public FioriLineChart(Context context) {
        super(context);
    }

    public FioriLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FioriLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // The assignments below replace components that the base init builds. Running them before
        // super.init() would let the base versions overwrite them.
        super.init();
        mLegend = new FioriLegend();
        mLegendRenderer = new FioriLegendRenderer(mViewPortHandler, mLegend, this);
        mAxisLeft = new FioriYAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new FioriYAxis(YAxis.AxisDependency.RIGHT);
        // The right axis still gets its own transformer and renderer, but only the left axis is
        // shown.
        mAxisRight.setEnabled(false);
        // The transformers must exist before the axis renderers below, because each renderer is
        // given one.
        mLeftAxisTransformer = new TransformerLineChart(mViewPortHandler);
        mRightAxisTransformer = new TransformerLineChart(mViewPortHandler);
        mXAxisRenderer = new FioriXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mAxisRendererLeft = new FioriYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new FioriYAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        // Starts at 12 dp converted to pixels. setAxisLabelFont can change the font later, but
        // setAxisLabelTextSize leaves this size alone.
        mXAxisLabelRenderer = new FioriXAxisLabelRenderer(mViewPortHandler, this, Utils.convertDpToPixel(12f), Color.DKGRAY, Typeface.DEFAULT);
        mChartTouchListener = new FioriLineChartTouchListener(this, mViewPortHandler.getMatrixTouch(), 3f);
        setOnChartGestureListener(new FioriLineChartGestureListener(this));
        setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Only the highlight's x is used, so a tap on one line reports every data set at
                // that x.
                if (mMultiValueSelectedListener != null) mMultiValueSelectedListener.onMultiValuesSelected(selectedValuesAt(h.getX()));
            }

            @Override
            public void onNothingSelected() {
                if (mMultiValueSelectedListener != null) mMultiValueSelectedListener.onUnSelected();
            }
        });
    }

    /** The value of each data set at x (NaN where a data set has none). */
    private FioriSelectedDataSet selectedValuesAt(float x) {
        int count = mData.getDataSetCount();
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            Entry e = set.getEntryForXValue(x, Float.NaN);
            // The lookup may return the nearest entry at another x. Requiring an exact x match
            // makes that a NaN. For example, a set with points at x 1 and 3 gives NaN when the
            // selected x is 2.
            values[i] = e != null && e.getX() == x ? e.getY() : Float.NaN;
        }
        return new FioriSelectedDataSet(x, values);
    }

    public void setMultiValueSelectedListener(FioriMultiValueSelectedListener listener) { mMultiValueSelectedListener = listener; }
    public void setRangeSelectedListener(FioriRangeSelectedListener listener) { mRangeSelectedListener = listener; }
    public boolean isHighlightBegun() { return mHighlightBegun; }
    public void setHighlightBegun(boolean begun) { mHighlightBegun = begun; }

    /** Highlights the given values without telling the value selection listener. */
    public void setHighlightIndices(Highlight[] highlights) {
        highlightValues(highlights);
    }

    /** Reports the range between the two highlights (both must be values). */
    public void onRangeSelectedListener(Highlight[] highlights) {
        // highlights itself must not be null. Any array that is not exactly two non-null
        // highlights is ignored without calling the listener.
        if (mRangeSelectedListener != null && highlights.length == 2 && highlights[0] != null && highlights[1] != null) {
            mRangeSelectedListener.onRangeSelected(highlights);
        }
    }

    public void onRangeUnselectedListener() {
        if (mRangeSelectedListener != null) mRangeSelectedListener.onRangeUnselected();
    }

    public FioriXAxisLabelRenderer getXAxisLabelRenderer() { return mXAxisLabelRenderer; }
    /**
     * The cast holds because init installs a FioriYAxisRenderer on the left axis.
     */
    public FioriYAxisRenderer getYAxisRenderer() { return (FioriYAxisRenderer) mAxisRendererLeft; }

    public void setAxisLabelFont(Typeface typeface) {
        mXAxis.setTypeface(typeface);
        mAxisLeft.setTypeface(typeface);
        mAxisRight.setTypeface(typeface);
        mXAxisLabelRenderer.setFont(typeface);
    }

    /** Text size of the axis labels (pixels). */
    public void setAxisLabelTextSize(float size) {
        // Only the axes change size. The x-axis label and title renderer keeps the size it was
        // built with.
        mXAxis.setTextSizeInPixel(size);
        mAxisLeft.setTextSizeInPixel(size);
        mAxisRight.setTextSizeInPixel(size);
    }

    public void setXAxisLabel(String label) { mXAxisLabel = label; }
    /**
     * The text is stored as the chart title, which is drawn above the content rather than along
     * the y axis.
     */
    public void setYAxisLabel(String title) { mChartTitle = title; }

    /** The least room (dp) kept around the content. */
    public void setMinimumChartOffset(float offset) {
        mMinimumChartOffset = offset;
        setMinOffset(offset);
    }

    @Override
    public void calculateOffsets() {
        super.calculateOffsets();
        // With neither label nor title set, the base offsets stand unchanged.
        if (mXAxisLabel == null && mChartTitle == null) return;
        float top = mViewPortHandler.offsetTop();
        float bottom = mViewPortHandler.offsetBottom();
        // Both the title and the label take this one bounds height. For example, a height of 20 px
        // with a top offset of 30 px and a title gives a top of 50 px.
        RectF label = mXAxisLabelRenderer.calculateOffsetBounds();
        if (mChartTitle != null) top += label.height();
        if (mXAxisLabel != null) bottom += label.height();
        // After the content rectangle changes, both matrices are rebuilt from it. Without that,
        // values would still map into the old, larger area.
        mViewPortHandler.restrainViewPort(mViewPortHandler.offsetLeft(), top, mViewPortHandler.offsetRight(), bottom);
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data, the base draw shows only its no-data state, so the label and title are
        // skipped.
        if (mData == null) return;
        if (mXAxisLabel != null) mXAxisLabelRenderer.renderXAxisLabel(canvas, mXAxisLabel);
        // The title starts at the content's left edge, with y 0 at the top of the view.
        if (mChartTitle != null) mXAxisLabelRenderer.renderTitleText(canvas, mViewPortHandler.contentLeft(), 0f, mChartTitle);
    }
}
