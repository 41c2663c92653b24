/*
 * Converts each Double coordinate of a PointCoordinates to a string in order, returning a
 * StringList whose initial capacity matches the coordinate count.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_mapTo_data_PointCoordinates_StringList {
	public static StringList call(PointCoordinates __value, Function1<Double, String> convert) {
		StringList result = new StringList(__value.length());
		int itemCount = __value.length();
		for (int itemIndex = 0; itemIndex < itemCount; itemIndex += 1) {
			Double item = __value.get(itemIndex);
			result.add(convert.call(item));
		}
		return result;
	}

}
