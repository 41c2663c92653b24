/*
 * Holds an immutable number of hours and minutes, normalised so that minutes of 60 or more carry
 * over into hours. parse reads the same "h:mm" text that toString writes, or a bare number of
 * minutes. equals and hashCode both depend only on the two fields.
 */
package com.sap.cloud.mobile.fiori.formcell;

import java.io.Serializable;

/** Hours and minutes, written as "h:mm" (the form {@link #parse} reads back). */
public class Duration implements Serializable {
    private final int hours;
    private final int minutes;

    public Duration(int hours, int minutes) {
        // Carries whole hours out of the minutes. For example, (1, 75) becomes 2 hours and 15
        // minutes. Java division truncates, so (0, -30) stays 0 hours and -30 minutes.
        this.hours = hours + minutes / 60;
        this.minutes = minutes % 60;
    }

    public int getHour() {
        return hours;
    }

    public int getMinute() {
        return minutes;
    }

    /** Reads "h:mm" or a plain number of minutes. */
    public static Duration parse(String text) {
        // Null or blank text gives null, not a zero duration.
        if (text == null || text.trim().isEmpty()) return null;
        String s = text.trim();
        int colon = s.indexOf(':');
        // A bare number counts as minutes, so "90" becomes 1:30.
        if (colon < 0) return new Duration(0, Integer.parseInt(s));
        // Spaces around each part are allowed; "1:5" gives 1:05. Non-numeric parts throw
        // NumberFormatException.
        return new Duration(Integer.parseInt(s.substring(0, colon).trim()), Integer.parseInt(s.substring(colon + 1).trim()));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Duration && ((Duration) o).hours == hours && ((Duration) o).minutes == minutes;
    }

    @Override
    public int hashCode() {
        // Equal durations always give the same hash, as equals requires.
        return hours * 60 + minutes;
    }

    @Override
    public String toString() {
        // Minutes are padded to two digits, so 1 hour and 5 minutes prints as "1:05".
        return hours + ":" + (minutes < 10 ? "0" : "") + minutes;
    }
}
