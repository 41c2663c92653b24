package com.sap.cloud.mobile.fiori.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.buffer.FioriLegendComponent;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.FioriBarChart;
import com.github.mikephil.charting.components.FioriLegend;
import com.github.mikephil.charting.components.FioriYAxis;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.FioriColumnBarData;
import com.github.mikephil.charting.data.FioriSelectedDataSet;
import com.github.mikephil.charting.formatter.FioriLegendValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.FioriMultiValueSelectedListener;
import com.github.mikephil.charting.renderer.FioriLegendRenderer;
import com.github.mikephil.charting.renderer.FioriXAxisRenderer;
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
 * {@link ColumnChart} provides a bar chart which can be to display any Y axis data comparison over set of X axis
 * value with single/multi data sets.
 *
 *  <b>Data dependencies:</b>
 * <li>An array of float values where entries represent a set of points and index represent x axis values.</li>
 * <li>X axis labels (category).</li>
 *
 * <b>Features:</b>
 * <li>Multiple data set support.</li>
 * <li>Pass various entities like data, labels, chart title/subtitle via respective API for chart rendering.</li>
 * <li>Handle different x axis label placement for dense chart.</li>
 * <li>Set Y axis as desired.</li>
 * <li>Set default Y axis grid line as per design.</li>
 * <li>Supports Stacked and Hundred Percentage Stacked column charts.</li>
 */
@SuppressWarnings("PMD.SingularField")
public class ColumnChart extends FioriBarChart implements FioriMultiValueSelectedListener {

    public static final String PMD_SINGULAR_FIELD = "PMD.SingularField";

    /**
     * Zoom divisor used for single data set and stacked charts.
     */
    public static final float DEFAULT_SINGLE_DATA_ZOOM_FACTOR = 12.6F;

    /** Zoom divisor used for charts having multiple data sets.
     */
    public static final double DEFAULT_MULTI_DATA_ZOOM_FACTOR = 6.666667F;

    /** Space before the legend header.
     */
    public static final int OFFSET_BEFORE_HEADER = 5;

    /** Space after the legend header.
     */
    public static final int OFFSET_AFTER_HEADER = 9;

    /**
    * Debug
    * grid line spacing in Dp.
    */
    public static final int GRAPH_SPACING = 5;

    /**
     * Alpha of the grid lines when using dp debug mode.
     */
    public static final int GRAPH_ALPHA = 50;

    /**
     * Default grid width for X/Y axis
     */
    public static final float GRID_LINE_WIDTH = 1;

    /**
     * Minimum width for only X/Y axis.
     */
    public static final float MIN_WIDTH = 1.0f;

    /**
     * Sets default alignment to legend
     */
    public static final int DEFAULT_ALIGNMENT_VALUE = 3;
    /** The legend form size of a data set.*/
    public static final float DEFAULT_FORM_SIZE = 10.0f;
    /** Dash length of the Y axis grid lines in dp.*/
    public static final float DASH_LINE_STROKE_DP = 1;
    /** Gap between dashes of the Y axis grid lines in dp.*/
    public static final float DASH_LINE_STROKE_GAP_DP = 2;
    private static final float GROUP_SPACE = 0.33f;

    /**
     * Bar width ratio
     */
    public static final double BAR_WIDTH_RATIO = 0.84f;

    /**
     * Bar space ratio
     */
    public static final float BAR_SPACE_RATIO = 0.16f;

    /**
     * Default group spacing value
     */
    public static final float DEFAULT_GROUP_SPACE = 0.33f;

    private final Paint mGraphPaint = new Paint();
    private MomentsLayout mMomentLayout;
    private FioriDataSelectedListener dataSelectedListener;
    private int[] mColorArray;
    private List<IBarDataSet> mDataSetHolder;
    private boolean mLegendSumEnabled;
    private String mLegendSumText;
    private boolean mStackEnabled = false;
    private boolean mCentPercentage = false;
    private Map<String, String> legendSummary;
    private String legendSummaryHeader;
    private boolean negativeDataPresent;
    private List<String> mYLabelsStrings;
    private List<String> mXLabelsStrings;
    private boolean isTablet;
    private boolean inChartCard;
    private boolean mDefaultZoomEnabled;
    private static boolean mDebugEnabled;

    /**
     * Runs once from every constructor, before any XML attributes are applied, so attribute values
     * in extractCustomAttributes override the defaults set here.
     */
    private void initItems(Context context) {
        // Eleven palette colours, each taken from the theme attribute with the fixed resource
        // colour as fallback. Data sets pick colours by insertion index modulo this length, so a
        // twelfth set reuses the first colour.
        mColorArray = new int[] {
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_1, context.getResources()
                        .getColor(R.color.sap_ui_chart_palette_qualitative_hue_1, null)),
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_2, context.getResources()
                        .getColor(R.color.sap_ui_chart_palette_qualitative_hue_2, null)),
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_3, context.getResources()
                        .getColor(R.color.sap_ui_chart_palette_qualitative_hue_3, null)),
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_4, context.getResources()
                        .getColor(R.color.sap_ui_chart_palette_qualitative_hue_4, null)),
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_5, context.getResources()
                        .getColor(R.color.sap_ui_chart_palette_qualitative_hue_5, null)),
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_6, context.getResources()
                        .getColor(R.color.sap_ui_chart_palette_qualitative_hue_6, null)),
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_7, context.getResources()
                        .getColor(R.color.sap_ui_chart_palette_qualitative_hue_7, null)),
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_8, context.getResources()
                        .getColor(R.color.sap_ui_chart_palette_qualitative_hue_8, null)),
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_9, context.getResources()
                        .getColor(R.color.sap_ui_chart_palette_qualitative_hue_9, null)),
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_10, context.getResources()
                        .getColor(R.color.sap_ui_chart_palette_qualitative_hue_10, null)),
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_11, context.getResources()
                        .getColor(R.color.sap_ui_chart_palette_qualitative_hue_11, null))
        };
        // Drawn by onDraw in place of the chart whenever no data is set.
        mMomentLayout = new MomentsLayout(context, mInfoPaint);
        mMomentLayout.setImage(com.sap.cloud.mobile.fiori.R.drawable.img_moments_scene_unabletoload);

        mLegendSumEnabled = true;
        dataSelectedListener = null;
        legendSummary = new HashMap<>();
        legendSummaryHeader = null;
        mLegendSumText = null;

        setNoDataText(getContext().getString(R.string.no_data_string));
        setMinOffset(0f);
        setBackgroundColor(getResources().getColor(R.color.transparent, null));
        setGradientShadeColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_background,
                context.getResources().getColor(R.color.sap_ui_background_color, null)));
        /* Dashed grid line */
        getAxisLeft().setGridDashedLine(new DashPathEffect(new float[] {Utils.convertDpToPixel(DASH_LINE_STROKE_DP),
                Utils.convertDpToPixel(DASH_LINE_STROKE_GAP_DP) }, 0));
        getAxisRight().setGridDashedLine(new DashPathEffect(new float[] {Utils.convertDpToPixel(DASH_LINE_STROKE_DP),
                Utils.convertDpToPixel(DASH_LINE_STROKE_GAP_DP) }, 0));

        // Configure X,Y axes.
        getAxisLeft().setGridLineWidth(GRID_LINE_WIDTH);
        getAxisRight().setGridLineWidth(GRID_LINE_WIDTH);
        // Draw the zero line
        getAxisLeft().setDrawZeroLine(true);
        getAxisRight().setDrawZeroLine(true);
        getAxisLeft().setZeroLineColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_section_divider,
                context.getResources().getColor(R.color.sap_linechart_default_grid_color, null)));
        getAxisRight().setZeroLineColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_section_divider,
                context.getResources().getColor(R.color.sap_linechart_default_grid_color, null)));

        // Grid color and hidden Y axis lines
        getAxisLeft().setGridColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_section_divider,
                context.getResources().getColor(R.color.sap_linechart_default_grid_color, null)));
        getAxisRight().setGridColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_section_divider,
                context.getResources().getColor(R.color.sap_linechart_default_grid_color, null)));
        getAxisLeft().setAxisLineColor(Color.TRANSPARENT);
        getAxisRight().setAxisLineColor(Color.TRANSPARENT);
        // Remove X Grid
        getXAxis().setDrawGridLines(false);
        getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        getAxisRight().setEnabled(false);
        getAxisLeft().setMinWidth(MIN_WIDTH);
        getAxisRight().setMinWidth(MIN_WIDTH);
        getAxisLeft().setZeroLineWidth(MIN_WIDTH);
        getAxisRight().setZeroLineWidth(MIN_WIDTH);
        getAxisLeft().setAxisLineWidth(MIN_WIDTH);
        getAxisRight().setAxisLineWidth(MIN_WIDTH);
        getDescription().setEnabled(false);
        getLegend().setForm(Legend.LegendForm.CIRCLE);

        // Set this to ensure no bars grow bigger than the scroll view, for scrollable charts.
        setClipValuesToContent(true);
        setMultiValueSelectedListener(this);
        // Set X axis label granularity to one unit, used for group chart
        getXAxis().setGranularity(1f);
        getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        getLegend().setOrientation(Legend.LegendOrientation.VERTICAL);
        getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.TOP_LEFT);
        Typeface fontType = ResourcesCompat.getFont(context, R.font.f72_regular);
        setNoDataTextTypeface(fontType);
        setAxisLabelFont(fontType);

        getXAxis().setTypeface(fontType);
        getXAxis().setTextColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t2,
                context.getResources().getColor(R.color.sap_ui_neutral_text, null)));
        getXAxis().setAxisLineColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t2,
                context.getResources().getColor(R.color.sap_ui_content_non_interactive_icon_color, null)));
        getXAxis().setTextSizeInPixel(this.getResources().getDimension(R.dimen.overline_text_size));
        getYAxisRenderer().setLetterSpacing(Utility.getFloat(this.getResources(), R.string.caption_letter_spacing));
        getXAxisLabelRenderer().setFont(fontType);
        getXAxisLabelRenderer().setColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t2,
                context.getResources().getColor(R.color.sap_ui_neutral_text, null)));
        getXAxisLabelRenderer().setTextSize(this.getResources().getDimension(R.dimen.caption_text_size));
        getXAxisLabelRenderer().setLineSpacing(this.getResources().getDimension(R.dimen.overline_line_height)
                - this.getResources().getDimension(R.dimen.overline_text_size));
        getXAxisLabelRenderer().setLetterSpacing(Utility.getFloat(this.getResources(), R.string.caption_letter_spacing));

        getAxisLeft().setTypeface(fontType);
        getAxisRight().setTypeface(fontType);
        getAxisLeft().setTextColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t2,
                context.getResources().getColor(R.color.sap_ui_neutral_text, null)));
        getAxisRight().setTextColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t2,
                context.getResources().getColor(R.color.sap_ui_neutral_text, null)));
        getAxisLeft().setTextSizeInPixel(this.getResources().getDimension(R.dimen.overline_text_size));
        getAxisRight().setTextSizeInPixel(this.getResources().getDimension(R.dimen.overline_text_size));
        getYAxisRenderer().setLetterSpacing(Utility.getFloat(this.getResources(), R.string.caption_letter_spacing));

        getLegend().setTextSizeInPixel(this.getResources().getDimension(R.dimen.overline_text_size));
        getLegend().setTypeface(fontType);
        getLegend().setXOffset(0);
        getLegend().setYEntrySpace(1.0f);

        ((FioriLegend) getLegend()).setSpaceBeforeHeader(OFFSET_BEFORE_HEADER);
        ((FioriLegend) getLegend()).setSpaceAfterHeader(OFFSET_AFTER_HEADER);

        ((FioriLegendRenderer) getLegendRenderer()).setLegendTextLetterSpacing(
                Utility.getFloat(this.getResources(), R.string.caption_letter_spacing));
        ((FioriLegendRenderer) getLegendRenderer()).setLegendHeaderTextColor(
                MaterialColors.getColor(context, R.attr.sap_fiori_color_t1,
                        context.getResources().getColor(R.color.sap_ui_field_text_color, null)));
        ((FioriLegendRenderer) getLegendRenderer())
                .setLegendHeaderTextPixelSize(this.getResources().getDimension(R.dimen.body2_text_size));
        ((FioriLegendRenderer) getLegendRenderer()).setLegendLabelTextColor(
                MaterialColors.getColor(context, R.attr.sap_fiori_color_t2,
                        context.getResources().getColor(R.color.sap_ui_neutral_text, null)));
        ((FioriLegendRenderer) getLegendRenderer())
                .setLegendLabelTextPixelSize(this.getResources().getDimension(R.dimen.caption_text_size));
        ((FioriLegendRenderer) getLegendRenderer()).setLegendSelectedDataColor(
                MaterialColors.getColor(context, R.attr.sap_fiori_color_t1,
                        context.getResources().getColor(R.color.sap_ui_field_text_color, null)));
        ((FioriLegendRenderer) getLegendRenderer())
                .setLegendSelectedDataTextPixelSize(this.getResources().getDimension(R.dimen.subtitle1_text_size));
        ((FioriLegendRenderer) getLegendRenderer()).setSummaryTextColor(
                MaterialColors.getColor(context, R.attr.sap_fiori_color_t2,
                        context.getResources().getColor(R.color.sap_ui_neutral_text, null)));

        // Only the left-to-right branch sets text alignment here; right-to-left alignment is
        // applied in onRtlPropertiesChanged.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            getLegend().setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
            getLegendRenderer().getLabelPaint().setTextAlign(Paint.Align.LEFT);
            ((FioriLegendRenderer) getLegendRenderer()).getLegendRangeLabelPaint().setTextAlign(Paint.Align.LEFT);
        } else {
            getLegend().setDirection(Legend.LegendDirection.RIGHT_TO_LEFT);
        }

        // Disable advanced zoom functionality
        setScaleEnabled(false);

        isTablet = Utility.isTablet(context);
        // Chart zooms by default
        mDefaultZoomEnabled = true;
        mMomentLayout.setTypeFace(fontType);
    }

    /**
     * Constructor which is a suggested way to use FioriChart
     *
     * @param context The context to associate with ColumnChart.
     */
    public ColumnChart(Context context) {
        super(context);
        initItems(context);
    }

    /**
     * Constructor which should be used for inflating the ColumnChart with the specified attributes or use by using in a
     * layout file.
     *
     * @param context context The context to associate with ColumnChart.
     * @param attrs   A collection of attributes, as found associated with a tag in an XML document.
     */
    public ColumnChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItems(context);
        extractCustomAttributes(context, attrs, 0);
    }

    /**
     * Constructor which should be used for inflating the ColumnChart with the specified attributes or use by using in a
     * layout file.
     *
     * @param context      context The context to associate with ColumnChart.
     * @param attrs        A collection of attributes, as found associated with a tag in an XML document.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies
     *                     default values for the view.
     */
    public ColumnChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initItems(context);
        extractCustomAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Enables or disables the default Y axis label behavior.
     *
     * @param isEnabled the default behavior of the Y axis
     */
    public void setDefaultYGridSpacingEnabled(boolean isEnabled) {
        ((FioriYAxis) getAxisRight()).setDefaultYAxisLabelBehavior(isEnabled);
        ((FioriYAxis) getAxisLeft()).setDefaultYAxisLabelBehavior(isEnabled);
    }

    /**
     * Sets default grid height in pixels level on Y axis.
     * <p>
     * If not invoked/reset then internally it gets computed.
     *
     * @param gridSpacing grid height in pixels.
     */
    public void setDefaultYGridSpacing(float gridSpacing) {
        ((FioriYAxis) getAxisRight()).setDefaultYAxisGridGap(gridSpacing);
        ((FioriYAxis) getAxisLeft()).setDefaultYAxisGridGap(gridSpacing);
    }

    /**
     * Sets default zoom of chart based on the data set available on X axis.
     *
     * @param isEnabled zoom of chart.
     */
    public void setDefaultZoomEnabled(boolean isEnabled) {
        mDefaultZoomEnabled = isEnabled;
    }

    /**
     * Returns auto zoom state of chart. Enabled by default.
     *
     * @return auto zoom state of chart.
     */
    public boolean isDefaultZoomEnabled() {
        return mDefaultZoomEnabled;
    }

    /**
     * Enables debug mode for {@link ColumnChart} if set to true.
     * This draws a grid sheet in dp units behind the chart.
     *
     * @param isEnabled debug state.
     */
    public static void setDebugEnabled(boolean isEnabled) {
        mDebugEnabled = isEnabled;
    }

    /**
     * Sets Legend alignment for complete graph.
     *
     * @param alignment alignment of legend items adhering to Y axis/Y axis value.
     */
    public void setLegendAlignment(FioriLegendComponent.ALIGNMENT alignment) {
        ((FioriLegendRenderer) getLegendRenderer()).getLegendBuffer().setLegendComponentAlignment(alignment);
        // During construction no data sets exist yet, so this update only resets zoom and notifies
        // the chart.
        updateGraph();
    }

    /**
     * Called after initItems, so every value read here replaces the defaults set there.
     */
    private void extractCustomAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray arrayChart = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Chart, defStyleAttr, 0);
        TypedArray arrayChartMoment = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Moment, defStyleAttr, 0);
        mMomentLayout.setHeadline(arrayChartMoment.getString(R.styleable.Moment_headline_text));
        mMomentLayout.setSubheadline(arrayChartMoment.getString(R.styleable.Moment_sub_headline_text));
        setXAxisLabel(arrayChart.getString(R.styleable.Chart_xlabel));
        setYAxisLabel(arrayChart.getString(R.styleable.Chart_ylabel));
        setLegendEnabled(arrayChart.getBoolean(R.styleable.Chart_legendenabled, true));
        // Only the value 1 yields a vertical legend; any other value gives a horizontal one.
        setLegendOrientation(
                arrayChart.getInt(R.styleable.Chart_legendOrientation, Legend.LegendOrientation.VERTICAL.ordinal()) == 1
                        ? Legend.LegendOrientation.VERTICAL : Legend.LegendOrientation.HORIZONTAL);
        inChartCard = arrayChart.getBoolean(R.styleable.Chart_inChartCard, false);

        String fontFamily = arrayChart.getString(R.styleable.Chart_chartlabelfont);
        Typeface typeface = fontFamily == null ? ResourcesCompat.getFont(context, R.font.f72_regular)
                : Typeface.create(fontFamily, Typeface.NORMAL);
        setAxisLabelFont(typeface);

        // 0 maps to left and 1 to centre; any other value, including the default 3, maps to right.
        switch (arrayChart.getInt(R.styleable.Chart_legendalignment, DEFAULT_ALIGNMENT_VALUE)) {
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
        mMomentLayout.setTypeFace(typeface);
    }

    /**
     * Registers a callback to be invoked when a data has been selected.
     *
     * @param dataSelectedListener The callback that will run
     * @see #onMultiValuesSelected(FioriSelectedDataSet)
     */
    public void setDataSelectedListener(FioriDataSelectedListener dataSelectedListener) {
        this.dataSelectedListener = dataSelectedListener;
    }

    /**
     * Move the zoom to the top left hand corner and reset it to the orignal size.
     */
    @Override
    public void resetZoom() {
        // Clears the zoom matrix before refreshing, so the next zoom() in updateGraph starts from
        // scale 1 rather than compounding on the previous zoom.
        mViewPortHandler.resetZoom(mZoomMatrixBuffer);
        mZoomMatrixBuffer.reset();
        mViewPortHandler.refresh(mZoomMatrixBuffer, this, false);
        calculateOffsets();
        postInvalidate();
    }

    /**
     * Sets Y axis value at right placement of graph if desired.
     * <p>
     * This is singular method as chart supports only one Y value.
     * <p>
     * The default position of Y axis is Left.
     */
    public void setYAxisToRight() {
        getAxisLeft().setEnabled(false);
        getAxisRight().setEnabled(true);
        resetZoom();
        updateGraph();
    }

    /**
     * Sets Y axis value at left placement of graph if desired.
     * <p>
     * This is singular method as chart supports only one Y value.
     * <p>
     * The default position of Y axis is Left.
     */
    public void setYAxisToLeft() {
        getAxisLeft().setEnabled(true);
        getAxisRight().setEnabled(false);
        resetZoom();
        updateGraph();
    }

    /**
     * Sets X axis direction from right if desired.
     * <p>
     * By default the graph starts from 0th index towards right.
     *
     * @param xAxisDirection true maintains inverted order (from the right);  default to false.
     */
    public void setXAxisDirection(boolean xAxisDirection) {
        getXAxis().setInverted(xAxisDirection);
    }

    /**
     * Sets no data text/label size if set/configured.
     *
     * @param textSize text size in sp.
     */
    public void setNoDataTextSize(float textSize) {
        float pixelSize = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getContext().getResources().getDisplayMetrics());
        getPaint(Chart.PAINT_INFO).setTextSize(pixelSize);
    }

    /**
     * Adds summary header to legend item if desired.
     *
     * @param sumryString String to holds the legend summary header.
     */
    public void addLegendSummaryHeader(String sumryString) {
        legendSummaryHeader = sumryString;
    }

    /**
     * Generates the Data from the input values with labels.
     * <p>
     * This creates the new data set for the input values.
     *
     * @param dataValues The input entries.
     * @param label      The label associated with the data set.
     * @param sumryText  String to hold the summary info.
     */
    public void addDataSet(float[] dataValues, String label, String sumryText) {
        this.addDataSet(dataValues, label);
        // Summaries are keyed by label, so a second data set with the same label replaces the
        // earlier summary.
        legendSummary.put(label, sumryText);
    }

    /**
     * Generates the Data from the input values with labels.
     * <p>
     * This creates the new data set for the input values.
     *
     * @param dataValues The input entries.
     * @param label      The label associated with the data set.
     */
    public void addDataSet(float[] dataValues, String label) {
        // Null or empty values and a null label are ignored; the rejection is only logged when
        // logging is enabled.
        if ((dataValues == null) || (dataValues.length == 0) || (label == null)) {
            if (isLogEnabled()) {
                Log.d("ColumnChart: ", "Invalid input value for addDataSet");
            }
            return;
        }

        if (mDataSetHolder == null) {
            mDataSetHolder = new ArrayList<>();
        }

        List<BarEntry> dataSet = new ArrayList<>();

        for (int dataCounter = 0; dataCounter < dataValues.length; dataCounter++) {
            // Once any value in any data set is negative this stays true; only resetDataSet clears
            // it. updateGraph uses it to decide whether the Y axis is pinned at zero.
            if (!(negativeDataPresent)) {
                negativeDataPresent = dataValues[dataCounter] < 0;
            }
            // The array index becomes the X value, so entry i of every data set shares X position
            // i.
            dataSet.add(new BarEntry(dataCounter, dataValues[dataCounter]));
        }

        BarDataSet fioriBarSet = new BarDataSet(dataSet, label);
        fioriBarSet.setFormSize(DEFAULT_FORM_SIZE);
        // The colour comes from the number of sets already added, so the order of addDataSet calls
        // fixes each set's colour.
        fioriBarSet.setColor(mColorArray[mDataSetHolder.size() % mColorArray.length]);
        mDataSetHolder.add(fioriBarSet);
    }

    /**
     * Sets text label passed/to be displayed on legend summary.
     * <p>
     * The label will be executed during rendering of stacked chart only.
     * <p>
     * Note: Setting null will disable legend summary.
     *
     * @param summaryLabel text to be set as legend summary label.
     */
    public void setLegendSumLabel(String summaryLabel) {
        mLegendSumText = summaryLabel;
        // A null label both clears the text and turns the stacked-set legend label off.
        mLegendSumEnabled = (mLegendSumText != null);
    }

    /**
     * Stacks the entries of different data sets into one Column if isStacked is selected.
     * <p>
     * Note: In case one data entry only, it follows regular column chart.
     *
     * @param isStacked true to enable, false to disable by default false.
     */
    public void setStacked(boolean isStacked) {
        // Takes effect on the next updateGraph().
        mStackEnabled = isStacked;
    }

    /**
     * Computes to hundred percent Stacked entries of different data sets into one bar.
     * <p>
     * Note: In case one data entry only, it follows regular stacked chart behavior.
     *
     * @param isCentPercentage true to enable, false to disable by default false
     */
    public void setCentPercentage(boolean isCentPercentage) {
        // mCentPercentage is only read by getStackedDataSet, which updateGraph calls only when
        // stacking is enabled, so without setStacked(true) this changes the axis settings but not
        // the data.
        mCentPercentage = isCentPercentage;
        if (mCentPercentage) {
            // No headroom above the top value, so a full stack of 1.0 reaches the top of the axis.
            mAxisLeft.setSpaceTop(0);
            mAxisRight.setSpaceTop(0);
        } else {

            ((FioriYAxis) getAxisRight()).setDefaultYAxisTop();
            ((FioriYAxis) getAxisLeft()).setDefaultYAxisTop();
        }
        ((FioriYAxis) getAxisRight()).setDefaultYAxisGridGap(0);
        ((FioriYAxis) getAxisLeft()).setDefaultYAxisGridGap(0);
        ((FioriYAxis) getAxisRight()).setTopLimitLineEnabled(mCentPercentage);
        ((FioriYAxis) getAxisLeft()).setTopLimitLineEnabled(mCentPercentage);
    }

    /**
     * Calculates dataset based on selected stacked mode(normal/hundred percent).
     *
     * @return new data set for stacked column chart.
     */
    public List<IBarDataSet> getStackedDataSet() {

        List<IBarDataSet> result;
        // Holds the number of data sets, which is also the number of segments in each stacked
        // column.
        int framesPerAnimation = mDataSetHolder.size();

        // With zero or one data set there is nothing to stack, so the sets are returned unchanged.
        if (framesPerAnimation <= 1) {
            return mDataSetHolder;
        }
        // Sets the raw sets as chart data only so the longest set can be found; updateGraph
        // replaces this data afterwards.
        setData(new FioriColumnBarData(mDataSetHolder));

        int entryCount
            = getData().getMaxEntryCountSet().getEntryCount();
        List<IBarDataSet> dataSets = mDataSetHolder;

        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

        // Builds one stacked entry per X position, with one segment per data set.
        for (int j = 0; j < entryCount; j++) {
            float[] vals = new float[framesPerAnimation];
            float sums = 0;

            for (int i = 0; i < framesPerAnimation; i++) {
                // Sets shorter than the longest one are padded with NaN. NaN adds 0 to the sum and
                // stays NaN after division.
                vals[i] = (j < dataSets.get(i).getEntryCount()) ? dataSets.get(i).getEntryForIndex(j).getY() : Float.NaN;
                float val = vals[i];
                sums += Float.isNaN(val) ? 0.f : vals[i];
            }
            // In 100% mode each segment becomes its share of the column, e.g. 2, 3, 5 sum to 10
            // and become 0.2, 0.3, 0.5. A sum of zero or less leaves the raw values.
            if (mCentPercentage && (sums > 0)) {
                for (int i = 0; i < vals.length; i++) {
                    vals[i] /= sums;
                }
            }

            yVals.add(new BarEntry(j, vals));
        }
        BarDataSet set1;
        String[] legendItems = new String[mDataSetHolder.size()];
        int[] colorItems = new int[mDataSetHolder.size()];

        for (int i = 0; i < mDataSetHolder.size(); i++) {
            legendItems[i] = mDataSetHolder.get(i).getLabel();
            // Uses the same index-to-colour mapping as addDataSet, so each segment keeps the
            // colour its data set had unstacked.
            colorItems[i] = mColorArray[(i) % mColorArray.length];
        }
        // The combined set gets no legend label in 100% mode or when the sum label is disabled.
        if (mCentPercentage || !mLegendSumEnabled) {
            set1 = new BarDataSet(yVals, null);
        } else {
            set1 = new BarDataSet(yVals, mLegendSumText);
        }
        set1.setDrawIcons(false);
        set1.setColors(colorItems);
        set1.setStackLabels(legendItems);
        set1.setFormSize(DEFAULT_FORM_SIZE);

        result = new ArrayList<>();
        result.add(set1);
        return result;
    }

    /**
     * Resets existing legend info, data and preparing for loading new data set.
     */
    public void resetDataSet() {
        legendSummary.clear();
        legendSummaryHeader = null;
        // With data null, onDraw shows the moments layout instead of the chart.
        setData(null);
        negativeDataPresent = false;
        mDataSetHolder = null;
        updateGraph();
    }

    /**
     * Notifies visible update(Draw) based on added/removed dataset.
     */
    public void updateGraph() {
        // zoom() further down scales relative to the current zoom, so without this reset every
        // update would multiply the previous zoom.
        resetZoom(); //Before update make zoom to default
        FioriColumnBarData data;
        // Without data sets there is nothing to lay out; the chart is only notified.
        if (mDataSetHolder == null) {
            notifyDataSetChanged();
            return;
        }
        if (mStackEnabled) {
            data = new FioriColumnBarData(getStackedDataSet());
        } else {
            data = new FioriColumnBarData(mDataSetHolder);
        }
        data.setValueFormatter(new LargeValueFormatter());
        setData(data);

        // Any negative value in any set lets the axis compute its own minimum instead.
        if (!(negativeDataPresent)) {
            // Normalizing the axis at Zero base if no negative values exist. Helps maintaining a uniform design for all
            // charts.
            getAxisLeft().setAxisMinimum(0);
            getAxisRight().setAxisMinimum(0);
        } else {
            getAxisLeft().resetAxisMinimum();
            getAxisRight().resetAxisMinimum();
        }

        float groupWidth;
        float barWidth;
        float barSpace;
        // Actual Group spacing
        float groupSpace = DEFAULT_GROUP_SPACE;

        if (mStackEnabled) {
            // A stacked chart has a single data set, so one column takes the whole non-gap width.
            // Unstacked, the width is shared: with 3 sets, 0.67 / 3 ≈ 0.2233 each.
            groupWidth = (1f - groupSpace);
        } else {
            groupWidth = (1f - groupSpace) / mDataSetHolder.size();
        }
        // Each set's slot is split 84% bar and 16% space. For 3 sets: bar ≈ 0.1876, space ≈
        // 0.0357. Stacked: bar ≈ 0.5628, space ≈ 0.1072.
        double exactBarWidth = groupWidth * BAR_WIDTH_RATIO;
        barWidth = (float) exactBarWidth;
        barSpace = BAR_SPACE_RATIO * groupWidth;

        // The longest data set decides how many groups the X axis holds.
        int groupCount = data.getMaxEntryCountSet().getEntryCount();

        // The bar width must be set before getGroupWidth, which is derived from it.
        getBarData().setBarWidth(barWidth);
        // Group width is sets × (bar + space) + group space. With the ratios above this is always
        // 1.0, e.g. 3 × 0.2233 + 0.33 = 1.0, so 12 entries give an X maximum of 12 and one group
        // per unit, matching granularity 1.
        getXAxis().setAxisMaximum(getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);

        float barsVisualOffset = 0f;
        // A single set needs no grouping; its bars stay centred on their X values and need no
        // label offset.
        if (getData().getDataSetCount() == 1) {
            getXAxis().setAxisMinimum(0);
            getXAxis().setCenterAxisLabels(true);
            barsVisualOffset = 0f;
            ((FioriXAxisRenderer) getRendererXAxis()).setExternalXAxisOffset(barsVisualOffset);
        } else {

            float startXLabelOffset = 0f;

            getXAxis().setAxisMinimum(startXLabelOffset);
            getXAxis().setCenterAxisLabels(true);

            // Repositions the bars of all sets into adjacent groups starting at x = 0. It relies
            // on the bar width set above.
            groupBars(startXLabelOffset, groupSpace, barSpace);
            // Half the width of a group's bar run minus half a bar. For 3 sets: 0.2233 / 2 × 3 −
            // 0.1876 / 2 ≈ 0.241.
            barsVisualOffset = ((float) (exactBarWidth + barSpace) / 2.0f) * (float) getData().getDataSetCount()
                    - barWidth / 2.0f;
            ((FioriXAxisRenderer) getRendererXAxis()).setExternalXAxisOffset(barsVisualOffset);
        }

        data.setDrawValues(false);
        getData().notifyDataChanged();
        // Tablets and charts in a chart card halve the zoom, so about twice as many groups fit on
        // screen.
        float orientationOffset = 1;
        if (isTablet || inChartCard) {
            orientationOffset = 2;
        }

        /* Auto-zoom based on the number of entries */
        if (mDefaultZoomEnabled) {
            if (mStackEnabled) {
                // For example, 24 entries on a phone give a horizontal zoom of 24 / 12.6 ≈ 1.9,
                // leaving about 12.6 columns visible. Stacked charts use this single-set divisor
                // because they contain a single set.
                zoom(data.getMaxEntryCountSet().getEntryCount() / DEFAULT_SINGLE_DATA_ZOOM_FACTOR / orientationOffset,
                        1f, 0, 0);
            } else if (data.getDataSetCount() == 1) {
                zoom(data.getMaxEntryCountSet().getEntryCount() / DEFAULT_SINGLE_DATA_ZOOM_FACTOR / orientationOffset,
                        1f, 0, 0);
            } else {
                // Multi-set groups are wider per entry, so the smaller divisor shows fewer of
                // them: 24 / 6.67 ≈ 3.6, about 6.7 groups visible.
                zoom(data.getMaxEntryCountSet().getEntryCount() / (float) DEFAULT_MULTI_DATA_ZOOM_FACTOR
                        / orientationOffset, 1f, 0, 0);
            }
        }
        ((FioriLegend) getLegend()).setSummaryInfo((HashMap) legendSummary, legendSummaryHeader);
        notifyDataSetChanged();
    }

    /**
    * Callback method to be overridden for updating chart component when chart information matches column value.
    *
    * @param selectedDataSet information of the selected values which includes all data values, selection region etc.
    * @see #setDataSelectedListener
    */
    @Override
    public void onMultiValuesSelected(FioriSelectedDataSet selectedDataSet) {
        ((FioriLegendRenderer) getLegendRenderer()).setSelectedMultiValueData(selectedDataSet);
        // The legend renderer is updated first; the external listener is optional.
        if (dataSelectedListener != null) {
            dataSelectedListener.onDataSelected(selectedDataSet);
        }
    }

    /**
     * Callback method to be overridden for updating chart component when chart information is undetected.
     */
    @Override
    public void onUnSelected() {
        ((FioriLegendRenderer) getLegendRenderer()).setSelectedMultiValueData(null);
    }

    /**
     * Sets Y axis string to be used for display.
     * <p>
     * <b>Note:</b>
     * <li>The method should be invoked after chart rendering.</li>
     * <li>Set label that are passed/to be displayed on Y axis. The size of the label depends on grid lines.</li>
     *
     * @param labels      Strings to hold the label.
     *
     */
    public void setYLabels(List<String> labels) {
        if (labels == null) {
            return;
        }

        // Collections.unmodifiableList wraps the caller's list without copying it, so later
        // changes to that list appear in the labels.
        mYLabelsStrings = Collections.unmodifiableList(labels);
        // Forcing the count places exactly one axis label per string, spread evenly between the
        // axis minimum and maximum.
        getAxisLeft().setLabelCount(labels.size(), true);
        getAxisLeft().setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float v) {
                if (mYLabelsStrings == null) {
                    return Float.toString(v);
                }

                int size = mYLabelsStrings.size();
                if (size == 0) {
                    return Float.toString(v);
                }

                // Maps the value's position in the Y range onto a label index. E.g. range 0 to 100
                // with 5 labels: v = 50 gives 50 × 4 / 100 = 2. Only indices 0 to size − 1 return
                // a label; any other index gives an empty string.
                int index = (int) (((v - getYChartMin()) * (size - 1)) / (getYChartMax() - getYChartMin()));

                if (index >= 0 && index < size) {
                    return mYLabelsStrings.get(index);
                }
                return "";
            }
        });

        getAxisRight().setLabelCount(labels.size(), true);
        getAxisRight().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                if (mYLabelsStrings == null) {
                    return Float.toString(v);
                }

                int size = mYLabelsStrings.size();
                if (size == 0) {
                    return Float.toString(v);
                }

                // The right axis scales by size − 1. E.g. range 0 to 100 with 5 labels: v = 50
                // gives 50 × 4 / 100 = 2.
                int index = (int) (((v - getYChartMin()) * (size - 1)) / (getYChartMax() - getYChartMin()));

                if (index >= 0 && index < size) {
                    return mYLabelsStrings.get(index);
                }
                return "";

            }
        });

    }

    /**
     * Sets X axis string to be used for display.
     * <p>
     * <b>Note:</b>
     * <li>The method should be invoked after chart rendering.</li>
     * <li>Set label that are passed/to be displayed on X axis. The size of the label depends on widht of chart.</li>
     *
     * @param labels      Strings to hold the label.
     *
     */
    public void setXLabels(List<String> labels) {
        // A null or empty list removes the X formatter.
        if ( labels == null || labels.isEmpty()) {
            getXAxis().setValueFormatter(null);
            return;
        }

        mXLabelsStrings = Collections.unmodifiableList(labels);
        // Not forced, so the axis may show fewer labels than strings.
        getXAxis().setLabelCount(labels.size(), false);
        getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                if (mXLabelsStrings == null) {
                    return Float.toString(v);
                }
                int size = mXLabelsStrings.size();
                if (size == 0) {
                    return Float.toString(v);
                }
                // X values are truncated to an index, e.g. 2.5 becomes label 2. Values outside 0
                // to size − 1 fall back to the first label.
                float index = v;
                if ((v >= size) || (v < 0)) {
                    index = 0;
                }
                return mXLabelsStrings.get((int) index);
            }
        });
    }

    /**
     * Sets temporary behaviour of displaying label as per required spacing.
     * Method should be invoked after the update of Chart.
     *
     * <b>Note:</b> It is the responsibility of the developer to utilize the max amount of characters in the Chart.
     *
     *@param set flag to enable label overlap feature.
     */
    public void setXlabelOverlapEnable(boolean set) {
        ((FioriXAxisRenderer) mXAxisRenderer).setXlabelOverlapEnable(set);
    }

    /**
     * Set the label for only the first and last data data points. Keep the rest of the labels blank and maintain the
     * count.
     *
     * @param onlyDrawLimitLabels true to draw label for first and last entries only and rest to be trimmed, default is
     *                            false.
     *
     */
    public void setOnlyLimitLabels(boolean onlyDrawLimitLabels) {
        ((FioriXAxisRenderer) mXAxisRenderer).setAllowOnlyFirstLastLabel(onlyDrawLimitLabels, false);
    }

    /**
     * Set the label for only the first or last data data points. Keep the rest of the labels blank and maintain the
     * count.
     *
     * @param allowOnlyMinorFirstLabel true to draw label for first.
     * @param allowOnlyLastLabel true to draw label for last entry.
     *
     */

    public void setOnlyLimitLabels(boolean allowOnlyMinorFirstLabel, boolean allowOnlyLastLabel) {
        ((FioriXAxisRenderer) mXAxisRenderer).setAllowOnlyFirstLastLabel(allowOnlyMinorFirstLabel, allowOnlyLastLabel);
    }

    /**
     * Sets and stores incoming text size of the legend.
     *
     * @param textSize chart legend text size.
     */
    public void setLegendTextSize(float textSize) {
        this.getLegend().setTextSize(textSize);
    }

    /**
     * Sets and stores incoming text enable status of the legend.
     *
     * @param enabled visibility of legend.
     */
    public void setLegendEnabled(boolean enabled) {
        this.getLegend().setEnabled(enabled);
    }

    /**
     * Sets the legend orientation; non-vertical legends are aligned to the left.
     *
     * @param orientation orientation of the legend.
     */
    public final void setLegendOrientation(Legend.LegendOrientation orientation) {
        this.getLegend().setOrientation(orientation);
        if (orientation != Legend.LegendOrientation.VERTICAL) {
            ((FioriLegendRenderer) getLegendRenderer()).getLegendBuffer().setLegendComponentAlignment(
                FioriLegendComponent.ALIGNMENT.LEFT);
        }
    }

    /**
     * Sets legend Value formatter.
     */
    public void setLegendValueFormatter(FioriLegendValueFormatter formatter) {
        ((FioriLegendRenderer) getLegendRenderer()).setLegendValueFormatter(formatter);
    }

    /**
     * Set custom value formatters for Y axis.
     *
     */
    public void setYAxisValueFormatter(ValueFormatter formatter) {
        getAxisLeft().setValueFormatter(formatter);
        getAxisRight().setValueFormatter(formatter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without data the moments layout is sized to the whole view and drawn instead of the
        // chart; the chart itself is not drawn.
        if (mData == null) {
            mMomentLayout.setDimensions(getWidth(), getHeight());
            mMomentLayout.drawData(canvas);
            return;
        }
        // mDebugEnabled is static, so enabling it affects every ColumnChart. The sheet is drawn
        // first so the chart draws over it.
        if (mDebugEnabled) {
            drawDpGraphSheet(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        // Switches the legend direction and the alignment of both label paints to follow the
        // layout direction, so legend text lines up with the start edge.
        if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
            if (getLegend() != null) {
                getLegend().setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
                getLegendRenderer().getLabelPaint().setTextAlign(Paint.Align.LEFT);
                ((FioriLegendRenderer) getLegendRenderer()).getLegendRangeLabelPaint().setTextAlign(Paint.Align.LEFT);
            }
        } else if (getLegend() != null) {
            getLegend().setDirection(Legend.LegendDirection.RIGHT_TO_LEFT);
            getLegendRenderer().getLabelPaint().setTextAlign(Paint.Align.RIGHT);
            ((FioriLegendRenderer) getLegendRenderer()).getLegendRangeLabelPaint().setTextAlign(Paint.Align.RIGHT);
        }
    }

    private void drawDpGraphSheet(Canvas g2d) {
        Rect clipBounds = g2d.getClipBounds();

        mGraphPaint.setColor(getContext().getColor(R.color.sap_ui_critical_text));
        mGraphPaint.setStrokeWidth(Utils.convertDpToPixel(1));
        // Set after setColor, which would otherwise replace the alpha with the colour's own.
        mGraphPaint.setAlpha(GRAPH_ALPHA);

        // Rounded up to whole pixels, e.g. 5 dp at density 2.625 is 13.125 px and becomes 14 px.
        float offset = (float) Math.ceil(Utils.convertDpToPixel(GRAPH_SPACING));
        // Draw horizontal lines
        for (double hIndex = clipBounds.top; hIndex < clipBounds.bottom - clipBounds.top; hIndex += offset) {
            g2d.drawLine(clipBounds.left, (float) hIndex, clipBounds.right, (float) hIndex, mGraphPaint);
        }
        // Draw vertical lines
        for (double index = clipBounds.left; index < clipBounds.right - clipBounds.left; index += offset) {
            g2d.drawLine((float) index, clipBounds.top, (float) index, clipBounds.bottom, mGraphPaint);
        }
    }

}
