/*
 * Extends Legend with header spacing, a summary map and its header, percentage and selected-value
 * header strings, and its own size measurement. The two calculateDimensions overloads fill
 * mNeededWidth and mNeededHeight. One copies them from a FioriLegendBuffer's containing rectangle,
 * but only when the legend is vertical or top-aligned. The other measures entry labels with a
 * Paint. Spacing setters take dp and store pixels, getYOffset adds both header spacings to the
 * base offset, and setEntries stores its list in a FioriLegendEntry array, so each element must be
 * a FioriLegendEntry.
 */
package com.github.mikephil.charting.components;

import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.buffer.FioriLegendBuffer;
import com.github.mikephil.charting.renderer.FioriLegendRenderer;
import com.github.mikephil.charting.utils.FSize;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.HashMap;
import java.util.List;

/**
 * 图表图例类
 */
public class FioriLegend extends Legend {
    
    /** 图例顶部间距（图例距离头部的间距） */
    private float mSpaceBeforeHeader = 0;

    /** 图例底部间距（图例距离底部的间距） */
    private float mSpaceAfterHeader = 0;

    /** 默认图例在y轴偏移为0 */
    public FioriLegend() {
        super();
        // Base y offset starts at 0, so getYOffset returns just the two header spacings until the
        // offset is changed; the form-to-text and x entry spacings are kept in dp and converted
        // inside calculateDimensions.
        this.mYOffset = 0;
        this.mFormToTextSpace = 8f;
        this.mXEntrySpace = 18f;
        // An empty map with a null header keeps isSummaryEnabled false until setSummaryInfo
        // supplies both.
        this.mSummaryValues = new HashMap<String, String>();
        this.mLegendSummaryHeader = null;
        // An empty array makes calculateDimensions run zero loop iterations before setEntries is
        // called.
        this.mEntries = new FioriLegendEntry[0];
    }

    /**
     * 返回图例顶部间距
     */
    public float getSpaceBeforeHeader()
    {
        return this.mSpaceBeforeHeader;
    }

    /**
     * 设置图例顶部间距
     *
     * @param space 间距 (dp)
     */
    public void setSpaceBeforeHeader(float space)
    {
        // Converted when set, so getSpaceBeforeHeader returns pixels, not the dp value passed in.
        this.mSpaceBeforeHeader = Utils.convertDpToPixel(space);
    }

    /**
     * 返回图例底部间距
     */
    public float getSpaceAfterHeader()
    {
        return this.mSpaceAfterHeader;
    }

    /**
     * 设置图例底部间距
     *
     * @param space 间距 (dp)
     */
    public void setSpaceAfterHeader(float space)
    {
        this.mSpaceAfterHeader = Utils.convertDpToPixel(space);
    }

    /**
     * 返回在图表上的图例Y偏移值
     */
    public float getYOffset()
    {
        // Example: base offset 0, 4px before and 6px after the header give 10px.
        return this.mYOffset + this.mSpaceAfterHeader + this.mSpaceBeforeHeader;
    }
    
    /** 是否需要显示总数 */
    public boolean isSummaryEnabled()
    {
        // Both are required: a null header or an empty map disables the summary.
        return this.mLegendSummaryHeader != null && !this.mSummaryValues.isEmpty();
    }

    /** 总体数值 */
    private HashMap<String, String> mSummaryValues;
    /** summary的标题 */
    private String mLegendSummaryHeader;

    public String getLegendSummaryHeader() {
        return this.mLegendSummaryHeader;
    }

    public HashMap<String, String> getLegendSummaryValues() {
        return this.mSummaryValues;
    }

    /**
     * 设置summary的数值和标题
     *
     * @param summaryList     以String为key以String为Value的map,显示在summary中
     * @param seriesForHeader summary的标题
     */
    public void setSummaryInfo(HashMap summaryList, String seriesForHeader) {
        this.mSummaryValues = summaryList;
        this.mLegendSummaryHeader = seriesForHeader;
    }

    /** 百分比Header文字 */
    private String mPercentageHeader;

    /**
     * 选择的值的Header
     */
    private String mSelectedValueHeader;

    public String getPercentageHeader() {
        return this.mPercentageHeader;
    }

    public String getSelectedValueHeader() {
        return this.mSelectedValueHeader;
    }

    public void setSelectedValueHeader(String selectedValueHeader) {
        this.mSelectedValueHeader = selectedValueHeader;
    }

    public void setPercentageHeader(String percentageHeader) {
        this.mPercentageHeader = percentageHeader;
    }

    /**
     * 计算NeededHeight和NeededWidth属性值
     *
     * @param bufferRenderer 图例的缓冲区
     */
    public void calculateDimensions(FioriLegendBuffer bufferRenderer) {
        // In any other orientation and alignment, the needed sizes keep their earlier values.
        if (this.mOrientation == LegendOrientation.VERTICAL || this.getVerticalAlignment() == FioriLegend.LegendVerticalAlignment.TOP) {

            final RectF legendBounds = bufferRenderer.getContainingRect();
            // Adding top measures down from the origin, e.g. top 20 and height 50 give 70.
            this.mNeededHeight = legendBounds.height() + legendBounds.top;
            this.mNeededWidth = legendBounds.width();
        }
    }

    public void calculateDimensions(Paint labelpaint, ViewPortHandler viewPortHandler) {

        // Every spacing is converted from dp here, so the stored fields stay in dp.
        final float defaultFormSize = Utils.convertDpToPixel(this.mFormSize);
        final float stackSpace = Utils.convertDpToPixel(this.mStackSpace);
        final float formToTextSpace = Utils.convertDpToPixel(FioriLegend.this.mFormToTextSpace);
        final float xEntrySpace = Utils.convertDpToPixel(this.mXEntrySpace);
        final float yEntrySpace = Utils.convertDpToPixel(FioriLegend.this.mYEntrySpace);
        final boolean wordWrapEnabled = this.mWordWrapEnabled;
        final LegendEntry[] entries = this.mEntries;
        final int entryCount = entries.length;

        FioriLegend.this.mTextWidthMax = this.getMaximumEntryWidth(labelpaint);
        this.mTextHeightMax = this.getMaximumEntryHeight(labelpaint);

        switch (this.mOrientation) {
            case VERTICAL: {

                float maxWidth = 0.f, maxHeight = 0.f, width = 0.f;
                boolean wasStacked = false;

                // Each labelled entry adds one line height plus yEntrySpace to the total height.
                final float textHeight = Utils.getLineHeight(labelpaint);

                for (int i = 0; i < entryCount; i++) {

                    LegendEntry e = entries[i];
                    boolean drawingForm = e.form != FioriLegend.LegendForm.NONE;
                    // A NaN entry size falls back to the legend default.
                    float formSize = Float.isNaN(e.formSize) ? defaultFormSize : Utils.convertDpToPixel(e.formSize);
                    String label = e.label;

                    // Width restarts for each entry unless a group of unlabelled forms is open, so
                    // a group's forms accumulate on one row.
                    if (!wasStacked) {
                        width = 0.f;
                    }

                    if (drawingForm) {
                        if (wasStacked) {
                            width += stackSpace;
                        }
                        width += formSize;
                    }

                    // grouped forms have null labels
                    if (label != null) {

                        // make a step to the left
                        if (drawingForm && !wasStacked) {
                            width += formToTextSpace;
                        }
                        else if (wasStacked) {
                            maxWidth = Math.max(maxWidth, width);
                            maxHeight += textHeight + yEntrySpace;
                            width = 0.f;
                            wasStacked = false;
                        }

                        // Example: a form of 8px, formToTextSpace 8px and a 40px label give width
                        // 56.
                        width += Utils.calcTextWidth(labelpaint, label);

                        maxHeight += textHeight + yEntrySpace;
                    }
                    else {
                        // A null label marks a grouped form; stackSpace follows it unless it is
                        // the last entry.
                        wasStacked = true;
                        width += formSize;
                        if (i < entryCount - 1) {
                            width += stackSpace;
                        }
                    }

                    maxWidth = Math.max(maxWidth, width);
                }

                FioriLegend.this.mNeededWidth = maxWidth;
                // The renderer's extra spacing is added only in the vertical case.
                FioriLegend.this.mNeededHeight = maxHeight + FioriLegendRenderer.getExtraSpacing();

                break;
            }

            case HORIZONTAL: {

                final float fontHeight = Utils.getLineHeight(labelpaint);
                final float lineSpacing = Utils.getLineSpacing(labelpaint) + yEntrySpace;
                // Wrapping is limited to mMaxSizePercent of the chart content width.
                final float contentWidth = viewPortHandler.contentWidth() * FioriLegend.this.mMaxSizePercent;

                // 用来分割线
                this.mCalculatedLabelBreakPoints.clear();
                // Each loop iteration appends exactly one break flag and one label size, so the
                // lists must be empty first for index i to match entry i.
                this.mCalculatedLabelSizes.clear();
                this.mCalculatedLineSizes.clear();

                // 当前堆叠(无标签)图例的起始下标, -1表示没有
                int lastletregend;
                // Holds the index of the first unlabelled entry in the open group, or -1 when no
                // group is open.
                lastletregend = -1;

                // 最宽一行的宽度
                float largestWidthW = 0.f;

                // 当前图例(含堆叠部分)的宽度
                float curWidthW = 0.f;

                // 当前行的宽度
                float lineWidth = 0.f;

                for (int i = 0; i < entryCount; i++) {
                    LegendEntry e = entries[i];
                    boolean isformnew = e.form != FioriLegend.LegendForm.NONE;
                    float formSize = Float.isNaN(e.formSize) ? defaultFormSize : Utils.convertDpToPixel(e.formSize);
                    String label = e.label;

                    this.mCalculatedLabelBreakPoints.add(false);

                    // Inside a group, the group width so far plus stackSpace is carried into this
                    // entry; otherwise the entry starts from 0.
                    float perw = lastletregend == -1 ? 0.f : curWidthW + stackSpace;

                    if (label != null) {

                        // 重新计算尺寸
                        this.mCalculatedLabelSizes.add(Utils.calcTextSize(labelpaint, label));

                        float addw = perw;
                        addw += isformnew ? formToTextSpace + formSize : 0.f;
                        // Reads the size added just above, relying on the list holding one size
                        // per earlier entry.
                        addw += this.mCalculatedLabelSizes.get(i).width;

                        curWidthW = addw;

                    }
                    else {
                        this.mCalculatedLabelSizes.add(FSize.getInstance(0.f, 0.f));

                        float addw = perw;
                        addw += isformnew ? formSize : 0.f;
                        curWidthW = addw;

                        if (lastletregend == -1) {
                            lastletregend = i;
                        }
                    }

                    // Unlabelled forms are not placed on a line by themselves; they wait for the
                    // next label, unless they end the entry list.
                    if (label != null || i == entryCount - 1) {

                        // The first item on a line gets no leading xEntrySpace.
                        float requiredSpacing = lineWidth == 0.f ? 0.f : xEntrySpace;

                        // Example: contentWidth 300, lineWidth 250, xEntrySpace 18, item 40: 50 <
                        // 58, so the item wraps to a new line.
                        if (!wordWrapEnabled // 没有wrapping
                                || lineWidth == 0.f // 第一个值
                                || (contentWidth - lineWidth >= requiredSpacing + curWidthW)) {

                            lineWidth += requiredSpacing + curWidthW;
                        }
                        else {

                            // 换行: 保存当前行,从当前图例开始新的一行
                            this.mCalculatedLineSizes.add(FSize.getInstance(lineWidth, fontHeight));
                            largestWidthW = Math.max(largestWidthW, lineWidth);

                            // The break flag goes on the first form of an open group, so stacked
                            // forms move to the new line with their label.
                            this.mCalculatedLabelBreakPoints.set(lastletregend > -1 ? lastletregend : i, true);
                            // The new line starts with this item's width and no leading spacing.
                            lineWidth = curWidthW;
                        }

                        // 最后一个图例,保存最后一行
                        if (i == entryCount - 1) {
                            // The last entry always saves the current line, so any non-empty entry
                            // list yields at least one line.
                            this.mCalculatedLineSizes.add(FSize.getInstance(lineWidth, fontHeight));
                            largestWidthW = Math.max(largestWidthW, lineWidth);
                        }
                    }

                    if (label != null) {
                        // A labelled entry closes any open group.
                        lastletregend = -1;
                    }
                }

                FioriLegend.this.mNeededWidth = largestWidthW;

                // n lines take n font heights plus n-1 gaps, e.g. 3 lines of 12px with 4px spacing
                // give 44; no lines give 0.
                FioriLegend.this.mNeededHeight = fontHeight * this.mCalculatedLineSizes.size()
                        + lineSpacing * (this.mCalculatedLineSizes.size() == 0 ? 0 : this.mCalculatedLineSizes.size() - 1);

                break;
            }
        }

        // Offsets are added after either orientation, but the buffer-based overload never adds
        // them.
        FioriLegend.this.mNeededHeight += FioriLegend.this.mYOffset;
        FioriLegend.this.mNeededWidth += FioriLegend.this.mXOffset;
    }

    /**
     * 设置图例实体
     *
     * @param entries 图例实体
     */
    public void setEntries(List<LegendEntry> entries)
    {
        // The target array is FioriLegendEntry[], so a plain LegendEntry in the list makes toArray
        // throw ArrayStoreException.
        mEntries = entries.toArray(new FioriLegendEntry[entries.size()]);
    }
}
