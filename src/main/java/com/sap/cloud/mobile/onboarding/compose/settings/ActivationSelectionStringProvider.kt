package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context

/**
 * Provides the capability to customize the texts on an [com.sap.cloud.mobile.onboarding.compose.ui.screens.ActivationSelectionScreen]
 *
 * Each field of this provider corresponds to a label on the Selection Screen, such as the title, description, qr and discovery buttons.
 * A `null` value in a field means that the default [com.sap.cloud.mobile.onboarding.compose.ui.screens.ActivationSelectionScreen] label should be
 * used. When the field is a function, it offers the flexibility for the labels to be composed on the fly (such as using the user email to compose the description string).
 * The provided function must use the input [Context] parameter to retrieve the String to be used.
 *
 */
data class ActivationSelectionStringProvider(
    val titleFunc: ((Context) -> String)? = null,
    val descriptionFunc: ((Context) -> String)? = null,
    val discoveryButtonCaptionFunc: ((Context) -> String)? = null,
    val qrButtonCaptionFunc: ((Context) -> String)? = null,
)
