/*
 * Checked downcast of any value to the nested OverloadedMethodsMap.Entry type: an instance is
 * returned unchanged, while any other value, null included, makes cast throw the CastException
 * from cannotCast.
 */
package com.sap.cloud.mobile.odata.csdl;

abstract class Any_as_csdl_OverloadedMethodsMap_Entry {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.csdl.OverloadedMethodsMap.Entry; null fails too.
     */
    public static com.sap.cloud.mobile.odata.csdl.OverloadedMethodsMap.Entry cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.csdl.OverloadedMethodsMap.Entry))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.csdl.OverloadedMethodsMap.Entry");
        return (com.sap.cloud.mobile.odata.csdl.OverloadedMethodsMap.Entry) value;
    }
}
