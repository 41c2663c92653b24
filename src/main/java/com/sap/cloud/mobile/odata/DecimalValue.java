package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.DecimalFunction;
import com.sap.cloud.mobile.odata.core.DecimalOperator;
import com.sap.cloud.mobile.odata.core.NullableDecimal;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.SchemaFormat;

import java.math.BigDecimal;

/**
 * Value type for decimals.
 */
public class DecimalValue extends DataValue
{

    /**
     * Compares two decimal objects.
     * @param a The first object to be compared.
     * @param b The second object to be compared.
     * @return 0 if {@code a == b}, negative integer if {@code a < b} and positive integer if {@code a > b}.
     */
    public static int compare(DecimalValue a, DecimalValue b) {
        // Neither argument may be null, because getValue is called on both without a check.
        BigDecimal x = a.getValue() ;
        BigDecimal y = b.getValue() ;
        // The result is always exactly -1, 0 or 1. Equality is tested first, so values that
        // DecimalOperator.equal treats as equal give 0.
        return DecimalOperator.equal(x,y) ? 0 : (DecimalOperator.lessThan(x,y) ? -1 : 1) ;
    }

    /**
     * Tests decimal object for equality.
     * @param a The first object to be compared.
     * @param b The second object to be compared.
     * @return {@code true} if {@code a == b}, otherwise {@code false}.
     */
    public static boolean equal(DecimalValue a, DecimalValue b) {
        // Two nulls are equal and one null is not. For example, equal(null, null) is true and
        // equal(x, null) is false.
        return (a != null && b != null) ? DecimalOperator.equal(a.getValue(),b.getValue()) : (a == null ? 1 : 0) == (b == null ? 1 : 0) ;
    }

    /**
     * Tests decimal object for equality.
     * @param o The object to be compared.
     * @return {@code true} if {@code a == b}, otherwise {@code false}.
     */
    @Override
    public boolean equals(Object o) {
        // null and objects of any other type are never equal to a DecimalValue.
        return o instanceof DecimalValue ? DecimalOperator.equal(DecimalValue.unwrap(o), this.getValue()) : false ;
    }

    /**
     * Returns the type code of the object.
     * @return The type code.
     */
    @Override
    public int getTypeCode() {
        return 10 ;
    }

    /**
     * Returns the definition of the data type.
     * @return The data type.
     */
    @Override
    public DataType getDataType() {
        return BasicType.DECIMAL ;
    }

    /**
     * Gets the value of the decimal as BigDecimal.
     * @return The BigDecimal value of the decimal value.
     */
    public final BigDecimal getValue() {
        return this.value_ ;
    }

    /**
     * @return The hash code of the DecimalValue.
     */
    @Override
    public int hashCode() {
        // The hash comes from the formatted text, not from the BigDecimal. equals and hashCode
        // agree only while values that DecimalOperator.equal treats as equal format to the same
        // string.
        return PearsonHashing.hashString(toString()) ;
    }

    /**
     * Creates an instance of DecimalValue from a BigDecimal.
     * @param value The value of the new DecimalValue.
     * @return The DecimalValue of value.
     */
    public static DecimalValue of(BigDecimal value) {
        return _new1(value) ;
    }

    /**
     * Creates a nullable DecimalValue from a nullable BigDecimal.
     * @param value The nullable BigDecimal.
     * @return The nullable DecimalValue.
     */
    public static DecimalValue ofNullable(BigDecimal value) {
        // A null input gives null, not a wrapper.
        return value == null ? null : _new1(NullableDecimal.getValue(value)) ;
    }

    /**
     * Converts a nullable DecimalValue to a nullable BigDecimal.
     * @param value The nullable DecimalValue.
     * @return The nullable BigDecimal.
     */
    public static BigDecimal toNullable(Object value) {
        return value == null ? null : NullableDecimal.withValue(DecimalValue.unwrap(value)) ;
    }

    /**
     * Returns this DecimalValue, as it is immutable.
     * @return This DecimalValue.
     */
    @Override
    public DataValue copyMutable() { return this ; }

    /**
     * Returns the BigDecimal as a string.
     * @return The BigDecimal value as a string.
     */
    @Override
    public String toString() {
        return SchemaFormat.formatDecimal(getValue()) ;
    }

    /**
     * Returns a BigDecimal of the value of the DecimalValue.
     * @param value The DecimalValue to be unwrapped.
     * @return The decimal.
     */
    public static BigDecimal unwrap(Object value) {
        if (!(value instanceof DecimalValue))
            throw CastException.cannotCast(value, "decimal") ;

        return ((DecimalValue)value).getValue() ;
    }

    /**
     * This default is always replaced by _new1, which is the only creation path.
     */
    private BigDecimal value_ = new BigDecimal("0") ;

    public static final DecimalValue zero = DecimalValue.of(DecimalFunction.fromInt(0)) ;
    /**
     * Creates a new instance of a Decimal object.
     */
    private DecimalValue() { }

    private static DecimalValue _new1(BigDecimal value) {
        DecimalValue object = new DecimalValue() ;
        // The value is stored as given with no null check, so of(null) yields a wrapper holding
        // null.
        object.value_ = value ;
        return object ;
    }

}
