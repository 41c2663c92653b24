/*
 * Horizontal bar chart that adds four things to the base chart: a fading shade at the top or
 * bottom edge of the plot when more bars lie beyond it, an axis label and a title drawn by a
 * FioriXAxisLabelRenderer, a selection that gathers the value at one x index from every data set,
 * and an animated limit on label width. init builds the touch listener and the label renderer,
 * onDraw draws through that renderer, and calculateOffsets reserves room for its bounds.
 * resizeViewPort flips bLongLabelModeOn and starts an animation that pushes a new label limit into
 * the x-axis renderer on each frame.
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

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.FioriSelectedDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.FioriHorizontalBarChartTouchListener;
import com.github.mikephil.charting.listener.FioriMultiValueSelectedListener;
import com.github.mikephil.charting.renderer.FioriXAxisLabelRenderer;
import com.github.mikephil.charting.renderer.FioriXAxisRendererHorizontalBarChart;
import com.github.mikephil.charting.utils.HorizontalViewPortHandler;
import com.github.mikephil.charting.utils.Utils;

public class FioriHorizontalBarChart extends HorizontalBarChart {
    /**
     * Tolerance for float rounding, so a view sitting exactly at the first or last bar does not
     * draw an edge shade.
     */
    private static final float SMALL_DELTA = 1e-5f;
    /**
     * Added to the integer x index when per-data-set highlights are built; at zero the highlight x
     * equals the entry index.
     */
    public static final float DATA_INDEX_ADJ_FACTOR = 0.f;
    /**
     * Fractions of the view width used as the two ends of the label-limit animation; a 1000 px
     * wide view animates between 300 and 900 px.
     */
    public static final float X_AXIS_MIN_EXPANSION_LIMIT = 0.30f;
    public static final float X_AXIS_MAX_EXPANSION_LIMIT = 0.90f;
    /**
     * Share of the chart height covered by each edge shade; an 800 px tall chart gets an 80 px
     * gradient.
     */
    public static final float SHADED_AREA_FACTOR = 0.10f;
    public static final int DEFAULT_LABEL_ANIMATION_DURATION = 250;

    /**
     * Gaps in dp: GAP_BEFORE_TITLE is added to the top offset when the legend is enabled, and
     * GAP_AFTER_TITLE sets the title's vertical position as a negative pixel value.
     */
    private static final float GAP_BEFORE_TITLE = 32f;
    private static final float GAP_AFTER_TITLE = 16f;
    private static final float DRAG_TRIGGER_DISTANCE_DEFAULT = 3f;

    private FioriMultiValueSelectedListener mMultiValueSelectedListener = null;
    private String mXAxisLabel = null;
    /**
     * Fixed text size given to the label renderer; the axis text size is not used for it.
     */
    private final float mAxisLabelTextSize = 18.0f;
    private ValueAnimator mValueAnimator = null;
    /**
     * Tracks which direction the next label-limit animation runs; true means the limit is
     * animating toward the wide end.
     */
    private boolean bLongLabelModeOn = false;
    protected String mChartTitle = null;
    private int mShadeColor = Color.WHITE;
    private FioriXAxisLabelRenderer mXAxisLabelRenderer;

    /**
     * Constructor for programmatically creating the chart
     *
     * @param context
     */
    public FioriHorizontalBarChart(Context context) {
        super(context);
    }

    /**
     * Constructor for XML inflated chart
     *
     * @param context
     * @param attrs
     */
    public FioriHorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FioriHorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces the base touch listener and builds the label renderer from the x-axis text color
     * and typeface as they are at this moment, so later changes to those x-axis settings do not
     * reach the renderer.
     */
    protected void init() {
        super.init();
        mChartTouchListener = new FioriHorizontalBarChartTouchListener(this, mViewPortHandler.getMatrixTouch(),
                DRAG_TRIGGER_DISTANCE_DEFAULT);
        int color = this.getXAxis().getTextColor();
        Typeface typeface = this.getXAxis().getTypeface();
        mXAxisLabelRenderer = new FioriXAxisLabelRenderer(mViewPortHandler,
                this,
                mAxisLabelTextSize,
                color,
                typeface);
    }

    /**
     * Stored as the chart title drawn above the content; nothing is redrawn here, so the text
     * shows on the next draw.
     */
    public void setYAxisLabel(String label) {
        mChartTitle = label;
    }

    public void setXAxisLabel(String label) {
        mXAxisLabel = label;
    }

    public  FioriXAxisLabelRenderer getXAxisLabelRenderer() {
        return mXAxisLabelRenderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The visible range is swapped unless the Y axis is inverted, so "highest" always holds
        // the value at the top edge and "lowest" the value at the bottom edge, whichever way the
        // bars run.
        float highestVisibleXValue = 0.0f;
        float lowestVisibleXValue = 0.0f;
        if(((HorizontalViewPortHandler) mViewPortHandler).isYAxisInverted()) {
            highestVisibleXValue = getHighestVisibleX();
            lowestVisibleXValue = getLowestVisibleX();
        } else {
            highestVisibleXValue = getLowestVisibleX();
            lowestVisibleXValue = getHighestVisibleX();
        }

        if (mData == null) {
            return;
        }
        if (mXAxisLabel != null) {
            mXAxisLabelRenderer.renderHorizontalXAxisLabel(canvas,  mXAxisLabel);
        }

        if (mChartTitle != null) {
            mXAxisLabelRenderer.renderTitleText(canvas, mViewPortHandler.
                            getContentRect().left + 0.0f +
                            mLegend.getXOffset(),
                    0.0f - Utils.convertDpToPixel
                            (GAP_AFTER_TITLE), mChartTitle);
        }
        // Both counts are ints, so this is the entry count per data set truncated before widening;
        // 13 entries over 2 sets gives 6.
        float maxXScrollableValue = mData.getEntryCount() / mData.getDataSetCount();
        // Example, not inverted, 10 bars in one set, bars 0 to 4 visible: highest is 0 and lowest
        // is 4. Since 4 < 10 the bottom shade is drawn, and since 0 is not above SMALL_DELTA the
        // top shade is not.
        if (((lowestVisibleXValue + SMALL_DELTA)< maxXScrollableValue) ) {
            drawShadeBottomFull(canvas);
        }

        if (highestVisibleXValue>SMALL_DELTA) {
            drawShadeTopFull(canvas);
        }
    }

    /**
     * Gradient runs from the shade color at the content top to transparent shadeHeight pixels
     * lower, across the full content width; a new Paint is built on every draw.
     */
    private void drawShadeTopFull(Canvas canvas) {
        Paint paint = new Paint();
        float shadeHeight = mViewPortHandler.getChartHeight() * SHADED_AREA_FACTOR;
        paint.setShader(new LinearGradient(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                mViewPortHandler.contentLeft(), mViewPortHandler.contentTop() + shadeHeight,
                getGradientShadeColor(), Color.TRANSPARENT, Shader.TileMode.MIRROR));
        canvas.drawRect(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                mViewPortHandler.contentRight(), mViewPortHandler.contentTop() + shadeHeight, paint);
    }

    /**
     * Mirror of the top shade: transparent at shadeHeight above the content bottom, reaching the
     * shade color at the bottom edge.
     */
    private void drawShadeBottomFull(Canvas canvas) {
        Paint paint = new Paint();
        float shadeHeight = mViewPortHandler.getChartHeight() * SHADED_AREA_FACTOR;
        paint.setShader(new LinearGradient(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom() - shadeHeight,
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(),
                Color.TRANSPARENT, getGradientShadeColor(), Shader.TileMode.MIRROR));
        canvas.drawRect(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom() - shadeHeight, paint);
    }

    private int getGradientShadeColor() {
        return mShadeColor;
    }

    public void setGradientShadeColor(int color) {
        mShadeColor = color;
    }

    /**
     * Resolves the touched entry, then highlights the same x index in every data set, so one tap
     * selects a whole group of bars.
     */
    @Override
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;

        if (high == null)
            mIndicesToHighlight = null;
        else {

            if (mLogEnabled)
                Log.i("MPAndroidChart", "Highlighted: " + high.toString());

            e = mData.getEntryForHighlight(high);
            // A highlight with no matching entry is treated as no highlight, so the code below
            // reports an unselect instead of a selection.
            if (e == null) {
                mIndicesToHighlight = null;
                high = null;
            }
        }

        // set the indices to highlight
        setLastHighlighted(mIndicesToHighlight);
        // Cleared after saving as last highlighted; if high is null, no highlight is set below, so
        // valuesToHighlight() later reports nothing selected.
        mIndicesToHighlight = null;

        FioriSelectedDataSet selectedDataSet = null;
        if(high != null) {
            // The entry's x is truncated and used as a list index in each data set, which assumes
            // x values run 0, 1, 2 and so on; x = 2.0 gives index 2.
            int xIndex = (int)mData.getEntryForHighlight(high).getX();
            float [] values = new float[mData.getDataSetCount()];
            Highlight [] highs = new Highlight[mData.getDataSetCount()];

            for (int i = 0; i < mData.getDataSetCount(); i++) {
                // Shorter data sets give NaN; with sets of 5, 5 and 3 entries and xIndex 4, values
                // become [y0, y1, NaN].
                if(!(xIndex < mData.getDataSetByIndex(i).getEntryCount())) {
                    values[i] = Float.NaN;
                } else {
                    values[i] = mData.getDataSetByIndex(i).getEntryForIndex(xIndex).getY();
                }

                highs[i] = new Highlight(xIndex + DATA_INDEX_ADJ_FACTOR, values[i], i);
            }

            // Uses the untruncated x of the touched entry, while the per-set values come from the
            // truncated index.
            selectedDataSet = new FioriSelectedDataSet(mData.getEntryForHighlight(high).getX(), values);

            highlightValues(highs);
        }

        if (callListener && mMultiValueSelectedListener != null) {

            if (!valuesToHighlight())
                mMultiValueSelectedListener.onUnSelected();
            else {
                mMultiValueSelectedListener.onMultiValuesSelected(selectedDataSet);
            }
        }

        // The single-value listener still receives only the touched entry and its own highlight,
        // not the per-set highlights built above.
        if (callListener && mSelectionListener != null) {

            if (!valuesToHighlight())
                mSelectionListener.onNothingSelected();
            else {
                // notify the listener
                mSelectionListener.onValueSelected(e, high);
            }
        }

        // redraw the chart
        invalidate();
    }

    @Override
    public void calculateOffsets() {

        // Fixed at zero; they keep the offset sums in the same shape as the other side terms.
        float listenerExtraLeftOffset = 0.f;
        float listenerExtraRightOffset = 0.f;
        float listenerExtraBottomOffset = 0.f;
        float listenerExtraTopOffset = 0.f;

        float offsetLeft = 0f + listenerExtraLeftOffset;

        float offsetRight = 0f + listenerExtraRightOffset;

        float offsetTop = 0f + listenerExtraTopOffset;

        float offsetBottom = 0f + listenerExtraBottomOffset;

        calculateLegendOffsets(mOffsetsBuffer);

        offsetLeft += mOffsetsBuffer.left;
        offsetTop += mOffsetsBuffer.top;
        offsetRight += mOffsetsBuffer.right;
        offsetBottom += mOffsetsBuffer.bottom;

        // offsets for y-labels
        if (mAxisLeft.needsOffset()) {
            // In this rotated layout the left axis labels take height at the top and the right
            // axis labels take height at the bottom.
            offsetTop += mAxisLeft.getRequiredHeightSpace(mAxisRendererLeft.getPaintAxisLabels());
        }

        if (mAxisRight.needsOffset()) {
            offsetBottom += mAxisRight.getRequiredHeightSpace(mAxisRendererRight.getPaintAxisLabels());
        }

        // X-axis labels sit beside the bars here, so their rotated width widens the left and/or
        // right offsets by label position.
        float xLabelWidth = mXAxis.mLabelRotatedWidth;

        if (mXAxis.isEnabled()) {

            // offsets for x-labels
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                offsetLeft += xLabelWidth;
            }

            else if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                offsetRight += xLabelWidth;
            }
            else if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                offsetLeft += xLabelWidth;
                offsetRight += xLabelWidth;
            }
        }

        // Append space for y-axis & y-axis title.
        if (mLegend.isEnabled()) {
            // Room for the title text drawn by onDraw, reserved only when the legend is enabled.
            offsetTop += Utils.convertDpToPixel(GAP_BEFORE_TITLE);
        }

        offsetTop += getExtraTopOffset();
        offsetRight += getExtraRightOffset();
        offsetBottom += getExtraBottomOffset();
        offsetLeft += getExtraLeftOffset();

        float xAxisExtraTop = offsetTop;
        float xAxisExtraBottom = offsetBottom;

        // Height of the label renderer's bounds plus the x-axis y offset is added to the bottom
        // margin only.
        RectF rectF = mXAxisLabelRenderer.calculateHorizontalOffsetBounds();

        // add space for the x-axis label
        xAxisExtraBottom += (rectF.bottom - rectF.top);

        // add space between labels
        xAxisExtraBottom += mXAxis.getYOffset();

        float minOffset = Utils.convertDpToPixel(mMinOffset);

        // Each side is at least mMinOffset dp, so a chart with no labels still keeps a margin.
        mViewPortHandler.restrainViewPort(
                Math.max(minOffset, offsetLeft),
                Math.max(minOffset, xAxisExtraTop),
                Math.max(minOffset, offsetRight),
                Math.max(minOffset, xAxisExtraBottom));

        if (mLogEnabled) {
            Log.i("MPAndroidChart", "offsetLeft: " + offsetLeft + ", offsetTop: " + xAxisExtraTop
                    + ", offsetRight: " + offsetRight + ", offsetBottom: " + xAxisExtraBottom);
            Log.i("MPAndroidChart", "Content: " + mViewPortHandler.getContentRect().toString());
        }

        // Run after the content rect changes so value-to-pixel mapping uses the new bounds.
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }


    /**
     * Animates the x-axis label limit from start to end over DEFAULT_LABEL_ANIMATION_DURATION ms.
     * The x-axis renderer must be a FioriXAxisRendererHorizontalBarChart, or the cast throws on
     * the first frame. Each frame calls notifyDataSetChanged, which recomputes offsets for the new
     * limit, then redraws.
     */
    public void resizeAnimated(float start, float end) {
        mValueAnimator = ValueAnimator.ofFloat(start, end);
        ValueAnimator.setFrameDelay(0);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offsetDrawable = (Float) animation.getAnimatedValue();
                ((FioriXAxisRendererHorizontalBarChart)mXAxisRenderer).setMaxLabelLimit(offsetDrawable);
                notifyDataSetChanged();
                invalidate();
            }
        });
        mValueAnimator.setDuration(DEFAULT_LABEL_ANIMATION_DURATION).start();
    }

    public void resizeViewPort() {
        bLongLabelModeOn = !bLongLabelModeOn;
        // end() moves a running animation to its final value, so the next animation starts from a
        // settled limit instead of racing it.
        if(mValueAnimator != null &&  mValueAnimator.isRunning()) mValueAnimator.end();
        // With a 1000 px wide view, the first call animates 300 to 900 px and the next 900 to 300
        // px; before layout the width is 0 and both ends are 0.
        if(bLongLabelModeOn)
            resizeAnimated(this.getWidth() * X_AXIS_MIN_EXPANSION_LIMIT, this.getWidth() * X_AXIS_MAX_EXPANSION_LIMIT);
        else
            resizeAnimated(this.getWidth() * X_AXIS_MAX_EXPANSION_LIMIT, this.getWidth() * X_AXIS_MIN_EXPANSION_LIMIT);
    }


    /**
     * Determines if a given set of coordinates is in the Vertical Axis Tick Label region.
     *
     * @param x horizontal coordinate.
     * @param y vertical coordinate.
     * @return true if coordinates are in the chart's Vertical Axis Tick Label area of the chart.
     * Note that the chart must already be laid out before this call, since it depends
     * on the size of the layout.
     */
    public boolean isInXAxisArea(float x, float y) {
        RectF rect = new RectF();
        rect.left = 0;
        // The top is pushed down by the x-axis y offset; the area spans from the view's left edge
        // to the content's left edge, where the bar labels sit.
        rect.top = mViewPortHandler.contentTop() + mXAxis.getYOffset();
        rect.bottom = mViewPortHandler.contentBottom();
        // Conservative estimate of where the right side is. The alternative is
        // to find out the widest tick label, but that is a bit overkill for
        // determining if the selection of the tick area is a touch-and-hold (which don't have to
        // be exactly over the area since the area covered is always wider than the thin tick
        // label).
        rect.right = mViewPortHandler.contentLeft();

        return rect.contains(x,y);
    }

    /**
     * Only the plotting rect counts; touches on margins, labels or title return false.
     */
    public boolean isInChartArea(float x, float y) {
        return mViewPortHandler.getContentRect().contains(x, y);
    }
}
