/*
 * Keeps the list of options and, separately, the checked ones in the order they were checked, and
 * rebuilds every chip from both whenever either changes through a setter. Only clicks on chips
 * reach the value change listener, always as a copy of the checked list; setFastFilterOptions and
 * setValue update silently.
 */
package com.sap.cloud.mobile.fiori.listControls;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of checkable chips, one per option. Checking or unchecking a chip reports the checked
 * options to the value change listener; an option that is removed on uncheck leaves the row.
 */
public class FastFilterView extends HorizontalScrollView {
    public interface ValueChangeListener {
        void onValueChange(List<FastFilterOption> selectedOptions);
    }

    private final LinearLayout mRow;
    private final List<FastFilterOption> mOptions = new ArrayList<>();
    /**
     * Options are matched by identity, as FastFilterOption does not override equals, so an
     * equal-looking new instance does not count as checked.
     */
    private final List<FastFilterOption> mSelected = new ArrayList<>();
    private ValueChangeListener mListener;
    private boolean mAutoHideWhenNoSelection = true;

    public FastFilterView(Context context) {
        this(context, null);
    }

    public FastFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mRow = new LinearLayout(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mRow.setPadding(pad, 0, pad, 0);
        addView(mRow);
    }

    public void setFastFilterOptions(List<FastFilterOption> options) {
        mOptions.clear();
        mOptions.addAll(options);
        // Drops checked options that are no longer offered, so getValue does not report one of
        // them.
        mSelected.retainAll(mOptions);
        rebuild();
    }

    /** Checks the given options (and only them), without telling the listener. */
    public void setValue(List<FastFilterOption> selected) {
        mSelected.clear();
        for (FastFilterOption option : selected) {
            if (mOptions.contains(option)) mSelected.add(option);
        }
        rebuild();
    }

    public List<FastFilterOption> getValue() {
        return new ArrayList<>(mSelected);
    }

    public void setValueChangeListener(ValueChangeListener listener) {
        mListener = listener;
    }

    public boolean getAutoHideWhenNoSelection() { return mAutoHideWhenNoSelection; }

    /** When on, the view hides itself while it has no options to show. */
    public void setAutoHideWhenNoSelection(boolean autoHide) {
        mAutoHideWhenNoSelection = autoHide;
        rebuild();
    }

    private void rebuild() {
        mRow.removeAllViews();
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (FastFilterOption option : mOptions) {
            // Hidden options get no chip but stay in the list, and setValue can still mark them as
            // checked.
            if (!option.isVisible()) continue;
            // Chip needs a MaterialComponents theme, so each one is built in a context wrapped
            // with one.
            Chip chip = new Chip(new ContextThemeWrapper(getContext(), com.google.android.material.R.style.Theme_MaterialComponents_Light));
            chip.setText(option.getFastFilterLabel());
            chip.setCheckable(true);
            // The checked state is set before the listener is attached, so restoring it is not
            // reported as a user change.
            chip.setChecked(mSelected.contains(option));
            chip.setOnCheckedChangeListener((button, checked) -> onChipChanged(option, checked));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(margin);
            mRow.addView(chip, params);
        }
        // With auto hide on, the view is GONE whenever no option produced a chip.
        if (mAutoHideWhenNoSelection) setVisibility(mRow.getChildCount() == 0 ? GONE : VISIBLE);
    }

    private void onChipChanged(FastFilterOption option, boolean checked) {
        if (checked) {
            // Adds the option at the end, so getValue lists options in the order they were
            // checked: checking B then A gives [B, A].
            if (!mSelected.contains(option)) mSelected.add(option);
        } else {
            mSelected.remove(option);
            // A remove-on-uncheck option leaves both the options list and the row at once, and
            // comes back only through a new setFastFilterOptions call.
            if (option.removeOnUncheck()) {
                mOptions.remove(option);
                rebuild();
            }
        }
        // The listener gets a copy, so keeping or changing it does not touch the view's selection.
        if (mListener != null) mListener.onValueChange(new ArrayList<>(mSelected));
    }
}
