package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context

/**
 * Provides customized string values which replaces the default string in resources
 *
 * Each function will provide a corresponding value for the Offline network Issue screen
 *
 * @property toolbarTitle the title of the toolbar
 * @property title the title of the screen
 * @property description the description of the screen
 * @property buttonCaption the caption of the button on the screen
 */
data class OfflineNetworkIssueStringProvider(
    val toolbarTitle: ((Context) -> String?)? = null,
    val title: ((Context) -> String?)? = null,
    val description: ((Context) -> String?)? = null,
    val buttonCaption: ((Context) -> String?)? = null,
)
