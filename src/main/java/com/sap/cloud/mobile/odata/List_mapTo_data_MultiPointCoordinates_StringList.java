/*
 * Converts each PointCoordinates of a MultiPointCoordinates to a string in list order, collecting
 * the results in a StringList sized up front to the source length.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_mapTo_data_MultiPointCoordinates_StringList {
	public static StringList call(MultiPointCoordinates __value, Function1<PointCoordinates, String> convert) {
		StringList result = new StringList(__value.length());
		int itemCount = __value.length();
		for (int itemIndex = 0; itemIndex < itemCount; itemIndex += 1) {
			PointCoordinates item = __value.get(itemIndex);
			result.add(convert.call(item));
		}
		return result;
	}

}
