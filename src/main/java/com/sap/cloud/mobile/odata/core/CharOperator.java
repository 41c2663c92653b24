/*
 * Orders chars by their UTF-16 code unit value.
 */
package com.sap.cloud.mobile.odata.core;

public abstract class CharOperator {
    public static int compare(char left, char right) {
        return Character.compare(left, right);
    }
}
