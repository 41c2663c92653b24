/*
 * Collects measured, positioned legend pieces in six sub-buffers: forms, labels, selected values,
 * percentages, summaries and ranges. Each add method styles the Paint it is given from renderer
 * and legend settings, measures the text, anchors a RectF at the given point and stores a
 * FioriLegendBufferItem as a row or header of the matching sub-buffer. getContainingRect unions
 * the filled sub-buffers' bounds and renderFromLegendBuffer draws them. resetBuffer clears stored
 * items but keeps the selection list, in which an empty list means every item counts as selected.
 * Percentage rows are stored whenever they are added, but they count toward bounds and drawing
 * only when enabledPercentageValue is on.
 */
package com.github.mikephil.charting.buffer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.FioriLegend;
import com.github.mikephil.charting.components.FioriLegendEntry;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.FioriSelectedDataSet;
import com.github.mikephil.charting.data.FioriSelectedPieChartDataSet;
import com.github.mikephil.charting.renderer.FioriLegendRenderer;
import com.github.mikephil.charting.utils.Utils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Buffer to hold everything needed to render the extended legend content
 */
public class FioriLegendBuffer {

    private final FioriLegendFormBuffer mFormBuffer;
    private final FioriLegendLabelBuffer mLabelBuffer;
    private final FioriLegendSelectedYValBuffer mSelectedValueBuffer;
    private final FioriLegendPercentageBuffer mPercentageValueBuffer;
    private final FioriLegendSummaryBuffer mSummaryBuffer;
    private final FioriLegendRangeBuffer mRangeBuffer;
    private final FioriLegendRenderer mLegendRenderer;
    private final FioriLegend mLegend;
    /**
     * Indices of explicitly selected items. When empty, every index counts as selected (see
     * isSelectedItem).
     */
    private final List<Integer> mSelectedList;

    /**
     * True by default; gates both addXValueHeaderToBuffer and addPercentageValueHeaderToBuffer.
     */
    boolean enabledXValueHeaderDraw;
    /**
     * False by default. It decides whether the percentage buffer counts in getContainingRect and
     * is drawn, but addPercentageValueToBuffer fills that buffer regardless.
     */
    boolean enabledPercentageValue;

    /**
     * Stored in place of a summary value when the legend's summary map has no value for an entry's
     * label.
     */
    public static final String SUMMARY_FILL_STRING = "__";

    /**
     * All six sub-buffers start with the same alignment, which setLegendComponentAlignment later
     * changes together.
     */
    public FioriLegendBuffer(FioriLegend legend, FioriLegendRenderer fioriLegendRenderer, FioriLegendComponent.ALIGNMENT dataAlign) {
        this.mLegend = legend;
        this.mLegendRenderer = fioriLegendRenderer;

        mFormBuffer = new FioriLegendFormBuffer(dataAlign);
        mLabelBuffer = new FioriLegendLabelBuffer(dataAlign);
        mSelectedValueBuffer = new FioriLegendSelectedYValBuffer(dataAlign);
        mPercentageValueBuffer = new FioriLegendPercentageBuffer(dataAlign);
        mSummaryBuffer = new FioriLegendSummaryBuffer(dataAlign);
        mRangeBuffer = new FioriLegendRangeBuffer(dataAlign);

        this.enabledXValueHeaderDraw = true;
        this.enabledPercentageValue = false;

        mSelectedList = new ArrayList<>();

    }

    /**
     * resets all previous values in the legend buffer
     */
    public void resetBuffer() {
        // Clears the stored items of all six sub-buffers; the selection list and both flags keep
        // their values.
        mFormBuffer.resetData();
        mLabelBuffer.resetData();
        mSummaryBuffer.resetData();
        mSelectedValueBuffer.resetData();
        mPercentageValueBuffer.resetData();
        mRangeBuffer.resetData();
    }

    /**
     * sets the completeLegend component alignment
     */
    public void setLegendComponentAlignment(FioriLegendComponent.ALIGNMENT dataAlignment) {
        mFormBuffer.setAlignment(dataAlignment);
        mLabelBuffer.setAlignment(dataAlignment);
        mSelectedValueBuffer.setAlignment(dataAlignment);
        mPercentageValueBuffer.setAlignment(dataAlignment);
        mSummaryBuffer.setAlignment(dataAlignment);
        mRangeBuffer.setAlignment(dataAlignment);
    }

    /**
     * returns the selected legend buffer
     */
    public FioriLegendSelectedYValBuffer getSelectedYValueBuffer() {
        return mSelectedValueBuffer;
    }

    /**
     * returns the percentage value buffer
     */
    public FioriLegendPercentageBuffer getPercentageValueBuffer() {
        return mPercentageValueBuffer;
    }

    public boolean isEnabledXValueHeaderDraw() {
        return enabledXValueHeaderDraw;
    }

    public void setEnablePercentageValue(final boolean enabledPercentageValue) {
        this.enabledPercentageValue = enabledPercentageValue;
    }

    public boolean isEnabledPercentageValue() {
        return enabledPercentageValue;
    }

    /**
     * @return true if the item at the index is selected
     */
    public boolean isSelectedItem(final int index) {
        // With nothing selected, every index reports true; once any index is listed, only listed
        // indices do. For example, an empty list gives true for index 3, while a list of {1} gives
        // false for 3.
        boolean selectedItem = true;
        if (!mSelectedList.isEmpty()) {
            selectedItem = mSelectedList.contains(index);
        }
        return selectedItem;
    }

    /**
     * Enable the item at the index
     */
    public void turnOn(final int index) {
        // Adding to an empty list would switch from all-selected to only this index, so the call
        // does nothing then, since the index already counts as selected.
        if (!mSelectedList.isEmpty()) {
            addSelected(index);
        }
    }

    /**
     * Add a selected item to mSelectedList
     */
    public void addSelected(final Integer index) {
        // Duplicates are ignored, so getSelectedCount counts distinct indices.
        if (!mSelectedList.contains(index)) {
            mSelectedList.add(index);
        }
    }

    /**
     * Returns to the state where every index counts as selected.
     */
    public void removeAllSelected() {
        mSelectedList.clear();
    }

    /**
     * Removes a previously added selected item from mSelectedList
     */
    public void removeSelected(final int index) {
        // Integer.valueOf makes List.remove drop the matching element. Passing the plain int would
        // call remove-by-position instead, removing some other element or throwing.
        if (mSelectedList.contains(index)) {
            mSelectedList.remove(Integer.valueOf(index));
        }
    }

    /**
     * @return the number of selected items
     */
    public int getSelectedCount() {
        // Zero means nothing is explicitly selected, which isSelectedItem treats as all selected.
        return mSelectedList.size();
    }

    /**
     * Remove the selected if it exists or adds this selected
     */
    public void exclusiveAdd(final Integer selected) {
        // Toggles membership. The Integer parameter selects remove(Object), so the value itself is
        // removed, not the element at that position; removing the last one returns the list to
        // all-selected.
        if (mSelectedList.contains(selected)) {
            mSelectedList.remove(selected);
        } else {
            mSelectedList.add(selected);
        }
    }

    public void setEnabledXValueHeaderDraw(boolean enabledXValueHeaderDraw) {
        this.enabledXValueHeaderDraw = enabledXValueHeaderDraw;
    }

    /**
     * Treats y as the text baseline: the rect starts at x with the measured width and runs from y
     * minus the text height down to y. For x 10, y 50 and bounds 40 by 12, the result is (10, 38,
     * 50, 50).
     */
    private RectF getAbsoluteReferenceRectF(float x, float y, Rect rect) {
        RectF retVal = new RectF();
        retVal.left = x;
        retVal.top = y - rect.height();
        retVal.right = retVal.left + rect.width();
        retVal.bottom = y;
        return retVal;
    }

    /**
     * This method adds height and width of the Legend Form which during drawing aligns to the center of text.
     */
    public void addFormToBuffer(float x, float y, FioriLegendEntry fioriLegendEntry, Legend mLegend) {
        // Form size comes from the entry unless it is NaN, and then from the Legend parameter,
        // which shadows the field of the same name; the size is then converted from dp to pixels.
        float formsize = Float.isNaN(fioriLegendEntry.formSize)
                ? mLegend.getFormSize()
                : fioriLegendEntry.formSize;
        formsize = Utils.convertDpToPixel(formsize);
        float left = x;
        float top = y;
        // The side is truncated to whole pixels, so the square spans sizeRect pixels each way from
        // (x, y). With 16.6 px at top 100, the square spans 100 to 116 while the stored reference
        // is (int) 108.3 = 108.
        float sizeRect = (int) formsize;
        RectF rectF = new RectF(x, top, left + sizeRect, top + sizeRect);
        // set the center Y of the Legend Form, which we use to draw the text.
        fioriLegendEntry.setXReference((int) (top + (formsize / 2)));
        // The item carries the entry and its square, with no second rect.
        FioriLegendBufferItem fioriLegendBufferItem = new FioriLegendBufferItem(fioriLegendEntry, rectF, null, FioriLegendBufferItem.ITEM_TYPE.FORM_ITEM);
        mFormBuffer.addData(fioriLegendBufferItem);
    }

    /**
     * Repeats the size and reference computation of addFormToBuffer, but reads the legend from the
     * field and stores nothing; it returns the square so addLabelToBuffer can anchor its rect to
     * it.
     */
    public RectF updateXReference(float x, float y, FioriLegendEntry fioriLegendEntry) {
        float formsize = Float.isNaN(fioriLegendEntry.formSize)
                ? mLegend.getFormSize()
                : fioriLegendEntry.formSize;
        formsize = Utils.convertDpToPixel(formsize);
        float left = x;
        float top = y;
        float sizeRect = (int) formsize;
        RectF rectF = new RectF(x, top, left + sizeRect, top + sizeRect);
        // set the center Y of the Legend Form, which we use to draw the text.
        fioriLegendEntry.setXReference((int) (top + (formsize / 2)));

        return rectF;
    }

    /**
     * This method adds the Label text String to the buffer which will be render out later.
     */
    public void addLabelToBuffer(float x, float y, FioriLegendEntry fioriLegendEntry, Paint mLegendLabelPaint) {
        // The passed-in Paint is restyled from renderer settings before measuring and is left that
        // way afterwards.
        String text = fioriLegendEntry.label;
        mLegendLabelPaint.setTextSize(mLegendRenderer.getLegendLabelTextPixelSize());
        // apply from a settings
        mLegendLabelPaint.setColor(mLegendRenderer.getLegendLabelTextColor());
        mLegendLabelPaint.setLetterSpacing(mLegendRenderer.getLegendTextLetterSpacing());

        Rect rect = new Rect();
        mLegendLabelPaint.getTextBounds(text, 0, text.length(), rect);
        // The label rect keeps the form square's left and bottom and takes the text's width and
        // height, so label and form share the bottom edge at y plus the form side. The call also
        // refreshes the entry's reference.
        RectF rectF = updateXReference(x, y, fioriLegendEntry);
        rectF.right = rectF.left + rect.width();
        rectF.top = rectF.bottom - rect.height();

        FioriLegendBufferItem fioriLegendBufferItem = new FioriLegendBufferItem(fioriLegendEntry, rectF, null, FioriLegendBufferItem.ITEM_TYPE.FORM_LABEL_ITEM);
        mLabelBuffer.addData(fioriLegendBufferItem);
    }

    /**
     * This method adds the Header text dataDate to represent data when user selects 'Cursor'
     * in the chart
     */
    public void addXValueHeaderToBuffer(final float x, final float y, final String headerText, Paint mLegendSelectedHeaderPaint) {

        // Control drawing of dataDate header
        if (!enabledXValueHeaderDraw) {
            // Returns before styling, so the Paint is untouched when header drawing is off.
            return;
        }

        // apply styles
        mLegendSelectedHeaderPaint.setTextSize(mLegendRenderer.getLegendHeaderTextPixelSize());
        mLegendSelectedHeaderPaint.setColor(mLegendRenderer.getLegendHeaderTextColor());
        mLegendSelectedHeaderPaint.setTypeface(mLegend.getTypeface());
        mLegendSelectedHeaderPaint.setLetterSpacing(mLegendRenderer.getLegendTextLetterSpacing());

        Rect rect = new Rect();
        // The rect is anchored with y as baseline and set as the selected-value buffer's header
        // rather than added as a row.
        mLegendSelectedHeaderPaint.getTextBounds(headerText, 0, headerText.length(), rect);
        RectF rectF = getAbsoluteReferenceRectF(x, y, rect);
        FioriLegendBufferItem fioriLegendBufferItem = new FioriLegendBufferItem(headerText, rectF, null, FioriLegendBufferItem.ITEM_TYPE.FORM_XVAL_HEADER_ITEM);
        mSelectedValueBuffer.setHeader(fioriLegendBufferItem);
    }

    /**
     * The header text is the selected x value, formatted by the renderer's value formatter when
     * one is set and by FioriSelectedDataSet's decimal formatting otherwise; the renderer must
     * hold selected data, since its x value is read directly.
     */
    public void addXValueHeaderToBuffer(final float x, final float y, Paint mLegendSelectedHeaderPaint) {
        // update x-val to string if required
        addXValueHeaderToBuffer(x, y, mLegendRenderer.getLegendValueFormatter() != null ? mLegendRenderer.getLegendValueFormatter().
                formatXValue(mLegendRenderer.getSelectedMultiValueData().getXValue()) :
                FioriSelectedDataSet.getDecimalFormattedData(mLegendRenderer.getSelectedMultiValueData().getXValue()), mLegendSelectedHeaderPaint);
    }

    /**
     * This method adds the Header text dataDate to represent data when user selects 'Cursor'
     * in the chart
     */
    public void addPercentageValueHeaderToBuffer(final float x, final float y, Paint mLegendSelectedHeaderPaint) {

        // Control drawing of dataDate header
        if (!enabledXValueHeaderDraw) {
            // Shares the x-value header flag, so turning that flag off also suppresses the
            // percentage header.
            return;
        }

        // apply styles
        mLegendSelectedHeaderPaint.setTextSize(mLegendRenderer.getLegendHeaderTextPixelSize());
        mLegendSelectedHeaderPaint.setColor(mLegendRenderer.getLegendHeaderTextColor());
        mLegendSelectedHeaderPaint.setTypeface(mLegend.getTypeface());
        mLegendSelectedHeaderPaint.setLetterSpacing(mLegendRenderer.getLegendTextLetterSpacing());

        final String headerText = mLegend.getPercentageHeader();

        Rect rect = new Rect();
        mLegendSelectedHeaderPaint.getTextBounds(headerText, 0, headerText.length(), rect);
        Rect rect1 = new Rect();
        // A second rect measures the two-character placeholder "--" at the same anchor and travels
        // with the header as the item's second rect.
        mLegendSelectedHeaderPaint.getTextBounds("--", 0, 2, rect1);

        RectF rectF = getAbsoluteReferenceRectF(x, y, rect);
        RectF rectF1 = getAbsoluteReferenceRectF(x, y, rect1);
        FioriLegendBufferItem fioriLegendBufferItem = new FioriLegendBufferItem(headerText, rectF, rectF1, FioriLegendBufferItem.ITEM_TYPE.FORM_PERC_VAL_HEADER_ITEM);
        mPercentageValueBuffer.setHeader(fioriLegendBufferItem);
    }

    /**
     * This method adds the values from the legend buffer associated with the yaxis.
     */
    public void addYValueToBuffer(float x, float y, int pseudoDatasetIndex, FioriLegendEntry fioriLegendEntry, Paint mLegendSelectedDataPaint) {

        // Formats the selected y value for the given dataset index, with the same
        // formatter-or-decimal choice as the x header.
        String selectedTxt = mLegendRenderer.getLegendValueFormatter() != null ? mLegendRenderer.getLegendValueFormatter().formatYValue(mLegendRenderer.
                getSelectedMultiValueData().
                getYValueForDatasetIndex(pseudoDatasetIndex)) :
                FioriSelectedDataSet.getDecimalFormattedData(mLegendRenderer.getSelectedMultiValueData().getYValueForDatasetIndex(pseudoDatasetIndex));

        mLegendSelectedDataPaint.setTextSize(mLegendRenderer.getLegendSelectedDataTextPixelSize());
        // apply from a settings
        mLegendSelectedDataPaint.setColor(mLegendRenderer.getLegendSelectedDataColor());
        mLegendSelectedDataPaint.setTypeface(mLegend.getTypeface());
        mLegendSelectedDataPaint.setLetterSpacing(mLegendRenderer.getLegendTextLetterSpacing());

        final Rect textbounds = new Rect();
        // Bounds are measured on the text with commas swapped for periods. A single-character
        // replace keeps the length, so selectedTxt.length() stays a valid end index.
        mLegendSelectedDataPaint.getTextBounds(selectedTxt.replace(',', '.'), 0, selectedTxt.length(), textbounds);


        Rect rect1 = new Rect();
        // The "--" bounds, placed by the entry's getReferenceRectF at the same point, give the row
        // a second rect alongside the value's rect.
        mLegendSelectedDataPaint.getTextBounds("--", 0, 2, rect1);

        RectF rectF = fioriLegendEntry.getReferenceRectF(x, y, textbounds);
        RectF rectF1 = fioriLegendEntry.getReferenceRectF(x, y, rect1);

        FioriLegendBufferItem fioriLegendBufferItem =
                new FioriLegendBufferItem(selectedTxt, rectF, rectF1, FioriLegendBufferItem.ITEM_TYPE.FORM_XVAL_ITEM);
        mSelectedValueBuffer.addData(fioriLegendBufferItem);
    }

    public void addPercentageValueToBuffer(float x, float y,
                                           int pseudoDatasetIndex,
                                           FioriLegendEntry fioriLegendEntry,
                                           Paint mLegendSelectedDataPaint) {
        // read percentage value
        float value =
                ((FioriSelectedPieChartDataSet) mLegendRenderer.getSelectedMultiValueData()).getPercentageValueForDatasetIndex(pseudoDatasetIndex);
        // add percentage value to legend buffer if existing
        if (value > 0) {
            // Only values above zero reach this point; zero, negative and NaN values add no row.
            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            // The percent format multiplies by 100 and now shows at least one decimal in the
            // default locale: in an English locale, 0.256 gives 25.6% and 0.25 gives 25.0%.
            percentFormat.setMinimumFractionDigits(1);
            String selectedTxt = percentFormat.format(value);

            mLegendSelectedDataPaint.setTextSize(mLegendRenderer.getLegendSelectedDataTextPixelSize());
            // apply from a settings
            mLegendSelectedDataPaint.setColor(mLegendRenderer.getLegendSelectedDataColor());
            mLegendSelectedDataPaint.setTypeface(mLegend.getTypeface());
            mLegendSelectedDataPaint.setLetterSpacing(mLegendRenderer.getLegendTextLetterSpacing());

            final Rect textbounds = new Rect();
            // Uses the same comma-to-period measurement and "--" placeholder as addYValueToBuffer,
            // but the item goes into the percentage buffer.
            mLegendSelectedDataPaint.getTextBounds(selectedTxt.replace(',', '.'), 0, selectedTxt.length(), textbounds);

            Rect rect1 = new Rect();
            mLegendSelectedDataPaint.getTextBounds("--", 0, 2, rect1);

            RectF rectF = fioriLegendEntry.getReferenceRectF(x, y, textbounds);
            RectF rectF1 = fioriLegendEntry.getReferenceRectF(x, y, rect1);

            FioriLegendBufferItem fioriLegendBufferItem =
                    new FioriLegendBufferItem(selectedTxt, rectF, rectF1, FioriLegendBufferItem.ITEM_TYPE.FORM_PERC_VAL_HEADER_ITEM);
            mPercentageValueBuffer.addData(fioriLegendBufferItem);
        }
    }

    public void addSummaryHeaderToBuffer(float x, float y, Paint mLegendLabelPaint) {
        // Uses the header text size with the summary text color, anchored with y as baseline, and
        // replaces the summary buffer's header.
        mLegendLabelPaint.setTextSize(mLegendRenderer.getLegendHeaderTextPixelSize());
        // apply from a settings
        mLegendLabelPaint.setColor(mLegendRenderer.getSummaryTextColor());
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        mLegendLabelPaint.setLetterSpacing(mLegendRenderer.getLegendTextLetterSpacing());

        String text = mLegend.getLegendSummaryHeader();
        Rect rect = new Rect();
        mLegendLabelPaint.getTextBounds(text, 0, text.length(), rect);

        RectF rectF = getAbsoluteReferenceRectF(x, y, rect);

        FioriLegendBufferItem fioriLegendBufferItem = new FioriLegendBufferItem(text, rectF,
                null, FioriLegendBufferItem.ITEM_TYPE.FORM_SUMMARY_HEDER_ITEM);
        mSummaryBuffer.setHeader(fioriLegendBufferItem);
    }

    public void addSummaryValueToBuffer(float x, float y, FioriLegendEntry fioriLegendEntry, Paint mLegendLabelPaint) {
        // Values are looked up by the entry's label; a missing key yields SUMMARY_FILL_STRING, so
        // each call still stores a row.
        String text = mLegend.getLegendSummaryValues().get(fioriLegendEntry.label);
        text = text == null ? SUMMARY_FILL_STRING : text;

        mLegendLabelPaint.setTextSize(mLegendRenderer.getLegendSelectedDataTextPixelSize());
        // apply from a settings
        mLegendLabelPaint.setColor(mLegendRenderer.getSummaryTextColor());
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        mLegendLabelPaint.setLetterSpacing(mLegendRenderer.getLegendTextLetterSpacing());

        final Rect textbounds = new Rect();
        mLegendLabelPaint.getTextBounds(text, 0, text.length(), textbounds);


        RectF rectF = fioriLegendEntry.getReferenceRectF(x, y, textbounds);
        // The item keeps the entry rather than the resolved text; only the rect reflects the
        // measured value.
        FioriLegendBufferItem fioriLegendBufferItem = new FioriLegendBufferItem(fioriLegendEntry, rectF, null, FioriLegendBufferItem.ITEM_TYPE.FORM_XVAL_ITEM);
        mSummaryBuffer.addData(fioriLegendBufferItem);
    }


    public void addXValRangeHeaderToBuffer(float x, float y, float min, float max, Paint mLegendRangeHeaderPaint) {

        mLegendRangeHeaderPaint.setTextSize(mLegendRenderer.getLegendHeaderTextPixelSize());
        // apply from a settings
        mLegendRangeHeaderPaint.setColor(mLegendRenderer.getLegendHeaderTextColor());
        mLegendRangeHeaderPaint.setTypeface(mLegend.getTypeface());
        mLegendRangeHeaderPaint.setLetterSpacing(mLegendRenderer.getLegendTextLetterSpacing());

        String rangeText = "";
        // Right-to-left legends with a formatter list max first. Without a formatter, both
        // directions print min then max using Java float text, so min 1 and max 5.5 give "1.0 -
        // 5.5".
        if (mLegend.getDirection() == Legend.LegendDirection.RIGHT_TO_LEFT) {
            if (mLegendRenderer.getLegendValueFormatter() != null) {
                rangeText = mLegendRenderer.getLegendValueFormatter().formatXValue(max) + " - "
                        + mLegendRenderer.getLegendValueFormatter().formatXValue(min);
            } else {
                rangeText = min + " - " + max;
            }

        } else {
            if (mLegendRenderer.getLegendValueFormatter() != null) {
                rangeText = mLegendRenderer.getLegendValueFormatter().formatXValue(min) + " - "
                        + mLegendRenderer.getLegendValueFormatter().formatXValue(max);
            } else {
                rangeText = min + " - " + max;
            }
        }

        Rect rect = new Rect();
        mLegendRangeHeaderPaint.getTextBounds(rangeText, 0, rangeText.length(), rect);
        RectF rectF = getAbsoluteReferenceRectF(x, y, rect);
        FioriLegendBufferItem fioriLegendBufferItem
                = new FioriLegendBufferItem(rangeText,
                rectF,
                null, FioriLegendBufferItem.ITEM_TYPE.FORM_RANGE_VAL_HEDER_ITEM);

        mRangeBuffer.setHeader(fioriLegendBufferItem);
    }

    public void addYValRangeChangeToBuffer(float x, float y, int pseudoDatasetIndex,
                                           FioriLegendEntry fioriLegendEntry,
                                           Paint mLegendRangeYValPaint) {
        // Difference for this dataset from the renderer's selected range. With a formatter, the
        // sign picks the color (negative color below zero, positive color at zero or above);
        // without one, the text stays black.
        float diffValue = mLegendRenderer.getSelectedDataRange().getDifferentFor(pseudoDatasetIndex);
        String internalString = null;
        int textColor = Color.BLACK;
        if (mLegendRenderer.getLegendValueFormatter() != null) {
            internalString = mLegendRenderer.getLegendValueFormatter().formatRangeValue(diffValue);
            textColor = diffValue < 0 ? mLegendRenderer.getNegativeColor() : mLegendRenderer.getPositiveColor();
        } else {
            internalString = FioriSelectedDataSet.getDecimalFormattedData(diffValue);
        }
        // Color, typeface and size are saved so that the shared Paint is restored after measuring.
        int tempColor = mLegendRangeYValPaint.getColor();
        Typeface tempTypeface = mLegendRangeYValPaint.getTypeface();
        float tempTextSize = mLegendRangeYValPaint.getTextSize();
        mLegendRangeYValPaint.setColor(textColor);
        mLegendRangeYValPaint.setTextSize(mLegendRenderer.getLegendSelectedDataTextPixelSize());
        Rect rect = new Rect();
        mLegendRangeYValPaint.getTextBounds(internalString, 0, internalString.length(), rect);

        Rect rectF1 = new Rect();
        mLegendRangeYValPaint.getTextBounds(internalString, 0, internalString.length(), rectF1);
        // The rect comes from the entry's getReferenceRectF on the measured text; the stored item
        // holds the entry, not the formatted string.
        RectF rectF = fioriLegendEntry.getReferenceRectF(x, y, rectF1);
        FioriLegendBufferItem fioriLegendBufferItem
                = new FioriLegendBufferItem(fioriLegendEntry,
                rectF,
                null, FioriLegendBufferItem.ITEM_TYPE.FORM_RANGE_YVAL_ITEM);

        mRangeBuffer.addData(fioriLegendBufferItem);
        mLegendRangeYValPaint.setColor(tempColor);
        mLegendRangeYValPaint.setTypeface(tempTypeface);
        mLegendRangeYValPaint.setTextSize(tempTextSize);
    }

    public FioriLegendFormBuffer getFormBuffer() {
        return mFormBuffer;
    }

    public FioriLegendLabelBuffer getLabelBuffer() {
        return mLabelBuffer;
    }

    /**
     * Starts from the form buffer's rect even when that buffer is empty, then widens to cover each
     * non-empty buffer; percentage rows count only when enabled. With forms at (0, 0, 20, 20) and
     * labels at (0, 0, 80, 16), the result is (0, 0, 80, 20).
     */
    public RectF getContainingRect() {
        RectF returnRect = new RectF();
        //add the forms
        returnRect.set(mFormBuffer.getContainingRect());

        if (mPercentageValueBuffer.getSize() > 0 && enabledPercentageValue) {
            RectF tmpRect = mPercentageValueBuffer.getContainingRect();
            returnRect.left = Math.min(returnRect.left, tmpRect.left);
            returnRect.top = Math.min(returnRect.top, tmpRect.top);
            returnRect.right = Math.max(returnRect.right, tmpRect.right);
            returnRect.bottom = Math.max(returnRect.bottom, tmpRect.bottom);
        }

        //extend with labels
        if (mLabelBuffer.getSize() > 0) {
            RectF tmpRect = mLabelBuffer.getContainingRect();
            returnRect.left = Math.min(returnRect.left, tmpRect.left);
            returnRect.top = Math.min(returnRect.top, tmpRect.top);
            returnRect.right = Math.max(returnRect.right, tmpRect.right);
            returnRect.bottom = Math.max(returnRect.bottom, tmpRect.bottom);
        }

        //extend with y values
        if (mSelectedValueBuffer.getSize() > 0) {
            RectF tmpRect = mSelectedValueBuffer.getContainingRect();
            returnRect.left = Math.min(returnRect.left, tmpRect.left);
            returnRect.top = Math.min(returnRect.top, tmpRect.top);
            returnRect.right = Math.max(returnRect.right, tmpRect.right);
            returnRect.bottom = Math.max(returnRect.bottom, tmpRect.bottom);
        }

        //extend with summary values
        if (mSummaryBuffer.getSize() > 0) {
            RectF tmpRect = mSummaryBuffer.getContainingRect();
            returnRect.left = Math.min(returnRect.left, tmpRect.left);
            returnRect.top = Math.min(returnRect.top, tmpRect.top);
            returnRect.right = Math.max(returnRect.right, tmpRect.right);
            returnRect.bottom = Math.max(returnRect.bottom, tmpRect.bottom);
        }
        //extend with range values
        if (mRangeBuffer.getSize() > 0) {
            RectF tmpRect = mRangeBuffer.getContainingRect();
            returnRect.left = Math.min(returnRect.left, tmpRect.left);
            returnRect.top = Math.min(returnRect.top, tmpRect.top);
            returnRect.right = Math.max(returnRect.right, tmpRect.right);
            returnRect.bottom = Math.max(returnRect.bottom, tmpRect.bottom);
        }
        return returnRect;
    }

    /**
     * Draws all buffered legend content on the canvas.
     */
    public void renderFromLegendBuffer(Canvas c) {
        // Draws the form, label, selected-value, summary and range buffers in that order, with the
        // percentage buffer last and only when enabled; each one receives this buffer along with
        // the renderer and legend.
        mFormBuffer.drawOnCanvas(c, mLegendRenderer, mLegend, this);
        mLabelBuffer.drawOnCanvas(c, mLegendRenderer, mLegend, this);
        mSelectedValueBuffer.drawOnCanvas(c, mLegendRenderer, mLegend, this);
        mSummaryBuffer.drawOnCanvas(c, mLegendRenderer, mLegend, this);
        mRangeBuffer.drawOnCanvas(c, mLegendRenderer, mLegend, this);
        if (enabledPercentageValue) {
            mPercentageValueBuffer.drawOnCanvas(c, mLegendRenderer, mLegend, this);
        }
    }

}
