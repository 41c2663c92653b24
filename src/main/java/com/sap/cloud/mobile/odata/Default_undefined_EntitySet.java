/*
 * Returns the shared EntitySet.undefined for null, otherwise the given set.
 */
package com.sap.cloud.mobile.odata;

abstract class Default_undefined_EntitySet {
    public static EntitySet ifNull(EntitySet value) {
        return value == null ? EntitySet.undefined : value;
    }
}
