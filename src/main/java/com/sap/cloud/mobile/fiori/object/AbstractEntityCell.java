package com.sap.cloud.mobile.fiori.object;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sap.cloud.mobile.fiori.common.Utility;

/** Base of the list cells (object and contact cells): a horizontal row that knows whether it runs on a tablet. */
public abstract class AbstractEntityCell extends LinearLayout {
    protected boolean mIsTablet;

    public AbstractEntityCell(Context context) {
        this(context, null);
    }

    public AbstractEntityCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractEntityCell(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AbstractEntityCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(HORIZONTAL);
        mIsTablet = Utility.isTablet(context);
    }

    /** The width left for content in the given measure spec after the padding and {@code used} pixels. */
    public int getRemainedWidth(int widthMeasureSpec, int used) {
        return View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() - used;
    }
}
