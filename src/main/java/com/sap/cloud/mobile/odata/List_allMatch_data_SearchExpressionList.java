/*
 * Tests each SearchExpression in list order and returns false at the first one the test rejects,
 * leaving later items untested; an empty list returns true.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_allMatch_data_SearchExpressionList {
	public static boolean call(SearchExpressionList __value, Function1<SearchExpression, Boolean> test) {
		int itemCount = __value.length();
		for (int itemIndex = 0; itemIndex < itemCount; itemIndex += 1) {
			SearchExpression item = __value.get(itemIndex);
			if (!test.call(item)) return false;
		}
		return true;
	}

}
