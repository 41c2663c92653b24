/*
 * Maps each SelectItem through mapper into a new SelectItemList of matching length and order,
 * leaving the source list unmodified.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_map_data_SelectItemList {

    public static final SelectItemList call(SelectItemList this_, Function1<SelectItem, SelectItem> mapper) {
        SelectItemList result = new SelectItemList(this_.length());
        int size = this_.length();
        for (int index = 0; index < size; index += 1) {
            result.add(mapper.call(this_.get(index)));
        }
        return result;
    }

}
