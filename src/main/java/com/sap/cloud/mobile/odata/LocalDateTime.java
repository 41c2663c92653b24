package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntMath;
import com.sap.cloud.mobile.odata.core.PearsonHashing;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * LocalDateTime represents a year, month, day, hour, minute, second date and time. This class approximates java.time.LocalDateTime.
 */
public class LocalDateTime extends DataValue
{
    /**
     * Instances are created only through _new1. Every public factory reaches it through of(),
     * which validates the fields. Since no method changes a field after construction, values are
     * immutable.
     */
    private LocalDateTime() {
    }


    public static LocalDateTime castOptional(final DataValue value) {
        return Any_asNullable_data_LocalDateTime.cast(value);
    }


    public static LocalDateTime castRequired(final DataValue value) {
        return Any_as_data_LocalDateTime.cast(value);
    }


    /**
     * Returns a standard comparator integer result for this LocalDateTime value and another LocalDateTime value.
     *
     * @param left LocalDateTime value to be compared.
     * @param right LocalDateTime value to be compared.
     * @return an int less than, equal to or greater than zero if this date time
     * is less than, equal to, or greater than another date time.
     */
    public static int compare(LocalDateTime left, LocalDateTime right) {
        return left.compareTo(right);
    }


    /**
     * Returns a standard comparator integer result for this LocalDateTime value and another LocalDateTime value.
     *
     * @param dateTime LocalDateTime value to be compared.
     * @return an int less than, equal to or greater than zero if this date time
     * is less than, equal to, or greater than another date time.
     */
    public int compareTo(final LocalDateTime dateTime) {
        // Both sides are converted to whole seconds as longs before dividing, so the day and
        // second parts are exact. The nano difference is added separately. For example, one second
        // apart gives 1/86400, about 1.157e-5. One nanosecond apart gives 1/8.64E13, about
        // 1.157e-14.
        final double val = minus(dateTime);
        return val < 0.0 ? -1 : val == 0.0 ? 0 : 1;
    }


    /**
     * Evaluates if a LocalDateTime value is equal to another LocalDateTime value. A null value is equal only to another null value; otherwise
     * null values are not equal.
     *
     * @param left LocalDateTime value to be compared.
     * @param right LocalDateTime value to be compared.
     * @return true if the date times are the same date and time.
     */
    public static boolean equal(LocalDateTime left, LocalDateTime right) {
        // Two nulls are equal, and a single null is unequal to anything. Only two non-null values
        // are compared.
        return left != null && right != null ? left.compareTo(right) == 0 : (left == null) == (right == null);
    }


    /**
     * Evaluates if this Object is an instance of LocalDateTime and has the same value as this LocalDateTime.
     *
     * @param obj the Object to compare this LocalDateTime with.
     * @return true if the given Object is an instance of LocalDateTime and is equal to this LocalDateTime;
     * false if obj is not an instance of LocalDateTime or is not equal to this LocalDateTime.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof LocalDateTime && compareTo((LocalDateTime)obj) == 0;
    }


    /**
     * Returns the BasicType of a value.
     */
    @Override
    public DataType getDataType() {
        return BasicType.LOCAL_DATE_TIME;
    }


    /**
     * Gets the local date portion of this LocalDateTime.
     * @return the date.
     */
    public LocalDate getDate() {
        return LocalDate.of(_year, _month, _day);
    }


    /**
     * Gets the day-of-month of this LocalDateTime.
     * @return value 1-31.
     */
    public int getDay() {
        return _day;
    }


    /**
     * Gets the day-of-week as an integer, 1 (SUNDAY) through 7 (SATURDAY).
     * @return value 1-7.
     */
    public int getDayOfWeek() {
        // The +2 shifts the DateNumber day count so that the result follows the documented 1
        // (SUNDAY) to 7 (SATURDAY) numbering.
        return (int)((DateNumber.fromFields(_year, _month, _day) + 2L) % 7L) + 1;
    }


    /**
     * Gets the day-of-year as an integer, January 1 has day-of-year 1, January 2 day-of-year 2 and so on.
     * @return value 1-366.
     */
    public int getDayOfYear() {
        // For January 1 the difference is 0, giving 1. For March 1 in a leap year it is 60, giving
        // 61.
        return (int)(DateNumber.fromFields(_year, _month, _day) - DateNumber.fromFields(_year, 1, 1)) + 1;
    }


    /**
     * Gets the hour portion of this LocalDateTime.
     * @return value 0-23.
     */
    public int getHour() {
        return _hour;
    }

    /**
     * Gets the minute portion of this LocalDateTime.
     * @return value 0-59.
     */
    public int getMinute() {
        return _minute;
    }


    /**
     * Gets the month portion of this LocalDateTime.
     * @return value 1-12.
     */
    public int getMonth() {
        return _month;
    }


    /**
     * Gets the nano second-of-second within this LocalDateTime, which is supported to nano resolution.
     * @return value 0-999,999,999.
     */
    public int getNano() {
        return _nano;
    }


    /**
     * Gets the second portion of this LocalDateTime.
     * @return value 0-59.
     */
    public int getSecond() {
        return _second;
    }


    /**
     * Gets the time portion of this LocalDateTime.
     * @return the time.
     */
    public LocalTime getTime() {
        return LocalTime.of(_hour, _minute, _second, _nano);
    }


    /**
     * Gets the year portion of this LocalDateTime.
     * @return the year.
     */
    public int getYear() {
        return _year;
    }


    /**
     * Returns if this LocalDateTime value is greater than or equal to another LocalDateTime value.
     *
     * @param dateTime LocalDateTime value to be compared.
     * @return true if this date time is greater than or equal to and other date time.
     */
    public boolean greaterEqual(final LocalDateTime dateTime) {
        return compareTo(dateTime) >= 0;
    }


    /**
     * Returns if this LocalDateTime value is greater than another LocalDateTime value.
     *
     * @param dateTime LocalDateTime value to be compared.
     * @return true if this date time is greater than and other date time.
     */
    public boolean greaterThan(final LocalDateTime dateTime) {
        return compareTo(dateTime) > 0;
    }


    /**
     * Computes a hash code for this LocalDateTime.
     * @return the hash code.
     */
    @Override
    public int hashCode() {
        // The hash is taken from toString, which depends only on the fields. Values that compare
        // equal therefore produce equal strings and equal hashes.
        return PearsonHashing.hashString(toString());
    }


    /**
     * Returns if this LocalDateTime value is less than or equal to another LocalDateTime value.
     *
     * @param dateTime LocalDateTime value to be compared.
     * @return true if this date time is less than or equal to and other date time.
     */
    public boolean lessEqual(final LocalDateTime dateTime) {
        return compareTo(dateTime) <= 0;
    }


    /**
     * Returns if this LocalDateTime value is less than another LocalDateTime value.
     *
     * @param dateTime LocalDateTime value to be compared.
     * @return true if this date time is less than another date time.
     */
    public boolean lessThan(final LocalDateTime dateTime) {
        return compareTo(dateTime) < 0;
    }


    /**
     * Creates a LocalDateTime value from a literal representation in the form "YYYY-MM-DD'T'hh:mm[:ss[.s+]]".
     *
     * @param value the string literal of the for the local date and time.
     * @return the LocalDateTime value.
     */
    public static LocalDateTime literal(final String value) {
        final LocalDateTime result = parse(value);
        if (result == null) {
            throw LiteralValueException.withTextAndType(value, BasicType.LOCAL_DATE_TIME);
        }
        return result;
    }


    /**
     * Returns the number of milliseconds that separate two LocalDateTime instances.
     *
     * @param from the starting LocalDateTime instance.
     * @param to the ending LocalDateTime instance.
     * @return the number of milliseconds from from to to, negative if to < from.
     */
    public static long millisBetween(final LocalDateTime from, final LocalDateTime to) {
        // Each side becomes days times 86,400,000 plus the millisecond time of day. For example,
        // 2000-01-01T00:00 to 2000-01-02T00:00:01 gives 86,401,000. Swapping the arguments gives
        // -86,401,000.
        final long fromDays = DateNumber.fromFields(from._year, from._month, from._day);
        final long fromMillis = fromDays * 86400000L + TimeNumber.getMillis(from._hour, from._minute, from._second, from._nano, 0);
        final long toDays = DateNumber.fromFields(to._year, to._month, to._day);
        final long toMillis = toDays * 86400000L + TimeNumber.getMillis(to._hour, to._minute, to._second, to._nano, 0);
        return toMillis - fromMillis;
    }


    /**
     * Subtracts another LocalDateTime value from this LocalDateTime value.
     *
     * @param dateTime LocalDateTime value to be subtracted.
     * @return this - dateTime in fractional day.
     */
    public double minus(final LocalDateTime dateTime) {
        // Gives the result in fractional days. For example, 12:00 minus 00:00 on the same date
        // gives 0.5, and the reverse gives -0.5.
        final long fromSeconds = DateNumber.fromFields(_year, _month, _day) * 86400L + TimeNumber.getSeconds(_hour, _minute, _second, 0);
        final long toSeconds = DateNumber.fromFields(dateTime.getYear(), dateTime.getMonth(), dateTime.getDay()) * 86400L + TimeNumber.getSeconds(dateTime.getHour(), dateTime.getMinute(), dateTime.getSecond(), 0);
        return (fromSeconds - toSeconds) / 86400.0 + (getNano() - dateTime.getNano()) / 8.64E13;
    }


    /**
     * Returns if this LocalDateTime value is not equal to another LocalDateTime value.
     *
     * @param dateTime LocalDateTime value to be compared.
     * @return true if this is not equal and other date time.
     */
    public boolean notEqual(final LocalDateTime dateTime) {
        return compareTo(dateTime) != 0;
    }


    /**
     * Return a LocalDateTime value corresponding to the current point in time.
     *
     * @return the current system time.
     */
    public static LocalDateTime now() {
        return ofMillis(System.currentTimeMillis());
    }


    /**
     * Return a LocalDateTime value corresponding to a date and time specified by its fields.
     *
     * @param year  the year, in the range -999,999,999 to 999,999,999.
     * @param month the month of the year, a number in the range 1 to 12, such that 1 represents january.
     * @param day   the day of the month, a number in the range 1 to 31.
     * @param hour  the hour of the day, a number in the range 0 to 23.
     * @param minute the minute of the hour, a number in the range 0 to 59.
     * @param second the second of the minute, a number in the range 0 to 59.
     * @return a LocalDateTime value with the specified fields.
     */
    public static LocalDateTime of(final int year, final int month, final int day,
                                   final int hour, final int minute, final int second) {
        return of(year, month, day, hour, minute, second, 0);
    }


    /**
     * Return a LocalDateTime value corresponding to a date and time specified by its fields.
     *
     * @param year  the year, in the range -999,999,999 to 999,999,999.
     * @param month the month of the year, a number in the range 1 to 12, such that 1 represents january.
     * @param day   the day of the month, a number in the range 1 to 31.
     * @param hour  the hour of the day, a number in the range 0 to 23.
     * @param minute the minute of the hour, a number in the range 0 to 59.
     * @param second the second of the minute, a number in the range 0 to 59.
     * @param nano the fraction part of the second, a number in the range 0 to 999,999,999.
     * @return a LocalDateTime value with the specified fields.
     */
    public static LocalDateTime of(final int year, final int month, final int day,
                                   final int hour, final int minute, final int second, final int nano) {
        // The day is checked against daysInMonth for the given year and month. February 30, or
        // February 29 in a non-leap year, fails here. Month, day, hour, minute and second all fit
        // in a byte once these checks pass.
        Assert.isTrue(year >= -999999999 && year <= 999999999,
                "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/LocalDateTime.xs:273:9");
        Assert.isTrue(month >= 1 && month <= 12,
                "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/LocalDateTime.xs:275:9");
        Assert.isTrue(day >= 1 && day <= DateNumber.daysInMonth(year, month),
                "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/LocalDateTime.xs:276:9");
        Assert.isTrue(hour >= 0 && hour <= 23,
                "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/LocalDateTime.xs:277:9");
        Assert.isTrue(minute >= 0 && minute <= 59,
                "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/LocalDateTime.xs:278:9");
        Assert.isTrue(second >= 0 && second <= 59,
                "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/LocalDateTime.xs:279:9");
        Assert.isTrue(nano >= 0 && nano <= 999999999,
                "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/LocalDateTime.xs:280:9");
        return _new1((byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second, nano, year);
    }


    /**
     * Return a LocalDateTime value from a Julian Day.
     *
     * @param julian the Julian day and time.
     * @return the Date.
     */
    public static LocalDateTime ofJulian(final double julian) {
        return GlobalDateTime.ofJulian(julian).toLocal();
    }


    /**
     * Return a LocalDateTime value from a number of milliseconds UTC time from "1970-01-01T00:00:00.000Z".
     * @param millis the number of milliseconds since "1970-01-01T00:00:00.000Z".
     * @return the Date.
     */
    public static LocalDateTime ofMillis(final long millis) {
        // The calendar is shared per thread and uses the default time zone. The result is
        // therefore the wall-clock time in that zone, not in UTC.
        final GregorianCalendar cal = gc();
        cal.setTimeInMillis(millis);
        // Calendar.MONTH is zero-based, hence the +1. Milliseconds are scaled to nanoseconds, so
        // 250 ms becomes 250,000,000.
        return LocalDateTime.of(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH),
                                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND),
                                cal.get(Calendar.MILLISECOND) * 1000000);
    }


    /**
     * Parse a literal for a LocalDateTime value of the form "YYYY-MM-DDThh:mm[:ss[.s+]]", where omitted seconds and fraction are zero.
     *
     * @param value String for LocalDateTime value.
     * @return the equivalent LocalDateTime value or null if the string cannot be interpreted as a LocalDateTime.
     */
    public static LocalDateTime parse(final String value) {
        try {
            final DateTimeParser parser = DateTimeParser.getInstance("LocalDateTime", value);
            // A leading '-' only sets the sign. The digits that follow must be 4 to 9 long and lie
            // in 0 to 999,999,999.
            final int es = parser.lookingAt('-') ? -1 : 1;
            final int year = es * parser.nextNumber(4, 9, 0, 999999999);
            parser.assertNext('-');
            final int month = parser.nextNumber(2, 2, 1, 12);
            parser.assertNext('-');
            // The upper bound for the day depends on the year and month already parsed, so these
            // fields must be read in this order.
            final int day = parser.nextNumber(2, 2, 1, DateNumber.daysInMonth(year, month));
            parser.assertNext('T');
            final int hour = parser.nextNumber(2, 2, 0, 23);
            parser.assertNext(':');
            final int minute = parser.nextNumber(2, 2, 0, 59);
            int second = 0;
            int nano = 0;
            // A fraction is accepted only after seconds. "hh:mm" alone leaves second and nano at
            // 0.
            if (parser.lookingAt(':')) {
                second = parser.nextNumber(2, 2, 0, 59);
                if (parser.lookingAt('.')) {
                    nano = parser.nextNumberN();
                }
            }
            parser.assertDone();
            return LocalDateTime.of(year, month, day, hour, minute, second, nano);
        } catch (RuntimeException ignored) {
            Ignore.valueOf_error(ignored);
            return null;
        }
    }


    /**
     * Returns this LocalDateTime value plus days days.
     *
     * @param days the day to add.
     * @return the augmented LocalDateTime.
     */
    public LocalDateTime plusDays(final int days) {
        // Returning this for zero is possible because values are immutable.
        if (days == 0) return this;
        final LocalDate date = DateNumber.toLocalDate(DateNumber.fromFields(_year, _month, _day) + days);
        return LocalDateTime.of(date.getYear(), date.getMonth(), date.getDay(), _hour, _minute, _second, _nano);
    }


    /**
     * Returns this LocalDateTime value plus hours hours.
     *
     * @param hours the hours to add.
     * @return the augmented LocalDateTime.
     */
    public LocalDateTime plusHours(final long hours) {
        // Whole days are added first, and only the remainder goes through plusNanos. For example,
        // 50 hours becomes 2 days plus 7,200,000,000,000 ns. A negative count such as -25 becomes
        // -1 day plus -1 hour, which plusNanos resolves by borrowing a day.
        final int days = (int)(hours / 24L);
        final long nanos = (hours - days * 24) * 3600000000000L;
        return plusDays(days).plusNanos(nanos);
    }


    /**
     * Returns this LocalDateTime value plus micros microseconds.
     *
     * @param micros the micros to add.
     * @return the augmented LocalDateTime.
     */
    public LocalDateTime plusMicros(final long micros) {
        // 86,400,000,000 microseconds make a day. The remainder is scaled by 1000 to nanoseconds.
        final int days = (int)(micros / 86400000000L);
        final long nanos = (micros - days * 86400000000L) * 1000L;
        return plusDays(days).plusNanos(nanos);
    }


    /**
     * Returns this LocalDateTime value plus milliseconds milliseconds.
     *
     * @param milliseconds the milliseconds to add.
     * @return the augmented LocalDateTime.
     */
    public LocalDateTime plusMillis(final long milliseconds) {
        // 86,400,000 milliseconds make a day. The remainder is scaled by 1,000,000 to nanoseconds.
        final int days = (int)(milliseconds / 86400000L);
        final long nanos = (milliseconds - days * 86400000L) * 1000000L;
        return plusDays(days).plusNanos(nanos);
    }


    /**
     * Returns this LocalDateTime value plus minutes minutes.
     *
     * @param minutes the minutes to add.
     * @return the augmented LocalDateTime.
     */
    public LocalDateTime plusMinutes(final long minutes) {
        // 1440 minutes make a day. The remainder is scaled by 60,000,000,000 to nanoseconds.
        final int days = (int)(minutes / 1440L);
        final long nanos = (minutes - days * 1440L) * 60000000000L;
        return plusDays(days).plusNanos(nanos);
    }


    /**
     * Returns this LocalDateTime value plus months months.
     *
     * @param months the months to add.
     * @return the augmented LocalDateTime.
     */
    public LocalDateTime plusMonths(final int months) {
        if (months == 0) return this;
        int year;
        int month;
        if (months < 0) {
            // Unary minus applies before / and %, so this steps back by -months as a positive
            // count. For example, March with -5 gives month -2, which wraps to October of the
            // previous year.
            year = _year - -months  / 12;
            month = _month - -months  % 12;
            if (month <= 0) {
                --year;
                month += 12;
            }
        } else {
            year = _year + months / 12;
            month = _month + months % 12;
            if (month > 12) {
                ++year;
                month -= 12;
            }
        }
        // The day is clamped to the target month's length. For example, January 31 plus one month
        // gives February 28, or February 29 in a leap year.
        final int day = IntMath.min(_day, DateNumber.daysInMonth(year, month));
        return LocalDateTime.of(year, month, day, _hour, _minute, _second, _nano);
    }


    /**
     * Returns this LocalDateTime value plus n nanoseconds.
     *
     * @param nanos the nanos to add.
     * @return the augmented LocalDateTime.
     */
    public LocalDateTime plusNanos(final long nanos) {
        if (nanos == 0) return this;
        // The current time of day plus the offset, in nanoseconds. The result may be negative or
        // longer than one day.
        long nanoseconds = TimeNumber.fromFields(_hour, _minute, _second, _nano + nanos, 0);
        int days = (int)(nanoseconds / 86400000000000L);
        nanoseconds = nanoseconds % 86400000000000L;
        // Java's % keeps the sign of the dividend, so a negative remainder borrows one day. For
        // example, 00:00:00 minus 1 ns gives -1, which becomes the previous day at
        // 23:59:59.999999999.
        if (nanoseconds < 0) {
            days--;
            nanoseconds += 86400000000000L;
        }
        final LocalDate date = DateNumber.toLocalDate(DateNumber.fromFields(_year, _month, _day) + days);
        final LocalTime time = TimeNumber.toLocalTime(nanoseconds);
        return LocalDateTime.of(date.getYear(), date.getMonth(), date.getDay(), time.getHour(), time.getMinute(), time.getSecond(), time.getNano());
    }


    /**
     * Returns this LocalDateTime value plus n seconds.
     *
     * @param seconds the seconds to add.
     * @return the augmented LocalDateTime.
     */
    public LocalDateTime plusSeconds(final long seconds) {
        // 86,400 seconds make a day. The remainder is scaled by 1,000,000,000 to nanoseconds.
        final int days = (int)(seconds / 86400L);
        final long nanos = (seconds - days * 86400L) * 1000000000L;
        return plusDays(days).plusNanos(nanos);
    }


    /**
     * Returns this LocalDateTime value plus weeks weeks.
     *
     * @param weeks the weeks to add.
     * @return the augmented LocalDateTime.
     */
    public LocalDateTime plusWeeks(final int weeks) {
        return plusDays(weeks * 7);
    }


    /**
     * Returns this LocalDateTime value plus n years.
     *
     * @param years the years to add.
     * @return the augmented LocalDateTime.
     */
    public LocalDateTime plusYears(final int years) {
        if (years == 0) return this;
        final int year = _year + years;
        final int month = _month;
        // The day is clamped in the same way as in plusMonths. For example, February 29 plus one
        // year gives February 28.
        final int day = IntMath.min(_day, DateNumber.daysInMonth(year, month));
        return LocalDateTime.of(year, month, day, _hour, _minute, _second, _nano);
    }


    /**
     * Returns if this LocalDateTime value is greater than or equal to another LocalDateTime value.
     *
     * @param left LocalDateTime value to be compared.
     * @param right LocalDateTime value to be compared.
     * @return true if the left date value is greater than or equal to the right date value.
     */
    public static boolean static_greaterEqual(LocalDateTime left, LocalDateTime right) {
        return left.compareTo(right) >= 0;
    }


    /**
     * Returns if this LocalDateTime value is greater than another LocalDateTime value.
     *
     * @param left LocalDateTime value to be compared.
     * @param right LocalDateTime value to be compared.
     * @return  true if the left date is greater than the right date.
     */
    public static boolean static_greaterThan(LocalDateTime left, LocalDateTime right) {
        return left.compareTo(right) > 0;
    }


    /**
     * Returns if this LocalDateTime value is less than or equal to another LocalDateTime value.
     *
     * @param left LocalDateTime value to be compared.
     * @param right LocalDateTime value to be compared.
     * @return true is the left date is less than or equal to the right date.
     */
    public static boolean static_lessEqual(LocalDateTime left, LocalDateTime right) {
        return left.compareTo(right) <= 0;
    }


    /**
     * Evaluates if the left LocalDateTime value is less than the right LocalDateTime value.
     *
     * @param left LocalDateTime expression.
     * @param right LocalDateTime expression.
     * @return true if the left date time value is less than the right date time value.
     */
    public static boolean static_lessThan(LocalDateTime left, LocalDateTime right) {
        return left.compareTo(right) < 0;
    }


    /**
     * Evaluates if a LocalDateTime value is not equal to another LocalDateTime value. A null value is
     * not equal to any non-null value.
     *
     * @param left LocalDateTime value to be compared.
     * @param right LocalDateTime value to be compared.
     * @return true if the date times are not the same date and time or only one of them is null;
     * false if both are null or both are the same date times.
     */
    public static boolean static_notEqual(LocalDateTime left , LocalDateTime right) {
        // Exactly one null is unequal, and two nulls are not unequal. Only two non-null values are
        // compared.
        return left != null && right != null ? left.compareTo(right) != 0 : (left == null) != (right == null);
    }


    /**
     * Return the equivalent time at UTC+0 time zone.
     * The resulting GlobalDateTime value will have a zone of Z.
     *
     * @return this date time as UTC+0.
     */
    public GlobalDateTime toGlobal() {
        return toGlobal(0);
    }


    /**
     * Return the equivalent time at the specified zone offset in minutes from GMT.
     * @param minutes time zone offset in minutes, or SYSTEM_ZONE_OFFSET for the system default zone.
     * @return this date time at the specified zone offset from GMT.
     */
    public GlobalDateTime toGlobal(final int minutes) {
        int offset = minutes;
        // SYSTEM_ZONE_OFFSET is a marker, not an offset. The real offset is looked up from the
        // system zone rules for this local date and time, so the daylight-saving state at that
        // date applies.
        if (minutes == SYSTEM_ZONE_OFFSET) {
            final java.time.LocalDateTime dt = toJavaTime();
            ZoneOffset zoneOffset = ZoneOffset.from(ZoneId.systemDefault().getRules().getOffset(dt));
            // The offset comes in seconds and is converted to minutes. For example, +05:30 is
            // 19,800 seconds, which gives 330.
            offset = zoneOffset.getTotalSeconds() / 60;
        }
        // The local fields are kept unchanged, and only the zone is attached.
        final GlobalDateTime result = GlobalDateTime.of(_year, _month, _day, _hour, _minute, _second, _nano);
        return result.zone(offset);
    }


    /**
     * Converts a LocalDateTime value, taken as UTC, to a Julian day and time number.
     *
     * @param dt the date and time.
     * @return the Julian day and time number.
     */
    public static double toJulian(LocalDateTime dt) {
        // The fields are read as if already in UTC, with no shift for the local zone.
        return GlobalDateTime.toJulian(dt.toGlobal(0));
    }


    /**
     * Converts a local day and time to a number of milliseconds UTC time from "1970-01-01T00:00:00.000Z". The time will be based
     * on the system time zone configuration.
     *
     * @param date the LocalDateTime to convert.
     * @return the number of milliseconds since 1970-01-01T00:00:00.000Z.
     */
    public static long toMillis(LocalDateTime date) {
        // The per-thread calendar keeps its state between calls. Every field that affects the
        // result is set here, and the time is read in the default zone.
        final GregorianCalendar cal = gc();
        cal.set(Calendar.YEAR, date.getYear());
        cal.set(Calendar.MONTH, date.getMonth() - 1);
        cal.set(Calendar.DAY_OF_MONTH, date.getDay());
        cal.set(Calendar.HOUR_OF_DAY, date.getHour());
        cal.set(Calendar.MINUTE, date.getMinute());
        cal.set(Calendar.SECOND, date.getSecond());
        // Nanoseconds are truncated to milliseconds, so 1,999,999 ns becomes 1 ms.
        cal.set(Calendar.MILLISECOND, date.getNano() / 1000000);
        return cal.getTimeInMillis();
    }


    /**
     * Converts this LocalDateTime value to a java.time.LocalDateTime value.
     */
    public java.time.LocalDateTime toJavaTime() {
        return java.time.LocalDateTime.of(_year, _month, _day, _hour, _minute, _second, _nano);
    }


    /**
     * Returns a string representation of a LocalDateTime value using ISO 8601 format.
     *
     * @return a string with form "yyyy-mm-ddThh:mm:ss.s*".
     */
    @Override
    public String toString() {
        final CharBuffer cbuf = new CharBuffer(DateTimeFormat.nanoLength(_nano) + 18);
        DateTimeFormat.dateAppend(cbuf, _year, _month, _day);
        cbuf.add('T');
        DateTimeFormat.timeAppend(cbuf, _hour, _minute, _second, _nano);
        return cbuf.toString();
    }


    /**
     * No validation happens here. of() checks the ranges before calling this, and the casts to
     * byte are lossless only within those ranges.
     */
    private static LocalDateTime _new1(byte month, byte day, byte hour, byte minute, byte second, int nano, int year) {
        final LocalDateTime r = new LocalDateTime();
        r._month = month;
        r._day = day;
        r._hour = hour;
        r._minute = minute;
        r._second = second;
        r._nano = nano;
        r._year = year;
        return r;
    }


    /**
     * GregorianCalendar is mutable, so each thread gets its own instance, created lazily with the
     * default zone and locale.
     */
    static GregorianCalendar gc() {
        GregorianCalendar gc = _gc.get();
        if (gc == null) {
            gc = new GregorianCalendar();
            _gc.set(gc);
        }
        return gc;
    }

    @Override
    public DataValue copyMutable() {
        return this;
    }

    /**
     * Holds 0 to 999,999,999, as checked by of().
     */
    private int _nano = 0;

    /**
     * The Year field of this LocalDateTime value.
     */
    private int _year = 0;

    /**
     * The Month field of this LocalDateTime value.
     */
    private byte _month = 0;

    /**
     * The Day field of this LocalDateTime value.
     */
    private byte _day = 0;

    /**
     * The Hour field of this LocalDateTime value.
     */
    private byte _hour = 0;

    /**
     * The Minute field of this LocalDateTime value.
     */
    private byte _minute = 0;

    /**
     * The Second field of this LocalDateTime value.
     */
    private byte _second = 0;

    private static final ThreadLocal<GregorianCalendar> _gc = new ThreadLocal<GregorianCalendar>();
    /**
     * Chosen to be far outside any real offset in minutes, so toGlobal can tell it apart from a
     * real offset.
     */
    public static final int SYSTEM_ZONE_OFFSET = 1000000000;
    static final LocalDateTime DEFAULT_LOCAL_DATE_TIME = LocalDateTime.of(2000, 1, 1, 0, 0, 0, 0);

    /**
     * Converts a java.time local date-time.
     */
    public static LocalDateTime from(java.time.LocalDateTime value) {
        return LocalDateTime.of(value.getYear(), value.getMonthValue(), value.getDayOfMonth(), value.getHour(),
            value.getMinute(), value.getSecond(), value.getNano());
    }
}
