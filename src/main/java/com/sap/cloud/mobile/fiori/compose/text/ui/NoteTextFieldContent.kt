package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldContent
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldIcon
import com.sap.cloud.mobile.fiori.compose.text.util.FioriTextFieldKeyPressFocusHandler
import com.sap.cloud.mobile.fiori.compose.text.util.onFioriTextFieldPreviewKeyEvent

/**
 * The inner text field of [FioriNoteTextField], drawn by [NoteTextFieldInnerLambda].
 * [focusRequester] holds the measured height of the field, which places the trailing icon.
 */
@Composable
internal fun NoteTextFieldContent(
    colors: FioriTextFieldColors,
    enabled: Boolean,
    readOnly: Boolean,
    isError: Boolean,
    focused: Boolean,
    textSelectable: Boolean,
    textFieldValue: TextFieldValue,
    innerTextFieldContentDescription: String,
    styles: FioriTextFieldStyles,
    textStyles: FioriTextFieldTextStyles,
    trailingIcon: FioriTextFieldIcon?,
    visualTransformation: VisualTransformation,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    interactionSource: MutableInteractionSource,
    textFieldValueState: MutableState<TextFieldValue>,
    focusRequester: MutableIntState,
    content: FioriTextFieldContent,
    onValueChange: (TextFieldValue) -> Unit
) = NoteTextFieldInnerLambda(
    colors, enabled, readOnly, isError, focused, textSelectable, textFieldValue, innerTextFieldContentDescription,
    styles, textStyles, trailingIcon, visualTransformation, keyboardOptions, keyboardActions, interactionSource,
    textFieldValueState, focusRequester, content, onValueChange
).invoke()

/**
 * Keeps the edited value (text and selection) and hands it to [onValueChange]. When the content
 * does not allow typing past its character counter, a longer text is dropped.
 */
internal class ValueChangeLambda(
    private val content: FioriTextFieldContent?,
    private val textFieldValueState: MutableState<TextFieldValue>,
    private val onValueChange: ((TextFieldValue) -> Unit)?,
) : (TextFieldValue) -> Unit {
    override fun invoke(newValue: TextFieldValue) {
        val max = content?.maxCharacterCounter
        if (content != null && !content.allowAlwaysTyping && max != null && newValue.text.length > max) {
            return
        }
        textFieldValueState.value = newValue
        onValueChange?.invoke(newValue)
    }
}

/**
 * Key handling of the note field: focus moves on Tab and up/down, the caret moves on left/right.
 * Enter is left to the field, which adds a new line.
 */
internal class InputKeyPreviewLambda(
    private val textFieldValue: TextFieldValue,
    private val textFieldValueState: MutableState<TextFieldValue>,
    private val focusManager: FocusManager,
    private val trailingIcon: FioriTextFieldIcon?,
    private val keyPressHandler: FioriTextFieldKeyPressFocusHandler,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean = onFioriTextFieldPreviewKeyEvent(
        textFieldValue, textFieldValueState, keyEvent, focusManager, trailingIcon,
        handleEnterKeyPress = false, keyPressHandler = keyPressHandler
    )
}

/**
 * When the field loses focus the focus key no longer counts as pressed.
 */
internal class FocusLostLambda(
    private val keyPressHandler: FioriTextFieldKeyPressFocusHandler,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (!focusState.isFocused) {
            keyPressHandler.isFocusKeyPressed.value = false
        }
    }
}

/**
 * The placeholder slot of the note field: the content's placeholder in its state colour.
 */
internal fun TrailingContentLambda(
    content: FioriTextFieldContent?,
    colors: FioriTextFieldColors,
    enabled: Boolean,
    isFocused: Boolean,
    readOnly: Boolean,
    isError: Boolean,
    textStyles: FioriTextFieldTextStyles,
): @Composable () -> Unit = {
    if (content != null) {
        Placeholder(
            content,
            colors.placeholderTextColor(enabled, isFocused, isError, false).value,
            textStyles.placeholderTextStyle().value
        )
    }
}

/* Value setters of the note previews' edit callbacks (Preview*NoteLambda). */

internal fun setPreviewNormalNoteText(textDelegate: MutableState<TextFieldValue>, value: TextFieldValue) {
    textDelegate.value = value
}

internal fun setPreviewDisableNoteText(textDelegate: MutableState<TextFieldValue>, value: TextFieldValue) {
    textDelegate.value = value
}

internal fun setPreviewNoteErrorStateDemoText(textDelegate: MutableState<TextFieldValue>, value: TextFieldValue) {
    textDelegate.value = value
}

internal fun setPreviewReadonlyNoteText(textDelegate: MutableState<TextFieldValue>, value: TextFieldValue) {
    textDelegate.value = value
}

internal fun setPreviewReadonlyCustomNoteText(textDelegate: MutableState<TextFieldValue>, value: TextFieldValue) {
    textDelegate.value = value
}
