package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.FloatFunction;
import com.sap.cloud.mobile.odata.core.NullableFloat;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.SchemaFormat;

/**
 * OData float data value, as a Java 32-bit float.
 * Corresponds to {@link BasicType#FLOAT}.
 * The zero value is a predefined constant that can be referenced as: <code className="java">FloatValue.zero</code>.
 */
public class FloatValue extends DataValue {

  /**
   * Compare first and second FloatValues, providing sorted order.
   * @return -1 if first &lt; second, 0 if they are equal and 1 if first &gt; second.
   */
  public static int compare(FloatValue first, FloatValue second) {
    // Primitive == makes 0.0f and -0.0f compare as 0. A NaN on either side makes this test and the
    // < test below both false, so the result is 1.
    float vFirst = first.getValue();
    float vSecond = second.getValue();
    if (vFirst == vSecond) {
      return 0;
    }

    return (vFirst < vSecond) ? -1 : 1;
  }

  /**
   * Test equality of first and second FloatValues.
   * @return <code className="java">true</code> if both are null, both numbers are NaN or equal, else <code className="java">false</code>.
   */
  public static boolean equal(FloatValue first, FloatValue second) {
    if (first != null && second != null) {
      float vFirst = first.getValue();
      float vSecond = second.getValue();
      if (!FloatFunction.isNaN(vFirst) && !FloatFunction.isNaN(vSecond)) {
        return (vFirst == vSecond);
      }
      // At least one side is NaN here, so the result is true only when both are NaN.
      return FloatFunction.isNaN(vFirst) == FloatFunction.isNaN(vSecond);
    }

    // At least one argument is null here, so the result is true only when both are null.
    return (first == null) == (second == null);
  }

  @Override
  public boolean equals(Object object) {
    // The instanceof test short-circuits, so unwrap never sees a non-FloatValue and cannot throw
    // from here.
    return (object instanceof FloatValue) && (unwrap(object) == getValue());
  }

  @Override
  public DataType getDataType() {
    return BasicType.FLOAT;
  }

  /** Primitive value */
  public final float getValue() {
    return value_;
  }

  /** @undocumented */
  @Override
  public int hashCode() {
    // The hash is derived from the formatted text, so it follows SchemaFormat.formatFloat rather
    // than the raw float bits.
    return PearsonHashing.hashString(toString());
  }

  /** Return non-null FloatValue for given value. */
  public static FloatValue of(float value) {
    return createValue(value);
  }

  /** Predefined zero value for this type. */
  public static final FloatValue zero = of(0.0f);

  /** Return nullable FloatValue for given nullable value. */
  public static FloatValue ofNullable(Float value) {
    return value == null ? null : createValue(NullableFloat.getValue(value));
  }

  /** Return nullable value for given non-null FloatValue. */
  public static Float toNullable(Object value) {
    // Null gives null. Any other object that is not a FloatValue throws CastException from unwrap.
    return value == null ? null : NullableFloat.withValue(unwrap(value));
  }

  /** Returns a String representation of the primitive value. */
  @Override
  public String toString() {
    return SchemaFormat.formatFloat(getValue());
  }

  /**
   * Format this floating-point value as NaN, -INF, INF and its string format otherwise
   */
  public String toString3() {
    float value = getValue();
    // NaN is tested before infinity, so neither value reaches formatFloat below.
    if (FloatFunction.isNaN(value)) {
      return "NaN";
    }
    if (FloatFunction.isInfinite(value)) {
      return (value < 0) ? "-INF" : "INF";
    }
    return SchemaFormat.formatFloat(getValue());
  }

  /**
   * Cast to float primitive type
   * @exception CastException if given object is not a non-null float value
   */
  public static float unwrap(Object object) {
    // A null argument also fails instanceof, so null throws instead of producing a value.
    if (!(object instanceof FloatValue)) {
      throw CastException.cannotCast(object, "float");
    }
    return ((FloatValue)object).getValue();
  }

  private static FloatValue createValue(float value) {
    FloatValue result = new FloatValue();
    result.value_ = value;
    return result;
  }

  @Override
  public int getTypeCode() { return 11; }

  @Override
  public DataValue copyMutable() {
    // value_ is assigned only in createValue and has no setter, so the instance can serve as its
    // own copy.
    return this;
  }

  private FloatValue() {
  }

  private float value_ = 0;
}
