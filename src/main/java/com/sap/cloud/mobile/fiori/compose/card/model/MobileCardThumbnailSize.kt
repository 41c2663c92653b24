package com.sap.cloud.mobile.fiori.compose.card.model

/**
 * Enum representing size options for the [MobileCardThumbnail].
 */
enum class MobileCardThumbnailSize {

    /**
     * Size XXS.
     */
    XXS,

    /**
     * Size XS.
     */
    XS,

    /**
     * Size S.
     */
    S,

    /**
     * Size M.
     */
    M,

    /**
     * Size L.
     */
    L,

    /**
     * Size XL.
     */
    XL,

    /**
     * Size XXL.
     */
    XXL
}
