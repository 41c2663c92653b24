/*
 * A checked cast from Object to CsdlOwner. It throws CastException.cannotCast, naming the expected
 * type, when instanceof fails.
 */
package com.sap.cloud.mobile.odata.csdl;

abstract class Any_as_csdl_CsdlOwner {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.csdl.CsdlOwner; null fails too.
     */
    public static com.sap.cloud.mobile.odata.csdl.CsdlOwner cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.csdl.CsdlOwner))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.csdl.CsdlOwner");
        return (com.sap.cloud.mobile.odata.csdl.CsdlOwner) value;
    }
}
