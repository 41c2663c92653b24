/*
 * Shows the inherited key as a label to the left of a switch in one row, and keeps the Boolean
 * value in the switch itself. Switch changes reach the value change listener unless they come from
 * setValue, and a tap anywhere on the cell toggles the switch when the cell is editable and
 * enabled.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/** A label with an on/off switch; the whole cell toggles the switch. */
public class SwitchFormCell extends AbstractFormCell<Boolean> {
    private final SwitchCompat mSwitch;
    private final TextView mSwitchLabel;
    private boolean mSettingValue;

    public SwitchFormCell(Context context) {
        this(context, null);
    }

    public SwitchFormCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        mSwitchLabel = mKeyView;
        // The key view is taken out of the cell before going into the row, because a view that
        // still has a parent cannot be added elsewhere.
        removeView(mKeyView);
        mKeyView.setVisibility(VISIBLE);
        // Zero width with weight 1 gives the label all the row width the switch leaves over.
        row.addView(mKeyView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mSwitch = new SwitchCompat(context);
        row.addView(mSwitch, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addValueView(row);
        mValue = false;
        mSwitch.setOnCheckedChangeListener((CompoundButton b, boolean checked) -> {
            if (!mSettingValue) notifyValueChanged(checked);
        });
        setOnClickListener(v -> {
            // toggle fires the checked listener, so a tap on the cell is reported like a tap on
            // the switch.
            if (mEditable && isEnabled()) mSwitch.toggle();
        });
    }

    public CompoundButton getSwitch() {
        return mSwitch;
    }

    public TextView getSwitchLabel() {
        return mSwitchLabel;
    }

    @Override
    public void setKey(CharSequence key) {
        mKeyView.setText(key);
    }

    @Override
    public Boolean getValue() {
        return mSwitch.isChecked();
    }

    @Override
    public void setValue(Boolean value) {
        mSettingValue = true;
        try {
            // Null counts as unchecked.
            mValue = value != null && value;
            mSwitch.setChecked(mValue);
        } finally {
            mSettingValue = false;
        }
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        // Only the switch is disabled, so the label keeps its normal look while the value cannot
        // be changed from the switch or, through the mEditable check, from the cell.
        mSwitch.setEnabled(editable);
    }

    @Override
    public int getCellType() {
        return WidgetType.SWITCH.ordinal();
    }
}
