/*
 * Wraps a GUID as a DataValue of type GUID_VALUE, created through of, ofNullable, parse, literal
 * or random. value_ is assigned only in _new1, and copyMutable returns the same instance. Equality
 * and ordering both compare the GUIDs' binary forms.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.BinaryFunction;
import com.sap.cloud.mobile.odata.core.BinaryOperator;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.GUID;
import com.sap.cloud.mobile.odata.core.NullableObject;

public  class GuidValue extends DataValue
{
  public static GuidValue castOptional(DataValue item)
  {
    return Any_asNullable_data_GuidValue.cast(item);
  }
  public static GuidValue castRequired(DataValue item)
  {
    return Any_as_data_GuidValue.cast(item);
  }
  public final GUID getValue()
  {
    GUID result;
    result = CheckProperty.isDefined(this, "value", this.value_);
    return result;
  }
  @Override
  public DataType getDataType()
  {
    return BasicType.GUID_VALUE;
  }
  /**
   * parse returns null for text that GUID.fromString rejects; this method instead throws
   * LiteralValueException carrying the text and the type.
   */
  public static GuidValue literal(String token)
  {
    GuidValue result;
    result = parse(token);
    if (result == null)
    {
      throw LiteralValueException.withTextAndType(token, BasicType.GUID_VALUE);
    }
    return result;
  }
  public static GuidValue random()
  {
    return of(GUID.newRandom());
  }
  /**
   * Two nulls are equal, and one null is unequal to anything; otherwise the byte arrays from
   * toBinary are compared.
   */
  public static boolean equal(GuidValue left, GuidValue right)
  {
    if (left == null || right == null)
    {
      return (left == null) == (right == null);
    }
    else
    {
      return BinaryOperator.equal((left.getValue()).toBinary(), (right.getValue()).toBinary());
    }
  }
  /**
   * Neither argument may be null, because both are dereferenced. The sign comes from
   * BinaryFunction.compareTo on the two byte arrays.
   */
  public static int compare(GuidValue left, GuidValue right)
  {
    return BinaryFunction.compareTo((left.getValue()).toBinary(), (right.getValue()).toBinary());
  }
  /**
   * Gives the same text as toString36.
   */
  @Override
  public String toString()
  {
    return (getValue()).toString36();
  }
  public String toString36()
  {
    return (getValue()).toString36();
  }
  public String toString32()
  {
    return (getValue()).toString32();
  }
  public byte[] toBinary()
  {
    return (getValue()).toBinary();
  }
  public static GuidValue parse(String it)
  {
    GuidValue result;
    GUID t_ = (GUID.fromString(it));
    result = (t_ != null ? (of(t_)) : null);
    return result;
  }
  public static GuidValue of(GUID value)
  {
    GuidValue result;
    result = _new1(value);
    return result;
  }
  /**
   * A null GUID gives null instead of a GuidValue.
   */
  public static GuidValue ofNullable(GUID value)
  {
    return ((value == null) ? null : of(NullableObject.getValue(value)));
  }
  private GuidValue()
  {
    // nothing to do
  }
  private GUID value_;
  private static GuidValue _new1(GUID value)
  {
    GuidValue result = new GuidValue();
    result.value_ = value;
    return result;
  }
  @Override
  public DataValue copyMutable()
  {
    GuidValue result;
    result = this;
    return result;
  }
  /**
   * 00000000-0000-0000-0000-000000000000
   */
  final static GuidValue DEFAULT_GUID_VALUE = NullableObject.getValue(GuidValue.parse("00000000-0000-0000-0000-000000000000"));
}
