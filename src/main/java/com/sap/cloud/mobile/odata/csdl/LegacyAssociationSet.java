/*
 * A plain mutable holder whose four properties are set and read independently. No setter checks
 * its value, and nothing links the two entity sets to the ends of the association.
 */
package com.sap.cloud.mobile.odata.csdl;

import com.sap.cloud.mobile.odata.EntitySet;

/**
 * An OData V2 association set: the association and the entity sets at its two ends.
 */
public class LegacyAssociationSet {
    /**
     * Starts as an empty string. The association and both entity sets stay null until their
     * setters are called.
     */
    private String name_ = "";
    private LegacyAssociation association_;
    private EntitySet firstSet_;
    private EntitySet secondSet_;

    public final String getName() {
        return name_;
    }

    public final void setName(String value) {
        name_ = value;
    }

    public final LegacyAssociation getAssociation() {
        return association_;
    }

    public final void setAssociation(LegacyAssociation value) {
        association_ = value;
    }

    public final EntitySet getFirstSet() {
        return firstSet_;
    }

    public final void setFirstSet(EntitySet value) {
        firstSet_ = value;
    }

    public final EntitySet getSecondSet() {
        return secondSet_;
    }

    public final void setSecondSet(EntitySet value) {
        secondSet_ = value;
    }
}
