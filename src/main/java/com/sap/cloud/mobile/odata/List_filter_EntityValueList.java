package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function1;

abstract class List_filter_EntityValueList {
    /**
     * Returns a new list with the entities of `list` that pass `test`, keeping the item type.
     */
    public static EntityValueList call(EntityValueList list, Function1<EntityValue, Boolean> test) {
        return list.filter(test);
    }
}
