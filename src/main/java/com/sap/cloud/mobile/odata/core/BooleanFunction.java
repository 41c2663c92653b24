/*
 * Formats a boolean as schema text by delegating to SchemaFormat.formatBoolean.
 */
package com.sap.cloud.mobile.odata.core;

public abstract class BooleanFunction {
    public static String toString(boolean value) {
        return SchemaFormat.formatBoolean(value);
    }
}
