/*
 * Maps each chart type to an integer code from 0 to 2, which chartValue returns.
 */
package com.sap.mdk.client.ui.fiori.sections

enum class ChartType(private val chartValue: Int) {
    LINE(0),
    COLUMN(1),
    BAR(2);

    fun chartValue(): Int {
        return chartValue
    }
}
