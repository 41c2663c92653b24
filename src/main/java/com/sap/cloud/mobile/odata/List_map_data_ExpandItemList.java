/*
 * Returns a fresh ExpandItemList in which each item is mapper's result for the item at the same
 * index of the source, which is left unchanged.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_map_data_ExpandItemList {

    public static final ExpandItemList call(ExpandItemList this_, Function1<ExpandItem, ExpandItem> mapper) {
        ExpandItemList result = new ExpandItemList(this_.length());
        int size = this_.length();
        for (int index = 0; index < size; index += 1) {
            result.add(mapper.call(this_.get(index)));
        }
        return result;
    }

}
