/*
 * Adds an index to LegendEntry, set at construction or through setIndex, and an integer reference
 * that changes how getReferenceRectF sets the bottom edge of the rectangle it builds from a text
 * size.
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 图例实体类
 */
public class FioriLegendEntry extends LegendEntry {

    /**
     * Being private, it forces callers to use the full constructor that also sets the index.
     */
    private FioriLegendEntry() {
        super();
    }

    public FioriLegendEntry(String label, Legend.LegendForm form, float formSize, float formLineWidth,
                            DashPathEffect formLineDashEffect, int formColor, int index) {
        super(label, form, formSize, formLineWidth, formLineDashEffect, formColor);
        this.mIndex = index;
    }


    private int mIndex = 0;
    /**
     * 0 means no reference; any nonzero value switches getReferenceRectF to reference mode.
     */
    private int mXReference = 0;

    /**
     * 返回从(left, top)开始、宽度为size宽度的矩形。
     * 没有设置参考值时高度为size的高度,否则底边为参考值加上size高度的一半。
     *
     * @param left 左边
     * @param top  顶边
     * @param size 尺寸
     */
    public RectF getReferenceRectF(float left, float top, Rect size) {

        RectF rectF = new RectF();

        float fontsize;

        // In reference mode only half the text height is used. Example: left 5, top 10, size 30x20
        // gives (5,10,35,30) without a reference and (5,10,35,110) with reference 100.
        if (this.mXReference == 0) {
            fontsize = size.height();
        }
        else {
            fontsize = size.height() / 2.0f;
        }

        if (this.mXReference != 0) {
            rectF.left = left;
            rectF.top = top;
            rectF.right = left + size.width();
            // Here the bottom depends on the reference alone, not on top.
            rectF.bottom = this.mXReference + fontsize;
        }
        else {
            rectF.left = left;
            rectF.top = top;
            rectF.right = left + size.width();
            //在底部
            rectF.bottom = top + fontsize;
        }

        return rectF;
    }

    public void setXReference(int XReference) {

        this.mXReference = XReference;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }
}
