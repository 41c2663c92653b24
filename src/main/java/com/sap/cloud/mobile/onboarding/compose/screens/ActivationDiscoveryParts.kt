/*
 * Provides two building blocks of the activation discovery screen. EmailInputSection binds a text
 * field both ways to the screen state: it shows state.emailState and writes every edit back to it.
 * It flags an error whenever state.errorState holds non-blank text, and that text is also the
 * error message. OnboardingStartButton stacks a filled button over an optional text button, and
 * the caller supplies both click handlers.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldContent
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriSimpleTextField
import com.sap.cloud.mobile.onboarding.compose.settings.ActivationDiscoveryScreenSettings

/**
 * The e-mail field of the discovery screen; its error text is the discovery error of [state].
 */
@Composable
internal fun EmailInputSection(
    state: DiscoveryScreenState,
    settings: ActivationDiscoveryScreenSettings,
    modifier: Modifier = Modifier,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // The settings resolve their label and placeholder strings from this context.
    val context = LocalContext.current
    // The Go key of the email keyboard triggers keyboardActions, so the caller decides what Go
    // does; the default supplies no action.
    FioriSimpleTextField(
        modifier = modifier.fillMaxWidth().testTag("tag_activation_discovery_email"),
        value = state.emailState.value,
        onValueChange = { state.emailState.value = it },
        content = FioriTextFieldContent(
            label = settings.emailLabel(context),
            placeholder = settings.emailPlaceholder(context),
            errorMessage = state.errorState.value
        ),
        isError = state.errorState.value.isNotBlank(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Go),
        keyboardActions = keyboardActions,
        styles = onboardingInputFieldStyles()
    )
}

/**
 * The start button of an onboarding screen, with the caption [settings], and an optional second
 * (text) button below it with the caption [secondButtonSettings].
 */
@Composable
internal fun OnboardingStartButton(
    settings: String,
    secondButtonSettings: String?,
    onStartButtonClick: () -> Unit,
    secondOnStartButtonClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Column(modifier = modifier) {
        FioriFilledButton(
            modifier = Modifier.fillMaxWidth().testTag("tag_onboarding_start_button"),
            buttonContent = FioriButtonContent(title = settings),
            enabled = enabled,
            onClick = onStartButtonClick
        )
        // The second button appears only when both its caption and its handler are non-null; if
        // either is missing, only the filled button is drawn.
        if (secondButtonSettings != null && secondOnStartButtonClick != null) {
            Spacer(Modifier.height(8.dp))
            // enabled applies only to the filled button; this text button stays clickable.
            FioriTextButton(
                modifier = Modifier.fillMaxWidth(),
                buttonContent = FioriButtonContent(title = secondButtonSettings),
                onClick = secondOnStartButtonClick
            )
        }
    }
}
