package com.sap.cloud.mobile.fiori.compose.card.model

import androidx.compose.ui.graphics.Color

/**
 * data class for media header of the media card
 */
data class MobileCardMediaHeaderData (
    val mediaType: MobileCardMediaType = MobileCardMediaType.IMAGE,
    val image: CardImage? = null,
    val titleColorOption: MobileCardMediaTitleColor = MobileCardMediaTitleColor.T1,
    val titleColor: Color? = null,
)
