/*
 * Evaluates query expression trees against a structure value that supplies property values, such
 * as an entity or complex instance. evaluate is the entry point. It resolves properties and paths
 * from the context, unwraps query values and filters, and sends function calls to applyFunction
 * and operator calls to applyOperator. Those two call evaluate on their arguments, so the tree is
 * walked recursively. A null result stands for a missing or unknown value. Most functions and
 * arithmetic pass null on, while comparisons and boolean operators turn it into fixed outcomes.
 * The any/all operators share state with evaluatePath: each list item is stored on the lambda
 * variable's path and read back while the condition is evaluated.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.ClassName;
import com.sap.cloud.mobile.odata.core.DecimalFunction;
import com.sap.cloud.mobile.odata.core.DecimalMath;
import com.sap.cloud.mobile.odata.core.DecimalOperator;
import com.sap.cloud.mobile.odata.core.DoubleMath;
import com.sap.cloud.mobile.odata.core.IntegerOperator;
import com.sap.cloud.mobile.odata.core.LongFunction;
import com.sap.cloud.mobile.odata.core.NullableLong;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.SchemaFormat;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.core.UntypedList;

import java.math.BigDecimal;

/**
 * Evaluator of data query expressions.
 */
public class QueryEvaluator {

  /**
   * Divisor that turns a whole nanosecond count into fractional seconds. For example, 250000000
   * nanoseconds divided by this gives 0.25.
   */
  static private final BigDecimal DECIMAL_POSITIVE_1000000000 = new BigDecimal("1000000000");

  public QueryEvaluator() {
  }

  /**
   * Applies the specified query function to its call arguments. Falls back to the
   * call's own evaluator for functions not handled here.
   */
  public DataValue applyFunction(QueryFunctionCall call, StructureBase context) {
    // Stays null for every case whose arguments evaluate to null or to a type the case does not
    // handle. Callers therefore get null for those inputs rather than an exception; only the
    // default branch throws.
    DataValue result = null;
    QueryFunction function = call.getQueryFunction();
    int code = function.getCode();
    DataValueList args = call.getCallArguments();
    // The switch runs on the numeric code of the QueryFunction, so case order has no effect. Any
    // code not listed goes to the default branch, which uses the call's own evaluator.
    switch (code) {
    case 10: // concat
      // Both operands go through evaluateString, so a non-string argument is joined using its
      // toString form. If either argument evaluates to null, the result stays null.
      StringValue sv0 = evaluateString(args.getNullable(0), context);
      StringValue sv1 = evaluateString(args.getNullable(1), context);
      if (sv0 != null && sv1 != null) {
        result = StringValue.of(CharBuffer.join2(sv0.getValue(), sv1.getValue()));
      }
      break;
    case 1: // contains
      // Same two-string pattern as concat. A null on either side yields null, not false.
      sv0 = evaluateString(args.getNullable(0), context);
      sv1 = evaluateString(args.getNullable(1), context);
      if (sv0 != null && sv1 != null) {
        result = BooleanValue.of(StringFunction.includes(sv0.getValue(), sv1.getValue()));
      }
      break;
    case 2: // endswith
      sv0 = evaluateString(args.getNullable(0), context);
      sv1 = evaluateString(args.getNullable(1), context);
      if (sv0 != null && sv1 != null) {
        result = BooleanValue.of(StringFunction.endsWith(sv0.getValue(), sv1.getValue()));
      }
      break;
    case 5: // indexof
      // The position comes from StringFunction.indexOf and is wrapped as an IntValue without any
      // adjustment.
      sv0 = evaluateString(args.getNullable(0), context);
      sv1 = evaluateString(args.getNullable(1), context);
      if (sv0 != null && sv1 != null) {
        result = IntValue.of(StringFunction.indexOf(sv0.getValue(), sv1.getValue()));
      }
      break;
    case 4: // length
      // length accepts three kinds of value: the character count of a string, the byte count of a
      // binary, or the element count of a list. Any other value, null included, leaves the result
      // null.
      DataValue dv = evaluate(args.getNullable(0), context);
      if (dv instanceof StringValue) {
        result = IntValue.of(((StringValue) dv).getValue().length());
      } else if (dv instanceof BinaryValue) {
        result = IntValue.of(((BinaryValue) dv).getValue().length);
      } else if (dv instanceof ListBase) {
        result = IntValue.of(((ListBase) dv).length());
      }
      break;
    case 3: // startswith
      sv0 = evaluateString(args.getNullable(0), context);
      sv1 = evaluateString(args.getNullable(1), context);
      if (sv0 != null && sv1 != null) {
        result = BooleanValue.of(StringFunction.startsWith(sv0.getValue(), sv1.getValue()));
      }
      break;
    case 6: // substring
      // The start index is read through QueryNumber.getInt, so any numeric argument type is
      // accepted. A null string or a null start leaves the result null.
      StringValue sv = evaluateString(args.getNullable(0), context);
      dv = evaluate(args.getNullable(1), context);
      if (sv != null && dv != null) {
        int i1 = QueryNumber.getInt(dv);
        // This tests the argument count, not the value. A third argument that is present but
        // evaluates to null gives null; it does not fall back to the two-argument form.
        if (args.length() >= 3) {
          dv = evaluate(args.getNullable(2), context);
          if (dv != null) {
            int i2 = QueryNumber.getInt(dv);
            result = StringValue.of(StringFunction.substr(sv.getValue(), i1, i2));
          }
        } else {
          result = StringValue.of(StringFunction.substr(sv.getValue(), i1));
        }
      }
      break;
    case 7: // tolower
      sv = evaluateString(args.getNullable(0), context);
      if (sv != null) {
        result = StringValue.of(StringFunction.toLowerCase(sv.getValue()));
      }
      break;
    case 8: // toupper
      sv = evaluateString(args.getNullable(0), context);
      if (sv != null) {
        result = StringValue.of(StringFunction.toUpperCase(sv.getValue()));
      }
      break;
    case 9: // trim
      sv = evaluateString(args.getNullable(0), context);
      if (sv != null) {
        result = StringValue.of(StringFunction.trim(sv.getValue()));
      }
      break;

    case 11: // year
      // Date parts can be read from LocalDate, LocalDateTime or GlobalDateTime. A LocalTime or any
      // other value gives null. Month and day below follow the same rule.
      dv = evaluate(args.getNullable(0), context);
      if (dv instanceof LocalDate) {
        result = IntValue.of(((LocalDate) dv).getYear());
      } else if (dv instanceof LocalDateTime) {
        result = IntValue.of(((LocalDateTime) dv).getYear());
      } else if (dv instanceof GlobalDateTime) {
        result = IntValue.of(((GlobalDateTime) dv).getYear());
      }
      break;
    case 12: // month
      dv = evaluate(args.getNullable(0), context);
      if (dv instanceof LocalDate) {
        result = IntValue.of(((LocalDate) dv).getMonth());
      } else if (dv instanceof LocalDateTime) {
        result = IntValue.of(((LocalDateTime) dv).getMonth());
      } else if (dv instanceof GlobalDateTime) {
        result = IntValue.of(((GlobalDateTime) dv).getMonth());
      }
      break;
    case 13: // day
      dv = evaluate(args.getNullable(0), context);
      if (dv instanceof LocalDate) {
        result = IntValue.of(((LocalDate) dv).getDay());
      } else if (dv instanceof LocalDateTime) {
        result = IntValue.of(((LocalDateTime) dv).getDay());
      } else if (dv instanceof GlobalDateTime) {
        result = IntValue.of(((GlobalDateTime) dv).getDay());
      }
      break;
    case 14: // hour
      // Time parts accept LocalTime in place of LocalDate, so a date-only value gives null for
      // hour, minute and second.
      dv = evaluate(args.getNullable(0), context);
      if (dv instanceof LocalTime) {
        result = IntValue.of(((LocalTime) dv).getHour());
      } else if (dv instanceof LocalDateTime) {
        result = IntValue.of(((LocalDateTime) dv).getHour());
      } else if (dv instanceof GlobalDateTime) {
        result = IntValue.of(((GlobalDateTime) dv).getHour());
      }
      break;
    case 15: // minute
      dv = evaluate(args.getNullable(0), context);
      if (dv instanceof LocalTime) {
        result = IntValue.of(((LocalTime) dv).getMinute());
      } else if (dv instanceof LocalDateTime) {
        result = IntValue.of(((LocalDateTime) dv).getMinute());
      } else if (dv instanceof GlobalDateTime) {
        result = IntValue.of(((GlobalDateTime) dv).getMinute());
      }
      break;
    case 16: // second
      dv = evaluate(args.getNullable(0), context);
      if (dv instanceof LocalTime) {
        result = IntValue.of(((LocalTime) dv).getSecond());
      } else if (dv instanceof LocalDateTime) {
        result = IntValue.of(((LocalDateTime) dv).getSecond());
      } else if (dv instanceof GlobalDateTime) {
        result = IntValue.of(((GlobalDateTime) dv).getSecond());
      }
      break;
    case 17: // fractionalseconds
      dv = evaluate(args.getNullable(0), context);
      // All three branches compute the same thing. The nanosecond field becomes a decimal rounded
      // to 9 places and is divided by one billion. For example, 123456789 nanoseconds gives
      // 0.123456789 as a DecimalValue.
      BigDecimal ONE_BILLION = DECIMAL_POSITIVE_1000000000;
      if (dv instanceof LocalTime) {
        BigDecimal nanos = DecimalMath.round(DecimalFunction.fromInt(((LocalTime) dv).getNano()), 9);
        result = DecimalValue.of(DecimalOperator.divide(nanos, ONE_BILLION));
      } else if (dv instanceof LocalDateTime) {
        BigDecimal nanos = DecimalMath.round(DecimalFunction.fromInt(((LocalDateTime) dv).getNano()), 9);
        result = DecimalValue.of(DecimalOperator.divide(nanos, ONE_BILLION));
      } else if (dv instanceof GlobalDateTime) {
        BigDecimal nanos = DecimalMath.round(DecimalFunction.fromInt(((GlobalDateTime) dv).getNano()), 9);
        result = DecimalValue.of(DecimalOperator.divide(nanos, ONE_BILLION));
      }
      break;
    case 19: // time
      dv = evaluate(args.getNullable(0), context);
      // A LocalTime argument is returned unchanged. The two date-time types give their time part,
      // and any other value gives null.
      if (dv instanceof LocalTime) {
        result = (LocalTime)dv;
      } else if (dv instanceof LocalDateTime) {
        result = ((LocalDateTime)dv).getTime();
      } else if (dv instanceof GlobalDateTime) {
        result = ((GlobalDateTime)dv).getTime();
      }
      break;
    case 18: // date
      dv = evaluate(args.getNullable(0), context);
      // Mirrors time(): a LocalDate is returned as is, date-time values give their date part, and
      // a LocalTime gives null.
      if (dv instanceof LocalDate) {
        result = (LocalDate)dv;
      } else if (dv instanceof LocalDateTime) {
        result = ((LocalDateTime)dv).getDate();
      } else if (dv instanceof GlobalDateTime) {
        result = ((GlobalDateTime)dv).getDate();
      }
      break;
    case 20: // totaloffsetminutes
      dv = evaluate(args.getNullable(0), context);
      // Only a GlobalDateTime carries an offset. Local date and time values give null here, not
      // zero.
      if (dv instanceof GlobalDateTime) {
        result = IntValue.of(((GlobalDateTime) dv).getOffset());
      }
      break;
    case 21: // now
      // The clock is read on every evaluation, so two calls within one query can return different
      // instants.
      result = GlobalDateTime.now();
      break;
    case 22: // mindatetime
      // Fixed bounds, both built as GlobalDateTime: year 0, January 1 at midnight, up to
      // 9999-12-31 23:59:59 with 999999999 nanoseconds.
      result = GlobalDateTime.of(0, 1, 1, 0, 0, 0, 0);
      break;
    case 23: // maxdatetime
      result = GlobalDateTime.of(9999, 12, 31, 23, 59, 59, 999999999);
      break;
    case 24: // round
      dv = evaluate(args.getNullable(0), context);
      if (dv != null) {
        // Float and double inputs use double math and return a DoubleValue, so a FloatValue
        // argument is widened. Every other non-null value is read as a decimal and returns a
        // DecimalValue. For example, an IntValue 7 comes back as DecimalValue 7.
        if (!(dv instanceof FloatValue) && !(dv instanceof DoubleValue)) {
          result = DecimalValue.of(DecimalMath.round(QueryNumber.getDecimal(dv)));
        } else {
          result = DoubleValue.of(DoubleMath.round(QueryNumber.getDouble(dv)));
        }
      }
      break;
    case 25: // floor
      dv = evaluate(args.getNullable(0), context);
      if (dv != null) {
        // Same type split as round. Only the rounding direction differs, here toward negative
        // infinity.
        if (!(dv instanceof FloatValue) && !(dv instanceof DoubleValue)) {
          result = DecimalValue.of(DecimalMath.floor(QueryNumber.getDecimal(dv)));
        } else {
          result = DoubleValue.of(DoubleMath.floor(QueryNumber.getDouble(dv)));
        }
      }
      break;
    case 26: // ceiling
      dv = evaluate(args.getNullable(0), context);
      if (dv != null) {
        // Same type split as round and floor, rounding toward positive infinity.
        if (!(dv instanceof FloatValue) && !(dv instanceof DoubleValue)) {
          result = DecimalValue.of(DecimalMath.ceil(QueryNumber.getDecimal(dv)));
        } else {
          result = DoubleValue.of(DoubleMath.ceil(QueryNumber.getDouble(dv)));
        }
      }
      break;

    case 32: // today
      // With no arguments this gives the current date. With a date or date-time argument it gives
      // that value's date, which makes today(x) behave like date(x).
      result = getLocalDateOfFirstArgumentOrToday(function, args, context);
      break;
    case 33: // start of week
      LocalDate startOfWeekDate = getLocalDateOfFirstArgumentOrToday(function, args, context);
      // With no second argument the week starts on day 1. If the second argument or the date
      // evaluates to null, the helper returns null and the result stays null.
      IntValue startOfWeekIso = getDayOfWeekOfSecondArgumentOrDefault(function, args, context, 1);
      if (startOfWeekDate != null && startOfWeekIso != null) {
        result = startOfWeekDate.weekStart(startOfWeekIso.getValue());
      }
      break;
    case 34: // end of week
      LocalDate endOfWeekDate = getLocalDateOfFirstArgumentOrToday(function, args, context);
      // With no second argument the week ends on day 7. Values outside 1 to 7 are rejected inside
      // the helper.
      IntValue endOfWeekIso = getDayOfWeekOfSecondArgumentOrDefault(function, args, context, 7);
      if (endOfWeekDate != null && endOfWeekIso != null) {
        result = endOfWeekDate.weekEnd(endOfWeekIso.getValue());
      }
      break;
    case 35: // start of month
      // The month and year cases below all share the date helper. An absent argument means today,
      // and a null argument gives a null result.
      LocalDate startOfMonthDate = getLocalDateOfFirstArgumentOrToday(function, args, context);
      if (startOfMonthDate != null) {
        result = startOfMonthDate.monthStart();
      }
      break;
    case 36: // end of month
      LocalDate endOfMonthDate = getLocalDateOfFirstArgumentOrToday(function, args, context);
      if (endOfMonthDate != null) {
        result = endOfMonthDate.monthEnd();
      }
      break;
    case 37: // start of year
      LocalDate startOfYearDate = getLocalDateOfFirstArgumentOrToday(function, args, context);
      if (startOfYearDate != null) {
        result = startOfYearDate.yearStart();
      }
      break;
    case 38: // end of year
      LocalDate endOfYearDate = getLocalDateOfFirstArgumentOrToday(function, args, context);
      if (endOfYearDate != null) {
        result = endOfYearDate.yearEnd();
      }
      break;
    case 39: // replace
      // All three string arguments must be non-null. A null in any of them leaves the result null.
      sv0 = evaluateString(args.getNullable(0), context);
      sv1 = evaluateString(args.getNullable(1), context);
      StringValue sv2 = evaluateString(args.getNullable(2), context);
      if (sv0 != null && sv1 != null && sv2 != null) {
        result = StringValue.of(StringFunction.replaceAll(sv0.getValue(), sv1.getValue(), sv2.getValue()));
      }
      break;
    default:
      // Functions with no built-in case are passed to the evaluator attached to the call. If there
      // is none, the call fails with a DataQueryException naming the function.
      QueryFunctionCall.Evaluator handler = call.getCallEvaluator();
      if (handler != null) {
        result = handler.evaluate(call, context);
      }
      else {
        throw DataQueryException.withMessage(CharBuffer.join2("Unsupported function call: ", ObjectFunction.toString(function)));
      }
      break;
    }
    return result;
  }

  /**
   * Applies the specified query operator to its call arguments.
   */
  public DataValue applyOperator(QueryOperatorCall call, StructureBase context) {
    DataValue result = null;
    QueryOperator operator = call.getQueryOperator();
    int code = operator.getCode();
    DataValueList args = call.getCallArguments();
    // The argument count picks the form. One argument means a unary operator. any/all take a
    // target, a lambda variable and a condition. Every other call is handled as a two-operand
    // operator.
    int n = args.length();
    if (n == 1) {
      DataValue arg = evaluate(args.getNullable(0), context);
      switch (code) {
      case QueryOperatorCode.NEGATE: // negation
        if (arg != null) {
          // Negation keeps the double, float, decimal and integer types. Any other number is read
          // as a long and returned as a LongValue. For example, an IntValue 5 becomes LongValue
          // -5.
          result = arg instanceof DoubleValue
              ? DoubleValue.of(-DoubleValue.unwrap((DoubleValue) arg))
              : arg instanceof FloatValue
                  ? FloatValue.of(-FloatValue.unwrap((FloatValue) arg))
                  : arg instanceof DecimalValue
                      ? DecimalValue.of(DecimalOperator.negate(DecimalValue.unwrap((DecimalValue) arg)))
                      : arg instanceof IntegerValue
                          ? IntegerValue.of(IntegerOperator.negate(IntegerValue.unwrap((IntegerValue) arg)))
                          : LongValue.of(-QueryNumber.getLong(arg));
        }
        break;
      case QueryOperatorCode.NOT:
        if (arg != null) {
          // NOT of a null operand stays null, which keeps the three-valued logic used by and/or.
          result = BooleanValue.of(!BooleanValue.unwrap(arg));
        }
        break;
      default:
        throw DataQueryException.withMessage(CharBuffer.join2(CharBuffer.join2("Unexpected ", ObjectFunction.toString(operator)), " call"));
      }
    }
    else if (code == QueryOperatorCode.ANY || code == QueryOperatorCode.ALL) {
      // The arguments are not evaluated up front here. The condition has to be evaluated again for
      // each list item once the variable is set.
      DataValue target = args.getNullable(0);
      DataPath variable = (DataPath) args.getNullable(1);
      DataValue condition = args.getNullable(2);
      boolean all = (code == QueryOperatorCode.ALL);
      boolean any = (code == QueryOperatorCode.ANY);
      // The second argument must be a DataPath that declares a lambda variable. If it is some
      // other kind of value, the cast above throws a ClassCastException.
      Assert.isTrue(variable.getLambdaVariable() != null,
          "/Volumes/Data/home/builder/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/query/QueryEvaluator_operator.xs:62:9");
      DataValue value = evaluate(target, context);
      if (value instanceof ListBase) {
        UntypedList items = ((ListBase) value).getUntypedList();
        int m = items.length();
        for (int i = 0; i < m; i++) {
          DataValue item = (DataValue) items.get(i);
          // The item is stored on the variable path, where evaluatePath reads it back when the
          // condition refers to that path. The last item stays stored after the loop ends.
          variable.setLambdaValue(item);
          BooleanValue v = evaluateBoolean(condition, context);
          // Only an exact true counts as a match. A false or null condition fails an all, so all
          // over items giving true then null returns false.
          if (NullableObject.hasValue(v, BooleanValue.of(true))) {
            if (any) {
              return BooleanValue.of(true);
            }
          }
          else if (all) {
            return BooleanValue.of(false);
          }
        }
        // Reached only when no item ended the loop early. An empty list therefore gives false for
        // any and true for all.
        return BooleanValue.of(all);
      }
      else {
        // A target that is not a list is rejected with an error naming the operator and the
        // value's type; a null target takes this path too.
        throw DataQueryException.withMessage(CharBuffer.join5("The '", operator.getName(), "' operator was applied to a non-list value of type ", ClassName.unqualified(value), "."));
      }
    }
    else {
      DataValue arg0 = args.getNullable(0);
      DataValue arg1 = args.getNullable(1);
      // Both operands are evaluated before the operator is examined. and/or therefore do not
      // short-circuit: a right operand that throws fails the call even when the left is false.
      DataValue value0 = evaluate(arg0, context);
      DataValue value1 = evaluate(arg1, context);
      // in compares string forms. The left value and each list item are converted with
      // NullableObject.toString, and the first equal pair returns true.
      if (code == QueryOperatorCode.IN_LIST) {
        if (value1 instanceof ListBase) {
          ListBase list = (ListBase) value1;
          String variable = NullableObject.toString(value0);
          UntypedList items = list.getUntypedList();
          int m = items.length();
          for (int i = 0; i < m; i++) {
            String item = NullableObject.toString(items.get(i));
            if (StringOperator.equal(item, variable)) {
              return BooleanValue.of(true);
            }
          }
          return BooleanValue.of(false);
        }
        else {
          throw DataQueryException.withMessage("Right operand of 'in' operator must be a list.");
        }
      }
      // An enum compared with a number is compared by its numeric value.
      // The 'is' operator handles enums separately below.
      // A null operand never enters this conversion.
      if (eitherIsEnum(value0, value1) && (code != QueryOperatorCode.IS_VALUE)) {
        // If neither side is a number, both values stay as they are, and enums are compared
        // through DataEquality or DataComparer below. When one side is a number, getEnumValue
        // throws if the other side is not an EnumValue.
        if (value0 != null && value0.getDataType().isNumber()) {
          value1 = getEnumValue(value1).getValue();
        }
        else if (value1 != null && value1.getDataType().isNumber()) {
          value0 = getEnumValue(value0).getValue();
        }
      }
      switch (code) {
      case QueryOperatorCode.EQUAL: // eq
        // When neither operand is a number, DataEquality decides. Otherwise the first code from
        // 12, 11, 10 and 9 found on either side chooses how both are read, with longs as the
        // fallback. For example, a code-9 value against a code-12 value compares by getDouble.
        if (value0 != null && value1 != null) {
          if (!(value0.getDataType().isNumber() || value1.getDataType().isNumber())) {
            result = BooleanValue.of(DataEquality.singleton.equal(value0, value1));
          } else if (eitherIs(12, value0, value1)) {
            result = BooleanValue.of(
              QueryNumber.getDouble(value0) == QueryNumber.getDouble(value1));
          } else if (eitherIs(11, value0, value1)) {
            result = BooleanValue.of(
                QueryNumber.getFloat(value0) == QueryNumber.getFloat(value1));
          } else if (eitherIs(10, value0, value1)) {
            result = BooleanValue.of(DecimalOperator.equal(QueryNumber.getDecimal(value0), QueryNumber.getDecimal(value1)));
          } else if (eitherIs(9, value0, value1)) {
            result = BooleanValue.of(IntegerOperator.equal(QueryNumber.getInteger(value0), QueryNumber.getInteger(value1)));
          } else {
            result = BooleanValue.of(QueryNumber.getLong(value0) == QueryNumber.getLong(value1));
          }
        }
        else {
          // Null handling: two nulls are equal and a single null is unequal. So null eq 3 is
          // false, while null eq null is true.
          result = BooleanValue.of((value0 == null) == (value1 == null));
        }
        break;
      case QueryOperatorCode.NOT_EQUAL: // ne
        if (value0 != null && value1 != null) {
          if (!(value0.getDataType().isNumber() || value1.getDataType().isNumber())) {
            // Uses the same type ladder as eq with every result negated.
            result = BooleanValue.of(!DataEquality.singleton.equal(value0, value1));
          } else if (eitherIs(12, value0, value1)) {
            result = BooleanValue.of(
              QueryNumber.getDouble(value0) != QueryNumber.getDouble(value1));
          } else if (eitherIs(11, value0, value1)) {
              result = BooleanValue.of(
                  QueryNumber.getFloat(value0) != QueryNumber.getFloat(value1));
          } else if (eitherIs(10, value0, value1)) {
              result = BooleanValue.of(DecimalOperator.notEqual(QueryNumber.getDecimal(value0), QueryNumber.getDecimal(value1)));
          } else if (eitherIs(9, value0, value1)) {
              result = BooleanValue.of(IntegerOperator.notEqual(QueryNumber.getInteger(value0), QueryNumber.getInteger(value1)));
          } else {
            result = BooleanValue.of(QueryNumber.getLong(value0) != QueryNumber.getLong(value1));
          }
        }
        else {
          // Mirror of eq: exactly one null operand gives true, and two nulls give false.
          result = BooleanValue.of((value0 == null) != (value1 == null));
        }
        break;
      case QueryOperatorCode.GREATER_THAN: // gt
        if (value0 != null && value1 != null) {
          if (!(value0.getDataType().isNumber() || value1.getDataType().isNumber())) {
            // Non-numeric operands, such as two strings or two dates, are ordered by DataComparer,
            // and its sign is tested.
            result = BooleanValue.of(DataComparer.singleton.compare(value0, value1) > 0);
          } else if (eitherIs(12, value0, value1)) {
            result = BooleanValue.of(
              QueryNumber.getDouble(value0) > QueryNumber.getDouble(value1));
          } else if (eitherIs(11, value0, value1)) {
            result = BooleanValue.of(
                QueryNumber.getFloat(value0) > QueryNumber.getFloat(value1));
          } else if (eitherIs(10, value0, value1)) {
              result = BooleanValue.of(DecimalOperator.greaterThan(QueryNumber.getDecimal(value0), QueryNumber.getDecimal(value1)));
          } else if (eitherIs(9, value0, value1)) {
              result = BooleanValue.of(IntegerOperator.greaterThan(QueryNumber.getInteger(value0), QueryNumber.getInteger(value1)));
          } else {
            result = BooleanValue.of(QueryNumber.getLong(value0) > QueryNumber.getLong(value1));
          }
        }
        else {
          // Ordering with any null operand is always false. Both null gt 5 and null gt null give
          // false, unlike eq.
          result = BooleanValue.of(false);
        }
        break;
      case QueryOperatorCode.GREATER_EQUAL: // ge
        if (value0 != null && value1 != null) {
          if (!(value0.getDataType().isNumber() || value1.getDataType().isNumber())) {
            result = BooleanValue.of(DataComparer.singleton.compare(value0, value1) >= 0);
          } else if (eitherIs(12, value0, value1)) {
            result = BooleanValue.of(
              QueryNumber.getDouble(value0) >= QueryNumber.getDouble(value1));
          } else if (eitherIs(11, value0, value1)) {
            result = BooleanValue.of(
                QueryNumber.getFloat(value0) >= QueryNumber.getFloat(value1));
          } else if (eitherIs(10, value0, value1)) {
              result = BooleanValue.of(DecimalOperator.greaterEqual(QueryNumber.getDecimal(value0), QueryNumber.getDecimal(value1)));
          } else if (eitherIs(9, value0, value1)) {
              result = BooleanValue.of(IntegerOperator.greaterEqual(QueryNumber.getInteger(value0), QueryNumber.getInteger(value1)));
          } else {
            result = BooleanValue.of(QueryNumber.getLong(value0) >= QueryNumber.getLong(value1));
          }
        }
        else {
          // Same null rule as gt, so null ge null is false even though null eq null is true.
          result = BooleanValue.of(false);
        }
        break;
      case QueryOperatorCode.LESS_THAN: // lt
        if (value0 != null && value1 != null) {
          if (!(value0.getDataType().isNumber() || value1.getDataType().isNumber())) {
            result = BooleanValue.of(DataComparer.singleton.compare(value0, value1) < 0);
          } else if (eitherIs(12, value0, value1)) {
            result = BooleanValue.of(
              QueryNumber.getDouble(value0) < QueryNumber.getDouble(value1));
          } else if (eitherIs(11, value0, value1)) {
            result = BooleanValue.of(
                QueryNumber.getFloat(value0) < QueryNumber.getFloat(value1));
          } else if (eitherIs(10, value0, value1)) {
              result = BooleanValue.of(DecimalOperator.lessThan(QueryNumber.getDecimal(value0), QueryNumber.getDecimal(value1)));
          } else if (eitherIs(9, value0, value1)) {
              result = BooleanValue.of(IntegerOperator.lessThan(QueryNumber.getInteger(value0), QueryNumber.getInteger(value1)));
          } else {
            result = BooleanValue.of(QueryNumber.getLong(value0) < QueryNumber.getLong(value1));
          }
        }
        else {
          // Same null rule: a null operand never compares as less.
          result = BooleanValue.of(false);
        }
        break;
      case QueryOperatorCode.LESS_EQUAL: // le
        if (value0 != null && value1 != null) {
          if (!(value0.getDataType().isNumber() || value1.getDataType().isNumber())) {
            result = BooleanValue.of(DataComparer.singleton.compare(value0, value1) <= 0);
          } else if (eitherIs(12, value0, value1)) {
            result = BooleanValue.of(
              QueryNumber.getDouble(value0) <= QueryNumber.getDouble(value1));
          } else if (eitherIs(11, value0, value1)) {
            result = BooleanValue.of(
                QueryNumber.getFloat(value0) <= QueryNumber.getFloat(value1));
          } else if (eitherIs(10, value0, value1)) {
              result = BooleanValue.of(DecimalOperator.lessEqual(QueryNumber.getDecimal(value0), QueryNumber.getDecimal(value1)));
          } else if (eitherIs(9, value0, value1)) {
              result = BooleanValue.of(IntegerOperator.lessEqual(QueryNumber.getInteger(value0), QueryNumber.getInteger(value1)));
          } else {
            result = BooleanValue.of(QueryNumber.getLong(value0) <= QueryNumber.getLong(value1));
          }
        }
        else {
          // Same null rule as the other orderings.
          result = BooleanValue.of(false);
        }
        break;
      case QueryOperatorCode.AND:
        if (value0 != null && value1 != null) {
          // Three-valued AND. With two values it is plain conjunction. With one null, a false on
          // the other side gives false, and a true leaves the result null.
          result = BooleanValue.of(BooleanValue.unwrap(value0) && BooleanValue.unwrap(value1));
        }
        else if ((value0 != null && !BooleanValue.unwrap(value0)) ||
                 (value1 != null && !BooleanValue.unwrap(value1))) {
          result = BooleanValue.of(false);
        }
        break;
      case QueryOperatorCode.OR:
        if (value0 != null && value1 != null) {
          // Three-valued OR. A true on either side wins even if the other is null. false or null
          // leaves the result null.
          result = BooleanValue.of(BooleanValue.unwrap(value0) || BooleanValue.unwrap(value1));
        }
        else if ((value0 != null && BooleanValue.unwrap(value0)) ||
                 (value1 != null && BooleanValue.unwrap(value1))) {
          result = BooleanValue.of(true);
        }
        break;
      case QueryOperatorCode.ADD:
        if (value0 != null && value1 != null) {
          // The result type follows the same ladder as eq. The first code from 12, 11, 10 and 9
          // found on either side fixes both how operands are read and the result type, with long
          // as the fallback. A null operand leaves the result null.
          result = eitherIs(12, value0, value1)
              ? DoubleValue.of(QueryNumber.getDouble(value0) + QueryNumber.getDouble(value1))
                  : eitherIs(11, value0, value1)
                  ? FloatValue.of(QueryNumber.getFloat(value0) + QueryNumber.getFloat(value1))
                      : eitherIs(10, value0, value1)
                              ? DecimalValue.of(DecimalOperator.add(QueryNumber.getDecimal(value0), QueryNumber.getDecimal(value1)))
                          : eitherIs(9, value0, value1)
                              ? IntegerValue.of(IntegerOperator.add(QueryNumber.getInteger(value0), QueryNumber.getInteger(value1)))
                              : LongValue.of(QueryNumber.getLong(value0) + QueryNumber.getLong(value1));
        }
        break;
      case QueryOperatorCode.SUBTRACT: // sub
        if (value0 != null && value1 != null) {
          // The long fallback uses Java arithmetic, which wraps on overflow rather than failing.
          result = eitherIs(12, value0, value1)
              ? DoubleValue.of(QueryNumber.getDouble(value0) - QueryNumber.getDouble(value1))
                  : eitherIs(11, value0, value1)
                  ? FloatValue.of(QueryNumber.getFloat(value0) - QueryNumber.getFloat(value1))
                      : eitherIs(10, value0, value1)
                              ? DecimalValue.of(DecimalOperator.subtract(QueryNumber.getDecimal(value0), QueryNumber.getDecimal(value1)))
                          : eitherIs(9, value0, value1)
                              ? IntegerValue.of(IntegerOperator.subtract(QueryNumber.getInteger(value0), QueryNumber.getInteger(value1)))
                              : LongValue.of(QueryNumber.getLong(value0) - QueryNumber.getLong(value1));
        }
        break;
      case QueryOperatorCode.MULTIPLY: // mul
        if (value0 != null && value1 != null) {
          result = eitherIs(12, value0, value1)
              ? DoubleValue.of(QueryNumber.getDouble(value0) * QueryNumber.getDouble(value1))
                  : eitherIs(11, value0, value1)
                  ? FloatValue.of(QueryNumber.getFloat(value0) * QueryNumber.getFloat(value1))
                      : eitherIs(10, value0, value1)
                              ? DecimalValue.of(DecimalOperator.multiply(QueryNumber.getDecimal(value0), QueryNumber.getDecimal(value1)))
                          : eitherIs(9, value0, value1)
                              ? IntegerValue.of(IntegerOperator.multiply(QueryNumber.getInteger(value0), QueryNumber.getInteger(value1)))
                              : LongValue.of(QueryNumber.getLong(value0) * QueryNumber.getLong(value1));
        }
        break;
      case QueryOperatorCode.DIVIDE: // div
        if (value0 != null && value1 != null) {
          // In the long fallback, Java integer division truncates, so 7 div 2 gives 3, and a zero
          // divisor throws ArithmeticException. In the double branch a zero divisor gives infinity
          // or NaN.
          result = eitherIs(12, value0, value1)
              ? DoubleValue.of(QueryNumber.getDouble(value0) / QueryNumber.getDouble(value1))
                  : eitherIs(11, value0, value1)
                  ? FloatValue.of(QueryNumber.getFloat(value0) / QueryNumber.getFloat(value1))
                      : eitherIs(10, value0, value1)
                              ? DecimalValue.of(DecimalOperator.divide(QueryNumber.getDecimal(value0), QueryNumber.getDecimal(value1)))
                          : eitherIs(9, value0, value1)
                              ? IntegerValue.of(IntegerOperator.divide(QueryNumber.getInteger(value0), QueryNumber.getInteger(value1)))
                              : LongValue.of(QueryNumber.getLong(value0) / QueryNumber.getLong(value1));
        }
        break;
      case QueryOperatorCode.DIVIDE_BY: // divby
        if (value0 != null && value1 != null) {
          // divby always reads both operands as decimals and returns a DecimalValue, whatever
          // their types.
          result = DecimalValue.of(DecimalOperator.divide(QueryNumber.getDecimal(value0), QueryNumber.getDecimal(value1)));
        }
        break;
      case QueryOperatorCode.MODULO: // mod
        if (value0 != null && value1 != null) {
          // In the long and double branches Java % keeps the sign of the dividend, so -7 mod 2
          // gives -1.
          result = eitherIs(12, value0, value1)
              ? DoubleValue.of(QueryNumber.getDouble(value0) % QueryNumber.getDouble(value1))
                  : eitherIs(11, value0, value1)
                  ? FloatValue.of(QueryNumber.getFloat(value0) % QueryNumber.getFloat(value1))
                      : eitherIs(10, value0, value1)
                              ? DecimalValue.of(DecimalOperator.remainder(QueryNumber.getDecimal(value0), QueryNumber.getDecimal(value1)))
                          : eitherIs(9, value0, value1)
                              ? IntegerValue.of(IntegerOperator.remainder(QueryNumber.getInteger(value0), QueryNumber.getInteger(value1)))
                              : LongValue.of(QueryNumber.getLong(value0) % QueryNumber.getLong(value1));
        }
        break;
      case QueryOperatorCode.IS_VALUE: // is
        if (value0 != null && value1 != null) {
          // Records whether one of the special rules below set the result. If none did, the
          // operands are compared by their string forms.
          boolean handled = false;
          // Certain enum and string values can be compared.
          if (value1.getDataType().getCode() == DataType.SYMBOLIC_NAME) {
            String flag = ((SymbolicName) value1).getName();
            if (value0.getDataType().isEnum()) {
              EnumValue e0 = (EnumValue) value0;
              EnumType enumType = e0.getEnumType();
              // For a flags enum the test passes when every bit of the named member is set in the
              // value. For example, value 5 with member 4 gives 4 and 5 equal to 4, so true, while
              // member 2 gives 0, so false.
              if (enumType.isFlags()) {
                EnumValue e1 = enumType.findMember(flag);
                if (e1 != null) {
                  long l0 = e1.longValue();
                  result = BooleanValue.of(l0 == LongFunction.and(e0.longValue(), l0));
                }
                else {
                  // A name that matches no member of the flags enum gives false rather than
                  // falling back to the string comparison.
                  result = BooleanValue.of(false);
                }
              }
              else {
                // A non-flags enum matches only when its member name equals the symbolic name.
                result = BooleanValue.of(StringOperator.equal(e0.getName(), flag));
              }
              handled = true;
            } else if (arg0 instanceof Property) {
              Property property = (Property) arg0;
              if (property.getType().isOpenEnum()) {
                EnumType enumType = property.getType().asEnumType();
                DataType baseType = enumType.getBaseType();
                EnumValue member;
                if (baseType.isString()) {
                  member = enumType.withStringOrNull(ObjectFunction.toString(value0));
                  if (member != null) {
                    result = BooleanValue.of(StringOperator.equal(member.getName(), flag));
                  } else {
                    result = BooleanValue.of(false);
                  }
                  handled = true;
                } else if (baseType.isNumber()) {
                  // The stored value is parsed from its string form. If parsing gives null,
                  // handled stays false and the generic string comparison decides.
                  Long l0 = SchemaFormat.parseLong(ObjectFunction.toString(value0));
                  if (l0 != null) {
                    member = enumType.withNumberOrNull(NullableLong.getValue(l0));
                    if (member != null) {
                      result = BooleanValue.of(StringOperator.equal(member.getName(), flag));
                    } else {
                      result = BooleanValue.of(false);
                    }
                    handled = true;
                  }
                } else {
                  // An open enum whose base type is neither string nor number is not supported and
                  // throws.
                  throw new UndefinedException();
                }
              }
            }
          }
          if (!handled) {
            // Generic fallback: the string forms of both operands are compared for equality.
            String actual = ObjectFunction.toString(value0);
            String expected = ObjectFunction.toString(value1);
            result = BooleanValue.of(StringOperator.equal(actual, expected));
          }
        }
        else {
          // Same null rule as eq: true only when both sides are null.
          result = BooleanValue.of((value0 == null) == (value1 == null));
        }
        break;
      default:
        throw DataQueryException.withMessage(CharBuffer.join2("Unsupported operator call: ", ObjectFunction.toString(operator)));
      }
    }
    return result;
  }

  private boolean eitherIs(int code, DataValue value0, DataValue value1) {
    // A null operand never matches. When value1 is null, is1 copies is0, so only value0 decides.
    // For example, with code 12, null and a code-12 value, the result is true because value0 alone
    // is checked there... when value0 is null, only value1 is checked.
    boolean is0 = (value0 == null) ? false : value0.getDataType().getCode() == code;
    boolean is1 = (value1 == null) ? is0 : value1.getDataType().getCode() == code;
    return is0 || is1;
  }

  private boolean eitherIsEnum(DataValue value0, DataValue value1) {
    // Checks type code 45 on either operand. applyOperator uses this test to decide whether the
    // enum-to-number conversion runs.
    return eitherIs(45, value0, value1);
  }

  /**
   * Returns the value of the specified query expression, or returns the specified
   * expression directly if it cannot be fully evaluated during query evaluation.
   */
  public DataValue evaluate(DataValue expression, StructureBase context) {
    // Checks are made in this order: null, Property, DataPath, QueryValue, and then the data type
    // code. A value that matches none of them is a literal and is returned as is.
    DataValue result;
    if (expression == null) {
      result = null;
    } else if (expression instanceof Property) {
      Property property = (Property) expression;
      // With no context a property reference evaluates to null rather than throwing.
      if (context != null) {
        StructureType contextType = context.getStructureType();
        Property slot = contextType.getPropertyMap().get(property.getName());
        // The context type's property map must hold, under this name, an entry matching the given
        // property. A missing entry or a different property with the same name fails.
        if (!NullableObject.hasValue(slot, property)) {
          throw DataQueryException.withMessage(CharBuffer.join7("Property '",
              property.getQualifiedName(), "' cannot be obtained from ",
              contextType.isComplex() ? "a complex" : "an entity", " value of type '",
              contextType.getQualifiedName(), "'!"));
        }
        // A property that the type declares but this instance has no value for fails loudly
        // instead of returning null.
        if (!context.hasDataValue(property)) {
          throw DataQueryException.withMessage(CharBuffer.join5("The value of property '",
            property.getQualifiedName(), "' is undefined in the ",
            contextType.isComplex() ? "complex" : "entity", " value!"));
        }
        result = context.getDataValue(property);
      }
      else {
        result = null;
      }
    } else if (expression instanceof DataPath) {
      result = evaluatePath((DataPath) expression, context);
    } else if (expression instanceof QueryValue) {
      // Query values are unwrapped and evaluated again, so wrapped expressions nest to any depth.
      result = evaluate(((QueryValue) expression).unwrap(), context);
    } else {
      int code = expression.getDataType().getCode();

      switch (code) {
      case DataType.QUERY_FILTER:
        // A filter evaluates to the value of its inner expression.
        result = evaluate(((QueryFilter) expression).getValue(), context);
        break;
      case DataType.QUERY_FUNCTION_CALL:
        result = applyFunction((QueryFunctionCall) expression, context);
        break;
      case DataType.QUERY_OPERATOR_CALL:
        result = applyOperator((QueryOperatorCall) expression, context);
        break;
      default:
        result = expression;
      }
    }
    return result;
  }

  /**
   * Returns the value of the specified query expression as a boolean value, or
   * null if it cannot be fully evaluated during query evaluation.
   */
  public BooleanValue evaluateBoolean(DataValue expression, StructureBase context) {
    DataValue value = evaluate(expression, context);
    BooleanValue result;
    // A null value passes through as null. A value of any other type throws rather than being
    // coerced to a boolean.
    if (value == null) {
      result = null;
    }
    else if (value instanceof BooleanValue) {
      result = (BooleanValue) value;
    }
    else {
      throw DataQueryException.withMessage(CharBuffer.join3("Found ", ClassName.unqualified(value), " while expecting BooleanValue."));
    }
    return result;
  }

  /**
   * Returns the value of the specified path in the specified context.
   */
  public DataValue evaluatePath(DataPath path, StructureBase context) {
    DataValue result;
    // A path bound to a lambda variable reads the item most recently stored by any/all and
    // evaluates it, without looking at the context.
    if (path.getLambdaVariable() != null) {
      result = evaluate(path.getLambdaValue(), context);
    } else {
      DataPath parentPath = path.getParentPath();
      StructureBase parent;
      // The parent path is evaluated first, recursively. If it gives null or something that is not
      // a structure, the whole path gives null. For example, a.b with a null gives null.
      if (parentPath != null) {
        DataValue temp = evaluatePath(parentPath, context);
        if (temp instanceof StructureBase) {
          parent = (StructureBase) temp;
        } else {
          parent = null;
        }
      } else {
        parent = context;
      }
      if (parent != null) {
        StructureType parentType = parent.getStructureType();
        String name;
        // A defined property's name is used first, then a dynamic property name.
        if (path.getDefinedProperty() != null) {
          name = NullableObject.getValue(path.getDefinedProperty()).getName();
        } else if (path.getDynamicProperty() != null) {
          name = NullableString.getValue(path.getDynamicProperty());
        } else {
          name = "???";
        }
        // A name declared by the parent's type is read through getDataValue. Any other name is
        // looked up among the parent's dynamic properties.
        Property property = parentType.getPropertyMap().get(name);
        result = (property != null) ? parent.getDataValue(property)
            : parent.getDynamicProperties().get(name);
      } else {
        result = null;
      }
    }
    return result;
  }

  /**
   * Returns the value of the specified query expression as a string value, or
   * null if it cannot be fully evaluated during query evaluation.
   */
  public StringValue evaluateString(DataValue expression, StructureBase context) {
    DataValue value = evaluate(expression, context);
    StringValue result;
    if (value == null) {
      result = null;
    } else if (value instanceof StringValue) {
      result = (StringValue) value;
    } else {
      // Values that are not strings are converted by toString, which is why string functions
      // accept numbers and dates.
      result = StringValue.of(value.toString());
    }
    return result;
  }

  /**
   * Returns the value of the second argument in the call or default second value provided
   */
  private IntValue getDayOfWeekOfSecondArgumentOrDefault(QueryFunction function, DataValueList args,
      StructureBase context, int defaultSecondValue) {

    // With fewer than two arguments the caller's default is used: 1 for start of week and 7 for
    // end of week.
    if (args.length() < 2) {
      return IntValue.of(defaultSecondValue);
    }

    DataValue firstValue = evaluate(args.getNullable(1), context);
    if (firstValue != null) {
      int dayIso;
      // Only byte, short and int values are accepted. A long or decimal day number is rejected
      // even when it lies in range.
      if (firstValue instanceof ByteValue) {
        dayIso = ((ByteValue) firstValue).getValue();
      } else if (firstValue instanceof ShortValue) {
        dayIso = ((ShortValue) firstValue).getValue();
      } else if (firstValue instanceof IntValue) {
        dayIso = ((IntValue) firstValue).getValue();
      } else {
        throw DataQueryException.withMessage(CharBuffer.join4("Query function ", function.getMethod(),
            " does not accept second argument of type ", ClassName.unqualified(firstValue)));
      }
  
      // Day numbers must lie from 1 to 7 inclusive. For example, 0 or 8 throws, and the message
      // includes the given value.
      if (dayIso < 1 || dayIso > 7) {
        throw DataQueryException.withMessage(
            CharBuffer.join2(
                CharBuffer.join4("Query function ", function.getMethod(),
                " does not accept second argument with value ", ObjectFunction.toString(firstValue)),
                " (expected 1 to 7)"));
      }
      return IntValue.of(dayIso);
    }
    // A second argument that evaluates to null gives null, and the week cases then leave their
    // result null.
    return null;
  }

  /**
   * Returns the enum value from the data value if it is an EnumValue
   * @throw DataQueryException otherwise
   */
  private EnumValue getEnumValue(DataValue value) {
    // Used by the enum-to-number conversion. A value that is not an enum fails with a
    // DataQueryException wrapping a cast error.
    if (value instanceof EnumValue) {
      return (EnumValue) value;
    } else {
      throw DataQueryException.withCause(CastException.cannotCast(value, "com.sap.cloud.mobile.odata.EnumValue"));
    }
  }

  /**
   * Returns the LocalDate of the first argument, or current date if no argument
   * (as required for function today()).
   */
  private LocalDate getLocalDateOfFirstArgumentOrToday(QueryFunction function, DataValueList args,
      StructureBase context) {
    // Tests for an empty list, not for a null first argument. today(null) therefore gives null,
    // not the current date.
    if (args.isEmpty()) {
      return LocalDate.now();
    }
    DataValue date = evaluate(args.getNullable(0), context);
    if (date != null) {
      // Date-time arguments give their date part. Any other non-null type throws with the
      // function's method name in the message.
      if (date instanceof LocalDate) {
        return (LocalDate) date;
      } else if (date instanceof LocalDateTime) {
        return ((LocalDateTime) date).getDate();
      } else if (date instanceof GlobalDateTime) {
        return ((GlobalDateTime) date).getDate();
      } else {
        throw DataQueryException.withMessage(CharBuffer.join4("Query function ", function.getMethod(),
            " does not accept first argument of type ", ClassName.unqualified(date)));
      }
    }
    // A first argument that evaluates to null gives null, and every date case in applyFunction
    // then leaves its result null.
    return null;
  }
}
