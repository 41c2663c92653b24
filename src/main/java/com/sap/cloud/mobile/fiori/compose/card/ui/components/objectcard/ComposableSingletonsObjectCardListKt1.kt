/*
 * Renders a row of three identical sample object cards with the small screen type.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sap.cloud.mobile.fiori.compose.card.model.ScreenType
import com.sap.cloud.mobile.fiori.compose.card.util.generateObjectCardData

internal object ComposableSingletonsObjectCardListKt1 {
  @Composable
  operator fun invoke() {
    val data = remember { generateObjectCardData() }
    // List(3) { data } repeats the one remembered instance, so all three cards share the same data
    // object.
    ObjectCardRow(cardList = List(3) { data }, screenType = ScreenType.SMALL)
  }
}
