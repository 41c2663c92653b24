/*
 * Returns true as soon as the test accepts one EntityValue, checking items in list order so later
 * items go untested; an empty list returns false.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_anyMatch_data_EntityValueList {
	public static boolean call(EntityValueList __value, Function1<EntityValue, Boolean> test) {
		int itemCount = __value.length();
		for (int itemIndex = 0; itemIndex < itemCount; itemIndex += 1) {
			EntityValue item = __value.get(itemIndex);
			if (test.call(item)) return true;
		}
		return false;
	}

}
