/*
 * Private indexed FABItem click callback that ignores both its arguments.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import com.sap.cloud.mobile.fiori.compose.button.model.FABItem

private object FioriFabItemClick : (Int, FABItem) -> Unit {
    override fun invoke(p1: Int, p2: FABItem) {}
}
