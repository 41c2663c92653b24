/*
 * Scans the SearchExpression list in order and returns true at the first item the test accepts; if
 * none match, including when the list is empty, returns false.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_anyMatch_data_SearchExpressionList {
	public static boolean call(SearchExpressionList __value, Function1<SearchExpression, Boolean> test) {
		int itemCount = __value.length();
		for (int itemIndex = 0; itemIndex < itemCount; itemIndex += 1) {
			SearchExpression item = __value.get(itemIndex);
			if (test.call(item)) return true;
		}
		return false;
	}

}
