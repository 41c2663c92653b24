/*
 * Defines a placement block that places nothing when invoked.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

import androidx.compose.ui.layout.Placeable

private object ButtonWidthPlacementLambda : (Placeable.PlacementScope) -> Unit {
    override fun invoke(layout: Placeable.PlacementScope) {}
}
