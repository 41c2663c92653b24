/*
 * Checked downcast of any value to the nested LegacyAssociationMap.Entry type: an instance is
 * returned unchanged, while any other value, null included, makes cast throw the CastException
 * built by cannotCast.
 */
package com.sap.cloud.mobile.odata.csdl;

abstract class Any_as_csdl_LegacyAssociationMap_Entry {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.csdl.LegacyAssociationMap.Entry; null fails too.
     */
    public static com.sap.cloud.mobile.odata.csdl.LegacyAssociationMap.Entry cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.csdl.LegacyAssociationMap.Entry))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.csdl.LegacyAssociationMap.Entry");
        return (com.sap.cloud.mobile.odata.csdl.LegacyAssociationMap.Entry) value;
    }
}
