package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.DecimalFunction;
import com.sap.cloud.mobile.odata.core.DoubleFunction;
import com.sap.cloud.mobile.odata.core.DoubleMath;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.LongFunction;
import com.sap.cloud.mobile.odata.core.NullableDecimal;
import com.sap.cloud.mobile.odata.core.NullableInt;
import com.sap.cloud.mobile.odata.core.NullableLong;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NumberParser;
import com.sap.cloud.mobile.odata.core.OverflowException;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.SchemaFormat;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;

import java.math.BigDecimal;

public class DayTimeDuration extends DataValue
{
    public static DayTimeDuration castOptional(DataValue value)
    {
        return Any_asNullable_data_DayTimeDuration.cast(value);
    }

    public static DayTimeDuration castRequired(DataValue value)
    {
        return Any_as_data_DayTimeDuration.cast(value);
    }

    public static int compare(DayTimeDuration left, DayTimeDuration right)
    {
        return left.compareTo(right);
    }

    /**
     * A sign difference alone settles the order, for example -1 against 1 gives -2. Two zero
     * durations both have sign 0, so every unit difference is multiplied by 0 and they compare
     * equal.
     */
    public int compareTo(DayTimeDuration other)
    {
        // Order negative, zero, then positive durations.
        int result = _sign - other._sign;
        if (result != 0) return result;
        // Same sign: a larger magnitude is smaller when negative.
        DayTimeDuration thisNormal = normalize();
        DayTimeDuration otherNormal = other.normalize();
        result = thisNormal._days - otherNormal._days;
        if (result != 0) return result * _sign;
        result = thisNormal._hours - otherNormal._hours;
        if (result != 0) return result * _sign;
        result = thisNormal._minutes - otherNormal._minutes;
        if (result != 0) return result * _sign;
        result = thisNormal._seconds - otherNormal._seconds;
        if (result != 0) return result * _sign;
        return (thisNormal._nanos - otherNormal._nanos) * _sign;
    }

    public static boolean equal(DayTimeDuration left, DayTimeDuration right)
    {
        // Two nulls count as equal. One null and one value do not.
        if (left == null || right == null)
            return ((left == null) == (right == null));
        return left.compareTo(right) == 0;
    }

    @Override
    public boolean equals(Object value)
    {
        return value instanceof DayTimeDuration && compareTo((DayTimeDuration)value) == 0;
    }

    @Override
    public DataType getDataType()
    {
        return BasicType.DAY_TIME_DURATION;
    }

    public int getDays()
    {
        return _days;
    }

    public int getHours()
    {
        return _hours;
    }

    public int getMinutes()
    {
        return _minutes;
    }

    public int getNanos()
    {
        return _nanos;
    }

    public int getSeconds()
    {
        return _seconds;
    }

    public int getSign()
    {
        return _sign;
    }

    public boolean greaterEqual(DayTimeDuration other)
    {
        return compareTo(other) >= 0;
    }

    public boolean greaterThan(DayTimeDuration other)
    {
        return compareTo(other) > 0;
    }

    @Override
    public int hashCode()
    {
        // Hashing the normalized text keeps hashCode consistent with equals, which also compares
        // normalized values.
        return PearsonHashing.hashString(normalize().toString());
    }

    public boolean lessEqual(DayTimeDuration other)
    {
        return compareTo(other) <= 0;
    }

    public boolean lessThan(DayTimeDuration other)
    {
        return compareTo(other) < 0;
    }

    public static DayTimeDuration literal(String text)
    {
        DayTimeDuration value = parse(text);
        if (value == null)
            throw LiteralValueException.withTextAndType(text, BasicType.DAY_TIME_DURATION);
        return value;
    }

    public DayTimeDuration normalize()
    {
        // Carries overflow upward from seconds to minutes to hours to days, and keeps the sign.
        // For example, 25H 61M 3601S becomes 3601 seconds, which is 60 minutes plus 1 second, then
        // 121 minutes, which is 2 hours plus 1 minute, then 27 hours, which is 1 day plus 3 hours.
        int nanos = (int)(_nanos % 1_000_000_000L);
        int seconds = (int)(_nanos / 1_000_000_000L) + _seconds;
        int minutes = seconds / 60 + _minutes;
        seconds = seconds % 60;
        int hours = minutes / 60 + _hours;
        minutes = minutes % 60;
        int days = hours / 24 + _days;
        hours = hours % 24;
        return of(_sign, days, hours, minutes, seconds, nanos);
    }

    public boolean notEqual(DayTimeDuration other)
    {
        return compareTo(other) != 0;
    }

    public static DayTimeDuration of(
        int sign, // must be -1, 0 or 1.
        int days, // must be >= 0.
        int hours, // >= 0.
        int minutes, // >= 0.
        int seconds) // >= 0.
    {
        return of(sign, days, hours, minutes, seconds, 0);
    }

    public static DayTimeDuration of(
        int sign, // must be -1, 0 or 1.
        int days, // must be >= 0.
        int hours, // >= 0.
        int minutes, // >= 0.
        int seconds, // must be >= 0.
        int nanos) // must be >= 0 and <= 999,999,999.
    {
        Assert.isTrue(sign >= -1 && sign <= 1,
            "/build/src/main/xs/data/calendar/DayTimeDuration.xs:101:9");

        // An all-zero duration always gets sign 0, whatever sign was passed, so of(1,0,0,0,0,0)
        // and of(-1,0,0,0,0,0) both give the zero value. This runs before the range checks.
        if (days == 0 && hours == 0 && minutes == 0 && seconds == 0 && nanos == 0)
            sign = 0;

        Assert.isTrue(days >= 0,
            "/build/src/main/xs/data/calendar/DayTimeDuration.xs:110:9");
        Assert.isTrue(hours >= 0,
            "/build/src/main/xs/data/calendar/DayTimeDuration.xs:111:9");
        Assert.isTrue(minutes >= 0,
            "/build/src/main/xs/data/calendar/DayTimeDuration.xs:112:9");
        Assert.isTrue(seconds >= 0,
            "/build/src/main/xs/data/calendar/DayTimeDuration.xs:113:9");
        Assert.isTrue(nanos >= 0 && nanos <= 999999999,
            "/build/src/main/xs/data/calendar/DayTimeDuration.xs:114:9");

        // create() takes its arguments in a different order from of(), so they are passed in
        // create's order here.
        return DayTimeDuration.create(minutes, nanos, hours, (byte)sign, seconds, days);
    }

    /**
     * Splits the decimal text into whole seconds and a fraction. For example, 90061.5 gives 1 day,
     * 3661 seconds (not split into hours and minutes) and 500,000,000 nanos. A whole part that
     * does not fit in a long raises an overflow exception.
     */
    public static DayTimeDuration ofDecimal(BigDecimal count)
    {
        String asString = DecimalFunction.toString(count);
        boolean negative = StringFunction.startsWith(asString, "-");
        int decimal = StringFunction.indexOfChar(asString, '.');
        String wholeText = decimal == -1 ? StringFunction.slice(asString, negative ? 1 : 0)
            : StringFunction.slice(asString, negative ? 1 : 0, decimal);
        String fracText = decimal == -1 ? "" : StringFunction.slice(asString, decimal + 1);
        Long longSeconds = NumberParser.parseLong(wholeText);
        if (longSeconds == null)
            throw OverflowException.withMessage("long (seconds)");
        long fullSeconds = NullableLong.getValue(longSeconds);
        int days = (int)(fullSeconds / 86_400L);
        int seconds = (int)(fullSeconds % 86_400L);
        int nanos = 0;
        if (fracText.length() != 0)
        {
            CharBuffer buffer = new CharBuffer();
            buffer.append(fracText);
            // The fraction is right-padded with zeros to 9 digits and then cut to 9 digits, so "5"
            // becomes 500,000,000 nanos and any digits past the ninth are dropped.
            while (buffer.getLength() < 9)
                buffer.add('0');
            buffer.setLength(9);
            Integer intNanos = SchemaFormat.parseInt(buffer.toString());
            nanos = NullableInt.getValue(intNanos);
        }
        return DayTimeDuration.of(negative ? -1 : 1, days, 0, 0, seconds, nanos);
    }

    public static DayTimeDuration ofDouble(double seconds)
    {
        // The value is formatted as seconds-only duration text with 9 decimals and then parsed.
        // For example, -1.5 becomes "-PT1.500000000S".
        String asString = CharBuffer.join3(
            (seconds < 0.0 ? "-PT" : "PT"),
            DoubleFunction.toFixed(DoubleMath.abs(seconds), 9),
            "S");
        return NullableObject.getValue(DayTimeDuration.parse(asString));
    }

    public static DayTimeDuration parse(String text)
    {
        DayTimeDuration value;
        try
        {
            DateTimeParser parser = DateTimeParser.getInstance("DayTimeDuration", text);
            boolean negative = parser.lookingAt('-');
            parser.assertNext('P');
            int days = 0;
            int hours = 0;
            int minutes = 0;
            int seconds = 0;
            int nanos = 0;
            // A match by lookingAt is followed straight away by reading the next number, so a
            // match moves past that character. Without a 'T' the text must begin with a day count
            // and 'D', and it may end right there, as in "P3D".
            if (!parser.lookingAt('T'))
            {
                days = parser.nextNumberP();
                parser.assertNext('D');
                if (!parser.lookingAt('T'))
                {
                    parser.assertDone();
                    return DayTimeDuration.of(negative ? -1 : 1, days, 0, 0, 0, 0);
                }
            }
            // The number read here is only known to be hours if 'H' follows. Otherwise it is moved
            // down into minutes, and then into seconds if no 'M' follows either. For example, in
            // "PT45S" the 45 ends up in seconds.
            hours = parser.nextNumberP();
            if (parser.lookingAt('H'))
            {
                if (!parser.hasMore())
                    return DayTimeDuration.of(negative ? -1 : 1, days, hours, 0, 0, 0);
                minutes = parser.nextNumberP();
            }
            else
            {
                minutes = hours;
                hours = 0;
            }
            if (parser.lookingAt('M'))
            {
                if (!parser.hasMore())
                    return DayTimeDuration.of(negative ? -1 : 1, days, hours, minutes, 0, 0);
                seconds = parser.nextNumberP();
            }
            else
            {
                seconds = minutes;
                minutes = 0;
            }
            if (parser.lookingAt('S'))
            {
                parser.assertDone();
                return DayTimeDuration.of(negative ? -1 : 1, days, hours, minutes, seconds, 0);
            }
            // A seconds value without a plain 'S' must have a fraction. nextNumberN reads the
            // digits that become the nanos field, and then 'S' must end the text.
            parser.assertNext('.');
            nanos = parser.nextNumberN();
            parser.assertNext('S');
            parser.assertDone();
            return DayTimeDuration.of(negative ? -1 : 1, days, hours, minutes, seconds, nanos);
        }
        catch (RuntimeException error)
        {
            Ignore.valueOf_error(error);
            value = null;
        }
        return value;
    }

    public static boolean static_greaterEqual(DayTimeDuration left, DayTimeDuration right)
    {
        return left.compareTo(right) >= 0;
    }

    public static boolean static_greaterThan(DayTimeDuration left, DayTimeDuration right)
    {
        return left.compareTo(right) > 0;
    }

    public static boolean static_lessEqual(DayTimeDuration left, DayTimeDuration right)
    {
        return left.compareTo(right) <= 0;
    }

    public static boolean static_lessThan(DayTimeDuration left, DayTimeDuration right)
    {
        return left.compareTo(right) < 0;
    }

    public static boolean static_notEqual(DayTimeDuration left, DayTimeDuration right)
    {
        // Like equal() but inverted: exactly one null counts as not equal.
        if (left == null || right == null)
            return ((left == null) != (right == null));
        return left.compareTo(right) != 0;
    }

    public BigDecimal toDecimal()
    {
        CharBuffer buffer = new CharBuffer();

        if (getSign() < 0)
            buffer.add('-');

        // Each unit is widened to long before multiplying, so the total number of seconds is
        // computed in long arithmetic.
        long value = (long)getDays() * 86400 + (long)getHours() * 3600L + (long)getMinutes() * 60L +
            (long)getSeconds();

        buffer.append(LongFunction.toString(value));

        int nanos = getNanos();

        if (nanos != 0)
        {
            String asString = IntFunction.toString(nanos);

            String padded = StringFunction.padLeft(asString, 9, "0");

            // Nanos are padded to 9 digits and then shortened in steps of three digits when they
            // end in zeros. For example, 500,000,000 gives "500" and 1,500,000 gives "001500". So
            // 90061 seconds with those nanos becomes "90061.500".
            if (StringFunction.endsWith(padded, "000000"))
                padded = StringFunction.slice(padded, 0, 3);
            else if (StringFunction.endsWith(padded, "000"))
                padded = StringFunction.slice(padded, 0, 6);

            buffer.add('.');
            buffer.append(padded);
        }
        String text = buffer.toString();
        return NullableDecimal.getValue(SchemaFormat.parseDecimal(text));
    }

    public double toDouble()
    {
        BigDecimal decimal = toDecimal();
        return DecimalFunction.toDouble(decimal);
    }

    @Override
    public String toString()
    {
        CharBuffer temp = new CharBuffer();
        if (_sign == -1)
            temp.add('-');
        temp.add('P');
        // Fields are written as stored, not normalized, and zero units are left out, so 90 minutes
        // prints as "PT90M".
        if (_days != 0)
        {
            temp.append(IntFunction.toString(_days));
            temp.add('D');
        }
        if ((_hours != 0 || _minutes != 0 || _seconds != 0 || _nanos != 0))
        {
            temp.add('T');
            if (_hours != 0)
            {
                temp.append(IntFunction.toString(_hours));
                temp.add('H');
            }
            if (_minutes != 0)
            {
                temp.append(IntFunction.toString(_minutes));
                temp.add('M');
            }
            if (_seconds != 0 || _nanos != 0)
            {
                temp.append(IntFunction.toString(_seconds));
                if (_nanos != 0)
                    DateTimeFormat.nanoAppend(temp, _nanos);
                temp.add('S');
            }
        }

        String result = temp.toString();
        // A zero duration has no units to write, which would leave just "P" or "-P", so it is
        // printed as "PT0S".
        if (StringOperator.equal(result, "P") || StringOperator.equal(result, "-P"))
            result = "PT0S";
        return result;
    }

    /**
     * The implementation factory.  Prefer {@link #of} instead of using this function directly,
     * because {@link #of} validates argument values.
     *
     * @param minutes must be >= 0
     * @param nanos must be >= 0
     * @param hours must be >= 0
     * @param sign zero if and only if every unit field is zero, otherwise -1 or 1
     * @param seconds must be >= 0
     * @param days must be >= 0
     */
    private static DayTimeDuration create(int minutes, int nanos, int hours, byte sign, int seconds,
        int days)
    {
        DayTimeDuration instance = new DayTimeDuration();
        instance._minutes = minutes;
        instance._nanos = nanos;
        instance._hours = hours;
        instance._sign = sign;
        instance._seconds = seconds;
        instance._days = days;
        return instance;
    }

    /**
     * The zero duration, with sign 0 and no units.
     */
    static final DayTimeDuration DEFAULT_DAY_TIME_DURATION = DayTimeDuration.of(0, 0, 0, 0, 0, 0);

    private DayTimeDuration()
    {
    }

    @Override
    public DataValue copyMutable()
    {
        // Fields are assigned only in create() and there are no setters, so the instance itself
        // can be returned as its copy.
        return this;
    }

    private int _days;
    private int _hours;
    private int _minutes;
    private int _nanos;
    private int _seconds;
    private byte _sign;
}
