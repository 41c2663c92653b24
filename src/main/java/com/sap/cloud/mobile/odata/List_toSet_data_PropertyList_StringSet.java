/*
 * Gathers mapper's string for each property into a new StringSet pre-sized to the list length;
 * duplicate strings are each passed to add.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_toSet_data_PropertyList_StringSet {

    public static final StringSet call(PropertyList this_, Function1<Property, String> mapper) {
        StringSet result = new StringSet(this_.length());
        int size = this_.length();
        for (int index = 0; index < size; index += 1) {
            result.add(mapper.call(this_.get(index)));
        }
        return result;
    }

}
