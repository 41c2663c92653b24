package com.sap.cloud.mobile.odata;

/**
 * What a response item is expected to be while a payload is bound: the entity set the item
 * belongs to, and a derived type if the query asked for one.
 */
public class ExpectedItem {
    private EntitySet entitySet_ = EntitySet.undefined;
    private StructureType derivedType_;

    public static ExpectedItem of(EntitySet entitySet, StructureType derivedType) {
        ExpectedItem item = new ExpectedItem();
        item.entitySet_ = entitySet;
        item.derivedType_ = derivedType;
        return item;
    }

    public final EntitySet getEntitySet() {
        return entitySet_;
    }

    public final void setEntitySet(EntitySet value) {
        entitySet_ = value;
    }

    /**
     * Returns the derived type expected for the item, or null.
     */
    public final StructureType getDerivedType() {
        return derivedType_;
    }

    public final void setDerivedType(StructureType value) {
        derivedType_ = value;
    }
}
