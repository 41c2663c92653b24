/*
 * Builds a vertical cell in code with a 14sp key text above a 16sp value text, and exposes both
 * their text and the views themselves. The constructor adds the key first, so it always sits above
 * the value. Callers change text through the setters or style the views through the getters, and
 * setValueOnClickListener attaches a listener to the value view rather than to the whole cell.
 */
package com.sap.cloud.mobile.fiori.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.sap.cloud.mobile.fiori.R;

/** A key (caption) over its value; the value can be made tappable. */
public class KeyValueCell extends LinearLayout {
    private final TextView mKeyView;
    private final TextView mValueView;

    public KeyValueCell(Context context) {
        this(context, null);
    }

    public KeyValueCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int margin = getResources().getDimensionPixelSize(R.dimen.object_cell_medium_margin);
        // Vertical padding is half the side margin; e.g. a 16px margin gives 16px at the sides and
        // 8px at the top and bottom.
        setPadding(margin, margin / 2, margin, margin / 2);
        mKeyView = new AppCompatTextView(context);
        mKeyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mValueView = new AppCompatTextView(context);
        mValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(mKeyView);
        addView(mValueView);
    }

    public CharSequence getKey() { return mKeyView.getText(); }
    public void setKey(CharSequence key) { mKeyView.setText(key); }
    public TextView getKeyView() { return mKeyView; }
    public CharSequence getValue() { return mValueView.getText(); }
    public void setValue(CharSequence value) { mValueView.setText(value); }
    public TextView getValueView() { return mValueView; }

    public void setValueOnClickListener(View.OnClickListener listener) {
        mValueView.setOnClickListener(listener);
    }
}
