package com.sap.smp.client.odata.offline.lodata;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The {@code Value} class contains binary contents.  Some values return a reference
 * to locally held types, some return new types.  JNI doesn't currently support the
 * alloc/init metaphor so values are parsed out explicitly by type at this time.  There 
 * are also static factory methods per type as well as a number of getters
 * by type.
 * 
 * # Allocation/Deallocation
 * 
 * A {@code Value} is allocated from the arena passed to its factory method.  Because of this, there
 * isn't an @code dealloc() method.
 */
public class Value {
	private long handle;
	/**
	 * 3,600,000 ms. Used with integer division to split a raw zone offset into hours and minutes.
	 */
	private static final int MILLISECONDS_PER_HOUR = 60 * 60 * 1000;
	private static final int MILLISECONDS_PER_MINUTE = 60 * 1000;
	/**
	 * Every field comes from argument 1, the Calendar: four-digit year, then two-digit month, day,
	 * hour, minute and second, and three-digit milliseconds. No zone is included.
	 */
	private static final String DATETIME_FORMAT = "%1$tY-%1$tm-%1$tdT%1$tH:%1$tM:%1$tS.%1$tL";
	/**
	 * Appends a space, then the sign (argument 2) and the absolute hours and minutes (arguments 3
	 * and 4), each padded to two digits, e.g. " +05:30".
	 */
	private static final String DATETIME_OFFSET_FORMAT = DATETIME_FORMAT + " %2$s%3$02d:%4$02d";

	private static native long initBinary(ArenaAllocator arena, byte[] data);
	private static native long initBoolean(ArenaAllocator arena, boolean value);
	private static native long initByte(ArenaAllocator arena, byte value);
	private static native long initDouble(ArenaAllocator arena, double value);
	private static native long initFloat(ArenaAllocator arena, float value);
	private static native long initInt64(ArenaAllocator arena, long value);
	private static native long initInt32(ArenaAllocator arena, int value);
	private static native long initInt16(ArenaAllocator arena, short value);
	private static native long initInt8(ArenaAllocator arena, byte value);
	private static native long initString(ArenaAllocator arena, String data);
	private static native long initGuid(ArenaAllocator arena, String guidString);
	private static native long initEmpty(ArenaAllocator arena);

	private static native String jniToEdmLiteralForm(Value value, int edmType, String name);
	public native boolean isNegative();
	
	public native byte[]  getBinary();
	public native boolean getBoolean();
	public native short   getByte();
	public native Calendar getDatetimeOffset();
	public native double  getDouble();
	public native float   getFloat();
	public native String  getGuid();
	public native short   getInt16();
	public native int     getInt32();
	public native long    getInt64();
	public native byte    getInt8();
	public native String  getString();
	public native boolean isNull();
	public native ValueType getType();

	Value(long handle) {
		this.handle = handle;
	}

	/**
	 * Formats a value as an OData literal of the given EDM type, for use in a $filter clause.
	 * 
	 * @param value      An instance of {@code Value} representing the value to be rendered
	 *                   in an OData literal.
	 * 
	 * @param dataType   The assumed type of the literal value.
	 * 
	 * @param name       Passed through to the native formatter.
	 *                   
	 * @return           An OData literal suitable for use in a filter clause.
	 */
	public static String toEdmLiteralForm(Value value, EdmType dataType, String name) {
		return jniToEdmLiteralForm(value, dataType.getValue(), name);
	}

	/**
	 * Initializes a new instance of an {@code Value} with binary content.
	 * 
	 * @param arena   A loki arena.
	 * 
	 * @param value      The array of bytes to be the contents of the value of this instance. 
	 * @return           Returns a new instance of a {@code Value}.
	 */
	public static Value binaryValue(ArenaAllocator arena, byte[] value) {
		return new Value(initBinary(arena, value));
	}

	/**
	 * Initializes a new instance of an {@code Value} with boolean content.
	 * 
	 * @param arena   A loki arena.
	 * 
	 * @param value   The input data
	 * @return        Returns a new instance of a {@code Value}.
	 */
	public static Value boolValue(ArenaAllocator arena, Boolean value) {
		// Unboxing a null Boolean throws NullPointerException before the native call.
		return new Value(initBoolean(arena, value));
	}

	/**
	 * Initializes a new instance of an {@code Value} with byte content.
	 * 
	 * @param arena   A loki arena.
	 * 
	 * @param value   The input data.
	 * @return        Returns a new instance of a {@code Value}.
	 */
	public static Value byteValue(ArenaAllocator arena, Number value) {
		// Number.byteValue narrows without a range check, so 300 becomes 44. int8Value, int16Value
		// and int32Value narrow the same way.
		return new Value(initByte(arena, value.byteValue()));
	}

	/**
	 * Initializes a new instance of an {@code Value} with a DateTime's content.
	 * 
	 * @param arena   A loki arena.
	 * 
	 * @param value   The input data.
	 * @return        Returns a new instance of a {@code Value}.
	 */
	public static Value datetimeValue(ArenaAllocator arena, Calendar value) {
		// A datetime is stored as a string in DATETIME_FORMAT, so the Calendar's time zone is
		// dropped.
		return new Value(initString(arena, dateTimeToString(value)));
	}

	/**
	 * Initializes a new instance of an {@code Value} with a DateTimeOffset's content.
	 * 
	 * @param arena   A loki arena.
	 * 
	 * @param value   The input data.
	 * @return        Returns a new instance of a {@code Value}.
	 */
	public static Value datetimeOffsetValue(ArenaAllocator arena, Calendar value) {
		return new Value(initString(arena, dateTimeoffsetToString(value)));
	}

	/**
	 * Initializes a new instance of an {@code Value} with a value containing a double.
	 * 
	 * @param arena   A loki arena.
	 * 
	 * @param value   The input value.
	 * @return        Returns a new instance of a {@code Value}.
	 */
	public static Value doubleValue(ArenaAllocator arena, Number value) {
		return new Value(initDouble(arena, value.doubleValue()));
	}

	/**
	 * Initializes a new instance of an {@code Value} with a value containing a float.
	 * 
	 * @param arena   A loki arena.
	 * 
	 * @param value   The input value.
	 * @return        Returns a new instance of a {@code Value}.
	 */
	public static Value floatValue(ArenaAllocator arena, Number value) {
		return new Value(initFloat(arena, value.floatValue()));
	}

	/**
	 * Initializes a new instance of an {@code Value} with a value containing a GUID.
	 * 
	 * @param arena   A loki arena.
	 * 
	 * @param value   The input value.
	 * @return        Returns a new instance of a {@code Value}.
	 */
	public static Value guidValue(ArenaAllocator arena, String value) {
		return new Value(initGuid(arena, value));
	}

	/**
	 * Initializes a new instance of an {@code Value} with a value containing a
	 * signed 8-bit integer.
	 * 
	 * @param arena   A loki arena.
	 * 
	 * @param value   The input value.
	 * @return        Returns a new instance of a {@code Value}.
	 */
	public static Value int8Value(ArenaAllocator arena, Number value) {
		return new Value(initInt8(arena, value.byteValue()));
	}

	/**
	 * Initializes a new instance of an {@code Value} with a value containing a
	 * signed 16-bit integer.
	 * 
	 * @param arena   A loki arena.
	 * 
	 * @param value   The input value.
	 * @return        Returns a new instance of a {@code Value}.
	 */
	public static Value int16Value(ArenaAllocator arena, Number value) {
		return new Value(initInt16(arena, value.shortValue()));
	}

	/**
	 * Initializes a new instance of an {@code Value} with a value containing a
	 * signed 32-bit integer.
	 * 
	 * @param arena   A loki arena.
	 * 
	 * @param value   The input value.
	 * @return        Returns a new instance of a {@code Value}.
	 */
	public static Value int32Value(ArenaAllocator arena, Number value) {
		return new Value(initInt32(arena, value.intValue()));
	}

	/**
	 * Initializes a new instance of an {@code Value} with a value containing a
	 * signed 64-bit integer.
	 * 
	 * @param arena   A loki arena.
	 * 
	 * @param value   The input value.
	 * @return        Returns a new instance of a {@code Value}.
	 */
	public static Value int64Value(ArenaAllocator arena, Number value) {
		return new Value(initInt64(arena, value.longValue()));
	}

	/**
	 * Initializes a new instance of an {@code Value} with a string's content.
	 * 
	 * @param arena   A loki arena.
	 * 
	 * @param value   The input data.
	 * @return        Returns a new instance of a {@code Value}.
	 */
	public static Value stringValue(ArenaAllocator arena, String value) {
		return new Value(initString(arena, value));
	}

	/**
	 * Initializes a new instance of an {@code Value} with a null value.
	 * 
	 * @param arena   A loki arena.
	 * 
	 * @return     Returns a new instance of a null- initialized {@code Value}.
	 */
	public static Value nullValue(ArenaAllocator arena) {
		return new Value(initEmpty(arena));
	}

	/**
	 * Returns a Calendar representation of the underlying ISO8601 datetime.
	 */
	public Calendar getDatetime() {
		// Reads the same native value as getDatetimeOffset.
		return getDatetimeOffset();
	}


	/**
	 * Returns a String representation of the Calendar given in ISO8601 datetime offset format.
	 * 
	 * @param value   The datetime offset to convert
	 */
	public static String dateTimeoffsetToString(Calendar value) {
		
		// ZONE_OFFSET plus DST_OFFSET includes daylight saving, so the suffix matches the wall
		// time.
		int tz = value.get(Calendar.ZONE_OFFSET) + value.get(Calendar.DST_OFFSET);
		// Integer division truncates toward zero, so hours and minutes share the sign. For
		// example, -19,800,000 ms gives tzHours -5 and tzMinutes -30, and Math.abs strips both
		// signs before formatting.
		int tzHours = tz / MILLISECONDS_PER_HOUR;
		int tzMinutes = (tz - tzHours * MILLISECONDS_PER_HOUR) / MILLISECONDS_PER_MINUTE;
		// Locale.US keeps the digits ASCII whatever the default locale is.
		return String.format(Locale.US,
			DATETIME_OFFSET_FORMAT, value, tzHours < 0 ? "-" : "+",
			Math.abs(tzHours), Math.abs(tzMinutes)
		);
	}

	/**
	 * Returns a String representation of the Calendar given in ISO8601 datetime format.
	 * 
	 * @param value   The datetime to convert
	 */
	public static String dateTimeToString(Calendar value) {

		return String.format(Locale.US, DATETIME_FORMAT, value);
	}

	/**
	 * Builds a {@code Calendar} representing a datetime from its parts.
	 * 
	 * @param year           Year
	 * @param month          Month (0-base)
	 * @param day            Day 1-based)
	 * @param hour           Hour (24 hour)
	 * @param minute         Minute
	 * @param second         Second
	 * @param microseconds   Fraction of the second, divided by 1000 into milliseconds
	 * @param offsetMinutes  Time zone offset in minutes, 0 => Z time zone
	 */
	public static Calendar partsToDateTimeoffset(int year, int month, int day,
							int hour, int minute, int second,
							long microseconds, int offsetMinutes) {
		
		// A zero offset keeps the plain "GMT" id.
		String sign = "GMT";
		if (offsetMinutes != 0) {
			sign = "GMT" + (offsetMinutes < 0 ? "-" : "+");
			offsetMinutes = Math.abs(offsetMinutes);
			// -330 minutes gives "GMT-5:30". The hour is not padded; the minutes always are.
			int h = offsetMinutes / 60;
			int m = offsetMinutes % 60;
			sign += "" + h + ":" + String.format(Locale.US, "%02d", m);
		}
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone(sign));
		// Resets every field, milliseconds included, so nothing from the current time survives.
		// The set call below does not touch MILLISECOND.
		c.clear();
		c.set(year, month, day, hour, minute, second);
		// Truncates to whole milliseconds, so 123999 microseconds become 123 ms. Calendar is
		// lenient by default, so 1,500,000 microseconds carry one second into the seconds field.
		c.set(Calendar.MILLISECOND, (int)(microseconds / 1000));
		
		return c;
	}

}
