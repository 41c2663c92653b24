/*
 * One empty static method for each value kind, named after its parameter type. A call still
 * evaluates its argument expression, then drops the result. The primitive versions take unboxed
 * values, so the call itself does no boxing.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Discards a value whose computation is wanted only for its effect.
 */
public abstract class Ignore {
    public static void valueOf_any(Object value) { }
    public static void valueOf_boolean(boolean value) { }
    public static void valueOf_byte(byte value) { }
    public static void valueOf_char(char value) { }
    public static void valueOf_int(int value) { }
    public static void valueOf_error(RuntimeException value) { }
    public static void valueOf_string(String value) { }
    public static void valueOf_nullableString(String value) { }
    public static void valueOf_nullableLong(Long value) { }
}
