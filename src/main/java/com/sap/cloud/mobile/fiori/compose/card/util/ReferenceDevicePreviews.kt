/*
 * A multi-preview annotation that renders one composable twice at 500 by 741 dp with a background,
 * once in the default mode and once in night mode.
 */
package com.sap.cloud.mobile.fiori.compose.card.util

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.ui.tooling.preview.Preview

/**
 * Run `@Preview`s for Material Theme and Dark Theme.
 */
@Preview(
    name = "MaterialTheme",
    widthDp = 500,
    heightDp = 741,
    showBackground = true
)
/**
 * It has the same size as the first preview, so only the night UI mode differs between the two.
 */
@Preview(
    name = "Dark Theme",
    widthDp = 500,
    heightDp = 741,
    showBackground = true,
    uiMode = UI_MODE_NIGHT_YES
)
@Retention(AnnotationRetention.RUNTIME)
annotation class ReferenceDevicePreviews
