package com.sap.cloud.mobile.onboarding.compose.settings

import android.content.Context

import com.sap.cloud.mobile.onboarding.compose.R

/**
 * Provides the capability to customize the [com.sap.cloud.mobile.onboarding.compose.ui.screens.ActivationSelectionScreen].
 *
 * Allows customizing the title and description of the screen, the captions of the discovery and QR code buttons,
 * and the illustration to be used.
 *
 */
data class ActivationSelectionScreenSettings(
    val title: Int = R.string.activation_selection_title,
    val description: Int = R.string.activation_selection_desc,
    val discoveryButtonCaption: Int = R.string.activation_selection_discovery_button,
    val qrButtonCaption: Int = R.string.activation_selection_qr_button,
    val illustrationSettings: IllustrationSettings = IllustrationSettings(com.sap.cloud.mobile.fiori.theme.R.drawable.img_sap_systems),
    val stringProvider: ActivationSelectionStringProvider? = null,
) : BaseScreenSettings {

    /**
     *  Get the title of the screen, using the [ActivationSelectionStringProvider] if one was given,
     *  and the label cannot be null
     */
    fun title(context: Context): String =
        stringProvider?.titleFunc?.invoke(context) ?: context.getString(title)

    /**
     *  Get the description of the screen, using the [ActivationSelectionStringProvider] if one was given,
     *  and the label cannot be null
     */
    fun description(context: Context): String =
        stringProvider?.descriptionFunc?.invoke(context) ?: context.getString(description)


    /**
     *  Get the discoveryButtonCaption of the screen, using the [ActivationSelectionStringProvider] if one was given,
     *  and the label cannot be null
     */
    fun discoveryButtonCaption(context: Context): String =
        stringProvider?.discoveryButtonCaptionFunc?.invoke(context) ?: context.getString(discoveryButtonCaption)

    /**
     *  Get the qrButtonCaption of the screen, using the [ActivationSelectionStringProvider] if one was given,
     *  and the label cannot be null
     */
    fun qrButtonCaption(context: Context): String =
        stringProvider?.qrButtonCaptionFunc?.invoke(context) ?: context.getString(qrButtonCaption)
}
