package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.PearsonHashing;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Structural type representing the value of a time, without a time zone element.
 * <p>Format is HH:mm with optional seconds and second fraction. Value range
 * is from 00:00:00 to 24:00:00.
 */
public
class LocalTime extends DataValue {

    /*package*/ static final LocalTime DEFAULT_LOCAL_TIME = LocalTime.of(0, 0, 0, 0);

    /**
     * Cast operator to ensure an {@code DataValue} instance is, if it is not null, a {@code LocalTime} instance.
     * @return Given instance if it is of expected type else null.
     */
    public static
    LocalTime castOptional(DataValue value) {
        return Any_asNullable_data_LocalTime.cast(value);
    }

    /**
     * Cast operator to ensure an {@link DataValue} instance is a {@link LocalTime} instance.
     * @return Given instance if it is of expected type else exception.
     */
    public static
    LocalTime castRequired(DataValue value) {
        return Any_as_data_LocalTime.cast(value);
    }

    /**
     * Static comparison function, returns -1 if {@code a < b}, 1 if {@code a > b}
     * else 0.
     */
    public static
    int compare(LocalTime a, LocalTime b) {
        // Both arguments must be non-null, because compareTo and minus dereference them. Use equal
        // for a null-tolerant test.
        return a.compareTo(b);
    }

    /**
     * Compares the given LocalTime with this instance. A total order comparison
     * returning -1 if this {@code <} given, 0 if this {@code =} given, else 1
     * otherwise.
     */
    public
    int compareTo(LocalTime time) {
        // Only the sign of the day difference is used. A 1 ns gap still yields a non-zero value, 1
        // / 8.64E13 days, because seconds and nanoseconds are subtracted separately.
        double secs = minus(time);
        return secs < 0.0 ? -1 : secs == 0.0 ? 0 : 1;
    }

    /**
     * Returns true if, and only if, both a and b are equal.
     */
    public static
    boolean equal(LocalTime a, LocalTime b) {
        // Two nulls are equal, and a null never equals a non-null value. Otherwise the ordering
        // decides.
        return a == null || b == null ? (a == null) == (b == null) : compare(a,b) == 0;
    }

    /**
     * Compares given object reference with "this" local time. Returns true if,
     * and only if, the object is a LocalTime which is equal according to
     * {@link #equal}.
     */
    public
    boolean equals(Object ref) {
        return ref instanceof LocalTime && equal(this, (LocalTime)ref);
    }

    public
    DataType getDataType() {
        return BasicType.LOCAL_TIME;
    }

    /**
     * Returns the hour component (00-23 or 24:00) of this time.
     */
    public
    int getHour() {
        return _hour;
    }

    /**
     * Returns the minute component (00-59) of this time.
     */
    public
    int getMinute() {
        return _minute;
    }

    /**
     * Returns the value of the nanoseconds component (0-999,999,999) of this time.
     */
    public
    int getNano() {
        return _nano;
    }

    /**
     * Returns the second component (00-59) of this time.
     */
    public
    int getSecond() {
        return _second;
    }

    /**
     * Returns true if and only if this time is greater or equal to given time.
     */
    public
    boolean greaterEqual(LocalTime time) {
        return compareTo(time) >= 0;
    }

    /**
     * Returns true if and only if this time is greater than given time.
     */
    public
    boolean greaterThan(LocalTime time) {
        return compareTo(time) > 0;
    }

    /**
     * Obtains a hash code for a local time. Compatible with {@link #equal}.
     */
    public
    int hashCode() {
        // Hashes the formatted text, so times that format identically get identical hashes.
        return PearsonHashing.hashString(toString());
    }

    /**
     * Returns true if and only if this time is less or equal to given time.
     */
    public
    boolean lessEqual(LocalTime time) {
        return compareTo(time) <= 0;
    }

    /**
     * Returns true if and only if this time is less than given time.
     */
    public
    boolean lessThan(LocalTime time) {
        return compareTo(time) < 0;
    }

    /**
     * Obtains a time instance from given string value in the format HH:mm[:ss[.fraction]],
     * throwing an exception if the string is not valid.
     */
    public static
    LocalTime literal(String string) {
        // Unlike parse, an invalid string raises LiteralValueException instead of yielding null.
        LocalTime time = LocalTime.parse(string);
        if (time == null) {
            throw LiteralValueException.withTextAndType(string, BasicType.LOCAL_TIME);
        }
        else {
            return time;
        }
    }

    /**
     * Returns this time minus given time in days.
     */
    public
    double minus(LocalTime time) {
        // Whole seconds are taken with 0 for the nano argument, and the nanosecond gap is added
        // below. For example, 06:00 minus 12:00 is -21600 s, that is -0.25 days.
        long secs =  TimeNumber.getSeconds(this.getHour(), this.getMinute(), this.getSecond(), 0) -
                TimeNumber.getSeconds(time.getHour(), time.getMinute(), time.getSecond(), 0);
        // 86400 is seconds per day and 8.64E13 is nanoseconds per day, so both terms are in days.
        return secs / 86400.0 +
                (this.getNano() - time.getNano()) / 8.64E13;
    }

    /**
     * Returns true if, and only if, this time and the given time are not equal.
     */
    public
    boolean notEqual(LocalTime time) {
        return compareTo(time) != 0;
    }

    /**
     * Obtains the current local time.
     */
    public static
    LocalTime now() {
        GregorianCalendar gc = LocalDateTime.gc();
        long time = System.currentTimeMillis();
        gc.setTimeInMillis(time);

        // Calendar resolution is milliseconds, so the nano field is always whole milliseconds. For
        // example, 123 ms becomes 123,000,000 ns.
        return LocalTime.of(gc.get(Calendar.HOUR_OF_DAY), gc.get(Calendar.MINUTE), gc.get(Calendar.SECOND),
                gc.get(Calendar.MILLISECOND)*1000000);
    }

    /**
     * Obtains a local time instance from hour, minute and second components.
     */
    public static
    LocalTime of(int hour, int minute, int second) {
        return LocalTime.of(hour, minute, second, 0);
    }

    /**
     * Obtains a local time instance from the supplied component values.
     * @param hour An hour in the range 00-23 (or 24 for 24:00:00).
     * @param minute A minute in the range 00-59
     * @param second A second in the range 00-59.
     * @param nano A nanosecond fraction in the range 0 - 999,999,999.
     */
    public static
    LocalTime of(int hour, int minute, int second, int nano) {
        // Hour 24 is accepted only as exactly 24:00:00.000000000.
        Assert.isTrue(hour >= 0 && hour <= 23 || hour == 24 && minute == 0 && second == 0 && nano == 0,
                "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/LocalTime.xs:151:9");
        Assert.isTrue(minute >= 0 && minute <= 59,
                "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/LocalTime.xs:152:9");
        Assert.isTrue(second >= 0 && second <= 59,
                "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/LocalTime.xs:153:9");
        Assert.isTrue(nano >= 0 && nano <= 999999999,
                "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/LocalTime.xs:154:9");

        // Each checked component is at most 59, so the byte narrowing cannot overflow.
        return LocalTime.create((byte) hour, (byte) minute, (byte) second, nano);
    }

    /**
     * Obtains a time instance from given string value in the format HH:mm[:ss[.fraction]],
     * or null if the string is not valid.
     */
    public static
    LocalTime parse(String string) {
        try {
            int hour;
            int minute;
            int second;
            int nano;
            DateTimeParser p = DateTimeParser.getInstance("LocalTime", string);
            // Hour 24 passes here. The check below limits it when seconds are present, and of()
            // repeats the 24:00 check for minute, second and fraction.
            hour = p.nextNumber(2, 2, 0, 24);
            p.assertNext(':');
            minute = p.nextNumber(2, 2, 0, 59);
            // Seconds and fraction are optional, so "HH:mm" gives second 0 and nano 0.
            if (p.lookingAt(':')) {
                second = p.nextNumber(2, 2, 0, 59);
                Assert.isTrue(hour < 24 || hour == 24 && minute == 0 && second == 0,
                        "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/LocalTime.xs:485:17");
                if (p.lookingAt('.')) {
                    nano = p.nextNumberN();
                }
                else nano = 0;
            }
            else {
                second = 0;
                nano = 0;
            }
            p.assertDone();

            return LocalTime.of(hour, minute, second, nano);
        }
        catch (RuntimeException error) {
            // Any runtime failure while parsing or building the value yields null instead of
            // propagating.
            Ignore.valueOf_error(error);
            return null;
        }
    }

    /**
     * Returns local time incremented by given hours (negative values decrement time).
     */
    public
    LocalTime plusHours(long hours) {
        // The nanosecond product is a long. Beyond about ±2,562,047 hours it overflows silently.
        return plusNanos(hours * 3600000000000L);
    }

    /**
     * Returns local time incremented by given microseconds (negative values decrement time).
     */
    public
    LocalTime plusMicros(long micros) {
        // Beyond about ±9.22e15 microseconds the long product overflows silently.
        return plusNanos(1000L * micros);
    }

    /**
     * Returns local time incremented by given milliseconds (negative values decrement time).
     */
    public
    LocalTime plusMillis(long millis) {
        // Beyond about ±9.22e12 milliseconds the long product overflows silently.
        return plusNanos(1000000L * millis);
    }

    /**
     * Returns local time incremented by given minutes (negative values decrement time).
     */
    public
    LocalTime plusMinutes(long mins) {
        // Beyond about ±153,722,867 minutes the long product overflows silently.
        return plusNanos(mins * 60000000000L);
    }

    /**
     * Returns local time incremented by given number of nanoseconds (negative values decrement time).
     */
    public
    LocalTime plusNanos(long nanos) {
        // Returns this same instance, since instances are never modified after creation.
        if (nanos == 0) return this;
        // _nano + nanos is computed as a long. For example, 23:00 plus 2 hours gives 25 h and
        // wraps to 01:00. 00:00 minus 1 ns gives -1 and wraps to 86,399,999,999,999 ns, that is
        // 23:59:59.999999999.
        long time = TimeNumber.fromFields(_hour, _minute, _second, _nano + nanos, 0);
        // wrap around within a day of 86,400,000,000,000 nanoseconds
        return TimeNumber.toLocalTime(Math.floorMod(time, 86400000000000L));
    }

    /**
     * Returns local time incremented by given seconds (negative values decrement time).
     */
    public
    LocalTime plusSeconds(long seconds) {
        // Beyond about ±9.22e9 seconds the long product overflows silently.
        return plusNanos(seconds * 1000000000L);
    }

    /**
     * Returns true if, and only if, a is equal to or greater than b.
     */
    public static
    boolean static_greaterEqual(LocalTime a, LocalTime b) {
        return compare(a, b) >= 0;
    }

    /**
     * Returns true if, and only if, a is greater than b.
     */
    public static
    boolean static_greaterThan(LocalTime a, LocalTime b) {
        return compare(a, b) > 0;
    }

    /**
     * Returns true if, and only if, a is equal to or less than b.
     */
    public static
    boolean static_lessEqual(LocalTime a, LocalTime b) {
        return compare(a, b) <= 0;
    }

    /**
     * Returns true if, and only if, a is less than b.
     */
    public static
    boolean static_lessThan(LocalTime a, LocalTime b) {
        return compare(a, b) < 0;
    }

    /**
     * Returns true if, and only if, both a and b are not equal. Also see {@link #equal}.
     */
    public static
    boolean static_notEqual(LocalTime a, LocalTime b) {
        return a == null || b == null ? (a == null) != (b == null) : compare(a, b) != 0;
    }

    /**
     * Converts "this" time to a (printable) string in the format
     * HH:mm:ss with an optional second fraction.
     */
    public
    String toString() {
        // 8 characters fit "HH:mm:ss", and nanoLength adds room for the fraction.
        CharBuffer s = new CharBuffer(8 +  DateTimeFormat.nanoLength(_nano));

        DateTimeFormat.timeAppend(s, _hour, _minute, _second, _nano);
        return s.toString();
    }

    /**
     * Bytes suffice because hour is at most 24 and minute and second at most 59. The fraction
     * needs an int for values up to 999,999,999.
     */
    private byte _hour = 0;
    private byte _minute = 0;
    private byte _second = 0;
    private int _nano = 0;


    /**
     * Obtains a local time from a {@link java.time.LocalTime}.
     */
    public static
    LocalTime from(java.time.LocalTime lt) {
        // java.time.LocalTime hours run 0-23, so this never produces 24:00.
        return LocalTime.of(lt.getHour(), lt.getMinute(), lt.getSecond(), lt.getNano());
    }

    /**
     * Converts this local time to a {@link java.time.LocalTime}.
     */
    public
    java.time.LocalTime toJavaTime() {
        // java.time.LocalTime has no 24:00, so converting 24:00:00 throws DateTimeException.
        return java.time.LocalTime.of(_hour, _minute, _second, _nano);
    }

    /**
     * Performs no range checks. Its only caller, of(), validates the components first.
     */
    private static
    LocalTime create(
        byte hour,
        byte minute,
        byte second,
        int nanos) {

        LocalTime object = new LocalTime();

        object._hour = hour;
        object._minute = minute;
        object._second = second;
        object._nano = nanos;

        return object;
    }

    private LocalTime() {};

    /**
     * Local times are immutable, so this instance is returned.
     */
    @Override
    public
    DataValue copyMutable() {
        return this;
    }

}
