/*
 * Returns a new StringList in which each string is replaced by mapper's result, with order and
 * count preserved.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_map_data_StringList {

    public static final StringList call(StringList this_, Function1<String, String> mapper) {
        StringList result = new StringList(this_.length());
        int size = this_.length();
        for (int index = 0; index < size; index += 1) {
            result.add(mapper.call(this_.get(index)));
        }
        return result;
    }

}
