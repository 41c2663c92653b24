/*
 * Expanded/collapsed flag with two singleton states; toggleValue returns the other one.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

sealed class FABState {
    object Expand : FABState()

    object Collapsed : FABState()

    fun isExpanded(): Boolean {
        return this == Expand
    }

    fun toggleValue(): FABState {
        return if (this.isExpanded()) Collapsed else Expand
    }
}
