package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.NullableObject;

/**
 * The top transform operation.
 *
 * A top transform is the intersection of a Top operation and an Aggregation. To
 * function, the top calculation is based on a value from the aggregation
 * computed first. The top limits the records to include.
 **/
public class TopTransform extends AmountTransform {
	/**
	 * Private, so instances come only from count, percent or sum, each of which fixes the
	 * operation name.
	 */
	private TopTransform(String name, DataValue amount, DataValue value) {
		super(name, amount, value);
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public DataValue copyMutable() {
		// The name is reused as is. Amount and value are cloned with cloneMutable, and
		// NullableObject.getValue unwraps each result back to a DataValue.
		return new TopTransform(this.getName(), NullableObject.getValue(DataValue.cloneMutable(this.getAmount())), NullableObject.getValue(DataValue.cloneMutable(this.getValue())));
	}

	/**
	 * Creates a transformation annotating the records satisfying the minimum count requirement.
	 *
	 * @param amount The minimum count.
	 * @param value Value used to select between reference and qualifier attributes.
	 *
	 * @return a new top count transform.
	 */
	public static TopTransform count(int amount, DataValue value) {
		// The count is wrapped as IntValue, while percent and sum wrap their amounts as
		// DoubleValue.
		return new TopTransform("topcount", IntValue.of(amount), value);
	}

	/**
	 * Creates a transformation annotating the records
	 * including a minimum percentage.
	 *
	 * @param amount The minimum percent.
	 * @param value Value used to select between reference and qualifier attributes.
	 *
	 * @return a new top percent transform.
	 */
	public static TopTransform percent(double amount, DataValue value) {
		return new TopTransform("toppercent", DoubleValue.of(amount), value);
	}

	/**
	 * Creates a transformation annotating the records including a subset with cumulative
	 * sum limiting the candidate records.
	 *
	 * @param amount The maximum sum.
	 * @param value Value used to select between reference and qualifier attributes.
	 *
	 * @return a new top sum transform.
	 */
	public static TopTransform sum(double amount, DataValue value) {
		return new TopTransform("topsum", DoubleValue.of(amount), value);
	}
}
