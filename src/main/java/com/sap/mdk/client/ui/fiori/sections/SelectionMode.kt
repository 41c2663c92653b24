/*
 * Lists the row selection modes, each paired with the string that stringValue returns.
 */
package com.sap.mdk.client.ui.fiori.sections

enum class SelectionMode(private val value: String) {
    NONE("None"), MULTIPLE("Multiple");

    fun stringValue(): String {
        return value
    }
}
