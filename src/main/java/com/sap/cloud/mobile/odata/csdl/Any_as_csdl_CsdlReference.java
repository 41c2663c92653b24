/*
 * Checked downcast of any value to CsdlReference: an instance comes back as the same reference,
 * while any other value, null included, makes cast throw the CastException built by cannotCast.
 */
package com.sap.cloud.mobile.odata.csdl;

abstract class Any_as_csdl_CsdlReference {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.csdl.CsdlReference; null fails too.
     */
    public static com.sap.cloud.mobile.odata.csdl.CsdlReference cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.csdl.CsdlReference))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.csdl.CsdlReference");
        return (com.sap.cloud.mobile.odata.csdl.CsdlReference) value;
    }
}
