/*
 * Shows sort options as draggable rows that buildRows rebuilds from scratch whenever the options,
 * toggle labels, toggle states or value are set. mOptions and mToggles are read by row index and
 * mToggleStates by option name, so a drag moves entries in mOptions and mToggles in step before
 * reporting. Checking a box, tapping a toggle or dragging reports readChecked, the checked options
 * in current row order, through notifyValueChanged.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.misc.interactive.DragLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.util.Pair;

/**
 * Sort criteria: each option is a row (check box, label, and a toggle between its ascending and
 * descending labels) that can be dragged into a new order. The value is the list of chosen options
 * in row order; the toggle states map each option to "ascending".
 */
public class MultiSortFormCell extends AbstractFormCell<List<String>> {
    private final DragLinearLayout mRows;
    private List<String> mOptions = new ArrayList<>();
    /**
     * Label pair for the option at the same index; options past its end get empty labels.
     */
    private List<Pair<String, String>> mToggles = new ArrayList<>();
    /**
     * Keyed by option name; a missing entry counts as ascending, and only FALSE as descending.
     */
    private Map<String, Boolean> mToggleStates = new HashMap<>();
    /**
     * True while buildRows runs, so check boxes changed during a rebuild don't report a value.
     */
    private boolean mSettingValue;

    public MultiSortFormCell(Context context) {
        this(context, null);
    }

    public MultiSortFormCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRows = new DragLinearLayout(context);
        mRows.setOrientation(VERTICAL);
        mRows.setOnViewSwapListener((first, firstPosition, second, secondPosition) -> {
            // Removes the option at the first position and reinserts it at the second; e.g. [a, b,
            // c] with positions 0 and 2 gives [b, c, a].
            String moved = mOptions.remove(firstPosition);
            mOptions.add(secondPosition, moved);
            // The label pair moves only when one exists at that index, and min keeps the insert
            // index inside the shorter list.
            Pair<String, String> t = mToggles.size() > firstPosition ? mToggles.remove(firstPosition) : null;
            if (t != null) mToggles.add(Math.min(secondPosition, mToggles.size()), t);
            // The reported value follows the new row order.
            notifyValueChanged(readChecked());
        });
        addValueView(mRows);
        // Starts with no option checked.
        mValue = new ArrayList<>();
    }

    public List<String> getValueOptions() {
        return mOptions;
    }

    public void setValueOptions(List<String> options) {
        // Copies, so later edits to the caller's list don't reach the cell; a null list shows no
        // rows.
        mOptions = options == null ? new ArrayList<>() : new ArrayList<>(options);
        buildRows();
    }

    public List<Pair<String, String>> getToggles() {
        return mToggles;
    }

    public void setToggles(List<Pair<String, String>> toggles) {
        mToggles = toggles == null ? new ArrayList<>() : new ArrayList<>(toggles);
        buildRows();
    }

    public Map<String, Boolean> getTogglesStates() {
        return mToggleStates;
    }

    public void setTogglesStates(Map<String, Boolean> states) {
        mToggleStates = states == null ? new HashMap<>() : new HashMap<>(states);
        buildRows();
    }

    @Override
    public void setValue(List<String> value) {
        // A null value clears every check.
        mValue = value == null ? new ArrayList<>() : new ArrayList<>(value);
        buildRows();
    }

    private List<String> readChecked() {
        List<String> checked = new ArrayList<>();
        // Stops at the shorter of rows and options; each row's first child is its check box.
        for (int i = 0; i < mRows.getChildCount() && i < mOptions.size(); i++) {
            CheckBox box = (CheckBox) ((LinearLayout) mRows.getChildAt(i)).getChildAt(0);
            if (box.isChecked()) checked.add(mOptions.get(i));
        }
        return checked;
    }

    private void buildRows() {
        mSettingValue = true;
        mRows.removeAllViews();
        for (int i = 0; i < mOptions.size(); i++) {
            final String option = mOptions.get(i);
            final Pair<String, String> labels = i < mToggles.size() ? mToggles.get(i) : new Pair<>("", "");
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            CheckBox box = new CheckBox(getContext());
            // A box is checked when its option is in the value.
            box.setChecked(mValue != null && mValue.contains(option));
            // Boxes take mEditable as it is at this build.
            box.setEnabled(mEditable);
            box.setOnCheckedChangeListener((b, c) -> {
                if (!mSettingValue) notifyValueChanged(readChecked());
            });
            TextView label = new TextView(getContext());
            label.setId(R.id.filter_text);
            label.setText(option);
            TextView toggle = new TextView(getContext());
            toggle.setId(R.id.filter_toggle);
            // A missing state shows the first, ascending, label.
            boolean ascending = !Boolean.FALSE.equals(mToggleStates.get(option));
            toggle.setText(ascending ? labels.first : labels.second);
            toggle.setOnClickListener(v -> {
                if (!mEditable) return;
                // Re-reads the state on each tap instead of using the value captured at build
                // time.
                boolean asc = !Boolean.FALSE.equals(mToggleStates.get(option));
                // Flips the state; e.g. a missing entry (ascending) becomes FALSE and the toggle
                // shows the descending label.
                mToggleStates.put(option, !asc);
                ((TextView) v).setText(!asc ? labels.first : labels.second);
                // Reports the checked options even though they are unchanged; the new direction is
                // in mToggleStates.
                notifyValueChanged(readChecked());
            });
            row.addView(box);
            row.addView(label, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            row.addView(toggle);
            // The label serves as the row's drag handle.
            mRows.addDragView(row, label);
        }
        mSettingValue = false;
    }

    @Override
    public int getCellType() {
        return WidgetType.MULTI_SORT.ordinal();
    }
}
