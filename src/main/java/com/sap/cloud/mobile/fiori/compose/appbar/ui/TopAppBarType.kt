/*
 * Lists the two top app bar sizes, each with an integer code.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

enum class TopAppBarType(val value: Int) {
    SMALL(0),
    LARGE(1);

    companion object {
        /**
         * Throws NoSuchElementException for unknown codes, such as 2.
         */
        fun fromInt(value: Int) = TopAppBarType.values().first { it.value == value }
    }
}
