/* Stand-in for the chart library's LargeValueFormatter: 1.2k, 3.4m, 5b, 6t. */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class LargeValueFormatter extends ValueFormatter {
    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};
    private final DecimalFormat mFormat = new DecimalFormat("###E00");
    private String mText = "";

    public LargeValueFormatter() {
    }

    public LargeValueFormatter(String appendix) {
        mText = appendix;
    }

    public void setAppendix(String appendix) {
        mText = appendix;
    }

    @Override
    public String getFormattedValue(float value) {
        return makePretty(value) + mText;
    }

    private String makePretty(double number) {
        double abs = Math.abs(number);
        int group = 0;
        while (abs >= 1000 && group < SUFFIX.length - 1) {
            abs /= 1000;
            group++;
        }
        double shown = Math.signum(number) * abs;
        // The chart library formats with mFormat in engineering notation and trims to five
        // characters (1234 gives 1.23k); this stub keeps one decimal (1.2k).
        String text = new DecimalFormat(abs >= 100 ? "0" : "0.#").format(shown);
        return text + SUFFIX[group];
    }
}
