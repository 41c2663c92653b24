/*
 * Groups illustration options as screen settings: no icon id, Fit scaling and size L unless given.
 */
package com.sap.cloud.mobile.onboarding.compose.settings

import androidx.compose.ui.layout.ContentScale
import com.sap.cloud.mobile.fiori.compose.illustratedmessage.model.IllustrationSize

data class IllustrationSettings(
    val iconId: Int? = null,
    val contentScale: ContentScale = ContentScale.Fit,
    val illustrationSize: IllustrationSize = IllustrationSize.L
) : BaseScreenSettings
