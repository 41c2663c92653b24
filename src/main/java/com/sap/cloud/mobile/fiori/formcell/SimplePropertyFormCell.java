/*
 * Shows a key with a single text field as its value, inside a Material text input layout that also
 * carries the error, helper text and an optional end icon. Typing reaches the value change
 * listener through a text watcher, while setValue raises a flag so the watcher stays quiet during
 * programmatic changes. getValue reads the field itself, so it reflects what is on screen. The
 * editable, enabled and single line setters pass their state on to the field, and the error and
 * helper methods forward to the layout.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sap.cloud.mobile.fiori.R;

/** A key with an editable text value; the end icon can start a secondary action (e.g. a barcode scan). */
public class SimplePropertyFormCell extends AbstractFormCell<CharSequence> {

    /**
     * NONE has no end icon; BARCODE makes setSecondaryActionType install the scan drawable as a
     * custom end icon.
     */
    public enum SecondaryActionType { NONE, BARCODE }

    protected final TextInputLayout mSimplePropertyCellTextInputLayout;
    protected final TextInputEditText mValueView;
    /**
     * Records only the last type passed to setSecondaryActionType; setSecondaryActionIcon changes
     * the icon without updating it, so this can read NONE while an icon is shown.
     */
    private SecondaryActionType mSecondaryActionType = SecondaryActionType.NONE;
    /**
     * True only inside setValue, so the text watcher can tell a programmatic set from typing.
     */
    private boolean mSettingValue;

    public SimplePropertyFormCell(Context context) {
        this(context, null);
    }

    public SimplePropertyFormCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSimplePropertyCellTextInputLayout = new TextInputLayout(context);
        mValueView = new TextInputEditText(mSimplePropertyCellTextInputLayout.getContext());
        mValueView.setSingleLine(true);
        mSimplePropertyCellTextInputLayout.addView(mValueView);
        // The layout, not the bare field, becomes the cell's value view, so the error, helper text
        // and end icon sit with the field.
        addValueView(mSimplePropertyCellTextInputLayout);
        mValueView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change made by typing reports the field's live Editable; changes made
                // inside setValue are skipped here.
                if (!mSettingValue) notifyValueChanged(s);
            }
        });
    }

    public EditText getValueView() {
        return mValueView;
    }

    @Override
    public CharSequence getValue() {
        // Returns the field's current text rather than mValue, so edits typed since the last
        // setValue are included.
        return mValueView.getText();
    }

    @Override
    public void setValue(CharSequence value) {
        // The try/finally clears the flag even if setText throws; otherwise the watcher would stay
        // muted from then on.
        mSettingValue = true;
        try {
            mValueView.setText(value);
            mValue = value;
        } finally {
            mSettingValue = false;
        }
        // Reports the new value only when a listener exists and the field ends up holding text
        // different from value; when the field holds exactly what was passed, nothing is reported.
        if (mListener != null && !TextUtils.equals(value, mValueView.getText())) notifyValueChanged(value);
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        // A read-only field can take focus neither by key nor by touch, so it cannot be typed
        // into, and its cursor is hidden.
        mValueView.setFocusable(editable);
        mValueView.setFocusableInTouchMode(editable);
        mValueView.setCursorVisible(editable);
    }

    @Override
    public int getCellType() {
        return WidgetType.SIMPLE_CELL.ordinal();
    }

    public CharSequence getHint() {
        return mValueView.getHint();
    }

    public void setHint(CharSequence hint) {
        mValueView.setHint(hint);
    }

    public void setInputType(int inputType) {
        mValueView.setInputType(inputType);
    }

    public void setTextIsSelectable(boolean selectable) {
        mValueView.setTextIsSelectable(selectable);
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        mValueView.setSingleLine(singleLine);
    }

    public void setMaxLines(int maxLines) {
        mValueView.setMaxLines(maxLines);
    }

    public void setMinLines(int minLines) {
        mValueView.setMinLines(minLines);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mValueView.setEnabled(enabled);
        mSimplePropertyCellTextInputLayout.setEnabled(enabled);
    }

    public SecondaryActionType getSecondaryActionType() {
        return mSecondaryActionType;
    }

    /** BARCODE shows a scan icon at the end of the value. */
    public void setSecondaryActionType(SecondaryActionType type) {
        mSecondaryActionType = type;
        // Any type other than BARCODE, NONE included, removes the end icon.
        if (type == SecondaryActionType.BARCODE) {
            mSimplePropertyCellTextInputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
            mSimplePropertyCellTextInputLayout.setEndIconDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_format_shapes_24px));
        } else {
            mSimplePropertyCellTextInputLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
        }
    }

    public void setSecondaryActionIcon(Drawable drawable) {
        // Forces custom end icon mode so the drawable shows whatever the secondary action type is.
        mSimplePropertyCellTextInputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        mSimplePropertyCellTextInputLayout.setEndIconDrawable(drawable);
    }

    public void setSecondaryActionOnClickListener(View.OnClickListener listener) {
        mSimplePropertyCellTextInputLayout.setEndIconOnClickListener(listener);
    }

    @Override
    public CharSequence getError() {
        return mSimplePropertyCellTextInputLayout.getError();
    }

    @Override
    public void setError(CharSequence error) {
        // An empty error is turned into null, which clears the message instead of showing a blank
        // error line.
        mSimplePropertyCellTextInputLayout.setError(TextUtils.isEmpty(error) ? null : error);
    }

    @Override
    public boolean isErrorEnabled() {
        return mSimplePropertyCellTextInputLayout.isErrorEnabled();
    }

    @Override
    public void setErrorEnabled(boolean enabled) {
        mSimplePropertyCellTextInputLayout.setErrorEnabled(enabled);
    }

    @Override
    public void setErrorTextAppearance(int errorTextAppearance) {
        mSimplePropertyCellTextInputLayout.setErrorTextAppearance(errorTextAppearance);
    }

    @Override
    public boolean getHelperEnabled() {
        return mSimplePropertyCellTextInputLayout.isHelperTextEnabled();
    }

    @Override
    public void setHelperEnabled(boolean enabled) {
        mSimplePropertyCellTextInputLayout.setHelperTextEnabled(enabled);
    }

    @Override
    public CharSequence getHelperText() {
        return mSimplePropertyCellTextInputLayout.getHelperText();
    }

    @Override
    public void setHelperText(CharSequence helperText) {
        mSimplePropertyCellTextInputLayout.setHelperText(helperText);
    }
}
