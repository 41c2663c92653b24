/*
 * Three internal sources, each paired with a fixed integer from 0 to 2.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

internal enum class ActionSource(val value:Int) {
    FLOATING(0),
    COLLAPSING(1),
    PINNED(2)
}
