/*
 * A multi-preview annotation: one use on a composable produces four previews, for the Phone,
 * Tablet, Landscape and Foldable specs in Devices.
 */
package com.sap.cloud.mobile.fiori.compose.card.util

import androidx.compose.ui.tooling.preview.Preview

/**
 * Run `@Preview`s for the reference devices.
 */
@Retention(AnnotationRetention.RUNTIME)
@Preview(
    name = "Phone",
    device = Devices.PHONE,
)
@Preview(
    name = "Tablet",
    device = Devices.TABLET,
)
@Preview(
    name = "Landscape",
    device = Devices.LANDSCAPE,
)
@Preview(
    name = "Foldable",
    device = Devices.FOLDABLE,
)
internal annotation class DevicePreviews
