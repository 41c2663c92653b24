/*
 * An immutable boxed 64-bit integer used by the typed collections. Instances are made only through
 * of or ofNullable, which pass the value through LongFunction.truncateIfNeeded; unwrap converts
 * back and throws CastException for anything that is not a LongValue.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.LongFunction;
import com.sap.cloud.mobile.odata.core.NullableLong;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.SchemaFormat;

public class LongValue extends DataValue {

  @Override
  public boolean equals(Object other) {
    return other instanceof LongValue && unwrap(other) == getValue();
  }

  @Override
  public DataType getDataType() {
    return BasicType.LONG;
  }
  @Override
  public int getTypeCode() {
    return 8;
  }

  @Override
  public int hashCode() {
    // The hash comes from the formatted text, so equal values always produce equal hashes.
    return PearsonHashing.hashString(toString());
  }

  @Override
  public String toString() {
    return SchemaFormat.formatLong(getValue());
  }

  public static int compare(LongValue a, LongValue b) {
    final long av = a.getValue();
    final long bv = b.getValue();
    // Three-way result: for example 3 against 7 gives -1, and 7 against 7 gives 0.
    return av == bv ? 0 : av < bv ? -1 : 1;
  }

  public static boolean equal(LongValue a, LongValue b) {
    if (a == null || b == null) {
      // Two nulls are equal; exactly one null is unequal.
      return (a == null) == (b == null);
    }
    return a.getValue() == b.getValue();
  }

  public static LongValue of(long value) {
    return create(LongFunction.truncateIfNeeded(value));
  }

  public static LongValue ofNullable(java.lang.Long value) {
    return value == null ? null : create(LongFunction.truncateIfNeeded(NullableLong.getValue(value)));
  }

  public static long unwrap(Object obj) {
    if (obj instanceof LongValue) {
      final LongValue value = (LongValue) obj;
      return value.getValue();
    }
    // Also reached for null, since null is not a LongValue.
    throw CastException.cannotCast(obj, "long");
  }

  public static java.lang.Long toNullable(Object obj) {
    return obj == null ? null : NullableLong.withValue(unwrap(obj));
  }

  public static final LongValue zero = of(0L);

  @Override
  public DataValue copyMutable() {
    // No setter exists and value_ is only written in create, so the instance can be shared.
    return this;
  }

  private static LongValue create(long value) {
    final LongValue result = new LongValue();
    result.value_ = value;
    return result;
  }

  public final long getValue() { return value_; }
  private LongValue() { }
  private long value_ = 0L;
}
