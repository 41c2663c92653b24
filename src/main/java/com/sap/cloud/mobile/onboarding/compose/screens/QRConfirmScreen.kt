/*
 * Shows a QR-code confirmation step: a title section with a configured title and a description
 * followed by the service URL, then a full-width filled button that forwards clicks to an optional
 * callback. All texts come from settings functions called with the current context. An explicit
 * settings object takes precedence over the composition-local screen settings.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButton
import com.sap.cloud.mobile.onboarding.compose.settings.LocalScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.QRConfirmScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.QRConfirmStringProvider

/**
 * Composable element of the QRCode Confirmation screen to be used in an activity.
 * @param serviceUrl url of the application's service
 * @param qrConfirmScreenSettings settings of the screen; the ones from [LocalScreenSettings] are used when null
 * @param confirmButtonClickListener action to perform after Continue button click
 */
@Composable
fun QRConfirmScreen(
    serviceUrl: String,
    qrConfirmScreenSettings: QRConfirmScreenSettings? = null,
    confirmButtonClickListener: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    // A non-null argument is used as is; only null falls back to the settings held by
    // LocalScreenSettings.
    val settings = (qrConfirmScreenSettings ?: LocalScreenSettings.current.qrConfirmScreenSettings)
    OnboardingScreenContainer {
        OnboardingScreenTitleSectionFunc(
            titleFunc = { settings.title(context) },
            descriptionFunc = { settings.description(context) + "\n" + serviceUrl },
            illustrationSettings = settings.illustrationSettings)

        Spacer(modifier = Modifier.height(30.dp))

        // The test tag lets UI tests find and click this button.
        FioriFilledButton(
            Modifier.testTag("tag_qr_confirm_button").fillMaxWidth(),
            FioriButtonContent(settings.continueButtonCaption(context))) {
            // With a null listener the click does nothing.
            confirmButtonClickListener?.invoke()
        }
    }
}

@Preview
@Composable
internal fun PreviewQrConfirmation() {
    // With these providers the description reads " Description", then a newline, then the preview
    // URL.
    QRConfirmScreen(
        serviceUrl = "https://mobileservices",
        qrConfirmScreenSettings = QRConfirmScreenSettings(stringProvider =
        QRConfirmStringProvider(title = { "Title" },
            description = { "\u0020Description" },
            continueButtonCaption = { "Go on" })),
        confirmButtonClickListener = {})
}
