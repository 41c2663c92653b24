/*
 * Collects one long per entity into a new LongSet; each mapper result is unboxed with longValue,
 * so a null result throws NullPointerException.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_toSet_data_EntityValueList_LongSet {

    public static final LongSet call(EntityValueList this_, Function1<EntityValue, Long> mapper) {
        LongSet result = new LongSet(this_.length());
        int size = this_.length();
        for (int index = 0; index < size; index += 1) {
            result.add(mapper.call(this_.get(index)).longValue());
        }
        return result;
    }

}
