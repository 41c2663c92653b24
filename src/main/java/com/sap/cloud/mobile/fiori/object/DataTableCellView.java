/*
 * Stacks a read-only text view, an edit text and an image view in one frame, and shows one of them
 * according to the edit type and whether an image is set. The edit type decides both what is
 * visible and whether the cell is clickable: text mode shows the edit text, while the list, date,
 * time and duration modes make the whole cell clickable. A tap on a date, time or duration cell is
 * forwarded to a picker form cell that is created on first use. setText always writes the
 * read-only view, and leaving text mode copies the edited text back, so switching modes carries
 * the text across.
 */
package com.sap.cloud.mobile.fiori.object;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.sap.cloud.mobile.fiori.formcell.DateTimePicker;
import com.sap.cloud.mobile.fiori.formcell.DateTimePickerFormCell;
import com.sap.cloud.mobile.fiori.formcell.DurationPickerFormCell;

/**
 * One cell of a data table: a text, an image, or in edit mode an editable text, a list entry, or
 * a date, time or duration that opens its picker when tapped. Edit types: 0 read-only, 1 text,
 * 2 list, 4 date, 5 time, 6 duration.
 */
public class DataTableCellView extends FrameLayout {
    public static final int EDIT_NONE = 0;
    public static final int EDIT_TEXT = 1;
    public static final int EDIT_LIST = 2;
    public static final int EDIT_DATE = 4;
    public static final int EDIT_TIME = 5;
    public static final int EDIT_DURATION = 6;

    private final TextView mTextView;
    private final EditText mEditText;
    private final ImageView mImageView;
    private int mEditType = EDIT_NONE;
    private boolean mIsImage;
    private TextWatcher mTextWatcher;
    private DateTimePickerFormCell mDateTimePicker;
    private DurationPickerFormCell mDurationPicker;

    public DataTableCellView(Context context) {
        this(context, null);
    }

    public DataTableCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = getResources().getDimensionPixelSize(com.sap.cloud.mobile.fiori.R.dimen.object_cell_medium_margin) / 2;
        setPadding(pad, pad, pad, pad);
        mTextView = new AppCompatTextView(context);
        mTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditText.setVisibility(GONE);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        mImageView = new ImageView(context);
        mImageView.setVisibility(GONE);
        addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        // Setting a click listener turns clicking on, so setClickable(false) has to follow it;
        // taps then do nothing until setEditType enables clicks for the picker modes.
        setOnClickListener(v -> openPicker());
        setClickable(false);
    }

    /** The text shown (the editable text in text edit mode). */
    public TextView getTextView() {
        // Callers that style the text, such as DataTableRow with typeface, gravity and line limit,
        // reach the edit text only in text mode, so styling applied before switching to text mode
        // stays on the read-only view.
        return mEditType == EDIT_TEXT ? mEditText : mTextView;
    }

    public CharSequence getText() {
        return getTextView().getText();
    }

    public void setText(CharSequence text) {
        if (mEditType == EDIT_TEXT) {
            // The watcher is detached while the text is set from code, so it is told only of user
            // edits, and is then reattached.
            if (mTextWatcher != null) mEditText.removeTextChangedListener(mTextWatcher);
            mEditText.setText(text);
            if (mTextWatcher != null) mEditText.addTextChangedListener(mTextWatcher);
        }
        // The read-only view always takes the text as well, so it already holds it when the cell
        // leaves text mode.
        mTextView.setText(text);
    }

    public boolean isImage() {
        return mIsImage;
    }

    public Drawable getImage() {
        return mImageView.getDrawable();
    }

    /** Shows the image instead of the text; null goes back to the text. */
    public void setImage(Drawable drawable) {
        mIsImage = drawable != null;
        mImageView.setImageDrawable(drawable);
        mImageView.setVisibility(mIsImage ? VISIBLE : GONE);
        // In text mode the text view stays hidden even when the image is removed, because the edit
        // text shows the text there.
        mTextView.setVisibility(mIsImage || mEditType == EDIT_TEXT ? GONE : VISIBLE);
    }

    public int getEditType() {
        return mEditType;
    }

    public void setEditType(int editType) {
        // What the user typed is copied back before mEditType changes; after the change this check
        // could no longer tell that the cell was in text mode.
        if (mEditType == EDIT_TEXT && editType != EDIT_TEXT) mTextView.setText(mEditText.getText());
        mEditType = editType;
        boolean text = editType == EDIT_TEXT;
        mEditText.setVisibility(text ? VISIBLE : GONE);
        mTextView.setVisibility(text || mIsImage ? GONE : VISIBLE);
        // Entering text mode fills the edit text from the read-only view, and a watcher that is
        // already set is told of this change.
        if (text) mEditText.setText(mTextView.getText());
        setClickable(editType == EDIT_LIST || editType == EDIT_DATE || editType == EDIT_TIME || editType == EDIT_DURATION);
        // Date and time share one picker, which is switched to the matching mode each time the
        // type is set, so a cell moved from date to time reuses it.
        if (editType == EDIT_DATE || editType == EDIT_TIME) {
            getDateTimePicker().setDateTimePickerMode(editType == EDIT_DATE ? DateTimePicker.DateTimePickerMode.DATE_PICKER : DateTimePicker.DateTimePickerMode.TIME_PICKER);
        }
    }

    public void setTextWatcher(TextWatcher watcher) {
        if (mTextWatcher != null) mEditText.removeTextChangedListener(mTextWatcher);
        mTextWatcher = watcher;
        if (watcher != null) mEditText.addTextChangedListener(watcher);
    }

    /** Holds the date or time of the cell and shows its picker. */
    public DateTimePickerFormCell getDateTimePicker() {
        // The picker is created on first use and kept, so a listener that DataTableRow sets stays
        // attached across later mode changes.
        if (mDateTimePicker == null) mDateTimePicker = new DateTimePickerFormCell(getContext());
        return mDateTimePicker;
    }

    /** Holds the duration of the cell and shows its picker. */
    public DurationPickerFormCell getDurationPicker() {
        if (mDurationPicker == null) mDurationPicker = new DurationPickerFormCell(getContext());
        return mDurationPicker;
    }

    private void openPicker() {
        if (mEditType == EDIT_DATE || mEditType == EDIT_TIME) {
            // The tap is forwarded as a click on the picker form cell, which is never added to
            // this layout.
            getDateTimePicker().performClick();
        } else if (mEditType == EDIT_DURATION) {
            getDurationPicker().performClick();
        }
    }
}
