/*
 * Makes a Material button act as a form cell without a value of its own. The value is the button's
 * label, and the editable flag also drives whether the button is enabled. Clicks go through the
 * standard OnClickListener, so this cell keeps no change listener.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

/** A button in a form; it has no value, and clicks go to its OnClickListener. */
public class ButtonFormCell extends MaterialButton implements FormCell<Object> {
    private boolean mEditable = true;

    public ButtonFormCell(Context context) {
        super(context);
    }

    public ButtonFormCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonFormCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isEditable() {
        return mEditable;
    }

    @Override
    public void setEditable(boolean editable) {
        // Mirrored to setEnabled so that a non-editable button also stops taking clicks.
        mEditable = editable;
        setEnabled(editable);
    }

    @Override
    public int getCellType() {
        return WidgetType.BUTTON.ordinal();
    }

    @Override
    public Object getValue() {
        // The label as currently shown, not a separately stored value.
        return getText();
    }

    @Override
    public void setValue(Object value) {
        // A null value clears the label; any other object is shown through its toString.
        setText(value == null ? null : value.toString());
    }

    @SuppressWarnings("rawtypes")
    @Override
    public CellValueChangeListener getCellValueChangeListener() {
        // Always null, because clicks are reported through OnClickListener rather than a value
        // listener.
        return null;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void setCellValueChangeListener(CellValueChangeListener listener) {
    }
}
