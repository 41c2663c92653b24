/*
 * Sorts the list returned by copy() with a caller-supplied comparison function and returns that
 * copy.
 */
package com.sap.cloud.mobile.odata.xml;

import com.sap.cloud.mobile.odata.core.Function2;

/** Return a sorted copy of the list. */
abstract class List_sorted_XmlMutableIntMap_EntryList {

	public static XmlMutableIntMap.EntryList call(XmlMutableIntMap.EntryList this_, Function2<XmlMutableIntMap.Entry, XmlMutableIntMap.Entry, Integer> comparer) {
		// Wraps the typed function as a Comparer so that sortWith can use it.
		final List_sorted_XmlMutableIntMap_EntryList_ItemComparer comparer_ = new List_sorted_XmlMutableIntMap_EntryList_ItemComparer(comparer);
		final XmlMutableIntMap.EntryList sorted = this_.copy();
		sorted.sortWith(comparer_);
		return sorted;
	}

}
