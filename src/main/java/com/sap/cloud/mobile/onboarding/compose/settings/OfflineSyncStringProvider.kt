package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context

/**
 * Data class for providing custom strings for the offline sync progress screen.
 * Provide this in case of using apps different then resources.
 *
 * @property toolbarTitle       Lambda to provide custom string for the toolbar title.
 * @property title              Lambda to provide custom string for title stating that synchronization is in progress.
 * @property description        Lambda to provide custom string for description of the synchronization.
 *
 */
data class OfflineSyncStringProvider(
    val toolbarTitle: ((Context) -> String?)? = null,
    val title: ((Context) -> String?)? = null,
    val description: ((Context) -> String?)? = null
)
