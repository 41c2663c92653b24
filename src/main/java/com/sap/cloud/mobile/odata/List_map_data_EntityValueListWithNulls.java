/*
 * Builds a new EntityValueListWithNulls, pre-sized to the source length, from mapper's result for
 * each source element in index order; an empty source yields an empty list.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_map_data_EntityValueListWithNulls {

    public static final EntityValueListWithNulls call(EntityValueListWithNulls this_, Function1<EntityValue, EntityValue> mapper) {
        EntityValueListWithNulls result = new EntityValueListWithNulls(this_.length());
        int size = this_.length();
        for (int index = 0; index < size; index += 1) {
            result.add(mapper.call(this_.get(index)));
        }
        return result;
    }

}
