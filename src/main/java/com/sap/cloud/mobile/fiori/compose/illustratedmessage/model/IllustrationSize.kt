package com.sap.cloud.mobile.fiori.compose.illustratedmessage.model

/**
 * The size of the illustration.
 */
enum class IllustrationSize {
    /**
     * Parcels store these by name, so renaming a constant breaks reading.
     */
    XS,
    S,
    M,
    L,
    XL
}
