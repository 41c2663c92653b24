/*
 * Draws an interactive scatter chart on top of the MPAndroidChart scatter view, replacing its
 * axes, transformers, renderers, legend, highlighter and touch listener with Fiori variants and
 * styling them from theme attributes with resource-colour fallbacks. Callers add series with
 * addDataSet, which only collects sorted entries into mDataSetList, and then call updateGraph,
 * which wraps that list in a new ScatterData, pins the y minimum to zero unless a negative y was
 * ever added, and hands the legend its summary map. Taps arrive through onDataSelected and
 * onLegendTouched. The first toggles a single highlight and fills the popover; the second dims
 * every series except the chosen legend item and rebuilds the graph. onDraw shows a MomentsLayout
 * placeholder while no data is set and otherwise draws the chart, the x-axis title, the chart
 * title and the popover, with calculateOffsets reserving room for each.
 */
package com.sap.cloud.mobile.fiori.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.buffer.FioriLegendBuffer;
import com.github.mikephil.charting.buffer.FioriLegendComponent;
import com.github.mikephil.charting.components.FioriLegend;
import com.github.mikephil.charting.components.FioriYAxis;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.FioriScatterDataSet;
import com.github.mikephil.charting.data.FioriSelectedDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.formatter.FioriLegendValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.ScatterChartHighlighter;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.listener.FioriChartTouchHandler;
import com.github.mikephil.charting.listener.FioriMultiValueSelectedListener;
import com.github.mikephil.charting.listener.FioriScatterChartTouchListener;
import com.github.mikephil.charting.renderer.FioriLegendRenderer;
import com.github.mikephil.charting.renderer.FioriScatterChartRenderer;
import com.github.mikephil.charting.renderer.FioriXAxisLabelRenderer;
import com.github.mikephil.charting.renderer.FioriXAxisRenderer;
import com.github.mikephil.charting.renderer.FioriXAxisRendererScatterChart;
import com.github.mikephil.charting.renderer.FioriYAxisRenderer;
import com.github.mikephil.charting.renderer.FioriYAxisRendererScatterChart;
import com.github.mikephil.charting.renderer.scatter.FioriCircleShapeRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.TransformerLineChart;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.material.color.MaterialColors;
import com.sap.cloud.mobile.fiori.chartutil.PopOver;
import com.sap.cloud.mobile.fiori.chartutil.PopOverValueFormatter;
import com.sap.cloud.mobile.fiori.common.Utility;
import com.sap.cloud.mobile.fiori.moments.MomentsLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScatterChart extends com.github.mikephil.charting.charts.ScatterChart implements FioriChartTouchHandler {

    /**
     * Minimum width given to the right y axis in initItems.
     */
    public static final float MIN_WIDTH = 1f;
    public static final float M_X_AXIS_SPACE = 0.5f;
    public static final int NUMBEROF_POPOVER_ITEMS = 3;
    public static final float DEFAULT_AXIS_LABEL_SIZE = 18f;
    public static final float DEFAULT_LABEL_TEXT_SIZE = 12f;
    /**
     * Gaps in dp. calculateOffsets adds both to the top offset, and onDraw passes minus
     * GAP_AFTER_TITLE, in pixels, as the title's y.
     */
    private static final float GAP_BEFORE_TITLE = 32f;
    private static final float GAP_AFTER_TITLE = 16f;
    /**
     * Debug grid settings: lines every 5dp, drawn at alpha 50 out of 255.
     */
    public static final int GRAPH_SPACING = 5;
    public static final int GRAPH_ALPHA = 50;
    public static final float GRID_LINE_WIDTH = 1f;
    /**
     * Pixel radius. A tap this far or farther from the nearest entry's on-screen point clears the
     * selection instead of selecting.
     */
    public static final int TOUCH_TOLERANCE_RADIUS = 50;
    public static final int SELECTION_ANIMATION_DURATION = 200;
    /**
     * Alpha values out of 255, set on series by onLegendTouched. 204 is 80% opacity for the chosen
     * legend item and 51 is 20% for the others.
     */
    public static final int SELECTED_ALPHA = 204;
    public static final int UNSELECTED_ALPHA = 51;
    public static final float DEFAULT_HIGHLIGHT_LINE_WIDTH = 1f;
    public static final float DEFAULT_FORM_SIZE = 10f;
    public static final float DEFAULT_FORM_LINE_WIDTH = 1f;
    /**
     * Grid dash pattern: 1dp drawn, then 2dp gap, converted to pixels in initItems.
     */
    public static final float DASH_LINE_STROKE_DP = 1f;
    public static final float DASH_LINE_STROKE_GAP_DP = 2f;
    /**
     * Passed to the legend as the spacing after and before its summary header.
     */
    public static final int OFFSET_AFTER_HEADER = 9;
    public static final int OFFSET_BEFORE_HEADER = 5;
    /**
     * Fallback when the legendalignment attribute is absent. Since 3 is neither 0 nor 1, it
     * selects RIGHT in extractCustomAttributes.
     */
    public static final int DEFAULT_ALIGNMENT_VALUE = 3;
    /**
     * Static, so switching it on draws the debug dp grid under the chart of every instance.
     */
    private static boolean mDebugEnabled = false;

    /**
     * Reused by drawDpGraphSheet for every debug grid line.
     */
    private final Paint mGraphPaint = new Paint();
    private PopOver mPopover;
    /**
     * Series palette. addDataSet picks slot (series count % length), so colours repeat after the
     * eleventh series.
     */
    private int[] mColorArray;
    /**
     * Read-only views over the lists given to setXLabels and setYLabels. The formatters read these
     * fields each time they format, so a later call changes the labels shown by formatters already
     * installed.
     */
    private List<String> mXLabelsStrings;
    private List<String> mYLabelsStrings;
    private FioriMultiValueSelectedListener mMultiValueSelectedListener = null;
    /**
     * Drawn under the plot by onDraw only when non-null.
     */
    private String mXAxisLabel = null;
    /**
     * Filled by setYAxisLabel and drawn by onDraw through renderTitleText when non-null.
     */
    private String mChartTitle = null;
    private FioriXAxisLabelRenderer mXAxisLabelRenderer;
    private float mAxisLabelTextSize = DEFAULT_AXIS_LABEL_SIZE;
    private CharSequence mPopOverXValueTitle = "";
    private ValueFormatter mPopOverXValueFormatter;
    private CharSequence mPopOverYValueTitle = "";
    private ValueFormatter mPopOverYValueFormatter;
    private MomentsLayout mMomentLayout;
    /**
     * Series collected by addDataSet. It is null until the first accepted series and again after
     * resetDataSet, and while null updateGraph only redraws.
     */
    private List<IScatterDataSet> mDataSetList;
    private boolean mDefaultZoomEnabled;
    /**
     * Summary text per series label, handed to the legend by updateGraph. A repeated label
     * overwrites the earlier summary.
     */
    private Map<String, String> legendSummary;
    private String legendSummaryHeader;
    /**
     * Becomes true once any added y value is below zero and stays true until resetDataSet.
     * updateGraph uses it to decide whether the y axes start at zero.
     */
    private boolean negativeDataPresent;
    /**
     * Read only while parsing attributes, where true moves the legend to the top left.
     */
    private boolean inChartCard;

    /**
     * Code defaults only; no XML attributes are read in this constructor.
     */
    public ScatterChart(Context context) {
        super(context);
        initItems(context);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItems(context);
        // Attribute parsing must follow initItems, because it writes to mMomentLayout, which
        // initItems creates.
        extractCustomAttributes(context, attrs, 0);
    }

    public ScatterChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initItems(context);
        extractCustomAttributes(context, attrs, defStyle);
    }

    public void setDefaultZoomEnabled(boolean defaultZoomEnabled) {
        mDefaultZoomEnabled = defaultZoomEnabled;
    }

    public boolean isDefaultZoomEnabled() {
        return mDefaultZoomEnabled;
    }

    private static boolean isDebugEnabled() {
        return mDebugEnabled;
    }

    public static void setDebugEnabled(boolean mDebugEnabled) {
        ScatterChart.mDebugEnabled = mDebugEnabled;
    }

    public void setLegendAlignment(FioriLegendComponent.ALIGNMENT alignment) {

        ((FioriLegendRenderer) getLegendRenderer()).getLegendBuffer().setLegendComponentAlignment(alignment);
        // Rebuilds and redraws with the new alignment. With no series added, updateGraph only
        // invalidates.
        updateGraph();
    }

    @Override
    public ScatterData getScatterData() {
        // Narrows the return type. mData stays null until updateGraph or another setData call
        // supplies data.
        return mData;
    }

    private void extractCustomAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Both attribute arrays are resolved against the current theme, with defStyle as the
        // default style attribute.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Chart, defStyle, 0);

        TypedArray moment = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Moment, defStyle, 0);
        mMomentLayout.setHeadline(moment.getString(R.styleable.Moment_headline_text));
        mMomentLayout.setSubheadline(moment.getString(R.styleable.Moment_sub_headline_text));

        setXAxisLabel(a.getString(R.styleable.Chart_xlabel));
        setYAxisLabel(a.getString(R.styleable.Chart_ylabel));
        setLegendEnabled(a.getBoolean(R.styleable.Chart_legendenabled, true));

        // A missing font attribute keeps the F72 font that initItems set.
        String fontFamily = a.getString(R.styleable.Chart_chartlabelfont);
        // Style 0 is Typeface.NORMAL, so a named family is used without bold or italic.
        Typeface chartLabelTypeFace = fontFamily == null ? ResourcesCompat.getFont(context, R.font.f72_regular)
                : Typeface.create(fontFamily, 0);
        setAxisLabelFont(chartLabelTypeFace);

        int legendAlignmentValue = a.getInt(R.styleable.Chart_legendalignment, DEFAULT_ALIGNMENT_VALUE);
        inChartCard = a.getBoolean(R.styleable.Chart_inChartCard, false);

        if (inChartCard) {
            // place the legend at the top when shown inside a chart card
            getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.TOP_LEFT);
        }

        // Integer attribute mapping: 0 is LEFT, 1 is CENTER, and every other value, including the
        // default 3, is RIGHT. Each branch also triggers updateGraph through setLegendAlignment.
        switch (legendAlignmentValue) {
            case 0:
                setLegendAlignment(FioriLegendComponent.ALIGNMENT.LEFT);
                break;
            case 1:
                setLegendAlignment(FioriLegendComponent.ALIGNMENT.CENTER);
                break;
            default:
                setLegendAlignment(FioriLegendComponent.ALIGNMENT.RIGHT);
                break;
        }
        // The placeholder shown while there is no data uses the same face as the axis title.
        mMomentLayout.setTypeFace(chartLabelTypeFace);
    }

    public void setXAxisLabel(String lableText) {
        // Stored only. onDraw draws it with the x-axis label renderer, while calculateOffsets
        // reserves that renderer's bounds whether or not a label is set.
        mXAxisLabel = lableText;
    }

    public void setYAxisLabel(String lableText) {
        // The text goes into mChartTitle, which onDraw draws through renderTitleText at the
        // content's left edge, not as a y-axis tick label.
        mChartTitle = lableText;
    }

    public void setAxisLabelFont(Typeface typeface) {
        // Only the x-axis title renderer changes; the axes' tick labels keep the typeface set on
        // the axes themselves.
        mXAxisLabelRenderer.setFont(typeface);
    }

    public FioriYAxisRenderer getYAxisRenderer() {
        return (FioriYAxisRenderer) mAxisRendererLeft;
    }

    public FioriXAxisLabelRenderer getXAxisLabelRenderer() {
        return mXAxisLabelRenderer;
    }

    public void setAxisLabelTextSize(float size) {
        // Kept in the field and pushed to the renderer. The value is used as given, and initItems
        // passes a pixel size.
        mAxisLabelTextSize = size;
        mXAxisLabelRenderer.setTextSize(mAxisLabelTextSize);
    }

    @Override
    protected void init() {
        // super.init() must run first so the base axes, legend and view-port handler exist; the
        // lines after it replace most of those objects. This method runs inside the base chart's
        // constructor, before this class's field initializers, so fields with declared values are
        // not yet set here.
        super.init();

        // No padding is added beyond the smallest and largest x values.
        getXAxis().setSpaceMin(0);
        getXAxis().setSpaceMax(0);

        setHighlighter(new ScatterChartHighlighter(this));

        mAxisLeft = new FioriYAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new FioriYAxis(YAxis.AxisDependency.RIGHT);

        // prepareOffsetMatrix casts both transformers back to TransformerLineChart, so they must
        // stay of that type.
        mLeftAxisTransformer = new TransformerLineChart(mViewPortHandler);
        mRightAxisTransformer = new TransformerLineChart(mViewPortHandler);

        mRenderer = new FioriScatterChartRenderer(this, mAnimator, mViewPortHandler);

        mLegend = new FioriLegend();
        mLegendRenderer = new FioriLegendRenderer(mViewPortHandler, mLegend,this);

        // Seeds the x-axis title renderer with the axis's current colour and typeface; initItems
        // later resets the font, colour and size.
        int textColor = getXAxis().getTextColor();
        Typeface typeFace = getXAxis().getTypeface();
        // mAxisLabelTextSize has not yet received its declared value at this point. initItems
        // later sets the renderer's size through setXAxisLabelTextSize.
        mXAxisLabelRenderer = new FioriXAxisLabelRenderer(mViewPortHandler, this, mAxisLabelTextSize, textColor, typeFace);

        // The left transformer drives the x-axis renderer, so x positions follow the left axis's
        // matrices.
        mXAxisRenderer = new FioriXAxisRendererScatterChart(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mAxisRendererLeft = new FioriYAxisRendererScatterChart(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new FioriYAxisRendererScatterChart(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mChartTouchListener = new FioriScatterChartTouchListener(this, mViewPortHandler.getMatrixTouch(), 3f);

        // Default legend layout is a horizontal, word-wrapped row at the bottom left.
        // extractCustomAttributes may move it to the top for chart cards.
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        mLegend.setWordWrapEnabled(true);
    }


    private void initItems(Context context) {

        // Eleven colours, each read from a Fiori theme attribute. Each falls back to the matching
        // palette resource when the theme does not define the attribute.
        mColorArray = new int[]{
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_1, context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_1, null)),
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_2, context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_2, null)),
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_3, context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_3, null)),
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_4, context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_4, null)),
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_5, context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_5, null)),
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_6, context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_6, null)),
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_7, context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_7, null)),
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_8, context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_8, null)),
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_9, context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_9, null)),
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_10, context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_10, null)),
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_11, context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_11, null))
        };

        // Gets the same base info paint that setNoDataTextSize resizes through
        // getPaint(PAINT_INFO).
        mMomentLayout = new MomentsLayout(context, mInfoPaint);

        // Given this view and drawn last in onDraw.
        mPopover = new PopOver(context, NUMBEROF_POPOVER_ITEMS, this);
        setBorderColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_section_divider, context.getResources().getColor(R.color.sap_linechart_default_grid_color, null)));
        setDrawBorders(true);

        legendSummary = new HashMap<>();
        legendSummaryHeader = null;

        setBackgroundColor(getResources().getColor(R.color.transparent, null));

        // Dash lengths are converted to pixels once here, and each axis receives its own effect
        // instance.
        getAxisLeft().setGridDashedLine(new DashPathEffect(new float[]{Utils.convertDpToPixel(DASH_LINE_STROKE_DP), Utils.convertDpToPixel(DASH_LINE_STROKE_GAP_DP)}, 0));
        getAxisRight().setGridDashedLine(new DashPathEffect(new float[]{Utils.convertDpToPixel(DASH_LINE_STROKE_DP), Utils.convertDpToPixel(DASH_LINE_STROKE_GAP_DP)}, 0));
        getXAxis().setGridDashedLine(new DashPathEffect(new float[]{Utils.convertDpToPixel(DASH_LINE_STROKE_DP), Utils.convertDpToPixel(DASH_LINE_STROKE_GAP_DP)}, 0));


        getAxisLeft().setGridLineWidth(1f);
        getAxisRight().setGridLineWidth(1f);
        getXAxis().setGridLineWidth(1f);

        // enable the drawing of the zero line
        getAxisLeft().setDrawZeroLine(true);
        getAxisRight().setDrawZeroLine(true);

        getAxisLeft().setZeroLineColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_section_divider, context.getResources().getColor(R.color.sap_linechart_default_grid_color, null)));
        getAxisRight().setZeroLineColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_section_divider, context.getResources().getColor(R.color.sap_linechart_default_grid_color, null)));

        getAxisLeft().setGridColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_section_divider, context.getResources().getColor(R.color.sap_linechart_default_grid_color, null)));
        getAxisRight().setGridColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_section_divider, context.getResources().getColor(R.color.sap_linechart_default_grid_color, null)));
        getXAxis().setGridColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_section_divider, context.getResources().getColor(R.color.sap_linechart_default_grid_color, null)));

        // Vertical grid lines are off, so only the y axes' dashed horizontal lines appear. The x
        // axis and its labels sit at the bottom.
        getXAxis().setDrawGridLines(false);
        getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        // The right axis starts disabled. setYAxisToRight and setYAxisToLeft swap which axis is
        // shown and which side gets label space.
        getAxisRight().setEnabled(false);
        getAxisRight().setMinWidth(MIN_WIDTH);

        getAxisLeft().setZeroLineWidth(GRID_LINE_WIDTH);
        getAxisRight().setZeroLineWidth(GRID_LINE_WIDTH);

        getAxisLeft().setAxisLineWidth(GRID_LINE_WIDTH);


        getDescription().setEnabled(false);
        getLegend().setForm(Legend.LegendForm.CIRCLE);

        // Points outside the content rect are clipped instead of drawn over the axes and margins.
        setClipValuesToContent(true);

        // A transparent axis line hides the left edge line while grid lines and labels remain.
        getAxisLeft().setAxisLineColor(Color.TRANSPARENT);

        Typeface customTypface = ResourcesCompat.getFont(context, R.font.f72_regular);
        setNoDataTextTypeface(customTypface);
        setAxisLabelFont(customTypface);
        getXAxis().setTypeface(customTypface);
        getXAxis().setTextColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t2, context.getResources().getColor(R.color.sap_ui_neutral_text, null)));
        getXAxis().setAxisLineColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t2, context.getResources().getColor(R.color.sap_ui_neutral_text, null)));
        getXAxis().setTextSizeInPixel(getResources().getDimension(R.dimen.overline_text_size));
        // Letter spacing comes from a string resource that Utility.getFloat turns into a float.
        getYAxisRenderer().setLetterSpacing(Utility.getFloat(getResources(), R.string.caption_letter_spacing));
        getXAxisLabelRenderer().setFont(customTypface);
        getXAxisLabelRenderer().setColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t2, context.getResources().getColor(R.color.sap_ui_neutral_text, null)));
        // This caption size does not last. setXAxisLabelTextSize(spToPx(12)) at the end of this
        // method replaces it, so the x-axis title ends at 12sp.
        getXAxisLabelRenderer().setTextSize(getResources().getDimension(R.dimen.caption_text_size));
        // Line spacing is the overline line height minus its text size, which is only the extra
        // leading. For example, a 16px height and 10px text give 6px.
        getXAxisLabelRenderer().setLineSpacing((getResources().getDimension(R.dimen.overline_line_height) - getResources().getDimension(R.dimen.overline_text_size)));
        getXAxisLabelRenderer().setLetterSpacing(Utility.getFloat(getResources(), R.string.caption_letter_spacing));

        getAxisLeft().setTypeface(customTypface);
        getAxisRight().setTypeface(customTypface);
        getAxisLeft().setTextColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t2, context.getResources().getColor(R.color.sap_ui_neutral_text, null)));
        getAxisRight().setTextColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t2, context.getResources().getColor(R.color.sap_ui_neutral_text, null)));
        getAxisLeft().setTextSizeInPixel(getResources().getDimension(R.dimen.overline_text_size));
        getAxisRight().setTextSizeInPixel(getResources().getDimension(R.dimen.overline_text_size));
        getYAxisRenderer().setLetterSpacing(Utility.getFloat(getResources(), R.string.caption_letter_spacing));

        getLegend().setTextSizeInPixel(getResources().getDimension(R.dimen.overline_text_size));
        getLegend().setTypeface(customTypface);
        // A zero x offset keeps the legend flush with the content. onDraw also adds this offset to
        // the title's x.
        getLegend().setXOffset(0f);
        getLegend().setYEntrySpace(Utils.convertDpToPixel(1f));
        ((FioriLegend) getLegend()).setSpaceBeforeHeader(OFFSET_BEFORE_HEADER);
        ((FioriLegend) getLegend()).setSpaceAfterHeader(OFFSET_AFTER_HEADER);

        ((FioriLegendRenderer) getLegendRenderer()).setPositiveColor(context.getColor(R.color.sap_ui_positive_text));
        ((FioriLegendRenderer) getLegendRenderer()).setNegativeColor(context.getColor(R.color.sap_ui_negative_text));
        ((FioriLegendRenderer) getLegendRenderer()).setLegendTextLetterSpacing(Utility.getFloat(getResources(), R.string.caption_letter_spacing));
        ((FioriLegendRenderer) getLegendRenderer()).setLegendHeaderTextColor(context.getColor(R.color.sap_ui_field_text_color));
        ((FioriLegendRenderer) getLegendRenderer()).setLegendHeaderTextPixelSize(getResources().getDimension(R.dimen.body2_text_size));
        ((FioriLegendRenderer) getLegendRenderer()).setLegendLabelTextColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t2, context.getResources().getColor(R.color.sap_ui_neutral_text, null)));
        ((FioriLegendRenderer) getLegendRenderer()).setLegendLabelTextPixelSize(getResources().getDimension(R.dimen.caption_text_size));
        ((FioriLegendRenderer) getLegendRenderer()).setLegendSelectedDataColor(context.getColor(R.color.sap_ui_field_text_color));
        ((FioriLegendRenderer) getLegendRenderer()).setLegendSelectedDataTextPixelSize(getResources().getDimension(R.dimen.subtitle1_text_size));
        ((FioriLegendRenderer) getLegendRenderer()).setSummaryTextColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t2, context.getResources().getColor(R.color.sap_ui_neutral_text, null)));

        // Only the left-to-right branch sets text alignment here. Right alignment of the legend
        // paints for right-to-left layouts is applied in onRtlPropertiesChanged.
        if (getLayoutDirection() == LAYOUT_DIRECTION_LTR) {
            getLegend().setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
            getLegendRenderer().getLabelPaint().setTextAlign(Paint.Align.LEFT);
            ((FioriLegendRenderer) getLegendRenderer()).getLegendRangeLabelPaint().setTextAlign(Paint.Align.LEFT);
        } else {
            getLegend().setDirection(Legend.LegendDirection.RIGHT_TO_LEFT);
        }

        getXAxis().setGranularityEnabled(true);
        mDefaultZoomEnabled = true;
        getAxisLeft().setAxisLineColor(Color.TRANSPARENT);
        getAxisRight().setAxisLineColor(Color.TRANSPARENT);
        // Converts 12sp to pixels for the current display, for example 12 × 2.0 = 24px at a scaled
        // density of 2.0. This is the last text-size write to the x-axis title renderer during
        // construction.
        setXAxisLabelTextSize(spToPx(DEFAULT_LABEL_TEXT_SIZE));
        mMomentLayout.setTypeFace(customTypface);
    }

    // specific listener - listener for legend selection
    public void setMultiValueSelectedListener(FioriMultiValueSelectedListener listener) {
        // Called from highlightValue only when its callListener argument is true.
        mMultiValueSelectedListener = listener;
    }

    /**
     * Function for converting sp to pixels.
     *
     * @param sp value in sp
     * @return the value of sp in pixels
     */

    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Method to load the X axis labels.
     *
     * @param labels string array of labels which need to be displayed in X-axis.
     */
    public void setXLabels(final List<String> labels) {
        // Null or empty input removes the x formatter, so the axis falls back to its default
        // formatting.
        if (labels == null || labels.isEmpty()) {
            getXAxis().setValueFormatter(null);
            return;
        }

        // A read-only view, not a copy, so later changes to the caller's list show through.
        mXLabelsStrings = Collections.unmodifiableList(labels);

        // false lets the axis place about this many labels instead of forcing exactly one per
        // label.
        getXAxis().setLabelCount(labels.size(), false);


        getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (mXLabelsStrings == null) {
                    return Float.toString(value);
                }

                final int length = mXLabelsStrings.size();
                if (length == 0) {
                    return Float.toString(value);
                }

                // Values in [0, length) are truncated to an index, and anything else maps to label
                // 0. With 5 labels, 2.7 gives label 2, while 5.0 and -1 both give label 0.
                float getIndex = value < length && value >= 0 ? value : 0;
                final int index = (int) getIndex;

                return mXLabelsStrings.get(index);
            }
        });
    }

    public void setXLabelOverlapEnable(boolean enable) {
        ((FioriXAxisRenderer) mXAxisRenderer).setXlabelOverlapEnable(enable);
    }

    public void setOnlyLimitLabels(boolean first) {
        ((FioriXAxisRenderer) mXAxisRenderer).setAllowOnlyFirstLastLabel(first, false);
    }


    public void setOnlyLimitLabels(boolean first, boolean last) {
        ((FioriXAxisRenderer) mXAxisRenderer).setAllowOnlyFirstLastLabel(first, last);
    }

    public void resetDataSet() {
        legendSummary.clear();
        legendSummaryHeader = null;
        setData(null);
        negativeDataPresent = false;
        mDataSetList = null;
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * Method to set a custom value formatter for point params of legend
     */
    public void setLegendValueFormatter(FioriLegendValueFormatter legendValueFormatter) {
        ((FioriLegendRenderer) getLegendRenderer()).setLegendValueFormatter(legendValueFormatter);
    }

    /**
     * Method to load the Y axis labels
     *
     * @param labels string array of labels which need to be displayed in Y-axis
     */
    public void setYLabels(final List<String> labels) {
        // Only null is rejected. An empty list sets a label count of 0, and the formatters then
        // print raw floats.
        if (labels == null) {
            return;
        }

        mYLabelsStrings = Collections.unmodifiableList(labels);
        // true forces exactly labels.size() labels spread evenly from the axis minimum to maximum,
        // which the index scaling below relies on.
        getAxisLeft().setLabelCount(labels.size(), true);
        getAxisLeft().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (mYLabelsStrings == null) {
                    return Float.toString(value);
                }

                final int length = mYLabelsStrings.size();
                if (length == 0) {
                    return Float.toString(value);
                }

                // Scales by length - 1, so the maximum maps to the last label. With min 0, max 100
                // and 5 labels, 100 gives 4 and 40 gives 1.6, which truncates to 1. Only indices 0..length-1 produce text;
                // anything beyond gives "". If max equals min, the division yields NaN, which the
                // int cast turns into 0, or infinity, which the int cast puts outside that range.
                int index = (int) ((value - getYChartMin()) * (length - 1) / (getYChartMax() - getYChartMin()));

                return index >= 0 && index < length ? mYLabelsStrings.get(index) : "";
            }
        });

        // The right axis gets an identical formatter, so labels stay the same after
        // setYAxisToRight.
        getAxisRight().setLabelCount(labels.size(), true);
        getAxisRight().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (mYLabelsStrings == null) {
                    return Float.toString(value);
                }

                final int length = mYLabelsStrings.size();
                if (length == 0) {
                    return Float.toString(value);
                }

                int index = (int) ((value - getYChartMin()) * (length - 1) / (getYChartMax() - getYChartMin()));

                return index >= 0 && index < length ? mYLabelsStrings.get(index) : "";
            }
        });
    }

    public void setYAxisValueFormatter(ValueFormatter yLabelFormatter) {
        // Replaces the setYLabels formatters on both axes. Whichever of the two calls runs last
        // decides the labels.
        getAxisLeft().setValueFormatter(yLabelFormatter);
        getAxisRight().setValueFormatter(yLabelFormatter);
    }

    public String getLabelFor(float floatValue) {
        // Without x labels the raw value is printed, so 2.5 gives "2.5".
        if (mXLabelsStrings == null || mXLabelsStrings.isEmpty()) {
            return Float.toString(floatValue);
        }

        int length = mXLabelsStrings.size();

        // Scales by length - 1 over the x range. With xChartMin 0, range 10 and 5 labels, 5 gives
        // 5*4/10 = 2, which is label 2. Out-of-range indices give "".
        int index = (int) ((floatValue - getXChartMin()) * (length - 1) / getXRange());

        return index >= 0 && index < length ? mXLabelsStrings.get(index) : "";
    }

    @Override
    public void resetZoom() {
        // Resets the zoom into the buffer and applies it with refresh's invalidate flag off.
        // Offsets are then recalculated before a single posted redraw.
        mViewPortHandler.resetZoom(mZoomMatrixBuffer);
        mZoomMatrixBuffer.reset();
        mViewPortHandler.refresh(mZoomMatrixBuffer, this, false);
        calculateOffsets();
        postInvalidate();
    }

    public void setYAxisToRight() {
        // Only one y axis is enabled at a time, and calculateOffsets adds label width only for the
        // axis that needs it.
        getAxisLeft().setEnabled(false);
        getAxisRight().setEnabled(true);
        updateGraph();
    }

    public void setYAxisToLeft() {
        getAxisLeft().setEnabled(true);
        getAxisRight().setEnabled(false);
        updateGraph();
    }

    public void addLegendSummaryHeader(String header) {
        // Stored only; updateGraph passes it to the legend together with the summary map.
        legendSummaryHeader = header;
    }

    /**
     * @param xValues       - values for X Axis
     * @param yValues       - corresponding values for Y Axis
     * @param additionalObj - additional information which can used in onSelection in PopOver Click
     * @param label         - series name
     * @param summaryInfo   - text for summary label
     */

    public void addDataSet(float[] xValues, float[] yValues, Object[] additionalObj, String label, String summaryInfo) {
        // The summary is stored under label after the series call. A later series with the same
        // label replaces it, and resetDataSet clears all summaries.
        addDataSet(xValues, yValues, additionalObj, label);
        legendSummary.put(label, summaryInfo);
    }

    /**
     * As addDataSet(xValues, yValues, additionalObj, label), with the series drawn in color
     * instead of the palette's next colour.
     */
    public void addDataSet(float[] xValues, float[] yValues, Object[] additionalObj, String label, @ColorInt int color) {
        // Records where the new series will land. The colour is applied only if the list grew, so
        // rejected input leaves earlier series unchanged. With two series already added, index is
        // 2, and the new series at position 2 gets color.
        int index = mDataSetList == null ? 0 : mDataSetList.size();
        addDataSet(xValues, yValues, additionalObj, label);
        if (mDataSetList != null && mDataSetList.size() > index) {
            mDataSetList.get(index).setColor(color);
        }
    }

    public void addDataSet(float[] xValues, float[] yValues, Object[] additionalObj, String label) {

        // Null or empty yValues, or a null label, are rejected before anything changes. Accepted
        // input needs xValues and additionalObj to be non-null and at least as long as yValues,
        // because both are read at every y index.
        if (yValues == null || yValues.length == 0 || label == null) {

            if (isLogEnabled())
                Log.d("LineChart: ", "Invalid input value for addDataSet");
            return;
        }

        if (mDataSetList == null) {
            mDataSetList = new ArrayList<>();
        }

        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < yValues.length; i++) {
            // Sticky across series: once any y is negative, the flag stays true until
            // resetDataSet.
            negativeDataPresent = negativeDataPresent || yValues[i] < 0;
            Object info;
            // Each entry's data becomes its extra object, or an empty string when that is null.
            // onDataSelected later casts this data to String for the popover header.
            info = additionalObj[i];
            if (info == null) {
                info = "";
            }
            Entry entry = new Entry(xValues[i], yValues[i], info);
            entries.add(entry);
        }
        // sort entries according to X-axis
        entries.sort(new Comparator<Entry>() {
            @Override
            public int compare(Entry o1, Entry o2) {
                // Sorts by x, then by y on ties. The extra objects are attached beforehand, so
                // they move with their points. For example, (3,5), (1,2), (1,0) becomes (1,0),
                // (1,2), (3,5).
                int xValueDiff = Float.compare(o1.getX(), o2.getX());

                if (xValueDiff == 0) {
                    //If x is same compare with Y value
                    return Float.compare(o1.getY(), o2.getY());
                } else {
                    return xValueDiff;
                }
            }
        });
        FioriScatterDataSet<ScatterChart> scatterDataSet = new FioriScatterDataSet<>(entries, label, this);
        scatterDataSet.setScatterDataDefaultSizes();
        scatterDataSet.setFormLineWidth(DEFAULT_FORM_LINE_WIDTH);
        scatterDataSet.setFormSize(DEFAULT_FORM_SIZE);
        scatterDataSet.setDrawValues(false);
        scatterDataSet.setDrawHorizontalHighlightIndicator(false);
        scatterDataSet.setHighlightLineWidth(DEFAULT_HIGHLIGHT_LINE_WIDTH);
        scatterDataSet.setHighLightColor(MaterialColors.getColor(getContext(), R.attr.sap_fiori_color_t2, getContext().getResources().getColor(R.color.sap_ui_neutral_text, null)));

        // The colour slot equals the series count before this one is added, so the first series
        // gets slot 0 and the twelfth wraps back to slot 0.
        scatterDataSet.setColor(mColorArray[(mDataSetList.size()) % (mColorArray.length)]);
        scatterDataSet.setShapeRenderer(new FioriCircleShapeRenderer());

        // Nothing is drawn yet; the series appears only after updateGraph.
        mDataSetList.add(scatterDataSet);
    }

    public void updateGraph() {
        // With no series collected, only a redraw is requested, and any current data stays as it
        // is.
        if (mDataSetList == null) {
            invalidate();
            return;
        }

        ((FioriLegendRenderer) getLegendRenderer()).setSelectedMultiValueData(null);
        ((FioriLegendRenderer) getLegendRenderer()).setSelectedDataRange(null);
        // Legend selection data and the highlight are cleared before the data is replaced, so
        // neither refers to entries of the previous ScatterData.
        highlightValue(null);

        // A new ScatterData wraps the same list each time, so settings made on the series objects,
        // such as the alpha from onLegendTouched, carry over.
        setData(new ScatterData(mDataSetList));
        getScatterData().notifyDataChanged();

        // Without negatives both y axes start at 0; otherwise the minimum comes from the data. For
        // example, y values of 3 to 40 give an axis from 0, while a single -2 lets the axis reach
        // below zero.
        if (!negativeDataPresent) {
            getAxisLeft().setAxisMinimum(0);
            getAxisRight().setAxisMinimum(0);
        } else {
            getAxisLeft().resetAxisMinimum();
            getAxisRight().resetAxisMinimum();
        }
        ((FioriLegend) getLegend()).setSummaryInfo((HashMap<String, String>) legendSummary, legendSummaryHeader);
        // Recomputes axis ranges, legend entries and offsets from the new data before the next
        // draw.
        notifyDataSetChanged();
        ((FioriLegendRenderer) getLegendRenderer()).setLegendLabelTextColor(MaterialColors.getColor(getContext(), R.attr.sap_fiori_color_t2, getContext().getResources().getColor(R.color.sap_ui_neutral_text, null)));
    }

    /**
     * Method to specify the x axis label text size.
     *
     * @param size : x axis label text size
     */
    public void setXAxisLabelTextSize(float size) {
        // The size goes to the x-axis title renderer, not to the x tick labels.
        setAxisLabelTextSize(size);
    }

    /**
     * Method to specify if the axis to be inverted.
     *
     * @param enabled : flag indicates if the axis is inverted to be enabled.
     */
    public void setXAxisInverted(boolean enabled) {
        // prepareOffsetMatrix reads this flag the next time offsets are calculated.
        getXAxis().setInverted(enabled);
    }

    /**
     * Method to specify if the Y axis grid should be enabled based on SAP fiori guidelines.
     *
     * @param enabled : flag indicates if the default Y axis label behavior is enabled.
     */
    public void setDefaultYGridSpacingEnabled(boolean enabled) {
        ((FioriYAxis) getAxisRight()).setDefaultYAxisLabelBehavior(enabled);
        ((FioriYAxis) getAxisLeft()).setDefaultYAxisLabelBehavior(enabled);
    }

    /**
     * Method to specify the SAP fiori default grid spacing for Y axis grids.
     *
     * @param grid : grid value configured to apply when default y axis labels is enabled.
     */
    public void setDefaultYGridSpacing(float grid) {
        ((FioriYAxis) getAxisRight()).setDefaultYAxisGridGap(grid);
        ((FioriYAxis) getAxisLeft()).setDefaultYAxisGridGap(grid);
    }

    /**
     * Method to set the text size of no data text display.
     *
     * @param size : text size
     */
    public void setNoDataTextSize(float size) {
        // Converts sp to pixels before setting the info paint, so 14 at a scaled density of 2
        // gives 28px.
        size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getContext().getResources().getDisplayMetrics());
        getPaint(PAINT_INFO).setTextSize(size);
    }

    /**
     * Method to set the text size of all the texts in the chart legend.
     *
     * @param size : text size of chart legend
     */
    public void setLegendTextSize(float size) {
        // Passes size straight to the legend, with no conversion in this class, unlike
        // setNoDataTextSize.
        getLegend().setTextSize(size);
    }

    /**
     * Method to enable/disable chart legend component.
     *
     * @param enabled : legend component is enabled/disabled
     */
    public void setLegendEnabled(boolean enabled) {
        // Also called during attribute parsing, with a default of true.
        getLegend().setEnabled(enabled);
    }

    /**
     * Method to set the orientation of legend component in the chart.
     *
     * @param orientation legend component in the chart
     */
    public final void setLegendOrientation(Legend.LegendOrientation orientation) {
        getLegend().setOrientation(orientation);

        // Any orientation other than VERTICAL forces LEFT alignment, overriding
        // setLegendAlignment. No rebuild is triggered here.
        if (orientation != Legend.LegendOrientation.VERTICAL) {
            ((FioriLegendRenderer) getLegendRenderer()).getLegendBuffer().setLegendComponentAlignment(FioriLegendComponent.ALIGNMENT.LEFT);
        }
    }

    public void setPopoverHeaderTextFormatter(PopOverValueFormatter popOverHeaderTextFormatter) {
        mPopover.setHeaderValueFormatter(popOverHeaderTextFormatter);
    }

    public void setPopoverXvalueTitleText(CharSequence xValueTitle) {
        // Titles are used on the next selection. onDataSelected calls toString on them, so they
        // must not be null.
        mPopOverXValueTitle = xValueTitle;
    }

    public void setPopoverXValueFormatter(ValueFormatter xValueFormatter) {
        // Without a formatter, onDataSelected shows Float.toString of the value, for example
        // "3.0".
        mPopOverXValueFormatter = xValueFormatter;
    }

    public void setPopoverYValueTitleText(CharSequence yValueTitle) {
        mPopOverYValueTitle = yValueTitle;
    }

    public void setPopoverYValueFormatter(ValueFormatter yValueFormatter) {
        mPopOverYValueFormatter = yValueFormatter;
    }

    @Override
    protected void prepareOffsetMatrix() {
        // Both transformers are the TransformerLineChart instances created in init. Each gets its
        // own y-axis inversion flag and the shared x-axis inversion flag.
        TransformerLineChart transformerLineChart = (TransformerLineChart) mRightAxisTransformer;
        transformerLineChart.prepareMatrixOffset(mAxisRight.isInverted(), mXAxis.isInverted(), 0);
        transformerLineChart = (TransformerLineChart) mLeftAxisTransformer;
        transformerLineChart.prepareMatrixOffset(mAxisLeft.isInverted(), mXAxis.isInverted(), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without data, the placeholder is sized to the whole view and drawn, and the base chart's
        // drawing is skipped entirely, so no axes, legend or no-data text appear.
        if (mData == null) {
            mMomentLayout.setDimensions(getWidth(), getHeight());
            mMomentLayout.drawData(canvas);

            return;
        }

        // Drawn before the chart, so the debug grid lies underneath it.
        if (isDebugEnabled()) {
            drawDpGraphSheet(canvas);
        }

        super.onDraw(canvas);

        // After super.onDraw, the titles and popover draw on top of the plotted points.
        if (mXAxisLabel != null) {
            mXAxisLabelRenderer.renderXAxisLabel(canvas, mXAxisLabel);
        }
        if (mChartTitle != null) {
            mXAxisLabelRenderer.renderTitleText(canvas, mViewPortHandler.getContentRect().left + 0 + mLegend.getXOffset(), 0 - Utils.convertDpToPixel(GAP_AFTER_TITLE), mChartTitle);
        }
        // Drawn last, so it covers everything else.
        mPopover.drawPopover(canvas);

    }


    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        // The null checks let this callback run before the legend or popover have been created.
        if (getLegend() != null) {
            if (layoutDirection == LAYOUT_DIRECTION_LTR) {
                getLegend().setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
                getLegendRenderer().getLabelPaint().setTextAlign(Paint.Align.LEFT);
                ((FioriLegendRenderer) getLegendRenderer()).getLegendRangeLabelPaint().setTextAlign(Paint.Align.LEFT);
            } else {
                getLegend().setDirection(Legend.LegendDirection.RIGHT_TO_LEFT);
                // Right-to-left layouts right-align both legend paints; initItems sets only the
                // direction in that case.
                getLegendRenderer().getLabelPaint().setTextAlign(Paint.Align.RIGHT);
                ((FioriLegendRenderer) getLegendRenderer()).getLegendRangeLabelPaint().setTextAlign(Paint.Align.RIGHT);
            }
        }
        if (mPopover != null) {
            // The popover gets the direction too, so its own layout can mirror.
            mPopover.setRtlOrientation(layoutDirection);
        }
    }

    private void drawDpGraphSheet(Canvas canvas) {
        Rect clipBound = canvas.getClipBounds();
        mGraphPaint.setColor(MaterialColors.getColor(getContext(), R.attr.sap_fiori_color_t2, getContext().getResources().getColor(R.color.sap_ui_neutral_text, null)));
        mGraphPaint.setStrokeWidth(Utils.convertDpToPixel(GRID_LINE_WIDTH));
        mGraphPaint.setAlpha(GRAPH_ALPHA);

        final float dpInPx = (float) Math.ceil(Utils.convertDpToPixel(GRAPH_SPACING));

        for (double x = clipBound.top; x < clipBound.bottom - clipBound.top; x = x + dpInPx) {
            canvas.drawLine(clipBound.left, (float) x, clipBound.right, (float) x, mGraphPaint);
        }

        for (double x = clipBound.left; x < clipBound.right - clipBound.left; x = x + dpInPx) {
            canvas.drawLine((float) x, clipBound.top, (float) x, clipBound.bottom, mGraphPaint);
        }
    }

    @Override
    public void highlightValue(Highlight highlight, boolean callListener) {
        Entry entry;

        // A null highlight clears the selection. A highlight whose entry cannot be found is
        // treated the same, with highlight set to null so later steps see no selection.
        if (highlight == null) {
            mIndicesToHighlight = null;
            entry = null;
        } else {

            if (mLogEnabled)
                Log.i(LOG_TAG, "Highlighted: " + highlight.toString());


            entry = mData.getEntryForHighlight(highlight);
            if (entry == null) {
                mIndicesToHighlight = null;
                highlight = null;

            } else {

                // set the indices to highlight
                mIndicesToHighlight = new Highlight[]{
                        highlight
                };
            }
        }

        // Records the new selection through the base setLastHighlighted, including the cleared
        // case.
        setLastHighlighted(mIndicesToHighlight);

        FioriSelectedDataSet dataSet = null;

        if (highlight != null) {

            // The highlighted entry's x, truncated, is used as an entry index into every series,
            // not as an x lookup. With x 2.0 selected, a series of 5 entries contributes the y of
            // its entry 2, and a series of 2 entries contributes NaN.
            int index = (int) mData.getEntryForHighlight(highlight).getX();
            int numberofDataSets = mData.getDataSetCount();
            float[] yValues = new float[numberofDataSets];

            for (int i = 0; i < numberofDataSets; i++) {

                if (index < mData.getDataSetByIndex(i).getEntryCount()) {
                    yValues[i] = mData.getDataSetByIndex(i).getEntryForIndex(index).getY();
                } else {
                    yValues[i] = Float.NaN;
                }
            }
            dataSet = new FioriSelectedDataSet(mData.getEntryForHighlight(highlight).getX(), yValues);
        }

        // Listeners are told only when callListener is true. valuesToHighlight is false when the
        // selection was cleared above.
        if (callListener && mMultiValueSelectedListener != null) {

            if (!valuesToHighlight()) {
                mMultiValueSelectedListener.onUnSelected();
            } else {
                mMultiValueSelectedListener.onMultiValuesSelected(dataSet);
            }
        }

        // The base selection listener gets the single entry and highlight, while the multi-value
        // listener above gets the per-series y values.
        if (callListener && mSelectionListener != null) {

            if (!valuesToHighlight()) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(entry, highlight);
            }
        }

        // redraw the chart
        invalidate();
    }

    /**
     * Created by getHighlightAnimator on first use and reused for every selection afterwards. Its
     * callback only posts a redraw.
     */
    private com.github.mikephil.charting.animation.ScatterChartHighlightAnimator mHighlightAnimator;

    /** Animates a selected point (its growing highlight and the popover text fading in); made when first asked for. */
    public com.github.mikephil.charting.animation.ScatterChartHighlightAnimator getHighlightAnimator() {
        if (mHighlightAnimator == null) {
            mHighlightAnimator = new com.github.mikephil.charting.animation.ScatterChartHighlightAnimator(this, animation -> postInvalidate());
        }
        return mHighlightAnimator;
    }

    @Override
    public void onDataSelected(float xPos, float yPos) {
        // Resolves the tap to the nearest entry, then measures the pixel distance from the tap to
        // that entry's point on screen.
        Entry entry = getEntryByTouchPoint(xPos, yPos);
        if (entry != null) {
            MPPointD point = getPixelForValues(entry.getX(), entry.getY(), YAxis.AxisDependency.RIGHT);
            // For example, an entry at (100, 200) and a tap at (130, 240) give sqrt(900 + 1600) =
            // 50. That is not below 50, so the selection is cleared.
            final double distance = Math.sqrt(Math.pow(point.x - xPos, 2) + Math.pow(point.y - yPos, 2));

            if (distance < TOUCH_TOLERANCE_RADIUS) {
                // Popover content and position are refreshed before deciding whether this tap
                // selects or deselects.
                getHighlightAnimator().resetAnimation();
                // The header is the entry data, which addDataSet sets to the extra object or an
                // empty string. Any other type of object there fails this cast.
                mPopover.setHeader((String) entry.getData());
                mPopover.setLine(mPopOverXValueTitle.toString(), (mPopOverXValueFormatter == null) ? Float.toString(entry.getX()) : mPopOverXValueFormatter.getFormattedValue(entry.getX()), 1);
                mPopover.setLine(mPopOverYValueTitle.toString(), (mPopOverYValueFormatter == null) ? Float.toString(entry.getY()) : mPopOverYValueFormatter.getFormattedValue(entry.getY()), 2);
                mPopover.positionPopOver((float) point.x, (float) point.y, mViewPortHandler);

                // The highlight is looked up from the entry's own pixel point, not the raw tap, so
                // nearby taps on the same point match the stored highlight and a second tap
                // toggles it off.
                Highlight highlight = getHighlightByTouchPoint((float) point.x, (float) point.y);
                Highlight[] lastHighlight = getHighlighted();
                // Only the first stored highlight is compared, since highlightValue keeps at most
                // one.
                if (lastHighlight != null && lastHighlight[0].equalTo(highlight)) {
                    highlightValue(null);
                    mPopover.setDataReady(false);

                } else {
                    highlightValue(highlight);
                    mPopover.setDataReady(true);
                    // The animation runs only on a new selection, after resetAnimation above.
                    getHighlightAnimator().animateHighLight(SELECTION_ANIMATION_DURATION, Easing.EaseInOutCirc);
                }

            } else {
                highlightValue(null);
                mPopover.setDataReady(false);
            }
        } else {
            highlightValue(null);
            mPopover.setDataReady(false);
        }

    }

    @Override
    public void onLegendTouched(float xPos, float yPos, int selectedIdx) {
        // Every legend tap first marks the popover not ready, and a negative index stops there.
        mPopover.setDataReady(false);

        if (selectedIdx < 0) {
            return;
        }
        // getData() must be non-null here, so legend taps assume data has been set, for example by
        // updateGraph.
        int totalDataSets = getData().getDataSetCount();
        FioriLegendBuffer legendBuffer = ((FioriLegendRenderer) getLegendRenderer()).getLegendBuffer();
        legendBuffer.exclusiveAdd(selectedIdx);

        // If more than one item is selected after the add, all are cleared and only selectedIdx is
        // added back.
        if (legendBuffer.getSelectedCount() > 1) {
            legendBuffer.removeAllSelected();
            legendBuffer.exclusiveAdd(selectedIdx);
        }

        // Selected series get alpha 204 and the others 51. With three series and index 1 as the
        // only selection, series 0 and 2 dim.
        for (int dataSetindex = 0; dataSetindex < totalDataSets; dataSetindex++) {

            if (legendBuffer.isSelectedItem(dataSetindex)) {
                ((FioriScatterDataSet) getScatterData().getDataSetByIndex(dataSetindex)).setAlpha(SELECTED_ALPHA);
            } else {
                ((FioriScatterDataSet) getScatterData().getDataSetByIndex(dataSetindex)).setAlpha(UNSELECTED_ALPHA);
            }
        }
        // updateGraph then rebuilds the data from the same series objects, keeping these alphas,
        // and clears any highlight.
        updateGraph();
    }

    @Override
    public void calculateOffsets() {

        // With a custom viewport the offsets are left alone, but the matrices at the end are still
        // rebuilt.
        if (!mCustomViewPortEnabled) {
            float offsetLeft = 0f;
            float offsetRight = 0f;
            float offsetTop = 0f;
            float offsetBottom = 0f;

            // Starts from the legend's space on each side, then adds axis labels, title gaps,
            // extra offsets and the x-axis title.
            calculateLegendOffsets(mOffsetsBuffer);
            offsetLeft += mOffsetsBuffer.left;
            offsetTop += mOffsetsBuffer.top;
            offsetRight += mOffsetsBuffer.right;
            offsetBottom += mOffsetsBuffer.bottom;

            // offsets for y-labels
            if (mAxisLeft.needsOffset()) {
                // Label width is added only for an axis that needs an offset, such as the one
                // enabled by setYAxisToLeft or setYAxisToRight.
                offsetLeft += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft.getPaintAxisLabels());
            }


            if (mAxisRight.needsOffset()) {
                offsetRight += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());
            }

            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {

                // The label height already includes the axis y offset, and the position decides
                // which edge gets it; BOTH_SIDED adds it to both.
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

            // offset for chart title

            offsetTop += Utils.convertDpToPixel(GAP_BEFORE_TITLE);
            // Both title gaps go on top whether or not a title is set: 32dp + 16dp, which is 96px
            // at density 2.
            offsetTop += Utils.convertDpToPixel(GAP_AFTER_TITLE);
            offsetTop += getExtraTopOffset();
            offsetRight += getExtraRightOffset();
            offsetBottom += getExtraBottomOffset();
            offsetLeft += getExtraLeftOffset();

            // offset for x-axis title
            RectF xaxistitle = mXAxisLabelRenderer.calculateOffsetBounds();
            // Reserved from the renderer's bounds unconditionally, whether or not mXAxisLabel is
            // set.
            offsetBottom += (xaxistitle.bottom - xaxistitle.top);

            // The axis y offset is added again here. At density 2 with no extra offset: a legend
            // bottom of 40, label height 20 plus y offset 5, title bounds of 30, then 5 more gives
            // 40 + 25 + 30 + 5 = 100px.
            offsetBottom += mXAxis.getYOffset();

            float minOffset = Utils.convertDpToPixel(mMinOffset);

            // Each side is at least mMinOffset dp in pixels. For example, a 15dp minimum at
            // density 2 lifts a computed left offset of 10px to 30px.
            mViewPortHandler.restrainViewPort(Math.max(minOffset, offsetLeft), Math.max(minOffset, offsetTop), Math.max(minOffset, offsetRight), Math.max(minOffset, offsetBottom));

            if (mLogEnabled) {
                Log.i(LOG_TAG, "offsetLeft: " + offsetLeft + ", offsetTop: " + offsetTop + ", offsetRight: " + offsetRight + ", offsetBottom: " + offsetBottom);
                Log.i(LOG_TAG, "Content: " + mViewPortHandler.getContentRect().toString());
            }
        }

        // The offset matrices are prepared before the value-to-pixel matrices, and both steps run
        // even with a custom viewport.
        prepareOffsetMatrix();
        prepareValuePxMatrix();
    }

}
