/*
 * Checked downcast of any value to LegacyAssociation: an instance is returned as the same
 * reference, while any other value, null included, makes cast throw the CastException from
 * cannotCast.
 */
package com.sap.cloud.mobile.odata.csdl;

abstract class Any_as_csdl_LegacyAssociation {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.csdl.LegacyAssociation; null fails too.
     */
    public static com.sap.cloud.mobile.odata.csdl.LegacyAssociation cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.csdl.LegacyAssociation))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.csdl.LegacyAssociation");
        return (com.sap.cloud.mobile.odata.csdl.LegacyAssociation) value;
    }
}
