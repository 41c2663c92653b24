/*
 * Renders the inner Material3 text field of a multi-line note input. Its colors, border, height
 * bounds and trailing icon come from the Fiori color and style objects. Text edits go to
 * ValueChangeLambda along with content, textFieldValueState and onValueChange. Key events are
 * first seen by InputKeyPreviewLambda and focus events by FocusLostLambda, and both share one
 * FioriTextFieldKeyPressFocusHandler whose pressed flag decides the border. HeightChangedLambda
 * writes the measured height to textFieldHeightState, and readTextFieldHeight reads it back when
 * the trailing icon is built.
 */
package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldContent
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldIcon
import com.sap.cloud.mobile.fiori.compose.text.util.FioriTextFieldKeyPressFocusHandler

/**
 * Every input is captured as a constructor property so the composable body can be passed around as
 * a plain () -> Unit. isFocused is supplied by the caller rather than derived from focus events
 * here. isError only selects Fiori colors, because the inner TextField is always given isError =
 * false.
 */
internal class NoteTextFieldInnerLambda(
        private val colors: FioriTextFieldColors,
        private val enabled: Boolean,
        private val readOnly: Boolean,
        private val isError: Boolean,
        private val isFocused: Boolean,
        private val textSelectable: Boolean,
        private val textFieldValue: TextFieldValue,
        private val extendedContentDesc: String,
        private val styles: FioriTextFieldStyles,
        private val textStyles: FioriTextFieldTextStyles,
        private val innerTrailingIcon: FioriTextFieldIcon?,
        private val visualTransformation: VisualTransformation,
        private val keyboardOptions: KeyboardOptions,
        private val keyboardActions: KeyboardActions,
        private val interactionSource: MutableInteractionSource,
        private val textFieldValueState: MutableState<TextFieldValue>,
        private val textFieldHeightState: MutableIntState,
        private val content: FioriTextFieldContent?,
        private val onValueChange: ((TextFieldValue) -> Unit)?,
    ) : @Composable () -> Unit {
    /**
     * Builds the field on each call. Modifier order matters here: padding comes before the border,
     * so the border is drawn inside the padded area, and alpha comes before the border, so the
     * border fades together with the content. Font size is fixed at 24.dp converted to sp, so it
     * does not grow with the system font scale. maxLines truncates the style value, so 4.9 becomes
     * 4.
     */
    @Composable
    override fun invoke() {
        // Read from the composition and handed to the key preview lambda.
        val focusManager: FocusManager = LocalFocusManager.current
        // Remembered so the pressed flag survives recomposition. It starts false, so a focused
        // read-only field keeps its read-only border until the handler sets the flag.
        val focusKeyPressedState: MutableState<Boolean> = remember { mutableStateOf(false) }
        // A new handler object is built on each composition, but it wraps the same remembered
        // state. The key preview lambda, FocusLostLambda and the border therefore all see one
        // flag.
        val pressFocusKeyHandler = FioriTextFieldKeyPressFocusHandler(focusKeyPressedState)
        // One color fills all four container states, so focus, disabled and error never change the
        // fill. The indicators are transparent, so the border modifier draws the only outline.
        val backgroundColor: Color = colors.textFieldBackgroundColor(enabled, readOnly).value
        val textFieldColors: TextFieldColors = TextFieldDefaults.colors(
            // cursor
            cursorColor = colors.cursorColor(isError, isFocused).value,
            // selection
            selectionColors = TextSelectionColors(
                handleColor = colors.textSelectionHandleColor(isError).value,
                backgroundColor = colors.textSelectionBackgroundColor(isError).value,
            ),
            focusedContainerColor = backgroundColor,
            unfocusedContainerColor = backgroundColor,
            disabledContainerColor = backgroundColor,
            errorContainerColor = backgroundColor,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
        )
        // non-selectable read-only text keeps the cursor at its end
        val readonlyTextFieldValue: TextFieldValue =
            if (readOnly && !textSelectable)
                // Collapses the selection to the end of the text; for example, text "abc" gives
                // TextRange(3, 3). Only the value shown in the field changes, while textFieldValue
                // and textFieldValueState keep the caller's selection.
                textFieldValue.copy(textFieldValue.text,
                    TextRange(textFieldValue.text.length, textFieldValue.text.length))
            else textFieldValue
        // a focused read-only field drops its read-only border while the focus key is pressed
        TextField(
            value = readonlyTextFieldValue,
            onValueChange = ValueChangeLambda(content,
                textFieldValueState,
                onValueChange),
            modifier = Modifier
                .semantics { contentDescription = extendedContentDesc }
                .onPreviewKeyEvent(
                    InputKeyPreviewLambda(textFieldValue,
                        textFieldValueState,
                        focusManager,
                        innerTrailingIcon,
                        pressFocusKeyHandler
                    ))
                .onFocusEvent(FocusLostLambda(pressFocusKeyHandler))
                .padding(start = styles.innerTextFieldPadding().value.calculateStartPadding(
                    LayoutDirection.Ltr),
                    top = styles.innerTextFieldPadding().value.calculateTopPadding(),
                    end = styles.innerTextFieldPadding().value.calculateEndPadding(
                        LayoutDirection.Ltr),
                    bottom = styles.innerTextFieldPadding().value.calculateBottomPadding())
                .fillMaxWidth()
                .heightIn(min = styles.noteTextFieldMinHeight(readOnly).value,
                    max = styles.noteTextFieldMaxHeight(readOnly).value)
                .onGloballyPositioned(
                    remember {
                        // remember has no keys, so this lambda is created once and keeps the first
                        // textFieldHeightState it received, even if a later call passes a
                        // different state object.
                        HeightChangedLambda(textFieldHeightState)
                    })
                .alpha(alpha = styles.alpha(enabled).value)
                .border(width = styles.borderWidth(enabled,
                    if (isFocused && readOnly) !pressFocusKeyHandler.isFocusKeyPressed.value else readOnly,
                    isFocused).value,
                    color = colors.textFieldBorderColor(enabled,
                        isFocused,
                        if (isFocused && readOnly) !pressFocusKeyHandler.isFocusKeyPressed.value else readOnly,
                        isError).value,
                    shape = RoundedCornerShape(styles.textFieldCornerRadius().value)),
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyles.textInputTextStyle().value.copy(
                color = colors.textInputColor(enabled,
                    isFocused,
                    readOnly,
                    isError).value,
                // dp to sp
                fontSize = LocalDensity.current.run { 24.dp.toSp() }
            ),
            label = null,
            placeholder = TrailingContentLambda(content,
                colors,
                enabled,
                isFocused,
                readOnly,
                isError,
                textStyles),
            leadingIcon = null,
            trailingIcon = noteTextFieldTrainingIcon(
                readTextFieldHeight(textFieldHeightState),
                innerTrailingIcon,
                isError,
                enabled, readOnly, colors, styles),
            prefix = null,
            suffix = null,
            supportingText = null,
            isError = false,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = false,
            maxLines = styles.noteTextFieldMaxLine(readOnly).value.toInt(),
            interactionSource = interactionSource,
            shape = RoundedCornerShape(styles.textFieldCornerRadius().value),
            colors = textFieldColors
        )
    }
}
