/*
 * Creates a new TransformValueList from mapper's result for each source element in index order,
 * pre-sized to the source length.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_map_data_TransformValueList {

    public static final TransformValueList call(TransformValueList this_, Function1<TransformValue, TransformValue> mapper) {
        TransformValueList result = new TransformValueList(this_.length());
        int size = this_.length();
        for (int index = 0; index < size; index += 1) {
            result.add(mapper.call(this_.get(index)));
        }
        return result;
    }

}
