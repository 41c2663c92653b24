package com.sap.cloud.mobile.fiori.chart;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.color.MaterialColors;
import com.sap.cloud.mobile.fiori.font.FioriFont;

/**
 * Vertical layout shared by the chart views. Its children are a spacer, a wrapping row with the
 * title and status text, a divider, and the chart. A subclass must call initialize exactly once,
 * after its own chart exists. Until then getChartInstance returns null.
 */
public class FioriBaseViewLayout  extends LinearLayout {

    private TextView mChartTitleView;
    private TextView mTimeStampView;
    private Chart    mChart;
    private String   mChartTitle;
    private String   mStatusString;

    private static final float  TIME_STAMP_LINE_SPACING               = 0.4f;
    private static final float  TIME_STAMP_MULT_FACTOR                = 1.0f;

    private static final float  GAP_BEFORE_TITLE_DP                = 12.0f;
    private static final float  GAP_ABOVE_BARCHART_DP                = 9.0f;
    private static final float  GAP_BEFORE_BOTTOM_DIVIDER_DP        = 13.0f;

    private static final String SPACER = "     ";

    private static final float CHART_TITLE_TEXT_SIZE = 16.0f;
    private static final float TIME_STAMP_TEXT_SIZE  = 12.0f;

    private static final int SPACING_BETWEEN_TITLE_TIME_STAMP_DP = 4;
    private static final int SPACING_BETWEEN_TITLE_TOP_DP        = 4;

    public FioriBaseViewLayout(Context context) {
        super(context);
    }

    public FioriBaseViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FioriBaseViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FioriBaseViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected void initializeChartTimeStamp(Context context) {
        mTimeStampView = new TextView(context);
        // Puts 4dp above the status text. This shows as the gap to the title when the flex row
        // wraps the status onto its own line.
        mTimeStampView.setPadding(0, (int)Utils.convertDpToPixel(SPACING_BETWEEN_TITLE_TIME_STAMP_DP), 0, 0);
        mTimeStampView.setTextSize(Dimension.SP, TIME_STAMP_TEXT_SIZE);
        mTimeStampView.setTypeface(FioriFont.getFioriTypeface(context, FioriFont.TypefaceName.F72_REGULAR));
        // Adds 0.4dp of extra spacing with a multiplier of 1.0, so multi-line status text keeps
        // its normal line height plus that gap.
        mTimeStampView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TIME_STAMP_LINE_SPACING,getResources().getDisplayMetrics()), TIME_STAMP_MULT_FACTOR);
        mTimeStampView.setText(mStatusString);

        // The color comes from the theme attribute, with the resource color as the fallback when
        // the theme does not define it.
        mTimeStampView.setTextColor(MaterialColors.getColor(getContext(), R.attr.sap_fiori_color_t2,context.getResources().getColor(R.color.sap_ui_content_label_color, null)));
    }

     protected void initializeChartTitle(Context context) {
        mChartTitleView = new TextView(context);
        mChartTitleView.setPadding(0,(int)Utils.convertDpToPixel(SPACING_BETWEEN_TITLE_TOP_DP) , 0,  0);
        mChartTitleView.setTextSize(Dimension.SP, CHART_TITLE_TEXT_SIZE);
        mChartTitleView.setTypeface(FioriFont.getFioriTypeface(context, FioriFont.TypefaceName.F72_BOLD));
        // A null title shows as just the spacer. The spacer keeps a gap between the title and the
        // status text when both fit on one row.
        mChartTitleView.setText((mChartTitle == null ? "" : mChartTitle) + SPACER);
        mChartTitleView.setTextColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t1, context.getResources().getColor(R.color.sap_ui_base_text, null)));
    }

    /**
     * Order matters here. The chart needs its layout params before layoutViews copies them, and
     * the title and status views must exist before layoutViews adds them. A second call adds
     * another header and throws when it re-adds the chart, because the chart already has a parent.
     */
    protected void initialize(Context context, @NonNull Chart chartCompat) {
        mChart = chartCompat;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(getContext().getColor(R.color.transparent));
        chartCompat.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initializeChartTitle(context);
        initializeChartTimeStamp(context);
        layoutViews();
    }

    private void layoutViews() {
        View divider;
        ViewGroup.MarginLayoutParams params;
        View topRelativeView = new View(getContext());

        // Add space above the row of title and time stamp.
        topRelativeView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // The spacer has zero height, so its 12dp top margin alone makes the gap. For example, at
        // density 2.0 that margin is 24px.
        params = new ViewGroup.MarginLayoutParams(topRelativeView.getLayoutParams());
        params.setMargins(0, (int)Utils.convertDpToPixel(GAP_BEFORE_TITLE_DP), 0,  0);
        addView(topRelativeView, params);

        // Add a flexboxlayout that allows the title and time stamp to wrap to fit different sized displays/fonts.
        FlexboxLayout flexbox = new FlexboxLayout(getContext());
        flexbox.setFlexDirection(FlexDirection.ROW);
        flexbox.setFlexWrap(FlexWrap.WRAP);
        flexbox.setAlignItems(AlignItems.CENTER);
        flexbox.setJustifyContent(JustifyContent.SPACE_BETWEEN);

        // View for holding the chart title.
        flexbox.addView(mChartTitleView);

        // View for the time stamp.
        flexbox.addView(mTimeStampView);

        addView(flexbox);

        // Add line between Title-Timestamp and chart.
        divider = new View(getContext());
        // The height is 2 pixels, not dp, so the divider stays 2px on every screen density.
        divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 2));
        params = new ViewGroup.MarginLayoutParams(divider.getLayoutParams());
        params.setMargins(0, (int)Utils.convertDpToPixel(GAP_BEFORE_BOTTOM_DIVIDER_DP), 0,  0);
        divider.setBackgroundColor(MaterialColors.getColor(getContext(), R.attr.sap_fiori_color_section_divider, getContext().getResources().getColor(R.color.sap_chart_title_divider_color, null)));
        addView(divider, params);

        // Add view for the chart, set top spacing for the chart.
        params = new ViewGroup.MarginLayoutParams(mChart.getLayoutParams());
        // The margin params are copied from the chart's own params, so the MATCH_PARENT size set
        // in initialize is kept.
        params.setMargins(0, (int)Utils.convertDpToPixel(GAP_ABOVE_BARCHART_DP), 0, 0);
        addView(mChart, params);
    }

    /**
     * Return the underlying instance of the chart library.
     *
     * @return This is returning the underlying instance of the chart library that is being encapsulated by subclasses of this class.
     */
    public Chart getChartInstance() {
        return mChart;
    }

    /**
     * Sets the title of the chart.
     *
     * @param title    Text to set as the chart title.
     */
    public void setChartTitle(@NonNull String title) {
        mChartTitle = title + SPACER;
        // Before initialize builds the title view, the text is only stored. initializeChartTitle
        // applies it later.
        if (mChartTitleView != null)
            mChartTitleView.setText(mChartTitle);
    }

    /**
     * Sets status string providing the status of the chart. This is typically a time stamp at which the data for the chart was gathered.
     *
     * @param statusString String that indicates the status of the chart.  Typically this would be a time stamp of when the data was retrieved.
     */
    public void setStatusString(@NonNull String statusString) {
        mStatusString = statusString;
        // Before initialize, the status text is only stored. initializeChartTimeStamp shows it
        // when the view is built.
        if (mTimeStampView != null)
            mTimeStampView.setText(mStatusString);
    }


}
