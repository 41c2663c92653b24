/*
 * Renders the onboarding step where the user picks how to activate: through the discovery service
 * or by scanning a QR code. The caller can pass screen settings; if none are passed, they come
 * from LocalScreenSettings. These settings supply the title, description, illustration and both
 * button captions. Each button click goes to an optional caller listener, and the screen keeps no
 * state of its own. Preview functions render it with fixed or default settings at several sizes
 * and in light and dark modes.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.content.res.Configuration.UI_MODE_TYPE_NORMAL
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
import com.sap.cloud.mobile.onboarding.compose.settings.ActivationSelectionScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.ActivationSelectionStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.LocalScreenSettings

/**
 * Either listener may be null; the matching button still renders, but a click on it then does
 * nothing.
 */
@Composable
public fun ActivationSelectionScreen(
    settings: ActivationSelectionScreenSettings? = null,
    discoveryServiceButtonClickListener: (() -> Unit)? = null,
    qrCodeButtonClickListener: (() -> Unit)? = null,
) {

    val context = LocalContext.current
    // An explicit settings argument wins over the composition-local value, so one caller can
    // override this screen without changing LocalScreenSettings.
    val activationSelectionScreenSettings: ActivationSelectionScreenSettings =
        settings ?: LocalScreenSettings.current.activationSelectionScreenSettings

    OnboardingScreenContainer {
        activationSelectionScreenSettings.apply {
            // Title and description go in as lambdas rather than resolved strings, and all text is
            // read through the Context captured once from LocalContext.
            OnboardingScreenTitleSectionFunc(
                { title(context) },
                { description(context) },
                illustrationSettings
            )
            Spacer(modifier = Modifier.height(40.dp))
            // UI tests find the two buttons by their test tags, so renaming a tag breaks those
            // lookups.
            FioriFilledButton(
                onClick = {
                    discoveryServiceButtonClickListener?.let { it() }
                },
                modifier = Modifier
                    .testTag("tag_activation_selection_email_button")
                    .fillMaxWidth(),
                buttonContent = FioriButtonContent(
                    title = discoveryButtonCaption(context),
                )
            )

            Spacer(modifier = Modifier.height(16.dp))

            FioriFilledButton(
                onClick = {
                    qrCodeButtonClickListener?.let { it() }
                },
                modifier = Modifier
                    .testTag("tag_activation_selection_qr_button")
                    .fillMaxWidth(),
                buttonContent = FioriButtonContent(
                    title = qrButtonCaption(context),
                ),
            )
        }
    }
}


/**
 * These three previews show the screen in light mode, in dark mode, and at 840 by 1280 dp.
 */
@Preview(
    uiMode = UI_MODE_NIGHT_NO,
    showBackground = true
)
@Preview(
    uiMode = UI_MODE_NIGHT_YES or UI_MODE_TYPE_NORMAL,
    showBackground = true
)
@Preview(
    widthDp = 840,
    heightDp = 1280,
    showBackground = true
)
@Composable
/**
 * ActivationSelectionScreen Preview for phone
 */
fun PreviewActivationSelectionPhone() {
    // Fixed lambdas supply every caption, so the preview shows known placeholder text.
    ActivationSelectionScreen(
        ActivationSelectionScreenSettings(
            stringProvider = ActivationSelectionStringProvider(
                titleFunc = { "Title" },
                descriptionFunc = { "Description" },
                discoveryButtonCaptionFunc = { "Discovery" },
                qrButtonCaptionFunc = { "QR Code" }
            )
        )
    )
}

@Preview(
    device = "spec:width = 1280dp, height = 840dp, dpi = 480",
    showBackground = true
)
@Composable
/**
 * ActivationSelectionScreen Preview for tablet
 */
fun PreviewActivationSelectionTablet() {
    // Default-constructed settings show whatever text the settings class provides by default, here
    // on a landscape tablet spec.
    ActivationSelectionScreen(ActivationSelectionScreenSettings())
}
