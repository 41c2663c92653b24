/*
 * Shows a passcode re-entry screen that compares the typed text with codeToCompare and moves on
 * only on an exact match. Settings come from the argument when one is given, or else from
 * LocalScreenSettings. Passcode text, error text and the match flag live in saveable state. The
 * keyboard Next action and the Done button both call the same onClick check. Typing again sets the
 * flag back to true, while a mismatch sets it to false and loads the error string.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldContent
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriPasswordTextField
import com.sap.cloud.mobile.onboarding.compose.R
import com.sap.cloud.mobile.onboarding.compose.settings.LocalScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.VerifyPasscodeScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.VerifyPasscodeStringProvider

/**
 * The listeners are optional; a null listener means that button only clears focus, and a match
 * only clears focus and the field.
 */
@Composable
public fun VerifyPasscodeScreen(
    codeToCompare: String,
    verifyPasscodeScreenSettings: VerifyPasscodeScreenSettings? = null,
    nextButtonClickListener: (() -> Unit)? = null,
    backButtonClickListener: (() -> Unit)? = null
) {
    val context = LocalContext.current
    // An explicit settings argument always wins; the composition-local default is used only when
    // it is null.
    val settings = verifyPasscodeScreenSettings
        ?: LocalScreenSettings.current.verifyPasscodeScreenSettings
    // rememberSaveable keeps these three values across configuration changes, so a rotation keeps
    // the entry and any error state.
    val passcode = rememberSaveable { mutableStateOf("") }
    val errorMessage = rememberSaveable { mutableStateOf("") }
    // Starts true so no error styling shows before the first attempt.
    val matched = rememberSaveable { mutableStateOf(true) }
    val focusManager = LocalFocusManager.current

    // Runs for both the keyboard Next action and the Done button. Done is enabled only for a
    // non-empty entry, but the Next action has no such check, so an empty entry is compared too.
    // For example, with codeToCompare "1234", entering "1243" sets matched to false and fills
    // errorMessage. The field is then cleared, which disables Done until the user types again.
    val onClick = {
        if (passcode.value == codeToCompare) {
            nextButtonClickListener?.invoke()
            // Focus is cleared only after the listener runs, and only on success, so on a mismatch
            // the keyboard stays up for a retry.
            focusManager.clearFocus()
        } else {
            matched.value = false
            errorMessage.value = context.getString(R.string.verify_passcode_screen_not_match)
        }
        passcode.value = ""
    }

    OnboardingScreenContainerWithFixedBottomBar(
        defaultCompactHorizontalPadding = 0.dp,
        content = {
            OnboardingScreenTitleSectionFunc(
                { settings.title(context) },
                { settings.description(context) },
                settings.illustrationSettings
            )

            Spacer(Modifier.height(12.dp))

            val styles = onboardingInputFieldStyles()
            FioriPasswordTextField(
                passcode.value,
                onValueChange = remember<(String) -> Unit>(passcode, matched) {
                    {
                        // Any edit sets the flag back to true, which drops isError. errorMessage
                        // keeps its last text until the next mismatch writes it again.
                        passcode.value = it
                        matched.value = true
                    }
                },
                modifier = Modifier
                    // Tab moves focus to the next field instead of being typed
                    .onPreviewKeyEvent {
                        // Returning true consumes the Tab key so it never reaches the text field;
                        // any other key returns false and passes through.
                        if (it.key == Key.Tab) {
                            focusManager.moveFocus(FocusDirection.Down)
                            true
                        } else false
                    }
                    .padding(start = 8.dp, end = 8.dp)
                    .fillMaxWidth(),
                isError = !matched.value,
                content = FioriTextFieldContent(
                    settings.passcodeLabel(context),
                    placeholder = settings.passcodePlaceholder(context),
                    errorMessage = errorMessage.value
                ),
                styles = styles,
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onNext = { onClick() })
            )
        },
        bottomBar = {
            BottomToolbar {
                //Back button
                FioriTextButton(
                    Modifier
                        .wrapContentWidth()
                        .testTag("tag_verify_passcode_back_button"),
                    FioriButtonContent(settings.backButtonCaption(context)),
                    onClick = {
                        backButtonClickListener?.invoke()
                        focusManager.clearFocus()
                    }
                )
                // The weighted spacer pushes Back to the start of the toolbar and Done to the end.
                Spacer(Modifier.weight(1f))
                //Done button
                FioriFilledButton(
                    Modifier
                        .wrapContentWidth()
                        .testTag("tag_verify_passcode_next_button"),
                    FioriButtonContent(settings.doneButtonCaption(context)),
                    enabled = passcode.value.isNotEmpty(),
                    onClick = onClick
                )
            }
        }
    )
}

/**
 * Renders the screen in light and dark themes with a fixed "1234" code and only a title and
 * placeholder string, leaving the other strings to the provider's defaults.
 */
@PreviewLightDark
@Composable
public fun PreviewVerifyPasscode() {
    VerifyPasscodeScreen(
        codeToCompare = "1234",
        VerifyPasscodeScreenSettings(
            stringProvider = VerifyPasscodeStringProvider(
                title = { "Title" },
                passcodePlaceholder = { "Holder" }
            )
        ),
        null,
        null
    )
}
