/*
 * Layout callback that keeps the shared headlinePosition value equal to the headline's x offset
 * from the root, where any reader of sharedData can see it.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import com.sap.cloud.mobile.fiori.compose.objectcell.model.sharedData
import kotlin.jvm.internal.Lambda

internal object HeadlinePositionUpdate1 : Lambda<Unit>(1),
    Function1<LayoutCoordinates, Unit> {
  override fun invoke(layoutCoordinates: LayoutCoordinates) {
    // Records the headline's horizontal position in root coordinates when it changes.
    val newX = layoutCoordinates.positionInRoot().x
    val currentX = sharedData.headlinePosition.value
    // Writes only on a difference: a new x of 16f against a stored 16f leaves the value untouched,
    // while 24f replaces it.
    if (newX != currentX) {
      sharedData.headlinePosition.value = layoutCoordinates.positionInRoot().x
    }
  }
}
