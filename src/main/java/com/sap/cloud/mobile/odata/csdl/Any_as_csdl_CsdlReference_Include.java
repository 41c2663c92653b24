/*
 * Checked downcast of any value to the nested CsdlReference.Include type: an instance is returned
 * unchanged, while any other value, null included, makes cast throw the CastException from
 * cannotCast.
 */
package com.sap.cloud.mobile.odata.csdl;

abstract class Any_as_csdl_CsdlReference_Include {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.csdl.CsdlReference.Include; null fails too.
     */
    public static com.sap.cloud.mobile.odata.csdl.CsdlReference.Include cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.csdl.CsdlReference.Include))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.csdl.CsdlReference.Include");
        return (com.sap.cloud.mobile.odata.csdl.CsdlReference.Include) value;
    }
}
