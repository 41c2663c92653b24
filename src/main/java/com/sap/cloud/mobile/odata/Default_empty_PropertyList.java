package com.sap.cloud.mobile.odata;

/**
 * Supplies {@link PropertyList#empty} in place of a {@code null} property list.
 */
@SuppressWarnings("WeakerAccess")
abstract class Default_empty_PropertyList {

    /**
     * A null argument is replaced by the shared PropertyList.empty, so callers never receive null.
     */
    static public PropertyList ifNull(PropertyList value) {
        return value == null ? PropertyList.empty : value ;
    }
}
