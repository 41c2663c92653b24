/*
 * Adapts a Function2 that compares two EntitySet values into a Comparer, so that sortWith can
 * order EntitySetList items. The function is stored by the constructor and read back through
 * getComparer on every compare call.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Comparer;
import com.sap.cloud.mobile.odata.core.Function2;

class List_sorted_EntitySetList_ItemComparer extends Comparer {

    private Function2<EntitySet, EntitySet, Integer> comparer_;

    final private Function2<EntitySet, EntitySet, Integer> getComparer() {
        return CheckProperty.isDefined(this, "comparer", this.comparer_);
    }

    final private void setComparer(Function2<EntitySet, EntitySet, Integer> value) {
        this.comparer_ = value;
    }

    @Override
    public int compare(Object x, Object y) {
        // Both arguments are cast to EntitySet before the call, and the boxed Integer result is
        // unboxed to give the order.
        EntitySet x$ = Any_as_data_EntitySet.cast(x);
        EntitySet y$ = Any_as_data_EntitySet.cast(y);
        return this.getComparer().call(x$, y$).intValue();
    }

    public List_sorted_EntitySetList_ItemComparer(Function2<EntitySet, EntitySet, Integer> comparer) {
        this.setComparer(comparer);
    }

}
