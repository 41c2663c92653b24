/*
 * Bar chart view built on BarChart that swaps in Fiori axes, column-chart transformers, renderer,
 * highlighter, legend and touch listener during init, and adds an optional chart title and x-axis
 * label drawn by one label renderer. calculateOffsets reserves room for the legend, axis labels,
 * title gaps and the x-axis label, then rebuilds both transformers' matrices from the bar width
 * and data set count. onDraw paints the base chart, then the label and title on top, then gradient
 * shades at each edge beyond which data is scrolled out of view. highlightValue widens one touched
 * value into highlights for every value at that x position and reports them to a multi-value
 * listener and to the base selection listener.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import com.github.mikephil.charting.components.FioriLegend;
import com.github.mikephil.charting.components.FioriYAxis;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.FioriSelectedDataSet;
import com.github.mikephil.charting.highlight.FioriBarHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.FioriBarLineChartTouchListener;
import com.github.mikephil.charting.listener.FioriMultiValueSelectedListener;
import com.github.mikephil.charting.renderer.FioriBarChartRenderer;
import com.github.mikephil.charting.renderer.FioriLegendRenderer;
import com.github.mikephil.charting.renderer.FioriXAxisLabelRenderer;
import com.github.mikephil.charting.renderer.FioriXAxisRenderer;
import com.github.mikephil.charting.renderer.FioriYAxisRenderer;
import com.github.mikephil.charting.utils.TransformerColumnChart;
import com.github.mikephil.charting.utils.Utils;

/**
 * Bar chart with Fiori axes, legend, chart title and x-axis label,
 * gradient shading at the edges when more data is scrolled out of view,
 * and a listener for selecting all values at one x position.
 */

public class FioriBarChart extends BarChart {

    /**
     * Created in init, so the label and font setters below can be called any time after
     * construction.
     */
    private FioriXAxisLabelRenderer mXAxisLabelRenderer;
    /**
     * Stays null until setMultiValueSelectedListener is called; highlightValue checks for null
     * before notifying.
     */
    private FioriMultiValueSelectedListener mMultiValueSelectedListener = null;

    // Assigned in init, which the base constructor runs before this class's field initializers.
    private float mAxisLabelTextSize;

    /**
     * Gaps around the chart title, in dp
     */
    private final float GAP_BEFORE_TITLE = 32f;
    /**
     * Always added to the top offset, and passed negated as the y coordinate when the title is
     * drawn in onDraw.
     */
    private final float GAP_AFTER_TITLE = 16f;

    /**
     * Width of each edge shade as a fraction of the whole chart width, e.g. a 1000 px wide chart
     * gets a 100 px shade band.
     */
    public final static float SHADED_AREA_FACTOR = 0.1f;
    /**
     * Tolerance for the visible-range checks in onDraw, so float rounding at the exact first or
     * last position does not draw a shade.
     */
    private final float SMALL_DELTA = 0.00001f;

    /**
     * Null means onDraw draws no x-axis label.
     */
    private String mXAxisLabel = null;
    protected String mChartTitle = null;
    /**
     * Packed ARGB colour at the outer end of each edge gradient, which fades to transparent toward
     * the plot interior.
     */
    private int mShadeColor = Color.WHITE;
    ValueAnimator va = null;

    /**
     * Stores the text onDraw draws as the chart title above the content area; null turns the title
     * off. No redraw is requested here.
     */
    public void setYAxisLabel(String mChartTitle) {
        this.mChartTitle = mChartTitle;
    }

    public void setXAxisLabel(String mXAxisLabel) {
        this.mXAxisLabel = mXAxisLabel;
    }

    public String getYAxisLabel() {
        return mChartTitle;
    }

    /**
     * The label renderer draws both the x-axis label and the title, so this size applies to both.
     */
    public void setAxisLabelTextSize(float textSize) {
        mAxisLabelTextSize = textSize;
        mXAxisLabelRenderer.setTextSize(textSize);
    }

    public void setAxisLabelFont(Typeface typeface) {
        mXAxisLabelRenderer.setFont(typeface);
    }

    public FioriBarChart(Context context) {
        super(context);
    }

    public FioriBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FioriBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        /* after super.init. otherwise overridden */
        mXAxis.setSpaceMin(0f);
        mXAxis.setSpaceMax(0f);

        // Both y axes are replaced after super.init, so the renderers the base built for the old
        // axes are rebuilt below against the new axes and transformers.
        mAxisLeft = new FioriYAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new FioriYAxis(YAxis.AxisDependency.RIGHT);

        // prepareOffsetMatrix and prepareValuePxMatrix cast both transformers to this type, so
        // replacing either with another Transformer would throw ClassCastException there.
        mLeftAxisTransformer = new TransformerColumnChart(
                mViewPortHandler);
        mRightAxisTransformer = new TransformerColumnChart(
                mViewPortHandler);

        mRenderer = new FioriBarChartRenderer(this, mAnimator, mViewPortHandler);

        setHighlighter(new FioriBarHighlighter(this));

        mLegend = new FioriLegend();
        mLegendRenderer = new FioriLegendRenderer(mViewPortHandler, mLegend, this);

        // Copies the x axis's default colour and typeface so the extra label starts out styled
        // like the axis labels.
        int defaultXTextColor = mXAxis.getTextColor();
        Typeface defaultXTextFace = mXAxis.getTypeface();
        mAxisLabelTextSize = 18f;
        mXAxisLabelRenderer = new FioriXAxisLabelRenderer(mViewPortHandler, this,
                mAxisLabelTextSize, defaultXTextColor, defaultXTextFace);
        mXAxisRenderer = new FioriXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mAxisRendererLeft = new FioriYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new FioriYAxisRenderer(mViewPortHandler, mAxisRight,
                mRightAxisTransformer);

        // Installs the Fiori touch listener on the viewport's touch matrix in place of the one the
        // base created.
        mChartTouchListener = new FioriBarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch(), 3f);
    }

    @Override
    protected void prepareOffsetMatrix() {

        // Defaults to 1 when there is no data; otherwise the span of one group of bars, e.g. bar
        // width 0.2 with 3 data sets gives 0.6. Both transformers get it together with the
        // inversion flags.
        float offset = 1f;
        if (getData() != null) {
            float barWidth = getData().getBarWidth();
            int numberOfStacks = getData().getDataSetCount();
            offset = barWidth * numberOfStacks;
        }
        ((TransformerColumnChart) mRightAxisTransformer).prepareMatrixOffset(mAxisRight.isInverted(), mXAxis.isInverted(), offset);
        ((TransformerColumnChart) mLeftAxisTransformer).prepareMatrixOffset(mAxisLeft.isInverted(), mXAxis.isInverted(), offset);
    }

    @Override
    protected void prepareValuePxMatrix() {

        // Falls back to a bar width of 1 without data; each transformer is fed its own y axis
        // range and minimum but the shared x range.
        float barWidth = getData() != null ? getData().getBarWidth() : 1f;
        if (mLogEnabled) {
            Log.i("MPAndroidChart", "Preparing Value-Px Matrix, xmin: " + mXAxis.mAxisMinimum + ", xmax: " + mXAxis.mAxisMaximum + ", xdelta: " + mXAxis.mAxisRange);
        }
        ((TransformerColumnChart) mRightAxisTransformer).prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange,
                mAxisRight.mAxisMinimum, mXAxis.isInverted(), barWidth);
        ((TransformerColumnChart) mLeftAxisTransformer).prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange,
                mAxisLeft.mAxisMinimum, mXAxis.isInverted(), barWidth);
    }

    public FioriYAxisRenderer getYAxisRenderer() {
        return (FioriYAxisRenderer) mAxisRendererLeft;
    }

    public FioriXAxisLabelRenderer getXAxisLabelRenderer() {
        return mXAxisLabelRenderer;
    }

    /**
     * The integer part of x selects the entry and the scaled fraction selects the data set, e.g. x
     * = 2.7 with 3 data sets gives (int) 8.1 = 8, 8 % 3 = 2, so entry 2 of data set 2. The entry
     * index is clamped to that set's last entry. At least one data set is needed, as the modulo
     * divides by the count.
     */
    private RectF getClosestValueForX(float xValue) {
        BarData barData = getBarData();
        int realIndex = (int)xValue;
        int dataSetIndex = ((int) (xValue * barData.getDataSetCount())) % barData.getDataSetCount();
        BarDataSet dataset = (BarDataSet)barData.getDataSets().get(dataSetIndex);
        if (realIndex >= dataset.getEntryCount()) {
            realIndex = dataset.getEntryCount() - 1;
        }
        BarEntry entry = dataset.getEntryForIndex(realIndex);

        return getBarBounds(entry);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing the base chart first lets the label, title and shades below paint over it.
        super.onDraw(canvas);

        // Read before the null check; both values come from the viewport and transformer, not from
        // the data.
        float maxTouchX = getHighestVisibleX();
        float minTouchX = getLowestVisibleX();

        if (mData == null) {
            return;
        }

        // Drawn only when a label text has been set.
        if (mXAxisLabel != null) {
            mXAxisLabelRenderer.renderXAxisLabel(canvas, mXAxisLabel);
        }

        if (mChartTitle != null) {
            // Title starts at the content's left edge shifted by the legend's x offset.
            mXAxisLabelRenderer.renderTitleText(canvas, mViewPortHandler
                    .getContentRect().left + 0f + mLegend.getXOffset(), 0f - Utils.convertDpToPixel(GAP_AFTER_TITLE), mChartTitle);
        }

        // shade the edges where more data is scrolled out of view
        if ((maxTouchX + SMALL_DELTA) < ((mData.getEntryCount() - 1) / mData.getDataSetCount())) {
            // Reached when the highest visible x is below the last group position, computed in
            // integer division as (total entries − 1) / data set count. For example, 3 sets of 10
            // entries give 29 / 3 = 9, so this shade disappears once x = 9 is visible.
            shadeHighSide(canvas);
        }

        // Low side is shaded while the lowest visible x is above 0, not above the axis minimum.
        if (minTouchX > SMALL_DELTA) {
            shadeLowSide(canvas);
        }
    }

    /**
     * High x values sit on the right unless the x axis is inverted, so the shaded side follows the
     * inversion flag; shadeLowSide mirrors this.
     */
    private void shadeHighSide(Canvas canvas) {

        if (!mXAxis.isInverted()) {
            drawShadeRightFull(canvas);
        } else {
            drawShadeLeftFull(canvas);
        }
    }

    private void shadeLowSide(Canvas canvas) {

        if (!mXAxis.isInverted()) {
            drawShadeLeftFull(canvas);
        } else {
            drawShadeRightFull(canvas);
        }
    }

    @Override
    public float getHighestVisibleX() {

        // Converts the content edge that holds high x values (right, or left when inverted) at the
        // content bottom into chart values, then clamps to the axis maximum, e.g. a mapped 12.4
        // with maximum 10 returns 10.
        float contentRightX;
        if (!mXAxis.isInverted()) {
            contentRightX = mViewPortHandler.contentRight();
        } else {
            contentRightX = mViewPortHandler.contentLeft();
        }

        getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(contentRightX, mViewPortHandler.contentBottom(),
                posForGetHighestVisibleX);
        return (float) Math.min(mXAxis.mAxisMaximum,posForGetHighestVisibleX.x);
    }

    @Override
    public float getLowestVisibleX() {

        // Mirror of getHighestVisibleX: takes the edge that holds low x values and clamps up to
        // the axis minimum.
        float contentLeftX;
        if (!mXAxis.isInverted()) {
            contentLeftX = mViewPortHandler.contentLeft();
        } else {
            contentLeftX = mViewPortHandler.contentRight();
        }

        getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(contentLeftX, mViewPortHandler.contentBottom(), posForGetLowestVisibleX);
        return (float) Math.max(mXAxis.mAxisMinimum,posForGetLowestVisibleX.x);
    }

    // draw to the left
    private void drawShadeLeft(Canvas canvas, RectF xLimit) {

        // Gradient runs from the shade colour at the content's left edge to transparent at the
        // rectangle's right edge; MIRROR tiling only affects pixels outside that span.
        Paint fillPaint = new Paint();
        fillPaint.setShader(new LinearGradient(
                                mViewPortHandler.contentLeft(), xLimit.bottom,
                                xLimit.right, xLimit.bottom,
                                /* own shading color */
                                getGradientShadeColor(), Color.TRANSPARENT, Shader.TileMode.MIRROR));

        // top clamped to the content area
        canvas.drawRect(mViewPortHandler.contentLeft(), Math.max(xLimit.top, mViewPortHandler.contentTop()),
                xLimit.right, xLimit.bottom,
                fillPaint);
    }

    private int getGradientShadeColor() {

        return mShadeColor;
    }

    /**
     * Takes a packed ARGB int; the new colour is used from the next draw onward.
     */
    public void setGradientShadeColor(int shadeColor) {

        mShadeColor = shadeColor;
    }

    // draw to the left
    private void drawShadeLeftFull(Canvas canvas) {

        Paint fillPaint = new Paint();
        // Width is taken from the whole chart, not the content area, so the band keeps its size
        // when the offsets change.
        float fullWidth = SHADED_AREA_FACTOR * mViewPortHandler.getChartWidth();
        fillPaint.setShader(new LinearGradient(
                                mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                                mViewPortHandler.contentLeft() + fullWidth, mViewPortHandler.contentBottom(),
                                /* own shading color */
                                getGradientShadeColor(), Color.TRANSPARENT, Shader.TileMode.MIRROR));

        canvas.drawRect(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                mViewPortHandler.contentLeft() + fullWidth, mViewPortHandler.contentBottom(),
                fillPaint);
    }

    // draw to the right
    private void drawShadeRight(Canvas canvas, RectF xLimit) {

        Paint fillPaint = new Paint();
        fillPaint.setShader(new LinearGradient(
                xLimit.left, xLimit.bottom,
                mViewPortHandler.contentRight(), xLimit.bottom,
                Color.TRANSPARENT, getGradientShadeColor(), Shader.TileMode.MIRROR));
        // top clamped to the content area
        canvas.drawRect(xLimit.left, Math.max(xLimit.top, mViewPortHandler.contentTop()),
                mViewPortHandler.contentRight(), xLimit.bottom,
                fillPaint);
    }

    // draw to the right
    private void drawShadeRightFull(Canvas canvas) {

        Paint fillPaint = new Paint();
        // Opposite direction to the left shade: transparent at the inner edge, full shade colour
        // at the content's right edge.
        float fullWidth = SHADED_AREA_FACTOR * mViewPortHandler.getChartWidth();
        fillPaint.setShader(new LinearGradient(
                                                mViewPortHandler.contentRight() - fullWidth, mViewPortHandler.contentBottom(),
                                                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(),
                                                Color.TRANSPARENT, getGradientShadeColor(), Shader.TileMode.MIRROR));

        canvas.drawRect(mViewPortHandler.contentRight() - fullWidth, mViewPortHandler.contentTop(),
                        mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(),
                        fillPaint);
    }

    /**
     * Calculates the content offsets, leaving room for the legend,
     * the chart title and the x-axis label.
     */
    @Override
    public void calculateOffsets() {

        // With a custom viewport all offset computation is skipped, but both matrices are still
        // rebuilt at the end.
        if (!mCustomViewPortEnabled) {

            // Starts from the legend's space; calculateLegendOffsets zeroes the buffer first, so
            // offsets do not build up across calls.
            calculateLegendOffsets(mOffsetsBuffer);

            float offsetLeft = mOffsetsBuffer.left + 0f,
                    offsetRight = mOffsetsBuffer.right + 0f,
                    offsetTop = mOffsetsBuffer.top + 0f,
                    offsetBottom = mOffsetsBuffer.bottom + 0f;

            // offsets for y-labels
            if (mAxisLeft.needsOffset()) {
                offsetLeft += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft
                        .getPaintAxisLabels());
            }

            if (mAxisRight.needsOffset()) {
                offsetRight += mAxisRight.getRequiredWidthSpace(mAxisRendererRight
                        .getPaintAxisLabels());
            }

            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {

                // Uses the rotated label height plus the axis y offset, so rotated labels get
                // their full vertical footprint.
                float xLabelHeight = mXAxis.mLabelRotatedHeight + mXAxis.getYOffset();

                // offsets for x-labels
                if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {

                    offsetBottom += xLabelHeight;

                } else if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {

                    offsetTop += xLabelHeight;

                } else if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {

                    offsetBottom += xLabelHeight;
                    offsetTop += xLabelHeight;
                }
            }

            // room for the chart title
            if (mLegend.isEnabled()) {
                // The gap before the title is reserved only while the legend is enabled; the gap
                // after it is reserved in every case.
                offsetTop += Utils.convertDpToPixel(GAP_BEFORE_TITLE);
            }
            offsetTop += Utils.convertDpToPixel(GAP_AFTER_TITLE);

            offsetTop += getExtraTopOffset();
            offsetRight += getExtraRightOffset();
            offsetBottom += getExtraBottomOffset();
            offsetLeft += getExtraLeftOffset();

            // Adds the height of the x-axis label's bounds plus one more axis y offset, e.g. 40 px
            // bounds and a 5 px offset add 45 px at the bottom.
            RectF xLimitLabelBounds = mXAxisLabelRenderer.calculateOffsetBounds();
            offsetBottom += xLimitLabelBounds.bottom - xLimitLabelBounds.top;
            offsetBottom += mXAxis.getYOffset();

            // Each side is raised to at least the minimum offset, e.g. 15 dp at density 2 is 30
            // px, so a left offset of 12 px becomes 30 px.
            float minOffset = Utils.convertDpToPixel(mMinOffset);

            mViewPortHandler.restrainViewPort(
                    Math.max(minOffset, offsetLeft),
                    Math.max(minOffset, offsetTop),
                    Math.max(minOffset, offsetRight),
                    Math.max(minOffset, offsetBottom));

            if (mLogEnabled) {

                Log.i("MPAndroidChart", "offsetLeft: " + offsetLeft
                        + ", offsetTop: " + offsetTop
                        + ", offsetRight: " + offsetRight
                        + ", offsetBottom: " + offsetBottom);
                Log.i("MPAndroidChart", "Content: " + mViewPortHandler.getContentRect()
                        .toString());
            }
        }

        // Offset matrix first, then value-to-pixel matrix; both depend on the content rectangle
        // just set (or the custom one), so they must follow it.
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

    /**
     * Receives the position and all values selected by highlightValue; null turns these callbacks
     * off.
     */
    public void setMultiValueSelectedListener(
            FioriMultiValueSelectedListener valuesSelectedListener) {
        mMultiValueSelectedListener = valuesSelectedListener;
    }

    @Override
    public void highlightValue(Highlight high, boolean callListener) {

        // Both stay null when nothing ends up highlighted; the listeners below then receive the
        // unselected callbacks.
        Entry e = null;
        FioriSelectedDataSet selectedDataSet = null;

        if (high == null)
            mIndicesToHighlight = null;
        else {

            if (mLogEnabled)
                Log.i("MPAndroidChart", "Highlighted: " + high.toString());

            // A highlight whose entry cannot be found is treated as clearing the selection.
            e = mData.getEntryForHighlight(high);

            if (e == null) {
                mIndicesToHighlight = null;
                high = null;
            }
        }

        // Records the array still held at this point, the previous selection or null, as last
        // highlighted before it is reset.
        setLastHighlighted(mIndicesToHighlight);

        // Reset so that, when nothing is selected, valuesToHighlight reports false below;
        // otherwise highlightValues installs the new array.
        mIndicesToHighlight = null;


        if (high != null) {

            // The entry's x, truncated to int, is used as the entry index in every data set.
            int position  = (int)mData.getEntryForHighlight(high).getX();
            int dataSetCount = mData.getDataSetCount();
            float[] yVals;
            Highlight[] highList;
            // Stacked bar: one Highlight per stack value of the touched entry, each built with the
            // loop index i as its third argument.
            if (high.getStackIndex() >= 0) {
                yVals = ((BarEntry) e).getYVals();
                highList = new Highlight[yVals.length];
                for (int i = 0; i < yVals.length ; ++i) {
                    highList[i] = new Highlight(position, yVals[i], i);
                }
            } else {
                // One value per data set at the same index; a set with too few entries contributes
                // NaN, e.g. position 5 in a set of 4 entries.
                yVals = new float[dataSetCount];
                highList = new Highlight[dataSetCount];
                for (int i = 0; i < dataSetCount ; ++i) {
                    if (position < mData.getDataSetByIndex(i).getEntryCount()) {
                        yVals[i] = mData.getDataSetByIndex(i).getEntryForIndex(position).getY();
                    } else {
                        yVals[i] = Float.NaN;
                    }
                    highList[i] = new Highlight(position, yVals[i], i);
                }
            }

            // Packs the position and its values for the multi-value listener.
            selectedDataSet = new FioriSelectedDataSet(position, yVals);

            // highlightValues installs highList as the array the base chart draws, so
            // valuesToHighlight is true for the callbacks below.
            highlightValues(highList);
        }

        // The multi-value listener is notified before the base selection listener, and both only
        // when callListener is true.
        if (callListener && mMultiValueSelectedListener != null) {

            if (!valuesToHighlight())
                mMultiValueSelectedListener.onUnSelected();
            else {
                mMultiValueSelectedListener.onMultiValuesSelected(selectedDataSet);
            }
        }
        if (callListener && mSelectionListener != null) {

            if (!valuesToHighlight())
                mSelectionListener.onNothingSelected();
            else {
                // The base listener gets only the originally touched entry and highlight, not the
                // widened list.
                mSelectionListener.onValueSelected(e, high);
            }
        }

        // redraw the chart
        invalidate();
    }

    /**
     * Calculates the required number of offsets for the legend.
     */
    @Override
    protected void calculateLegendOffsets(RectF offsets) {

        // Cleared first because the same buffer is reused by every calculateOffsets call.
        offsets.left = 0f;
        offsets.right = 0f;
        offsets.top = 0f;
        offsets.bottom = 0f;

        // setup offsets for legend
        if (mLegend != null && mLegend.isEnabled() && !mLegend.isDrawInsideEnabled()) {

            // A legend drawn inside the chart needs no space, so only outside legends add to the
            // offsets.
            switch (mLegend.getOrientation()) {

                case VERTICAL:

                    switch (mLegend.getHorizontalAlignment()) {

                        case LEFT:
                            // Width is capped at the chart width times the legend's maximum size
                            // percent, e.g. needed 300 px, chart 1000 px, 0.25 gives 250 px, plus
                            // the x offset.
                            offsets.left += Math.min(mLegend.mNeededWidth,
                                    mViewPortHandler.getChartWidth()
                                            * mLegend.getMaxSizePercent())
                                    + mLegend.getXOffset();
                            break;

                        case RIGHT:
                            offsets.right += Math.min(mLegend.mNeededWidth,
                                    mViewPortHandler.getChartWidth()
                                            * mLegend.getMaxSizePercent())
                                    + mLegend.getXOffset();
                            break;

                        // For these alignments the vertical legend takes height at the top or
                        // bottom instead of width; any other vertical alignment reserves nothing.
                        case TOP_LEFT:
                        case CENTER:
                            switch (mLegend.getVerticalAlignment()) {
                                case TOP:
                                    offsets.top += Math.min(
                                            mLegend.mNeededHeight,
                                            mViewPortHandler.getChartHeight() * mLegend
                                                    .getMaxSizePercent())
                                            + mLegend.getYOffset();
                                    break;
                                case BOTTOM:
                                    offsets.bottom += Math.min(
                                            mLegend.mNeededHeight,
                                            mViewPortHandler.getChartHeight() * mLegend
                                                    .getMaxSizePercent())
                                            + mLegend.getYOffset();
                                    break;

                                default:
                                    break;
                            }
                            break;
                    }

                    break;

                case HORIZONTAL:

                    // A horizontal legend takes capped height at the top or bottom; any other
                    // vertical alignment reserves nothing.
                    switch (mLegend.getVerticalAlignment()) {
                        case TOP:

                            offsets.top += Math.min(
                                    mLegend.mNeededHeight,
                                    mViewPortHandler.getChartHeight() * mLegend
                                            .getMaxSizePercent())
                                    + mLegend.getYOffset();

                            break;

                        case BOTTOM:

                            offsets.bottom += Math.min(
                                    mLegend.mNeededHeight,
                                    mViewPortHandler.getChartHeight() * mLegend
                                            .getMaxSizePercent())
                                    + mLegend.getYOffset();

                            break;

                        default:
                            break;
                    }

                    break;
            }
        }
    }
}
