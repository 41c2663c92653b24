/*
 * Renders a passcode sign-in form for a user of any type T, taking the avatar text, masked name
 * and masked email from caller lambdas rather than from the user object itself. SignInScreen owns
 * two pieces of saveable state, the typed passcode and the biometric checkbox value. It hands the
 * checkbox state to BiometricCheckBoxSection, which flips it in place. Submitting by the button or
 * by the keyboard Go action clears the passcode and passes both values to the sign-in listener. A
 * lifecycle observer also clears the passcode whenever the host pauses, and each optional button
 * appears only when its flag is set or its listener is non-null.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldContent
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriPasswordTextField
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.onboarding.compose.R
import com.sap.cloud.mobile.onboarding.compose.model.ScreenSizeUtil
import com.sap.cloud.mobile.onboarding.compose.settings.LocalScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.SignInScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.SignInStringProvider

/**
 * Sign-in screen asking for the passcode of the given user.
 *
 * @param T is the type of the user profile
 * @param user has the type of the user profile. It is only passed to the lambdas below to retrieve
 *               the information shown on the screen.
 * @param avatarText takes an instance of the user profile as parameter, and returns the text shown in the avatar.
 * @param obfuscateUserName takes an instance of the user profile as parameter, and returns a string as the obfuscated user name.
 * @param obfuscateUserEmail takes an instance of the user profile as parameter, and returns a string as the obfuscated user email.
 * @param errorMessage reports the error message resulted from a previous unsuccessful log-in attempt.
 * @param disableInput needs to be set true when the log-in process is ongoing.
 * @param showForgotPasscodeButton shows the forgot-passcode button.
 * @param showUpdateBiometric invokes the view element of the biometric selection.
 * @param updateBiometricChecked is a flag to set the biometric check box either checked or unchecked.
 * @param signInButtonClickListener let client developer receives the click event of the sign-in button.
 * @param forgetPasscodeClickListener let client developer receives the click event of the forgot-password button.
 * @param switchAccountClickListener let client developer receives the click event of the switch-account button.
 * @param resetClickListener let client developer receives the click event of the reset-assistant button.
 * @param settings overrides the sign-in settings of the current screen settings.
 */
@Composable
fun <T> SignInScreen(
    user: T,
    avatarText: (T) -> String,
    obfuscateUserName: (T) -> String,
    obfuscateUserEmail: (T) -> String,
    errorMessage: String? = null,
    disableInput: Boolean = false,
    showForgotPasscodeButton: Boolean = true,
    showUpdateBiometric: Boolean = false,
    updateBiometricChecked: Boolean = false,
    signInButtonClickListener: ((String, Boolean) -> Unit)? = null,
    forgetPasscodeClickListener: (() -> Unit)? = null,
    switchAccountClickListener: (() -> Unit)? = null,
    resetClickListener: (() -> Unit)? = null,
    settings: SignInScreenSettings? = null
) {
    // Needed because every caption and label in SignInScreenSettings is read by calling it with a
    // context.
    val context = LocalContext.current
    // Use the given settings, otherwise the sign-in settings of the current screen settings.
    val signInScreenSettings = if (settings != null) { settings } else {
        LocalScreenSettings.current.signInScreenSettings
    }
    // rememberSaveable keeps the typed passcode across configuration changes such as rotation, and
    // the empty start value keeps the sign-in button disabled until something is typed.
    val passcode = rememberSaveable { mutableStateOf("") }
    // The initial value comes from updateBiometricChecked only when nothing is saved yet, so a
    // later change to that parameter does not override the saved or user-toggled value.
    val biometricCheckState = rememberSaveable { mutableStateOf(updateBiometricChecked) }
    val focusManager = LocalFocusManager.current
    val configuration = LocalConfiguration.current
    // Clearing on pause works only when the context is a LifecycleOwner; with any other context
    // the safe cast yields null, no observer is registered, and the passcode survives pauses.
    val activity = context as? LifecycleOwner
    if (activity != null) {
        val lifecycle = activity.lifecycle
        // Because of onPause, a passcode typed before the app leaves the foreground is gone when
        // the user returns, and the user must type it again.
        val observer = object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                passcode.value = ""
            }
            // Detaches itself when the owner is destroyed, so the lifecycle holds no reference to
            // this observer or the passcode state it captures.
            override fun onDestroy(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
            }
        }
        // Keyed on lifecycle, so the observer is added once and removed when the screen leaves
        // composition, or when a different lifecycle arrives and the effect reruns.
        DisposableEffect(lifecycle) {
            lifecycle.addObserver(observer)
            onDispose { lifecycle.removeObserver(observer) }
        }
    }
    // The children below set their own side padding, which ranges from 8 dp for the passcode field
    // to 48 dp for the title.
    OnboardingScreenContainer(
        defaultCompactHorizontalPadding = 0.dp
    ) {
        ScreenLogo()
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = signInScreenSettings.title(context),
            modifier = Modifier
                .semantics { heading() }
                .padding(start = 48.dp, end = 48.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
            style = MaterialTheme.fioriHorizonAttributes.textAppearanceHeadline6.copy(textAlign = TextAlign.Center)
        )
        Spacer(modifier = Modifier.height(40.dp))
        // The avatar is an 80 dp circle with the avatarText result centred at 36 sp; a
        // one-character result, such as an initial, fits comfortably, but longer text is clipped
        // by the circle.
        Box(
            modifier = Modifier
                .size(80.dp)
                .clip(CircleShape)
                .background(MaterialTheme.fioriHorizonAttributes.sapFioriColorS2),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = avatarText(user),
                style = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2.copy(
                    color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT5,
                    fontSize = 36.sp
                )
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            modifier = Modifier.padding(start = 24.dp, end = 24.dp),
            text = obfuscateUserName(user),
            textAlign = TextAlign.Center,
            style = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2.copy(
                color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
            )
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            modifier = Modifier.padding(start = 24.dp, end = 24.dp),
            text = obfuscateUserEmail(user),
            textAlign = TextAlign.Center,
            style = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1.copy(
                color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
            )
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The field is disabled while disableInput is true, so no passcode can be typed or
        // submitted during an ongoing sign-in.
        FioriPasswordTextField(
            modifier = Modifier
                // Tab moves the focus on instead of being typed into the field.
                .onPreviewKeyEvent { event ->
                    if (event.key == Key.Tab) {
                        // Returning true consumes the Tab key, so it moves focus to the next
                        // element instead of reaching the text field as input.
                        focusManager.moveFocus(FocusDirection.Down)
                        true
                    } else {
                        // Returning false for every other key lets normal typing reach the field.
                        false
                    }
                }
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp),
            enabled = !disableInput,
            value = passcode.value,
            onValueChange = { passcode.value = it },
            isError = errorMessage.isNullOrEmpty().not(),
            content = FioriTextFieldContent(
                label = signInScreenSettings.passcodeLabel(context),
                placeholder = signInScreenSettings.passcodePlaceholder(context),
                errorMessage = errorMessage
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Go
            ),
            keyboardActions = KeyboardActions(
                onGo = {
                    if (!passcode.value.isNullOrEmpty()) {
                        // The keyboard Go action is not tied to the button's enabled state, so it
                        // checks for an empty passcode itself; with an empty field, pressing Go
                        // does nothing.
                        val password = passcode.value
                        // The passcode is copied out before the state is cleared, so the listener
                        // still receives the typed text (for example "1234") while the field shows
                        // empty.
                        passcode.value = ""
                        // With no sign-in listener, submitting only clears the field and drops
                        // focus.
                        signInButtonClickListener?.invoke(password, biometricCheckState.value)
                        // Clearing focus takes the cursor out of the password field once the
                        // passcode has been handed off.
                        focusManager.clearFocus()
                    }
                }
            ),
            styles = onboardingInputFieldStyles()
        )
        // Shows the checkbox row when showUpdateBiometric is true; otherwise it inserts a fixed 28
        // dp gap in its place.
        BiometricCheckBoxSection(signInScreenSettings, biometricCheckState, showUpdateBiometric)
        // The button is enabled only when input is allowed and the passcode is non-empty: with
        // disableInput false, typing "12" enables it, and with disableInput true it stays disabled
        // whatever is typed.
        FioriFilledButton(
            modifier = Modifier
                .testTag("tag_sign_in_button")
                .padding(start = 24.dp, end = 24.dp)
                .fillMaxWidth(),
            buttonContent = FioriButtonContent(signInScreenSettings.signInButtonCaption(context)),
            enabled = (!disableInput && passcode.value.isNotEmpty()),
            onClick = {
                val password = passcode.value
                passcode.value = ""
                signInButtonClickListener?.invoke(password, biometricCheckState.value)
                focusManager.clearFocus()
            }
        )
        // The flag only controls whether the button is shown; if forgetPasscodeClickListener is
        // null, the button still appears but clicking it does nothing.
        if (showForgotPasscodeButton) {
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                FioriTextButton(
                    modifier = Modifier
                        .testTag("tag_sign_in_forgot_btn")
                        .padding(start = 24.dp, end = 24.dp)
                        .fillMaxWidth(),
                    buttonContent = FioriButtonContent(signInScreenSettings.forgotPasscodeButtonCaption(context)),
                    onClick = { forgetPasscodeClickListener?.invoke() }
                )
            }
        }
        // On height-compact screens a fixed 24 dp gap is used; otherwise weight(1f) takes the
        // leftover height and pushes the switch and reset buttons toward the bottom.
        if (ScreenSizeUtil.isHeightCompact(configuration)) {
            Spacer(modifier = Modifier.height(24.dp))
        } else {
            Spacer(modifier = Modifier.weight(1f))
        }
        // The button appears only when a listener is given; the null check also smart-casts the
        // parameter, so the click lambda calls it without a safe call.
        if (switchAccountClickListener != null) {
            FioriTextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("tag_sign_in_switch_btn"),
                buttonContent = FioriButtonContent(signInScreenSettings.switchUserButtonCaption(context)),
                onClick = { switchAccountClickListener.invoke() }
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
        // Like the switch button, this one exists only when a listener is supplied, and each shown
        // button is followed by a 24 dp gap.
        if (resetClickListener != null) {
            FioriTextButton(
                modifier = Modifier
                    .testTag("tag_sign_in_reset_btn")
                    .padding(start = 24.dp, end = 24.dp)
                    .fillMaxWidth(),
                buttonContent = FioriButtonContent(signInScreenSettings.resetClientButtonCaption(context)),
                onClick = { resetClickListener.invoke() }
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * Draws the optional biometric checkbox row and writes each toggle straight into the MutableState
 * owned by SignInScreen, so the next submit reads the new value; when hidden, it takes 28 dp of
 * vertical space instead.
 */
@SuppressLint("UnrememberedMutableInteractionSource")
@Composable
private fun BiometricCheckBoxSection(
    settings: SignInScreenSettings,
    biometricCheckState: MutableState<Boolean>,
    showUpdateBiometric: Boolean = false
) {
    val context = LocalContext.current
    if (showUpdateBiometric) {
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth().padding(start = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // onCheckedChange ignores the value it is given and inverts the stored one, so
            // checkbox taps and label taps update the state in the same way.
            Checkbox(
                modifier = Modifier
                    .wrapContentWidth()
                    .semantics {
                        testTag = "tag_sign_in_enable_checkbox"
                        // The spoken description joins the biometric label with a checked or
                        // not-checked word and is rebuilt from the current state, so it follows
                        // each toggle.
                        contentDescription = context.getString(R.string.sign_in_update_biometric) + " " +
                            (if (biometricCheckState.value) context.getString(R.string.label_checked) else context.getString(R.string.label_not_checked))
                    },
                checked = biometricCheckState.value,
                onCheckedChange = { biometricCheckState.value = biometricCheckState.value.not() },
                colors = CheckboxDefaults.colors(
                    checkedColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
                    checkmarkColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT5
                )
            )
            Spacer(modifier = Modifier.width(28.dp))
            // The label text is clickable too and flips the same state, so tapping either the box
            // or its label turns false into true and back again.
            Text(
                modifier = Modifier
                    .clickable { biometricCheckState.value = biometricCheckState.value.not() }
                    .semantics {
                        contentDescription = context.getString(R.string.sign_in_update_biometric_cd)
                    },
                text = settings.updateBiometricLabel(context),
                style = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1.copy(
                    color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
                )
            )
        }
        // Together with the 12 dp gap above the row, this frames the checkbox row with equal space
        // above and below.
        Spacer(modifier = Modifier.height(12.dp))
    } else {
        // Space taken instead of the hidden check box.
        Spacer(modifier = Modifier.height(28.dp))
    }
}

/**
 * Preview that uses a plain String as the user type, so avatarText returns the first character and
 * the name lambda passes the string through unchanged.
 */
@Composable
fun SignScreenPreview() {
    val staticText = SignInStringProvider(
        forgotPasscodeButtonCaption = { "Forgot" },
        switchUserButtonCaption = { "Create" },
        resetClientButtonCaption = { "Reset" },
        updateBiometricLabel = { "Biometric" }
    )
    // Passing the settings explicitly means the preview takes its strings from here rather than
    // from LocalScreenSettings.
    val settings = SignInScreenSettings(
        stringProvider = staticText
    )
    // No sign-in listener is passed, so submitting in the preview only clears the passcode field.
    SignInScreen(
        user = "John Doe",
        avatarText = { it.first().toString() },
        obfuscateUserName = { it },
        obfuscateUserEmail = { "user@mail.example" },
        showForgotPasscodeButton = true,
        showUpdateBiometric = true,
        forgetPasscodeClickListener = { },
        switchAccountClickListener = { },
        resetClickListener = { },
        settings = settings
    )
}
