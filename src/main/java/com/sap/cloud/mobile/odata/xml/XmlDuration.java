/*
 * Parses and prints xs:duration text through one regular expression, whose groups fill eight
 * fields: the sign, years, months, days, hours, minutes, seconds and nanoseconds. parse returns
 * null instead of throwing on bad text. toTime turns a duration shorter than a day into a time of
 * day, and toString rebuilds the text and leaves out zero parts.
 */
package com.sap.cloud.mobile.odata.xml;

import com.sap.cloud.mobile.odata.LocalTime;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An xs:duration value, e.g. "P1DT2H30M" or "-PT13H20M5.5S".
 */
public class XmlDuration {
    /**
     * Group 1 is the sign, groups 2 to 4 are the date parts, groups 5 to 7 are the time parts, and
     * group 8 holds one to nine fraction digits.
     */
    private static final Pattern FORMAT = Pattern.compile(
        "(-)?P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)(?:\\.(\\d{1,9}))?S)?)?");

    private boolean negative;
    private int years;
    private int months;
    private int days;
    private int hours;
    private int minutes;
    private int seconds;
    private int nanos;

    private XmlDuration() {
    }

    /**
     * Parses an xs:duration, or returns null if the text is not one.
     */
    public static XmlDuration parse(String text) {
        Matcher m = FORMAT.matcher(text);
        // Every part of the pattern is optional, so these checks reject a bare "P" or "-P" and a
        // "T" with nothing after it, as in "P1DT".
        if (!m.matches() || text.endsWith("T") || text.equals("P") || text.equals("-P")) {
            return null;
        }
        XmlDuration d = new XmlDuration();
        try {
            d.negative = m.group(1) != null;
            d.years = number(m.group(2));
            d.months = number(m.group(3));
            d.days = number(m.group(4));
            d.hours = number(m.group(5));
            d.minutes = number(m.group(6));
            d.seconds = number(m.group(7));
            String fraction = m.group(8);
            if (fraction != null) {
                // The fraction is padded to nine digits, so "5" becomes 500000000 nanoseconds and
                // "123" becomes 123000000.
                d.nanos = Integer.parseInt((fraction + "000000000").substring(0, 9));
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return d;
    }

    private static int number(String digits) {
        return digits == null ? 0 : Integer.parseInt(digits);
    }

    /**
     * Returns the duration as a time of day (duration since midnight), or null if it is negative,
     * has years, months or days, or reaches 24 hours.
     */
    public LocalTime toTime() {
        if (negative || years != 0 || months != 0 || days != 0) {
            return null;
        }
        // The sum uses long so that large fields cannot overflow. For example, PT90M gives 5400
        // seconds, which is 01:30:00, while PT25H gives 90000 seconds and returns null.
        long total = (long) hours * 3600 + (long) minutes * 60 + seconds;
        if (total >= 24 * 3600) {
            return null;
        }
        return LocalTime.of((int) (total / 3600), (int) (total / 60 % 60), (int) (total % 60), nanos);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(negative ? "-P" : "P");
        if (years != 0) sb.append(years).append('Y');
        if (months != 0) sb.append(months).append('M');
        if (days != 0) sb.append(days).append('D');
        if (hours != 0 || minutes != 0 || seconds != 0 || nanos != 0) {
            sb.append('T');
            if (hours != 0) sb.append(hours).append('H');
            if (minutes != 0) sb.append(minutes).append('M');
            if (seconds != 0 || nanos != 0) {
                sb.append(seconds);
                if (nanos != 0) {
                    // The value is padded to nine digits and then trailing zeros are stripped, so
                    // 500000000 nanos prints as ".5".
                    String f = String.format("%09d", nanos).replaceAll("0+$", "");
                    sb.append('.').append(f);
                }
                sb.append('S');
            }
        } else if (years == 0 && months == 0 && days == 0) {
            sb.append("T0S");
        }
        return sb.toString();
    }
}
