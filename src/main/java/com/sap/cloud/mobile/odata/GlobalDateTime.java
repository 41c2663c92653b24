/*
 * Holds an immutable date and time as local fields plus a zone offset in minutes, and converts it
 * to and from java.time, ISO 8601 text and Julian day numbers. The of factories build values at
 * offset 0, and zone moves a value to another offset by relabelling the fields without shifting
 * them. Comparison, equals and hashCode all go through normalize, so two values are equal when
 * they name the same instant, whatever their offsets. The int factory calls LocalDateTime.of and
 * discards the result before narrowing the fields to bytes.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;

/**
 * A date and time with a zone offset in minutes from UTC. This class approximates
 * java.time.OffsetDateTime.
 */
public class GlobalDateTime extends DataValue {
    /**
     * Month through second are stored as bytes; the int factory narrows them only after
     * LocalDateTime.of has accepted the int values.
     */
    private final int _year;
    private final byte _month;
    private final byte _day;
    private final byte _hour;
    private final byte _minute;
    private final byte _second;
    private final int _nano;
    /**
     * Offset from UTC in minutes: the fields are local time at this offset.
     */
    private final int _offset;

    /**
     * Stores the fields as given with no checks; it is reached only through of, after its
     * LocalDateTime.of call, or through zone, which copies fields already stored.
     */
    private GlobalDateTime(int year, byte month, byte day, byte hour, byte minute, byte second, int nano, int offset) {
        _year = year;
        _month = month;
        _day = day;
        _hour = hour;
        _minute = minute;
        _second = second;
        _nano = nano;
        _offset = offset;
    }

    public static GlobalDateTime castOptional(DataValue value) {
        return Any_asNullable_data_GlobalDateTime.cast(value);
    }

    public static GlobalDateTime castRequired(DataValue value) {
        return Any_as_data_GlobalDateTime.cast(value);
    }

    /**
     * A UTC date and time (offset 0) after range checks.
     */
    public static GlobalDateTime of(int year, int month, int day, int hour, int minute, int second, int nano) {
        // The LocalDateTime is discarded; it is built only so that its construction sees the
        // fields before the casts to byte below.
        LocalDateTime.of(year, month, day, hour, minute, second, nano);
        return new GlobalDateTime(year, (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second, nano, 0);
    }

    public static GlobalDateTime of(int year, int month, int day, int hour, int minute, int second) {
        return of(year, month, day, hour, minute, second, 0);
    }

    public static GlobalDateTime of(int year, byte month, byte day, byte hour, byte minute, byte second, int nano) {
        return of(year, (int) month, (int) day, (int) hour, (int) minute, (int) second, nano);
    }

    public static GlobalDateTime now() {
        return from(java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC));
    }

    public static GlobalDateTime from(java.time.OffsetDateTime value) {
        // The java.time offset is in seconds and is divided by 60, so any seconds part of the
        // offset is dropped.
        return of(value.getYear(), value.getMonthValue(), value.getDayOfMonth(), value.getHour(), value.getMinute(),
                value.getSecond(), value.getNano()).zone(value.getOffset().getTotalSeconds() / 60);
    }

    /**
     * The same fields at another zone offset (minutes from UTC).
     */
    public GlobalDateTime zone(int minutes) {
        // Only the offset changes, so the instant moves: 10:00 at offset 0 zoned to 60 reads
        // 10:00+01:00, one hour earlier in UTC.
        Assert.isTrue(minutes >= -1440 && minutes <= 1440, "GlobalDateTime zone offset out of range");
        return new GlobalDateTime(_year, _month, _day, _hour, _minute, _second, _nano, minutes);
    }

    /**
     * The same instant in UTC (offset 0).
     */
    public GlobalDateTime normalize() {
        if (_offset == 0) return this;
        // Subtracting the offset turns local time into UTC: 10:30 at offset 120 becomes 08:30 at
        // offset 0.
        LocalDateTime utc = toLocal().plusMinutes(-_offset);
        return of(utc.getYear(), utc.getMonth(), utc.getDay(), utc.getHour(), utc.getMinute(), utc.getSecond(), utc.getNano());
    }

    /**
     * The fields without the zone.
     */
    public LocalDateTime toLocal() {
        return LocalDateTime.of(_year, _month, _day, _hour, _minute, _second, _nano);
    }

    public java.time.OffsetDateTime toJavaTime() {
        // java.time.ZoneOffset accepts at most 18 hours either way, so an offset beyond 1080
        // minutes, which zone allows, makes this throw DateTimeException.
        return java.time.OffsetDateTime.of(_year, _month, _day, _hour, _minute, _second, _nano,
                java.time.ZoneOffset.ofTotalSeconds(_offset * 60));
    }

    /**
     * Parses "yyyy-mm-ddThh:mm[:ss[.f]](Z|+hh:mm|-hh:mm)"; null if the text is not of that form.
     */
    public static GlobalDateTime parse(String text) {
        try {
            // A null text fails here with a runtime exception, so it also yields null through the
            // catch below.
            int end = text.length();
            int offset;
            if (text.endsWith("Z")) {
                offset = 0;
                end -= 1;
            } else {
                // Without a trailing Z the last six characters must be the zone, such as "-05:30";
                // that text gives hours 5, minutes 30 and an offset of -330.
                Assert.isTrue(end >= 6, "GlobalDateTime zone");
                char sign = text.charAt(end - 6);
                Assert.isTrue((sign == '+' || sign == '-') && text.charAt(end - 3) == ':', "GlobalDateTime zone");
                DateTimeParser zone = DateTimeParser.getInstance("GlobalDateTime", text.substring(end - 5));
                int hours = zone.nextNumber(2, 2, 0, 23);
                zone.assertNext(':');
                int minutes = zone.nextNumber(2, 2, 0, 59);
                zone.assertDone();
                offset = (sign == '-' ? -1 : 1) * (hours * 60 + minutes);
                // The six zone characters are cut off so LocalDateTime.parse sees only the date
                // and time part.
                end -= 6;
            }
            LocalDateTime local = LocalDateTime.parse(text.substring(0, end));
            if (local == null) return null;
            return of(local.getYear(), local.getMonth(), local.getDay(), local.getHour(), local.getMinute(),
                    local.getSecond(), local.getNano()).zone(offset);
        } catch (RuntimeException e) {
            // Any runtime exception from the steps above is passed to Ignore.valueOf_error and
            // becomes a null result, so callers test for null rather than catch.
            Ignore.valueOf_error(e);
            return null;
        }
    }

    /**
     * The Julian day and time of this instant.
     */
    public static double toJulian(GlobalDateTime value) {
        // Normalizing first makes equal instants at different offsets give the same Julian value.
        GlobalDateTime utc = value.normalize();
        long days = DateNumber.fromFields(utc._year, utc._month, utc._day);
        double seconds = TimeNumber.getSeconds(utc._hour, utc._minute, utc._second, 0) + utc._nano / 1e9;
        // The day count from fromFields is shifted by JULIAN_DAY_2000, and the time of day is
        // added as a fraction of the 86400-second day.
        return days + DateNumber.JULIAN_DAY_2000 + seconds / 86400.0;
    }

    /**
     * The UTC date and time of a Julian day and time, to the millisecond.
     */
    public static GlobalDateTime ofJulian(double julian) {
        double dayNumber = julian - DateNumber.JULIAN_DAY_2000;
        long days = (long) Math.floor(dayNumber);
        // The fraction of the day is rounded to whole milliseconds, so nanoseconds below a
        // millisecond are lost.
        long millis = Math.round((dayNumber - days) * 86400000.0);
        // Rounding can reach a full day: a fraction of 0.9999999999 gives 86400000 ms, which is
        // carried into the next day at midnight.
        if (millis >= 86400000L) {
            days += 1;
            millis -= 86400000L;
        }
        LocalDate date = DateNumber.toLocalDate(days);
        // Milliseconds are scaled by 1000000 to the nanoseconds that toLocalTime takes.
        LocalTime time = TimeNumber.toLocalTime(millis * 1000000L);
        return of(date.getYear(), date.getMonth(), date.getDay(), time.getHour(), time.getMinute(), time.getSecond(), time.getNano());
    }

    /**
     * Compares in UTC. When the day numbers differ it returns their difference, otherwise the sign
     * of the time-of-day difference; compareTo keeps only the sign, so it yields -1, 0 or 1.
     */
    private long epochNanosDiff(GlobalDateTime other) {
        GlobalDateTime a = normalize();
        GlobalDateTime b = other.normalize();
        long days = DateNumber.fromFields(a._year, a._month, a._day) - DateNumber.fromFields(b._year, b._month, b._day);
        long nanos = TimeNumber.fromFields(a._hour, a._minute, a._second, a._nano, 0) - TimeNumber.fromFields(b._hour, b._minute, b._second, b._nano, 0);
        return Long.signum(days) != 0 ? days : Long.signum(nanos);
    }

    public int compareTo(GlobalDateTime other) {
        return Long.signum(epochNanosDiff(other));
    }

    public static int compare(GlobalDateTime left, GlobalDateTime right) {
        return left.compareTo(right);
    }

    public static boolean equal(GlobalDateTime left, GlobalDateTime right) {
        // Two nulls are equal, and a null never equals a non-null value.
        return left != null && right != null ? left.compareTo(right) == 0 : (left == null) == (right == null);
    }

    public boolean lessThan(GlobalDateTime other) {
        return compareTo(other) < 0;
    }

    public boolean lessEqual(GlobalDateTime other) {
        return compareTo(other) <= 0;
    }

    public boolean greaterThan(GlobalDateTime other) {
        return compareTo(other) > 0;
    }

    public boolean greaterEqual(GlobalDateTime other) {
        return compareTo(other) >= 0;
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by instant: 10:30+02:00 equals 08:30Z though their fields differ.
        return other instanceof GlobalDateTime && compareTo((GlobalDateTime) other) == 0;
    }

    @Override
    public int hashCode() {
        // Hashing the normalized fields keeps hashCode consistent with equals across offsets.
        return normalize().toLocal().hashCode();
    }

    @Override
    public DataType getDataType() {
        return BasicType.GLOBAL_DATE_TIME;
    }

    public int getYear() {
        return _year;
    }

    public int getMonth() {
        return _month;
    }

    public int getDay() {
        return _day;
    }

    public int getHour() {
        return _hour;
    }

    public int getMinute() {
        return _minute;
    }

    public int getSecond() {
        return _second;
    }

    public int getNano() {
        return _nano;
    }

    /**
     * Zone offset in minutes from UTC.
     */
    public int getOffset() {
        return _offset;
    }

    public int getDayOfWeek() {
        return toLocal().getDayOfWeek();
    }

    /**
     * ISO 8601 text with "Z" for offset 0, else "+hh:mm" or "-hh:mm".
     */
    @Override
    public String toString() {
        // The capacity counts 10 date, 1 separator, 8 time and 6 zone characters, plus nanoLength
        // for the fraction.
        CharBuffer buffer = new CharBuffer(DateTimeFormat.nanoLength(_nano) + 25);
        DateTimeFormat.dateAppend(buffer, _year, _month, _day);
        buffer.add('T');
        DateTimeFormat.timeAppend(buffer, _hour, _minute, _second, _nano);
        if (_offset == 0) {
            buffer.add('Z');
        } else {
            // The absolute offset is split into zero-padded hours and minutes after the sign: -330
            // becomes "-05:30".
            int m = Math.abs(_offset);
            buffer.add(_offset < 0 ? '-' : '+');
            buffer.append(m / 60 < 10 ? "0" + m / 60 : Integer.toString(m / 60));
            buffer.add(':');
            buffer.append(m % 60 < 10 ? "0" + m % 60 : Integer.toString(m % 60));
        }
        return buffer.toString();
    }

    @Override
    public DataValue copyMutable() {
        // All fields are final, so the value itself serves as its mutable copy.
        return this;
    }

    /**
     * The date part (in this value's own offset).
     */
    public LocalDate getDate() {
        // The stored fields are used unconverted, so 23:30-05:00 gives that local date, not the
        // UTC one.
        return LocalDate.of(getYear(), getMonth(), getDay());
    }

    /**
     * The time-of-day part (in this value's own offset).
     */
    public LocalTime getTime() {
        return LocalTime.of(getHour(), getMinute(), getSecond(), getNano());
    }
}
