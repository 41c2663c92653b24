/*
 * Builds the Activation Discovery screen, where the user enters an email and starts activation.
 * The screen places a title section above a constraint layout that holds an email input and a
 * start button. Text and illustration come from the settings passed in, or else from the settings
 * in LocalScreenSettings. The screen reads the email from DiscoveryScreenState.emailState, and
 * both the start button and the keyboard action hand that email to the caller's listener.
 * rememberDiscoveryScreenState creates that state and keeps it across recreation.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.sap.cloud.mobile.onboarding.compose.settings.ActivationDiscoveryScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.ActivationDiscoveryStringProvider
import com.sap.cloud.mobile.onboarding.compose.settings.LocalScreenSettings

/**
 * Container Compose function for the Activation Discovery screen.
 */
@Composable
fun ActivationDiscoveryScreen(
    state: DiscoveryScreenState,
    settings: ActivationDiscoveryScreenSettings? = null,
    startButtonClickListener: ((String) -> Unit)? = null,
) {
    val context = LocalContext.current
    // An explicit settings argument takes precedence, so a preview or caller can override the
    // composition-wide settings for this screen alone.
    val activationDiscoveryScreenSettings = settings ?: LocalScreenSettings.current.activationDiscoveryScreenSettings
    val focusManager = LocalFocusManager.current
    OnboardingScreenContainer {
        OnboardingScreenTitleSectionFunc(
            titleFunc = { activationDiscoveryScreenSettings.title(context) },
            descriptionFunc = { activationDiscoveryScreenSettings.description(context) },
            illustrationSettings = activationDiscoveryScreenSettings.illustrationSettings
        )
        Spacer(Modifier.height(24.dp))
        ConstraintLayout(
            modifier = Modifier.fillMaxSize()
        ) {
            val (emailTextField, startButton) = createRefs()
            // The Spread chain spaces the two references evenly down the layout's height, which
            // pushes the button away from the email field.
            createVerticalChain(emailTextField, startButton, chainStyle = ChainStyle.Spread)

            EmailInputSection(
                state = state,
                settings = activationDiscoveryScreenSettings,
                modifier = Modifier
                    .constrainAs(emailTextField) {
                        // Only the email field's top is pinned; its vertical position within the
                        // chain comes from createVerticalChain.
                        top.linkTo(parent.top)
                    }
                    // Tab moves the focus to the next field instead of being typed
                    .onKeyEvent { event ->
                        if (event.key == Key.Tab) {
                            focusManager.moveFocus(FocusDirection.Down)
                            // Returning true consumes the key event, so the Tab character never
                            // reaches the text field.
                            true
                        } else {
                            // Other keys are passed on unconsumed, so normal typing still reaches
                            // the field.
                            false
                        }
                    },
                keyboardActions = KeyboardActions {
                    val email = state.emailState.value
                    // The keyboard action can fire while the button is disabled, so it repeats the
                    // button's blank check before calling the listener.
                    if (email.isNotBlank()) {
                        startButtonClickListener?.invoke(email)
                    }
                },
            )

            // Button Section
            OnboardingStartButton(
                settings = activationDiscoveryScreenSettings.startButtonCaption(context),
                secondButtonSettings = null,
                onStartButtonClick = { startButtonClickListener?.invoke(state.emailState.value) },
                secondOnStartButtonClick = null,
                modifier = Modifier.constrainAs(startButton) {
                    end.linkTo(parent.end)
                    start.linkTo(parent.start)
                    // With fillToConstraints, the button stretches between the start and end links
                    // instead of wrapping its caption.
                    width = Dimension.fillToConstraints
                },
                enabled = state.emailState.value.isNotBlank()
            )
        }
    }
}

@Composable
fun rememberDiscoveryScreenState(
    email: String = "",
    error: String = "",
    busy: Boolean = false
): DiscoveryScreenState =
    rememberSaveable(email, error, busy, saver = DiscoveryScreenState.Saver) {
        // Because email, error and busy are keys, changing any of these arguments discards the
        // saved state and builds a new one from the new values. DiscoveryScreenState.Saver lets
        // the state survive configuration changes.
        DiscoveryScreenState(email, error, busy)
    }

@Preview
@Composable
fun PreviewActivationDiscovery() {
    // The listener is null here, so the start button and keyboard action do nothing in the
    // preview.
    ActivationDiscoveryScreen(
        state = rememberDiscoveryScreenState(),
        settings = ActivationDiscoveryScreenSettings(
            stringProvider = ActivationDiscoveryStringProvider(
                titleFunc = { "Activation" },
                descriptionFunc = { "Enter your email address to start." },
                emailLabelFunc = { "Email" },
                startButtonCaptionFunc = { "Start" },
            )
        ),
        startButtonClickListener = null
    )
}
