/*
 * Draws the slider's editable number field and keeps its caret and selection while the caller
 * keeps the text. SliderValueEditor remembers a TextFieldValue and swaps in the caller's string on
 * every recomposition. Edits flow through valueChangeHandler, which stores the whole
 * TextFieldValue locally and passes only the text up. Arrow keys go through previewKeyHandler
 * first; it moves the caret by writing into the same state. Both handlers are rebuilt only when
 * their remember keys change.
 */
package com.sap.cloud.mobile.fiori.compose.slider.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign

// SliderValueEditor draws the editable value field of the slider with its focus,
// selection, border and background handling.
@Composable
internal fun SliderValueEditor(
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean,
    isError: Boolean,
    contentDesc: String,
    colors: FioriSliderColors,
    textStyles: FioriSliderTextStyles,
    styles: FioriSliderStyles,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    visualTransformation: VisualTransformation,
    interactionSource: MutableInteractionSource
) {
    // Pressing counts the same as focus here. This one flag drives the border width, border color,
    // text color and cursor color below.
    val isFocusOrPressed = interactionSource.collectIsFocusedAsState().value ||
        interactionSource.collectIsPressedAsState().value
    // The state has no remember key, so it is created once from the first value. Later values only
    // replace its text through the copy below, and the selection and composition are kept.
    val textState = remember { mutableStateOf(TextFieldValue(value)) }
    // Keep the field text in sync with the given value
    val textValue = textState.value.copy(text = value)

    // The selection handle and highlight colors follow isError. They are provided only to the text
    // field inside this block.
    CompositionLocalProvider(
        LocalTextSelectionColors provides TextSelectionColors(
            handleColor = colors.textInputFiledColor().textSelectionHandleColor(isError).value,
            backgroundColor = colors.textInputFiledColor().textSelectionBackgroundColor(isError).value
        )
    ) {
        // The keyboard type is always forced to Number, whatever the caller passed. The field is
        // limited to one line. Its width is the text's intrinsic minimum but not below the style's
        // minimum width, so it grows as digits are added. The decoration box adds nothing around
        // the inner field.
        BasicTextField(
            value = textValue,
            onValueChange = remember(onValueChange) { valueChangeHandler(textState, onValueChange) },
            enabled = enabled,
            readOnly = false,
            modifier = Modifier
                .semantics { contentDescription = contentDesc }
                .height(styles.textInputFieldStyle().textFieldHeight().value)
                .defaultMinSize(minWidth = styles.textFieldMinWidth().value)
                .width(IntrinsicSize.Min)
                .border(
                    width = styles.textInputFieldStyle().borderWidth(enabled, false, isFocusOrPressed).value,
                    color = colors.textInputFiledColor().textFieldBorderColor(enabled, isFocusOrPressed, false, isError).value,
                    shape = RoundedCornerShape(styles.textInputFieldStyle().textFieldCornerRadius().value)
                )
                .onPreviewKeyEvent(remember(textValue) { previewKeyHandler(textValue, textState) })
                .background(
                    color = colors.textInputFiledColor().textFieldBackgroundColor(enabled, false).value,
                    shape = RoundedCornerShape(styles.textInputFieldStyle().textFieldCornerRadius().value)
                ),
            textStyle = textStyles.textInputFieldTextStyles().textInputTextStyle().value.copy(
                color = colors.textInputFiledColor().textInputColor(enabled, isFocusOrPressed, false, isError).value,
                textAlign = TextAlign.Center
            ),
            keyboardOptions = keyboardOptions.copy(keyboardType = KeyboardType.Number),
            keyboardActions = keyboardActions,
            maxLines = 1,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(colors.textInputFiledColor().cursorColor(isError, isFocusOrPressed).value),
            decorationBox = { innerTextField ->
                innerTextField()
            }
        )
    }
}

// Keeps the field's own state (selection, composition) and hands the text to the caller.
private fun valueChangeHandler(
    textState: MutableState<TextFieldValue>,
    onValueChange: (String) -> Unit
): (TextFieldValue) -> Unit = { newValue ->
    textState.value = newValue
    onValueChange(newValue.text)
}

// Left and right arrows move the cursor inside the field and stay there, instead of moving the
// focus or the slider; at either end of the text the key is left to the others.
private fun previewKeyHandler(
    textValue: TextFieldValue,
    textState: MutableState<TextFieldValue>
): (KeyEvent) -> Boolean = { keyEvent ->
    val cursor = textValue.selection.end
    val target = when {
        // Only KeyDown is handled. Key-up and other event types return false and go on to other
        // handlers.
        keyEvent.type != KeyEventType.KeyDown -> null
        // The caret is taken from selection.end. With text "12" and the caret at 0, Left gives
        // null; with the caret at 2, Left gives 1.
        keyEvent.key == Key.DirectionLeft && cursor > 0 -> cursor - 1
        // With text "12" and the caret at 2, Right fails the length check and gives null. The key
        // then passes on instead of being consumed.
        keyEvent.key == Key.DirectionRight && cursor < textValue.text.length -> cursor + 1
        else -> null
    }
    if (target != null) {
        // This keeps the caller's current text and collapses any range to a single caret. For
        // example, a selection from 0 to 2 with Left becomes a caret at 1.
        textState.value = textValue.copy(selection = TextRange(target))
        // Returning true consumes the arrow key, so no other handler sees it.
        true
    } else {
        // At either end of the text, or for any other key, the event is left unconsumed.
        false
    }
}
