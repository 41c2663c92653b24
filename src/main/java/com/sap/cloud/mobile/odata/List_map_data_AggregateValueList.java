/*
 * Returns a new AggregateValueList of the same length whose items are convert applied to each
 * input item in order; adding to the result does not touch the source list.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_map_data_AggregateValueList {
	public static AggregateValueList call(AggregateValueList __value, Function1<AggregateValue, AggregateValue> convert) {
		AggregateValueList result = new AggregateValueList(__value.length());
		int itemCount = __value.length();
		for (int itemIndex = 0; itemIndex < itemCount; itemIndex += 1) {
			AggregateValue item = __value.get(itemIndex);
			result.add(convert.call(item));
		}
		return result;
	}

}
