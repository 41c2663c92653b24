/*
 * Builds a new SearchExpressionList holding the convert result for each string in list order, with
 * its capacity set up front to the source length.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_mapTo_data_StringList_SearchExpressionList {
	public static SearchExpressionList call(StringList __value, Function1<String, SearchExpression> convert) {
		SearchExpressionList result = new SearchExpressionList(__value.length());
		int itemCount = __value.length();
		for (int itemIndex = 0; itemIndex < itemCount; itemIndex += 1) {
			String item = __value.get(itemIndex);
			result.add(convert.call(item));
		}
		return result;
	}

}
