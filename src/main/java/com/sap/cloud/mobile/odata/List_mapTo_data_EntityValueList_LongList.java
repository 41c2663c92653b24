/*
 * Builds a new LongList holding the convert result for each EntityValue in list order, with its
 * capacity set up front to the source length.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_mapTo_data_EntityValueList_LongList {
	public static LongList call(EntityValueList __value, Function1<EntityValue, Long> convert) {
		LongList result = new LongList(__value.length());
		int itemCount = __value.length();
		for (int itemIndex = 0; itemIndex < itemCount; itemIndex += 1) {
			EntityValue item = __value.get(itemIndex);
			result.add(convert.call(item));
		}
		return result;
	}

}
