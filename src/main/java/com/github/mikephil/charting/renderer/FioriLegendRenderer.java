/*
 * Builds one legend entry per data set, or per slice for pie charts. layoutBuffer then places
 * every form, label, header and value at a computed position in the legend buffer, and the buffer
 * calls the public draw methods here to paint them. A multi-value selection or a range, set from
 * outside, decides which header and value rows are laid out. Layout reruns in computeLegend, in
 * moveToNewLocation and on every renderLegend, so changes to selection or style show on the next
 * draw. For right-to-left legends the whole canvas is mirrored and each text is flipped back so it
 * still reads normally.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.github.mikephil.charting.buffer.FioriLegendBuffer;
import com.github.mikephil.charting.buffer.FioriLegendBufferItem;
import com.github.mikephil.charting.buffer.FioriLegendComponent;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.FioriLegend;
import com.github.mikephil.charting.components.FioriLegendEntry;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.FioriSelectedDataRange;
import com.github.mikephil.charting.data.FioriSelectedDataSet;
import com.github.mikephil.charting.data.FioriSelectedPieChartDataSet;
import com.github.mikephil.charting.formatter.FioriLegendValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The chart legend: one item per data set (per slice for donut charts) with its form and label
 * and, while values are selected, the selected x value as a header and each data set's value (or
 * its change over a selected range, or its share for donut charts) under its label; the summary
 * values when the legend has them. Items are laid out into a {@link FioriLegendBuffer}, which
 * draws them back through the draw methods here; unselected data sets are drawn faded.
 */
public class FioriLegendRenderer extends LegendRenderer {
    /**
     * Gap used between the header and the rows, between wrapped rows and around entries; half of
     * it separates a label from its value line.
     */
    private static final float EXTRA_SPACING_DP = 8f;

    /**
     * Consulted only to tell pie charts apart from the other chart types.
     */
    private final Chart<?> mChart;
    /**
     * Holds the laid-out items; it gets this renderer so it can call back into the draw methods.
     */
    private final FioriLegendBuffer mLegendBuffer;
    /**
     * These three paints are shared by several draw methods, which restyle them on every call, so
     * no draw depends on what ran before it.
     */
    private final Paint mLegendHeaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLegendSelectedDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLegendRangeLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null means no selection. When a range is also set, the range decides the layout.
     */
    private FioriSelectedDataSet mSelectedMultiValueData;
    private FioriSelectedDataRange mSelectedDataRange;
    /**
     * When null, range changes use a fresh default formatter.
     */
    private FioriLegendValueFormatter mLegendValueFormatter;
    private int mLegendHeaderTextColor = Color.DKGRAY;
    private float mLegendHeaderTextPixelSize = Utils.convertDpToPixel(12f);
    private int mLegendLabelTextColor = Color.DKGRAY;
    private float mLegendLabelTextPixelSize = Utils.convertDpToPixel(12f);
    private int mLegendSelectedDataColor = Color.BLACK;
    private float mLegendSelectedDataTextPixelSize = Utils.convertDpToPixel(16f);
    private float mLegendTextLetterSpacing = 0f;
    private int mSummaryTextColor = Color.DKGRAY;
    /**
     * Used for range changes by sign; a change of exactly zero counts as positive.
     */
    private int mPositiveColor = Color.rgb(37, 111, 58);
    private int mNegativeColor = Color.rgb(170, 8, 8);
    private boolean mDrawPercentage = true;
    /**
     * Private and only ever set to true here, so once turned on they stay on for this renderer.
     */
    private boolean mForceXHeader;
    private boolean mMinimumSize;
    /**
     * NaN means the legend has not been moved; layoutBuffer then uses content left plus the
     * legend's x offset, and the extra spacing from the top.
     */
    private float mLocationX = Float.NaN;
    private float mLocationY = Float.NaN;

    public FioriLegendRenderer(ViewPortHandler viewPortHandler, Legend legend, Chart<?> chart) {
        super(viewPortHandler, legend);
        mChart = chart;
        // Casts the legend, so the legend passed in must be a FioriLegend or construction throws
        // ClassCastException.
        mLegendBuffer = new FioriLegendBuffer((FioriLegend) legend, this, FioriLegendComponent.ALIGNMENT.LEFT);
        mLegendRangeLabelPaint.setTextAlign(Paint.Align.LEFT);
    }

    /** Space (pixels) kept between the legend and the chart content. */
    public static float getExtraSpacing() {
        // Converted on each call; on a 2.0-density screen this gives 16 px.
        return Utils.convertDpToPixel(EXTRA_SPACING_DP);
    }

    public FioriLegendBuffer getLegendBuffer() { return mLegendBuffer; }
    public Paint getLegendRangeLabelPaint() { return mLegendRangeLabelPaint; }
    public FioriSelectedDataSet getSelectedMultiValueData() { return mSelectedMultiValueData; }
    public void setSelectedMultiValueData(FioriSelectedDataSet data) { mSelectedMultiValueData = data; }
    public FioriSelectedDataRange getSelectedDataRange() { return mSelectedDataRange; }
    public void setSelectedDataRange(FioriSelectedDataRange range) { mSelectedDataRange = range; }
    public FioriLegendValueFormatter getLegendValueFormatter() { return mLegendValueFormatter; }
    public void setLegendValueFormatter(FioriLegendValueFormatter formatter) { mLegendValueFormatter = formatter; }
    public int getLegendHeaderTextColor() { return mLegendHeaderTextColor; }
    public void setLegendHeaderTextColor(int color) { mLegendHeaderTextColor = color; }
    public float getLegendHeaderTextPixelSize() { return mLegendHeaderTextPixelSize; }
    public void setLegendHeaderTextPixelSize(float size) { mLegendHeaderTextPixelSize = size; }
    public int getLegendLabelTextColor() { return mLegendLabelTextColor; }
    public void setLegendLabelTextColor(int color) { mLegendLabelTextColor = color; }
    public float getLegendLabelTextPixelSize() { return mLegendLabelTextPixelSize; }
    public void setLegendLabelTextPixelSize(float size) { mLegendLabelTextPixelSize = size; }
    public int getLegendSelectedDataColor() { return mLegendSelectedDataColor; }
    public void setLegendSelectedDataColor(int color) { mLegendSelectedDataColor = color; }
    public float getLegendSelectedDataTextPixelSize() { return mLegendSelectedDataTextPixelSize; }
    public void setLegendSelectedDataTextPixelSize(float size) { mLegendSelectedDataTextPixelSize = size; }
    public float getLegendTextLetterSpacing() { return mLegendTextLetterSpacing; }
    public void setLegendTextLetterSpacing(float spacing) { mLegendTextLetterSpacing = spacing; }
    public int getSummaryTextColor() { return mSummaryTextColor; }
    public void setSummaryTextColor(int color) { mSummaryTextColor = color; }
    public int getPositiveColor() { return mPositiveColor; }
    public void setPositiveColor(int color) { mPositiveColor = color; }
    public int getNegativeColor() { return mNegativeColor; }
    public void setNegativeColor(int color) { mNegativeColor = color; }

    /** Whether donut legends show each slice's share while a slice is selected. */
    public void setDrawPercentageEnabled(boolean enabled) { mDrawPercentage = enabled; }

    /** Keeps room for the x-value header even while nothing is selected. */
    public void forceXHeader() { mForceXHeader = true; }

    /** Lays the items out as if a value were selected, so the legend does not grow when one is. */
    public void setMinimumSizeForBuffer() { mMinimumSize = true; }

    /** Places the legend's top left corner at (x, y) instead of under the content. */
    public void moveToNewLocation(float x, float y) {
        mLocationX = x;
        mLocationY = y;
        // Re-lays out right away, so the legend's calculated dimensions match the new place before
        // the next draw.
        layoutBuffer();
    }

    /** A touch point in legend coordinates: mirrored across the chart when the legend runs right to left. */
    public PointF getMappedFromRTLXY(float x, float y) {
        // Mirrors x around the chart width, matching the canvas flip in renderLegend: with width
        // 1080, x 100 maps to 980.
        if (mLegend.getDirection() == Legend.LegendDirection.RIGHT_TO_LEFT) {
            return new PointF(mViewPortHandler.getChartWidth() - x, y);
        }
        return new PointF(x, y);
    }

    @Override
    public void computeLegend(ChartData<?> data) {
        // Entry indices stored here are the slice or data-set index and are later used to look up
        // each entry's value.
        List<LegendEntry> entries = new ArrayList<>();
        // Guards the index 0 lookup. A pie chart with no data sets falls into the loop below,
        // which adds nothing.
        if (mChart instanceof PieChart && data.getDataSetCount() > 0) {
            IDataSet<?> set = data.getDataSetByIndex(0);
            for (int i = 0; i < set.getEntryCount(); i++) {
                com.github.mikephil.charting.data.Entry e = set.getEntryForIndex(i);
                // Falls back to the data set's label for entries that are not PieEntry.
                String label = e instanceof com.github.mikephil.charting.data.PieEntry ? ((com.github.mikephil.charting.data.PieEntry) e).getLabel() : set.getLabel();
                entries.add(new FioriLegendEntry(label, set.getForm(), set.getFormSize(), set.getFormLineWidth(), null, set.getColor(i), i));
            }
        } else {
            for (int i = 0; i < data.getDataSetCount(); i++) {
                IDataSet<?> set = data.getDataSetByIndex(i);
                // Skipping a null set still advances i, so stored indices keep matching data-set
                // indices even when list positions differ.
                if (set == null) continue;
                entries.add(new FioriLegendEntry(set.getLabel(), set.getForm(), set.getFormSize(), set.getFormLineWidth(), null, set.getColor(), i));
            }
        }
        mLegend.setEntries(entries);
        // The buffer's selection is set up for all entries only while its selected count is zero,
        // so a non-empty selection is left as it is when the data changes.
        if (mLegendBuffer.getSelectedCount() == 0) mLegendBuffer.turnOn(entries.size());
        layoutBuffer();
    }

    /** Puts every item of the legend into the buffer at its place and works out the legend size. */
    private void layoutBuffer() {
        // Clears the previous layout; without this, items would pile up on each render.
        mLegendBuffer.resetBuffer();
        LegendEntry[] entries = mLegend.getEntries();
        float spacing = getExtraSpacing();
        float left = Float.isNaN(mLocationX) ? mViewPortHandler.contentLeft() + mLegend.getXOffset() : mLocationX;
        float y = Float.isNaN(mLocationY) ? spacing : mLocationY;
        boolean selected = mSelectedMultiValueData != null;
        boolean range = mSelectedDataRange != null;
        boolean pie = mChart instanceof PieChart;
        // The range header wins over the single-x header, and a pie selection gets no x header.
        // With forceXHeader or minimum size set, the same height is skipped empty, so the rows sit
        // at the same y whether or not anything is selected. Example: spacing 16 and header 24
        // start the rows at 16 + 24 + 16 = 56.
        if (range) {
            // Text is drawn at its baseline, so the header's baseline sits one header height below
            // the top.
            mLegendBuffer.addXValRangeHeaderToBuffer(left, y + mLegendHeaderTextPixelSize, mSelectedDataRange.getStartIndex(), mSelectedDataRange.getEndIndex(), mLegendRangeLabelPaint);
            y += mLegendHeaderTextPixelSize + spacing;
        } else if (selected && !pie) {
            mLegendBuffer.addXValueHeaderToBuffer(left, y + mLegendHeaderTextPixelSize, mLegendHeaderPaint);
            y += mLegendHeaderTextPixelSize + spacing;
        } else if (mForceXHeader || mMinimumSize) {
            y += mLegendHeaderTextPixelSize + spacing;
        }
        float formSize = Utils.convertDpToPixel(mLegend.getFormSize());
        float formToText = Utils.convertDpToPixel(mLegend.getFormToTextSpace());
        float xEntrySpace = Utils.convertDpToPixel(mLegend.getXEntrySpace()) + spacing;
        // Room from the legend's left edge to the chart's right edge, used to decide when a
        // horizontal row wraps.
        float maxWidth = mViewPortHandler.getChartWidth() - left;
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        boolean showValue = selected || range || mMinimumSize;
        // Height of the taller of form and label, plus a value line and half the spacing when
        // values are shown. Form 16, label 24, value 32 and spacing 16 give 24 + 32 + 8 = 64; a
        // summary adds another 40.
        float itemHeight = Math.max(formSize, mLegendLabelTextPixelSize) + (showValue ? mLegendSelectedDataTextPixelSize + spacing / 2 : 0);
        boolean summary = mLegend instanceof FioriLegend && ((FioriLegend) mLegend).isSummaryEnabled();
        if (summary) itemHeight += mLegendSelectedDataTextPixelSize + spacing / 2;
        float x = left;
        // Set before measuring so the widths match the size drawLabel draws with.
        mLegendLabelPaint.setTextSize(mLegendLabelTextPixelSize);
        for (int i = 0; i < entries.length; i++) {
            FioriLegendEntry entry = (FioriLegendEntry) entries[i];
            float labelWidth = entry.label == null ? 0 : mLegendLabelPaint.measureText(entry.label);
            // At least three value-text sizes wide, so short labels still leave room for the value
            // beneath. Form 16, gap 10, label 40 and value 32 give 16 + 10 + max(40, 96) = 122.
            float itemWidth = formSize + formToText + Math.max(labelWidth, mLegendSelectedDataTextPixelSize * 3);
            // Wraps only in horizontal layout, and never for the first item in a row, so an item
            // wider than the row still gets placed on a row of its own.
            if (!vertical && x > left && x + itemWidth > left + maxWidth) {
                x = left;
                y += itemHeight + spacing;
            }
            mLegendBuffer.addFormToBuffer(x, y, entry, mLegend);
            // The label's baseline lines up with the bottom of the form.
            if (entry.label != null) mLegendBuffer.addLabelToBuffer(x + formSize + formToText, y + formSize, entry, mLegendLabelPaint);
            // Baseline of the value line: below the taller of form and label, plus half the
            // spacing, plus the value text height.
            float valueY = y + Math.max(formSize, mLegendLabelTextPixelSize) + spacing / 2 + mLegendSelectedDataTextPixelSize;
            // A range shows each set's change. A pie selection shows its share only when
            // percentages are on and the selection is pie data. Other charts show the y value. A
            // pie without percentages shows no value.
            if (range) {
                mLegendBuffer.addYValRangeChangeToBuffer(x + formSize + formToText, valueY, entry.getIndex(), entry, mLegendRangeLabelPaint);
            } else if (selected && pie && mDrawPercentage && mSelectedMultiValueData instanceof FioriSelectedPieChartDataSet) {
                mLegendBuffer.addPercentageValueToBuffer(x + formSize + formToText, valueY, entry.getIndex(), entry, mLegendSelectedDataPaint);
            } else if (selected && !pie) {
                mLegendBuffer.addYValueToBuffer(x + formSize + formToText, valueY, entry.getIndex(), entry, mLegendSelectedDataPaint);
            }
            if (summary) {
                // The summary goes under the value line when values are shown, otherwise in the
                // value line's place.
                mLegendBuffer.addSummaryValueToBuffer(x + formSize + formToText, valueY + (showValue ? mLegendSelectedDataTextPixelSize + spacing / 2 : 0), entry, mLegendLabelPaint);
            }
            if (vertical) {
                y += itemHeight + spacing;
            } else {
                x += itemWidth + xEntrySpace;
            }
        }
        // The summary header is placed one item height and one spacing below the current y, with
        // its baseline one header height further down.
        if (summary) mLegendBuffer.addSummaryHeaderToBuffer(left, y + itemHeight + spacing + mLegendHeaderTextPixelSize, mLegendLabelPaint);
        ((FioriLegend) mLegend).calculateDimensions(mLegendBuffer);
    }

    @Override
    public void renderLegend(Canvas c) {
        if (!mLegend.isEnabled()) return;
        // Lays out again on every draw so the current selection, location and styles are used.
        layoutBuffer();
        int save = c.save();
        if (mLegend.getDirection() == Legend.LegendDirection.RIGHT_TO_LEFT) {
            // Flips the whole legend about the chart's horizontal centre; restoreToCount below
            // undoes it, so later chart drawing is not mirrored.
            c.scale(-1f, 1f, mViewPortHandler.getChartWidth() / 2f, 0f);
        }
        mLegendBuffer.renderFromLegendBuffer(c);
        c.restoreToCount(save);
    }

    /** Draws a text so that it reads normally even when the legend is mirrored for right to left. */
    private void text(Canvas c, String text, float x, float y, Paint paint) {
        // A null text, such as an entry without a label, draws nothing.
        if (text == null) return;
        if (mLegend.getDirection() == Legend.LegendDirection.RIGHT_TO_LEFT) {
            float width = paint.measureText(text);
            int save = c.save();
            // A second flip about the text's own centre cancels the outer mirror for the glyphs
            // while keeping the mirrored position.
            c.scale(-1f, 1f, x + width / 2f, y);
            c.drawText(text, x, y, paint);
            c.restoreToCount(save);
        } else {
            c.drawText(text, x, y, paint);
        }
    }

    public void drawForm(Canvas c, float x, float y, LegendEntry entry, Legend legend, int transparency) {
        // The entry's own form size wins; NaN falls back to the legend's size, in dp.
        float formSize = Utils.convertDpToPixel(Float.isNaN(entry.formSize) ? legend.getFormSize() : entry.formSize);
        mLegendFormPaint.setAlpha(transparency);
        int color = entry.formColor;
        // Swaps in a colour with the given alpha, since the base drawing takes the entry's colour.
        // The original is put back after, so the entry keeps it for later layouts and draws.
        entry.formColor = Color.argb(transparency, Color.red(color), Color.green(color), Color.blue(color));
        // The buffer passes the item's top, and the base form drawing takes y as the form's
        // vertical centre, hence half a form is added.
        super.drawForm(c, x, y + formSize / 2f, entry, legend);
        entry.formColor = color;
    }

    public void drawLabel(Canvas c, float x, float y, FioriLegendEntry entry, int transparency) {
        // Fully restyled each time because drawSummaryValue leaves this paint at the value text
        // size with the summary colour.
        mLegendLabelPaint.setTextSize(mLegendLabelTextPixelSize);
        mLegendLabelPaint.setColor(mLegendLabelTextColor);
        mLegendLabelPaint.setLetterSpacing(mLegendTextLetterSpacing);
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        // Alpha is set after the colour because setColor replaces the paint's alpha; this is how
        // unselected entries fade.
        mLegendLabelPaint.setAlpha(transparency);
        text(c, entry.label, x, y, mLegendLabelPaint);
    }

    public void drawXValHeader(Canvas c, float x, float y, String header) {
        // Headers always draw fully opaque, whatever the selection.
        style(mLegendHeaderPaint, mLegendHeaderTextPixelSize, mLegendHeaderTextColor, 0xFF);
        text(c, header, x, y, mLegendHeaderPaint);
    }

    public void drawXValRangeHeader(Canvas c, float x, float y, FioriLegendBufferItem header) {
        // This paint was left-aligned in the constructor, so x is the start of the range text.
        style(mLegendRangeLabelPaint, mLegendHeaderTextPixelSize, mLegendHeaderTextColor, 0xFF);
        text(c, header.getItemData(), x, y, mLegendRangeLabelPaint);
    }

    public void drawYValWithLabel(Canvas c, float x, float y, String value, int transparency) {
        // The transparency fades values of unselected data sets.
        style(mLegendSelectedDataPaint, mLegendSelectedDataTextPixelSize, mLegendSelectedDataColor, transparency);
        text(c, value, x, y, mLegendSelectedDataPaint);
    }

    /** The change of the data set's value over the selected range, in the positive or negative colour. */
    public void drawRangeChangeWithLabel(Canvas c, float x, float y, int datasetIndex) {
        // Nothing is drawn while no range is set, even if range items are still in the buffer.
        if (mSelectedDataRange == null) return;
        float diff = mSelectedDataRange.getDifferentFor(datasetIndex);
        // Start 10 and end 7.5 give -2.5, which the default formatter shows as "-" plus 2.5 in the
        // negative colour. A change of 0 shows with "+" in the positive colour.
        String text = mLegendValueFormatter != null ? mLegendValueFormatter.formatRangeValue(diff) : new FioriLegendValueFormatter().formatRangeValue(diff);
        style(mLegendSelectedDataPaint, mLegendSelectedDataTextPixelSize, diff < 0 ? mNegativeColor : mPositiveColor, 0xFF);
        text(c, text, x, y, mLegendSelectedDataPaint);
    }

    public void drawPercentageHeader(Canvas c, float x, float y) {
        // Checked at draw time too, so turning percentages off hides them without a new layout.
        if (!mDrawPercentage) return;
        style(mLegendHeaderPaint, mLegendHeaderTextPixelSize, mLegendHeaderTextColor, 0xFF);
        text(c, ((FioriLegend) mLegend).getPercentageHeader(), x, y, mLegendHeaderPaint);
    }

    public void drawPercentageValue(Canvas c, float x, float y, String value, int transparency) {
        if (!mDrawPercentage) return;
        style(mLegendSelectedDataPaint, mLegendSelectedDataTextPixelSize, mLegendSelectedDataColor, transparency);
        text(c, value, x, y, mLegendSelectedDataPaint);
    }

    public void drawSummaryHeader(Canvas c, float x, float y) {
        style(mLegendHeaderPaint, mLegendHeaderTextPixelSize, mSummaryTextColor, 0xFF);
        text(c, ((FioriLegend) mLegend).getLegendSummaryHeader(), x, y, mLegendHeaderPaint);
    }

    public void drawSummaryValue(Canvas c, float x, float y, FioriLegendEntry entry) {
        // Looked up by the entry's label, so entries sharing a label show the same summary value;
        // a missing one shows the fill string.
        Object value = ((FioriLegend) mLegend).getLegendSummaryValues().get(entry.label);
        // Uses the label paint at the value size; drawLabel restyles it before the next label.
        style(mLegendLabelPaint, mLegendSelectedDataTextPixelSize, mSummaryTextColor, 0xFF);
        text(c, value == null ? FioriLegendBuffer.SUMMARY_FILL_STRING : value.toString(), x, y, mLegendLabelPaint);
    }

    /**
     * Sets the colour before the alpha because setColor overwrites the alpha; letter spacing and
     * typeface are reapplied because the paints are shared.
     */
    private void style(Paint paint, float size, int color, int alpha) {
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setLetterSpacing(mLegendTextLetterSpacing);
        paint.setTypeface(mLegend.getTypeface());
    }
}
