/*
 * Holds a mobile card's colors, text styles and general styles as one immutable value, so they can
 * be passed together.
 */
package com.sap.mdk.client.ui.fiorijc.compose

import com.sap.cloud.mobile.fiori.compose.card.ui.layout.MobileCardColors
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.MobileCardStyles
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.MobileCardTextStyles

data class CardDefaults constructor(
    val colors: MobileCardColors,
    val textStyles: MobileCardTextStyles,
    val styles: MobileCardStyles
)
