package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.NullableObject;

/**
 * The bottom items in each group of items with the same value for the group properties in an aggregate
 * expression, either by specifying a number of items or specifying a percentage.
 * @undocumented
 */
public class BottomTransform extends AmountTransform {
	/**
	 * The constructor is private, so instances come only from count, percent and sum. These fix
	 * the transform name and wrap the number as IntValue for count and DoubleValue for the other
	 * two.
	 */
	private BottomTransform(String name, DataValue number, DataValue items) { super(name, number, items); }

	/**
	 * The amount and items are cloned through DataValue.cloneMutable, so the copy shares no
	 * mutable values with this transform. The name string is reused.
	 */
	@Override
	public DataValue copyMutable() { return new BottomTransform(this.getName(), NullableObject.getValue(DataValue.cloneMutable(this.getAmount())), NullableObject.getValue(DataValue.cloneMutable(this.getValue()))); }

	/**
	 * The bottom items in each group of items with the same value for the group properties.
	 */
	public static BottomTransform count(int number, DataValue items) { return new BottomTransform("bottomcount", IntValue.of(number), items); }

	/**
	 * The bottom items in each group of items with the same value for the group properties using a percent value.
	 */
	public static BottomTransform percent(double number, DataValue items) { return new BottomTransform("bottompercent", DoubleValue.of(number), items); }

	/**
	 * The cumulative bottom occurrence in each group of items with the same value for the group properties.
	 */
	public static BottomTransform sum(double number, DataValue items) { return new BottomTransform("bottomsum", DoubleValue.of(number), items); }
}
