package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.PearsonHashing;
import com.sap.cloud.mobile.odata.core.StringOperator;

/**
 * Year Month Duration represents a signed duration of time as a calendar
 * period.
 *
 * The `YearMonthDuration` is a calendar _duration_ expressed as a number
 * of years and months with a sign. A zero duration is represented as `P0M`.
 *
 * `YearMonthDuration` is an _ordered_ value type supporting the following
 * comparison operators:
 *
 * [cols="2,6",options="header"]
 * |===
 * |Operator |Usage and description
 * |[lessThan] |[source,swift]
 *            ----
 *            self<other
 *            ----
 *            Less than operator
 * |[lessEqual] |[source,swift]
 *               ----
 *               self<=other
 *               ----
 *               Less than or equal operator
 * |[greaterThan] |[source,swift]
 *                 ----
 *                 self>other
 *                 ----
 *                 Greater than operator
 * |[greaterEqual] |[source,swift]
 *                  ----
 *                  self>=other
 *                  ----
 *                  Greater than or equal operator
 * |===
 *
 * Comparison uses the normalized form, in which twelve months count
 * as one year.
 */
public class YearMonthDuration extends DataValue {
  /**
   * The zero year month duration.
   */
  static final YearMonthDuration DEFAULT_YEAR_MONTH_DURATION = YearMonthDuration.of(0,0,0);

  /** Cast to type provided that the given argument may be `null`.
   *
   * nullable-cast operation `Any-as?<.data.YearMonthDuration>`.
   *
   * @param val   Argument value.
   *
   * @return      The given argument cast as the given result.
   */
  public static YearMonthDuration castOptional(DataValue val) {
    return Any_asNullable_data_YearMonthDuration.cast(val);
  }

  /** Cast to type provided that the given argument is not `null`.
   *
   * non-nullable-cast operation `Any-as!<.data.YearMonthDuration>`.
   *
   * @param val   Argument value.
   *
   * @return      The given argument cast as the given result.
   */
  public static YearMonthDuration castRequired(DataValue val) {
    return Any_as_data_YearMonthDuration.cast(val);
  }

  /** Compare *lhs* and *rhs* values for sort order.
   *
   * Static $[compare(_:_:)] method to facilitate comparison.
   *
   * @param lhs   left-hand side.
   * @param rhs   right-hand side.
   *
   * @return      Less than zero when lhs precedes rhs in sort order.
   *          Zero when lhs and rhs are equal in sort order.
   *          More than zero when lhs follows rhs in sort order.
   */
  public static int compare(
    YearMonthDuration lhs,
    YearMonthDuration rhs)
  {
    return lhs.compareTo(rhs);
  }

  /** Three-way compares duration to extent.
   *
   * This method compares _this_ with [other] and returns an integer
   * that indicates their relative value.
   * An integer less than, equal to, or greater than zero is returned to
   * indicate that _this_ is less than, equal to, or greater than [other].
   *
   * @param other The value to be compared with this object.
   *
   * @return      Less than zero if _this_ precedes [other] in sort order.
   *          Returns zero if _this_ and [other] have the same sort order.
   *          More than zero if _this_ follows [other] in sort order.
   */
  public int compareTo(YearMonthDuration other) {
    int result;
    // Sign decides first, so every negative duration precedes zero and every positive one; with
    // signs in -1..1 the difference is at most 2 in size.
    result = _sign - other._sign;
    if (result != 0) {
      return result;
    } else {
      // Normalizing makes P12M compare equal to P1Y. Magnitudes are then scaled by the shared
      // sign, so -P2Y compares less than -P1Y.
      YearMonthDuration lhs = normalize();
      YearMonthDuration rhs = other.normalize();
      result = (lhs._years - rhs._years) * _sign;
      if (result != 0) {
        return result;
      } else {
        result = (lhs._months - rhs._months) * _sign;
        return result;
      }
    }
  }

  /** Equal comparator.
   *
   * equal (`==`) == support.
   *
   * @param lhs   left-hand side.
   * @param rhs   right-hand side.
   */
  public static boolean equal(
    YearMonthDuration lhs,
    YearMonthDuration rhs)
  {
    // Two nulls are equal; a null and a non-null are not.
    return (lhs == null || rhs == null) ?
      ((lhs == null) == (rhs == null)) :
      (lhs.compareTo(rhs) == 0);
  }

  /** General purpose <em>equals</em> equality comparison.
   *
   * Use [equal(_:_:)] for type safe equality.
   *
   * @param other   object to compare against `this`.
   *
   * @return      `true` if both this object and [other] are both
   *          the same type and have the same value, otherwise `false`.
   */
  @Override
  public boolean equals(Object other) {
    // Equality follows compareTo, so P12M equals P1Y.
    return other instanceof YearMonthDuration ?
      (compareTo((YearMonthDuration)other) == 0) : false;
  }

  /** Data type of this value.
   *
   * @return The year month duration basic type.
   */
  @Override
  public DataType getDataType() {
    return BasicType.YEAR_MONTH_DURATION;
  }

  /** Number of months.
   *
   * Number of months added to years.
   */
  public int getMonths() {
    return _months;
  }

  /** Positive or negative sign of duration period.
   *
   * Sign of this year month duration.
   *
   * For type instances representing a positive duration, value is 1.
   * For negative duration, value is -1. For a zero duration, value is 0.
   */
  public int getSign() {
    return this._sign;
  }

  /** Number of years.
   *
   * Absolute year the year duration.
   */
  public int getYears() {
    return _years;
  }

  /** Determines if _this_ is greater than or equal to given duration.
   *
   * Returns true if this duration is greater than or equal to the given
   * [rhs] duration.
   */
  public boolean greaterEqual(YearMonthDuration rhs)
    { return this.compareTo(rhs) >= 0; }

  /** Determines if _this_ is greater than given duration.
   *
   * Returns true if this duration is greater than the given
   * [rhs] duration.
   *
   * @param rhs   right-hand side.
   */
  public boolean greaterThan(YearMonthDuration rhs)
    { return this.compareTo(rhs) > 0; }

  /** Hash code based on the string form.
   *
   * @return Int value.
   */
  @Override
  public int hashCode() {
    return PearsonHashing.hashString(this.normalize().toString());
  }

  /** Determines if _this_ is less than or equal to given duration.
   *
   * Returns true if this duration is less than or equal to the given
   * [rhs] duration.
   *
   * @param rhs   right-hand side.
   */
  public boolean lessEqual(YearMonthDuration rhs)
    { return this.compareTo(rhs) <= 0; }

  /** Determines if _this_ is less than given duration.
   *
   * Returns true if this duration is less than the given
   * [rhs] duration.
   *
   * @param rhs   right-hand side.
   */
  public boolean lessThan(YearMonthDuration rhs)
    { return this.compareTo(rhs) < 0; }

  /** Returns literal year month duration data value.
   *
   * Parses the text and throws an exception if it is not a valid
   * year month duration.
   *
   * @param text  String value.
   *
   * @return      A new instance of this type.
   */
  public static YearMonthDuration literal(
    String text)
  {
    // parse reports failure as null; this turns it into an exception naming the text and the type.
    YearMonthDuration result = YearMonthDuration.parse(text);
    if (result == null) {
      throw LiteralValueException.withTextAndType(
        text,
        BasicType.YEAR_MONTH_DURATION);
    }
    return result;
  }

  /** Normalize the duration.
   *
   * Carries whole years out of the months, leaving months below 12.
   *
   * @return Normalized duration.
   */
  public YearMonthDuration normalize() {
    // P14M becomes P1Y2M and P1Y26M becomes P3Y2M; the sign is kept.
    int months = _months % 12;
    int years = _years + (_months / 12);
    return YearMonthDuration.of(_sign, years, months);
  }

  /** Determines if this value is not equivalent to an _other_.
   *
   * Determines if this value is not equivalent to _other_
   *
   * @param other Object instance to compare against.
   *
   * @return `true`, if this object is not equivalent to _other_.
   */
  public boolean notEqual(YearMonthDuration other)
    { return this.compareTo(other) != 0; }

  /** Name based constructor.
   *
   * Name based constructor.
   *
   * @param sign         The sign of this year month duration
   * @param years         The number of years or zero
   * @param months        The number of months or zero
   */
  public static YearMonthDuration of(
    int sign,
    int years,
    int months)
  {
    // Sign must be -1, 0 or 1; compareTo relies on this range.
    Assert.isTrue(sign >= -1 && sign <= 1,
      "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/YearMonthDuration.xs:71:9");
    // A zero duration always gets sign 0, so "-P0M" equals "P0M" and prints as "P0M".
    sign = (years == 0) && (months == 0) ? 0 : sign;
    // Years and months are magnitudes; the direction is carried only by sign.
    Assert.isTrue(years >= 0,
      "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/YearMonthDuration.xs:77:9");
    Assert.isTrue(months >= 0,
      "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/calendar/YearMonthDuration.xs:78:9");
    // The private initializer takes months before years.
    return YearMonthDuration._new1(
      months,
      years,
      (byte)sign);
  }

  /** Parses an ISO 8601 year month duration character sequence into its
   *  equivalent representation.
   *
   * Optional minus specifier for representing negative durations followed by
   * ISO 8601 duration syntax:
   *
   *   PnYnM
   *
   * @param text  Duration text in ISO 8601 format.
   *
   * @return      New YearMonthDuration instance or `null` if text could
   *              not be parsed.
   */
  public static YearMonthDuration parse(
    String text)
  {
    // Any runtime failure while reading the text makes parse return null rather than throw.
    try {
      DateTimeParser input = DateTimeParser.getInstance("YearMonthDuration", text);

      // Without a leading minus the sign is +1; of() turns it into 0 when both parts are zero.
      int sign = input.lookingAt('-') ? -1 : +1;
      int years;
      int months;

      input.assertNext('P');

      // The first number is read before it is known whether it counts years or months.
      years = input.nextNumberP();

      // After a year designator the month part is optional: "P2Y" gives 2 years and 0 months,
      // "P2Y3M" gives 2 and 3.
      if (input.lookingAt('Y')) {
        if (input.hasMore()) {
          months = input.nextNumberP();
          input.assertNext('M');
        } else {
          months = 0;
        }
      } else {
        // no year designator: the number is the month count
        input.assertNext('M');
        months = years;
        years = 0;
      }

      // Trailing characters after the last designator make the parse fail.
      input.assertDone();

      return YearMonthDuration.of(sign, years, months);

    } catch (RuntimeException failed)
      { Ignore.valueOf_error(failed); return null; }
  }

  /** Determines if _lhs_ is greater than or equal to _rhs_.
   *
   * Returns true if [lhs] is greater than or equal to the given
   * [rhs] duration.
   */
  public static boolean static_greaterEqual(
    YearMonthDuration lhs,
    YearMonthDuration rhs)
  {
    {return lhs.compareTo(rhs) >= 0;}
  }

  /** Determines if _lhs_ is greater than _rhs_.
   *
   * Returns true if [lhs] is greater than the given
   * [rhs] duration.
   *
   * @param rhs   right-hand side.
   */
  public static boolean static_greaterThan(
    YearMonthDuration lhs,
    YearMonthDuration rhs)
  {
    {return lhs.compareTo(rhs) > 0;}
  }

  /** Determines if _lhs_ is less than or equal to _rhs_.
   *
   * Returns true if [lhs] is less than or equal to the given
   * [rhs] duration.
   *
   * @param rhs   right-hand side.
   */
  public static boolean static_lessEqual(
    YearMonthDuration lhs,
    YearMonthDuration rhs)
  {
    {return lhs.compareTo(rhs) <= 0;}
  }

  /** Determines if _lhs_ is less than _rhs_.
   *
   * Returns true if [lhs] is less than the given
   * [rhs] duration.
   *
   * @param rhs   right-hand side.
   */
  public static boolean static_lessThan(
    YearMonthDuration lhs,
    YearMonthDuration rhs)
  {
    {return lhs.compareTo(rhs) < 0;}
  }

  /** Not equal comparator.
   *
   * Not equal (`!=`) comparator.
   *
   * @param lhs   left-hand side.
   * @param rhs   right-hand side.
   */
  public static boolean static_notEqual(
    YearMonthDuration lhs,
    YearMonthDuration rhs)
  {
    // Two nulls count as equal here, so the result is false; exactly one null gives true.
    return (lhs == null || rhs == null) ?
      ((lhs == null) != (rhs == null)) :
      (lhs.compareTo(rhs) != 0);
  }

  /** String description.
   *
   * @return String description for this object instance.
   */
  @Override
  public String toString() {
    CharBuffer result = new CharBuffer();
    // Only sign -1 writes a minus; signs 0 and 1 write none.
    if (_sign == -1) {
      result.add('-');
    }

    result.add('P');

    // Parts are printed as stored, not normalized, so a duration of 14 months prints as "P14M".
    if (_years != 0) {
      result.append(IntFunction.toString(_years));
      result.add('Y');
    }

    if (_months != 0) {
      result.append(IntFunction.toString(_months));
      result.add('M');
    }

    String text = result.toString();
    // With both parts zero only "P" or "-P" is left, which is replaced by the zero form "P0M".
    if (StringOperator.equal(text, "P") ||
        StringOperator.equal(text, "-P"))
    {
      text = "P0M";
    }

    return text;
  }

  // MARK: Private

  private byte _sign; // of this year month duration
  /**
   * Fields are stored as given, not normalized, so months may exceed 11.
   */
  private int _years; // number of years added
  private int _months; // number of months

  /** Private memberwise initializer */
  static private YearMonthDuration _new1(
    int months,
    int years,
    byte sign)
  {
    YearMonthDuration result = new YearMonthDuration();
    result._months = months;
    result._years = years;
    result._sign = sign;
    return result;
  }

  /** Private lifetime constructor.
    *
    * Creates a new zero `YearMonthDuration` instance.
   */
  private YearMonthDuration() {
    _sign = 0;
    _years = 0;
    _months = 0;
  }

    /**
     * Fields are written only during construction, so the instance itself serves as its mutable
     * copy.
     */
    @Override
    public DataValue copyMutable() {
        return this;
    }

} // YearMonthDuration
