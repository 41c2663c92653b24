package com.sap.cloud.mobile.odata;

/**
 * Month numbering of the calendar classes: 1 is January.
 */
public abstract class MonthOfYear {
    private static final String[] NAMES3 = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /**
     * The three-letter English name, as used in HTTP dates.
     */
    public static String getName3(int month) {
        return NAMES3[month - 1];
    }
}
