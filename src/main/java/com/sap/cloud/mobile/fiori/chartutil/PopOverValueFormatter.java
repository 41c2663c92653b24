package com.sap.cloud.mobile.fiori.chartutil;

/** Formats the header value of a chart popover. */
public interface PopOverValueFormatter {
    String getFormattedStringValue(String value);
}
