/*
 * Shows a set of option chips of which at most one is checked, and stores the chosen index as the
 * value (-1 for none). setValueOptions rebuilds the chips. A click goes through onOptionClicked,
 * which computes the new index, re-checks the chips with showValue and then reports the change.
 * The mSettingValue flag is raised while showValue runs, so clicks are ignored during that time.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/** A key with a row of options of which one is chosen; the value is the index of the chosen option (-1: none). */
public class ChoiceFormCell extends AbstractFormCell<Integer> {
    protected final ChipGroup mChipGroup;
    private String[] mOptions = new String[0];
    private boolean mAllowDeselect;
    /**
     * True only while showValue runs; checked by onOptionClicked.
     */
    private boolean mSettingValue;

    public ChoiceFormCell(Context context) {
        this(context, null);
    }

    public ChoiceFormCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mChipGroup = new ChipGroup(context);
        mChipGroup.setSingleSelection(true);
        addValueView(mChipGroup);
        // -1 stands for no option chosen.
        mValue = -1;
    }

    public String[] getValueOptions() {
        return mOptions;
    }

    public void setValueOptions(String[] options) {
        // A null array is treated as no options.
        mOptions = options == null ? new String[0] : options;
        mChipGroup.removeAllViews();
        for (int i = 0; i < mOptions.length; i++) {
            final int index = i;
            Chip chip = new Chip(getContext());
            chip.setText(mOptions[i]);
            chip.setCheckable(true);
            // New chips take the current editable state; later changes go through setEditable.
            chip.setEnabled(mEditable);
            chip.setOnClickListener(v -> onOptionClicked(index));
            mChipGroup.addView(chip);
        }
        // Applies the stored index to the new chips. An index past the end leaves every chip
        // unchecked.
        showValue();
    }

    private void onOptionClicked(int index) {
        if (mSettingValue) return;
        // Clicking the chosen option gives -1 when deselection is allowed, otherwise the same
        // index. For example, with value 2, clicking 2 gives -1 or 2, and clicking 3 gives 3.
        int newValue = (mValue != null && mValue == index) ? (mAllowDeselect ? -1 : index) : index;
        mValue = newValue;
        // The chip's own click has already toggled its check state, so this re-syncs all chips to
        // the computed value. For example, re-clicking the chosen chip without deselection would
        // otherwise leave it unchecked.
        showValue();
        // Called even when the index did not change.
        notifyValueChanged(newValue);
    }

    private void showValue() {
        mSettingValue = true;
        for (int i = 0; i < mChipGroup.getChildCount(); i++) {
            ((Chip) mChipGroup.getChildAt(i)).setChecked(mValue != null && mValue == i);
        }
        mSettingValue = false;
    }

    public void setAllowDeselect(boolean allowDeselect) {
        mAllowDeselect = allowDeselect;
    }

    @Override
    public void setValue(Integer value) {
        // Null is stored as -1, so getValue never returns null after this call.
        mValue = value == null ? -1 : value;
        showValue();
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        for (int i = 0; i < mChipGroup.getChildCount(); i++) mChipGroup.getChildAt(i).setEnabled(editable);
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        mChipGroup.setSingleLine(singleLine);
    }

    @Override
    public int getCellType() {
        return WidgetType.CHOICE_CONTROL.ordinal();
    }
}
