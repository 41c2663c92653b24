package com.sap.cloud.mobile.fiori.compose.customization

/**
 * ImageType is enum to define image types in the package,
 * It includes:
 *
 * - [RESOURCE] - Image from an resource
 * - [FILE] - Image file defined by the file path
 * - [URL] - Image file from the file Url
 * - [DRAWABLE] - Image from drawable
 * - [PAINTER] - Image from composable painter
 *
 */

enum class ImageType() {
    /**
     * Each value selects which CustomLogo field buildCustomLogo reads; the other fields are
     * ignored.
     */
    RESOURCE,
    URL,
    FILE,
    DRAWABLE,
    PAINTER
}
