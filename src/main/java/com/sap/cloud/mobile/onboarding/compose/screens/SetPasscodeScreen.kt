/*
 * Renders a screen where the user picks a new passcode, checking it live against a list of rules,
 * and optionally against the current passcode and a custom check. SetPasscodeScreen owns all
 * state: the typed text, a map of per-rule status, two error flags and whether Next is enabled. It
 * passes that state to private composables that only draw it and report input back. Each edit runs
 * passcodeInputAction, which re-checks every rule and enables Next only when all pass. Next, from
 * the button or the keyboard, runs nextButtonClickAction, which clears the field and forwards the
 * passcode only if both extra checks accept it.
 */
package com.sap.cloud.mobile.onboarding.compose.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldContent
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriPasswordTextField
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.onboarding.compose.R
import com.sap.cloud.mobile.onboarding.compose.model.PasscodeRule
import com.sap.cloud.mobile.onboarding.compose.model.PasscodeRuleType
import com.sap.cloud.mobile.onboarding.compose.settings.LocalScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.SetPasscodeScreenSettings
import com.sap.cloud.mobile.onboarding.compose.settings.SetPasscodeStringProvider


/**
 * Stateful entry point. With no rules given, a single minimum-length rule of 8 applies. A null
 * setPasscodeScreenSettings falls back to LocalScreenSettings. A null validate accepts any
 * passcode, and a null currentPasscode disables the same-passcode check, because a typed String
 * never equals null.
 */
@Composable
fun SetPasscodeScreen(
    rules: List<PasscodeRule> = listOf(PasscodeRule(type = PasscodeRuleType.MIN_LEN, data = 8)),
    setPasscodeScreenSettings: SetPasscodeScreenSettings? = null, currentPasscode: String? = null,
    validate: ((String) -> Boolean)? = null,
    backButtonClickListener: (() -> Unit)? = null,
    nextButtonClickListener: ((String) -> Unit),
) {
    // part 1:badge dump
    // initialize settings
    val settings =
        setPasscodeScreenSettings ?: LocalScreenSettings.current.setPasscodeScreenSettings
    // values definition
    var passcode by rememberSaveable { mutableStateOf("") }
    // The state lives in rememberSaveable, so it survives configuration changes. valFailedShow
    // holds true when the custom check passed, not when it failed, so it is negated before it
    // reaches PasscodeInputField. The status map is keyed by rule type, so two rules of the same
    // type share one entry.
    var samePasscodeErrorShow by rememberSaveable { mutableStateOf(false) }
    // custom validation
    var valFailedShow by rememberSaveable { mutableStateOf(true) }
    // pre-existed validation
    var rulesValidationStatus by rememberSaveable { mutableStateOf(rules.associate { it.type to it.valid }) }
    // Starts false, so Next stays disabled until an edit passes every rule. It is set back to
    // false after each submit.
    var nextButtonEnabled by rememberSaveable { mutableStateOf(false) }
    // focus clear
    val focusManager = LocalFocusManager.current

    // part 2:function dump
    val nextButtonClickAction = {
        // clear focus
        focusManager.clearFocus()
        // get value for passcode
        val tempPasscode = passcode
        // clear shown passcode
        passcode = ""
        // update states
        nextButtonEnabled = false
        // reset validation status
        rulesValidationStatus = rulesValidationStatus.mapValues { false }
        // duplicate check
        samePasscodeErrorShow = tempPasscode == currentPasscode
        valFailedShow = validate?.invoke(tempPasscode) ?: true
        if (!samePasscodeErrorShow && valFailedShow) {
            // Reached only when the submitted text differs from currentPasscode and validate
            // returned true or is null. The field and rule statuses were already reset above in
            // every case, so rejected input must be retyped. Its error stays shown until the next
            // edit resets both flags.
            nextButtonClickListener(tempPasscode)
        }
    }
    // passcode changed action
    val passcodeInputAction: (String) -> Unit = {
        // save end user's input
        passcode = it
        samePasscodeErrorShow = it == currentPasscode
        valFailedShow = true
        var parseVal = true
        // do rule validation
        rules.forEach { rule ->
            val ruleStatus = rule.validate(it)
            // Rebuilds the whole map so Compose sees a new state value, changing only this rule's
            // entry. Example: rules MIN_LEN 8 and REQ_DIGITAL with input "abc1" give
            // {MIN_LEN=false, REQ_DIGITAL=true}. If two rules share a type, the later rule's
            // result wins.
            rulesValidationStatus = rulesValidationStatus.mapValues {keys->
                if (keys.key == rule.type) {
                    ruleStatus
                } else {
                    keys.value
                }
            }
            // parseVal latches false on the first failing rule, but the loop keeps going so every
            // rule's checker is still updated. With an empty rules list it stays true, so any
            // edit, even one that empties the field, enables Next.
            if(!ruleStatus && parseVal){
                parseVal = false
            }
        }
        // update button statue
        nextButtonEnabled = parseVal
    }

    // part 3:UI dump
    val internalNextAction = { if (nextButtonEnabled) nextButtonClickAction() }
    // The settings string lambdas take this context. internalNextAction, just above, checks
    // nextButtonEnabled so the keyboard's Next key obeys the same gate as the disabled button.
    val context = LocalContext.current

    // part 4:rendering
    OnboardingScreenContainerWithFixedBottomBar(defaultCompactHorizontalPadding = 0.dp, content = {
        // passcode title
        OnboardingScreenTitleSectionFunc(
            { settings.title(context) },
            { settings.description(context) },
            settings.illustrationSettings
        )
        Spacer(modifier = Modifier.height(12.dp))
        // passcode input
        PasscodeInputField(settings,passcode, samePasscodeErrorShow, !valFailedShow, passcodeInputAction, internalNextAction)
        // draw passcode rules
        ValidationRules(settings, rules, rulesValidationStatus)
    }, bottomBar = {
        val bottomButtonClickAction = remember(nextButtonClickAction) { { nextButtonClickAction() } }
        BottomButtons(settings, nextButtonEnabled, backButtonClickListener, bottomButtonClickAction)
    })
}

/**
 * Stateless text field. It shows the same-passcode message when that flag is set, else the
 * custom-validation message, else no message. Either flag marks the field as in error.
 */
@Composable
private fun PasscodeInputField(settings: SetPasscodeScreenSettings, passcode: String, samePasscodeError: Boolean = false, customValidationError: Boolean = false, onValueChange: (String) -> Unit, onKeyActionNext: () -> Unit) {
    // initialize
    val context = LocalContext.current
    // Used to move focus on Tab, so Tab leaves the field instead of going into the text.
    val focusManager = LocalFocusManager.current
    // styles
    val inputFieldStyle = onboardingInputFieldStyles()
    // layout definition
    val tabKeyModifier = Modifier.onPreviewKeyEvent { keyEvent: KeyEvent ->
        if (keyEvent.key == Key.Tab) focusManager.moveFocus(FocusDirection.Down) else return@onPreviewKeyEvent false
        // Returning true consumes the Tab event; every other key returns false above and reaches
        // the field normally.
        return@onPreviewKeyEvent true
    }
    // The key handler comes first in the chain, so it sees key events before the field's own
    // handling.
    val inputFieldLayoutModifier = tabKeyModifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp)
    val inputFieldContent = FioriTextFieldContent(
        label = settings.passcodeLabel(context),
        placeholder = settings.passcodePlaceholder(context),
        errorMessage = if (samePasscodeError) {
            settings.samePasscodeErrorMessage(context)
        } else if (customValidationError) {
            settings.customValidationFailMessage(context)
        } else {
            null
        }
    )
    val inputError = samePasscodeError || customValidationError
    // keyboard
    val inputFieldKeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next)
    // The IME Next action calls the caller's gated action, which submits only when every rule has
    // passed.
    val inputFieldKeyboardActions = KeyboardActions(onNext = { onKeyActionNext() })

    // rendering
    FioriPasswordTextField(
        value = passcode,
        onValueChange = { code -> onValueChange(code) },
        isError = inputError,
        styles = inputFieldStyle, // Customize styles of the text field
        modifier = inputFieldLayoutModifier,
        content = inputFieldContent,
        keyboardOptions = inputFieldKeyboardOptions,
        keyboardActions = inputFieldKeyboardActions
    )
}

/**
 * One rule line: a status icon followed by the rule text from settings.passcodeRule, built from
 * the rule's type and data. The parent's weight modifier sets how much of the row it takes.
 */
@Composable
private fun PasscodeRuleChecker(modifier: Modifier = Modifier, settings: SetPasscodeScreenSettings, rule: PasscodeRule, ruleValid: Boolean = false) {
    // initialize
    val context = LocalContext.current
    // layout
    val ruleMessage = settings.passcodeRule(context, rule.type, rule.data)
    // style
    val textColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1
    val textStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceCaption
    // render
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon shows the rule's state; the Text after it is the visible description.
        PasscodeValidationChecker(rule, ruleValid)
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = ruleMessage,
            style = textStyle.copy(color = textColor),
            modifier = Modifier.wrapContentSize(),
        )
    }
}

/**
 * Draws a 10dp circular check icon, tinted with the S2 color when valid and gray otherwise. Its
 * content description comes from the library's string resources, not from settings, so
 * accessibility text stays the same even when the visible rule text is customised.
 */
@Composable
private fun PasscodeValidationChecker(
    rule: PasscodeRule,
    valid: Boolean = false
){
    // text
    val ruleTips = when (rule.type) {
        // The when covers every PasscodeRuleType with no else branch, so adding a type requires a
        // case here. Only MIN_LEN and MIN_UNIQUE_CHARS pass rule.data as a format argument.
        PasscodeRuleType.MIN_LEN -> stringResource(R.string.set_passcode_screen_min_length_rule, rule.data)
        PasscodeRuleType.MIN_UNIQUE_CHARS -> stringResource(R.string.set_passcode_screen_unique_char_rule, rule.data)
        PasscodeRuleType.REQ_DIGITAL -> stringResource(R.string.set_passcode_screen_digital_rule)
        PasscodeRuleType.REQ_LOWER_CASE -> stringResource(R.string.set_passcode_screen_lower_case_rule)
        PasscodeRuleType.REQ_UPPER_CASE -> stringResource(R.string.set_passcode_screen_upper_case_rule)
        PasscodeRuleType.REQ_SPECIAL_CHAR -> stringResource(R.string.set_passcode_screen_special_char_rule)
    }
    val validText = stringResource(R.string.set_passcode_screen_rule_valid)
    val invalidText = stringResource(R.string.set_passcode_screen_rule_not_valid)
    // color
    val textColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2
    // icon
    val checkedIcon = Icons.Default.CheckCircle

    Box(
        modifier = Modifier.height(10.dp).width(10.dp).clip(CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // The description joins the rule tip with the valid or not-valid text. Every rule icon
        // shares one test tag.
        Icon(checkedIcon, ruleTips +" "+ if(valid) validText else invalidText , modifier = Modifier
            .testTag("tag_set_passcode_screen_rule")
            .wrapContentSize(), tint = if(valid) textColor else Color.Gray)
    }
}

/**
 * Back button only when a back listener is given; the weighted spacer pushes Next to the end of
 * the toolbar either way.
 */
@Composable
private fun BottomButtons(settings: SetPasscodeScreenSettings, nextButtonEnabled: Boolean = false, backButtonClickListener: (() -> Unit)?, nextButtonClickListener: () -> Unit) {
    // initialize module
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    BottomToolbar {
        if (backButtonClickListener != null) {
            // Before calling back, clearFocus(true) forces focus off the field.
            val backButtonContent = FioriButtonContent(title = settings.backButtonCaption(context))
            FioriTextButton(
                modifier = Modifier.wrapContentWidth().testTag("tag_set_passcode_screen_back_btn"),
                buttonContent = backButtonContent,
                onClick = {
                    // clear focus:trigger back
                    focusManager.clearFocus(true)
                    backButtonClickListener()
                })
        }

        // spacer
        Spacer(Modifier.weight(1f))

        // next button
        val nextButtonContent = FioriButtonContent(title = settings.nextButtonCaption(context))
        // While disabled, the button does not fire, so nextButtonClickListener runs only after all
        // rules have passed.
        FioriFilledButton(modifier = Modifier.wrapContentWidth().testTag("tag_set_passcode_screen_next_button"), buttonContent = nextButtonContent, enabled = nextButtonEnabled, onClick = { nextButtonClickListener() })
    }
}

/**
 * Lays rules out two per row, in list order, from left to right.
 */
@Composable
private fun ValidationRules(settings: SetPasscodeScreenSettings, rules: List<PasscodeRule>, ruleValidationStatus: Map<PasscodeRuleType, Boolean>) {
    Column(modifier = Modifier
            .padding(start = 24.dp, end = 24.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Always builds four rows, so it shows at most eight rules, indices 0 to 7. Rows with no
        // rules still take up their 4dp bottom padding. Example: four rules fill rows 0 (indices
        // 0,1) and 1 (indices 2,3), and rows 2 and 3 are empty.
        for (index in 0 until 4) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(bottom = 4.dp).fillMaxWidth()) {
                Row(modifier = Modifier.wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    // fill left
                    val leftIndex = index*2
                    val leftRule = rules.getOrNull(leftIndex)
                    if (leftRule != null) {
                        // A rule type missing from the status map is shown as not valid.
                        PasscodeRuleChecker(modifier = Modifier.weight(1f), settings = settings, rule = leftRule, ruleValid = ruleValidationStatus[leftRule.type] ?: false)
                    }
                    // fill right
                    val rightIndex = index*2+1
                    val rightRule = rules.getOrNull(rightIndex)
                    if (rightRule != null) {
                        // With an odd number of rules, the last row holds only a left entry, and
                        // the weight lets it fill the row.
                        PasscodeRuleChecker(modifier = Modifier.weight(1f), settings = settings, rule = rightRule, ruleValid = ruleValidationStatus[rightRule.type] ?: false)
                    }
                }
            }
        }
    }
}

/**
 * Preview with four rules and custom rule text. The no-op back listener makes the Back button
 * appear; the trailing empty lambda is nextButtonClickListener.
 */
@Composable
@Preview(widthDp = 360, heightDp = 640, showBackground = true, showSystemUi = true, apiLevel = 33)
fun PreviewSetPasscode() {
    SetPasscodeScreen(listOf(PasscodeRule(type = PasscodeRuleType.MIN_LEN, data = 8),
                             PasscodeRule(type = PasscodeRuleType.REQ_LOWER_CASE),
                             PasscodeRule(type = PasscodeRuleType.REQ_UPPER_CASE),
                             PasscodeRule(type = PasscodeRuleType.REQ_DIGITAL)),
        setPasscodeScreenSettings = SetPasscodeScreenSettings(stringProvider = SetPasscodeStringProvider(
            passcodeRule = { _, type, ruleData ->
                when (type) {
                    PasscodeRuleType.MIN_LEN -> "At least $ruleData characters."
                    PasscodeRuleType.MIN_UNIQUE_CHARS -> "At least $ruleData unique characters."
                    PasscodeRuleType.REQ_DIGITAL -> "At least one digital number."
                    PasscodeRuleType.REQ_LOWER_CASE -> "At least one lower case character"
                    PasscodeRuleType.REQ_UPPER_CASE -> "At least one upper case character."
                    PasscodeRuleType.REQ_SPECIAL_CHAR -> "At least one special character."
                }
            },
        )),
        backButtonClickListener = {}) {}
}
