/*
 * Click callback taking an index and a FABItem that does nothing with either.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import com.sap.cloud.mobile.fiori.compose.button.model.FABItem

internal object FioriExtendedFabItemClick : (Int, FABItem) -> Unit {
    override fun invoke(p1: Int, p2: FABItem) {}
}
