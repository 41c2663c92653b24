/*
 * Shows the chosen items of a list and, when tapped, starts the picker activity to change them. A
 * View cannot travel in an Intent, so openPicker puts the cell in a static map under a token and
 * sends the token with the list data, options and current selection as Intent extras. The picker
 * activity hands the result back through deliver, which takes the cell out of the map, sets the
 * value and tells the listener. showValue picks the text: a display value if one is set, otherwise
 * the items joined with commas, with the prompt as a hint when both are empty.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A key with the chosen items of a list; tapping it opens the picker activity set with
 * {@link #setPickerActivity}, and the items chosen there become the value.
 *
 * @param <V> view type of a list row
 * @param <T> id type of a list item
 */
public class GenericListPickerFormCell<V extends View, T extends Serializable> extends AbstractFormCell<List<T>> {
    /**
     * Intent extra keys shared with the picker activity.
     */
    static final String EXTRA_CELL = "GenericListPickerFormCell.cell";
    static final String EXTRA_DATA = "GenericListPickerFormCell.data";
    static final String EXTRA_TITLE = "GenericListPickerFormCell.title";
    static final String EXTRA_SINGLE = "GenericListPickerFormCell.single";
    static final String EXTRA_DISMISS = "GenericListPickerFormCell.dismiss";
    static final String EXTRA_SELECTIONS = "GenericListPickerFormCell.selections";
    static final String EXTRA_SHOW_SELECTED = "GenericListPickerFormCell.showSelected";
    /**
     * Maps tokens to waiting cells. An entry stays until deliver removes it.
     */
    private static final Map<String, GenericListPickerFormCell<?, ?>> OPEN_PICKERS = new HashMap<>();

    private final TextView mValueTextFieldView;
    private GenericListPickerFormCellActivity<V, T> mPickerActivity;
    private CharSequence mActivityTitle;
    private CharSequence mDisplayValue;
    private CharSequence mPromptText;
    private boolean mShowPrompt;
    private boolean mSingleSelectOnly;
    private boolean mShowSelected;
    private boolean mDismissOnSingleSelection;
    private boolean mClearSingleSelection;

    public GenericListPickerFormCell(Context context) {
        this(context, null);
    }

    public GenericListPickerFormCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mValueTextFieldView = new TextView(context);
        addValueView(mValueTextFieldView);
        mValue = new ArrayList<>();
        setOnClickListener(v -> {
            if (mEditable && isEnabled()) openPicker();
        });
    }

    private void openPicker() {
        // With no picker activity set, a tap does nothing.
        if (mPickerActivity == null) return;
        // The token depends only on this object, so opening the picker again for the same cell
        // replaces its own map entry.
        String token = String.valueOf(System.identityHashCode(this));
        OPEN_PICKERS.put(token, this);
        // Starts a fresh activity of the same class as the given instance; that instance only
        // supplies the list data through saveData.
        Intent intent = new Intent(getContext(), mPickerActivity.getClass());
        intent.putExtra(EXTRA_CELL, token);
        intent.putExtra(EXTRA_DATA, mPickerActivity.saveData());
        intent.putExtra(EXTRA_TITLE, mActivityTitle == null ? null : mActivityTitle.toString());
        intent.putExtra(EXTRA_SINGLE, mSingleSelectOnly);
        intent.putExtra(EXTRA_DISMISS, mDismissOnSingleSelection);
        intent.putExtra(EXTRA_SHOW_SELECTED, mShowSelected);
        // Copied into an ArrayList so the selection can travel as a Serializable extra.
        intent.putExtra(EXTRA_SELECTIONS, new ArrayList<>(mValue == null ? new ArrayList<T>() : mValue));
        // Android requires this flag to start an activity from a context that is not an Activity.
        if (!(getContext() instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /** Called by the picker activity when it closes with the chosen items. */
    @SuppressWarnings("unchecked")
    static void deliver(String token, List<?> selections) {
        // Removing the entry means each token is used only once. An unknown or already used token
        // is ignored.
        GenericListPickerFormCell<?, ?> cell = OPEN_PICKERS.remove(token);
        if (cell != null) {
            GenericListPickerFormCell<View, Serializable> c = (GenericListPickerFormCell<View, Serializable>) cell;
            // Copies the selections, so the cell never shares the picker's list.
            List<Serializable> value = new ArrayList<>((List<Serializable>) selections);
            // setValue clears any display value before the listener is told, so text the listener
            // returns replaces the joined item text.
            c.setValue(value);
            c.notifyValueChanged(value);
        }
    }

    public void setPickerActivity(GenericListPickerFormCellActivity<V, T> activity) {
        mPickerActivity = activity;
    }

    public void setActivityTitle(CharSequence title) {
        mActivityTitle = title;
    }

    public boolean isSingleSelectOnly() {
        return mSingleSelectOnly;
    }

    public void setSingleSelectOnly(boolean singleSelectOnly) {
        mSingleSelectOnly = singleSelectOnly;
    }

    /** Whether the picker lists the chosen items in a section of their own. */
    public void showSelected(boolean show) {
        mShowSelected = show;
    }

    public void setDismissOnSingleSelection(boolean dismiss) {
        mDismissOnSingleSelection = dismiss;
    }

    public void setClearSingleSelection(boolean clear) {
        mClearSingleSelection = clear;
    }

    public void setDisplayValue(CharSequence displayValue) {
        mDisplayValue = displayValue;
        showValue();
    }

    public void setLeftToRight(boolean leftToRight) {
        mValueTextFieldView.setTextDirection(leftToRight ? TEXT_DIRECTION_LTR : TEXT_DIRECTION_RTL);
    }

    public void setSelectIconDrawable(int resId) {
        Drawable icon = AppCompatResources.getDrawable(getContext(), resId);
        // Puts the icon at the end edge of the value text; the end edge is the left side in
        // right-to-left layouts.
        mValueTextFieldView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null);
    }

    public void setShowPrompt(boolean showPrompt) {
        mShowPrompt = showPrompt;
        showValue();
    }

    public void setPromptText(CharSequence promptText) {
        mPromptText = promptText;
        showValue();
    }

    public TextView getValueTextFieldView() {
        return mValueTextFieldView;
    }

    @Override
    public void setValue(List<T> value) {
        // Stores the caller's list itself, so later changes to that list also show in getValue.
        mValue = value == null ? new ArrayList<>() : value;
        // Cleared so the text follows the new items until a display value is set again.
        mDisplayValue = null;
        showValue();
    }

    @Override
    protected void onDisplayTextUpdated(CharSequence text) {
        mValueTextFieldView.setText(text);
    }

    private void showValue() {
        CharSequence text = mDisplayValue;
        // An explicit display value wins. Otherwise the items are joined with their toString, so
        // [3, 7] shows "3, 7".
        if (TextUtils.isEmpty(text) && mValue != null && !mValue.isEmpty()) text = TextUtils.join(", ", mValue);
        // The prompt appears only as a hint, which is visible because the text set below is empty.
        if (TextUtils.isEmpty(text) && mShowPrompt) {
            mValueTextFieldView.setHint(mPromptText);
        }
        mValueTextFieldView.setText(text);
    }

    @Override
    public int getCellType() {
        return WidgetType.GENERIC_LISTPICKER.ordinal();
    }
}
