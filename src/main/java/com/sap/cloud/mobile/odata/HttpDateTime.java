/*
 * Holds a calendar date, a time of day and a zone offset in minutes, reads them from the three
 * HTTP date forms (RFC 1123, RFC 850 and asctime), and writes them back in RFC 1123 form. of,
 * ofGlobal and parse all build their result through of, which range-checks every field and hands
 * the values to create. parse reads the text with a DateTimeParser and picks the form by the
 * length of the weekday name and the character after it. It then checks that the named weekday
 * matches the date. toGlobal carries the offset over to GlobalDateTime.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.StringFunction;

public class HttpDateTime {
    private int _year = 0;
    private byte _month = 0;
    private byte _day = 0;
    private byte _hour = 0;
    private byte _minute = 0;
    private byte _second = 0;
    /**
     * Signed offset from GMT in minutes, positive for a '+' zone; only parse sets it, so values
     * from of and ofGlobal keep 0.
     */
    private short _offset = 0;

    private HttpDateTime() {
    }

    public int getDay() {
        return this._day;
    }

    public int getDayOfWeek() {
        // The result is compared in parse with parseWeekday's numbering, 1 for Monday to 7 for
        // Sunday, so both must use the same scale.
        return (int) (((DateNumber.fromFields(this._year, this._month, this._day) + 2) % 7) + 1);
    }

    public int getDayOfYear() {
        // Counts the days since 1 January of the same year and adds one, so 1 January gives 1 and
        // 1 February gives 31 + 1 = 32.
        return (int) ((DateNumber.fromFields(this._year, this._month, this._day) - DateNumber.fromFields(this._year, (byte) 1, (byte) 1)) + 1);
    }

    public int getHour() {
        return this._hour;
    }

    public int getMinute() {
        return this._minute;
    }

    public int getMonth() {
        return this._month;
    }

    public int getSecond() {
        return this._second;
    }

    public int getYear() {
        return this._year;
    }

    public static HttpDateTime of(int year, int month, int day, int hour, int minute, int second) {
        Assert.isTrue(year >= 0 && year <= 9999, "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/HttpDateTime.xs:96:9");
        Assert.isTrue(month >= 1 && month <= 12, "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/HttpDateTime.xs:97:9");
        // The upper bound depends on both month and year through DateNumber.daysInMonth, so 30
        // February fails here.
        Assert.isTrue(day >= 1 && day <= DateNumber.daysInMonth(year, month), "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/HttpDateTime.xs:98:9");
        Assert.isTrue(hour >= 0 && hour <= 23, "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/HttpDateTime.xs:99:9");
        Assert.isTrue(minute >= 0 && minute <= 59, "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/HttpDateTime.xs:100:9");
        // Second 60 is rejected here, which is why parse clamps a leap second to 59 before
        // calling.
        Assert.isTrue(second >= 0 && second <= 59, "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/HttpDateTime.xs:101:9");
        // create takes the year last, unlike of.
        return create((byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second, year);
    }

    public static HttpDateTime ofGlobal(GlobalDateTime global) {
        // The result's offset stays 0 because of has no offset parameter.
        return of(global.getYear(), global.getMonth(), global.getDay(), global.getHour(), global.getMinute(), global.getSecond());
    }

    public static HttpDateTime parse(String text) {
        return parse(text, false);
    }

    /**
     * Returns null instead of throwing for any text it cannot read, including range failures
     * raised as RuntimeException; strict accepts only RFC 1123 with seconds, a two-digit day and a
     * literal GMT.
     */
    public static HttpDateTime parse(String text, boolean strict) {
        try {
            DateTimeParser parser = DateTimeParser.getInstance("HttpDateTime", text);
            String dayOfWeekName = parser.nextWord();
            int dayOfWeek = parseWeekday(dayOfWeekName);
            if (dayOfWeek == 0) {
                return null;
            }
            int day = 0;
            byte month = 0;
            int year = 0;
            int hour = 0;
            int minute = 0;
            int second = 0;
            short zoneOffset = 0;
            // A weekday of at most three letters means RFC 1123 ("Sun, 06 Nov 1994 08:49:37 GMT")
            // when a comma follows, or asctime ("Sun Nov  6 08:49:37 1994") otherwise; a full name
            // means RFC 850 ("Sunday, 06-Nov-94 08:49:37 GMT").
            if (dayOfWeekName.length() <= 3) {
                // When the comma matches it is consumed, so the next check reads the space after
                // it.
                if (parser.lookingAt(',')) {
                    // RFC 1123 format; a numeric zone offset is accepted when not strict
                    parser.assertNext(' ');
                    // Lenient mode also takes a one-digit day, such as "6 Nov".
                    day = parser.nextNumber(strict ? 2 : 1, 2, 1, 31);
                    parser.assertNext(' ');
                    month = (byte) parseMonth(parser.nextWord());
                    parser.assertNext(' ');
                    year = parser.nextNumber(4, 4, 0, 9999);
                    parser.assertNext(' ');
                    hour = parser.nextNumber(2, 2, 0, 23);
                    parser.assertNext(':');
                    minute = parser.nextNumber(2, 2, 0, 59);
                    if (strict) {
                        parser.assertNext(':');
                        second = parser.nextNumber(2, 2, 0, 60);
                    } else {
                        // Lenient mode lets the seconds be left out, giving 0, as in "08:49 GMT".
                        second = !parser.lookingAt(':') ? 0 : parser.nextNumber(2, 2, 0, 60);
                    }
                    parser.assertNext(' ');
                    // In strict mode no sign is looked for, so only GMT can follow.
                    int zoneSign = !strict ? parser.lookingAt('+') ? 1 : parser.lookingAt('-') ? -1 : 0 : 0;
                    if (zoneSign != 0) {
                        // The four digits read as hhmm: "+0530" gives 530, so zoneHour 5 and
                        // zoneMinute 30, an offset of 5 * 60 + 30 = 330 minutes.
                        int zoneHourMinute = parser.nextNumber(4, 4, 0, 1400);
                        int zoneHour = zoneHourMinute / 100;
                        int zoneMinute = zoneHourMinute % 100;
                        // A number such as 1260 passes the 0..1400 bound but has 60 minutes, so it
                        // is rejected here.
                        if (zoneMinute > 59) {
                            return null;
                        }
                        zoneOffset = (short) (zoneSign * ((zoneHour * 60) + zoneMinute));
                        // Limits the offset to 14 hours either way; "+1400" gives exactly 840 and
                        // passes.
                        if (zoneOffset < -840 || zoneOffset > 840) {
                            return null;
                        }
                    } else {
                        parser.assertWord("GMT");
                    }
                } else if (!strict) {
                    // asctime format
                    parser.assertNext(' ');
                    month = (byte) parseMonth(parser.nextWord());
                    parser.assertNext(' ');
                    // asctime pads a one-digit day with a second space ("Nov  6"); when that space
                    // is present exactly one digit from 1 to 9 follows, otherwise two digits.
                    day = parser.lookingAt(' ') ? parser.nextNumber(1, 1, 1, 9) : parser.nextNumber(2, 2, 1, 31);
                    parser.assertNext(' ');
                    hour = parser.nextNumber(2, 2, 0, 23);
                    parser.assertNext(':');
                    minute = parser.nextNumber(2, 2, 0, 59);
                    parser.assertNext(':');
                    second = parser.nextNumber(2, 2, 0, 60);
                    parser.assertNext(' ');
                    year = parser.nextNumber(4, 4, 0, 9999);
                } else {
                    return null;
                }
            } else if (!strict) {
                // RFC 850 format with a two-digit year
                parser.assertNext(',');
                parser.optionalSpace();
                day = parser.nextNumber(2, 2, 1, 31);
                parser.assertNext('-');
                month = (byte) parseMonth(parser.nextWord());
                parser.assertNext('-');
                // The two-digit year is always put in 2000-2099: "94" becomes 2094, and the
                // weekday check below is then made against that year.
                year = parser.nextNumber(2, 2, 0, 99) + 2000;
                parser.assertNext(' ');
                hour = parser.nextNumber(2, 2, 0, 23);
                parser.assertNext(':');
                minute = parser.nextNumber(2, 2, 0, 59);
                parser.assertNext(':');
                second = parser.nextNumber(2, 2, 0, 60);
                parser.assertNext(' ');
                parser.assertWord("GMT");
            } else {
                return null;
            }
            parser.assertDone();
            // parseMonth returns 0 for an unknown name instead of failing, so that case is caught
            // here once parsing is done.
            if (month == 0) {
                return null;
            }
            // A leap second 60 is stored as 59, since of allows at most 59.
            HttpDateTime r = of(year, month, day, hour, minute, second == 60 ? (byte) 59 : (byte) second);
            // Set after of, which has no offset parameter.
            r._offset = zoneOffset;
            // The named weekday must agree with the date; text naming a different weekday than the
            // date computes to returns null.
            if (r.getDayOfWeek() != dayOfWeek) {
                return null;
            }
            return r;
        } catch (RuntimeException ex) {
            // Parser and range failures end here: the error goes to Ignore.valueOf_error and the
            // caller gets null.
            Ignore.valueOf_error(ex);
            return null;
        }
    }

    /**
     * Matches only the exact, case-sensitive three-letter English abbreviations; anything else,
     * such as "jan" or "January", gives 0.
     */
    private static int parseMonth(String name) {
        switch (name) {
            case "Jan":
                return 1;
            case "Feb":
                return 2;
            case "Mar":
                return 3;
            case "Apr":
                return 4;
            case "May":
                return 5;
            case "Jun":
                return 6;
            case "Jul":
                return 7;
            case "Aug":
                return 8;
            case "Sep":
                return 9;
            case "Oct":
                return 10;
            case "Nov":
                return 11;
            case "Dec":
                return 12;
            default:
                return 0;
        }
    }

    /**
     * Accepts both the abbreviation and the full name, case-sensitive, numbered 1 for Monday to 7
     * for Sunday; anything else gives 0, which makes parse return null.
     */
    private static int parseWeekday(String name) {
        switch (name) {
            case "Mon":
            case "Monday":
                return 1;
            case "Tue":
            case "Tuesday":
                return 2;
            case "Wed":
            case "Wednesday":
                return 3;
            case "Thu":
            case "Thursday":
                return 4;
            case "Fri":
            case "Friday":
                return 5;
            case "Sat":
            case "Saturday":
                return 6;
            case "Sun":
            case "Sunday":
                return 7;
            default:
                return 0;
        }
    }

    public GlobalDateTime toGlobal() {
        // Passes the stored offset in minutes to zone before normalize; values built by of or
        // ofGlobal pass 0.
        return GlobalDateTime.of(getYear(), getMonth(), getDay(), getHour(), getMinute(), getSecond()).zone(this._offset).normalize();
    }

    @Override
    public String toString() {
        // Always writes the RFC 1123 form ending in " GMT", with two-digit day and time fields and
        // a four-digit year, for example "Sun, 06 Nov 1994 08:49:37 GMT"; the stored offset is not
        // written.
        return CharBuffer.join2(CharBuffer.join7(DayOfWeek.getName3(getDayOfWeek()), ", ", toString02(getDay()), " ", MonthOfYear.getName3(getMonth()), " ", toString04(getYear())), CharBuffer.join7(" ", toString02(getHour()), ":", toString02(getMinute()), ":", toString02(getSecond()), " GMT"));
    }

    private String toString02(int number) {
        return StringFunction.padLeft(IntFunction.toString(number), 2, "0");
    }

    private String toString04(int number) {
        // Pads to four digits, so year 5 becomes "0005".
        return StringFunction.padLeft(IntFunction.toString(number), 4, "0");
    }

    private static HttpDateTime create(byte month2, byte day2, byte hour2, byte minute2, byte second2, int year2) {
        HttpDateTime result = new HttpDateTime();
        result._month = month2;
        result._day = day2;
        result._hour = hour2;
        result._minute = minute2;
        result._second = second2;
        result._year = year2;
        return result;
    }
}
