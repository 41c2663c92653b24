package com.sap.cloud.mobile.fiori.kpi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of {@link KpiView}s that scrolls sideways. {@link #calculatePages()} spreads the items over
 * the visible width (at most four to a page), so a page shows whole items.
 */
public class KpiHeader extends HorizontalScrollView {
    private static final int ITEMS_PER_PAGE = 4;
    private final LinearLayout mItems;

    public KpiHeader(Context context) {
        this(context, null);
    }

    public KpiHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.HORIZONTAL);
        mItems.setGravity(Gravity.CENTER_VERTICAL);
        addView(mItems, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void addKpiView(KpiView view) {
        mItems.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public KpiView getItem(int index) {
        return (KpiView) mItems.getChildAt(index);
    }

    public int getItemCount() {
        return mItems.getChildCount();
    }

    public void clear() {
        mItems.removeAllViews();
    }

    /** Gives each item an equal share of a page once the header knows its width. */
    public void calculatePages() {
        post(() -> {
            int count = getItemCount();
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            if (count == 0 || width <= 0) return;
            int itemWidth = width / Math.min(count, ITEMS_PER_PAGE);
            for (int i = 0; i < count; i++) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getItem(i).getLayoutParams();
                params.width = itemWidth;
                getItem(i).setLayoutParams(params);
            }
        });
    }
}
