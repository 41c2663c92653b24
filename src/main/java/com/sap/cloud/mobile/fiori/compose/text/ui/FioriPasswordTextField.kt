package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldContent
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldIcon
import com.sap.cloud.mobile.fiori.compose.text.util.getPasswordVisualTrailingIcon
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

/**
 * A text field meant to be used for inputting passwords. The [onValueChange]
 * callback can be implemented by the consuming application, as the rendered
 * value will be obfuscated.The visual transformation of the value can be
 * turned off allowing characters to be displayed. A toggleable button
 * in the text field allow the consuming app to turn on and off the plain text
 * visual transformation of the value. If the turn on and off button is not needed in the
 * consuming app, disable the turn on and off button by providing the content param.
 *
 * For example usage, see composable preview
 *
 * @param value the [TextFieldValue] to be shown in the text field
 * @param onValueChange the callback that is triggered when input service updates the text. An updated value
 * coes as a parameter of the callback. The value of the text field will be this object is required.
 * @param modifier the [Modifier] to be applied to this text field
 * @param enabled controls enabling or disabling of this text field
 * @param readOnly controls editable capability of this text field
 * @param textSelectable set the modifier of Text to be selectable or not.
 * @param isError set the text field to be the error state
 * @param content set the label, placeholder, assistive text and error text.
 * @param leadingIcon set the leading icon.
 * @param interactionState set the interaction state of the text field, see [FioriTextFieldInteractionState].
 * @param colors set the colors of text, icon, border, background under different states.
 * @param textStyles set the text style of the text field and its different contents
 * @param styles set the styles of text field frame, full width frame and hint frame
 * @param keyboardOptions software keyboard options contains configuration such as
 * [KeyboardType] and [ImeAction]
 * @param keyboardActions when the input service emits an IME action, the corresponding callback
 * is called. Note that this IME action may be different from what you specified in
 * [KeyboardOptions.imeAction]
 * @param interactionSource the [MutableInteractionSource] representing the stream of
 * [Interaction]s for this text field. You can create and pass in your own remembered
 * [MutableInteractionSource] if you want to observe [Interaction]s and customize the
 * appearance / behavior of this text field in different states.
 * @param isPasswordVisualTransformation set the visual transformation applied to the text
 * that the user input. Set to password visual transformation with turn toggle button
 * enabled by default. Update to this variable not be necessary unless the developer
 * wants to determine the state of [isPasswordVisualTransformation].
 */
@Composable
fun FioriPasswordTextField(
    value: String,
    onValueChange: (newValue: String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textSelectable: Boolean = true,
    isError: Boolean = false,
    content: FioriTextFieldContent = FioriTextFieldContent(),
    leadingIcon: FioriTextFieldIcon? = null,
    interactionState: FioriTextFieldInteractionState = FioriTextFieldInteractionState.INTERACTIVE,
    textStyles: FioriTextFieldTextStyles = FioriTextFieldDefaults.textStyles(),
    colors: FioriTextFieldColors = FioriTextFieldDefaults.colors(),
    styles: FioriTextFieldStyles = FioriTextFieldDefaults.styles(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    isPasswordVisualTransformation: MutableState<Boolean> = rememberSaveable { mutableStateOf(true) }
) {
    // Remembered once per composition so the cursor, selection and composition range from the last
    // edit outlive recompositions. Only its text is replaced by the caller's value.
    val textFieldValueState = remember {
        mutableStateOf(TextFieldValue(text = value))
    }

    // The caller's string always wins for the text, while the selection comes from the last edit.
    // For example, if the user types "abcd" but the caller keeps "abc", the field shows "abc" with
    // the stored cursor.
    val textFieldValue = textFieldValueState.value.copy(text = value)
    // Keyed on onValueChange, so a new caller lambda yields a new handler. Otherwise the old
    // callback would keep receiving updates.
    val onValueChangeHandler = remember<((TextFieldValue) -> Unit)>(onValueChange) {
        { newValue ->
            textFieldValueState.value = newValue
            // The full value is stored before the caller is told. Any recomposition the callback
            // triggers then reads the newest selection together with the new text.
            onValueChange(newValue.text)
        }
    }
    FioriPasswordTextField(
        value = textFieldValue,
        onValueChange = onValueChangeHandler,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textSelectable = textSelectable,
        isError = isError,
        content = content,
        leadingIcon = leadingIcon,
        interactionState = interactionState,
        colors = colors,
        textStyles = textStyles,
        styles = styles,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        interactionSource = interactionSource,
        isPasswordVisualTransformation = isPasswordVisualTransformation
    )
}

/**
 * A text field meant to be used for inputting passwords. The [onValueChange]
 * callback can be implemented by the consuming application, as the rendered
 * value will be obfuscated.The visual transformation of the value can be
 * turned off allowing characters to be displayed. A toggleable button
 * in the text field allow the consuming app to turn on and off the plain text
 * visual transformation of the value. If the turn on and off button is not needed in the
 * consuming app, disable the turn on and off button by providing the content param.
 *
 * For example usage, see composable preview
 *
 * @param value the [TextFieldValue] to be shown in the text field
 * @param onValueChange the callback that is triggered when input service updates the text. An updated value
 * coes as a parameter of the callback. The value of the text field will be this object is required.
 * @param modifier the [Modifier] to be applied to this text field
 * @param enabled controls enabling or disabling of this text field
 * @param readOnly controls editable capability of this text field
 * @param textSelectable set the modifier of Text to be selectable or not.
 * @param isError set the text field to be the error state
 * @param content set the label, placeholder, assistive text and error text.
 * @param leadingIcon set the leading icon.
 * @param interactionState set the interaction state of the text field, see [FioriTextFieldInteractionState].
 * @param colors set the colors of text, icon, border, background under different states.
 * @param textStyles set the text style of the text field and its different contents
 * @param styles set the styles of text field frame, full width frame and hint frame
 * @param keyboardOptions software keyboard options contains configuration such as
 * [KeyboardType] and [ImeAction]
 * @param keyboardActions when the input service emits an IME action, the corresponding callback
 * is called. Note that this IME action may be different from what you specified in
 * [KeyboardOptions.imeAction]
 * @param interactionSource the [MutableInteractionSource] representing the stream of
 * [Interaction]s for this text field. You can create and pass in your own remembered
 * [MutableInteractionSource] if you want to observe [Interaction]s and customize the
 * appearance / behavior of this text field in different states.
 * @param isPasswordVisualTransformation set the visual transformation applied to the text
 * that the user input. Set to password visual transformation with turn toggle button
 * enabled by default. Update to this variable not be necessary unless the developer
 * wants to determine the state of [isPasswordVisualTransformation].
 */
@Composable
fun FioriPasswordTextField(
    value: TextFieldValue,
    onValueChange: (newValue: TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textSelectable: Boolean = true,
    isError: Boolean = false,
    content: FioriTextFieldContent = FioriTextFieldContent(),
    leadingIcon: FioriTextFieldIcon? = null,
    interactionState: FioriTextFieldInteractionState = FioriTextFieldInteractionState.INTERACTIVE,
    colors: FioriTextFieldColors = FioriTextFieldDefaults.colors(),
    textStyles: FioriTextFieldTextStyles = FioriTextFieldDefaults.textStyles(),
    styles: FioriTextFieldStyles = FioriTextFieldDefaults.styles(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    isPasswordVisualTransformation: MutableState<Boolean> = rememberSaveable { mutableStateOf(true) }
) {
    // The default label is written into the caller's content object, not a copy. That object keeps
    // the label after this call, and a caller-supplied label is never overwritten.
    if (content.label.isEmpty()) {
        content.label = stringResource(id = R.string.text_input_password_label)
    }

    // The state holds "masked", so plain text is its inverse. A state of true hides the
    // characters.
    val isPlainText = !isPasswordVisualTransformation.value

    // Remembered per state object, so the trailing icon receives the same lambda across
    // recompositions. The icon reports the visibility it wants, and masking is stored as the
    // opposite.
    val passwordVisibilityOnToggleClick = remember(isPasswordVisualTransformation) {
        { isVisible: Boolean ->
            isPasswordVisualTransformation.value = !isVisible
        }
    }

    // The icon is built from the current visibility on every recomposition. It always shows the
    // state that a click would toggle away from.
    val passwordVisualTrailingIcon = getPasswordVisualTrailingIcon(
        passwordVisible = isPlainText,
        onValueChange = passwordVisibilityOnToggleClick
    )

    // The keyboard type is forced to Password whatever the caller passed. All other keyboard
    // options, including the IME action, are kept.
    val passwordMaskKeyboardOptions = keyboardOptions.copy(
        keyboardType = KeyboardType.Password
    )

    // Masking is applied only at render time. The value, and what onValueChange receives, stay the
    // real characters.
    val passwordVisualTransformation = if (isPasswordVisualTransformation.value) {
        PasswordVisualTransformation()
    } else {
        VisualTransformation.None
    }

    // The caller's value and onValueChange are passed through unchanged. This overload keeps no
    // text state of its own, so the caller must feed each new value back in.
    FioriSimpleTextField(
        value,
        onValueChange,
        modifier,
        enabled,
        readOnly,
        textSelectable = textSelectable,
        isError = isError,
        interactionState = interactionState,
        content = content,
        leadingIcon = leadingIcon,
        trailingIcon = passwordVisualTrailingIcon,
        colors = colors,
        textStyles = textStyles,
        styles = styles,
        keyboardOptions = passwordMaskKeyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = passwordVisualTransformation,
        interactionSource = interactionSource
    )
}

@GeneratedOrTest
@Composable
private fun PreviewPasswordDemo() {
    // The preview holds a whole TextFieldValue so the cursor survives edits. It starts masked
    // because the default visibility state is true.
    val text = remember { mutableStateOf(TextFieldValue("password")) }
    FioriHorizonTheme {
        FioriPasswordTextField(
            value = text.value,
            onValueChange = remember { { newContent ->
                text.value = newContent
            }
            },
        )
    }
}

@GeneratedOrTest
@Composable
private fun PreviewPlainTextPasswordDemo() {
    val text = remember { mutableStateOf(TextFieldValue("password")) }
    FioriHorizonTheme {
        FioriPasswordTextField(
            value = text.value,
            onValueChange = remember { { newContent ->
                text.value = newContent
            }
            },
        )
    }
}

@GeneratedOrTest
@Composable
private fun PreviewPlainTextCustomPasswordDemo() {
    val text = remember { mutableStateOf(TextFieldValue("password")) }
    FioriHorizonTheme {
        // Only the colors differ from the default preview. Red applies to the label and the
        // focused trailing icon, and green to the focused border.
        FioriPasswordTextField(
            value = text.value,
            onValueChange = remember { { newContent ->
                text.value = newContent
            }
            },
            colors = FioriTextFieldDefaults.colors(labelColor = Color.Red,
                trailingIconColor = Color.Red,
                focusedTextFieldBorderColor = Color.Green)
        )
    }
}
