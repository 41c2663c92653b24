package com.sap.cloud.mobile.fiori.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.buffer.FioriLegendComponent;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.FioriLegend;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.FioriSelectedPieChartDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.FioriLegendValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.listener.FioriPieRadarChartTouchListener;
import com.github.mikephil.charting.renderer.FioriLegendRenderer;
import com.github.mikephil.charting.renderer.FioriPieChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.material.color.MaterialColors;
import com.sap.cloud.mobile.fiori.common.Utility;

import java.util.ArrayList;

/**
 * DonutChart is a Pie Chart with center hole for accommodating headers and texts
 */
public class DonutChart extends PieChart {

    public static final int UNDEFINED_ALIGNMENT_VALUE = 3;
    public static final float DEFAULT_SLICE_SPACE = 3f;
    public static final int DEFAULT_ICON_OFFSET = 40;
    public static final float DEFAULT_SELECTION_SHIFT = 5f;
    public static final float DEFAULT_FORM_SIZE = 10f;
    public static final float DEFAULT_VALUE_TEXT_SIZE = 11f;
    public static final float Y_ENTRY_SPACE = 3.5f;
    public static final int OFFSET_BEFORE_HEADER = 5;
    public static final int OFFSET_AFTER_HEADER = 9;
    public static final float ORIENTATION_DP_LIMIT_DP = 600;
    public static final float LEGEND_TEXT_SIZE = 16.2f;
    public static final float SPACE_BETWEEN_GRAPH_LEGEND_H_DP = 48f;
    public static final int FRAME_SIZE_AROUND_DONUT_CHART_DP = 8;
    public static final int GRAPH_SPACING = 5;
    public static final int GRAPH_ALPHA = 50;
    public static final int GROUP_MAX_SIZE = 6;

    public enum LegendLocation {TOP_LEFT, RIGHT_CENTER}

    private final Paint mGraphPaint = new Paint();
    private static boolean mDebugEnabled = false;
    private final ArrayList<PieEntry> entries = new ArrayList<>();
    private String mOtherString = "Other";
    private LegendLocation legendPosition = LegendLocation.TOP_LEFT;
    private boolean inChartCard;
    private boolean isGrouped;
    private float spaceBetweenGraphandLegendHorizontal;
    private int[] mColorArray;
    private String mSummaryLabel = "Total";

    public void setLegendPosition(LegendLocation legendPosition) {
        this.legendPosition = legendPosition;
    }

    /**
     * Donut Chart constructors
     */
    public DonutChart(Context context) {

        super(context);
        // This must follow super, because it configures the legend and renderer that init creates.
        initItems(context);
    }

    public DonutChart(Context context, AttributeSet attrs) {

        super(context, attrs);
        initItems(context);
        // Attributes are read after initItems, so values from XML override the defaults set there.
        extractCustomAttributes(context, attrs, 0);
    }

    public DonutChart(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        initItems(context);
        extractCustomAttributes(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldWidth, int oldHeigth) {
        super.onSizeChanged(w, h, oldWidth, oldHeigth);
        if (!inChartCard) {
            if (Math.min(w, h) < Utils.convertDpToPixel(ORIENTATION_DP_LIMIT_DP)) {
                if (w > h) {
                    setLegendPosition(LegendLocation.RIGHT_CENTER);
                } else {
                    setLegendPosition(LegendLocation.TOP_LEFT);
                }
            } else {
                setLegendPosition(LegendLocation.TOP_LEFT);
            }
        }
    }

    @Override
    protected void init() {

        super.init();
        // The casts to the Fiori renderer, legend and listener types elsewhere in this class
        // depend on these replacements.
        mRenderer = new FioriPieChartRenderer(this, mAnimator, mViewPortHandler);
        mLegend = new FioriLegend();
        mLegendRenderer = new FioriLegendRenderer(mViewPortHandler, mLegend, this);
        ((FioriLegendRenderer) mLegendRenderer).getLegendBuffer().setEnabledXValueHeaderDraw(false);
        ((FioriLegendRenderer) mLegendRenderer).setDrawPercentageEnabled(false);
        mChartTouchListener = new FioriPieRadarChartTouchListener(this);
    }

    /**
     * Percentage text in the legend is not drawn if this is set to false
     *
     * @param value true for enabled, false otherwise
     */
    public void setEnableLegendPercentageValue(boolean value) {
        ((FioriLegendRenderer) mLegendRenderer).setDrawPercentageEnabled(value);
        ((FioriLegendRenderer) mLegendRenderer).getLegendBuffer().setEnablePercentageValue(value);
    }

    /**
     * Shortcut to added or remove header in legend component
     *
     * @param enabled true if header should be enabled, otherwise false
     */
    public void setLegendHeaderEnable(boolean enabled) {
        ((FioriLegendRenderer) mLegendRenderer).getLegendBuffer().setEnabledXValueHeaderDraw(enabled);
    }

    /**
     * Float Headers before the legend content:
     * percentageHeader
     * +-------------------------+
     * |       | selectedValue   |      groupHeader
     * | labelA DataA 10%        |
     * | labelB DataB 20%        |      groupData
     * | labelC DataC 30%        |
     * |       +-----------------+
     * |       | total           |      groupFooter (summary)
     * +-------+-----------------+
     *
     * @param percentageHeader    The header above the percentage list the values and labels
     *                            e.g. YTD, DAILY, etc.
     * @param selectedValueHeader The header above the values and labels selected by selection
     */
    public void setLegendHeader(String percentageHeader, String selectedValueHeader) {

        // A null or empty percentage header turns header drawing off. Both headers are still
        // stored on the legend either way.
        if (percentageHeader == null || percentageHeader.isEmpty()) {
            ((FioriLegendRenderer) mLegendRenderer).getLegendBuffer().setEnabledXValueHeaderDraw(false);
        } else {
            ((FioriLegendRenderer) mLegendRenderer).getLegendBuffer().setEnabledXValueHeaderDraw(true);
            ((FioriLegendRenderer) mLegendRenderer).forceXHeader();
        }

        ((FioriLegend) getLegend()).setPercentageHeader(percentageHeader);
        ((FioriLegend) getLegend()).setSelectedValueHeader(selectedValueHeader);
    }

    /**
     * Set the align of the legend component legend components can either set to horizontal or vertical basis
     *
     * @param alignment Horizontal: LEFT, RIGHT, CENTER
     *                  Vertical: LEFT, CENTER
     */
    public final void setLegendAlignment(FioriLegendComponent.ALIGNMENT alignment) {
        ((FioriLegendRenderer) getLegendRenderer()).getLegendBuffer().setLegendComponentAlignment(alignment);
    }

    /**
     * Enable the legend visibility
     *
     * @param visibility true for showing it's contents, false to hide it's contents
     */
    public void setLegendEnabled(boolean visibility) {
        getLegend().setEnabled(visibility);
    }

    /**
     * Set the orientations of the legend component
     * <br> HORIZONTAL will try to span content over all available content area
     * <br> VERTICAL will limits the width of the content
     *
     * @param orientation Available orientation:
     *                    LegendOrientation.HORIZONTAL: Legend entries stretches horizontally over the available viewport.
     *                    LegendOrientation.VERTICAL: Legend stacks vertically, choppeding down some entries if they exceed the available viewport size.
     */
    public final void setLegendOrientation(Legend.LegendOrientation orientation) {
        // Only non-vertical orientations reset alignment to LEFT. VERTICAL keeps whatever
        // alignment was set before.
        getLegend().setOrientation(orientation);
        // no other orientations but vertical will make the buffer left aligned by default
        if (orientation != Legend.LegendOrientation.VERTICAL) {
            ((FioriLegendRenderer) this.getLegendRenderer()).getLegendBuffer().setLegendComponentAlignment(FioriLegendComponent.ALIGNMENT.LEFT);
        }

    }

    /**
     * Set the mimimum ratio between hole radius and pie radius
     * <br> pie radius size = ( chart width ) - (pie padding x 2)
     *
     * @param minThickness ratio between hole radius and pie radius
     */
    public void setPieMinimumThickness(float minThickness) {
        ((FioriPieChartRenderer) mRenderer).setPieMinimumThickness(minThickness);
    }

    /**
     * Reads the custom chart attributes, keep as private
     *
     * @param attrs As from the Constructor(s)
     */
    private void extractCustomAttributes(Context context, AttributeSet attrs, int style) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Chart, style, 0);
        // Enabled the legend
        setLegendEnabled(attributes.getBoolean(R.styleable.Chart_legendenabled, true));
        // An attribute value of 1 means VERTICAL and any other value means HORIZONTAL. The
        // fallback is VERTICAL's ordinal, which resolves to VERTICAL.
        setLegendOrientation(attributes.getInt(R.styleable.Chart_legendOrientation, (Legend.LegendOrientation.VERTICAL).ordinal()) == 0x1 ? Legend.LegendOrientation.VERTICAL : Legend.LegendOrientation.HORIZONTAL);
        // This is read after super, but onSizeChanged only runs at layout, so the flag is set
        // before it is used.
        inChartCard = attributes.getBoolean(R.styleable.Chart_inChartCard, false);
        // Set to the other font
        setNoDataTextTypeface(Typeface.create(attributes.getString(R.styleable.Chart_chartlabelfont), Typeface.NORMAL));
        // legend alignment
        int alignmentValue = attributes.getInt(R.styleable.Chart_legendalignment, UNDEFINED_ALIGNMENT_VALUE);
        // Alignment is applied after orientation, so it overrides the LEFT alignment that a
        // horizontal orientation forces.
        switch (alignmentValue) {
            case 0x0: // LEFT
                this.setLegendAlignment(FioriLegendComponent.ALIGNMENT.LEFT);
                break;
            case 0x1: // CENTER
                this.setLegendAlignment(FioriLegendComponent.ALIGNMENT.CENTER);
                break;
            case 0x2: // RIGHT
                this.setLegendAlignment(FioriLegendComponent.ALIGNMENT.RIGHT);
                break;
            // An attribute left unset defaults to UNDEFINED_ALIGNMENT_VALUE, which ends up RIGHT.
            case 0x3: // NOT DEFINED: set as default right
            default:
                this.setLegendAlignment(FioriLegendComponent.ALIGNMENT.RIGHT);
                break;
        }

    }

    /**
     * Sets up
     *
     * @param context the context used to access activity resource
     */
    private void initItems(Context context) {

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
                MaterialColors.getColor(context, R.attr.sap_fiori_color_qualitative_11, context.getResources().getColor(R.color.sap_ui_chart_palette_qualitative_hue_11, null))};

        isGrouped = false;
        setNoDataText(getContext().getString(R.string.no_data_string));
        setRotationEnabled(false);
        spaceBetweenGraphandLegendHorizontal = Utils.convertDpToPixel(SPACE_BETWEEN_GRAPH_LEGEND_H_DP);
        // With a minimum offset of 0, minOffset in calculateOffsets is 0 unless it is changed
        // later.
        setMinOffset(0);
        setBackgroundColor(getResources().getColor(R.color.transparent, null));
        getDescription().setEnabled(false);
        getLegend().setForm(Legend.LegendForm.CIRCLE);
        getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        getLegend().setOrientation(Legend.LegendOrientation.VERTICAL);
        getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.TOP_LEFT);
        Typeface regularFont = ResourcesCompat.getFont(context, R.font.f72_regular);
        // legend text view
        getLegend().setTextSizeInPixel(getResources().getDimension(R.dimen.overline_text_size));
        getLegend().setTypeface(regularFont);
        getLegend().setXOffset(0);
        getLegend().setYEntrySpace(Y_ENTRY_SPACE);

        ((FioriLegend) getLegend()).setSpaceBeforeHeader(OFFSET_BEFORE_HEADER);
        ((FioriLegend) getLegend()).setSpaceAfterHeader(OFFSET_AFTER_HEADER);
        ((FioriLegendRenderer) getLegendRenderer()).setLegendTextLetterSpacing(Utility.getFloat(getResources(), R.string.caption_letter_spacing));

        ((FioriLegendRenderer) getLegendRenderer()).setLegendHeaderTextColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t1, R.color.sap_ui_field_text_color));
        ((FioriLegendRenderer) getLegendRenderer()).setLegendHeaderTextPixelSize(getResources().getDimension(R.dimen.body2_text_size));
        ((FioriLegendRenderer) getLegendRenderer()).setLegendLabelTextColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t2, R.color.sap_ui_neutral_text));
        ((FioriLegendRenderer) getLegendRenderer()).setLegendLabelTextPixelSize(getResources().getDimension(R.dimen.caption_text_size));
        ((FioriLegendRenderer) getLegendRenderer()).setLegendSelectedDataColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t1, R.color.sap_ui_field_text_color));
        ((FioriLegendRenderer) getLegendRenderer()).setLegendSelectedDataTextPixelSize(getResources().getDimension(R.dimen.subtitle1_text_size));
        ((FioriLegendRenderer) getLegendRenderer()).setSummaryTextColor(MaterialColors.getColor(context, R.attr.sap_fiori_color_t2, R.color.sap_ui_neutral_text));
        // RTL layouts only switch the legend direction. The label paints keep their default
        // alignment.
        if (getLayoutDirection() == LAYOUT_DIRECTION_LTR) {
            getLegend().setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
            getLegendRenderer().getLabelPaint().setTextAlign(Paint.Align.LEFT);
            ((FioriLegendRenderer) getLegendRenderer()).getLegendRangeLabelPaint().setTextAlign(Paint.Align.LEFT);

        } else {
            getLegend().setDirection(Legend.LegendDirection.RIGHT_TO_LEFT);
        }
        // disable label
        setDrawEntryLabels(false);
        // This sets the final legend text size and overrides the dimension set earlier.
        setLegendTextSize(LEGEND_TEXT_SIZE);
    }

    /**
     * Use the complete frame of the pie chart as drawing space
     *
     * @param outputLegendOffset output
     */
    protected void calculateLegendOffsets(RectF outputLegendOffset) {
        // All four sides are zeroed first. A missing, disabled or inside-drawn legend therefore
        // reserves no space.
        outputLegendOffset.left = outputLegendOffset.right = outputLegendOffset.top = outputLegendOffset.bottom = 0.f;
        if (mLegend == null || !mLegend.isEnabled() || mLegend.isDrawInsideEnabled()) {
            return;
        }
        switch (mLegend.getOrientation()) {
            case VERTICAL:
            switch (mLegend.getHorizontalAlignment()) {
                case LEFT:
                    // The reserved size is capped at a share of the chart size. With a needed
                    // width of 300, a chart width of 800 and a max size percent of 0.5, min(300,
                    // 400) = 300 plus the x offset is used.
                    outputLegendOffset.left += Math.min(
                            mLegend.mNeededWidth,
                            mViewPortHandler.getChartWidth() * mLegend.getMaxSizePercent())
                            + mLegend.getXOffset();
                    break;
                case RIGHT:
                    outputLegendOffset.right += Math.min(
                            mLegend.mNeededWidth,
                            mViewPortHandler.getChartWidth() * mLegend.getMaxSizePercent())
                            + mLegend.getXOffset();
                    break;
                // TOP_LEFT is treated like CENTER here, so a vertical legend at TOP_LEFT reserves
                // height above or below, not width.
                case TOP_LEFT:
                case CENTER:
                    switch (mLegend.getVerticalAlignment()) {
                        case TOP:
                        outputLegendOffset.top +=
                                Math.min(
                                        mLegend.mNeededHeight,
                                        mViewPortHandler.getChartHeight() * mLegend.getMaxSizePercent())
                                        + mLegend.getYOffset();
                        break;
                        case BOTTOM:
                        outputLegendOffset.bottom +=
                                Math.min(
                                        mLegend.mNeededHeight,
                                        mViewPortHandler.getChartHeight() * mLegend.getMaxSizePercent())
                                        + mLegend.getYOffset();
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
                    outputLegendOffset.top += Math.min(
                            mLegend.mNeededHeight,
                            mViewPortHandler.getChartHeight() * mLegend.getMaxSizePercent())
                            + mLegend.getYOffset();
                    break;
                    case BOTTOM:
                    outputLegendOffset.bottom += Math.min(
                            mLegend.mNeededHeight,
                            mViewPortHandler.getChartHeight() * mLegend.getMaxSizePercent())
                            + mLegend.getYOffset();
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
     * Must override this to be able to modify the offset, use instead calculate Offset
     */
    @Override
    public void calculateOffsets() {

        float minOffset = Utils.convertDpToPixel(mMinOffset);
        RectF legendOffsets = new RectF();
        calculateLegendOffsets(legendOffsets);

        float offsetLeft = 0f, offsetTop = 0f, offsetRight = 0f, offsetBottom = 0f;

        // The legend height only adds to the top offset for TOP_LEFT. The other offsets below add
        // nothing for the legend.
        offsetTop += getExtraTopOffset();

        // the legend only takes space above the donut when it sits on top
        if (legendPosition == LegendLocation.TOP_LEFT) {
            offsetTop += legendOffsets.top;
        }

        offsetRight += getExtraRightOffset();
        offsetBottom += getExtraBottomOffset();
        offsetLeft += getExtraLeftOffset();
        // In RIGHT_CENTER the extra offsets and the legend offsets computed above are discarded.
        // The legend width plus the gap is reserved on the side that matches the legend direction.
        if (legendPosition == LegendLocation.RIGHT_CENTER) {
            float spaceLeft;
            float spaceRight;
            if (mLegend.getDirection() == Legend.LegendDirection.LEFT_TO_RIGHT) {
                spaceRight = getLegend().mNeededWidth + spaceBetweenGraphandLegendHorizontal;
                spaceLeft = minOffset;
            } else {
                spaceLeft = getLegend().mNeededWidth + spaceBetweenGraphandLegendHorizontal;
                spaceRight = minOffset;
            }
            float spaceBottom = minOffset;
            // The bottom offset never drops below the base offset the pie needs.
            spaceBottom = Math.max(spaceBottom, getRequiredBaseOffset());
            float spaceTop = minOffset;
            RectF donutContentRect = new RectF();
            donutContentRect.set(spaceLeft, spaceTop, mViewPortHandler.getChartWidth() - spaceRight, mViewPortHandler.getChartHeight() - spaceBottom);
            float min = Math.min(donutContentRect.width(), donutContentRect.height());
            // The donut must be square, so only surplus width is split evenly to both sides. A 556
            // x 500 content area gives 28 px extra each side. When the area is taller than wide,
            // no vertical trimming happens.
            float extraSpaceDonut = (donutContentRect.width() - min) / 2;
            offsetLeft = spaceLeft + extraSpaceDonut;
            offsetRight = spaceRight + extraSpaceDonut;
            offsetTop = spaceTop;
            offsetBottom = spaceBottom;
            //for the moving legend
            mViewPortHandler.restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
            // The legend is placed after restrainViewPort because its position is read from the
            // new content rect. It is centered vertically by subtracting half its needed height
            // from half the content height. A right-to-left legend is drawn mirrored across the
            // chart, so its x is the mirror of the gap's edge left of the donut.
            if (mLegend.getDirection() == Legend.LegendDirection.LEFT_TO_RIGHT) {
                ((FioriLegendRenderer) getLegendRenderer()).moveToNewLocation((mViewPortHandler.getContentRect().right + spaceBetweenGraphandLegendHorizontal), (mViewPortHandler.contentHeight() / 2) - (getLegend().mNeededHeight / 2));
            } else {
                ((FioriLegendRenderer) getLegendRenderer()).moveToNewLocation((getWidth() - mViewPortHandler.getContentRect().left + spaceBetweenGraphandLegendHorizontal), (mViewPortHandler.contentHeight() / 2) - (getLegend().mNeededHeight / 2));
            }
        } else {
            // Outside RIGHT_CENTER, every side gets at least minOffset, and the bottom also gets
            // at least the required base offset.
            offsetLeft = Math.max(minOffset, offsetLeft);
            offsetTop = Math.max(minOffset, offsetTop);
            offsetRight = Math.max(minOffset, offsetRight);
            offsetBottom = Math.max(minOffset, Math.max(getRequiredBaseOffset(), offsetBottom));
            mViewPortHandler.restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);

        }

        if (mLogEnabled) {
            Log.i(LOG_TAG, "offsetLeft: "
                    + offsetLeft
                    + ", offsetTop: "
                    + offsetTop
                    + ", offsetRight: "
                    + offsetRight
                    + ", offsetBottom: "
                    + offsetBottom);
        }
        // Without data, only the viewport is set and the circle box keeps its previous bounds.
        if (mData == null) {
            return;
        }
        float mDiameter = getDiameter();
        // keep a frame free around the donut
        float radius = (mDiameter - Utils.convertDpToPixel(FRAME_SIZE_AROUND_DONUT_CHART_DP) * 2f) / 2f;
        MPPointF c = getCenterOffsets();
        float shift = mData.getDataSet().getSelectionShift();

        // create the circle box that will contain the pie-chart (the bounds of
        // the pie-chart)
        mCircleBox.set(c.x - radius + shift, c.y - radius + shift, c.x + radius - shift, c.y + radius - shift);
        // The point is pooled. It must not be read after this call.
        MPPointF.recycleInstance(c);
    }

    /**
     * Clears all the entries in the pie and the summary label, then updates the graph
     */
    public void resetDataSet() {
        // The summary label is reset with the entries. updateGraph then returns early because the
        // list is empty.
        entries.clear();
        clear();
        setSummaryLabel(null);
        updateGraph();
    }

    /**
     * The data to be represented as a donut pie
     *
     * @param value Percentage data
     * @param label Label describing the data set
     */
    public void setData(float value, String label) {
        // Every call appends one entry and rebuilds the whole chart, so adding n points one by one
        // rebuilds n times.
        entries.add(new PieEntry(value, label));
        // The count is taken before grouping, from the list that already holds the new entry.
        // Adding an 8th entry gives 8 - 6 = 2, which matches the two slices merged next.
        formatOtherGroupString(getContext().getString(R.string.others_string), getGroupCount());
        updateGraph();
    }

    /**
     * Format the label of the "Other" group of labels
     *
     * @param format string format
     * @param values the other values
     */
    public void formatOtherGroupString(String format, Object... values) {
        // String.format throws when the format needs arguments that the values do not supply.
        this.mOtherString = String.format(format, values);
    }

    /**
     * Group count
     *
     * @return how many entries exceed the maximum group size
     */
    public int getGroupCount() {
        // The result is negative for fewer than GROUP_MAX_SIZE entries, for example -3 for 3
        // entries. It is formatted anyway, but the label only appears once grouping happens.
        return this.entries.size() - GROUP_MAX_SIZE;
    }

    /**
     * Group others: the "other" slice is the slice at index GROUP_MAX_SIZE
     * - if the groups exceeds the max size,

     * <br/>
     * - Group the last labels of the list to a constant "other" label
     * <br/>
     * - Sum up all the values of the other slices to one slice
     */
    private void groupOthers() {
        int groupSize = entries.size();

        // group "other" labels to one in total if exceeded max size
        if (groupSize > GROUP_MAX_SIZE + 1) {
            float summedUpValues = 0;

            // sum up all values from index max size and above
            for (int index = GROUP_MAX_SIZE; index < groupSize; index++) {
                // The list shrinks on every removal, so the next entry to merge is always at index
                // GROUP_MAX_SIZE. With 9 entries, the values at indices 6, 7 and 8 are summed over
                // three passes, and the list ends with 7 entries once the "other" slice is
                // appended.
                summedUpValues += entries.get(GROUP_MAX_SIZE).getValue();
                entries.remove(GROUP_MAX_SIZE);
            }
            // Add all the exceeded values into one other label
            entries.add(new PieEntry(summedUpValues, mOtherString));
            this.isGrouped = true;
        }
    }

    /**
     * populate the list of colors
     *
     * @return the color of the chart arc
     */
    private int[] getGroupColor() {
        // populate the list of colors
        int[] colors = mColorArray.clone();
        // the grouped "other" slice uses the border color
        if (this.isGrouped) {
            // Index GROUP_MAX_SIZE is where groupOthers appends the merged slice, so the recolor
            // lands on that slice.
            colors[GROUP_MAX_SIZE] = MaterialColors.getColor(this.getContext(),
                    R.attr.sap_fiori_color_border_default, R.color.sap_ui_field_border_color);
        }
        return colors;
    }

    public void setSummaryLabel(String label) {
        mSummaryLabel = label;
    }

    /**
     * Request to update all data from scratch
     * Use with care do not call this when unnecessary
     */
    public void updateGraph() {
        // Only redraw when empty
        if (entries.isEmpty()) {
            // With no entries only a redraw is requested. Chart data set earlier is left as it is.
            invalidate();
            return;
        }

        // Grouping changes the entries before the data set is built, so the colors must be
        // computed after it.
        groupOthers();

        int[] colorArray = getGroupColor();
        PieDataSet dataSet = new PieDataSet(entries, String.valueOf(mSummaryLabel));
        dataSet.setDrawIcons(false); //Text label at the slices of the donut chart
        dataSet.setSliceSpace(DEFAULT_SLICE_SPACE);
        dataSet.setIconsOffset(new MPPointF(0, DEFAULT_ICON_OFFSET));
        dataSet.setSelectionShift(DEFAULT_SELECTION_SHIFT);
        dataSet.setColors(colorArray);
        dataSet.setDrawValues(false);
        dataSet.setFormSize(DEFAULT_FORM_SIZE);
        ((FioriLegendRenderer) getLegendRenderer()).setSelectedMultiValueData(null);
        ((FioriLegendRenderer) getLegendRenderer()).setSelectedDataRange(null);
        // The old selection and highlight are cleared before the new data replaces the data they
        // referred to.
        this.highlightValue(null);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(this));
        data.setValueTextSize(DEFAULT_VALUE_TEXT_SIZE);
        data.setValueTextColor(Color.WHITE);
        setData(data);
        // The multi-value selection data is built from the new PieData, so it has to follow
        // setData.
        FioriSelectedPieChartDataSet multivalueData = new FioriSelectedPieChartDataSet(data);
        ((FioriLegendRenderer) getLegendRenderer()).setSelectedMultiValueData(multivalueData);
        ((FioriLegendRenderer) getLegendRenderer()).setMinimumSizeForBuffer();
        // undo all highlights
        highlightValues(null);
        // This recomputes offsets and legend size through calculateOffsets for the new entries.
        notifyDataSetChanged();
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        if (layoutDirection == LAYOUT_DIRECTION_LTR) {
            // The legend is checked for null because this callback may come before the legend
            // exists.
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
     * LegendValueFormatter is responsible for formatting the selected value text on the legend component
     *
     * @param formatter the formatter
     */
    public void setLegendValueFormatter(FioriLegendValueFormatter formatter) {
        ((FioriLegendRenderer) getLegendRenderer()).setLegendValueFormatter(formatter);
    }

    /**
     * Set the text size of the legend
     *
     * @param fontSize the current text size
     */
    public void setLegendTextSize(float fontSize) {
        getLegend().setTextSize(fontSize);
    }


    /**
     * Enables the graphic sheet drawing, this is done before the chart is drawn
     *
     * @param isEnabled turn the drawing on/off
     */
    public static void setDebugEnabled(boolean isEnabled) {
        // The flag is static, so it switches the grid on for every DonutChart instance.
        DonutChart.mDebugEnabled = isEnabled;
    }

    /**
     * Draws the complete design sheet graph in density pixel, this serves as a tool to plan the relative pixel position of the graphics
     *
     * @param canvas the canvas for representation
     */
    private void drawDpGraphSheet(Canvas canvas) {
        Rect rect = canvas.getClipBounds();
        mGraphPaint.setColor(getContext().getColor(R.color.sap_ui_critical_text));
        mGraphPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mGraphPaint.setAlpha(GRAPH_ALPHA);
        // Lines are spaced ceil(5 dp) pixels apart. At density 2.625 that is 13.125, rounded up to
        // 14 px.
        float graphSpacing = (float) Math.ceil(Utils.convertDpToPixel(GRAPH_SPACING));
        double currentY = rect.top;

        // draw the horizontal lines to the graphic sheet
        while (currentY < rect.bottom - rect.top) {
            canvas.drawLine(rect.left, (float) currentY, rect.right, (float) currentY, mGraphPaint);
            currentY = currentY + graphSpacing;

        }
        double currentX = rect.left;
        // draws the vertical lines to the graphic sheet
        while (currentX < rect.right - rect.left) {
            canvas.drawLine((float) currentX, rect.top, (float) currentX, rect.bottom, mGraphPaint);
            currentX = currentX + graphSpacing;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDebugEnabled) {
            // The grid is drawn first so the chart paints over it.
            drawDpGraphSheet(canvas);
        }

        super.onDraw(canvas);
    }

}
