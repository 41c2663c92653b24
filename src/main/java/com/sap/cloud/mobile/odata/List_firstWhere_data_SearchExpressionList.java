/*
 * Returns the first SearchExpression at or after startAt that passes the test, or null when none
 * does; the two-argument form starts at 0.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.IntMath;

abstract class List_firstWhere_data_SearchExpressionList {
	public static SearchExpression call(SearchExpressionList __value, Function1<SearchExpression, Boolean> test) {
		return call(__value, test, 0);
	}
	public static SearchExpression call(SearchExpressionList __value, Function1<SearchExpression, Boolean> test, int startAt) {
		int limit = __value.length();
		// Clamps startAt to 0..length: with length 4, startAt -2 starts at 0, and startAt 9
		// becomes 4, so the loop never runs and null is returned.
		for (int index = IntMath.min(limit, IntMath.max(0, startAt)); index < limit; index += 1) {
			SearchExpression item = __value.get(index);
			if (test.call(item)) return item;
		}
		return null;   // no such element was found
	}

}
