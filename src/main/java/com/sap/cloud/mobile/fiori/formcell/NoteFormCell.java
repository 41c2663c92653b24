/*
 * Turns the simple property cell's value field into an editable multi-line note at least three
 * lines tall, with text starting at the top left.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/** A key with a multi-line text value. */
public class NoteFormCell extends SimplePropertyFormCell {

    public NoteFormCell(Context context) {
        this(context, null);
    }

    public NoteFormCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The multi-line flag lets the keyboard insert line breaks.
        mValueView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        setSingleLine(false);
        mValueView.setMinLines(3);
        // Top-start keeps a short note at the top of the three-line box.
        mValueView.setGravity(Gravity.TOP | Gravity.START);
    }

    public void setValueOnTouchListener(View.OnTouchListener listener) {
        mValueView.setOnTouchListener(listener);
    }

    @Override
    public int getCellType() {
        return WidgetType.NOTE.ordinal();
    }
}
