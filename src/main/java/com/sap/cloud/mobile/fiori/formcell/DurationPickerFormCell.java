/*
 * Shows a Duration and, when tapped, opens a dialog with an hour wheel and a minute wheel. The
 * minute wheel moves in steps of the minute interval. Confirming the dialog stores the new
 * duration and then reports it to the listener; cancelling leaves the value unchanged.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/** A key with a duration (hours and minutes); tapping the value opens an hour/minute picker. */
public class DurationPickerFormCell extends AbstractFormCell<Duration> {
    private final TextView mValueView;
    /**
     * Minutes between the stops of the minute wheel, kept between 1 and 60 by setMinuteInterval.
     */
    private int mMinuteInterval = 1;

    public DurationPickerFormCell(Context context) {
        this(context, null);
    }

    public DurationPickerFormCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mValueView = new TextView(context);
        addValueView(mValueView);
        setOnClickListener(v -> {
            if (mEditable && isEnabled()) showPicker();
        });
    }

    private void showPicker() {
        LinearLayout pickers = new LinearLayout(getContext());
        final NumberPicker hours = new NumberPicker(getContext());
        hours.setMinValue(0);
        // Hours range from 0 to 99.
        hours.setMaxValue(99);
        final NumberPicker minutes = new NumberPicker(getContext());
        // The wheel holds step indexes and shows their minutes as labels. An interval of 15 gives
        // 4 stops labelled 0, 15, 30, 45. An interval of 7 gives 8 stops, ending at 49.
        final int steps = 60 / mMinuteInterval;
        String[] labels = new String[steps];
        for (int i = 0; i < steps; i++) labels[i] = String.valueOf(i * mMinuteInterval);
        minutes.setMinValue(0);
        minutes.setMaxValue(steps - 1);
        minutes.setDisplayedValues(labels);
        if (mValue != null) {
            hours.setValue(mValue.getHour());
            // Rounds down to the nearest stop. For example, 20 minutes with an interval of 15
            // starts on index 1, which is 15.
            minutes.setValue(mValue.getMinute() / mMinuteInterval);
        }
        pickers.addView(hours);
        pickers.addView(minutes);
        new AlertDialog.Builder(getContext()).setTitle(getKey()).setView(pickers)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // Turns the index back into minutes: index 2 with an interval of 15 gives 30.
                    Duration duration = new Duration(hours.getValue(), minutes.getValue() * mMinuteInterval);
                    setValue(duration);
                    notifyValueChanged(duration);
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public void setMinuteInterval(int minuteInterval) {
        // Values outside 1 to 60 fall back to 1.
        mMinuteInterval = minuteInterval > 0 && minuteInterval <= 60 ? minuteInterval : 1;
    }

    public TextView getValueView() {
        return mValueView;
    }

    @Override
    public void setValue(Duration value) {
        mValue = value;
        // Written as, for example, "1 h 5 min", not in Duration's "h:mm" form.
        mValueView.setText(value == null ? "" : value.getHour() + " h " + value.getMinute() + " min");
    }

    @Override
    public int getCellType() {
        return WidgetType.DURATION_PICKER.ordinal();
    }
}
