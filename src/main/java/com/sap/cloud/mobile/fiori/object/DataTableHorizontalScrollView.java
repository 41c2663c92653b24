package com.sap.cloud.mobile.fiori.object;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** Scrolls a data table sideways; tells its table when it scrolls so the sticky column can follow. */
public class DataTableHorizontalScrollView extends HorizontalScrollView {
    public DataTableHorizontalScrollView(Context context) {
        this(context, null);
    }

    public DataTableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getParent() instanceof DataTableView) ((DataTableView) getParent()).onHorizontalScroll(l);
    }
}
