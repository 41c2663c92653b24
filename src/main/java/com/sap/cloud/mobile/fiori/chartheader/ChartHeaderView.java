package com.sap.cloud.mobile.fiori.chartheader;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.renderer.FioriLegendRenderer;
import com.sap.cloud.mobile.fiori.chart.BarChart;
import com.sap.cloud.mobile.fiori.chart.ColumnChart;
import com.sap.cloud.mobile.fiori.chart.DonutChart;
import com.sap.cloud.mobile.fiori.chart.LineChart;
import com.sap.cloud.mobile.fiori.chart.R;
import com.sap.cloud.mobile.fiori.chart.ScatterChart;
import com.sap.cloud.mobile.fiori.chartcard.ChartCardDataModel;
import com.sap.cloud.mobile.fiori.chartutil.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Triple;

/**
 * A header with title, timestamp, summary and trend labels above one chart, whose class depends on
 * the plot type. Changing the plot type re-inflates the whole layout.
 */
public class ChartHeaderView extends ConstraintLayout {


    private static final float LEGEND_TEXT_SIZE = 12f;
    private static final int LINECHART_EXTRA_TOP_OFFSET = -12;
    private static final int LINECHART_EXTRA_TOP_OFFSET_NO_LEGEND = -30;
    private static final int LINECHART_EXTRA_BOTTOM_OFFSET = -25;
    private static final int LINECHART_EXTRA_LEFT_OFFSET = -5;
    private static final int LINECHART_MIN_OFFSET = 0;
    private static final int BARCHART_EXTRA_TOP_OFFSET = 4;
    private static final int BARCHART_EXTRA_TOP_OFFSET_NO_LEGEND = -14;
    private static final int BARCHART_EXTRA_BOTTOM_OFFSET = -32;
    private static final int BARCHART_EXTRA_LEFT_OFFSET = 0;
    private static final int BARCHART_X_AXIS_X_OFFSET = 6;
    private static final int COLUMNCHART_EXTRA_TOP_OFFSET = -12;
    private static final int COLUMNCHART_EXTRA_TOP_OFFSET_NO_LEGEND = -30;
    private static final int COLUMNCHART_EXTRA_BOTTOM_OFFSET = -25;
    private static final int COLUMNCHART_EXTRA_LEFT_OFFSET = -5;
    private static final int DONUTCHART_EXTRA_TOP_OFFSET = 4;
    private static final int DONUTCHART_EXTRA_TOP_OFFSET_NO_LEGEND = -20;
    private static final int DONUTCHART_EXTRA_BOTTOM_OFFSET = -10;
    private static final int DONUTCHART_EXTRA_LEFT_OFFSET = -60;

    private static final int PLOT_MIN_HEIGHT = 160;

    private static final int COLUMNCHART_X_AXIS_LINE_SPACING = 8;
    private static final int LINECHART_X_AXIS_LINE_SPACING = 8;

    private static final int LEGEND_X_OFFSET = 0;
    private static final int LEGEND_Y_OFFSET = -20;
    private static final int LEGEND_X_EXTRA = 16;
    private boolean mDisplayLegend;

    private LineChart lineChart;
    private BarChart barChart;
    private ColumnChart columnChart;
    private DonutChart donutChart;
    private ScatterChart scatterChart;

    private TextView mTitleView;
    private TextView mTimestampView;
    private TextView mTrendLabelView;
    private TextView mSummaryLabelView;

    private CharSequence mTitle;
    private CharSequence mTimestamp;
    private CharSequence mTrendLabel;
    private CharSequence mSummaryLabel;


    private int mTitleTextAppearance;
    private int mTimestampTextAppearance;
    private int mSummaryTextAppearance;
    private int mTrendTextAppearance;

    private int mChartLabelColor;

    private int mYGridLines; // Number of Y axis grid lines excluding X axis line
    private boolean mIfTruncateXLabel;
    private int mMaxCharacterCountXLabel;
    private PlotType mPlotType;

    private final Context mContext;

    private List<String> mSeriesNames;
    private List<String> mXlabels;
    private Map<String, Object> mPlotDataSet;
    // Default number of maximum grid lines on Y axis excluding X axis line
    private static final int DEFAULT_Y_GRID_LINES = 3;

    private static final int DEFAULT_TEXT_APPEARANCE = 0;

    private static final int DEFAULT_COLOR_REF = 0;

    private static final int DEFAULT_MAX_CHAR_COUNT_XLABEL = 0;

    private static final int DEFAULT_PLOT_TYPE = 0;

    private ChartCardDataModel.ChartCardNoDataText mNoDataText;

    /** Chart type supported by Chart Header View. */
    public enum PlotType {
        /** Line chart. */
        LINE(0),

        /** Vertical Bar chart. */
        COLUMN(1),

        /** Horizontal bar chart. */
        BAR(2),

        /** Stacked bar chart. */
        STACKED(3),

        /** Hundred percent chart. */
        HUNDRED_PERCENT(4),

        /** Donut chart. */
        DONUT(5),

        /** Scatter chart. */
        SCATTER(6);

        /**
         * Maps each constant's value to the constant. It is filled once by the static block below,
         * before valueOf(int) can run.
         */
        private static final Map<Object, Object> PLOT_TYPE_MAP = new ConcurrentHashMap<>();
        private final int value;
        PlotType(final int value) {
            this.value = value;
        }

        static {
            for(PlotType s : PlotType.values()) {
                PLOT_TYPE_MAP.put(s.value, s);
            }
        }
        /**
         * Looks up by value, not ordinal; an unknown value throws IllegalArgumentException.
         */
        public static PlotType valueOf(final int v) {
            PlotType t = (ChartHeaderView.PlotType)PLOT_TYPE_MAP.get(v);
            if (t != null) {
                return t;
            } else {
                String msg = "Not Enum constant was found for value : " + v;
                throw new IllegalArgumentException(msg);
            }
        }
    }


    public ChartHeaderView(Context context) {
        this(context, null);
    }

    public ChartHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.chartHeaderViewStyle);
    }

    public ChartHeaderView(Context context, AttributeSet attrs, int defStyle){
        //This style get a lower priority than the attributes set directly in the component within the layout file(xml)
        this(context, attrs, defStyle, R.style.ChartHeaderView );
    }

    /**
     * Only defStyle reaches the superclass; defStyleRes is used solely to read this view's styled
     * attributes.
     */
    public ChartHeaderView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle);
        mContext = context;

        mPlotDataSet = new LinkedHashMap<>();
        mXlabels = new ArrayList<>();
        mSeriesNames = new ArrayList<>();
        // Stays true until setChartPlotData receives no series names.
        mDisplayLegend = true; //default


        // Order matters: inflateByPlotType switches on the mPlotType read here, and
        // configureChartHeaderView looks up the TextViews that inflation creates.
        initializeStyledAttributes(attrs, defStyle, defStyleRes);
        inflateByPlotType();
        configureChartHeaderView();
    }


    private void inflateByPlotType() {
        // Clears the previous header and chart, so colours and sizes given through setters that
        // write straight to a view are lost on every call.
        removeAllViews();
        switch (mPlotType){
            case COLUMN:
            case STACKED:
            case HUNDRED_PERCENT:
                inflate(mContext, R.layout.column_chart_header_view, this);
                columnChart = (ColumnChart) findViewById(R.id.chart_header_chart);
                break;
            case BAR:
                inflate(mContext, R.layout.horizontal_bar_chart_header_view, this);
                barChart = (BarChart) findViewById(R.id.chart_header_chart);
                break;
            case DONUT:
                inflate(mContext, R.layout.donut_chart_header_view, this);
                donutChart = (DonutChart) findViewById(R.id.chart_header_chart);
                break;
            case SCATTER:
                inflate(mContext, R.layout.scatter_chart_header_view, this);
                scatterChart = (ScatterChart) findViewById(R.id.chart_header_chart);
                break;
            //Default case is LINE CHART
            case LINE:
            default:
                inflate(mContext, R.layout.line_chart_header_view, this);
                lineChart = (LineChart) findViewById(R.id.chart_header_chart);
                break;
        }
        invalidate();
        requestLayout();
    }


    /** Initialize the styleable attributes, and the layout underlying the view. */
    protected void initializeStyledAttributes(final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.ChartHeaderView, defStyle, defStyleRes);

        // The attribute is used as an index into values(), not passed to valueOf(int), so it must
        // lie in 0 to 6. This matches valueOf(int) only while each constant's declared position
        // equals its value.
        mPlotType = ChartHeaderView.PlotType.values()[array.getInteger(R.styleable.ChartHeaderView_plotType, DEFAULT_PLOT_TYPE)];
        setYGridLines(array.getInteger(R.styleable.ChartHeaderView_yAxisGridLines, DEFAULT_Y_GRID_LINES));
        setMaxCharacterCountXLabel(array.getInteger(R.styleable.ChartHeaderView_maxCharCountXLabel, DEFAULT_MAX_CHAR_COUNT_XLABEL));
        setChartLabelColor(array.getColor(R.styleable.ChartHeaderView_chartLabelColor, DEFAULT_COLOR_REF));

        mTitle = array.getString(R.styleable.ChartHeaderView_title);
        mTimestamp = array.getString(R.styleable.ChartHeaderView_timestamp);
        mSummaryLabel = array.getString(R.styleable.ChartHeaderView_summaryLabel);
        mTrendLabel = array.getString(R.styleable.ChartHeaderView_trendLabel);

        mTitleTextAppearance = array.getResourceId(R.styleable.ChartHeaderView_titleTextAppearance, DEFAULT_TEXT_APPEARANCE);
        mTimestampTextAppearance = array.getResourceId(R.styleable.ChartHeaderView_timestampTextAppearance, DEFAULT_TEXT_APPEARANCE);
        mSummaryTextAppearance = array.getResourceId(R.styleable.ChartHeaderView_summaryTextAppearance, DEFAULT_TEXT_APPEARANCE);
        mTrendTextAppearance = array.getResourceId(R.styleable.ChartHeaderView_trendTextAppearance, DEFAULT_TEXT_APPEARANCE);

        array.recycle();
    }


    /**
     *Configure header view with title, time stamp, summary and trend labels
     *
     */
    protected void configureChartHeaderView(){

        //Get the TextViews
        mTitleView = (TextView) findViewById(R.id.chart_header_title);
        mTimestampView = (TextView) findViewById(R.id.chart_header_timestamp);
        mSummaryLabelView = (TextView) findViewById(R.id.chart_header_summary);
        mTrendLabelView = (TextView) findViewById(R.id.chart_header_trend);

        //Set the text title and style
        setTitleTextAppearance(mTitleTextAppearance);
        // Each text setter below returns early because the value equals the stored field, so on a
        // freshly inflated view the text reaches it through the appearance setter called just
        // before. For summary and trend, that setter also sets visibility. Keep the appearance
        // call first.
        setTitle(mTitle);

        //Set the text timestamp and style
        setTimestampTextAppearance(mTimestampTextAppearance);
        setTimestamp(mTimestamp);

        //Set the text summary Label and style
        setSummaryTextAppearance(mSummaryTextAppearance);
        setSummaryLabel(mSummaryLabel);

        //Set the text trend Label and style
        setTrendTextAppearance(mTrendTextAppearance);
        setTrendLabel(mTrendLabel);

        requestLayout();
        invalidate();
    }


    /**
     *Validate the TextViews constraints and configure the TextViews.
     *
     * @param tv  TextView to be configured
     *
     * @param charSequence  character sequence to be set
     *
     * @param style     text styles
     */
    private void setTextWithStyle(TextView tv, CharSequence charSequence, final int style) {
        // A null text leaves the view as it is; it is neither cleared nor hidden.
        if (charSequence != null) {
            final SpannableStringBuilder styledText = new SpannableStringBuilder(charSequence);
            tv.setTextAppearance(style);
            tv.setText(styledText, TextView.BufferType.SPANNABLE);

            // Every header label is forced to one line and ends with an ellipsis when too long.
            // The view is made visible even if an earlier call hid it.
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setVisibility(View.VISIBLE);

            tv.requestLayout();
            tv.invalidate();
        }
    }


    /**
     * Set the chart plot type {@link PlotType}.
     *
     * @param plotType the chart plot type.
     */
    public void setPlotType(ChartHeaderView.PlotType plotType) {
        this.mPlotType = plotType;
        if (mPlotType == null) {
            mPlotType = PlotType.LINE;
        }

        // Inflation replaces every child view, so the stored texts and text appearances are pushed
        // into the new TextViews again. Plot data in mPlotDataSet and the no-data text are not
        // reapplied here. The chart stays empty until the next setChartPlotData, or setXLabels
        // once data exists.
        inflateByPlotType();
        configureChartHeaderView();
    }

    /**
     * Set color of title text
     *
     * @param color The color value of the text
     */
    public void setTitleTextColor(final @ColorInt int color) {
        // The colour goes to the current view only and is not stored, so setPlotType loses it. A
        // later text appearance that sets its own colour also replaces it. The same holds for the
        // text size setters.
        if(mTitleView !=null) {
            mTitleView.setTextColor(color);
        }
        invalidate();
        requestLayout();
    }

    /**
     * Set text size of the title
     *
     * @param textSize The required size
     */
    public void setTitleTextSize(final  int textSize) {
        if(mTitleView !=null) {
            mTitleView.setTextSize(textSize);
        }
        invalidate();
        requestLayout();
    }

    /**
     * Set title of the card.
     *
     * @param title the title of the card.
     */
    public void setTitle(CharSequence title) {
        // Unchanged text returns before touching the view, so passing the same text does not
        // reapply the style.
        if (TextUtils.equals(mTitle, title)) {
            return;
        }
        mTitle = title;
        setTextWithStyle(mTitleView, title, mTitleTextAppearance);

        invalidate();
        requestLayout();
    }

    /**
     * Sets text appearance of the title using Style ID
     *
     * Note: Set the text of the title before calling the setTitleTextAppearance.
     *
     * @param style Style Id of the text
     */
    public void setTitleTextAppearance(int style) {
        mTitleTextAppearance = style;
        // With no title yet, only the style is stored; it applies when the title is set.
        if(mTitleView !=null && mTitle !=null) {
            setTextWithStyle(mTitleView, mTitle, style);
        }

        invalidate();
        requestLayout();
    }



    /**
     * Set the text of the time stamp
     *
     * @param charSequence The text to be set for time stamp
     */

    public void setTimestamp(CharSequence charSequence) {
        if (TextUtils.equals(mTimestamp, charSequence)) {
            return;
        }
        mTimestamp = charSequence;

        setTextWithStyle(mTimestampView, charSequence, mTimestampTextAppearance);

        invalidate();
        requestLayout();
    }

    /**
     * Sets text appearance of the time stamp using Style ID
     *
     * Note: Set the text of the timestamp before calling the setTimestampTextAppearance.
     *
     * @param style StyleId of the text
     */
    public void setTimestampTextAppearance(int style) {
        mTimestampTextAppearance = style;
        if(mTimestampView!=null && mTimestamp !=null) {
           setTextWithStyle(mTimestampView, mTimestamp, style);
        }

        invalidate();
        requestLayout();
    }


    /**
     * Set color of summary text
     *
     * @param color The color value of the text
     */
    public void setSummaryLabelTextColor(final @ColorInt int color) {
        if(mSummaryLabelView !=null) {
            mSummaryLabelView.setTextColor(color);
        }
        invalidate();
        requestLayout();
    }

    /**
     * Set size of the summary text
     *
     * @param textSize The required size
     */
    public void setSummaryLabelTextSize(final float textSize) {
        if(mSummaryLabelView !=null) {
            mSummaryLabelView.setTextSize(textSize);
        }
        invalidate();
        requestLayout();
    }

    /**
     * Set the text for summary label
     *
     * @param charSequence The text could be set for summary label
     */
    public void setSummaryLabel(final CharSequence charSequence) {
        if (TextUtils.equals(mSummaryLabel, charSequence)) {
            return;
        }
        mSummaryLabel = charSequence;

        // Precondition: the inflated layout contains both viewForBaseline and the summary view,
        // since neither is checked for null here.
        final TextView viewForBaseline = (TextView) findViewById(R.id.viewForBaseline);

        if (mSummaryLabel != null) {
            // There are three states. A non-empty summary is shown with viewForBaseline INVISIBLE.
            // An empty string hides the summary, but viewForBaseline, being INVISIBLE, still takes
            // its space. Null makes both GONE, so neither takes space.
            viewForBaseline.setVisibility(View.INVISIBLE);
            if (mSummaryLabel.toString().isEmpty()) {
                mSummaryLabelView.setVisibility(View.GONE);
            } else {
                setTextWithStyle(mSummaryLabelView, mSummaryLabel, mSummaryTextAppearance);
            }

        } else {
            mSummaryLabelView.setVisibility(View.GONE);
            viewForBaseline.setVisibility(View.GONE);
        }

        invalidate();
        requestLayout();
    }

    /**
     * Sets text appearance of the summary using Style ID
     *
     * Note: Set the text of the summary before calling the setSummaryTextAppearance.
     *
     * @param style StyleId of the text
     */
    public void setSummaryTextAppearance(final int style) {
        mSummaryTextAppearance = style;
        final TextView viewForBaseline = (TextView) findViewById(R.id.viewForBaseline);
        if (mSummaryLabelView != null) {
            if (mSummaryLabel != null) {
                viewForBaseline.setVisibility(View.INVISIBLE);
                if (mSummaryLabel.toString().isEmpty()) {
                    mSummaryLabelView.setVisibility(View.GONE);
                } else {
                    setTextWithStyle(mSummaryLabelView, mSummaryLabel, mSummaryTextAppearance);
                }

            } else {
                mSummaryLabelView.setVisibility(View.GONE);
                viewForBaseline.setVisibility(View.GONE);
            }
        }
        invalidate();

        requestLayout();
    }


    /**
     * Set color of the trend label text
     *
     * @param color The color value of the text
     */
    public void setTrendLabelTextColor(final @ColorInt int color) {
        if(mTrendLabelView !=null) {
            mTrendLabelView.setTextColor(color);
        }
        invalidate();
        requestLayout();
    }

    /**
     * Set text size of the trend label
     *
     * @param textSize The required size
     */
    public void setTrendLabelTextSize(final  int textSize) {
        if(mTrendLabelView !=null) {
            mTrendLabelView.setTextSize(textSize);
        }
    }

    /**
     * Set text for the trend label
     *
     * @param charSequence The text to be set for trend label
     */
    public void setTrendLabel(final CharSequence charSequence) {
        if (TextUtils.equals(mTrendLabel, charSequence)) {
            return;
        }
        mTrendLabel = charSequence;
        // The trend label shows only while a summary label is non-null, and an empty summary still
        // counts. setSummaryLabel never updates this view, so set the summary before the trend, or
        // call setTrendTextAppearance afterwards to re-evaluate it.
        if (mSummaryLabel != null && mTrendLabel != null) {
            setTextWithStyle(mTrendLabelView, mTrendLabel, mTrendTextAppearance);
        } else {
            mTrendLabelView.setVisibility(View.GONE);
        }
        invalidate();
        requestLayout();
    }

    /**
     * Sets text appearance of the trend label, using Style ID
     *
     *
     * @param style StyleId of the text
     */
    public void setTrendTextAppearance(final int style) {
        mTrendTextAppearance = style;
        if (mTrendLabelView != null) {
            if (mSummaryLabel != null && mTrendLabel != null) {
                setTextWithStyle(mTrendLabelView, mTrendLabel, mTrendTextAppearance);
            } else {
                mTrendLabelView.setVisibility(View.GONE);
            }
        }

        invalidate();
        requestLayout();
    }

    /**
     * Set color of the x axis labels and y axis labels
     *
     * @param labelColor The color value of the labels
     */
    public void setChartLabelColor(final @ColorInt int labelColor) {
        // Stored only. It is used for axis and legend text the next time a chart is built, so set
        // it before the plot data for it to show.
        mChartLabelColor = labelColor;
        invalidate();
    }

    /**
     * Set the number of Y Axis grid lines to display.
     *
     * @param gridLinesCount the number of grid lines to display.
     */

    public void setYGridLines(final int gridLinesCount) {
        // Stored only; it is read when a chart is next built.
        mYGridLines = gridLinesCount;
        invalidate();
        requestLayout();
    }

    /**
     * Sets the maximum length of each x-axis labels, the long labels would be displayed with ellipsis(...)
     * DEFAULT: Display the label without any change
     *
     * @param maxCharacterCount positive values of the characters for which labels are abbreviated with ellipsis in extra dimension
     *
     * Note: Values less than one disable the truncation.
     */
    public void setMaxCharacterCountXLabel(final int maxCharacterCount) {
        // Zero or negative turns truncation off and stores 0. A value of 5 makes the chart setters
        // pass each x label through ellipsizeLongLabels with a limit of 5. The value is read only
        // when a chart is next built.
        if (maxCharacterCount <= 0) {
            mIfTruncateXLabel = false;
            mMaxCharacterCountXLabel = DEFAULT_MAX_CHAR_COUNT_XLABEL;
        } else {
            mIfTruncateXLabel = true;
            mMaxCharacterCountXLabel = maxCharacterCount;
        }
        invalidate();
        requestLayout();
    }

    /** Set the x labels. These should correspond to the labels on the x-axis of the chart.
     *
     * @param xLabels List of the x labels.
     */
    public void setXLabels(final @NonNull List<String> xLabels ) {
        // Copied, so later changes to the caller's list do not reach the chart. The chart is
        // rebuilt only once plot data exists.
        mXlabels = new ArrayList<>(xLabels);
        if (!mPlotDataSet.isEmpty()) {
            configureChartPlot();
        }
        invalidate();
        requestLayout();
    }

    /** Set the no data text for a chart view of the card.
     *
     * @param noDataText no data text to display on the corresponding chart of a card if the dataset is empty.
     */
    public void setNoDataText(final @NonNull ChartCardDataModel.ChartCardNoDataText noDataText) {

        // A new ChartCardNoDataText is built from the caller's fields, so the caller replacing
        // fields on its own object later does not change this view. It is applied only to the
        // chart of the current type, and only if that chart exists; after setPlotType it has to be
        // set again.
        mNoDataText = new ChartCardDataModel.ChartCardNoDataText(noDataText.getText(), noDataText.getTextSize(), noDataText.getTypeface(), noDataText.getColor());
            switch (mPlotType){
                case DONUT:
                    // No no-data text for a DONUT chart
                    break;
                case COLUMN:
                case STACKED:
                case HUNDRED_PERCENT:
                    setColumnChartNoDataText();
                    break;
                case BAR:
                    setBarChartNoDataText();
                    break;
                case SCATTER:
                    // No no-data text for a SCATTER chart
                    break;
                //Default case is LINE CHART
                case LINE:
                default:
                    setLineChartNoDataText();
                    break;
            }
        invalidate();
        requestLayout();
    }

    /** Set the no data text for a LINE Chart view of the card.
     *
     */
    private void setLineChartNoDataText
            () {
        if (mNoDataText != null && lineChart != null) {
            if (mNoDataText.getText() != null) {
                lineChart.setNoDataText(mNoDataText.getText());
            }
            // A missing or non-positive size leaves the chart's own size in place. Likewise, every
            // null field keeps the chart's current value.
            if (mNoDataText.getTextSize() != null && mNoDataText.getTextSize() > 0){
                lineChart.setNoDataTextSize(mNoDataText.getTextSize());
            }
            if (mNoDataText.getTypeface() != null) {
                lineChart.setNoDataTextTypeface(mNoDataText.getTypeface());
            }
            if (mNoDataText.getColor() != null) {
                lineChart.setNoDataTextColor(mNoDataText.getColor());
            }
            lineChart.updateGraph();
        }
    }

    /** Set the no data text for a Column Chart view of the card.
     *
     */
    private void setColumnChartNoDataText
            () {
        if (mNoDataText != null && columnChart != null) {
            if (mNoDataText.getText() != null) {
                columnChart.setNoDataText(mNoDataText.getText());
            }
            if (mNoDataText.getTextSize() != null && mNoDataText.getTextSize() > 0){
                columnChart.setNoDataTextSize(mNoDataText.getTextSize());
            }
            if (mNoDataText.getTypeface() != null) {
                columnChart.setNoDataTextTypeface(mNoDataText.getTypeface());
            }
            if (mNoDataText.getColor() != null) {
                columnChart.setNoDataTextColor(mNoDataText.getColor());
            }
            columnChart.updateGraph();
        }
    }

    /** Set the no data text for a Bar Chart view of the card.
     *
     */
    private void setBarChartNoDataText
            () {
        if (mNoDataText != null && barChart!= null) {
            if (mNoDataText.getText() != null) {
                barChart.setNoDataText(mNoDataText.getText());
            }
            if (mNoDataText.getTextSize() != null && mNoDataText.getTextSize() > 0){
                barChart.setNoDataTextSize(mNoDataText.getTextSize());
            }
            if (mNoDataText.getTypeface() != null) {
                barChart.setNoDataTextTypeface(mNoDataText.getTypeface());
            }
            if (mNoDataText.getColor() != null) {
                barChart.setNoDataTextColor(mNoDataText.getColor());
            }
            barChart.updateGraph();
        }
    }


    /**
     * Set Chart data for plotting the graph.
     *
     * @param plotDataSet The map of parsed values against their indices. The index corresponds to the position of the series name provided in yLabels.
     * @param yLabels List of the series names. Missing or empty names are replaced by the index.
     * @param xLabels List of the x labels.
     */

    public void setChartPlotData(@NonNull final Map<Integer, Object> plotDataSet, final List<String> yLabels, final List<String> xLabels) {
        // A null list is stored as null. Null names turn the legend off in setChartPlotData(Map),
        // and null x labels are replaced by an empty list when the chart is built.
        mSeriesNames = yLabels != null ? new ArrayList<String>(yLabels)  : null;
        mXlabels = xLabels != null ? new ArrayList<String>(xLabels)  : null;
        setChartPlotData(plotDataSet);
    }


    /**
     * Set Chart data for plotting the graph.
     *
     *
     * @param plotDataSet The map of parsed values against their indices. The index corresponds to the position of the series name provided in yLabels.
     * @param yLabels List of the series names. Missing or empty names are replaced by the index.
     */

    public void setChartPlotData(@NonNull final Map<Integer, Object> plotDataSet, @Nullable final List<String> yLabels) {
        mSeriesNames = yLabels != null ? new ArrayList<String>(yLabels)  : null;
        setChartPlotData(plotDataSet);
    }


    /**
     * Set Chart data for plotting the graph.
     *
     * @param plotDataSet The map of parsed values against their indices.
     */
    public void setChartPlotData(@NonNull final Map<Integer, Object> plotDataSet) {
        // Cleared first so series from an earlier call do not survive. The LinkedHashMap keeps the
        // caller's iteration order, which becomes the series order.
        mPlotDataSet.clear();

        // With no series names, the legend is switched off and a list of plotDataSet.size() nulls
        // stands in, so every series is keyed by its index string. When names are given, the
        // legend is switched on again.
        final List<String> seriesNames;
        if(mSeriesNames == null || mSeriesNames.isEmpty()){
            mDisplayLegend = false;
            seriesNames = new ArrayList<String>(Arrays.asList(new String[plotDataSet.size()]));
        } else {
            mDisplayLegend = true;
            seriesNames = mSeriesNames;
        }
        if(plotDataSet!= null) {
            for (final Map.Entry<Integer, Object> entry : plotDataSet.entrySet()) {
                // Each key is an index into mSeriesNames and must be below its size, or get throws
                // IndexOutOfBoundsException. With the null list above, that means keys 0 to
                // size-1. Example: keys 0 and 1 with names ["Sales", ""] give series "Sales" and
                // "1".
                final String key = seriesNames.get(entry.getKey());
                if(key == null || key.isEmpty()){
                    mPlotDataSet.put((entry.getKey()).toString(), entry.getValue());
                }else {
                    // Two entries that resolve to the same name collapse into one series. The
                    // later value wins, but it keeps the first one's position in the
                    // LinkedHashMap.
                    mPlotDataSet.put(key, entry.getValue());
                }
            }
        }
        configureChartPlot();
        invalidate();
        requestLayout();
    }

    /**
     * STACKED and HUNDRED_PERCENT reuse the column chart and differ only in the two flags:
     * stacked, and stacked at one hundred percent.
     */
    private void configureChartPlot(){
        switch (mPlotType){
            case DONUT:
                setDonutChart(mPlotDataSet, mXlabels);
                break;
            case COLUMN:
                setColumnChart(mPlotDataSet, mXlabels, false, false);
                break;
            case STACKED:
                setColumnChart(mPlotDataSet, mXlabels, true, false);
                break;
            case HUNDRED_PERCENT:
                setColumnChart(mPlotDataSet, mXlabels, true, true);
                break;
            case BAR:
                setBarChart(mPlotDataSet, mXlabels);
                break;
            case SCATTER:
                setScatterChart(mPlotDataSet, mXlabels);
                break;
            //Default case is LINE CHART
            case LINE:
                default: setLineChart(mPlotDataSet, mXlabels);
        }
    }


    private void setScatterChart(@NonNull Map<String, Object> plotDataSet, @Nullable List<String> xLabels) {
        // Returns without touching the chart when this plot type's chart was not inflated or there
        // is no data, so any graph already drawn stays on screen.
        if (scatterChart == null || plotDataSet.isEmpty()) {
            return;
        }
        final ScatterChart chart = scatterChart;
        if (xLabels == null) {
            xLabels = new ArrayList<>();
        }
        // The plot type is passed as its ordinal, which equals its value for every constant. Data
        // is slimmed against the full labels, before any ellipsizing.
        Map<String, Object> slimPlotData = Utility.Companion.slimDownDataSet(mPlotType.ordinal(),plotDataSet,xLabels);
        if(mIfTruncateXLabel) {
            xLabels = Utility.Companion.ellipsizeLongLabels(xLabels, mMaxCharacterCountXLabel);
        }
        LineChart.setDebugEnabled(false);
        chart.resetDataSet();

        // An empty label list gets one empty label, so the x axis has at least one entry.
        if (xLabels.isEmpty()){
            xLabels.add("");
        }

        chart.setOnlyLimitLabels(true); // Show only maximum and minimum values on x axis
        chart.setBackgroundColor(Color.TRANSPARENT);

        chart.setXLabels(xLabels);
        final List<String> yLabels = new ArrayList<>();
        // One empty string per grid line; only their number varies, with mYGridLines. Zero or less
        // gives an empty list.
        for (int i = 0; i < mYGridLines; i++) {
            yLabels.add("");
        }
        chart.setYLabels(yLabels);
        chart.setMinimumHeight(PLOT_MIN_HEIGHT);
        chart.setExtraLeftOffset(LINECHART_EXTRA_LEFT_OFFSET);
        // The no-legend top offset is more negative, for example -30 instead of -12 for line
        // charts, which moves the plot 18 further up when no legend is drawn.
        if(mDisplayLegend) {
            chart.setExtraTopOffset(LINECHART_EXTRA_TOP_OFFSET);
        }else {
            chart.setExtraTopOffset(LINECHART_EXTRA_TOP_OFFSET_NO_LEGEND);
        }
        chart.setExtraBottomOffset(LINECHART_EXTRA_BOTTOM_OFFSET);
        chart.setLegendEnabled(mDisplayLegend);
        chart.setLegendTextSize(LEGEND_TEXT_SIZE);
        chart.setTouchEnabled(false);

        for (Map.Entry<String, Object> entry : slimPlotData.entrySet()) {
            // Scatter series values must be Triple objects holding float[], float[] and Object[];
            // any other value fails here with ClassCastException. Line, column and bar series must
            // be float[].
            Triple plotData = (Triple) entry.getValue();
            chart.addDataSet((float[]) plotData.getFirst(), (float[]) plotData.getSecond(), (Object[]) plotData.getThird(), entry.getKey());
        }
        // The legend renderer is cast to FioriLegendRenderer further down; a chart with another
        // renderer throws ClassCastException.
        chart.getLegend().setXOffset(LEGEND_X_OFFSET);
        chart.getLegend().setYOffset(LEGEND_Y_OFFSET);
        chart.getLegend().setXEntrySpace(LEGEND_X_EXTRA);
        chart.getLegend().setWordWrapEnabled(true);
        chart.getXAxisLabelRenderer().setLineSpacing(LINECHART_X_AXIS_LINE_SPACING);
        chart.getXAxisLabelRenderer().setColor(mChartLabelColor);
        chart.getXAxis().setTextColor(mChartLabelColor);
        ((FioriLegendRenderer)chart.getLegendRenderer()).setLegendLabelTextColor(mChartLabelColor);
        chart.setDefaultYGridSpacingEnabled(true);
        chart.updateGraph();
    }


    private void setLineChart(@NonNull Map<String, Object> plotDataSet, @Nullable List<String> xLabels) {
        if (lineChart == null || plotDataSet.isEmpty()) {
            return;
        }
        final LineChart chart = lineChart;
        if (xLabels == null) {
            xLabels = new ArrayList<>();
        }
        Map<String, Object> slimPlotData = Utility.Companion.slimDownDataSet(mPlotType.ordinal(),plotDataSet,xLabels);
        if(mIfTruncateXLabel) {
            xLabels = Utility.Companion.ellipsizeLongLabels(xLabels, mMaxCharacterCountXLabel);
        }
        LineChart.setDebugEnabled(false);
        chart.resetDataSet();

        if (xLabels.isEmpty()){
            xLabels.add("");
        }

        chart.setOnlyLimitLabels(true); // Show only maximum and minimum values on x axis
        chart.setBackgroundColor(Color.TRANSPARENT);

        chart.setXLabels(xLabels);
        final List<String> yLabels = new ArrayList<>();
        for (int i = 0; i < mYGridLines; i++) {
            yLabels.add("");
        }
        chart.setYLabels(yLabels);
        chart.setMinimumHeight(PLOT_MIN_HEIGHT);
        chart.setMinimumChartOffset(LINECHART_MIN_OFFSET);
        chart.setExtraLeftOffset(LINECHART_EXTRA_LEFT_OFFSET);
        if(mDisplayLegend) {
            chart.setExtraTopOffset(LINECHART_EXTRA_TOP_OFFSET);
        }else {
            chart.setExtraTopOffset(LINECHART_EXTRA_TOP_OFFSET_NO_LEGEND);
        }
        chart.setExtraBottomOffset(LINECHART_EXTRA_BOTTOM_OFFSET);
        chart.setLegendEnabled(mDisplayLegend);
        chart.setLegendTextSize(LEGEND_TEXT_SIZE);
        chart.setTouchEnabled(false);
        for (Map.Entry<String, Object> entry : slimPlotData.entrySet()) {
            chart.addDataSet((float[]) entry.getValue(), entry.getKey());
        }
        chart.getLegend().setXOffset(LEGEND_X_OFFSET);
        chart.getLegend().setYOffset(LEGEND_Y_OFFSET);
        chart.getLegend().setXEntrySpace(LEGEND_X_EXTRA);
        chart.getLegend().setWordWrapEnabled(true);
        chart.getXAxisLabelRenderer().setLineSpacing(LINECHART_X_AXIS_LINE_SPACING);
        chart.getXAxisLabelRenderer().setColor(mChartLabelColor);
        chart.getXAxis().setTextColor(mChartLabelColor);
        ((FioriLegendRenderer)chart.getLegendRenderer()).setLegendLabelTextColor(mChartLabelColor);
        chart.setDefaultYGridSpacingEnabled(true);
        chart.updateGraph();
    }


    private void setColumnChart (@NonNull Map <String, Object> plotDataSet,
                                 @Nullable List<String> xLabels, final boolean isStacked, final boolean isHundredPercentStacked) {
        if (columnChart == null || plotDataSet.isEmpty()) {
            return;
        }
        final ColumnChart chart = columnChart;
        if (xLabels == null) {
            xLabels = new ArrayList<>();
        }
        Map<String, Object> slimPlotData = Utility.Companion.slimDownDataSet(mPlotType.ordinal(),plotDataSet,xLabels);
        if(mIfTruncateXLabel) {
            xLabels = Utility.Companion.ellipsizeLongLabels(xLabels, mMaxCharacterCountXLabel);
        }
        chart.resetDataSet();
        ColumnChart.setDebugEnabled(false);

        if (xLabels.isEmpty()){
            xLabels.add("");
        }
        // The second argument is false for stacked and hundred-percent charts, and true only for
        // plain column charts.
        chart.setOnlyLimitLabels(true, !isStacked);
        chart.setBackgroundColor(Color.TRANSPARENT);

        chart.setXLabels(xLabels);
        final List<String> yLabels = new ArrayList<>();
        for (int i = 0; i < mYGridLines; i++) {
            yLabels.add("");
        }
        chart.setYLabels(yLabels);
        chart.setMinimumHeight(PLOT_MIN_HEIGHT);
        chart.setExtraLeftOffset(COLUMNCHART_EXTRA_LEFT_OFFSET);
        if(mDisplayLegend) {
            chart.setExtraTopOffset(COLUMNCHART_EXTRA_TOP_OFFSET);
        }else {
            chart.setExtraTopOffset(COLUMNCHART_EXTRA_TOP_OFFSET_NO_LEGEND);
        }
        chart.setExtraBottomOffset(COLUMNCHART_EXTRA_BOTTOM_OFFSET);
        chart.setLegendEnabled(mDisplayLegend);
        chart.setLegendTextSize(LEGEND_TEXT_SIZE);
        chart.setTouchEnabled(false);
        for (Map.Entry<String, Object> entry : slimPlotData.entrySet()) {
            chart.addDataSet((float[]) entry.getValue(), entry.getKey());
        }
        chart.getLegend().setXOffset(LEGEND_X_OFFSET);
        chart.getLegend().setYOffset(LEGEND_Y_OFFSET);
        chart.getLegend().setXEntrySpace(LEGEND_X_EXTRA);
        chart.getLegend().setWordWrapEnabled(true);
        chart.getXAxisLabelRenderer().setLineSpacing(COLUMNCHART_X_AXIS_LINE_SPACING);
        chart.getXAxisLabelRenderer().setColor(mChartLabelColor);
        chart.getXAxis().setTextColor(mChartLabelColor);
        ((FioriLegendRenderer)chart.getLegendRenderer()).setLegendLabelTextColor(mChartLabelColor);
        chart.setStacked((isStacked));
        chart.setCentPercentage(isHundredPercentStacked);
        chart.setDefaultYGridSpacingEnabled(true);
        chart.updateGraph();
    }


    private void setBarChart (@NonNull Map<String, Object> plotDataSet, @Nullable List<String> xLabels) {
        if (barChart == null || plotDataSet.isEmpty()) {
            return;
        }
        final BarChart chart = barChart;
        if (xLabels == null) {
            xLabels = new ArrayList<>();
        }
        Map<String, Object> slimPlotData = Utility.Companion.slimDownDataSet(mPlotType.ordinal(),plotDataSet,xLabels);
        if(mIfTruncateXLabel) {
            xLabels = Utility.Companion.ellipsizeLongLabels(xLabels, mMaxCharacterCountXLabel);
        }
        chart.resetDataSet();
        ColumnChart.setDebugEnabled(false);

        if (xLabels.isEmpty()){
            xLabels.add("");
        }

        chart.setBackgroundColor(Color.TRANSPARENT);

        chart.setXLabels(xLabels);
        final List<String> yLabels = new ArrayList<>();
        for (int i = 0; i < mYGridLines; i++) {
            yLabels.add("");
        }
        chart.setYLabels(yLabels);
        chart.setMinimumHeight(PLOT_MIN_HEIGHT);

        chart.setExtraLeftOffset(BARCHART_EXTRA_LEFT_OFFSET);
        if(mDisplayLegend) {
            chart.setExtraTopOffset(BARCHART_EXTRA_TOP_OFFSET);
        }else {
            chart.setExtraTopOffset(BARCHART_EXTRA_TOP_OFFSET_NO_LEGEND);
        }
        chart.setExtraBottomOffset(BARCHART_EXTRA_BOTTOM_OFFSET);
        chart.setLegendEnabled(mDisplayLegend);
        chart.setLegendTextSize(LEGEND_TEXT_SIZE);
        chart.setTouchEnabled(false);
        for (Map.Entry<String, Object> entry : slimPlotData.entrySet()) {
            chart.addDataSet((float[]) entry.getValue(), entry.getKey());
        }
        chart.getLegend().setXOffset(LEGEND_X_OFFSET);
        chart.getLegend().setYOffset(LEGEND_Y_OFFSET);
        chart.getLegend().setXEntrySpace(LEGEND_X_EXTRA);
        chart.getLegend().setWordWrapEnabled(true);
        // Unlike the other charts, bar charts set an x axis offset instead of line spacing, and no
        // limit-label mode.
        chart.getXAxis().setXOffset(BARCHART_X_AXIS_X_OFFSET);
        chart.getXAxisLabelRenderer().setColor(mChartLabelColor);
        chart.getXAxis().setTextColor(mChartLabelColor);
        ((FioriLegendRenderer)chart.getLegendRenderer()).setLegendLabelTextColor(mChartLabelColor);
        chart.updateGraph();
    }


    private void setDonutChart (@NonNull Map<String, Object> plotDataSet, @Nullable List<String> xLabels) {
        if(donutChart == null || plotDataSet.isEmpty()) {
            return;
        }
        final DonutChart chart = donutChart;
        if(xLabels == null) {
            xLabels = new ArrayList<>();
        }
        Map<String, Object> slimPlotData = Utility.Companion.slimDownDataSet(mPlotType.ordinal(),plotDataSet,xLabels);

        DonutChart.setDebugEnabled(false);

        chart.resetDataSet();
        chart.setBackgroundColor(Color.TRANSPARENT);

        chart.setMinimumHeight(PLOT_MIN_HEIGHT);
        chart.setExtraLeftOffset(DONUTCHART_EXTRA_LEFT_OFFSET);
        if(mDisplayLegend) {
            chart.setExtraTopOffset(DONUTCHART_EXTRA_TOP_OFFSET);
        }else {
            chart.setExtraTopOffset(DONUTCHART_EXTRA_TOP_OFFSET_NO_LEGEND);
        }
        chart.setExtraBottomOffset(DONUTCHART_EXTRA_BOTTOM_OFFSET);
        chart.setLegendEnabled(mDisplayLegend);
        chart.setLegendTextSize(LEGEND_TEXT_SIZE);
        chart.setLegendHeaderEnable(false);
        chart.setPieMinimumThickness(0);
        chart.setTouchEnabled(false);

        chart.setSummaryLabel("");
        for (Map.Entry<String, Object> entry : slimPlotData.entrySet()) {
            // Only the first value of each series is plotted, one slice per series; an empty array
            // throws ArrayIndexOutOfBoundsException. X labels reach only slimDownDataSet and are
            // never drawn.
            float[] data = ((float[]) entry.getValue());
            chart.setData(data[0], entry.getKey());
        }
        chart.getLegend().setXOffset(LEGEND_X_OFFSET);
        chart.getLegend().setYOffset(LEGEND_Y_OFFSET);
        chart.getLegend().setXEntrySpace(LEGEND_X_EXTRA);
        chart.getLegend().setWordWrapEnabled(true);
        ((FioriLegendRenderer)chart.getLegendRenderer()).setLegendLabelTextColor(mChartLabelColor);
        chart.updateGraph();
    }


}
