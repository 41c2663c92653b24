package com.sap.cloud.mobile.fiori.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;

/**
 * A search view with an optional scan button in its search plate (its clicks go to the scan button
 * listener) and a collapse listener told when the search is closed by its back/collapse control.
 */
public class FioriSearchView extends SearchView {
    private ImageView mScanButton;
    private boolean mScanEnabled;
    private View.OnClickListener mCollapseListener;

    public FioriSearchView(Context context) {
        this(context, null);
    }

    public FioriSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScanEnabled() {
        return mScanEnabled;
    }

    /** Shows or hides the scan button. */
    public void setScanEnabled(boolean enabled) {
        mScanEnabled = enabled;
        if (enabled && mScanButton == null) {
            mScanButton = new ImageView(getContext());
            mScanButton.setImageResource(android.R.drawable.ic_menu_camera);
            mScanButton.setContentDescription("Scan");
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            mScanButton.setPadding(pad, 0, pad, 0);
            View plate = findViewById(androidx.appcompat.R.id.search_plate);
            ViewGroup parent = plate != null && plate.getParent() instanceof LinearLayout ? (ViewGroup) plate.getParent() : this;
            parent.addView(mScanButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        if (mScanButton != null) mScanButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setOnScanBtnClickListener(View.OnClickListener listener) {
        setScanEnabled(true);
        mScanButton.setOnClickListener(listener);
    }

    public void setOnCollapseBtnClickListener(View.OnClickListener listener) {
        mCollapseListener = listener;
    }

    @Override
    public void onActionViewCollapsed() {
        super.onActionViewCollapsed();
        if (mCollapseListener != null) mCollapseListener.onClick(this);
    }
}
