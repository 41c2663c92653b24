/*
 * Title alignment stored as an int, and fromInt throws on unknown values.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

enum class TitleAlignment(val value:Int) {
    START_ALIGNED(0),
    CENTERED(1);

    companion object {
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}
