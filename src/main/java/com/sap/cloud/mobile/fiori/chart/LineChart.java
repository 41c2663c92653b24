/*
 * Line chart view that turns float arrays into colored line data sets, draws them with themed axes
 * and a legend, and passes touch selections to both the legend and a client listener. Construction
 * runs initItems for the themed defaults, then, when attributes are given, extractCustomAttributes
 * so XML values override those defaults. Callers queue series with addDataSet, which only builds
 * LineDataSet objects into a pending list. updateGraph then wraps that list in LineData, clears
 * old selections and picks the Y minimum from the negative-value flag. The chart registers itself
 * as its own multi-value and range listener. With no data, onDraw hands drawing to a MomentsLayout
 * instead of the chart.
 */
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
import com.github.mikephil.charting.charts.FioriLineChart;
import com.github.mikephil.charting.components.FioriLegend;
import com.github.mikephil.charting.components.FioriYAxis;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.FioriSelectedDataRange;
import com.github.mikephil.charting.data.FioriSelectedDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.FioriLegendValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.FioriMultiValueSelectedListener;
import com.github.mikephil.charting.listener.FioriRangeSelectedListener;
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
 * LineChart view which shows the graph based on multiple Y values for a given X sequence.
 */
public class LineChart extends FioriLineChart
    implements FioriMultiValueSelectedListener, FioriRangeSelectedListener {
    /**
     * Static, so turning debug mode on or off affects every LineChart instance in the process, not
     * just one view.
     */
    private static boolean mDebugEnabled = false;
    /**
     * Paint alpha on the 0 to 255 scale for the debug grid lines, so the grid stays faint over the
     * chart.
     */
    public static final int GRAPH_ALPHA = 50;
    public static final float DASH_LINE_STROKE_DP = 1.0f;
    public static final float DASH_LINE_STROKE_GAP_DP = 2.0f;
    /**
     * Distance in dp between debug grid lines; drawDpGraphSheet converts it to pixels and rounds
     * up.
     */
    public static final int GRAPH_SPACING = 5;

    /**
     * Default for the legend alignment attribute; 3 matches no explicit case in
     * extractCustomAttributes, so it falls through to RIGHT.
     */
    public static final int DEFAULT_ALIGNMENT_VALUE = 3;
    /**
     * Given in sp and converted with spToPx before it reaches the axis label size.
     */
    public static final float DEFAULT_LABEL_TEXT_SIZE = 12f;

    public static final float DEFAULT_FORM_LINE_WIDTH = 1f;
    public static final float DEFAULT_FORM_SIZE = 10f;
    public static final float DEFAULT_LINE_WIDTH = 2.0f;
    public static final float DEFAULT_HIGHLIGHT_LINE_WIDTH = 1.0f;
    /**
     * Padding in X-axis value units added before the first and after the last entry, so the end
     * points are not drawn on the chart edge.
     */
    public static final float M_X_AXIS_SPACE = 0.5f;
    public static final float GRID_LINE_WIDTH = 1.0f;
    public static final float MIN_WIDTH = 1.0f;
    /**
     * Spacing values handed to the legend for the gap after and before its summary header.
     */
    public static final int OFFSET_AFTER_HEADER = 9;
    public static final int OFFSET_BEFORE_HEADER = 5;
    /**
     * Eleven themed qualitative colors; addDataSet picks one by the data set's position modulo
     * this length.
     */
    private int[] mColorArray;
    private final Paint mGraphPaint = new Paint();

    /**
     * Data sets queued by addDataSet and turned into LineData by updateGraph; null means nothing
     * has been added since construction or resetDataSet.
     */
    private List<ILineDataSet> mDataSetList;
    private FioriDataSelectedListener dataSelectedListener;
    /**
     * Maps a legend name to its summary label; kept as a HashMap because updateGraph casts it to
     * HashMap for the legend.
     */
    private Map<String, String> legendSummary;
    private String legendSummaryHeader;
    /**
     * Latches to true once any queued value is below zero; only resetDataSet sets it back to
     * false.
     */
    private boolean negativeDataPresent;
    /**
     * Draws the headline, subheadline and no-data content while the chart has no data.
     */
    private MomentsLayout mMomentLayout;

    /**
     * Read-only views of the label lists handed in by the caller; edits the caller later makes to
     * those lists still show through.
     */
    private List<String> mXLabelsStrings;
    private List<String> mYLabelsStrings;
    private float mXAxisSpaceRight;
    private float mXAxisSpaceLeft;

    /**
     * Only stored and returned by this class; set to true in initItems.
     */
    private boolean mDefaultZoomEnabled;

    /**
     * Without attributes only the themed defaults from initItems apply.
     */
    public LineChart(Context context) {
        super(context);
        initItems(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initItems must run first because extractCustomAttributes writes to the MomentsLayout
        // that initItems creates.
        initItems(context);
        extractCustomAttributes(context, attrs,0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initItems(context);
        extractCustomAttributes(context, attrs,defStyle);
    }

    /**
     * Sets whether to show the chart with default Zoom
     *
     * @param zoomEnabled whether default {@link #zoom(float, float, float, float)} is enabled.
     */
    public void setDefaultZoomEnabled(boolean zoomEnabled) {
        mDefaultZoomEnabled = zoomEnabled;
    }

    /**
     * Gets whether the chart has default Zoom enabled.
     *
     * @return true if default {@link #zoom(float, float, float, float)} is enabled.
     */
    public boolean isDefaultZoomEnabled() {
        return mDefaultZoomEnabled;
    }

    /**
     * Return whether is in debug mode.
     * True if debug enabled
     */
    private static boolean isDebugEnabled() {
        return mDebugEnabled;
    }

    /**
     * Sets debug mode enabled or not. If enabled, helper gridlines will be showed for debugging purpose.
     *
     * @param debugEnabled Debug mode or not
     */
    public static void setDebugEnabled(boolean debugEnabled) {
        LineChart.mDebugEnabled = debugEnabled;
    }

    /**
     * Set alignment for Legend.
     *
     * @param alignment the position of Legend, LEFT, CENTER or RIGHT
     */
    public void setLegendAlignment(FioriLegendComponent.ALIGNMENT alignment) {
        ((FioriLegendRenderer) mLegendRenderer).getLegendBuffer().setLegendComponentAlignment(alignment);
        // Rebuilds the chart so the new alignment shows; with no queued data this only
        // invalidates, which is the case during construction.
        this.updateGraph();
    }

    /**
     * Reads the Chart and Moment styleables and applies them over the defaults from initItems.
     */
    private void extractCustomAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Chart, defStyle, 0);
        TypedArray moment = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Moment, defStyle, 0);

        mMomentLayout.setHeadline(moment.getString(R.styleable.Moment_headline_text));
        mMomentLayout.setSubheadline(moment.getString(R.styleable.Moment_sub_headline_text));
        setXAxisLabel(a.getString(R.styleable.Chart_xlabel));
        setYAxisLabel(a.getString(R.styleable.Chart_ylabel));

        setLegendEnabled(a.getBoolean(R.styleable.Chart_legendenabled, true));
        // The stored value 1 selects a vertical legend and any other value a horizontal one; an
        // absent attribute gives VERTICAL's ordinal.
        int orientation = a.getInt(R.styleable.Chart_legendOrientation, Legend.LegendOrientation.VERTICAL.ordinal());
        // Orientation is set before alignment, so the LEFT alignment that a horizontal orientation
        // forces is overwritten by the alignment attribute below.
        setLegendOrientation(orientation == 1 ? Legend.LegendOrientation.VERTICAL : Legend.LegendOrientation.HORIZONTAL);

        // Typeface.create with a family name applies the font to the axis labels and the no-data
        // layout. It replaces the regular font set in initItems, which an absent attribute keeps.
        String fontFamily = a.getString(R.styleable.Chart_chartlabelfont);
        Typeface defaultFont = fontFamily == null ? ResourcesCompat.getFont(context, R.font.f72_regular)
                : Typeface.create(fontFamily, Typeface.NORMAL);
        setAxisLabelFont(defaultFont);

        // Maps 0 to LEFT and 1 to CENTER; 2, the default 3 and any other value give RIGHT.
        switch (a.getInt(R.styleable.Chart_legendalignment, DEFAULT_ALIGNMENT_VALUE)){
            case 0:
                setLegendAlignment(FioriLegendComponent.ALIGNMENT.LEFT);
                break;
            case 1:
                setLegendAlignment(FioriLegendComponent.ALIGNMENT.CENTER);
                break;
            case 2:
            default:
                setLegendAlignment(FioriLegendComponent.ALIGNMENT.RIGHT);
        }
        // Gives the moments layout the same font as the axis labels.
        mMomentLayout.setTypeFace(defaultFont);
    }

    /**
     * Applies the themed defaults for colors, fonts, grid, axes, legend and spacing; every color
     * reads a theme attribute first and falls back to a resource color.
     */
    private void initItems(Context context) {
        mColorArray = new int[]{
                MaterialColors.getColor(context,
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
                        context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_11, null))
        };

        // The layout is built on the chart's info paint so the no-data drawing uses the chart's
        // text paint.
        mMomentLayout = new MomentsLayout(context, mInfoPaint);
        dataSelectedListener = null;
        legendSummary = new HashMap<>();
        legendSummaryHeader = null;
        setNoDataText(getContext().getString(R.string.no_data_string));
        setBackgroundColor(getResources().getColor(R.color.transparent, null));
        // Dashed grid of 1 dp dashes with 2 dp gaps, converted to pixels, on both Y axes.
        getAxisLeft().setGridDashedLine(new DashPathEffect(new float[]{Utils.convertDpToPixel(
                DASH_LINE_STROKE_DP), Utils.convertDpToPixel(DASH_LINE_STROKE_GAP_DP)}, 0f));

        getAxisRight().setGridDashedLine(new DashPathEffect(new float[]{Utils.convertDpToPixel(
            DASH_LINE_STROKE_DP), Utils.convertDpToPixel(DASH_LINE_STROKE_GAP_DP)}, 0f));

        getAxisLeft().setGridLineWidth(GRID_LINE_WIDTH);
        getAxisRight().setGridLineWidth(GRID_LINE_WIDTH);

        // Zero lines are drawn on both axes so a baseline at zero stays visible when negative data
        // moves the minimum below zero.
        getAxisLeft().setDrawZeroLine(true);
        getAxisRight().setDrawZeroLine(true);
        getAxisLeft().setZeroLineColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_section_divider,
                context.getResources().getColor(R.color.sap_linechart_default_grid_color, null)));
        getAxisRight().setZeroLineColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_section_divider,
                context.getResources().getColor(R.color.sap_linechart_default_grid_color, null)));
        getAxisLeft().setGridColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_section_divider,
                context.getResources().getColor(R.color.sap_ui_list_border_color, null)));
        getAxisRight().setGridColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_section_divider,
                context.getResources().getColor(R.color.sap_ui_list_border_color, null)));

        getXAxis().setDrawGridLines(false);
        getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Only the left Y axis shows by default; setYAxisToRight and setYAxisToLeft swap which one
        // is enabled.
        getAxisRight().setEnabled(false);
        getAxisRight().setMinWidth(1f);
        getAxisLeft().setZeroLineWidth(1f);
        getAxisRight().setZeroLineWidth(1f);
        getAxisLeft().setAxisLineWidth(1f);
        getDescription().setEnabled(false);
        getLegend().setForm(Legend.LegendForm.CIRCLE);
        setClipValuesToContent(true);

        // The chart listens to its own selections, so the legend renderer is updated before the
        // client listener is told.
        setMultiValueSelectedListener(this);
        setRangeSelectedListener(this);
        getAxisLeft().setAxisLineColor(Color.TRANSPARENT);
        getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);

        Typeface typeface = ResourcesCompat.getFont(context, R.font.f72_regular);

        setNoDataTextTypeface(typeface);
        setAxisLabelFont(typeface);
        getXAxis().setTypeface(typeface);

        getXAxis().setTextColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t2,
                context.getResources().getColor(R.color.sap_ui_neutral_text, null)));
        getXAxis().setAxisLineColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t2,
                context.getResources().getColor(R.color.sap_ui_content_non_interactive_icon_color, null)));
        getXAxis().setTextSizeInPixel(getResources().getDimension(R.dimen.overline_text_size));
        getYAxisRenderer().setLetterSpacing(Utility.getFloat(getResources(), R.string.caption_letter_spacing));
        getXAxisLabelRenderer().setFont(typeface);
        getXAxisLabelRenderer().setColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t2,
                context.getResources().getColor(R.color.sap_ui_neutral_text, null)));
        getXAxisLabelRenderer().setTextSize(getResources().getDimension(R.dimen.caption_text_size));
        getXAxisLabelRenderer().setLineSpacing(getResources().getDimension(R.dimen.overline_line_height)
                - getResources().getDimension(R.dimen.overline_text_size));
        getXAxisLabelRenderer().setLetterSpacing(Utility.getFloat(getResources(), R.string.caption_letter_spacing));

        getAxisLeft().setTypeface(typeface);
        getAxisRight().setTypeface(typeface);

        getAxisLeft().setTextColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t2,
                context.getResources().getColor(R.color.sap_ui_neutral_text, null)));
        getAxisRight().setTextColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t2,
                context.getResources().getColor(R.color.sap_ui_neutral_text, null)));
        getAxisLeft().setTextSizeInPixel(getResources().getDimension(R.dimen.overline_text_size));
        getAxisRight().setTextSizeInPixel(getResources().getDimension(R.dimen.overline_text_size));
        getYAxisRenderer().setLetterSpacing(Utility.getFloat(getResources(), R.string.caption_letter_spacing));

        getLegend().setTextSizeInPixel(getResources().getDimension(R.dimen.overline_text_size));
        getLegend().setTypeface(typeface);
        getLegend().setXOffset(0f);
        getLegend().setYEntrySpace(1f);
        ((FioriLegend) getLegend()).setSpaceBeforeHeader(OFFSET_BEFORE_HEADER);
        ((FioriLegend) getLegend()).setSpaceAfterHeader(OFFSET_AFTER_HEADER);

        ((FioriLegendRenderer) mLegendRenderer).setPositiveColor(MaterialColors.getColor(context,
                R.attr.sap_fiori_color_semantic_positive,
                context.getResources().getColor(R.color.sap_ui_positive_text, null)));
        ((FioriLegendRenderer) mLegendRenderer).setNegativeColor(MaterialColors.getColor(context,
                R.attr.sap_fiori_color_semantic_negative,
                context.getResources().getColor(R.color.sap_ui_negative_text, null)));

        ((FioriLegendRenderer) mLegendRenderer)
                .setLegendTextLetterSpacing(Utility.getFloat(getResources(), R.string.caption_letter_spacing));
        ((FioriLegendRenderer) mLegendRenderer).setLegendHeaderTextColor(MaterialColors.getColor(
                context, R.attr.sap_fiori_color_t1,
                context.getResources().getColor(R.color.sap_ui_field_text_color, null)));
        ((FioriLegendRenderer) mLegendRenderer)
                .setLegendHeaderTextPixelSize(getResources().getDimension(R.dimen.body2_text_size));
        ((FioriLegendRenderer) mLegendRenderer).setLegendLabelTextColor(MaterialColors.getColor(
                context, R.attr.sap_fiori_color_t2,
                context.getResources().getColor(R.color.sap_ui_neutral_text, null)));
        ((FioriLegendRenderer) mLegendRenderer)
                .setLegendLabelTextPixelSize(getResources().getDimension(R.dimen.caption_text_size));
        ((FioriLegendRenderer) mLegendRenderer).setLegendSelectedDataColor(MaterialColors.getColor(
                context, R.attr.sap_fiori_color_t1,
                context.getResources().getColor(R.color.sap_ui_field_text_color, null)));
        ((FioriLegendRenderer) mLegendRenderer).setLegendSelectedDataTextPixelSize(
                getResources().getDimension(R.dimen.subtitle1_text_size));
        ((FioriLegendRenderer) mLegendRenderer).setSummaryTextColor(MaterialColors.getColor(context,
                R.attr.sap_fiori_color_t2,
                context.getResources().getColor(R.color.sap_ui_neutral_text, null)));

        // In left-to-right layouts the legend runs left to right with left-aligned label and range
        // text; otherwise only the legend direction is flipped here.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            getLegend().setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
            getLegendRenderer().getLabelPaint().setTextAlign(Paint.Align.LEFT);
            ((FioriLegendRenderer) mLegendRenderer).getLegendRangeLabelPaint()
                    .setTextAlign(Paint.Align.LEFT);
        } else {
            getLegend().setDirection(Legend.LegendDirection.RIGHT_TO_LEFT);
        }

        getXAxis().setGranularityEnabled(true);
        mXAxisSpaceLeft = M_X_AXIS_SPACE;
        mXAxisSpaceRight = M_X_AXIS_SPACE;
        // Both X paddings start at 0.5, so with 5 entries at X 0 to 4 the axis spans from -0.5 to
        // 4.5.
        mXAxis.setSpaceMin(mXAxisSpaceLeft);
        mXAxis.setSpaceMax(mXAxisSpaceRight);
        mDefaultZoomEnabled = true;

        getAxisLeft().setAxisLineColor(Color.TRANSPARENT);
        getAxisRight().setAxisLineColor(Color.TRANSPARENT);
        getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.TOP_LEFT);
        // 12 sp converted to pixels, for example 24 px on a display with a scale of 2.
        setXAxisLabelTextSize(spToPx(DEFAULT_LABEL_TEXT_SIZE));

        mMomentLayout.setTypeFace(typeface);
    }


    /**
     * This method sets the listener for data selected
     * @param listener that is notified when the line in the graph is been dragged
     */
    public void setDataSelectedListener(FioriDataSelectedListener listener) {
        // The listener may be null, in which case selections only update the legend.
        dataSelectedListener = listener;
    }

    /**
     * Converts scaled pixels to pixels with the display metrics, so the result follows both
     * density and the user's font scale.
     */
    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * Set the distance between entries and the left axis  when scrolling the chart.
     *
     * @param space
     */
    public void setXAxisSpaceLeft(float space) {
        mXAxisSpaceLeft = space;
    }

    /**
     * Set the distance between entries and the right axis  when scrolling the chart.
     *
     * @param space
     */
    public void setXAxisSpaceRight(float space) {
        mXAxisSpaceRight = space;
    }

    /**
     * Sets the X labels from the provided list of strings
     * @param xLabelStrings
     */
    public void setXLabels(List<String> xLabelStrings) {
        // A null or empty list removes the X formatter so the axis shows raw values; the stored
        // label list is not changed.
        if (xLabelStrings == null || xLabelStrings.isEmpty()) {
            getXAxis().setValueFormatter(null);
            return;
        }
        mXLabelsStrings = Collections.unmodifiableList(xLabelStrings);
        // Asks for one label per string without forcing it, so the axis may show fewer labels when
        // space is short.
        getXAxis().setLabelCount(xLabelStrings.size(), false);
        getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (mXLabelsStrings == null) {
                    return Float.toString(value);
                }
                final int charts = mXLabelsStrings.size();
                if (charts == 0) {
                    return Float.toString(value);
                }
                //check negative value for index
                float val = value;
                // Values outside the label range show the first label, and fractions are
                // truncated; with 3 labels, 2.7 shows label 2 and 5 shows label 0.
                if (value >= charts || value < 0) {
                    val = 0;
                }
                return mXLabelsStrings.get((int)val);
            }
        });
    }

    /**
     * Sets X Label overlap, when labels overlap with each other, if set false last one will be ignored.
     * Default will not show overlapping labels
     *
     * @param enabled whether enable label overlap
     */
    public void setXlabelOverlapEnable(boolean enabled) {
        ((FioriXAxisRenderer) mXAxisRenderer).setXlabelOverlapEnable(enabled);
    }

    /**
     * Sets limited label displayed on X Axis, only first and last label will be viwed when enabled
     *
     * @param enbaled whether enable limited label
     */
    public void setOnlyLimitLabels(boolean enbaled) {
        ((FioriXAxisRenderer) mXAxisRenderer).setAllowOnlyFirstLastLabel(enbaled, false);
    }

   /**
     * Sets limited label displayed on X Axis, only first and last label will be viwed when enabled
     *
     * @param enbaled whether enable limited label
     * @param applyGranularity whether apply for granularity
     */
    public void setOnlyLimitLabels(boolean enbaled, boolean applyGranularity) {
        ((FioriXAxisRenderer) mXAxisRenderer).setAllowOnlyFirstLastLabel(enbaled, applyGranularity);
    }

    /**
     * Clear the graph for all data sets.
     */
    public void resetDataSet() {
        // Clears all queued data, summaries and the negative flag, so the next addDataSet starts
        // again from the first color and an axis minimum of 0.
        legendSummary.clear();
        legendSummaryHeader = null;
        setData(null);
        negativeDataPresent = false;
        mDataSetList = null;
        // With data set to null, the redraw goes to the MomentsLayout branch of onDraw.
        this.notifyDataSetChanged();
        this.invalidate();
    }

    /**
     * Customize the value format in the legend data.
     * @param legendValueFormatter that formats the legend value
     */
    public void setLegendValueFormatter(FioriLegendValueFormatter legendValueFormatter) {
        ((FioriLegendRenderer) getLegendRenderer()).setLegendValueFormatter(legendValueFormatter);
    }

    /**
     * Sets Y Labels
     *
     * @param yLabelsStrings as list of string
     */
    public void setYLabels(List<String> yLabelsStrings) {
        // A null list is ignored, so earlier labels and formatters stay in place; an empty list is
        // stored and its formatters print raw values.
        if (yLabelsStrings == null){
            return;
        }else {
            this.mYLabelsStrings = Collections.unmodifiableList(yLabelsStrings);
        }

        // Forcing the label count spreads labels evenly from the axis minimum to maximum, which
        // matches the proportional index in the formatter.
        getAxisLeft().setLabelCount(yLabelsStrings.size(), true);
        getAxisLeft().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (mYLabelsStrings == null) {
                    return Float.toString(value);
                }
                final int charts = mYLabelsStrings.size();
                if (charts == 0) {
                    return Float.toString(value);
                }
                // The value is mapped proportionally onto the label list, scaled by size minus 1 as
                // on the right axis. With min 0, max 100 and 5 labels, value 50 gives index 2 and
                // value 100 gives index 4.
                int index = (int)((value - getYChartMin()) * (charts - 1) / (getYChartMax() - getYChartMin()));
                if (index < 0 || index >= charts) {
                    return "";
                }
                return mYLabelsStrings.get(index);
            }
        });
        // The right axis gets the same forced count and the same proportional mapping, so both
        // sides show identical labels.
        getAxisRight().setLabelCount(yLabelsStrings.size(), true);
        getAxisRight().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (mYLabelsStrings == null) {
                    return Float.toString(value);
                }
                final int charts = mYLabelsStrings.size();
                if (charts == 0) {
                    return Float.toString(value);
                }
                int index = (int)((value - getYChartMin()) * (charts - 1) / (getYChartMax() - getYChartMin()));
                if (index < 0 || index >= charts) {
                    return "";
                }
                return mYLabelsStrings.get(index);
            }
        });
    }

    /** Sets Y axis formatter value
     * @param formatter
     */
    public void setYAxisValueFormatter(ValueFormatter formatter) {
        // Replaces the formatters on both axes, including any that setYLabels installed.
        getAxisLeft().setValueFormatter(formatter);
        getAxisRight().setValueFormatter(formatter);
    }

    /**
     * Gets the label for the X value provided based on the set labels.
     *
     * @param xValue whose label need to be retrieved.
     * @return the label for the X value.
     */
    public String getLabelFor(float xValue) {
        // Without labels the X value is returned as plain text, for example 2.0 gives "2.0".
        if (mXLabelsStrings == null || mXLabelsStrings.isEmpty()) {
            return Float.toString(xValue);
        }
        final int charts = mXLabelsStrings.size();
        // The X range without the axis padding is mapped onto the labels. With X min 0, range 4
        // and 5 labels, x = 2 gives 2 * 4 / 4 = 2, which is label 2. Indexes outside the labels
        // return an empty string.
        int index = (int)((xValue - getXChartMin() - mXAxis.getSpaceMin()) * (charts - 1)
                / (getXRange() - mXAxis.getSpaceMin() - mXAxis.getSpaceMax()));
        if (index < 0 || index >= charts) {
            return "";
        }
        return mXLabelsStrings.get(index);
    }

    @Override
    public void resetZoom() {
        // The viewport handler writes its reset state into the buffer, the buffer is then set to
        // the identity matrix, and refresh applies it as the touch matrix, so no zoom or pan
        // remains.
        mViewPortHandler.resetZoom(mZoomMatrixBuffer);
        mZoomMatrixBuffer.reset();
        mViewPortHandler.refresh(mZoomMatrixBuffer, this, false);
        // Offsets are recalculated because axis and legend sizes depend on the visible range;
        // postInvalidate schedules the redraw.
        calculateOffsets();
        postInvalidate();
    }

    /**
     * Shows the Y axis on the right side of the chart.
     */
    public void setYAxisToRight() {
        // Each switch also rebuilds the graph, which clears any current selection.
        getAxisLeft().setEnabled(false);
        getAxisRight().setEnabled(true);
        updateGraph();
    }

    /**
     * Shows the Y axis on the left side of the chart.
     */
    public void setYAxisToLeft() {
        getAxisLeft().setEnabled(true);
        getAxisRight().setEnabled(false);
        updateGraph();
    }

    /**
     * add legend summary header
     *
     * @param headertext
     */
    public void addLegendSummaryHeader (String headertext){
        // Only stored here; updateGraph passes it to the legend together with the summaries.
        legendSummaryHeader = headertext;
    }

    /**
     * This should not be called once update graph is called.
     *
     * @param yAxis        Y axis list.
     * @param legend       Legend name.
     * @param summaryLabel Legend tapped summaryLabel
     */
    public void addDataSet(float[] yAxis, String legend, String summaryLabel) {
        // Delegates the entry building, then records the summary under the same legend name that
        // the legend uses for lookup.
        addDataSet(yAxis, legend);
        //add summary to legendSummary map
        legendSummary.put(legend, summaryLabel);
    }

    /**
     * This should not be called once update graph is called.
     *
     * @param yAxis  Y axis list.
     * @param legend Legend name.
     */
    public void addDataSet(float[] yAxis, String legend) {
        // Null or empty values or a null legend add nothing; the only trace is a debug log when
        // chart logging is enabled.
        if ((yAxis == null) || (yAxis.length == 0) || legend == null) {
            if (isLogEnabled()) {
                Log.d("LineChart: ", "Invalid input value for addDataSet");
            }
            return;
        }
        // Created lazily, so updateGraph can tell from null that nothing was queued.
        if (mDataSetList == null) {
            mDataSetList = new ArrayList<>();
        }

        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < yAxis.length; i++) {
            // Once a negative value is seen the check is skipped, so the flag is never turned back
            // to false here.
            if (!negativeDataPresent) {
                negativeDataPresent = yAxis[i] < 0 ? true : false;
            }
            // The array index becomes the X value, so entry i sits at X i; onRangeSelected relies
            // on this to use X values as indexes.
            Entry value = new Entry(i, yAxis[i]);
            values.add(value);
        }

        LineDataSet lineDataSet = new LineDataSet(values, legend);
        lineDataSet.setLineWidth(DEFAULT_LINE_WIDTH);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setFormLineWidth(DEFAULT_FORM_LINE_WIDTH);
        lineDataSet.setFormSize(DEFAULT_FORM_SIZE);
        lineDataSet.setDrawValues(false);
        // Color follows the number of sets already queued; the twelfth set, at index 11, wraps
        // round to the first color.
        lineDataSet.setCircleColor(mColorArray[mDataSetList.size() % mColorArray.length]);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setHighlightLineWidth(DEFAULT_HIGHLIGHT_LINE_WIDTH);
        lineDataSet.setHighLightColor(getContext().getColor(R.color.sap_ui_neutral_text));
        lineDataSet.setColor(mColorArray[mDataSetList.size() % mColorArray.length]);

        mDataSetList.add(lineDataSet);
    }

    /**
     * This version of updateGraph sets the data set after calling all addDataSet to show the graph.
     */
    public void updateGraph() {
        // Without queued data only a redraw is requested, so calling this early, as
        // setLegendAlignment does during construction, is harmless.
        if (mDataSetList == null) {
            invalidate();
            return;
        }
        ((FioriLegendRenderer) mLegendRenderer).setSelectedMultiValueData(null);
        ((FioriLegendRenderer) mLegendRenderer).setSelectedDataRange(null);
        // Old selections and highlights are cleared because their indexes may not match the new
        // data.
        this.highlightValue(null);
        // The pending list itself is wrapped, so data sets added after this call change the data
        // the chart holds.
        LineData lineData = new LineData(mDataSetList);
        setData(lineData);
        getData().notifyDataChanged();

        // Without negative values the Y axes start at 0; with any negative value the library
        // computes the minimum from the data.
        if (!negativeDataPresent) {
            getAxisLeft().setAxisMinimum(0);
            getAxisRight().setAxisMinimum(0);
        } else {
            getAxisLeft().resetAxisMinimum();
            getAxisRight().resetAxisMinimum();
        }

        ((FioriLegend) getLegend()).setSummaryInfo((HashMap<String, String>)legendSummary, legendSummaryHeader);
        // Recalculates axes and offsets for the new data and redraws.
        notifyDataSetChanged();
    }

    /**
     * Sets X axis label size
     * @param size
     */
    public void setXAxisLabelTextSize(float size) {
        // Expects a size in pixels, as the spToPx call in initItems shows.
        setAxisLabelTextSize(size);
    }

    /**
     * Setter for the inverted status of the X Labels and the chart drawn accordingly.
     * @param inverted
     */
    public void setXAxisInverted(boolean inverted) {
        getXAxis().setInverted(inverted);
    }

    /**
     * Sets the layout to use the default grid gap for Y Axis
     * @param isDefault true or false as per the requirement
     */
    public void setDefaultYGridSpacingEnabled(boolean isDefault) {
        ((FioriYAxis) getAxisRight()).setDefaultYAxisLabelBehavior(isDefault);
        ((FioriYAxis) getAxisLeft()).setDefaultYAxisLabelBehavior(isDefault);
    }

    /**
     * Sets the default grid gap for Y Axis
     * @param gap
     */
    public void setDefaultYGridSpacing(float gap) {
        ((FioriYAxis) getAxisRight()).setDefaultYAxisGridGap(gap);
        ((FioriYAxis) getAxisLeft()).setDefaultYAxisGridGap(gap);
    }

    /**
     * Set no data text size.
     * @param textSize
     */
    public void setNoDataTextSize(float textSize) {
        // The size is taken in sp and converted to pixels before it goes to the info paint used
        // for no-data text.
        float textsize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getContext().getResources().getDisplayMetrics());
        getPaint(PAINT_INFO).setTextSize(textsize);
    }

    /**
     * Sets legend text size
     * @param legendTextSize
     */
    public void setLegendTextSize (float legendTextSize ){
        getLegend().setTextSize(legendTextSize);
    }

    /**
     * Sets whether legend needs to be drawn
     * @param enabled
     */
    public void setLegendEnabled (boolean enabled){
        getLegend().setEnabled(enabled);
    }

    public final void setLegendOrientation (Legend.LegendOrientation orientation){
        getLegend().setOrientation(orientation);
        // Any orientation other than vertical forces the legend to left alignment; a later
        // setLegendAlignment call can change it again.
        if (orientation != Legend.LegendOrientation.VERTICAL){
            ((FioriLegendRenderer) mLegendRenderer).getLegendBuffer().setLegendComponentAlignment(
                    FioriLegendComponent.ALIGNMENT.LEFT);
        }
    }

    @Override
    public void onMultiValuesSelected(FioriSelectedDataSet selectedDataSet) {
        ((FioriLegendRenderer) getLegendRenderer()).setSelectedMultiValueData(selectedDataSet);
        // The legend shows the selected values first, then the client listener, if any, gets the
        // same data set.
        if (dataSelectedListener != null) {
            dataSelectedListener.onDataSelected(selectedDataSet);
        }
    }

    /**
     * Clears only the legend's selected values; the client listener gets no call.
     */
    @Override
    public void onUnSelected() {
        ((FioriLegendRenderer) getLegendRenderer()).setSelectedMultiValueData(null);
    }

    /**
     * Start and end come from the X of the two range highlights and are used directly as entry
     * indexes, which holds because addDataSet gives entry i the X value i. A data set without an
     * entry at one of the indexes reports NaN for it.
     */
    @Override
    public void onRangeSelected(Highlight[] range) {
        // Gathers, for each data set, its Y values at the start and end of the range, one array
        // slot per data set in data order.
        int rangeSize = getData().getDataSetCount();
        int start = (int)range[0].getX();
        int end = (int)range[1].getX();
        float[] valStart = new float[rangeSize];
        float[] valEnd = new float[rangeSize];
        LineData data = getData();
        for (int i = 0; i < rangeSize; i ++) {
            LineDataSet set = (LineDataSet)data.getDataSetByIndex(i);
            int count = set.getEntryCount();
            valStart[i] = start >= 0 && start < count ? set.getEntryForIndex(start).getY() : Float.NaN;
            valEnd[i] = end >= 0 && end < count ? set.getEntryForIndex(end).getY() : Float.NaN;
        }
        FioriSelectedDataRange selected = new FioriSelectedDataRange(
            start, valStart, end, valEnd);
        ((FioriLegendRenderer) getLegendRenderer()).setSelectedDataRange(selected);
        ((FioriLegendRenderer) getLegendRenderer()).setSelectedMultiValueData(null);
        // Multi-value data is cleared first so the legend shows only the range; the client
        // listener then gets the same range object.
        if (dataSelectedListener != null) {
            dataSelectedListener.onDataRangeSelected(selected);
        }
    }

    /**
     * Clears only the legend's range; the client listener gets no call.
     */
    @Override
    public void onRangeUnselected() {
        ((FioriLegendRenderer) getLegendRenderer()).setSelectedDataRange(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data the moments layout is sized to the whole view and drawn in place of the
        // chart.
        if (mData == null) {
            mMomentLayout.setDimensions(getWidth(), getHeight());
            mMomentLayout.drawData(canvas);
        } else {
            // The debug grid is drawn before super.onDraw, so the chart draws over it.
            if (isDebugEnabled()) {
                drawDpGraphSheet(canvas);
            }
            super.onDraw(canvas);
        }
    }

    /**
     * Keeps the legend direction and the label and range text alignment in step with the layout
     * direction; the null checks skip the update while no legend exists.
     */
    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
            if (getLegend() != null) {
                getLegend().setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
                getLegendRenderer().getLabelPaint().setTextAlign(Paint.Align.LEFT);
                ((FioriLegendRenderer) mLegendRenderer).getLegendRangeLabelPaint()
                        .setTextAlign(Paint.Align.LEFT);
            }
        } else {
            if (getLegend() != null) {
                getLegend().setDirection(Legend.LegendDirection.RIGHT_TO_LEFT);
                getLegendRenderer().getLabelPaint().setTextAlign(Paint.Align.RIGHT);
                ((FioriLegendRenderer) mLegendRenderer).getLegendRangeLabelPaint()
                        .setTextAlign(Paint.Align.RIGHT);
            }
        }
    }

    /**
     * Draws a faint square grid in the debug color across the clip bounds for checking sizes in
     * dp.
     */
    private void drawDpGraphSheet(Canvas canvas) {
        Rect clipBounds = canvas.getClipBounds();
        mGraphPaint.setColor(getContext().getColor(R.color.sap_ui_critical_text));
        mGraphPaint.setStrokeWidth(Utils.convertDpToPixel(1));
        mGraphPaint.setAlpha(GRAPH_ALPHA);

        // The step is rounded up to whole pixels; at a density of 2.625, 5 dp is 13.125 px, which
        // becomes 14 px.
        float yStep = (float) Math.ceil(Utils.convertDpToPixel(GRAPH_SPACING));
        float xStep = yStep;
        for (double y = clipBounds.top; y < clipBounds.bottom - clipBounds.top; y += yStep) {
            canvas.drawLine(clipBounds.left, (float) y, clipBounds.right, (float) y, mGraphPaint);
        }
        for (double x = clipBounds.left; x < clipBounds.right - clipBounds.left; x += xStep) {
            canvas.drawLine((float) x, clipBounds.top, (float) x, clipBounds.bottom, mGraphPaint);
        }
    }
}
