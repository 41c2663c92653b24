/*
 * Builds a separate PropertyPathList holding mapper's result for each path of the source, visited
 * by index from first to last.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_map_data_PropertyPathList {

    public static final PropertyPathList call(PropertyPathList this_, Function1<PropertyPath, PropertyPath> mapper) {
        PropertyPathList result = new PropertyPathList(this_.length());
        int size = this_.length();
        for (int index = 0; index < size; index += 1) {
            result.add(mapper.call(this_.get(index)));
        }
        return result;
    }

}
