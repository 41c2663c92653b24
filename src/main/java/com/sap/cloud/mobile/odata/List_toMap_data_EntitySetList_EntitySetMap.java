/*
 * Indexes an EntitySetList into an EntitySetMap by the string key function, storing the value
 * function's result. Items are processed in list order, and the map is pre-sized to the list
 * length.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_toMap_data_EntitySetList_EntitySetMap {

    public static final EntitySetMap call(EntitySetList this_, Function1<EntitySet, String> key, Function1<EntitySet, EntitySet> value) {
        EntitySetMap result = new EntitySetMap(this_.length());
        int size = this_.length();
        for (int index = 0; index < size; index += 1) {
            EntitySet item = this_.get(index);
            result.set(key.call(item), value.call(item));
        }
        return result;
    }

}
