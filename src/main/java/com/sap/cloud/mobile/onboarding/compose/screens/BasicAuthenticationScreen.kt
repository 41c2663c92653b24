/*
 * Renders a sign-in form whose user name, password, error and busy values live in a
 * BasicAuthenticationScreenState, and reports the entered credentials through callbacks supplied
 * by the caller. Each keystroke writes straight into that state, and the Sign in button and the
 * keyboard Go action both read their values back from it. rememberBasicAuthenticationScreenState
 * builds the state inside rememberSaveable with the state's Saver, so it survives configuration
 * changes. Captions, labels and the illustration come from the settings argument, or from
 * LocalScreenSettings when that argument is null.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.progressindicator.FioriCircularProgressIndicator
import com.sap.cloud.mobile.fiori.compose.progressindicator.FioriProgressIndicatorState
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldContent
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriPasswordTextField
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriSimpleTextField
import com.sap.cloud.mobile.onboarding.compose.settings.BasicAuthenticationScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.BasicAuthenticationStringFuncProvider
import com.sap.cloud.mobile.onboarding.compose.settings.LocalScreenSettings

/**
 * Screen to collect user ID and password for authentication.
 * @param state Basic Authentication Screen state.
 * @param settings Basic Authentication Screen settings.
 * @param cancelButtonClickListener Click listener for Cancel button
 * @param confirmButtonClickListener Click listener for Sign in button with entered
 * user name and password strings.
 */
@Composable
fun BasicAuthenticationScreen(
    state: BasicAuthenticationScreenState,
    settings: BasicAuthenticationScreenSettings? = null,
    cancelButtonClickListener: (() -> Unit)? = null,
    confirmButtonClickListener: ((String, String) -> Unit)? = null
) {
    val context = LocalContext.current
    // An explicit settings object replaces the composition-local one as a whole; there is no
    // merging of individual strings between the two.
    val screenSettings = settings ?: LocalScreenSettings.current.basicAuthenticationScreenSettings
    val focusManager = LocalFocusManager.current
    OnboardingScreenContainer(defaultCompactHorizontalPadding = 0.dp) {
        OnboardingScreenTitleSectionFunc(
            { screenSettings.title(context) },
            { screenSettings.description(context) },
            screenSettings.illustrationSettings
        )
        Spacer(modifier = Modifier.height(12.dp))
        // Horizontal inset in dp shared by both text fields, which sit in a container with zero
        // compact padding; the buttons use their own 24 dp inset instead.
        val scale = 8F
        // Only the user name field shows the error from state, and it is flagged as an error
        // whenever that text is not blank, for example "Invalid credentials"; the password field
        // never shows an error.
        FioriSimpleTextField(
            modifier = Modifier.onPreviewKeyEvent {
                // Tab is handled in the preview phase, so it moves focus to the next field and is
                // consumed (true) before the field can insert it as text; every other key returns
                // false and reaches the field normally.
                if (it.key == Key.Tab) {
                    focusManager.moveFocus(FocusDirection.Down)
                    true
                } else {
                    false
                }
            }.fillMaxWidth()
                .padding(start = scale.dp, end = scale.dp),
            value = state.userNameState.value,
            onValueChange = { state.userNameState.value = it },
            content = FioriTextFieldContent(
                label = screenSettings.userName(context),
                placeholder = screenSettings.userNamePlaceholder(context),
                errorMessage = state.errorState.value
            ),
            isError = state.errorState.value.isNotBlank(),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next
            ),
            styles = onboardingInputFieldStyles()
        )
        // ImeAction.Go makes the keyboard's action key submit directly, so the password field is
        // the last stop in the form's focus order.
        FioriPasswordTextField(
            modifier = Modifier.onPreviewKeyEvent {
                if (it.key == Key.Tab) {
                    focusManager.moveFocus(FocusDirection.Down)
                    true
                } else {
                    false
                }
            }.fillMaxWidth()
                .padding(start = scale.dp, end = scale.dp),
            value = state.passwordState.value,
            onValueChange = { state.passwordState.value = it },
            content = FioriTextFieldContent(
                label = screenSettings.password(context),
                placeholder = screenSettings.passwordPlaceholder(context)
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Go
            ),
            keyboardActions = KeyboardActions(onGo = {
                if (state.userNameState.value.isNotBlank() && state.passwordState.value.isNotBlank()) {
                    // The Go action repeats the button's enabled check itself, because the
                    // keyboard action fires even while the button is disabled; with either value
                    // blank, such as name "a" and password " ", nothing is sent. When no listener
                    // was passed, also on null skips the call.
                    confirmButtonClickListener?.also { it(state.userNameState.value, state.passwordState.value) }
                }
            }),
            styles = onboardingInputFieldStyles()
        )
        // Busy only adds a spinner; it does not disable the fields or the Sign in button.
        if (state.busyState.value) {
            Spacer(modifier = Modifier.height(8.dp))
            FioriCircularProgressIndicator(
                modifier = Modifier.testTag("tag_loading_progress_indicator"),
                progressIndicatorState = FioriProgressIndicatorState(
                    value = FioriProgressIndicatorState.ProgressState.STATE_INDETERMINATE
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        // Keeps the gap above the button similar in both modes: while busy the spacing is 8 dp,
        // then the indicator, then 8 dp, then 0 dp; otherwise it is a single 40 dp gap.
        Spacer(modifier = Modifier.height(if(state.busyState.value) 0.dp else 40.dp))
        // Enabled only when both values are non-blank after trimming whitespace, and clicking
        // passes the current user name and password in that order.
        FioriFilledButton(
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp)
                .testTag("tag_basic_authentication_sign_in_button")
                .fillMaxWidth(),
            buttonContent = FioriButtonContent(title = screenSettings.signInButtonCaption(context)),
            enabled = state.userNameState.value.isNotBlank() && state.passwordState.value.isNotBlank(),
            onClick = {
                confirmButtonClickListener?.also { it(state.userNameState.value, state.passwordState.value) }
            }
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Cancel is always enabled and does nothing when no listener was supplied.
        FioriTextButton(
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp)
                .testTag("tag_basic_authentication_cancel_button")
                .fillMaxWidth(),
            buttonContent = FioriButtonContent(title = screenSettings.cancelButtonCaption(context)),
            onClick = {
                cancelButtonClickListener?.invoke()
            }
        )
    }
}

/**
 * The four arguments are remember keys, so changing any of them, for example busy from false to
 * true, discards the current state, including text the user typed, and rebuilds it from the values
 * passed here.
 */
@Composable
fun rememberBasicAuthenticationScreenState(
    userName: String = "",
    password: String = "",
    error: String = "",
    busy: Boolean = false
) : BasicAuthenticationScreenState {
    return rememberSaveable(userName, password, error, busy,
        saver = BasicAuthenticationScreenState.Saver) {
        BasicAuthenticationScreenState(
            userName = userName,
            password = password,
            error = error,
            busy = busy
        )
    }
}

@Composable
@Preview
fun PreviewBasicScreen() {
    // The state is created directly rather than remembered, and the settings override only the
    // sign-in caption.
    BasicAuthenticationScreen(
        state = BasicAuthenticationScreenState(),
        settings = BasicAuthenticationScreenSettings(
            stringProvider = BasicAuthenticationStringFuncProvider(
                signInButtonCaption = { "Proceed" }
            )
        )
    )
}
