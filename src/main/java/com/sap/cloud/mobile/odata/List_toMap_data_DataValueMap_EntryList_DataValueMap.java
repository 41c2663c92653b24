/*
 * Builds a DataValueMap from an entry list, using the key function for each entry's name and the
 * value function for its value. Entries are visited in index order, so set is called with a
 * repeated key again after the earlier entry.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_toMap_data_DataValueMap_EntryList_DataValueMap {

    public static final DataValueMap call(DataValueMap.EntryList this_, Function1<DataValueMap.Entry, String> key, Function1<DataValueMap.Entry, DataValue> value) {
        DataValueMap result = new DataValueMap(this_.length());
        int size = this_.length();
        for (int index = 0; index < size; index += 1) {
            DataValueMap.Entry item = this_.get(index);
            result.set(key.call(item), value.call(item));
        }
        return result;
    }

}
