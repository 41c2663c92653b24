/*
 * Builds a new StringList holding the convert result for each Property in list order, with its
 * capacity set up front to the source length.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_mapTo_data_PropertyList_StringList {
	public static StringList call(PropertyList __value, Function1<Property, String> convert) {
		StringList result = new StringList(__value.length());
		int itemCount = __value.length();
		for (int itemIndex = 0; itemIndex < itemCount; itemIndex += 1) {
			Property item = __value.get(itemIndex);
			result.add(convert.call(item));
		}
		return result;
	}

}
