/*
 * Draws a themed single-field text input on top of BasicTextField, with a label, an optional
 * prefix and suffix, leading and trailing icons, and a helper-text or character-counter row. The
 * String overload keeps the cursor and selection locally and forwards to the TextFieldValue
 * overload. That overload picks the trailing icon (clear, error or the caller's icon) from focus,
 * text, error, read-only and interaction state, then passes the field as a slot into
 * TextFieldSkeleton, which lays out the column and may open a landscape input dialog. The
 * LocalFioriTextFieldSupplier composition local carries the clear and error icons and an optional
 * replacement for the helper row.
 */
package com.sap.cloud.mobile.fiori.compose.text.ui

import android.content.res.Configuration
import android.view.KeyEvent
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.TextToolbar
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.common.getWindowSizeHeight
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldContent
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldIcon
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldSupplier
import com.sap.cloud.mobile.fiori.compose.text.util.OpenLandscapeInputDialog
import com.sap.cloud.mobile.fiori.compose.text.util.TrailingIconState
import com.sap.cloud.mobile.fiori.compose.text.util.getCancelTrailingIcon
import com.sap.cloud.mobile.fiori.compose.text.util.getErrorTrailingIcon
import com.sap.cloud.mobile.fiori.compose.text.util.getInnerTextFieldExtendedContentDescription
import com.sap.cloud.mobile.fiori.compose.text.util.getTextFieldContentDescription
import com.sap.cloud.mobile.fiori.compose.text.util.textFieldIconActionable
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

/**
 * Holds the trailing icons that the TextFieldValue overload reads back while choosing its icon,
 * plus an optional helperText composable that TextFieldSkeleton draws in place of its own helper
 * and counter row. With no provider above, reads get a fresh FioriTextFieldSupplier().
 */
val LocalFioriTextFieldSupplier = compositionLocalOf { FioriTextFieldSupplier() }

/**
 * Entry point for callers that hold only a String. The caller's string is the text, and cursor and
 * selection are kept inside this composable.
 */
@Composable
fun FioriSimpleTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    readOnlyMaxLines: Int = Int.MAX_VALUE,
    textSelectable: Boolean = true,
    isError: Boolean = false,
    interactionState: FioriTextFieldInteractionState = FioriTextFieldInteractionState.NORMAL,
    content: FioriTextFieldContent = FioriTextFieldContent(),
    leadingIcon: FioriTextFieldIcon? = null,
    trailingIcon: FioriTextFieldIcon? = null,
    colors: FioriTextFieldColors = FioriTextFieldDefaults.colors(),
    textStyles: FioriTextFieldTextStyles = FioriTextFieldDefaults.textStyles(),
    styles: FioriTextFieldStyles = FioriTextFieldDefaults.styles(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Not keyed on value, so the selection and composition survive recompositions and caller text
    // changes. The first composition puts the cursor at offset 0.
    val textFieldValueState = remember { mutableStateOf(TextFieldValue(value, TextRange.Zero)) }
    // The caller's string always replaces the stored text. If the caller ignores an edit, the
    // field shows the old text again while keeping the stored selection.
    val textFieldValue = textFieldValueState.value.copy(text = value)
    // The wrapper lambda stores the whole new TextFieldValue first, so the next composition keeps
    // the cursor where the user left it. Only the text is passed on to the caller.
    FioriSimpleTextField(
        value = textFieldValue,
        onValueChange = { newTextFieldValueState ->
            textFieldValueState.value = newTextFieldValueState
            onValueChange(newTextFieldValueState.text)
        },
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        readOnlyMaxLines = readOnlyMaxLines,
        textSelectable = textSelectable,
        isError = isError,
        interactionState = interactionState,
        content = content,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        colors = colors,
        textStyles = textStyles,
        styles = styles,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource
    )
}

/**
 * Full-control overload: the caller owns the text, and the selection it passes is used whenever
 * value changes.
 */
@Composable
fun FioriSimpleTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    readOnlyMaxLines: Int = Int.MAX_VALUE,
    textSelectable: Boolean = true,
    isError: Boolean = false,
    interactionState: FioriTextFieldInteractionState = FioriTextFieldInteractionState.NORMAL,
    content: FioriTextFieldContent = FioriTextFieldContent(),
    leadingIcon: FioriTextFieldIcon? = null,
    trailingIcon: FioriTextFieldIcon? = null,
    colors: FioriTextFieldColors = FioriTextFieldDefaults.colors(),
    textStyles: FioriTextFieldTextStyles = FioriTextFieldDefaults.textStyles(),
    styles: FioriTextFieldStyles = FioriTextFieldDefaults.styles(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // A press counts as focus too. The clear icon and the focused colors can therefore react on
    // touch-down, before focus actually arrives.
    val focused =
        interactionSource.collectIsFocusedAsState().value || interactionSource.collectIsPressedAsState().value

    // The text is taken from the caller's value. Selection and composition come from the last
    // local edit, and are re-seeded whenever value changes, so a selection set by the caller is
    // taken over while a recomposition with the same value does not reset the cursor.
    val textFieldValueState = remember(value) { mutableStateOf(value) }
    val textFieldValue = textFieldValueState.value.copy(text = value.text)

    // These three are rebuilt on every recomposition and filled inside the provider block below,
    // then read by the description builder and the decoration box.
    var trailingIconData: FioriTextFieldIcon? = null
    val trailingIconStateList = mutableListOf<TrailingIconState>()
    var actionDescription = ""

    // Both icons are created on every composition. The clear action calls the caller's
    // onValueChange directly with empty text and the cursor at 0, and leaves textFieldValueState
    // alone. When the caller then passes the empty value, remember(value) re-seeds the local
    // state.
    val errorTrailingIcon = getErrorTrailingIcon()
    val cancelTrailingIcon = getCancelTrailingIcon {
        onValueChange(TextFieldValue("", selection = TextRange.Zero, composition = null))
    }
    // The provider covers only the icon choice below, so the reads of current at the ERROR and
    // CANCEL branches see these two icons. TextFieldSkeleton is outside this scope and sees
    // whatever supplier an ancestor provides.
    CompositionLocalProvider(
        LocalFioriTextFieldSupplier provides FioriTextFieldSupplier(
            errorTrailingIcon = errorTrailingIcon,
            cancelTrailingIcon = cancelTrailingIcon
        )
    ) {
        // Work out which trailing icon applies for the current focus, text and error state
        if (focused && !readOnly && textFieldValue.text.isNotEmpty() &&
            (interactionState == FioriTextFieldInteractionState.NORMAL ||
                    trailingIcon == null)
        ) {
            // The clear icon needs focus (or a press), an editable field and non-empty text. It
            // also needs either NORMAL interaction or no icon from the caller. Example: focused,
            // text "ab", interactionState not NORMAL and a caller icon set, so this branch is
            // skipped and the caller's icon stays.
            trailingIconStateList.add(TrailingIconState.CANCEL)
        } else if (isError &&
            (readOnly ||
                    !focused ||
                    (focused && textFieldValue.text.isEmpty() &&
                            interactionState == FioriTextFieldInteractionState.NORMAL))
        ) {
            // The error icon shows when isError holds and the field is read-only, unfocused, or
            // focused with empty text in NORMAL interaction. Example: focused, text "ab", isError
            // true, NORMAL: the first branch wins, so the clear icon shows instead of the error
            // icon.
            trailingIconStateList.add(TrailingIconState.ERROR)
        } else {
            // No special trailing state applies, so the caller's trailing icon is used with normal
            // coloring.
            trailingIconStateList.add(TrailingIconState.NORMAL)
        }

        // A second state is appended, so the list can hold two entries, for example [ERROR,
        // READONLY]. Disabled takes priority over read-only. LeadingTrailingIcon uses these
        // entries to choose color, alpha and whether to announce the icon.
        if (!enabled) {
            trailingIconStateList.add(TrailingIconState.DISABLED)
        } else if (readOnly) {
            trailingIconStateList.add(TrailingIconState.READONLY)
        }

        // The first block adds only one of CANCEL, ERROR or NORMAL, so at most one of the first
        // two checks can match. Otherwise the caller's icon is used, which may be null, and then
        // no trailing icon is drawn.
        trailingIconData = if (trailingIconStateList.contains(TrailingIconState.ERROR)) {
            LocalFioriTextFieldSupplier.current.errorTrailingIcon
        } else if (trailingIconStateList.contains(TrailingIconState.CANCEL)) {
            LocalFioriTextFieldSupplier.current.cancelTrailingIcon
        } else {
            trailingIcon
        }

        trailingIconData?.let { icon ->
            icon.isCancelAction = trailingIconStateList.contains(TrailingIconState.CANCEL)
            // The chosen icon's description becomes the action part of the container's spoken
            // description.
            actionDescription = icon.data.contentDescription.toString()
        }
    }

    // Combines text, content, the trailing icon's description and the field states into one
    // string. TextFieldSkeleton sets it on its merged container node.
    val textFieldContentDescription = getTextFieldContentDescription(
        textFieldValue.text,
        content,
        actionDescription,
        enabled,
        isError,
        focused,
        readOnly,
        visualTransformation,
        styles
    )

    // The skeleton gets the caller's value, not textFieldValue. Its counter, length check and
    // landscape dialog therefore work from the caller's text and selection.
    TextFieldSkeleton(
        modifier = modifier,
        value = value,
        onValueChange = onValueChange,
        enabled = enabled,
        readOnly = readOnly,
        isError = isError,
        isFocused = focused,
        isNoteTextField = false,
        content = content,
        colors = colors,
        textStyles = textStyles,
        styles = styles,
        contentDescription = textFieldContentDescription,
        interactionSource = interactionSource
    ) {
        // Computed inside the slot so it is built in the skeleton's composition scope. It becomes
        // the inner field's own description, next to the container's merged one.
        val innerTextFieldExtendedContentDescription =
            getInnerTextFieldExtendedContentDescription(content, readOnly, styles)
        // Read-only text that is not selectable gets a toolbar that offers no selection actions
        val textToolbar: TextToolbar = if (readOnly && !textSelectable) {
            // Built from the current Android view.
            DisabledTextSelectionTextToolbar(LocalView.current)
        } else {
            LocalTextToolbar.current
        }
        CompositionLocalProvider(LocalTextToolbar provides textToolbar) {
            // The lambda stores the new value locally first, so the selection is kept across
            // recompositions whose value has the same text. It then forwards the full value.
            // readOnlyMaxLines limits lines only in read-only mode, and editable fields never cap
            // their line count.
            BasicTextField(
                value = textFieldValue,
                onValueChange = { newTextFieldValue ->
                    textFieldValueState.value = newTextFieldValue
                    onValueChange(newTextFieldValue)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {
                        testTag = TEXT_FIELD_TEST_TAG
                        contentDescription = innerTextFieldExtendedContentDescription
                    },
                enabled = enabled,
                readOnly = readOnly,
                maxLines = if (readOnly) readOnlyMaxLines else Int.MAX_VALUE,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                decorationBox = { innerTextField ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Decoration order is leading icon, prefix, inner field, suffix, trailing
                        // icon. Each helper returns null when it has nothing to draw, so
                        // ?.invoke() leaves that slot out.
                        leadingIcon(leadingIcon, enabled, readOnly, colors, styles)?.invoke()
                        prefixText(
                            textFieldValue, content, enabled, readOnly, isError, focused, colors, textStyles
                        )?.invoke()
                        // Weight 1 gives the editable area all the width left after the icons and
                        // the prefix and suffix have been measured.
                        Box(modifier = Modifier.weight(1f)) {
                            innerTextField()
                        }
                        suffixText(
                            textFieldValue, content, focused, enabled, readOnly, isError, textStyles, colors
                        )?.invoke()
                        // Receives the icon and state list chosen in the provider block above. The
                        // state list is also used when the icon is the caller's own.
                        trainingIcon(trailingIconData, trailingIconStateList, styles, colors)?.invoke()
                    }
                }
            )
        }
    }
}

/**
 * Lays out the column shared by text field variants: top spacer, optional label, the textField
 * slot, helper or counter row, and bottom spacer. It also checks the length limit and may show the
 * landscape dialog. isNoteTextField is used only by the landscape dialog.
 */
@Composable
fun TextFieldSkeleton(
    modifier: Modifier = Modifier,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    isError: Boolean = false,
    isFocused: Boolean = false,
    isNoteTextField: Boolean,
    content: FioriTextFieldContent,
    colors: FioriTextFieldColors,
    textStyles: FioriTextFieldTextStyles,
    styles: FioriTextFieldStyles,
    contentDescription: String = "",
    interactionSource: MutableInteractionSource,
    textField: @Composable () -> Unit
) {
    val maxCharacterCounter = content.maxCharacterCounter
    // Enforced only when a maximum is set and typing past it is not allowed. With
    // allowAlwaysTyping the counter may show more than the maximum, for example "12/10".
    if (maxCharacterCounter != null) {
        if (!content.allowAlwaysTyping) {
            val characterCounter = value.text.length
            // Throws IllegalArgumentException during composition if the text is longer than the
            // maximum. Example: maximum 10 and text length 11. The message string is resolved only
            // when the check fails.
            require(characterCounter <= maxCharacterCounter) {
                stringResource(
                    com.sap.cloud.mobile.fiori.compose.R.string.text_input_text_field_invalid_character_count
                )
            }
        }
    }
    // The dialog is considered only when the style turns it on and the window height class is
    // Compact. If getWindowSizeHeight returns null, no dialog is shown.
    if (styles.enableLandscapeInput().value) {
        getWindowSizeHeight()?.let { heightClass ->
            if (heightClass == WindowHeightSizeClass.Compact) {
                LandscapeInputDialog(value, onValueChange, enabled, readOnly, isNoteTextField, interactionSource, styles)
            }
        }
    }

    // The start and end padding are taken from the container padding as in left-to-right layout
    // and then applied as start and end. Top and bottom are used as given.
    Column(
        modifier = modifier
            .padding(
                start = styles.containerPadding().value.calculateStartPadding(LayoutDirection.Ltr),
                top = styles.containerPadding().value.calculateTopPadding(),
                end = styles.containerPadding().value.calculateEndPadding(LayoutDirection.Ltr),
                bottom = styles.containerPadding().value.calculateBottomPadding()
            )
            .semantics(mergeDescendants = true) {
                testTag = TEXT_FIELD_CONTAINER_TEST_TAG
                this.contentDescription = contentDescription
            },
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(modifier = Modifier.height(styles.topSpaceHeight().value))
        if (styles.isLabelVisible().value) {
            // An empty label is replaced by the default string resource. A required field gets "*"
            // appended, so "Name" becomes "Name*".
            val label = if (content.label.isEmpty()) {
                stringResource(com.sap.cloud.mobile.fiori.compose.R.string.text_input_default_label)
            } else {
                content.label + (if (content.required) "*" else "")
            }
            TextFieldLabel(
                label = label,
                enabled = enabled,
                readOnly = readOnly,
                isError = isError,
                isFocused = isFocused,
                colors = colors,
                textStyles = textStyles,
                styles = styles
            )
        }
        textField()

        // When an ancestor supplies a helper composable, it replaces the whole helper and counter
        // row, and errorMessage and the counter are not drawn.
        val helperTextCompose = LocalFioriTextFieldSupplier.current.helperText
        if (helperTextCompose != null) {
            helperTextCompose()
        } else {
            // In the error state the error message takes the helper text's place. It may be null
            // or empty, and then only the counter can appear.
            val helperText = if (isError) content.errorMessage else content.helperText
            // The shown maximum is capped at TEST_FIELD_ALLOWED_MAX_COUNT. A maximum of 20000 is
            // displayed as "/9999", while the length check above still uses the uncapped value.
            val characterCounter = content.maxCharacterCounter?.let { if (it > TEST_FIELD_ALLOWED_MAX_COUNT) TEST_FIELD_ALLOWED_MAX_COUNT else it }
            if (!helperText.isNullOrEmpty() || characterCounter != null) {
                TextFieldSupportingTextRow(
                    value = value,
                    helperText = helperText,
                    maxCharacterCounter = characterCounter,
                    enabled = enabled,
                    readOnly = readOnly,
                    isError = isError,
                    colors = colors,
                    textStyles = textStyles,
                    styles = styles
                )
            }
        }
        Spacer(modifier = Modifier.height(styles.bottomSpaceHeight().value))
    }
}

/**
 * Draws nothing when content.placeholder is null, and otherwise draws its toString() form in the
 * given color and style.
 */
@Composable
fun Placeholder(content: FioriTextFieldContent, color: Color, style: TextStyle) {
    if (content.placeholder != null) {
        Text(
            text = content.placeholder.toString(),
            color = color,
            style = style
        )
    }
}

/**
 * Manages an input dialog for landscape on short windows. A press on the field, or rotating to
 * landscape while focused with text, opens OpenLandscapeInputDialog. Its result is sent to
 * onValueChange and the dialog closes. The saveable flags survive the activity being recreated on
 * rotation.
 */
@Composable
private fun LandscapeInputDialog(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    enabled: Boolean,
    readOnly: Boolean,
    isNoteTextField: Boolean,
    interactionSource: MutableInteractionSource,
    styles: FioriTextFieldStyles
) {
    // openDialog is the user-requested open state. shouldHandleDialog says whether presses should
    // open the dialog at all.
    val openDialog = rememberSaveable { mutableStateOf(false) }
    val shouldHandleDialog = rememberSaveable { mutableStateOf(false) }
    val configuration = LocalConfiguration.current
    val orientation = configuration.orientation
    val isFocused: Boolean =
        interactionSource.collectIsFocusedAsState().value || interactionSource.collectIsPressedAsState().value
    // Records that the current orientation is landscape. It is cleared after the dialog returns a
    // result, so rotation alone does not reopen the dialog.
    val toLandscape = rememberSaveable { mutableStateOf(false) }
    // Reruns on every orientation or focus change. Because it runs after composition, the first
    // frame after rotating can still see the old flag values. The orientation checks below guard
    // against that.
    LaunchedEffect(orientation, isFocused) {
        shouldHandleDialog.value = (
                (orientation == Configuration.ORIENTATION_LANDSCAPE)
                        && enabled
                        && !readOnly
                        && isFocused
                )
        toLandscape.value = (orientation == Configuration.ORIENTATION_LANDSCAPE)
        // Losing focus, being disabled or read-only, or leaving landscape closes any open dialog.
        if (!shouldHandleDialog.value) {
            openDialog.value = false
        }
    }

    if (shouldHandleDialog.value && orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // Keyed on the interaction source and stopped when this branch leaves composition. Only
        // press-down interactions open the dialog. Releases and focus events are ignored.
        LaunchedEffect(interactionSource) {
            interactionSource.interactions.collect {
                if (it is PressInteraction.Press) {
                    openDialog.value = true
                }
            }
        }
        // Publishes the open state to the shared service manager on every recomposition while the
        // dialog is being handled.
        FioriTextFieldServiceManager.getInstance().setLandscapeInputDialogOpened(openDialog.value)
    }

    // Opens on a user press, or right after rotating to landscape while the focused field has
    // text. Example: focused field with "abc", then rotate, and the dialog appears without a
    // press. With empty text a press is needed.
    if ((openDialog.value || (shouldHandleDialog.value && toLandscape.value && value.text.isNotEmpty())) &&
        (orientation == Configuration.ORIENTATION_LANDSCAPE)) {
        // On result the landscape flag and both open flags are cleared before the text goes to the
        // caller. A later reopen then needs a new press or rotation.
        OpenLandscapeInputDialog(value, { txt ->
            toLandscape.value = false
            FioriTextFieldServiceManager.getInstance().setLandscapeInputDialogOpened(false)
            openDialog.value = false
            onValueChange(txt)
         }, isNoteTextField, styles)

    }
}

/**
 * Draws the label above the field with a minimum height, vertically centered when taller content
 * is absent. Its own semantics are cleared, since the container's description already speaks for
 * it. The spacer after it sets the gap before the field.
 */
@Composable
private fun TextFieldLabel(
    label: String,
    enabled: Boolean,
    readOnly: Boolean,
    isError: Boolean,
    isFocused: Boolean,
    colors: FioriTextFieldColors,
    textStyles: FioriTextFieldTextStyles,
    styles: FioriTextFieldStyles
) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(
                min = styles.labelHeight().value,
                max = Dp.Unspecified,
            )
            .wrapContentHeight(align = Alignment.CenterVertically, unbounded = false)
            .clearAndSetSemantics { }
            .padding(
                start = styles.labelPadding().value.calculateStartPadding(LayoutDirection.Ltr),
                top = styles.labelPadding().value.calculateTopPadding(),
                end = styles.labelPadding().value.calculateEndPadding(LayoutDirection.Ltr),
                bottom = styles.labelPadding().value.calculateBottomPadding()
            )
            .alpha(styles.alpha(enabled).value),
        text = label,
        color = colors.labelColor(
            enabled,
            isFocused,
            readOnly,
            isError
        ).value,
        style = textStyles.labelTextStyle(
            enabled,
            isFocused,
            readOnly
        ).value
    )

    Spacer(modifier = Modifier.height(styles.labelTextFieldGapHeight().value))
}

/**
 * Draws helper text on the left and the counter on the right, after a fixed gap below the field.
 * Draws nothing when there is neither helper text nor a counter.
 */
@Composable
private fun TextFieldSupportingTextRow(
    value: TextFieldValue,
    helperText: String?,
    maxCharacterCounter: Int?,
    enabled: Boolean,
    readOnly: Boolean,
    isError: Boolean,
    colors: FioriTextFieldColors,
    textStyles: FioriTextFieldTextStyles,
    styles: FioriTextFieldStyles
) {
    if (!helperText.isNullOrEmpty() || maxCharacterCounter != null) {
        Spacer(modifier = Modifier.height(styles.textFieldHelperTextGapHeight().value))
        // SpaceBetween applies whenever helper text exists. End applies only when just the counter
        // is shown, which pins it to the right edge.
        Row(
            Modifier
                .fillMaxWidth()
                .heightIn(
                    min = styles.helperTextHeight().value,
                    max = Dp.Unspecified,
                )
                .wrapContentHeight(align = Alignment.CenterVertically, unbounded = false),
            horizontalArrangement = if (!helperText.isNullOrEmpty() || maxCharacterCounter == null) {
                Arrangement.SpaceBetween
            } else {
                Arrangement.End
            },
            verticalAlignment = Alignment.Top,
        ) {
            // helper text.
            if (!helperText.isNullOrEmpty()) {
                // With a counter present the helper text gets weight 2 with fill, so it takes the
                // leftover width and wraps instead of pushing the counter off. Its end padding
                // drops to 0 so the counter's own padding sets the gap.
                Text(
                    modifier = Modifier
                        .clearAndSetSemantics { }
                        .alpha(styles.alpha(enabled).value)
                        .wrapContentHeight(align = Alignment.CenterVertically, unbounded = false)
                        .padding(
                            start = styles.helperTextPadding().value.calculateStartPadding(LayoutDirection.Ltr),
                            top = styles.helperTextPadding().value.calculateTopPadding(),
                            end = if (maxCharacterCounter != null) 0.dp else styles.helperTextPadding().value.calculateEndPadding(LayoutDirection.Ltr),
                            bottom = styles.helperTextPadding().value.calculateBottomPadding()
                        )
                        .then(
                            if (maxCharacterCounter != null) {
                                Modifier.weight(2F, true)
                            } else {
                                Modifier
                            }
                        ),
                    text = helperText,
                    color = colors.helperTextColor(
                        enabled,
                        readOnly,
                        isError
                    ).value,
                    style = textStyles.helperTextTextStyle().value
                )
            }

            // character counter
            if (maxCharacterCounter != null) {
                // Shows the current length over the capped maximum, for example "12/50". The error
                // color applies only when isError holds and the length exceeds the maximum. 12/10
                // without isError keeps the normal color.
                Text(
                    modifier = Modifier
                        .clearAndSetSemantics { }
                        .alpha(styles.alpha(enabled).value)
                        .wrapContentHeight(align = Alignment.CenterVertically, unbounded = false)
                        .padding(
                            start = styles.characterCounterPadding().value.calculateStartPadding(LayoutDirection.Ltr),
                            top = styles.characterCounterPadding().value.calculateTopPadding(),
                            end = styles.characterCounterPadding().value.calculateEndPadding(LayoutDirection.Ltr),
                            bottom = styles.characterCounterPadding().value.calculateBottomPadding()
                        ),
                    text = value.text.length.toString() + "/" + maxCharacterCounter,
                    color = colors.characterCounterColor(
                        enabled,
                        readOnly,
                        isError && value.text.length > maxCharacterCounter
                    ).value,
                    style = textStyles.characterCounterTextStyle().value
                )
            }
        }
    }
}

/**
 * Returns null, so no slot is drawn, when the prefix is null or empty, or the field is empty and
 * unfocused. An empty field shows its prefix only once it is focused or pressed.
 */
internal fun prefixText(
    value: TextFieldValue,
    content: FioriTextFieldContent,
    enabled: Boolean,
    readOnly: Boolean,
    isError: Boolean,
    isFocused: Boolean,
    colors: FioriTextFieldColors,
    textStyles: FioriTextFieldTextStyles
): (@Composable () -> Unit)? {
    return if (!(content.prefixText.isNullOrEmpty() || (value.text.isEmpty() && !isFocused))) {
        {
            Text(
                text = content.prefixText.toString(),
                color = colors.prefixTextColor(
                    enabled,
                    isFocused,
                    readOnly,
                    isError
                ).value,
                style = textStyles.prefixTextStyle().value
            )
        }
    } else {
        null
    }
}

/**
 * Same visibility rule as prefixText. Note that the parameters here come in a different order:
 * focus before enabled, and text styles before colors.
 */
internal fun suffixText(
    value: TextFieldValue,
    content: FioriTextFieldContent,
    isFocused: Boolean,
    enabled: Boolean,
    readOnly: Boolean,
    isError: Boolean,
    textStyles: FioriTextFieldTextStyles,
    colors: FioriTextFieldColors
): (@Composable () -> Unit)? {

    return if (!(content.suffixText.isNullOrEmpty() || (value.text.isEmpty() && !isFocused)) ) {
        {
            Text(
                text = content.suffixText.toString(),
                color = colors.suffixTextColor(
                    enabled,
                    isFocused,
                    readOnly,
                    isError
                ).value,
                style = textStyles.suffixTextStyle().value,
            )
        }
    } else {
        null
    }
}

/**
 * The leading icon gets a single state: disabled, else read-only, else normal. It never gets
 * ERROR, so it never takes the error color, and its description is spoken only when it is enabled
 * and editable.
 */
internal fun leadingIcon(
    icon: FioriTextFieldIcon? = null,
    enabled: Boolean,
    readOnly: Boolean,
    colors: FioriTextFieldColors,
    styles: FioriTextFieldStyles,
): (@Composable () -> Unit)? {
    if (icon != null) {
        val list = mutableListOf<TrailingIconState>()
        if (!enabled) {
            list.add(TrailingIconState.DISABLED)
        } else if (readOnly) {
            list.add(TrailingIconState.READONLY)
        } else {
            list.add(TrailingIconState.NORMAL)
        }

        return {
            // leading icon
            LeadingTrailingIcon(
                false,
                icon,
                colors,
                styles,
                list
            )
        }
    }

    return null
}

/**
 * Wraps the chosen trailing icon with the state list built by FioriSimpleTextField. It returns
 * null when no trailing icon was chosen.
 */
internal fun trainingIcon(
    trailingIconData: FioriTextFieldIcon? = null,
    trailingIconStateList: List<TrailingIconState>,
    styles: FioriTextFieldStyles,
    colors: FioriTextFieldColors
): (@Composable () -> Unit)? {
    if (trailingIconData != null) {
        return {
            LeadingTrailingIcon(
               true,
                trailingIconData,
                colors,
                styles,
                trailingIconStateList
            )
        }
    }
    return null
}

/**
 * Renders either icon. The state list decides the spoken description, the color, the alpha and the
 * actions passed to textFieldIconActionable. D-pad and Tab keys on the icon move focus through the
 * focus manager.
 */
@Composable
private fun LeadingTrailingIcon(
    isTrailingIcon: Boolean = true,
    icon: FioriTextFieldIcon,
    colors: FioriTextFieldColors,
    styles: FioriTextFieldStyles,
    list: List<TrailingIconState>
) {
    // Read here, before the key handler, because composition locals cannot be read inside the
    // event lambda.
    val focus = LocalFocusManager.current

    val painter = PainterBuilder.build(icon.data)
    // Prep the icon's content description
    // when stateList contains states which means those actions or state changes to icon should not be read out
    val iconContentDescription =
        if (!list.contains(TrailingIconState.ERROR) &&
            !list.contains(TrailingIconState.DISABLED) &&
            !list.contains(TrailingIconState.READONLY)
        ) {
            icon.data.contentDescription
        } else {
            null
        }

    // An explicit tint on the icon data always wins. Otherwise the theme color comes from the
    // trailing or leading color function for the current states.
    val color: Color = icon.data.tint
        ?: if (isTrailingIcon) {
            colors.trailingIconColor(
                trailingIconEnabled = !list.contains(TrailingIconState.DISABLED),
                trailingIconIsError = list.contains(TrailingIconState.ERROR),
                readOnly = list.contains(TrailingIconState.READONLY)
            ).value
        } else {
            colors.leadingIconColor(
                leadingIconEnabled = !list.contains(TrailingIconState.DISABLED),
                leadingIconIsError = list.contains(TrailingIconState.ERROR),
                readOnly = list.contains(TrailingIconState.READONLY)
            ).value
        }
    Icon(
        painter = painter,
        contentDescription = iconContentDescription,
        modifier = Modifier
            .alpha(styles.alpha(!list.contains(TrailingIconState.DISABLED)).value)
            .clip(CircleShape)
            .onPreviewKeyEvent { event ->
                val isKeyDown = event.nativeKeyEvent.action == KeyEvent.ACTION_DOWN
                // Up, Down and Tab are consumed on both key-down and key-up, while focus moves
                // only on key-down. This stops the matching key-up from reaching other handlers.
                // Shift+Tab moves back, and all other keys return false and pass through.
                when (event.nativeKeyEvent.keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> if (isKeyDown) focus.moveFocus(FocusDirection.Previous)
                    KeyEvent.KEYCODE_DPAD_DOWN -> if (isKeyDown) focus.moveFocus(FocusDirection.Next)
                    KeyEvent.KEYCODE_TAB -> if (isKeyDown && event.isShiftPressed) {
                        focus.moveFocus(FocusDirection.Previous)
                    } else if (isKeyDown) {
                        focus.moveFocus(FocusDirection.Next)
                    }
                    else -> return@onPreviewKeyEvent false
                }
                true
            }
            .textFieldIconActionable(isTrailingIcon, icon, styles, list)
            .width(if (isTrailingIcon) styles.trailingIconWidth().value else styles.leadingIconWidth().value)
            .height(if (isTrailingIcon) styles.trailingIconHeight().value else styles.leadingIconHeight().value),
        tint = color
    )
}

/**
 *      Test tags of the text field parts
 */
const val TEXT_FIELD_TEST_TAG = "Test_Text_Field"
const val TEXT_FIELD_LABEL_TEST_TAG = "Test_Text_Field_Label"
const val TEXT_FIELD_HELPER_TEXT_TEST_TAG = "Test_Text_Field_Helper_text"
const val TEXT_FIELD_CHARACTER_COUNTER_TEST_TAG = "Test_Text_Field_Character_Counter"
const val TEXT_FIELD_CONTAINER_TEST_TAG = "Test_Text_Field_Container"

/**
 * Upper bound for the maximum shown by the character counter. It does not limit the length check
 * in TextFieldSkeleton.
 */
const val TEST_FIELD_ALLOWED_MAX_COUNT = 9999

/**
 * Each preview wraps a demo in FioriHorizonTheme, so the default colors, text styles and styles
 * resolve from that theme.
 */
@GeneratedOrTest
@Preview(name = "Simple property text field demo", showBackground = true)
@Composable
private fun PreviewSimplePropertyTextFieldDemo() {
    FioriHorizonTheme {
        SimplePropertyTextFieldDemo()
    }
}

@GeneratedOrTest
@Preview(name = "Error text field", showBackground = true)
@Composable
private fun PreviewErrorTextField() {
    FioriHorizonTheme {
        ErrorTextField()
    }
}

@GeneratedOrTest
@Preview
@Composable
private fun PreviewLabelTrailingIconTextField() {
    FioriHorizonTheme {
        LabelTrailingIconTextField()
    }
}

@GeneratedOrTest
@Preview(name = "Label placeholder text field", showBackground = true)
@Composable
private fun PreviewLabelPlaceholderTextField() {
    FioriHorizonTheme {
        LabelPlaceholderTextField()
    }
}

@GeneratedOrTest
@Preview(name = "Read Only", group = "Read Only", showBackground = true)
@Composable
private fun PreviewReadOnlyTextField() {
    FioriHorizonTheme {
        ReadOnlyTextField()
    }
}

@GeneratedOrTest
@Preview(name = "Read Only Customized", group = "Read Only", showBackground = true)
@Composable
private fun PreviewReadOnlyCustomTextField() {
    FioriHorizonTheme {
        ReadOnlyCustomTextField()
    }
}

@GeneratedOrTest
@Preview(name = "Read Only(Complex TextField)", showBackground = true)
@Composable
private fun PreviewReadOnlyComplexTextField() {
    FioriHorizonTheme {
        ReadOnlyComplexTextField()
    }
}

@GeneratedOrTest
@Preview(name = "Read Only(Error TextField)", showBackground = true)
@Composable
private fun PreviewReadOnlyErrorTextField() {
    FioriHorizonTheme {
        ReadOnlyErrorTextField()
    }
}

@GeneratedOrTest
@Preview(name = "Disabled text field", showBackground = true)
@Composable
private fun PreviewDisabledTextField() {
    FioriHorizonTheme {
        DisabledTextField()
    }
}

@GeneratedOrTest
@Preview(name = "Disabled error text field", showBackground = true)
@Composable
private fun PreviewDisabledErrorTextField() {
    FioriHorizonTheme {
        DisabledErrorTextField()
    }
}

/**
 * Last preview. It renders the bitmap-icon demo under the same theme.
 */
@GeneratedOrTest
@Preview(name = "Bitmap text field", showBackground = true)
@Composable
private fun PreviewBitmapTextField() {
    FioriHorizonTheme {
        BitmapTextField()
    }
}
