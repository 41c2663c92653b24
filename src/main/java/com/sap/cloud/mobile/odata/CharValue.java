/*
 * An immutable boxed char, the form in which chars are stored in untyped lists. Instances come
 * only from of and ofNullable, and value_ is set once in _new1, so copyMutable can return the same
 * instance. unwrap is the checked way back to a plain char.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.CharFunction;
import com.sap.cloud.mobile.odata.core.NullableChar;
import com.sap.cloud.mobile.odata.core.PearsonHashing;

public class CharValue extends DataValue  {
    public static int compare(CharValue a, CharValue b) {
        if (a == null || b == null) {
            // Nulls order first: compare(null, x) gives 0 - 1 = -1, and two nulls give 0.
            return ((a != null) ? 1 : 0) - ((b != null) ? 1 : 0);
        } else {
            char c = a.getValue();
            char d = b.getValue();
            return c != d ? (c < d ? -1 : 1) : 0;
        }
    }
    
    public static boolean equal(CharValue a, CharValue b) {
        if (a == null || b == null) {
            // Two nulls are equal; a null and a non-null are not.
            return ((a == null) ? 1 : 0) == ((b == null) ? 1 : 0);
        } else {
            return a.getValue() == b.getValue();
        }
    }

    public boolean equals(Object value) {
        if (value instanceof CharValue) {
            return unwrap(value) == this.getValue();
        }

        return false;
    }

    public DataType getDataType() {
        return BasicType.CHAR;
    }

    public final char getValue() {
        return value_;
    }

    public int hashCode() {
        // Hashes the string form, so CharValues with equal chars have equal hash codes, which
        // keeps hashCode consistent with equals.
        return PearsonHashing.hashString(this.toString());
    }

    public static CharValue of(char value) {
        return CharValue._new1(value);
    }

    public static CharValue ofNullable(Character value) {
        // A null Character maps to a null CharValue, and toNullable maps null back to null.
        return (value == null) ? (CharValue)null : CharValue._new1(NullableChar.getValue(value));
    }

    public static Character toNullable(Object normal) {
        return (normal == null) ? (Character)null : NullableChar.withValue(unwrap(normal));
    }

    public String toString() {
        return CharFunction.toString(this.getValue());
    }


    public static char unwrap(Object boxed) {
        // Anything that is not a CharValue, including null, throws CastException.
        if (!(boxed instanceof CharValue)) {
            throw CastException.cannotCast(boxed, "char");
        }

        return ((CharValue)boxed).getValue();
    }

    public DataValue copyMutable() {
        return this;
    }

    private CharValue() {
    }

    private static CharValue _new1(char value) {
        CharValue that = new CharValue();
        that.value_ = value;
        return that;
    }

    private char value_ = Character.MIN_VALUE;

    public int getTypeCode() {
        return 4;
    }
    
}
