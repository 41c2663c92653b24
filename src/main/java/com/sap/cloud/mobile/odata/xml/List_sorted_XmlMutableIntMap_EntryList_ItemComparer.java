/*
 * Adapts a typed comparison function on map entries to the untyped Comparer: compare casts both
 * objects to entries and returns the function's Integer result as an int.
 */
package com.sap.cloud.mobile.odata.xml;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function2;

class List_sorted_XmlMutableIntMap_EntryList_ItemComparer extends Comparer {

	private Function2<XmlMutableIntMap.Entry, XmlMutableIntMap.Entry, Integer> comparer_;
	
	/**
	 * Only stores the function; nothing is checked until compare reads it.
	 */
	public List_sorted_XmlMutableIntMap_EntryList_ItemComparer(Function2<XmlMutableIntMap.Entry, XmlMutableIntMap.Entry, Integer> comparer) {
		setComparer(comparer);
	}
	
	@Override
	public int compare(Object value1, Object value2) {
		final XmlMutableIntMap.Entry v1 = Any_as_xml_XmlMutableIntMap_Entry.cast(value1);
		final XmlMutableIntMap.Entry v2 = Any_as_xml_XmlMutableIntMap_Entry.cast(value2);
		// The function's result is passed through unchanged, so a function returning -1 makes
		// compare return -1.
		return (int)getComparer().call(v1, v2);
	}
	
	@SuppressWarnings("unchecked")
	private final Function2<XmlMutableIntMap.Entry, XmlMutableIntMap.Entry, Integer> getComparer() {
		return CheckProperty.isDefined(this, "comparer", comparer_);
	}

	private final void setComparer(Function2<XmlMutableIntMap.Entry, XmlMutableIntMap.Entry, Integer> newComparer) {
		this.comparer_ = newComparer;
	}

}
