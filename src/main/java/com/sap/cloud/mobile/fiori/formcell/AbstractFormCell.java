/*
 * Builds the vertical frame that each form cell shares: a key line, then a value view that the
 * subclass supplies, then a helper line and an error line. A subclass must call addValueView
 * exactly once from its constructor, because that call is where the helper and error views are
 * attached. The current value lives in mValue. Subclasses report user edits through
 * notifyValueChanged, which stores the value and calls the listener. When the listener returns
 * display text, that text goes to onDisplayTextUpdated for the subclass to show.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.R;

/**
 * Shared layout of the form cells: a key (caption) line, the value area the subclass adds, then a
 * helper line and an error line. Keeps the value, the editable flag and the change listener.
 */
public abstract class AbstractFormCell<T> extends LinearLayout implements FormCell<T>, SupportsKey, SupportsHelperText, InlineValidation {
    /**
     * Hidden until setKey receives non-empty text or setKeyEnabled(true) is called.
     */
    protected final TextView mKeyView;
    protected final TextView mHelperView;
    protected final TextView mErrorView;
    protected T mValue;
    /**
     * Only recorded here; subclasses read it before opening pickers or pass it on to their own
     * controls.
     */
    protected boolean mEditable = true;
    protected boolean mSingleLine = true;
    protected boolean mOverrideKeyStyle;
    @SuppressWarnings("rawtypes")
    protected CellValueChangeListener mListener;

    public AbstractFormCell(Context context) {
        this(context, null);
    }

    public AbstractFormCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Converts 16 dp to pixels for this screen. For example, at density 2.0 this gives 32 px
        // on the sides and 16 px at the top and bottom.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, pad / 2, pad, pad / 2);
        mKeyView = new TextView(context);
        mKeyView.setTextAppearance(R.style.TextAppearance_Fiori_Formcell_FormCellKey);
        mKeyView.setVisibility(GONE);
        addView(mKeyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The helper and error views are created here but not added; addValueView adds them so
        // they sit below the subclass's value view.
        mHelperView = new TextView(context);
        mHelperView.setVisibility(GONE);
        mErrorView = new TextView(context);
        mErrorView.setId(R.id.textinput_error);
        mErrorView.setTextAppearance(R.style.TextAppearance_Fiori_Formcell_Error);
        mErrorView.setVisibility(GONE);
    }

    /** Adds the value area below the key and puts the helper and error lines after it. */
    protected void addValueView(View view) {
        // The three calls fix the order value, helper, error below the key. A second call would
        // add the helper and error views again, which Android rejects because they already have a
        // parent.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mHelperView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Stores the value, shows it and tells the listener. */
    @SuppressWarnings("unchecked")
    protected void notifyValueChanged(T value) {
        // Stored before the listener runs, so a handler that calls getValue already sees the new
        // value.
        mValue = value;
        // With no listener the value is still stored. A null display text leaves whatever the
        // subclass already shows.
        if (mListener != null) {
            mListener.cellChangeHandler(value);
            CharSequence text = mListener.updatedDisplayText(value);
            if (text != null) onDisplayTextUpdated(text);
        }
    }

    /** Shows the text the listener gave for the new value. */
    protected void onDisplayTextUpdated(CharSequence text) {
    }

    @Override
    public T getValue() {
        return mValue;
    }

    @Override
    public void setValue(T value) {
        // The base version only stores the value. Subclasses override it to show the value in
        // their own views too.
        mValue = value;
    }

    @Override
    public boolean isEditable() {
        return mEditable;
    }

    @Override
    public void setEditable(boolean editable) {
        // Only records the flag; subclasses that have controls also enable or disable them.
        mEditable = editable;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public CellValueChangeListener getCellValueChangeListener() {
        return mListener;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void setCellValueChangeListener(CellValueChangeListener listener) {
        mListener = listener;
    }

    @Override
    public CharSequence getKey() {
        return mKeyView.getText();
    }

    @Override
    public void setKey(CharSequence key) {
        // Null or empty text hides the key line so it takes no room; any other text shows it.
        mKeyView.setText(key);
        mKeyView.setVisibility(TextUtils.isEmpty(key) ? GONE : VISIBLE);
    }

    public TextView getKeyView() {
        return mKeyView;
    }

    public TextView getKeyLabel() {
        return mKeyView;
    }

    public boolean getKeyEnabled() {
        return mKeyView.getVisibility() == VISIBLE;
    }

    public void setKeyEnabled(boolean keyEnabled) {
        // setKey sets the visibility again, so a later setKey with text shows a key that was
        // turned off here.
        mKeyView.setVisibility(keyEnabled ? VISIBLE : GONE);
    }

    public void setKeyTextAppearance(int resId) {
        mKeyView.setTextAppearance(resId);
    }

    public boolean getOverrideKeyStyle() {
        return mOverrideKeyStyle;
    }

    /** When set, the key keeps the style set on it from outside instead of the cell's own. */
    public void setOverrideKeyStyle(boolean overrideKeyStyle) {
        mOverrideKeyStyle = overrideKeyStyle;
    }

    public boolean isSingleLine() {
        return mSingleLine;
    }

    /**
     * Stored here; the chip-based cells also pass it on to their chip groups.
     */
    public void setSingleLine(boolean singleLine) {
        mSingleLine = singleLine;
    }

    @Override
    public boolean getHelperEnabled() {
        return mHelperView.getVisibility() == VISIBLE;
    }

    @Override
    public void setHelperEnabled(boolean enabled) {
        // The helper line's visibility is separate from its text, so setHelperText alone never
        // shows the line.
        mHelperView.setVisibility(enabled ? VISIBLE : GONE);
    }

    @Override
    public CharSequence getHelperText() {
        return mHelperView.getText();
    }

    @Override
    public void setHelperText(CharSequence helperText) {
        mHelperView.setText(helperText);
    }

    @Override
    public CharSequence getError() {
        return mErrorView.getText();
    }

    @Override
    public void setError(CharSequence error) {
        // Unlike the helper line, the error line shows itself whenever the error is non-empty and
        // hides when it is cleared.
        mErrorView.setText(error);
        mErrorView.setVisibility(TextUtils.isEmpty(error) ? GONE : VISIBLE);
    }

    @Override
    public void setErrorTextAppearance(int errorTextAppearance) {
        mErrorView.setTextAppearance(errorTextAppearance);
    }

    @Override
    public boolean isErrorEnabled() {
        return mErrorView.getVisibility() == VISIBLE;
    }

    @Override
    public void setErrorEnabled(boolean enabled) {
        // Turning the line on with no error text shows an empty line.
        mErrorView.setVisibility(enabled ? VISIBLE : GONE);
    }

    @Override
    public TextView getErrorView() {
        return mErrorView;
    }
}
