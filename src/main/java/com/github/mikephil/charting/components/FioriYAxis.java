package com.github.mikephil.charting.components;

import android.graphics.Paint;
import android.graphics.Rect;

import com.github.mikephil.charting.utils.Utils;

/**
 * Y轴类
 */
public class FioriYAxis extends YAxis {
    /*
    * 默认的Y轴顶部留白百分比为10
    */
    final float mDefaultYAxisTop = 10f;

    /** 构造函数 */
    public FioriYAxis() {
        super();

    }

    /**
     * 实例化Y轴
     *
     * @param position 位置,取决于y 轴对象
     */
    public FioriYAxis(AxisDependency position) {
        super(position);
        // Only this constructor applies the 10 percent top space; the no-argument one keeps the
        // YAxis default.
        this.setSpaceTop(this.mDefaultYAxisTop);

    }

    /**
     * 设置上面轴间隔
     */
    public void setDefaultYAxisTop() {
        this.setSpaceTop(this.mDefaultYAxisTop);
    }

    /**
     * 设置Y轴是否启用
     *
     * @param enabled 是否启用
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }


    /**
     * 是否使用YAxis默认的标签计算方式 (FioriYAxis 默认为 false)
     */
    boolean mDefaultYAxisLabelBehaviour = false;

    /**
     * 设置是否使用YAxis默认的标签计算方式
     *
     * @param flagValue 是否使用默认方式
     */
    public void setDefaultYAxisLabelBehavior(boolean flagValue) {
        this.mDefaultYAxisLabelBehaviour = flagValue;
    }

    public boolean getDefaultYAxisLabelBehavior() {
        return this.mDefaultYAxisLabelBehaviour;
    }

    /** 是否在Y轴顶部额外显示最大值 */
    boolean mTopLimitLineEnabled = false;

    /**
     * Y轴顶部最大值标签开关
     *
     * @param flagValue If <code>true</code>, enable the Y axis top label series. Default: false
     */
    public void setTopLimitLineEnabled(boolean flagValue) {
        this.mTopLimitLineEnabled = flagValue;
    }


    float mDefaultYAxisGridGap = 0;
    boolean mDefaultYAxisGridGapEnabled = false;

    /**
     * 控制Y轴的GRID间隔宽度值
     *
     * @param v 间隔值,大于0时启用
     */
    public void setDefaultYAxisGridGap(float v) {
        // Any value above 0 enables the fixed gap; 0 or less falls back to the magnitude-based
        // step in getYValueEntriesEnhanced().
        this.mDefaultYAxisGridGap = v;
        this.mDefaultYAxisGridGapEnabled = v > 0;
        this.recalculateAxisGap();
    }

    public float getDefaultYAxisGridGap() {
        return this.mDefaultYAxisGridGap;
    }


    /**
     * Y轴是否启用
     *
     * @return 是否启用 (similar to the <code>isEnabled()</code> method.
     */

    public boolean isEnabled() {
        return super.isEnabled();
    }


    /*
   标签宽度最大空间
     */
    public float getRequiredWidthSpace(Paint p) {
        // the axis label is horizontal so that its required space is its width
        p.setTextSize(this.mTextSize);
        float width = Utils.calcTextWidth(p, this.getLongestLabel(p)) + this.getXOffset();
        float minwith = this.getMinWidth();
        float maxwidth = this.getMaxWidth();

        // Minimum and maximum widths are in dp, and an infinite maximum means no upper bound.
        // Example: a 30 px label with a 40 px minimum yields 40.
        if (minwith > 0.f) {
            minwith = Utils.convertDpToPixel(minwith);
        }

        if (maxwidth > 0.f && maxwidth != Float.POSITIVE_INFINITY) {
            maxwidth = Utils.convertDpToPixel(maxwidth);
        }
        width = Math.max(minwith, Math.min(width, (maxwidth > 0.0) ? maxwidth : width));
        return width;
    }

    /**
     * Similar to the <code>getLongestLabel()</code> method. Unless the default YAxis
     * label behavior is set, returns the widest label of the grid entries calculated with the GridGap value.
     *
     * @param p the paint used to measure the labels
     * @return the longest label
     */
    public String getLongestLabel(Paint p) {
        // if the Default YAxis Behavior is set use the superClass method.
        if (this.mDefaultYAxisLabelBehaviour) {
            return super.getLongestLabel(p);
        }

        String longest = "";
        // Only odd indices hold grid values. This call also refreshes mGridEntries, which
        // getFormattedLabel() reads.
        float[] yval = this.getYValueEntriesEnhanced();
        int maxwidth = 0;

        for (int i = 1; i < yval.length; i+=2) {
            String text = this.getFormattedLabel(i);
            Rect rect = new Rect();

            p.getTextBounds(text, 0, text.length(), rect);
            if (maxwidth < rect.width()) {
                longest = text;
                maxwidth = rect.width();
            }
        }

        return longest;
    }

    public String getFormattedLabel(int index)
    {
        if (this.mDefaultYAxisLabelBehaviour)
            return super.getFormattedLabel(index);

        // An out-of-range index, or no grid entries yet, gives an empty label.
        if (index < 0 || this.mGridEntries == null || index >= this.mGridEntries.length)
            return "";
        else
            return this.getValueFormatter().getAxisLabel(this.mGridEntries[index], this);
    }

    private void recalculateAxisGap() {

        if (this.mDefaultYAxisGridGapEnabled) {

            // Clamps to between 10% and 50% of the stored data range, which is 0 until calculate()
            // has run. A gap already inside that range leaves mAllowedYAxisGap unchanged.
            float delta = this.getAxisDataMax() - this.getAxisDataMin();

            // the gap is kept between 10% and 50% of the data range
            float maxgap = delta / 2;
            float mingap = delta / 10;

            if (this.mDefaultYAxisGridGap > maxgap) {
                this.mAllowedYAxisGap = maxgap;
            }
            else if (this.mDefaultYAxisGridGap < mingap) {
                this.mAllowedYAxisGap = mingap;
            }
        }
    }

        /** the granularity allowed to the axis labels, in case there's not preset*/
        private float mAllowedYAxisGap = 0;

    /**
     * Set the granularity allowed to the axis labels. If no grid gap is set yet,
     * it is also used as the grid gap.
     *
     * @param allowedYAxisGap the granularity
     */
        private void setAllowedYAxisGap(float allowedYAxisGap) {

        this.mAllowedYAxisGap = allowedYAxisGap;

        // Seeds the grid gap only when none has been set yet.
        if (this.mDefaultYAxisGridGap == 0) {
            this.mDefaultYAxisGridGap = allowedYAxisGap;
        }
    }

    public float getAllowedYAxisGap() {

        // 0 means not computed yet.
        if (this.mAllowedYAxisGap == 0)
            this.recalculateAxisGap();

        return this.mAllowedYAxisGap;
    }


        /**
         * Calculates the grid entry values; the values are stored at the odd indices.
         */
        public float[] getYValueEntriesEnhanced() {

            float yaxismin = this.getAxisMinimum();
            float yaxismax = this.getAxisMaximum();

            //Get the new grid gap if set
            float yAxisStep = this.getDefaultYAxisGridGap();
            final float maximumAxisGap = 10;
            final float defaultmidgap = 10;
            final float defaultlowergap = 0.25f;

            if (!this.mDefaultYAxisGridGapEnabled) {

                // The step follows the largest data magnitude: 10 for 10 up to 100, 5 above 1, and
                // 0.25 up to 1. From 100 on it is the power of ten below the axis bound, e.g. an
                // axis max of 450 gives 10^2 = 100.
                float sig = Math.max(Math.abs(this.getAxisDataMax()), Math.abs(this.getAxisDataMin()));
                if (sig >= 100.f) {
                    float max = yaxismax;
                    float min = yaxismin;
                    float r = Math.max(Math.abs(max), Math.abs(min));
                    int n = (int) Math.log10(r);
                    this.setAllowedYAxisGap((float) Math.pow(10, n));
                }
                else
                if (sig >= 10.f) {
                    this.setAllowedYAxisGap(defaultmidgap);
                }
                else
                if (sig > 1.f) {
                    this.setAllowedYAxisGap(maximumAxisGap / 2);
                }
                else {
                    this.setAllowedYAxisGap(defaultlowergap);
                }

                yAxisStep = this.getAllowedYAxisGap();
           }

            // Rounds the max up to the next multiple of the step, adding a full step when it
            // already is one: 450 with step 100 gives 500, and 500 gives 600.
            float MaxToShow = yaxismax + yAxisStep - (yaxismax % yAxisStep);
            float yaxisTop = yaxismin < 0 ? yaxismin - yAxisStep - (yaxismin % yAxisStep) : 0;
            // Two slots per step; the top limit adds two more, with the axis max at index 1.
            float[] values = this.mTopLimitLineEnabled ? new float[((int) (MaxToShow / yAxisStep) + (int) Math.abs(yaxisTop / yAxisStep)) * 2 + 2] : new float[((int) (MaxToShow / yAxisStep) + (int) Math.abs(yaxisTop / yAxisStep)) * 2];

            int count = mTopLimitLineEnabled ? 3 : 1;
            if (this.mTopLimitLineEnabled) {
                values[1] = yaxismax;
            }
            // Positives fill odd slots downward from the max rounded down, and negatives fill
            // upward from the min rounded toward zero. Zero is never written, so leftover slots
            // stay 0. Example: range 0 to 450 with step 100 gives 10 slots, with 400, 300, 200 and
            // 100 at indices 1, 3, 5 and 7, and 0 at index 9.
            for (float i = yaxismax - (yaxismax % yAxisStep); i > 0 && count < values.length; i -= yAxisStep, count += 2) {
                values[count] = i;
            }
            for (float i = (yaxismin - (yaxismin % yAxisStep)); i < 0 && count < values.length; i += yAxisStep, count += 2) {
                values[count] = i;
            }
            // Stored as a copy, so changes to the returned array do not touch the labels.
            this.mGridEntries = values.clone();

            return values;
        }

    /**
     * 标签的总高度
     */
    public float getRequiredHeightSpace(Paint p) {
        // the axis label is horizontal so that its required space is its height
        p.setTextSize(this.mTextSize);
        // Label height plus three times the y offset, then a fixed 2.5 dp margin.
        float width = Utils.calcTextHeight(p, this.getLongestLabel(p)) + (this.getYOffset() * (this.mDefaultYAxisLabelBehaviour ? 3 : 3f));
        return width + Utils.convertDpToPixel(2.5f);
    }

    /** the data series values MIN*/
    private float mDataMin = 0;

    private float getAxisDataMin() {
        return this.mDataMin;
    }

    /** the data series values MAX*/
    private float mDataMax = 0;

    private float getAxisDataMax() {
        return this.mDataMax;
    }

      /**
     * 保存数据的最小值和最大值并计算Y轴范围
     *
     * @param yMin 数据最小值
     * @param yMax 数据最大值
     */

    public void calculate(float yMin, float yMax)
    {

        // The raw data range feeds the gap heuristics, while grid values use the axis range
        // computed by super.calculate().
        this.mDataMin = yMin;
        this.mDataMax = yMax;
        super.calculate(yMin,yMax);
    }


    /** grid entry values, computed by getYValueEntriesEnhanced() */
    float[] mGridEntries;
}
