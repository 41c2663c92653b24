/*
 * Supplies a function object that accepts an index and a FABItem and does nothing.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import com.sap.cloud.mobile.fiori.compose.button.model.FABItem

internal object MiniFabItemNoOpCallback : (Int, FABItem) -> Unit {
    override fun invoke(index: Int, item: FABItem) {
        // No operation
    }
}
