/*
 * Maps a GeometryValueList element by element into a new list of the same length, calling mapper
 * once per element from first to last.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_map_data_GeometryValueList {

    public static final GeometryValueList call(GeometryValueList this_, Function1<GeometryValue, GeometryValue> mapper) {
        GeometryValueList result = new GeometryValueList(this_.length());
        int size = this_.length();
        for (int index = 0; index < size; index += 1) {
            result.add(mapper.call(this_.get(index)));
        }
        return result;
    }

}
