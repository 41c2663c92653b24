package com.sap.cloud.mobile.odata;

/**
 * OData protocol version codes: major * 100 + minor (e.g. 200, 300, 400, 401).
 */
public abstract class DataVersion {
    public static final int ODATA_V2 = 200;
    public static final int ODATA_V3 = 300;
    public static final int ODATA_V4 = 400;
    public static final int ODATA_V401 = 401;

    private DataVersion() {
    }

    /**
     * Parses a version such as "4.0" or "4.01" into its code (400, 401).
     *
     * @throws DataQueryException if the text is not a version.
     */
    public static int parse(String text) {
        int dot = text.indexOf('.');
        try {
            if (dot == -1) {
                return Integer.parseInt(text) * 100;
            }
            int major = Integer.parseInt(text.substring(0, dot));
            int minor = Integer.parseInt(text.substring(dot + 1));
            return major * 100 + minor;
        } catch (NumberFormatException e) {
            throw DataQueryException.withMessage("Invalid OData version: " + text);
        }
    }
}
