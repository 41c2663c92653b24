package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context

/**
 * Provides the capability to customize the texts on an [com.sap.cloud.mobile.onboarding.compose.ui.screens.ActivationDiscoveryScreen]
 *
 * Each field of this provider corresponds to a label on the Discovery Screen, such as the title, description, email field and more.
 * A `null` value in a field means that the default [com.sap.cloud.mobile.onboarding.compose.ui.screens.ActivationDiscoveryScreen] label should be
 * used. When the field is a function, it offers the flexibility for the labels to be composed on the fly (such as using the user email to compose the description string).
 * The provided function must use the input [Context] parameter to retrieve the String to be used.
 */
data class ActivationDiscoveryStringProvider(
    val titleFunc: ((Context) -> String)? = null,
    val descriptionFunc: ((Context) -> String)? = null,
    val emailLabelFunc: ((Context) -> String)? = null,
    val emailPlaceholderFunc: ((Context) -> String)? = null,
    val startButtonCaptionFunc: ((Context) -> String)? = null,
)
