package com.sap.cloud.mobile.fiori.chart;

/**
 * Utility class for data binding.
 */
@SuppressWarnings("all")
public class BR {

    /**
     * Id 0 tells data binding that every bindable property has changed.
     */
    public static final int _all = 0;

}
