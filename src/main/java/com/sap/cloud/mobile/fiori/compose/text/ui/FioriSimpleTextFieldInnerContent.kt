/*
 * Builds the Material3 TextField behind a Fiori simple text field, taking its colors, border,
 * padding, icons, prefix and suffix from the style and color providers. When the field is
 * read-only and has text, a box content is composed first inside BoxWithConstraints. It shares
 * isReadOnlyTextSelected with the TextField, which reads it to decide between single and multiple
 * lines. Key events go through a preview key handler and focus events through a focus handler.
 * Both wrap one remembered isFocusKeyPressed flag, and that flag drives the border while the field
 * is focused and read-only. Edits pass through FioriSimpleTextFieldValueChange before reaching
 * onValueChange.
 */
package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldContent
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldIcon
import com.sap.cloud.mobile.fiori.compose.text.util.FioriTextFieldKeyPressFocusHandler
import com.sap.cloud.mobile.fiori.compose.text.util.TrailingIconState

import kotlin.jvm.internal.Ref

/**
 * Generate the inner textfield.
 *
 */
@Suppress("IMPLICIT_CAST_TO_ANY", "CyclomaticComplexMethod", "LongMethod", "TopLevelReturnInWhenBranch")
@Composable
private fun FioriSimpleTextFieldInnerContent(
    readOnly: Boolean,
    textFieldValue: TextFieldValue,
    content: FioriTextFieldContent,
    leadingIcon: FioriTextFieldIcon?,
    colors: FioriTextFieldColors,
    enabled: Boolean,
    isError: Boolean,
    isFocused: Boolean,
    styles: FioriTextFieldStyles,
    extendedContentDesc: String,
    textSelectable: Boolean,
    textStyles: FioriTextFieldTextStyles,
    readOnlyMaxLines: Int,
    trailingIconData: Ref.ObjectRef<FioriTextFieldIcon?>,
    trailingIconStateList: List<TrailingIconState>,
    @Suppress("deprecation") visualTransformation: VisualTransformation,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    interactionSource: MutableInteractionSource,
    textFieldValueState: MutableState<TextFieldValue>,
    onValueChange: (TextFieldValue) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // The flag is remembered so it survives recomposition.
    val isFocusKeyPressed = remember { mutableStateOf(false) }
    // The handler object is rebuilt on every composition, but it always wraps the same remembered
    // flag. The preview key handler and the focus handler therefore see one shared value.
    val keyPressFocusHandler = FioriTextFieldKeyPressFocusHandler(isFocusKeyPressed)

    // This is passed to the box content. While it is true in read-only mode, singleLineCondition
    // turns false and the field may wrap.
    val isReadOnlyTextSelected = remember { mutableStateOf(false) }

    // Editable fields and empty read-only fields skip the box entirely.
    if (readOnly && textFieldValue.text.isNotEmpty()) {
        // Calculate placeholder boundary
        val textPrefixWidth = when {
            // Null and "" both count as no prefix. For example, prefix "$" or any leading icon
            // gives 42.dp, and neither gives 0.dp.
            content.prefixText.isNullOrEmpty().not() || leadingIcon != null -> 42.dp
            else -> 0.dp
        }
        val textSuffixWidth = when {
            // A null or empty suffix reserves no width.
            content.suffixText.isNullOrEmpty().not() -> 28.dp
            else -> 0.dp
        }
        // The box content lays out within the constraints passed down from the parent.
        BoxWithConstraints { // Layout Boundary
            FioriSimpleTextFieldBoxContent(
                styles,
                textPrefixWidth,
                textSuffixWidth,
                trailingIconData, textFieldValue, textStyles, isReadOnlyTextSelected,
            )
        }
    }
    // One background color is reused for all four container states, so only enabled and readOnly
    // change the fill, never focus or error.
    val textFieldContainerColor = colors.textFieldBackgroundColor(enabled, readOnly).value
    // The indicator colors are transparent, so no underline is drawn. The visible outline comes
    // from the border modifier below.
    val textFieldColors = TextFieldDefaults.colors(
        focusedContainerColor = textFieldContainerColor,
        unfocusedContainerColor = textFieldContainerColor,
        disabledContainerColor = textFieldContainerColor,
        errorContainerColor = textFieldContainerColor,
        cursorColor = colors.cursorColor(isError, isFocused).value,
        selectionColors = TextSelectionColors(
            handleColor = colors.textSelectionHandleColor(isError).value,
            backgroundColor = colors.textSelectionBackgroundColor(isError).value,
        ),
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
    )
    // Start and end padding are resolved with LayoutDirection.Ltr. Because padding comes before
    // border, the border sits inside the padding. When the field is focused and read-only, the
    // readOnly argument to border width and color becomes the negation of isFocusKeyPressed. So
    // focused, read-only and key-pressed passes false, and the border is styled as editable. In
    // every other case readOnly passes through unchanged.
    val modifier = Modifier
        .testTag("Test_Text_Field")
        .padding(
            start = styles.innerTextFieldPadding().value.calculateStartPadding(LayoutDirection.Ltr),
            top = styles.innerTextFieldPadding().value.calculateTopPadding(),
            end = styles.innerTextFieldPadding().value.calculateEndPadding(LayoutDirection.Ltr),
            bottom = styles.innerTextFieldPadding().value.calculateBottomPadding(),
        )
        .semantics(properties = remember(extendedContentDesc) { FioriSimpleTextFieldDescription(extendedContentDesc) })
        .onPreviewKeyEvent(
            FioriSimpleTextFieldPreviewKeyHandler(
                textFieldValue,
                textFieldValueState,
                focusManager,
                trailingIconData,
                readOnly,
                enabled,
                keyPressFocusHandler,
            ),
        )
        .onFocusEvent(FioriSimpleTextFieldFocusHandler(keyPressFocusHandler))
        .fillMaxWidth()
        .alpha(styles.alpha(enabled).value)
        .border(
            styles.borderWidth(enabled, if (isFocused && readOnly) !keyPressFocusHandler.isFocusKeyPressed.value else readOnly, isFocused).value,
            colors.textFieldBorderColor(enabled, isFocused, if (isFocused && readOnly) !keyPressFocusHandler.isFocusKeyPressed.value else readOnly, isError).value,
            RoundedCornerShape(styles.textFieldCornerRadius().value),
        )
        .then(
            if (readOnly.not()) {
                // Editable fields get a fixed height.
                Modifier.height(styles.textFieldHeight().value)
            } else {
                // Read-only fields have only a minimum height, so they can grow to show up to
                // readOnlyMaxLines lines.
                Modifier.heightIn(min = styles.textFieldHeight().value)
            },
        )

    // Handle customized cursor.
    val textSelectedModifiedValue = if (readOnly && !textSelectable) {
        // This collapses the selection to a caret at the end of the text. For "abc" that is
        // TextRange(3, 3), so no highlight appears when selection is not allowed.
        textFieldValue.copy(selection = TextRange(textFieldValue.text.length, textFieldValue.text.length))
    } else {
        // The caller's selection is kept as is.
        textFieldValue
    }

    // Editable fields are always single-line. Read-only fields are single-line only while
    // isReadOnlyTextSelected is false.
    val singleLineCondition = readOnly.not() || isReadOnlyTextSelected.value.not()

    // The material field gets isError = false and no supporting text. Error appearance comes only
    // from the color and style calls that take isError. trailingIconData.element is read once, at
    // composition time.
    TextField(
        value = textSelectedModifiedValue,
        onValueChange = FioriSimpleTextFieldValueChange(content, textFieldValueState, onValueChange),
        shape = RoundedCornerShape(styles.textFieldCornerRadius().value),
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyles.textInputTextStyle().value.copy(color = colors.textInputColor(enabled, isFocused, readOnly, isError).value),
        placeholder = FioriSimpleTextFieldPlaceholder(
            textFieldValue,
            content,
            colors,
            enabled,
            isFocused,
            readOnly,
            isError,
            textStyles,
        ),
        leadingIcon = leadingIcon(leadingIcon, enabled, readOnly, colors, styles),
        trailingIcon = trainingIcon(trailingIconData.element, trailingIconStateList, styles, colors),
        prefix = prefixText(textFieldValue, content, enabled, readOnly, isError, isFocused, colors, textStyles),
        suffix = suffixText(textFieldValue, content, isFocused, enabled, readOnly, isError, textStyles, colors),
        supportingText = null,
        isError = false,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLineCondition,
        maxLines = if (readOnly) readOnlyMaxLines else 1,
        minLines = 1,
        interactionSource = interactionSource,
        colors = textFieldColors,
    )
}
