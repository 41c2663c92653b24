/* Stand-in for the chart library's ColorTemplate: the colour value meaning "no colour". */
package com.github.mikephil.charting.utils;

public final class ColorTemplate {
    public static final int COLOR_NONE = 0x00112233;
    public static final int COLOR_SKIP = 0x00112234;

    private ColorTemplate() {
    }
}
