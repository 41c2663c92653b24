/*
 * Looks up a setting by name, using an environment variable first and a Java system property only
 * when the variable is unset.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Environment variables, then Java system properties of the same name.
 */
public abstract class SystemEnvironment {
    public static String getString(String name) {
        String value = System.getenv(name);
        return value != null ? value : System.getProperty(name);
    }

    public static String getString(String name, String otherwise) {
        String value = getString(name);
        return value != null ? value : otherwise;
    }

    public static boolean getBoolean(String name) {
        String value = getString(name);
        // Only "true" or "yes" in any case, or "1", count as true; a missing value or any other
        // text is false.
        return value != null && (value.equalsIgnoreCase("true") || value.equals("1") || value.equalsIgnoreCase("yes"));
    }
}
