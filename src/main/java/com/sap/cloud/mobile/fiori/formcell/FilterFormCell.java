/*
 * Shows a set of option chips of which any number can be checked, and stores the checked indexes
 * as the value. Each check change made by the user rebuilds the list from the chips and reports
 * it. Programmatic checking inside showValue is ignored through the mSettingValue flag, so
 * setValue never reports changes to the listener.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

/** A key with a row of options of which any number are chosen; the value is the list of chosen indexes. */
public class FilterFormCell extends AbstractFormCell<List<Integer>> {
    protected final ChipGroup mChipGroup;
    private String[] mOptions = new String[0];
    /**
     * True only while showValue sets the chips, so the checked-change listener stays silent.
     */
    private boolean mSettingValue;

    public FilterFormCell(Context context) {
        this(context, null);
    }

    public FilterFormCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mChipGroup = new ChipGroup(context);
        addValueView(mChipGroup);
        // The value starts as an empty list, not null.
        mValue = new ArrayList<>();
    }

    public String[] getValueOptions() {
        return mOptions;
    }

    public void setValueOptions(String[] options) {
        mOptions = options == null ? new String[0] : options;
        mChipGroup.removeAllViews();
        for (int i = 0; i < mOptions.length; i++) {
            Chip chip = new Chip(getContext());
            chip.setText(mOptions[i]);
            chip.setCheckable(true);
            chip.setEnabled(mEditable);
            chip.setOnCheckedChangeListener((b, checked) -> {
                // The list is rebuilt from every chip, and notifyValueChanged also stores it as
                // the value.
                if (!mSettingValue) notifyValueChanged(readChecked());
            });
            mChipGroup.addView(chip);
        }
        showValue();
    }

    private List<Integer> readChecked() {
        List<Integer> checked = new ArrayList<>();
        // Indexes come out in ascending order, whatever order the chips were checked in.
        for (int i = 0; i < mChipGroup.getChildCount(); i++) {
            if (((Chip) mChipGroup.getChildAt(i)).isChecked()) checked.add(i);
        }
        return checked;
    }

    private void showValue() {
        mSettingValue = true;
        for (int i = 0; i < mChipGroup.getChildCount(); i++) {
            ((Chip) mChipGroup.getChildAt(i)).setChecked(mValue != null && mValue.contains(i));
        }
        mSettingValue = false;
    }

    @Override
    public void setValue(List<Integer> value) {
        // Copies the list, so later changes to the caller's list do not affect the cell. Null
        // becomes an empty list.
        mValue = value == null ? new ArrayList<>() : new ArrayList<>(value);
        showValue();
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        // Chips added later take the same state from mEditable.
        for (int i = 0; i < mChipGroup.getChildCount(); i++) mChipGroup.getChildAt(i).setEnabled(editable);
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        mChipGroup.setSingleLine(singleLine);
    }

    @Override
    public int getCellType() {
        return WidgetType.FILTER.ordinal();
    }
}
