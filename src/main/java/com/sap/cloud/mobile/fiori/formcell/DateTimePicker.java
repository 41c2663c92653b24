package com.sap.cloud.mobile.fiori.formcell;

/** What a date/time picker asks for. */
public final class DateTimePicker {
    public enum DateTimePickerMode { DATE_PICKER, TIME_PICKER, DATE_TIME_PICKER }

    private DateTimePicker() {
    }
}
