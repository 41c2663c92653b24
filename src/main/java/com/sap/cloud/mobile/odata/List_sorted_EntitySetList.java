/*
 * Returns a sorted copy of an EntitySetList, leaving the original order intact; the Function2 is
 * wrapped in an item comparer that sortWith can use.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Function2;

abstract class List_sorted_EntitySetList {

    public static final EntitySetList call(EntitySetList this_, Function2<EntitySet, EntitySet, Integer> comparer) {
        List_sorted_EntitySetList_ItemComparer cache$comparer = new List_sorted_EntitySetList_ItemComparer(comparer);
        EntitySetList result = this_.copy();
        result.sortWith(cache$comparer);
        return result;
    }

}
