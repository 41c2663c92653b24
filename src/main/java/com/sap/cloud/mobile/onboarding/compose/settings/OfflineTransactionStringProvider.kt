package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context

/**
 * Data class for providing custom strings for the offline transaction issue screen.
 * Provide this in case of using apps different then resources.
 *
 * @property toolbarTitle       Lambda to provide custom string for the toolbar title.
 * @property title              Lambda to provide custom string for screen title.
 * @property subTitle1          Lambda to provide custom string for the subtitle.
 * @property subTitle2          Lambda to provide custom string for the subtitle.
 * @property buttonCaption      Lambda to provide custom string for the button caption.
 *
 */
data class OfflineTransactionStringProvider (
    val toolbarTitle: ((Context) -> String?)? = null,
    val title: ((Context) -> String?)? = null,
    val subTitle1: ((Context) -> String?)? = null,
    val subTitle2: ((Context) -> String?)? = null,
    val buttonCaption: ((Context) -> String?)? = null
)
