/*
 * Orders two arbitrary objects for sorting, with DataValue pairs compared by their data type and
 * anything else by string form. Nulls are handled first, then non-DataValue inputs, then a
 * type-compatibility check, and finally a switch on the first value's type code picks a
 * type-specific static compare. It is used through the shared singleton instance.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UsageException;

/**
 * Singleton for comparing items with DataValue.
 */

public class DataComparer extends Comparer
{
  /**
   * The constructor is private, so singleton is the only instance.
   */
  private DataComparer()
  {
  }

  @Override public int compare(Object item1, Object item2)
  {
    if (item1 == null || item2 == null)
    {
      // Nulls sort before non-nulls and equal each other: for example, null versus a value gives 0
      // - 1 = -1, a value versus null gives 1, and null versus null gives 0.
      return (item1 == null ? 0 : 1) - (item2 == null ? 0 : 1);
    }
    // The non-short-circuit | evaluates both instanceof tests; the result is the same as with ||.
    if (!(item1 instanceof DataValue) |
        !(item2 instanceof DataValue))
    {
      // When either object is not a DataValue, their toString forms are compared as strings, so a
      // DataValue and a plain object can still be ordered.
      return StringFunction.compareTo(ObjectFunction.toString(item1), ObjectFunction.toString(item2));
    }
    DataValue dataValue1 = (DataValue)item1;
    DataValue dataValue2 = (DataValue)item2;
    DataType dt1 = dataValue1.getDataType();
    DataType dt2 = dataValue2.getDataType();
    // Types are compared by reference, so two values share a type only when getDataType returns
    // the same object.
    if (dt1 != dt2)
    {
      // Differing types are still accepted for two lists with the same item type,
      // for two complex types, and for two entity types.
      if (dt1.isList() && dt2.isList()
            ? dt1.getItemType() != dt2.getItemType()
            : (!dt1.isComplex() || !dt2.isComplex()) &&
              (!dt1.isEntity() || !dt2.isEntity()))
      {
        // Any other type mismatch, such as a list against a complex value or an int against a
        // string, is rejected with a UsageException naming both types.
        throw UsageException.withMessage(CharBuffer.join5("DataComparer: cannot apply to types '",
          dt1.getName(), "' and '", dt2.getName(), "'."));
      }
    }
    // Only dt1's code is inspected; past the check, two values here either have the same type or
    // form one of the accepted pairs: lists with a common item type, two complex types, or two
    // entity types.
    switch (dt1.getCode())
    {
      case DataType.BOOLEAN:
        // Each case casts both values to the matching value class and returns that class's own
        // static compare result.
        return BooleanValue.compare(Any_as_data_BooleanValue.cast(dataValue1), Any_as_data_BooleanValue.cast(dataValue2));
      case DataType.GUID_VALUE:
        return GuidValue.compare(Any_as_data_GuidValue.cast(dataValue1), Any_as_data_GuidValue.cast(dataValue2));
      case DataType.STRING:
        return StringValue.compare(Any_as_data_StringValue.cast(dataValue1), Any_as_data_StringValue.cast(dataValue2));
      case DataType.BYTE:
        return ByteValue.compare(Any_as_data_ByteValue.cast(dataValue1), Any_as_data_ByteValue.cast(dataValue2));
      case DataType.BINARY:
        return BinaryValue.compare(Any_as_data_BinaryValue.cast(dataValue1), Any_as_data_BinaryValue.cast(dataValue2));
      case DataType.UNSIGNED_BYTE:
        return UnsignedByte.compare(Any_as_data_UnsignedByte.cast(dataValue1), Any_as_data_UnsignedByte.cast(dataValue2));
      case DataType.SHORT:
        return ShortValue.compare(Any_as_data_ShortValue.cast(dataValue1), Any_as_data_ShortValue.cast(dataValue2));
      case DataType.UNSIGNED_SHORT:
        return UnsignedShort.compare(Any_as_data_UnsignedShort.cast(dataValue1), Any_as_data_UnsignedShort.cast(dataValue2));
      case DataType.INT:
        return IntValue.compare(Any_as_data_IntValue.cast(dataValue1), Any_as_data_IntValue.cast(dataValue2));
      case DataType.LONG:
        return LongValue.compare(Any_as_data_LongValue.cast(dataValue1), Any_as_data_LongValue.cast(dataValue2));
      case DataType.FLOAT:
        return FloatValue.compare(Any_as_data_FloatValue.cast(dataValue1), Any_as_data_FloatValue.cast(dataValue2));
      case DataType.DOUBLE:
        return DoubleValue.compare(Any_as_data_DoubleValue.cast(dataValue1), Any_as_data_DoubleValue.cast(dataValue2));
      case DataType.DECIMAL:
        return DecimalValue.compare(Any_as_data_DecimalValue.cast(dataValue1), Any_as_data_DecimalValue.cast(dataValue2));
      case DataType.GLOBAL_DATE_TIME:
        return GlobalDateTime.compare(Any_as_data_GlobalDateTime.cast(dataValue1), Any_as_data_GlobalDateTime.cast(dataValue2));
      case DataType.CHAR:
        return CharValue.compare(Any_as_data_CharValue.cast(dataValue1), Any_as_data_CharValue.cast(dataValue2));
      case DataType.ENUM_VALUE:
        return EnumValue.compare(Any_as_data_EnumValue.cast(dataValue1), Any_as_data_EnumValue.cast(dataValue2));
      case DataType.INTEGER:
        return IntegerValue.compare(Any_as_data_IntegerValue.cast(dataValue1), Any_as_data_IntegerValue.cast(dataValue2));
      case DataType.LOCAL_DATE_TIME:
        return LocalDateTime.compare(Any_as_data_LocalDateTime.cast(dataValue1), Any_as_data_LocalDateTime.cast(dataValue2));
      case DataType.LOCAL_TIME:
        return LocalTime.compare(Any_as_data_LocalTime.cast(dataValue1), Any_as_data_LocalTime.cast(dataValue2));
      case DataType.LOCAL_DATE:
        return LocalDate.compare(Any_as_data_LocalDate.cast(dataValue1), Any_as_data_LocalDate.cast(dataValue2));
      case DataType.DAY_TIME_DURATION:
        return DayTimeDuration.compare(Any_as_data_DayTimeDuration.cast(dataValue1), Any_as_data_DayTimeDuration.cast(dataValue2));
      case DataType.YEAR_MONTH_DURATION:
        return YearMonthDuration.compare(Any_as_data_YearMonthDuration.cast(dataValue1), Any_as_data_YearMonthDuration.cast(dataValue2));
      // Codes not listed above are ordered by comparing the toString forms of the two values.
      default:
        // Last resort - compare string values
        return StringFunction.compareTo(ObjectFunction.toString(dataValue1), ObjectFunction.toString(dataValue2));
    } // switch
  } // compare

  /**
   * Singleton compare object.
   */

  public static final Comparer singleton = new DataComparer();
}
