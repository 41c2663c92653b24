package com.sap.cloud.mobile.odata;

/**
 * Day-of-week numbering of the calendar classes: 1 is Monday and 7 is Sunday.
 */
public abstract class DayOfWeek {
    private static final String[] NAMES3 = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    /**
     * The three-letter English name, as used in HTTP dates.
     */
    public static String getName3(int day) {
        return NAMES3[day - 1];
    }
}
