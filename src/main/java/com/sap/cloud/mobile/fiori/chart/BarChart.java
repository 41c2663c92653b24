package com.sap.cloud.mobile.fiori.chart;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.LayoutDirection;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.buffer.FioriLegendComponent;
import com.github.mikephil.charting.charts.FioriHorizontalBarChart;
import com.github.mikephil.charting.components.FioriLegend;
import com.github.mikephil.charting.components.FioriYAxis;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.FioriSelectedDataSet;
import com.github.mikephil.charting.formatter.FioriLegendValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.HorizontalBarHighlighter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.FioriMultiValueSelectedListener;
import com.github.mikephil.charting.renderer.FioriHorizontalBarChartRenderer;
import com.github.mikephil.charting.renderer.FioriLegendRenderer;
import com.github.mikephil.charting.renderer.FioriXAxisRendererHorizontalBarChart;
import com.github.mikephil.charting.renderer.FioriYAxisRendererHorizontalBarChart;
import com.github.mikephil.charting.utils.FioriTransformerHorizontalBarChart;
import com.github.mikephil.charting.utils.HorizontalViewPortHandler;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.material.color.MaterialColors;
import com.sap.cloud.mobile.fiori.common.Utility;
import com.sap.cloud.mobile.fiori.moments.MomentsLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A horizontal bar chart that visually displays data using horizontal bars. The length of the bar is proportional
 * to the value it is showing.
 * <p/>
 * <pre>
 * The following example demonstrates how to programmatically instantiate
 * horizontal bar chart and set data:
 *
 *    BarChart hBarChart = new BarChart(getContext());
 *
 *    // Add X axis labels
 *    List <String> xSet = Arrays.asList("Label A","Label B","Label C");
 *    hBarChart.setXLabels(xSet);
 *
 *    // Add values and set label for legend
 *    float[] hbc1 = {1f, 2f, 3f};
 *    hBarChart.addDataSet(hbc1, "Cat A");
 *
 *    //  Update chart
 *    hBarChart.updateGraph();
 *
 * </pre>
 * Alternatively, the bar chart can be inflated in xml:
 * <pre>
 *     &lt;com.sap.cloud.mobile.fiori.chart.BarChart
 *          android:layout_width="match_parent"
 *          android:layout_height="match_parent"
 *          app:xlabel="Index"
 *          app:ylabel="Values" /&gt;
 * </pre>
 * This view can be customized using the following xml attributes
 *
 * <p>
 * <dt><b>{@code xlabel}</b>
 * <dd>Can configure label for x axis. It should be a string type.
 * <dt><b>{@code ylabel}</b>
 * <dd>Can configure label for y axis. It should be a string type.
 * <dt><b>{@code chartlabelfont}</b>
 * <dd>Can configure the font family for labels. It should be a string type.
 * <dt><b>{@code legendenabled}</b>
 * <dd>Can configure the view to enable or disable legends. This should be boolean type.
 * <dt><b>{@code legendOrientation}</b>
 * <dd>Can configure the orientation of the legend.
 * <dt><b>{@code inChartCard}</b>
 * <dd>Indicates whether the chart is shown inside a chart card. This should be boolean type.
 * <dt><b>{@code legendalignment}</b>
 * <dd>Can configure the alignment of legends in bar chart. Possible values in enum are center, right and left
 * <dt><b>{@code headline_text}</b>
 * <dd>Can configure the text to be displayed as headline in the moment view when the data is absent.
 * <dt><b>{@code sub_headline_text}</b>
 * <dd>Can configure the text to be displayed as sub headline in the moment view when the data is absent.
 * </p>
 */
public class BarChart extends FioriHorizontalBarChart implements FioriMultiValueSelectedListener {

    /**
     * Gap between adjacent bars calculated as percent of total bar width of a data set.
     */
    public static final float BAR_SPACE_RATIO = 0.160f;

    /**
     * Bar width as a ratio of the width available to a data set.
     */
    public static final double BAR_WIDTH_RATIO = 0.84f;

    /**
     * Space between adjacent groups of bars calculated as percent of total data set
     * (of which there are more than one set for a group of bars).
     */
    private static final float GROUP_SPACE = .33f;

    /**
     * Ratio of space between bars for a data set to sum of widths of all the bars in a data set.
     */
    public static final float BAR_ENTRY_SPACE_ADJUST_FACTOR = 0.5f;

    /**
     * Offset of the start/left of the data set entry as a factor of total group width
     */
    public static final float DATA_INDEX_ADJ_FACTOR = 0.5f;

    /**
     * Default mFormSize of the data set.
     */
    public static final float DEFAULT_FORM_SIZE = 10.0f;

    /**
     * Divisor for default zoom display in single data case
     */
    public static final float DEFAULT_SINGLE_DATA_ZOOM_FACTOR = 12.6f;

    /**
     * Must stay equal to GROUP_SPACE. The per-set share below is derived from this value, and the
     * group width is derived from GROUP_SPACE. Only when they match do the bars, the spaces and
     * the group gap add up to exactly one x unit per group.
     */
    public static final float DEFAULT_GROUP_SPACE = 0.33f;

    /**
     * Divisor for default zoom display in multi data case
     */
    public static final double DEFAULT_MULTI_DATA_ZOOM_FACTOR = 6.6666666666667f;

    /**
     * Constant index to indicate non-availability of alignment value
     * Value should be just outside of range for the values set in
     * LegendAlignment enumeration
     */
    public static final int UNDEFINED_ALIGNMENT_VALUE = 3;

    /**
     * Length of a dash line stroke.
     */
    public static final float DASH_LINE_STROKE_DP = 1f;

    /**
     * Gap between successive dash line strokes.
     */
    public static final float DASH_LINE_STROKE_GAP_DP = 2f;

    /**
     * Width of Grid line.
     */
    public static final float GRID_LINE_WIDTH = 1f;

    /**
     * Line alpha value applied to paints for vertical and horizontal drawing of lines.
     */
    public static final int GRAPH_ALPHA = 50;

    /**
     * Drawing attribute constant
     */
    public static final int GRAPH_SPACING = 5;

    /**
     * Minimum width of the right axis
     */
    public static final float MIN_WIDTH = 1;

    /**
     * Offset for Header with respect to empty row added above.
     */
    public static final int OFFSET_BEFORE_HEADER = 5;

    /**
     * Offset between sections
     */
    public static final int OFFSET_AFTER_HEADER = 9;

    /**
     * Set true in init. When true, updateGraph applies a scale derived from the entry count.
     */
    private boolean mDefaultZoomEnabled;

    /**
     * Paint for the debug grid sheet
     */
    private final Paint mGraphPaint = new Paint();

    /**
     * If true, draws a debug grid sheet behind the chart.
     */
    private static boolean mDebugEnabled = false;

    /**
     * Selected multi-value data listener
     */
    private FioriMultiValueSelectedListener mMultiValueSelectedListener;

    /**
     * Selected data listener
     */
    private FioriDataSelectedListener dataSelectedListener;

    /**
     * Moment Layout to display when there is no data
     */
    private MomentsLayout mMomentLayout;

    /**
     * List of X labels
     */
    private List<String> mXLabelsStrings;

    /**
     * List of Y labels
     */
    private List<String> mYLabelsStrings;

    /**
     * This list holds data for bars in the horizontal bar chart.
     */
    private List<IBarDataSet> mDataSetHolder;

    /**
     * When true, the default zoom in updateGraph is halved.
     */
    private boolean isTablet;

    /**
     * Read only from XML. When true, the default zoom is halved as on tablets.
     */
    private boolean inChartCard;

    /**
     * Holds summary for each data set of the horizontal bar chart.
     */
    private Map<String, String> legendSummary;

    /**
     * Holds summary header string
     */
    private String legendSummaryHeader;

    /**
     * Array color for data sets in bar chart
     */
    private int[] mColorArray;
    /**
     * Flag to indicate if negative data values are present
     */
    private boolean negativeDataPresent;

    public static final String PMD_SINGULAR_FIELD = "PMD.SingularField";

    /**
     * @param context The context
     * @param attrs   The attributes of the XML tag
     */
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before extractCustomAttributes, which writes to the mMomentLayout created here.
        initItems(context);

        // Get the attributes
        extractCustomAttributes(context, attrs, 0);
    }

    /**
     * @param context  The context
     * @param attrs    The attributes of the XML tag
     * @param defStyle The default style
     */
    public BarChart(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        initItems(context);

        // Get the attributes
        extractCustomAttributes(context, attrs, defStyle);

    }

    /**
     * No attributes are read on this path. The headline texts stay unset, inChartCard stays false,
     * the legend stays enabled and vertical, and the legend alignment is left as the renderer
     * holds it.
     */
    public BarChart(Context context) {
        super(context);

        initItems(context);

    }

    /**
     * Initializes the graph. Changes are to be added here for any global components
     * turned off/set to default that are not to be exposed to the developer.
     */
    @Override
    protected void init() {
        // The base components are built first and then replaced. Each renderer below takes the
        // transformer, legend or axis created just before it, so the order of these assignments
        // matters.
        super.init();
        setNoDataText(getContext().getString(R.string.no_data_string));
        ((HorizontalViewPortHandler) mViewPortHandler).setYAxisInverted(true);
        mLegend = new FioriLegend();
        mLegendRenderer = new FioriLegendRenderer(mViewPortHandler, mLegend, this);
        mLeftAxisTransformer = new FioriTransformerHorizontalBarChart(mViewPortHandler, false, true);
        mRightAxisTransformer = new FioriTransformerHorizontalBarChart(mViewPortHandler, false, true);
        mRenderer = new FioriHorizontalBarChartRenderer(this, mAnimator, mViewPortHandler);
        setHighlighter(new HorizontalBarHighlighter(this));
        mAxisLeft = new FioriYAxis(YAxis.AxisDependency.LEFT);
        // initItems later disables the left axis again. Only the right axis keeps drawing its
        // labels and grid.
        mAxisLeft.setEnabled(true); //left axis required to display labels, but it should be invisible in UI
        mAxisRight = new FioriYAxis(YAxis.AxisDependency.RIGHT);
        mAxisRight.setEnabled(true); //right axis required to display labels, but it should be invisible in UI
        mAxisRendererLeft = new FioriYAxisRendererHorizontalBarChart(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new FioriYAxisRendererHorizontalBarChart(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new FioriXAxisRendererHorizontalBarChart(mViewPortHandler, mXAxis, mLeftAxisTransformer, this);
        mXAxis.setEnabled(true); //XAxis required to display labels, but it should be invisible in UI
        mXAxis.setDrawAxisLine(false);

        //Enable default zoom
        mDefaultZoomEnabled = true;
    }

    /**
     * Sets the default zooming of graph.
     *
     * @param defaultZoom true if graph is to be zoomed at default values
     */
    public void setDefaultZoomEnabled(final boolean defaultZoom) {
        // Takes effect on the next updateGraph.
        mDefaultZoomEnabled = defaultZoom;
    }

    /**
     * Returns the default zooming state of the graph.
     */
    public boolean isDefaultZoomEnabled() {
        return mDefaultZoomEnabled;
    }

    /**
     * Controls drawing of the debug grid sheet. Default value is false.
     *
     * @param debugEnabled True if the debug grid sheet is to be drawn
     */
    @SuppressWarnings(PMD_SINGULAR_FIELD)
    public static void setDebugEnabled(boolean debugEnabled) {
        // Static, so this switches the debug grid for every BarChart instance at once.
        mDebugEnabled = debugEnabled;
    }

    /**
     * Sets the alignment of the legend drawn in graph. The alignment can be configured
     * in BarChart via xml attribute {@code legendalignment} or via this method.
     * <p>
     * For example, code to align legend of horizontal bar chart at center:
     * </p>
     * <pre>
     *      barChart.setLegendAlignment(FioriLegendComponent.ALIGNMENT.CENTER)
     * </pre>
     *
     * @param legendAlignment Legend alignment enumeration.{@link FioriLegendComponent.ALIGNMENT}
     *                        Possible values in enum are {@code center}, {@code right} and {@code left}
     */
    public void setLegendAlignment(final FioriLegendComponent.ALIGNMENT legendAlignment) {

        ((FioriLegendRenderer) getLegendRenderer()).getLegendBuffer()
                .setLegendComponentAlignment(legendAlignment);

        // Rebuilds the chart. During construction there is no data yet, so this only resets zoom
        // and offsets.
        updateGraph();
    }

    /**
     * Entry point to retrieve custom properties of BarChart
     * from the attribute set extracted from XML document.
     *
     * @param context  The context
     * @param attrs    Attribute set
     * @param defStyle style
     */
    private void extractCustomAttributes(Context context, AttributeSet attrs, int defStyle) {

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Chart,
                defStyle, 0);
        TypedArray moment = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Moment,
                defStyle, 0);

        mMomentLayout.setHeadline(moment.getString(R.styleable.Moment_headline_text));
        mMomentLayout.setSubheadline(moment.getString(R.styleable.Moment_sub_headline_text));

        setXAxisLabel(a.getString(R.styleable.Chart_xlabel));
        setYAxisLabel(a.getString(R.styleable.Chart_ylabel));
        setLegendEnabled(a.getBoolean(R.styleable.Chart_legendenabled, true));

        // Only ordinal 1 (VERTICAL in the LegendOrientation enum) gives a vertical legend. Any
        // other value gives horizontal, and the default is vertical.
        setLegendOrientation((a.getInt(R.styleable.Chart_legendOrientation, Legend.LegendOrientation.VERTICAL.ordinal()) == 1) ?
                Legend.LegendOrientation.VERTICAL : Legend.LegendOrientation.HORIZONTAL);

        inChartCard = a.getBoolean(R.styleable.Chart_inChartCard, false);
        // An absent attribute keeps the F72 font that initItems set. Because this runs after
        // initItems, a given family replaces it on the X label renderer and the moment layout, but
        // not on the axes or the legend.
        String fontFamily = a.getString(R.styleable.Chart_chartlabelfont);
        Typeface font = fontFamily == null ? ResourcesCompat.getFont(context, R.font.f72_regular)
                : Typeface.create(fontFamily, Typeface.NORMAL);
        setNoDataTextTypeface(font);
        setAxisLabelFont(font);

        // 0 is left and 1 is center. Anything else, including the absent default of 3, aligns
        // right.
        switch (a.getInt(R.styleable.Chart_legendalignment, UNDEFINED_ALIGNMENT_VALUE)) {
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

        mMomentLayout.setTypeFace(font);
    }

    /**
     * Sets y axis label.
     *
     * @param mChartTitle y label for the bar chart
     */
    @Override
    public final void setYAxisLabel(final String mChartTitle) {
        super.setYAxisLabel(mChartTitle);
        this.mChartTitle = mChartTitle;
    }

    /**
     * Initializes the variables
     *
     * @param context The Context in which chart is being inflated
     */
    private void initItems(Context context) {

        // Eleven palette colours. Each one is taken from the theme attribute, with the colour
        // resource as the fallback when the theme does not define it.
        mColorArray = new int[]{MaterialColors.getColor(context,
                R.attr.sap_fiori_color_qualitative_1,
                context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_1, null)),

                MaterialColors.getColor(context,
                        R.attr.sap_fiori_color_qualitative_2,
                        context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_2, null)),

                MaterialColors.getColor(context,
                        R.attr.sap_fiori_color_qualitative_3,
                        context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_3, null)),

                MaterialColors.getColor(context,
                        R.attr.sap_fiori_color_qualitative_4,
                        context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_4, null)),

                MaterialColors.getColor(context,
                        R.attr.sap_fiori_color_qualitative_5,
                        context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_5, null)),

                MaterialColors.getColor(context,
                        R.attr.sap_fiori_color_qualitative_6,
                        context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_6, null)),

                MaterialColors.getColor(context,
                        R.attr.sap_fiori_color_qualitative_7,
                        context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_7, null)),

                MaterialColors.getColor(context,
                        R.attr.sap_fiori_color_qualitative_8,
                        context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_8, null)),

                MaterialColors.getColor(context,
                        R.attr.sap_fiori_color_qualitative_9,
                        context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_9, null)),

                MaterialColors.getColor(context,
                        R.attr.sap_fiori_color_qualitative_10,
                        context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_10, null)),

                MaterialColors.getColor(context,
                        R.attr.sap_fiori_color_qualitative_11,
                        context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_11, null))};

        // Initialize the moment layout
        mMomentLayout = new MomentsLayout(context, mInfoPaint);
        // The image shown in place of the chart while there is no data.
        mMomentLayout.setImage(com.sap.cloud.mobile.fiori.R.drawable.img_moments_scene_unabletoload);

        legendSummary = new HashMap<>();
        legendSummaryHeader = null;
        dataSelectedListener = null;

        setMinOffset(0f);
        setBackgroundColor(Color.TRANSPARENT);
        setGradientShadeColor(MaterialColors.getColor(context,
                R.attr.sap_fiori_color_background,
                context.getResources().getColor(R.color.sap_ui_background_color, null)));
        getAxisLeft().setEnabled(false);
        getAxisLeft().setGridDashedLine(new DashPathEffect(new float[]{Utils.convertDpToPixel(DASH_LINE_STROKE_DP),
                Utils.convertDpToPixel(DASH_LINE_STROKE_GAP_DP)}, 0f));
        getAxisRight().setGridDashedLine(new DashPathEffect(new float[]{Utils.convertDpToPixel(DASH_LINE_STROKE_DP),
                Utils.convertDpToPixel(DASH_LINE_STROKE_GAP_DP)}, 0f));

        getAxisLeft().setGridLineWidth(GRID_LINE_WIDTH);
        getAxisRight().setGridLineWidth(GRID_LINE_WIDTH);
        getAxisLeft().setDrawZeroLine(true);
        getAxisRight().setDrawZeroLine(true);
        getAxisLeft().setZeroLineColor(MaterialColors.getColor(context,
                R.attr.sap_fiori_color_section_divider,
                context.getResources().getColor(R.color.sap_ui_list_border_color, null)));
        getAxisRight().setZeroLineColor(MaterialColors.getColor(context,
                R.attr.sap_fiori_color_section_divider,
                context.getResources().getColor(R.color.sap_ui_list_border_color, null)));
        getAxisLeft().setGridColor(MaterialColors.getColor(context,
                R.attr.sap_fiori_color_section_divider,
                context.getResources().getColor(R.color.sap_ui_list_border_color, null)));
        getAxisRight().setGridColor(MaterialColors.getColor(context,
                R.attr.sap_fiori_color_section_divider,
                context.getResources().getColor(R.color.sap_ui_list_border_color, null)));
        getAxisLeft().setAxisLineColor(Color.TRANSPARENT);
        getAxisRight().setAxisLineColor(Color.TRANSPARENT);
        getXAxis().setDrawGridLines(false);
        getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        getAxisRight().setEnabled(true);
        getAxisRight().setMinWidth(MIN_WIDTH);//This specific to horizontal bar chart to control width of space taken by labels(set max label width 'setMaxLabelLimit()')
        getAxisLeft().setZeroLineWidth(GRID_LINE_WIDTH);
        getAxisRight().setZeroLineWidth(GRID_LINE_WIDTH);
        getAxisLeft().setAxisLineWidth(GRID_LINE_WIDTH);
        //Disable description
        getDescription().setEnabled(false);
        getLegend().setForm(Legend.LegendForm.CIRCLE);
        setClipValuesToContent(true);

        // Add the listener for the bars
        setMultiValueSelectedListener(this);

        // Alter some of the default axis values
        getXAxis().setGranularity(1f);
        // Granularity 1 keeps one label per unit-wide slot, and centring puts it in the middle of
        // the slot.
        getXAxis().setCenterAxisLabels(true);

        // Align the legend to the top left
        getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        getLegend().setOrientation(Legend.LegendOrientation.VERTICAL);
        getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.TOP_LEFT);

        // Gets the typeface needs to be set according to specification
        Typeface typeface = ResourcesCompat.getFont(context, R.font.f72_regular);
        setAxisLabelFont(typeface);
        getXAxis().setTypeface(typeface);
        getXAxis().setTextColor(MaterialColors.getColor(context,
                R.attr.sap_fiori_color_t2,
                context.getResources().getColor(R.color.sap_ui_neutral_text, null)));
        getXAxis().setAxisLineColor(MaterialColors.getColor(context,
                R.attr.sap_fiori_color_t2,
                context.getResources().getColor(R.color.sap_ui_content_non_interactive_icon_color, null)));
        getXAxis().setTextSizeInPixel(getResources().getDimension(R.dimen.overline_text_size));

        // Alter the x axis label renderer
        getXAxisLabelRenderer().setFont(typeface);
        getXAxisLabelRenderer().setColor(MaterialColors.getColor(context,
                R.attr.sap_fiori_color_t2,
                context.getResources().getColor(R.color.sap_ui_neutral_text, null)));
        getXAxisLabelRenderer().setTextSize(getResources().getDimension(R.dimen.caption_text_size));
        float lineHeight = getResources().getDimension(R.dimen.overline_line_height);
        float textSize = getResources().getDimension(R.dimen.overline_text_size);
        // The gap between label lines is the line height minus the text size. A 16 px line height
        // with 10 px text leaves 6 px.
        float lineSpacing = lineHeight - textSize;
        getXAxisLabelRenderer().setLineSpacing(lineSpacing);
        getXAxisLabelRenderer().setLetterSpacing(Utility.getFloat(getResources(), R.string.caption_letter_spacing));

        // Set the default font and text size for the legend and axes labels
        getAxisLeft().setTypeface(typeface);
        getAxisRight().setTypeface(typeface);
        getAxisLeft().setTextColor(MaterialColors.getColor(context,
                R.attr.sap_fiori_color_t2,
                context.getResources().getColor(R.color.sap_ui_neutral_text, null)));
        getAxisRight().setTextColor(MaterialColors.getColor(context,
                R.attr.sap_fiori_color_t2,
                context.getResources().getColor(R.color.sap_ui_neutral_text, null)));
        getAxisLeft().setTextSizeInPixel(getResources().getDimension(R.dimen.overline_text_size));
        getAxisRight().setTextSizeInPixel(getResources().getDimension(R.dimen.overline_text_size));
        getLegend().setTextSizeInPixel(getResources().getDimension(R.dimen.overline_text_size));
        getLegend().setTypeface(typeface);
        getLegend().setXOffset(0f);
        getLegend().setYEntrySpace(1f);
        ((FioriLegend) getLegend()).setSpaceBeforeHeader(OFFSET_BEFORE_HEADER);
        ((FioriLegend) getLegend()).setSpaceAfterHeader(OFFSET_AFTER_HEADER);

        ((FioriLegendRenderer) getLegendRenderer()).setLegendTextLetterSpacing(Utility.getFloat(getResources(), R.string.caption_letter_spacing));
        ((FioriLegendRenderer) getLegendRenderer()).setLegendHeaderTextColor(MaterialColors.getColor(context,
                R.attr.sap_fiori_color_t1,
                context.getResources().getColor(R.color.sap_ui_field_text_color, null)));
        ((FioriLegendRenderer) getLegendRenderer()).setLegendHeaderTextPixelSize(getResources().getDimension(R.dimen.body2_text_size));
        ((FioriLegendRenderer) getLegendRenderer()).setLegendLabelTextColor(MaterialColors.getColor(context,
                R.attr.sap_fiori_color_t2,
                context.getResources().getColor(R.color.sap_ui_neutral_text, null)));
        ((FioriLegendRenderer) getLegendRenderer()).setLegendLabelTextPixelSize(getResources().getDimension(R.dimen.caption_text_size));
        ((FioriLegendRenderer) getLegendRenderer()).setLegendSelectedDataColor(MaterialColors.getColor(context,
                R.attr.sap_fiori_color_t1,
                context.getResources().getColor(R.color.sap_ui_field_text_color, null)));
        ((FioriLegendRenderer) getLegendRenderer()).setLegendSelectedDataTextPixelSize(getResources().getDimension(R.dimen.subtitle1_text_size));
        ((FioriLegendRenderer) getLegendRenderer()).setSummaryTextColor(MaterialColors.getColor(context,
                R.attr.sap_fiori_color_t2,
                context.getResources().getColor(R.color.sap_ui_neutral_text, null)));

        // Only the LTR branch sets left-aligned label paints. onRtlPropertiesChanged repeats this
        // logic and must be kept in step with it.
        if (getLayoutDirection() == LayoutDirection.LTR) {
            getLegend().setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
            getLegendRenderer().getLabelPaint().setTextAlign(Paint.Align.LEFT);
            ((FioriLegendRenderer) getLegendRenderer()).getLegendRangeLabelPaint().setTextAlign(Paint.Align.LEFT);
        } else {
            getLegend().setDirection(Legend.LegendDirection.RIGHT_TO_LEFT);
        }

        // disable pinch-zoom
        setScaleEnabled(false);

        isTablet = Utility.isTablet(context);
        mMomentLayout.setTypeFace(typeface);

    }

    /**
     * Sets the data selected listeners;
     *
     * @param dataSelectedListener the listener to be set
     */
    public void setDataSelectedListener(final FioriDataSelectedListener dataSelectedListener) {
        this.dataSelectedListener = dataSelectedListener;
    }

    /**
     * Sets the multi value data listeners;
     *
     * @param selectedListener the listener to be set
     */
    public void setMultiValueSelectedListener(final FioriMultiValueSelectedListener selectedListener) {

        // initItems registers the chart itself here. A different listener replaces it, so
        // onMultiValuesSelected of this chart no longer runs. The legend then stops showing the
        // selected values, and the data-selected listener gets no callbacks.
        this.mMultiValueSelectedListener = selectedListener;
    }

    /**
     * Resets the zoom level of chart
     */
    @Override
    public void resetZoom() {
        mViewPortHandler.resetZoom(mZoomMatrixBuffer);
        mZoomMatrixBuffer.reset();
        mViewPortHandler.refresh(mZoomMatrixBuffer, this, false);
        calculateOffsets();

        postInvalidate();
    }

    /**
     * Add legend summary header to be displayed in legend of graph.Pass null if no summary header is to be displayed.
     *
     * @param summaryHeader The summary Header.
     */
    public void addLegendSummaryHeader(final String summaryHeader) {
        // Applied to the legend on the next updateGraph.
        this.legendSummaryHeader = summaryHeader;
    }

    /**
     * Adds values to be plotted together with a summary shown under the legend label of the data set.
     *
     * @param dataSet Data set to be added. The legend summary is corresponding to the data set.
     * @param label   Label to be displayed in legend to be associated with the data set
     * @param summary Summary under configured legend label.
     */
    public void addDataSet(final float dataSet[], final String label, final String summary) {
        // Summaries are keyed by label, so a later data set with the same label overwrites the
        // earlier summary.
        this.addDataSet(dataSet, label);
        legendSummary.put(label, summary);
    }

    /**
     * Adds  values to be plotted
     *
     * @param dataSet Array of values; negative values are allowed
     * @param label   Legend Label for the data set added
     */
    public void addDataSet(final float[] dataSet, final String label) {

        // Null or empty values, or a null label, are dropped without effect except for a debug
        // log.
        if (dataSet == null || dataSet.length == 0 || label == null) {
            if (isLogEnabled()) {
                Log.d("BarChart: ", "Invalid input value for addDataSet");
            }
            return;
        }

        if (mDataSetHolder == null) {
            mDataSetHolder = new ArrayList<>();
        }

        List<BarEntry> valuesEntries = new ArrayList<>();
        for (int index = 0; index < dataSet.length; index++) {

            // Once any value below zero is seen, the flag stays true for all later sets until
            // resetDataSet clears it.
            if (!negativeDataPresent) {
                negativeDataPresent = (dataSet[index] < 0);
            }

            // Each value sits at the centre of a unit-wide slot: index 2 is plotted at x = 2.5.
            BarEntry entry = new BarEntry(index + DATA_INDEX_ADJ_FACTOR, dataSet[index]);
            valuesEntries.add(entry);
        }

        BarDataSet set = new BarDataSet(valuesEntries, label);
        set.setFormSize(DEFAULT_FORM_SIZE);
        // Colours cycle through the 11 palette entries by insertion order, so the 12th set reuses
        // the first colour.
        set.setColor(mColorArray[mDataSetHolder.size() % mColorArray.length]);
        mDataSetHolder.add(set);
    }

    /**
     * Removes all summary and data.
     */
    public void resetDataSet() {

        //Reset summary
        legendSummary.clear();
        legendSummaryHeader = null;

        //Reset data
        setData(null);
        negativeDataPresent = false;
        mDataSetHolder = null;

        updateGraph();
    }


    /**
     * Populates values, and display
     */
    public void updateGraph() {

        // zoom() scales relative to the current matrix. The reset must come first, or every
        // updateGraph call would multiply the previous default zoom again.
        resetZoom();

        if (mDataSetHolder == null) {
            notifyDataSetChanged();
            return;
        }

        //Handover data for rendering
        BarData dataObject = new BarData(mDataSetHolder);
        dataObject.setValueFormatter(new LargeValueFormatter());
        setData(dataObject);

        // Bars start from zero unless a negative value exists. In that case both value axes
        // compute their own minimum so that negative bars fit.
        getXAxis().setAxisMinimum(0f);
        if (!negativeDataPresent) {
            getAxisLeft().setAxisMinimum(0f);
            getAxisRight().setAxisMinimum(0f);
        } else {
            getAxisLeft().resetAxisMinimum();
            getAxisRight().resetAxisMinimum();
        }

        // Width available to each data set within a group
        final float groupSpace = ((1f - DEFAULT_GROUP_SPACE) / ((float) mDataSetHolder.size()));

        // This is an integer division of all entries by the set count. Sets of unequal length give
        // the floored average: sets of 3 and 4 entries give 7 / 2 = 3.
        int entryCount = dataObject.getEntryCount() / dataObject.getDataSetCount();
        getXAxis().setAxisMinimum(0f);

        // The bar takes 84% of its set's share and the bar space takes the other 16%. With one set
        // the bar is 0.67 × 0.84 ≈ 0.5628 wide.
        getBarData().setBarWidth((float) (groupSpace * BAR_WIDTH_RATIO));

        // getGroupWidth returns (barWidth + barSpace) × data-set count + GROUP_SPACE, so each
        // group spans one x unit and the axis maximum equals entryCount. With 2 sets, the per-set
        // share is 0.335, the bar is 0.2814 and the space is 0.0536. (0.2814 + 0.0536) × 2 + 0.33
        // = 1.0.
        getXAxis().setAxisMaximum(entryCount * getBarData().getGroupWidth(GROUP_SPACE, groupSpace * BAR_SPACE_RATIO));

        // Centre the labels in the group and group the bars
        getXAxis().setCenterAxisLabels(true);

        // A single set is not regrouped. Its entries keep x = index + 0.5, the centre of each
        // unit-wide slot. With several sets, groupBars starting at 0 places group i in [i, i + 1).
        if (mDataSetHolder.size() > 1) {
            groupBars(0f, GROUP_SPACE, groupSpace * BAR_SPACE_RATIO);
        }

        dataObject.setDrawValues(false);   // Cannot be done until the data is set
        getData().notifyDataChanged();

        //show 2x when in tablet , when in chart card or when landscape mode
        boolean isLandScape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Tablets and chart cards halve the default zoom, so twice as many groups are visible at
        // once.
        float zoomDivisor = (isTablet || inChartCard) ? 2f : 1f;

        final int MULTIPLIER = 2;
        // zoom at 'mDefaultZoomEnabled' = true
        if (mDefaultZoomEnabled) {
            if (dataObject.getDataSetCount() == 1) {
                // Single set: the scale is the entry count (doubled in landscape) / 12.6 /
                // zoomDivisor. With 25 entries on a portrait phone this is about 1.98. On a tablet
                // or in a chart card it is about 0.99.
                zoom(1f,
                        ((dataObject.getEntryCount() * ((isLandScape) ? MULTIPLIER : 1)) / DEFAULT_SINGLE_DATA_ZOOM_FACTOR / zoomDivisor),
                        0f, 0f);
            } else {
                // Several sets: the scale is entries per set (doubled in landscape) / 6.667 /
                // zoomDivisor. Three sets of 20 entries in portrait on a phone give 60 / 3 / 6.667
                // = 3.0.
                zoom(1f,
                        ((dataObject.getEntryCount() * ((isLandScape) ? MULTIPLIER : 1)) / dataObject.getDataSetCount() / (float) DEFAULT_MULTI_DATA_ZOOM_FACTOR / zoomDivisor),
                        0f, 0f);
            }
        }

        ((FioriLegend) getLegend()).setSummaryInfo((HashMap<String, String>) legendSummary, legendSummaryHeader);
        notifyDataSetChanged();
    }

    /**
     * Handles events for multiple bars in chart.
     *
     * @param selectedData Y values selected
     */
    @Override
    public void onMultiValuesSelected(FioriSelectedDataSet selectedData) {

        // Update and draw the labels
        ((FioriLegendRenderer) getLegendRenderer()).setSelectedMultiValueData(selectedData);

        if (dataSelectedListener != null) {

            dataSelectedListener.onDataSelected(selectedData);
        }
    }

    /**
     * Clears the selection.
     */
    @Override
    public void onUnSelected() {

        //Reset the selected data;
        ((FioriLegendRenderer) getLegendRenderer()).setSelectedMultiValueData(null);
    }

    /**
     * Sets the Y labels. These Strings should be sorted in the same order as they are to be displayed
     *
     * @param labels the list of labels for y values
     */
    public void setYLabels(final List<String> labels) {
        if (labels == null) {
            return;
        }

        // Wraps the caller's list without copying it. Later changes to that list show up in the
        // labels.
        mYLabelsStrings = Collections.unmodifiableList(labels);

        // Add the labels to the left axis
        getAxisLeft().setLabelCount(labels.size(), true);
        getAxisLeft().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float p_value) {

                if (mYLabelsStrings == null) {
                    return Float.toString(p_value);
                }

                int count = mYLabelsStrings.size();
                if (count == 0) {
                    return Float.toString(p_value);
                }
                // Maps a value to a label index by its share of the chart range. With 5 labels and
                // range 0..100: a value of 40 gives index 2. A value of 0 gives index 0 and 100
                // gives index 5, and both show "".
                int i = (int) ((p_value - getYChartMin()) * count / (getYChartMax() - getYChartMin()));
                if (i > 0 && i < count) {
                    return mYLabelsStrings.get(i);
                } else {
                    return "";
                }
            }
        });

        // Add the labels to the right axis
        getAxisRight().setLabelCount(labels.size(), true);
        getAxisRight().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float p_value) {

                if (mYLabelsStrings == null) {
                    return Float.toString(p_value);
                }

                int count = mYLabelsStrings.size();
                if (count == 0) {
                    return Float.toString(p_value);
                }
                // Scales by count - 1 rather than count. With 5 labels and range 0..100, a value
                // of 100 gives index 4 and 40 gives index 1, and 0 gives index 0.
                int i = (int) ((p_value - getYChartMin()) * (count - 1) / (getYChartMax() - getYChartMin()));
                if (i >= 0 && i < count) {
                    return mYLabelsStrings.get(i);
                } else {
                    return "";
                }
            }
        });
    }


    /**
     * Replaces the label formatters installed by setYLabels on both axes. Whichever of the two
     * methods is called last wins.
     */
    public void setYAxisValueFormatter(ValueFormatter valueFormatter) {
        // Add the labels to the left axis
        getAxisLeft().setValueFormatter(valueFormatter);
        // Add the labels to the right axis
        getAxisRight().setValueFormatter(valueFormatter);
    }

    /**
     * Sets the X labels. These Strings should be sorted in the same order as they are to be displayed
     *
     * @param labels labels which are to be displayed on X axis
     */
    public void setXLabels(List<String> labels) {
        // A null or empty list removes the formatter, so the axis falls back to the formatting of
        // its default formatter.
        if ((labels == null) || labels.isEmpty()) {
            getXAxis().setValueFormatter(null);
            return;
        }

        mXLabelsStrings = Collections.unmodifiableList(labels);
        // Add the labels to the axis
        getXAxis().setLabelCount(labels.size(), false);
        getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float p_value) {

                if (mXLabelsStrings == null) {
                    return Float.toString(p_value);
                }

                int count = mXLabelsStrings.size();

                if (count == 0) {

                    return Float.toString(p_value);
                }

                // Values outside [0, count) fall back to the first label. Values inside are
                // truncated, so a centred label at 2.5 shows label 2.
                if ((p_value >= count) || (p_value < 0)) {
                    //   label for an erroneous value , a default label.
                    p_value = 0.0f;
                }
                return mXLabelsStrings.get((int) p_value);
            }
        });

    }

    /**
     * Highlights the values of all data sets at the selected index and sends information to the
     * listeners about the selected data.
     *
     * @param highlight      the selected point on the screen
     * @param callMultiValue whether the listeners are to be notified
     */
    @Override
    public void highlightValue(Highlight highlight, boolean callMultiValue) {
        float[] selectedData = null;

        // check if we need to highlight the x-value or the dataset
        if (highlight == null) {
            mIndicesToHighlight = null;
        } else {

            if (mLogEnabled) {
                Log.i("MPAndroidChart", "Highlighted: " + highlight.toString());
            }

            // A highlight that resolves to no entry is handled exactly like a null highlight, so
            // only the unselect callbacks can fire.
            Entry e = mData.getEntryForHighlight(highlight);
            if (e == null) {
                mIndicesToHighlight = null;
                highlight = null;
            }
        }

        setLastHighlighted(mIndicesToHighlight);
        mIndicesToHighlight = null;

        if (highlight != null) {
            final Entry currentEntry = mData.getEntryForHighlight(highlight);
            // Truncating the x value gives the group index. For a single set x is index + 0.5. For
            // grouped bars each bar centre lies inside [i, i + 1), so 2.25 becomes 2.
            final int index = (int) (currentEntry).getX();
            int dataSetCount = mData.getDataSetCount();
            int yValuesPosition;
            Highlight h;
            //Create selected data,based on which highlighted data are updated and accordingly the bars are drawn
            selectedData = new float[dataSetCount];
            Highlight[] indices = new Highlight[dataSetCount];

            for (int dataSetIndex = 0; dataSetIndex < (dataSetCount); dataSetIndex++) {
                // Every set is highlighted at the centre of the touched slot, whatever its own
                // bar's x is.
                float indexPosition = 0.5f + index;
                // check if the pressed entry exists in data set
                if (index < mData.getDataSetByIndex(dataSetIndex).getEntryCount()) {
                    yValuesPosition = index;
                    selectedData[dataSetIndex] = mData.getDataSetByIndex(dataSetIndex)
                            .getEntryForIndex(yValuesPosition).getY();
                } else {
                    selectedData[dataSetIndex] = Float.NaN;
                }

                h = new Highlight(indexPosition, selectedData[dataSetIndex], dataSetIndex);
                indices[dataSetIndex] = h;
            }

            FioriSelectedDataSet selectedDataSet = new FioriSelectedDataSet(mData.getEntryForHighlight(highlight).getX(), selectedData);
            highlightValues(indices);
            //if multi-selection is enabled(callMultiValue is set to true)
            //&& there is a listener specified(mMultiValueSelectedListener != null),
            //then MultiValueSelected callback returns the corresponding selected data
            if (callMultiValue && mMultiValueSelectedListener != null) {
                //Empty space pressed , No value selected
                if (!valuesToHighlight()) {
                    mMultiValueSelectedListener.onUnSelected();
                } else {
                    mMultiValueSelectedListener.onMultiValuesSelected(selectedDataSet);
                }
            }

            // The single-value listener receives the touched entry and the original highlight, not
            // the per-set highlights built above.
            if (callMultiValue && mSelectionListener != null) {

                if (!valuesToHighlight()) {
                    mSelectionListener.onNothingSelected();
                } else {
                    mSelectionListener.onValueSelected(currentEntry, highlight);
                }
            }
            invalidate();
        } else {
            if (callMultiValue && mMultiValueSelectedListener != null) {
                //Empty space pressed , No value selected
                if (!valuesToHighlight()) {
                    mMultiValueSelectedListener.onUnSelected();
                }
            }
            if (callMultiValue && mSelectionListener != null) {

                if (!valuesToHighlight()) {
                    mSelectionListener.onNothingSelected();
                }
            }
            invalidate();
        }
    }

    /**
     * Sets direction of x axis column.
     *
     * @param inverted Setting it as true will set x axis direction from bottom to top
     */
    public void setXAxisDirection(boolean inverted) {
        getXAxis().setInverted(inverted);
    }

    /**
     * Sets the font size, in sp, for the string to be displayed when the view has no data.
     */
    public void setNoDataTextSize(final float size) {
        // Converts sp to pixels with the current display metrics, so the size follows the user's
        // font scale.
        float sizeDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getContext().getResources().getDisplayMetrics());
        getPaint(PAINT_INFO).setTextSize(sizeDp);
    }

    /**
     * Sets the text size of the legend.
     */
    public void setLegendTextSize(final float size) {
        getLegend().setTextSize(size);
    }

    /**
     * Enables or disables the view of legend.
     */
    public void setLegendEnabled(final boolean enabled) {
        getLegend().setEnabled(enabled);
    }

    /**
     * Sets the legend orientation to be horizontal or vertical. Default is set to vertical.
     */
    public final void setLegendOrientation(final Legend.LegendOrientation orientation) {
        getLegend().setOrientation(orientation);

        // Any non-vertical orientation forces left alignment. extractCustomAttributes calls this
        // before reading legendalignment, so the XML alignment then overrides it.
        if (orientation != Legend.LegendOrientation.VERTICAL) {
            ((FioriLegendRenderer) getLegendRenderer()).getLegendBuffer()
                    .setLegendComponentAlignment(FioriLegendComponent.ALIGNMENT.LEFT);
        }
    }

    /**
     * Sets the legend value formatter.
     * The {@link FioriLegendValueFormatter} can be used to override the default formatting of legend value.
     * A formatter can be created by implementing {@link FioriLegendValueFormatter} interface and the implementation will have to override
     * default methods.
     * <pre>
     *      FioriLegendValueFormatter legendFormatter = new FioriLegendValueFormatter() {
     *          //{@inheritDoc}
     *          {@link FioriLegendValueFormatter#formatDate(String, long)}
     *          &#064;Override public String formatDate(final String legend, final long value) {
     *              String getter =/// method to get and parse Date;
     *              return getter;
     *          }
     *
     *          //{@inheritDoc}
     *          {@link FioriLegendValueFormatter#formatString(String, String)}
     *          &#064;Override public String formatString(final String legend, final String value) {
     *              String someValue = ///logic to format value
     *              return value;
     *          }
     *
     *          //{@inheritDoc}
     *          {@link FioriLegendValueFormatter#formatNumber(String, double)}
     *          &#064;Override public String formatNumber(final String legend, final double value) {
     *              String getter =/// method to get and parse Number;
     *              return getter;
     *          }
     *      };
     * </pre>
     * if such a formatter is set in the bar chart  instance of fioriLegendValueFormatter,then while rendering
     * values on the legends{@link FioriLegendValueFormatter#formatDate(String, long)},
     * {@link FioriLegendValueFormatter#formatNumber(String, double)},
     * {@link FioriLegendValueFormatter#formatString(String, String)} is called by the graph for formatting values corresponding
     * to the legends.
     * <p>
     * method can be set as
     * <p/>
     * <pre>
     * {@code
     *      barChart.setLegendValueFormatter(legendFormatter);
     * }
     * </pre>
     * <p/>
     * This method should be used before updateGraph() else the formatting will not be applied to chart.
     *
     * @param valueFormatter Formatter object{@link FioriLegendValueFormatter} to be registered
     */
    public void setLegendValueFormatter(final FioriLegendValueFormatter valueFormatter) {
        ((FioriLegendRenderer) getLegendRenderer()).setLegendValueFormatter(valueFormatter);
    }

    /**
     * Displays the moment layout component to indicate empty view.
     *
     * @param canvas Canvas on which the chart will be drawn
     */
    @Override
    protected void onDraw(final Canvas canvas) {

        // When there is no data, then no need to display chart. Instead, show Moments Layout
        if (mData == null) {
            // The layout is sized on every draw, so it follows size changes without extra
            // handling.
            mMomentLayout.setDimensions(getWidth(), getHeight());
            mMomentLayout.drawData(canvas);
            return;
        }

        // The grid is drawn before the chart, so the chart is painted over it.
        if (mDebugEnabled) {
            // clip rect of a canvas
            drawDpGraphSheet(canvas);
        }
        super.onDraw(canvas);
    }

    /**
     * Called when an rtl property changes
     *
     * @param layoutDirection The resolved layout direction. Can be either
     *                        {@link LayoutDirection#LTR} or
     *                        {@link LayoutDirection#RTL}
     */
    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {

        // Mirrors the direction setup in initItems. The RTL branch changes only the legend
        // direction and leaves paint alignment as it is.
        if (layoutDirection == LayoutDirection.LTR) {

            if (getLegend() != null) {
                getLegend().setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
                getLegendRenderer().getLabelPaint().setTextAlign(Paint.Align.LEFT);
                ((FioriLegendRenderer) getLegendRenderer()).getLegendRangeLabelPaint().setTextAlign(Paint.Align.LEFT);
            }

        } else {
            if (getLegend() != null) {
                getLegend().setDirection(Legend.LegendDirection.RIGHT_TO_LEFT);
            }
        }
    }

    /**
     * Draws the background sheet with grid lines.
     *
     * @param canvas Canvas over which the sheet is to be drawn.
     */
    private void drawDpGraphSheet(final Canvas canvas) {

        final Rect clipRect = canvas.getClipBounds();

        mGraphPaint.setColor(getContext().getColor(R.color.sap_ui_critical_text));
        mGraphPaint.setStrokeWidth(Utils.convertDpToPixel(GRID_LINE_WIDTH));
        // An alpha of 50 out of 255 keeps the grid faint.
        mGraphPaint.setAlpha(GRAPH_ALPHA);

        // Rounded up to whole pixels: 5 dp at a density of 2.625 is 13.125 px, which gives 14 px.
        final float spacing = (float) Math.ceil(Utils.convertDpToPixel(GRAPH_SPACING));

        for (double i = clipRect.top; i < (clipRect.bottom - clipRect.top); i = i + spacing) {
            canvas.drawLine(clipRect.left, (float) i, clipRect.right, (float) i, mGraphPaint);
        }

        for (double i = clipRect.left; i < (clipRect.right - clipRect.left); i = i + spacing) {
            canvas.drawLine((float) i, clipRect.top, (float) i, clipRect.bottom, mGraphPaint);
        }
    }

    /**
     * Sets the font of the X axis labels
     *
     * @param typeface Typeface object
     */
    public final void setAxisLabelFont(Typeface typeface) {
        // Sets only the X label renderer. The axis and legend typefaces are set separately.
        getXAxisLabelRenderer().setFont(typeface);
    }

    @Override
    protected void calculateLegendOffsets(RectF offsets) {
        // All four offsets start at zero on every call, so the legend size is never added twice.
        // They also start at zero when the legend is disabled or drawn inside the chart.
        offsets.left = 0f;
        offsets.right = 0f;

        // setting this to 0 will reset for when next chart has different label formatting
        offsets.top = 0f;
        offsets.bottom = 0f;

        if (mLegend == null || !mLegend.isEnabled() || mLegend.isDrawInsideEnabled()) {
            return;
        }

        switch (mLegend.getOrientation()) {
            case VERTICAL:

                switch (mLegend.getHorizontalAlignment()) {
                    case LEFT:
                        // A side legend takes its needed width, capped at the chart-width share
                        // given by getMaxSizePercent. A 300 px legend on an 800 px chart with 0.3
                        // takes 240 px plus the x offset.
                        offsets.left += Math.min(mLegend.mNeededWidth, mViewPortHandler.getChartWidth()
                                * mLegend.getMaxSizePercent()) + mLegend.getXOffset();
                        break;
                    case RIGHT:
                        offsets.right += Math.min(mLegend.mNeededWidth, mViewPortHandler.getChartWidth()
                                * mLegend.getMaxSizePercent()) + mLegend.getXOffset();
                        break;

                    case TOP_LEFT:
                    case CENTER:

                        // TOP_LEFT and CENTER put the vertical legend above or below the chart.
                        // These branches add the renderer's extra spacing, which the horizontal
                        // legend does not.
                        switch (mLegend.getVerticalAlignment()) {
                            case TOP:
                                offsets.top += Math.min(mLegend.mNeededHeight, mViewPortHandler.getChartHeight()
                                        * mLegend.getMaxSizePercent()) + mLegend.getYOffset() +
                                        FioriLegendRenderer.getExtraSpacing();
                                break;
                            case BOTTOM:
                                offsets.bottom += Math.min(mLegend.mNeededHeight, mViewPortHandler.getChartHeight()
                                        * mLegend.getMaxSizePercent()) + mLegend.getYOffset() +
                                        FioriLegendRenderer.getExtraSpacing();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }

                break;

            case HORIZONTAL:
                switch (mLegend.getVerticalAlignment()) {
                    case TOP:
                        offsets.top += Math.min(mLegend.mNeededHeight, mViewPortHandler.getChartHeight()
                                * mLegend.getMaxSizePercent()) + mLegend.getYOffset();
                        break;
                    case BOTTOM:
                        offsets.bottom += Math.min(mLegend.mNeededHeight, mViewPortHandler.getChartHeight()
                                * mLegend.getMaxSizePercent()) + mLegend.getYOffset();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * This method is called whenever the view's size is changed.
     * Here this method is overriden in order to reset values associated with view whenever view dimensions are
     * altered.
     *
     * @param w    Current width of this view.
     * @param h    Current height of this view.
     * @param oldw Old width of this view.
     * @param oldh Old height of this view.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Restrict the lengths of X Axis labels to 30% the width of the view.
        ((FioriXAxisRendererHorizontalBarChart) getRendererXAxis()).setMaxLabelLimit(getWidth() * 0.3f);
        notifyDataSetChanged();//notify graph that dimensions have changed.
    }

    /**
     * Recomputes the buffers, axes, legend and offsets of the chart after the data has changed.
     */
    @Override
    public void notifyDataSetChanged() {
        // Without data nothing is computed. The moment layout is drawn instead.
        if (mData == null) {
            if (mLogEnabled) {
                Log.i("MPAndroidChart", "Preparing... DATA NOT SET.");
            }
            return;
        } else {
            if (mLogEnabled) {
                Log.i("MPAndroidChart", "Preparing...");
            }
        }

        if ((mRenderer != null)) {
            mRenderer.initBuffers();
        }
        // The min and max must be known before the axes compute their labels from them.
        calcMinMax();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, mAxisLeft.isInverted());
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, mAxisRight.isInverted());
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, true);

        // The legend is measured before calculateOffsets, which reads its needed width and height.
        if (mLegend != null) {
            mLegendRenderer.computeLegend(mData);
        }
        // The space for the last right-axis label is measured in pixels and converted to dp,
        // because the extra offset is given in dp.
        setExtraRightOffset(Utils.convertPixelsToDp(((FioriYAxisRendererHorizontalBarChart) (mAxisRendererRight)).getSpaceForLastLabel()));
        calculateOffsets();
    }

}
