/*
 * Represents a calendar date as year, month and day, with no time of day. Construction goes
 * through of, which asserts each field's range, while parse and literal read text, and from and
 * toJavaTime convert to and from java.time.LocalDate. Ordering, differences and day arithmetic
 * turn the fields into a DateNumber day count; month and year arithmetic work on the fields
 * directly and clamp the day to the target month's length. Only the constructor and _new1 assign
 * the fields, so no method changes an instance after it is built.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntMath;
import com.sap.cloud.mobile.odata.core.PearsonHashing;

import java.util.GregorianCalendar;

public class LocalDate extends DataValue {

    static final LocalDate DEFAULT_LOCAL_DATE = LocalDate.of(2000, 1, 1);

    /**
     * The fields are passed through of, so the range asserts apply to the converted value as well.
     */
    public static final LocalDate from(java.time.LocalDate temporal) {
        return LocalDate.of(temporal.getYear(), temporal.getMonthValue(), temporal.getDayOfMonth());
    }

    public final java.time.LocalDate toJavaTime() {
        return java.time.LocalDate.of(this.getYear(), this.getMonth(), this.getDay());
    }

    /**
     * Month and day fit in a byte because of limits them to 1-12 and 1-31; the year stays within
     * plus or minus 999999999.
     */
    private int _year;
    private byte _month;
    private byte _day;

    public static final LocalDate castOptional(DataValue value) {
        return Any_asNullable_data_LocalDate.cast(value);
    }

    public static final LocalDate castRequired(DataValue value) {
        return Any_as_data_LocalDate.cast(value);
    }

    public static final int compare(LocalDate left, LocalDate right) {
        return left.compareTo(right);
    }

    /**
     * The sign of the whole-day difference is reduced to -1, 0 or 1, so the order follows the
     * calendar date.
     */
    public int compareTo(LocalDate value) {
        double m = this.minus(value);
        return (m < 0.0) ? -1 : (m == 0.0) ? 0 : 1;
    }

    /**
     * Two nulls count as equal, and exactly one null counts as unequal; otherwise the dates are
     * compared.
     */
    public static final boolean equal(LocalDate left, LocalDate right) {
        if (left == null || right == null)
            return left == null == (right == null);
        else
            return left.compareTo(right) == 0;
    }

    @Override
    public boolean equals(Object value) {
        if (value instanceof LocalDate) {
            LocalDate x = (LocalDate)value;
            return this.compareTo(x) == 0;
        }
        else
            return false;
    }

    @Override
    public DataType getDataType() {
        return BasicType.LOCAL_DATE;
    }

    public int getDay() {
        return this._day;
    }

    public int getDayOfWeek() {
        // The formula maps consecutive day numbers onto 1 to 7 in sequence, wrapping from 7 back
        // to 1; weekStart and weekEnd rely on that 1 to 7 range.
        long t = DateNumber.fromFields(this._year, this._month, this._day);
        return (int)((t + 2L) % 7L) + 1;
    }

    public int getDayOfYear() {
        // Counts days since January 1 of the same year, plus one: January 1 gives 1, and February
        // 1 gives 32.
        long t = DateNumber.fromFields(this._year, this._month, this._day);
        return (int)(t - DateNumber.fromFields(this._year, 1, 1)) + 1;
    }

    public int getMonth() {
        return this._month;
    }

    public int getYear() {
        return this._year;
    }

    public final boolean greaterEqual(LocalDate value) {
        return this.compareTo(value) >= 0;
    }

    public final boolean greaterThan(LocalDate value) {
        return this.compareTo(value) > 0;
    }

    @Override
    public int hashCode() {
        // Equal dates have equal fields and so the same string, which keeps the hash consistent
        // with equals.
        String str = this.toString();
        return PearsonHashing.hashString(str);
    }

    public final boolean lessEqual(LocalDate value) {
        return this.compareTo(value) <= 0;
    }

    public final boolean lessThan(LocalDate value) {
        return this.compareTo(value) < 0;
    }

    public static final LocalDate literal(String value) {
        LocalDate temp = LocalDate.parse(value);
        // Unlike parse, failure is reported by throwing LiteralValueException instead of by
        // returning null.
        if (temp == null) {
            throw LiteralValueException.withTextAndType(value, BasicType.LOCAL_DATE);
        }
        return temp;
    }

    public double minus(LocalDate value) {
        // Gives the day difference as a double, for example 2000-01-31 minus 2000-01-01 gives
        // 30.0.
        return (double)DateNumber.fromFields(this._year, this._month, this._day) - (double)DateNumber.fromFields(value._year, value._month, value._day);
    }

    public LocalDate monthEnd() {
        int y = this.getYear();
        int m = this.getMonth();
        // daysInMonth supplies the last day, so the result follows the length of this month in
        // this year.
        return LocalDate.of(y, m, DateNumber.daysInMonth(y, m));
    }

    public LocalDate monthStart() {
        return LocalDate.of(this.getYear(), this.getMonth(), 1);
    }

    public final boolean notEqual(LocalDate value) {
        return this.compareTo(value) != 0;
    }

    public static final LocalDate now() {
        GregorianCalendar gc = LocalDateTime.gc();
        // Calendar field 1 is the year, 2 the zero-based month (hence the plus one) and 5 the day
        // of the month.
        gc.setTimeInMillis(System.currentTimeMillis());
        int y = gc.get(1);
        int m = gc.get(2);
        return LocalDate.of(y, m + 1, gc.get(5));
    }

    public static final LocalDate of(int year, int month, int day) {
        // Checks are made in order: year range, then month, then a day bounded by that month's
        // length, so 2021-02-30 fails the third check.
        Assert.isTrue(year >= -999999999 && year <= 999999999, "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/LocalDate.xs:159:9");
        Assert.isTrue(month >= 1 && month <= 12, "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/LocalDate.xs:160:9");
        Assert.isTrue(day >= 1 && day <= DateNumber.daysInMonth(year, month), "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/LocalDate.xs:161:9");
        return LocalDate._new1((byte)month, (byte)day, year);
    }

    public static final LocalDate parse(String text) {
        try {
            DateTimeParser stream = DateTimeParser.getInstance("LocalDate", text);
            // An optional leading minus sign negates the year; the year takes 4 to 9 digits, the
            // month and day exactly 2, and the day's upper bound depends on the year and month
            // already read.
            int sign = stream.lookingAt('-') ? -1 : 1;
            int year = stream.nextNumber(4, 9, 0, 999999999) * sign;
            stream.assertNext('-');
            int month = stream.nextNumber(2, 2, 1, 12);
            stream.assertNext('-');
            int day = stream.nextNumber(2, 2, 1, DateNumber.daysInMonth(year, month));
            // Trailing text is rejected here; any RuntimeException from the steps above makes
            // parse return null instead of throwing.
            stream.assertDone();
            return LocalDate.of(year, month, day);
        } catch (RuntimeException e) {
            Ignore.valueOf_error(e);
        }
        return null;
    }

    public LocalDate plusDays(int days) {
        // Zero days returns this same instance; otherwise the day count is shifted, so month and
        // year boundaries are crossed naturally.
        if (days == 0)
            return this;
        return DateNumber.toLocalDate(DateNumber.fromFields(this._year, this._month, this._day) + (long)days);
    }

    public LocalDate plusMonths(int months) {
        if (months == 0)
            return this;
        int y;
        int m;
        // The absolute month count is split into whole years and leftover months, and one year is
        // borrowed when the month drops to zero or below: 2021-03-15 minus 5 months gives
        // 2020-10-15.
        if (months < 0) {
            months = -months;
            y = this._year - months / 12;
            m = this._month - months % 12;
            if (m <= 0) {
                y -= 1;
                m += 12;
            }
        }
        else {
            y = this._year + months / 12;
            m = this._month + months % 12;
            // One year is carried when the month passes 12: 2021-11-10 plus 3 months gives
            // 2022-02-10.
            if (m > 12) {
                y += 1;
                m -= 12;
            }
        }
        // The day is clamped to the target month's length, so 2021-01-31 plus 1 month gives
        // 2021-02-28.
        return LocalDate.of(y, m, IntMath.min(this._day, DateNumber.daysInMonth(y, m)));
    }

    public LocalDate plusWeeks(int weeks) {
        return this.plusDays(weeks * 7);
    }

    public LocalDate plusYears(int years) {
        if (years == 0)
            return this;
        int y = this._year + years;
        int m = this._month;
        // Clamping makes 2024-02-29 plus one year give 2025-02-28.
        return LocalDate.of(y, m, IntMath.min(this._day, DateNumber.daysInMonth(y, m)));
    }

    /**
     * These static comparisons call compareTo on left directly, so both arguments must be
     * non-null.
     */
    public final static boolean static_greaterEqual(LocalDate left, LocalDate right) {
        return left.compareTo(right) >= 0;
    }

    public final static boolean static_greaterThan(LocalDate left, LocalDate right) {
        return left.compareTo(right) > 0;
    }

    public final static boolean static_lessEqual(LocalDate left, LocalDate right) {
        return left.compareTo(right) <= 0;
    }

    public final static boolean static_lessThan(LocalDate left, LocalDate right) {
        return left.compareTo(right) < 0;
    }

    public final static boolean static_notEqual(LocalDate left, LocalDate right) {
        // Null handling matches equal: one null is unequal, and two nulls are not.
        if (left == null || right == null)
            return left == null != (right == null);
        else
            return left.compareTo(right) != 0;
    }

    @Override
    public String toString() {
        CharBuffer buffer = new CharBuffer(10);
        DateTimeFormat.dateAppend(buffer, this._year, this._month, this._day);
        return buffer.toString();
    }

    public LocalDate weekEnd() {
        return this.weekEnd(7);
    }

    public LocalDate weekEnd(int weekEnd) {
        Assert.isTrue(weekEnd >= 1 && weekEnd <= 7, "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/LocalDate.xs:559:9");
        // Moves forward by 0 to 6 days to reach the given day of the week, for example day 3 with
        // weekEnd 7 gives diff 4, so four days ahead; a date already on that day is returned
        // unchanged.
        int diff = weekEnd - this.getDayOfWeek();
        return this.plusDays((diff < 0) ? (diff + 7) : diff);
    }

    public LocalDate weekStart() {
        return this.weekStart(1);
    }

    public LocalDate weekStart(int weekStart) {
        Assert.isTrue(weekStart >= 1 && weekStart <= 7, "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/LocalDate.xs:547:9");
        // Moves back by 0 to 6 days, for example day 2 with weekStart 5 gives diff -3, adjusted to
        // 4, so four days back.
        int diff = this.getDayOfWeek() - weekStart;
        return this.plusDays(-((diff < 0) ? (diff + 7) : diff));
    }

    public LocalDate yearEnd() {
        return LocalDate.of(this._year, 12, 31);
    }

    public LocalDate yearStart() {
        return LocalDate.of(this._year, 1, 1);
    }

    /**
     * Fields are stored without the range checks that of performs, so callers must pass values
     * already validated.
     */
    private static final LocalDate _new1(byte month, byte day, int year) {
        LocalDate _ret = new LocalDate();
        _ret._month = month;
        _ret._day = day;
        _ret._year = year;
        return _ret;
    }

    /**
     * The zero fields are not a valid date and are replaced by _new1 before the instance is
     * returned.
     */
    private LocalDate() {
        this._year = 0;
        this._month = 0;
        this._day = 0;
    }

    // Instances are immutable, so no copy is needed.
    @Override
    public DataValue copyMutable() {
        return this;
    }

}
