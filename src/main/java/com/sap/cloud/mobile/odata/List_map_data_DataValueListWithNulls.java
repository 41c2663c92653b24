/*
 * Returns a new DataValueListWithNulls whose items are convert applied to every input element in
 * order, with no filtering; adding to the result does not touch the source list.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_map_data_DataValueListWithNulls {
	public static DataValueListWithNulls call(DataValueListWithNulls __value, Function1<DataValue, DataValue> convert) {
		DataValueListWithNulls result = new DataValueListWithNulls(__value.length());
		int itemCount = __value.length();
		for (int itemIndex = 0; itemIndex < itemCount; itemIndex += 1) {
			DataValue item = __value.get(itemIndex);
			result.add(convert.call(item));
		}
		return result;
	}

}
