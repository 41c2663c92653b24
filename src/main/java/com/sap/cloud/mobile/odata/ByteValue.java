/*
 * Wraps a single byte as an immutable DataValue of type BYTE. Instances come only from of and
 * ofNullable, which pass the value through ByteFunction.truncateIfNeeded first. Two values are
 * equal when both hold the same byte, and the hash is computed from the formatted string, so equal
 * values hash alike.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.NullableByte;
import com.sap.cloud.mobile.odata.core.PearsonHashing;

public class ByteValue
  extends DataValue
{
  private ByteValue() {
  }

  @Override
  public boolean equals(final Object right) {
    // Equality needs another ByteValue holding the same byte, so null and any other type compare
    // unequal.
    return right instanceof ByteValue && ByteValue.unwrap(right) == getValue();
  }

  @Override
  public DataType getDataType() {
    return BasicType.BYTE;
  }

  public final byte getValue() {
    return value_;
  }

  @Override
  public int hashCode() {
    // Equal bytes format to the same string, so they get the same Pearson hash.
    return PearsonHashing.hashString(toString());
  }

  public static ByteValue of(byte value) {
    return _new1(com.sap.cloud.mobile.odata.core.ByteFunction.truncateIfNeeded(value));
  }

  public static ByteValue ofNullable(final java.lang.Byte value) {
    return value == null ? null : ByteValue._new1(com.sap.cloud.mobile.odata.core.ByteFunction.truncateIfNeeded(NullableByte.getValue(value)));
  }

  public static java.lang.Byte toNullable(final Object this_) {
    // null maps to null, and any value that is not a ByteValue throws through unwrap.
    return this_ == null ? null : com.sap.cloud.mobile.odata.core.NullableByte.withValue(ByteValue.unwrap(this_));
  }

  @Override
  public String toString() {
    return com.sap.cloud.mobile.odata.core.SchemaFormat.formatByte(getValue());
  }

  public static byte unwrap(Object this_) {
    if (this_ instanceof ByteValue) {
      return ((ByteValue) this_).getValue();
    }
    else {
      throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(this_, "byte");
    }
  }

  public static final com.sap.cloud.mobile.odata.ByteValue zero = ByteValue.of((byte) 0);

  @Override
  public DataValue copyMutable() {
    // No setter is reachable after _new1, so the instance itself serves as its own mutable copy.
    return this;
  }

  public static boolean equal(final com.sap.cloud.mobile.odata.ByteValue left, final com.sap.cloud.mobile.odata.ByteValue right) {
    // Two nulls are equal, a null and a non-null value are not, and otherwise the bytes are
    // compared: (null, null) gives true, and (null, zero) gives false.
    return left == null || right == null ? left == null == (right == null) : left.getValue() == right.getValue();
  }

  public static int compare(final ByteValue left, final ByteValue right) {
    final byte ai = left.getValue();
    final byte bi = right.getValue();
    // Returns -1, 0 or 1; for example, 3 against 7 gives -1. Null arguments throw a
    // NullPointerException.
    return ai == bi ? 0 : ai < bi ? -1 : 1;
  }

  private static ByteValue _new1(byte value) {
    final ByteValue temp = new ByteValue();
    temp._set1(value);
    return temp;
  }

  private void _set1(byte value) {
    value_ = value;
  }

  private byte value_ = 0;

  @Override
  public int getTypeCode() {
    return 5;
  }

}
