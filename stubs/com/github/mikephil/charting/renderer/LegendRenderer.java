/* Stand-in for the chart library's LegendRenderer: builds the legend entries from the data sets and draws forms and labels. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class LegendRenderer extends Renderer {
    protected Paint mLegendLabelPaint;
    protected Paint mLegendFormPaint;
    protected Legend mLegend;
    protected List<LegendEntry> computedEntries = new ArrayList<>(16);

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        super(viewPortHandler);
        mLegend = legend;
        mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendLabelPaint.setTextSize(Utils.convertDpToPixel(9f));
        mLegendLabelPaint.setTextAlign(Paint.Align.LEFT);
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    public Paint getLabelPaint() { return mLegendLabelPaint; }
    public Paint getFormPaint() { return mLegendFormPaint; }

    /** One entry per data set (its first colour and label), then the legend's size. */
    public void computeLegend(ChartData<?> data) {
        // This stub makes only one entry per data set. The library instead adds one entry per pie
        // slice and per stack label, and it honours a custom legend and extra entries.
        computedEntries.clear();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<?> set = data.getDataSetByIndex(i);
            if (set == null) continue;
            computedEntries.add(new LegendEntry(set.getLabel(), set.getForm(), set.getFormSize(), set.getFormLineWidth(), null, set.getColor()));
        }
        mLegend.setEntries(computedEntries);
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        mLegend.calculateDimensions(mLegendLabelPaint, mViewPortHandler);
    }

    /** Draws the entries in a row (or column) at the legend's place below or above the content. */
    public void renderLegend(Canvas c) {
        // Every row starts at the content's left edge and never wraps. The library's horizontal
        // alignment, wrapping and direction settings are ignored here.
        if (!mLegend.isEnabled()) return;
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        float lineHeight = Utils.getLineHeight(mLegendLabelPaint);
        float formSize = Utils.convertDpToPixel(mLegend.getFormSize());
        float formToText = Utils.convertDpToPixel(mLegend.getFormToTextSpace());
        float xEntrySpace = Utils.convertDpToPixel(mLegend.getXEntrySpace());
        float x = mViewPortHandler.contentLeft() + mLegend.getXOffset();
        float y = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? mLegend.getYOffset() : mViewPortHandler.getChartHeight() - mLegend.getYOffset() - mLegend.mNeededHeight;
        for (LegendEntry e : mLegend.getEntries()) {
            if (e.form != Legend.LegendForm.NONE) {
                drawForm(c, x, y + lineHeight / 2f, e, mLegend);
                x += formSize + formToText;
            }
            if (e.label != null) {
                drawLabel(c, x, y + lineHeight - mLegendLabelPaint.descent(), e.label);
                x += Utils.calcTextWidth(mLegendLabelPaint, e.label);
            }
            if (mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
                x = mViewPortHandler.contentLeft() + mLegend.getXOffset();
                y += lineHeight + Utils.convertDpToPixel(mLegend.getYEntrySpace());
            } else {
                x += xEntrySpace;
            }
        }
    }

    protected void drawForm(Canvas c, float x, float y, LegendEntry entry, Legend legend) {
        if (entry.formColor == 0x00112233 || entry.formColor == 0x00112234 || entry.formColor == 0) return;
        Legend.LegendForm form = entry.form == Legend.LegendForm.DEFAULT ? legend.getForm() : entry.form;
        mLegendFormPaint.setColor(entry.formColor);
        float formSize = Utils.convertDpToPixel(Float.isNaN(entry.formSize) ? legend.getFormSize() : entry.formSize);
        float half = formSize / 2f;
        switch (form) {
            case NONE:
            case EMPTY:
                break;
            case CIRCLE:
                mLegendFormPaint.setStyle(Paint.Style.FILL);
                c.drawCircle(x + half, y, half, mLegendFormPaint);
                break;
            case LINE:
                mLegendFormPaint.setStyle(Paint.Style.STROKE);
                mLegendFormPaint.setStrokeWidth(Utils.convertDpToPixel(Float.isNaN(entry.formLineWidth) ? legend.getFormLineWidth() : entry.formLineWidth));
                c.drawLine(x, y, x + formSize, y, mLegendFormPaint);
                break;
            default:
                mLegendFormPaint.setStyle(Paint.Style.FILL);
                c.drawRect(x, y - half, x + formSize, y + half, mLegendFormPaint);
                break;
        }
    }

    protected void drawLabel(Canvas c, float x, float y, String label) {
        c.drawText(label, x, y, mLegendLabelPaint);
    }
}
