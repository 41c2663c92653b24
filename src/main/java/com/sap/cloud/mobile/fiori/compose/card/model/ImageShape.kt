package com.sap.cloud.mobile.fiori.compose.card.model

import com.sap.cloud.mobile.fiori.compose.common.ExperimentalFioriApi

/**
 * The image shape for the Image Card
 * ROUNDEDCORNER: Set a rounded corner shape for the image
 * CIRCLE: Set CircleShape for the image
 */
@ExperimentalFioriApi
public enum class ImageShape {
    /**
     * ROUNDEDCORNER is declared first, so it holds ordinal 0.
     */
    ROUNDEDCORNER,
    CIRCLE
}
