/*
 * Yields a new SortItemList holding mapper's output for each sort item, in the original order, one
 * result per source item.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_map_data_SortItemList {

    public static final SortItemList call(SortItemList this_, Function1<SortItem, SortItem> mapper) {
        SortItemList result = new SortItemList(this_.length());
        int size = this_.length();
        for (int index = 0; index < size; index += 1) {
            result.add(mapper.call(this_.get(index)));
        }
        return result;
    }

}
