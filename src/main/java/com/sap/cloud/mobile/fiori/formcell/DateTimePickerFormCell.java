/*
 * Shows a date, a time or both, and opens the platform date and time dialogs when the cell is
 * tapped. showPicker seeds a Calendar from the value and opens the dialogs in the order the mode
 * asks for. pick then stores the result and tells the listener. showValue formats the value with
 * the custom formatter when one is set, otherwise with a locale default that matches the mode. The
 * mode and the formatter both redraw the text as soon as they are set.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.sap.cloud.mobile.fiori.formcell.DateTimePicker.DateTimePickerMode;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/** A key with a date and/or time; tapping the value opens the pickers the mode asks for. */
public class DateTimePickerFormCell extends AbstractFormCell<Date> {
    private final TextView mDisplayValue;
    private DateTimePickerMode mMode = DateTimePickerMode.DATE_TIME_PICKER;
    private DateFormat mFormatter;
    private FragmentManager mManager;

    public DateTimePickerFormCell(Context context) {
        this(context, null);
    }

    public DateTimePickerFormCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDisplayValue = new TextView(context);
        addValueView(mDisplayValue);
        // The whole cell is clickable. Taps do nothing while the cell is not editable or is
        // disabled.
        setOnClickListener(v -> {
            if (mEditable && isEnabled()) showPicker();
        });
    }

    private void showPicker() {
        // The dialogs start at the current value, or at the current time when there is no value
        // yet.
        final Calendar cal = Calendar.getInstance();
        if (mValue != null) cal.setTime(mValue);
        // Kept as a Runnable so both time-only mode and the date-time chain open the same time
        // dialog on the shared calendar. It uses 12- or 24-hour mode from the system setting.
        Runnable pickTime = () -> new TimePickerDialog(getContext(), (tp, hour, minute) -> {
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, minute);
            pick(cal.getTime());
        }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
                android.text.format.DateFormat.is24HourFormat(getContext())).show();
        if (mMode == DateTimePickerMode.TIME_PICKER) {
            pickTime.run();
            return;
        }
        // Date and date-time modes start with the date dialog. Cancelling any dialog leaves the
        // value unchanged.
        new DatePickerDialog(getContext(), (dp, year, month, day) -> {
            // The dialog's 0-based month matches Calendar's. The hour and minute stay as they
            // were, so date-only mode keeps the old time of day.
            cal.set(year, month, day);
            // In date-time mode the time dialog opens on the same calendar, so the date just
            // picked is kept.
            if (mMode == DateTimePickerMode.DATE_TIME_PICKER) pickTime.run();
            else pick(cal.getTime());
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void pick(Date date) {
        // Displayed first, so display text from the listener in notifyValueChanged overwrites the
        // formatted text.
        setValue(date);
        notifyValueChanged(date);
    }

    /** The fragment manager of the screen the cell is on. */
    public void setManager(FragmentManager manager) {
        mManager = manager;
    }

    public DateTimePickerMode getDateTimePickerMode() {
        return mMode;
    }

    public void setDateTimePickerMode(DateTimePickerMode mode) {
        mMode = mode;
        showValue();
    }

    public DateFormat getDateTimeFormatter() {
        return mFormatter;
    }

    public void setDateTimeFormatter(DateFormat formatter) {
        mFormatter = formatter;
        showValue();
    }

    public TextView getLeftDisplayValue() {
        return mDisplayValue;
    }

    public TextView getValueView() {
        return mDisplayValue;
    }

    @Override
    public void setValue(Date value) {
        mValue = value;
        showValue();
    }

    @Override
    protected void onDisplayTextUpdated(CharSequence text) {
        // Stays until the next showValue, which happens on setValue or on a change of mode or
        // formatter.
        mDisplayValue.setText(text);
    }

    private void showValue() {
        // With no value the text is blank.
        if (mValue == null) {
            mDisplayValue.setText("");
            return;
        }
        DateFormat f = mFormatter;
        if (f == null) {
            // Defaults by mode: the date alone in the default style, a short time, or a medium
            // date with a short time.
            f = mMode == DateTimePickerMode.DATE_PICKER ? DateFormat.getDateInstance()
                    : mMode == DateTimePickerMode.TIME_PICKER ? DateFormat.getTimeInstance(DateFormat.SHORT)
                    : DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        }
        mDisplayValue.setText(f.format(mValue));
    }

    @Override
    public int getCellType() {
        return WidgetType.DATE_TIME_PICKER.ordinal();
    }
}
