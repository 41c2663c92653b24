/*
 * Casts any object to NavigationProperty, throwing a CastException that names the target type when
 * it is not one; null also fails, because instanceof rejects null.
 */
package com.sap.cloud.mobile.odata.csdl;

import com.sap.cloud.mobile.odata.NavigationProperty;
import com.sap.cloud.mobile.odata.core.CastException;

abstract class Any_as_data_NavigationProperty {
    public static NavigationProperty cast(Object value) {
        if (!(value instanceof NavigationProperty)) {
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.NavigationProperty");
        }
        else {
            return (NavigationProperty) value;
        }
    }
}
