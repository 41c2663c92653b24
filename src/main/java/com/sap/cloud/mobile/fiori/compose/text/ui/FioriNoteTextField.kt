package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldContent
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldIcon
import com.sap.cloud.mobile.fiori.compose.text.util.TrailingIconState
import com.sap.cloud.mobile.fiori.compose.text.util.getErrorTrailingIcon
import com.sap.cloud.mobile.fiori.compose.text.util.getInnerTextFieldExtendedContentDescription
import com.sap.cloud.mobile.fiori.compose.text.util.getTextFieldContentDescription
import com.sap.cloud.mobile.fiori.compose.text.util.textFieldIconActionable
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Composable function that displays a Fiori Note Text Field
 *
 * @param value The input text to be shown in the text field.
 * @param onValueChange The callback that is triggered when the input service updates the text.
 * @param modifier Optional [Modifier] for this text field.
 * @param enabled Controls the enabled state of the [FioriNoteTextField]. When `false`,
 * the text field will be neither editable nor focusable, the input of the text field will not be selectable.
 * Default visual for a disabled text field is applied.
 * @param readOnly Controls the readOnly state of the [FioriNoteTextField].
 * When `false`, the text field is editable.
 * When `true`, the text field is non-editable, focusable and hyperlinks are clickable.
 * @param textSelectable Controls the text selection state of the [FioriNoteTextField].
 * When true, the user can select and copy/paste the text when the text field is read-only or disabled.
 * @param isError Error state of the TextField containing helper/error icons and error text
 * @param content [FioriTextFieldContent] object that holds the data to display inside the text
 * field, or above the leading/trailing icon content slot.
 * @param trailingIcon Optional [FioriTextFieldIcon] representing a trailing icon for this text field
 * @param textStyles [FioriTextFieldTextStyles] object that defines the text styles of each element
 * inside the note. Default value is provided by the theme.
 * @param colors [FioriTextFieldColors] object that defines the colors of each element
 * inside the text field when the text field is in a certain state. Default value is provided by the theme.
 * @param styles [FioriTextFieldStyles] object that defines the width, height of the each component inside the text field.
 * @param keyboardOptions Software keyboard options that contain configuration such as
 * [KeyboardType] and [ImeAction].
 * @param keyboardActions When the input service emits an IME action, the corresponding callback
 * is called. Note that this IME action may be different from what you specified in
 * [KeyboardOptions.imeAction].
 * @param visualTransformation Transforms the visual representation of the input [value].
 * For example, you can use
 * [PasswordVisualTransformation][androidx.compose.ui.text.input.PasswordVisualTransformation] to
 * create a password text field. By default, no visual transformation is applied.
 * @param interactionSource an optional hoisted [MutableInteractionSource] for observing and
 * emitting [Interaction]s for this text field. You can use this to change the text field's
 * appearance or preview the text field in different states.
 *
 */

@Composable
fun FioriNoteTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textSelectable: Boolean = true,
    isError: Boolean = false,
    content: FioriTextFieldContent = FioriTextFieldContent(),
    trailingIcon: FioriTextFieldIcon? = null,
    textStyles: FioriTextFieldTextStyles = FioriTextFieldDefaults.textStyles(),
    colors: FioriTextFieldColors = FioriTextFieldDefaults.colors(),
    styles: FioriTextFieldStyles = FioriTextFieldDefaults.styles(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Remembered without a key, so the state is seeded from value only on the first composition.
    // Later text always comes from the caller, while the selection and cursor survive
    // recompositions.
    val textFieldValueState = remember { mutableStateOf(TextFieldValue(text = value)) }
    val textFieldValue = textFieldValueState.value.copy(text = value)

    // The full TextFieldValue is stored locally before the text is reported. Without this the
    // cursor would be lost whenever the caller passes the text back.
    FioriNoteTextField(
        value = textFieldValue,
        onValueChange = { newTextFieldValueState ->
            // newTextFieldValueState is the text field that holds the text mutation from the user as well as new cursor position
            // if cursor position changes or text is changed
            textFieldValueState.value = newTextFieldValueState
            onValueChange(newTextFieldValueState.text)
        },
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textSelectable = textSelectable,
        isError = isError,
        content = content,
        trailingIcon = trailingIcon,
        textStyles = textStyles,
        colors = colors,
        styles = styles,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource

    )
}

/**
 * Composable function that displays a Fiori Note Text Field with support of [TextFieldValue].
 *
 * @param value The [TextFieldValue] to be shown in the text field. [TextFieldValue]
 * contains the text to be displayed in the text field, and
 * the cursor position, please refer to [TextFieldValue.selection].
 * @param onValueChange The callback that is triggered when the input service or the user updates
 * the value from inside the text field. Use [value.text] from the parameter of the lambda
 * to get the mutated input. Then update [value] to the text.
 * @param modifier [Modifier] for the text field. This can be used to specify the padding of the
 * text field.
 * @param enabled Controls the enabled state of the [FioriNoteTextField]. When `false`,
 * the text field will be neither editable nor focusable, the input of the text field will not be selectable.
 * Default visual for a disabled text field is applied.
 * @param readOnly Controls the readOnly state of the [FioriNoteTextField].
 * When `false`, the text field is editable.
 * When `true`, the text field is non-editable, focusable and hyperlinks are clickable.
 * @param textSelectable Controls the text selection state of the [FioriNoteTextField].
 * When true, the user can select and copy/paste the text when the text field is read-only or disabled.
 * @param isError Error state of the TextField containing helper/error icons and error text
 * @param content [FioriTextFieldContent] object that holds the data to display inside the text
 * field, or above the leading/trailing icon content slot.
 * @param trailingIcon Optional [FioriTextFieldIcon] representing a trailing icon for this text field
 * @param textStyles [FioriTextFieldTextStyles] object that defines the text styles of each element
 * inside the note. Default value is provided by the theme.
 * @param colors [FioriTextFieldColors] object that defines the colors of each element
 * inside the text field when the text field is in a certain state. Default value is provided by the theme.
 * @param styles [FioriTextFieldStyles] object that defines the width, height of the each component inside the text field.
 * @param keyboardOptions Software keyboard options that contain configuration such as [KeyboardType]
 * and [ImeAction].
 * @param keyboardActions When the input service emits an IME action, the corresponding callback
 * is called. Note that this IME action may be different from what you specified in [KeyboardOptions.imeAction].
 * @param visualTransformation The visual transformation filter for changing the visual
 * representation of the input. By default no visual transformation is applied.
 * @param interactionSource an optional hoisted [MutableInteractionSource] for observing and
 * emitting [Interaction]s for this text field. You can use this to change the text field's
 * appearance or preview the text field in different states.
 *
 */
@Composable
fun FioriNoteTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textSelectable: Boolean = true,
    isError: Boolean = false,
    content: FioriTextFieldContent = FioriTextFieldContent(),
    trailingIcon:  FioriTextFieldIcon? = null,
    textStyles: FioriTextFieldTextStyles = FioriTextFieldDefaults.textStyles(),
    colors: FioriTextFieldColors = FioriTextFieldDefaults.colors(),
    styles: FioriTextFieldStyles = FioriTextFieldDefaults.styles(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // A press counts as focus, so the focused visuals and description apply from touch-down,
    // before focus actually arrives.
    val focused = interactionSource.collectIsFocusedAsState().value || interactionSource.collectIsPressedAsState().value
    // Re-seeded whenever value changes, so a selection set by the caller in later values is
    // taken over as well.
    val textFieldValueState = remember(value) { mutableStateOf(value) }
    // use the locally held selection, but take the text from the incoming value
    val textFieldValue = textFieldValueState.value.copy(text = value.text)
    // In the error state the caller's trailing icon is replaced. The supplier's error icon is used
    // first and the default from getErrorTrailingIcon() second. The caller's icon appears only
    // when isError is false.
    val errorTrailingIcon =
        if (isError) LocalFioriTextFieldSupplier.current.errorTrailingIcon
            ?: getErrorTrailingIcon()
        else trailingIcon
    // The unnamed arguments depend on TextFieldSkeleton's parameter order. Kotlin allows the named
    // `modifier` before them only because it sits in its own position, so keep this order when
    // adding or moving arguments.
    TextFieldSkeleton(
        modifier = modifier,
        textFieldValue,
        onValueChange,
        enabled = enabled,
        readOnly = readOnly,
        isError = isError,
        isFocused = focused,
        true,
        content = content,
        colors = colors,
        textStyles = textStyles,
        styles = styles,
        contentDescription = getTextFieldContentDescription(
            value = textFieldValue.text,
            content = content,
            trailingIconDescription = errorTrailingIcon?.data?.contentDescription ?: "",
            enabled = enabled,
            isError = isError,
            showAffixWhenEmpty = focused,
            readOnly = readOnly,
            visualTransformation = visualTransformation,
            styles = styles
        ),
        interactionSource = interactionSource,
        textField = {
            val focusRequester = remember { mutableIntStateOf(0) }

            val textFieldContentDescription = getInnerTextFieldExtendedContentDescription(
                content = content,
                readOnly = readOnly,
                styles = styles
            )

            val textToolbar = if (readOnly && !textSelectable) {
                // The toolbar is swapped only when the field is read-only and text must not be
                // selectable. Disabled fields keep the ambient toolbar.
                DisabledTextSelectionTextToolbar(LocalView.current)
            } else {
                // Re-providing the current toolbar leaves it unchanged, so one
                // CompositionLocalProvider covers both cases.
                LocalTextToolbar.current
            }

            CompositionLocalProvider(
                LocalTextToolbar provides textToolbar
            ) {
                // Both the merged textFieldValue and the state holder are passed, so the inner
                // field can read the caller's text and also write back the selection.
                NoteTextFieldContent(
                    colors = colors,
                    enabled = enabled,
                    readOnly = readOnly,
                    isError = isError,
                    focused = focused,
                    textSelectable = textSelectable,
                    textFieldValue = textFieldValue,
                    innerTextFieldContentDescription = textFieldContentDescription,
                    styles = styles,
                    textStyles = textStyles,
                    trailingIcon = errorTrailingIcon,
                    visualTransformation = visualTransformation,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    interactionSource = interactionSource,
                    textFieldValueState = textFieldValueState,
                    focusRequester = focusRequester,
                    content = content,
                    onValueChange = onValueChange
                )
            }
        }
    )
}

/**
 * Returns null when icon is null, so callers can leave the trailing slot empty. The returned
 * lambda composes nothing until it is invoked.
 */
@Composable
internal fun noteTextFieldTrainingIcon(
    textFieldHeight: Int,
    icon: FioriTextFieldIcon? = null,
    isError: Boolean,
    enabled: Boolean,
    readOnly: Boolean,
    colors: FioriTextFieldColors,
    styles: FioriTextFieldStyles
): (@Composable () -> Unit)? {

    val trailingIcon =  icon?.let {
        @Composable {
            // The `when` stops at the first match, so the list holds at most one state. Error
            // outranks disabled, which outranks read-only.
            val trailingIconStates = mutableListOf<TrailingIconState>().apply {
                when {
                    isError -> add(TrailingIconState.ERROR)
                    !enabled -> add(TrailingIconState.DISABLED)
                    readOnly -> add(TrailingIconState.READONLY)
                }
            }
            // Remembered inside the returned lambda, so focus highlighting resets whenever that
            // lambda leaves composition.
            val hasFocus = remember { mutableStateOf(false) }
            val painter = PainterBuilder.build(icon.data)
            // The description is kept only when no state was added, which is the plain editable,
            // enabled, non-error case. Otherwise null is passed, so the icon is treated as
            // decorative.
            val contentDescription = if (
                !(trailingIconStates.contains(TrailingIconState.ERROR) ||
                    trailingIconStates.contains(TrailingIconState.DISABLED) ||
                    trailingIconStates.contains(TrailingIconState.READONLY))
            ) icon.data.contentDescription else null
            // An explicit tint on the icon data overrides the state-based colors in every state,
            // including error and disabled.
            val iconTint: Color = icon.data.tint ?: colors.trailingIconColor(enabled, isError, readOnly).value
            // In the error state the icon is lifted by half the spare height and then pushed down
            // 12.dp. With a 100.dp field and a 24.dp icon: -(100 - 24) / 2 + 12 = -26.dp.
            var trailingIconModifier = if (isError) Modifier.offset(
                y = -(with(LocalDensity.current) { textFieldHeight.toDp() } - styles.trailingIconHeight().value) / 2 + 12.dp
            ) else {
                // The offset scales the spare height by the y-weight, and the weight's sign sets
                // the direction. With a 100.dp field, a 24.dp icon and weight 0.5: (100 - 24) *
                // 0.5 = 38.dp.
                val totalYOffset = (with(LocalDensity.current) { textFieldHeight.toDp() } - styles.trailingIconHeight().value) *
                        styles.noteTextFieldTrailingIconYWeight().value
                // A positive weight subtracts the bottom padding and a negative weight adds the
                // top padding, so the icon stays inside the padded area. A zero weight adds
                // nothing. With weight 0.5 and 8.dp bottom padding, the total is 38 - 8 = 30.dp.
                val adjustToPaddingYOffset = if (styles.noteTextFieldTrailingIconYWeight().value > 0) -(styles.noteTextFieldTrailingIconPaddingValues().value.calculateBottomPadding()) else
                    if (styles.noteTextFieldTrailingIconYWeight().value < 0) styles.noteTextFieldTrailingIconPaddingValues().value.calculateTopPadding() else 0.dp
                Modifier.offset(y = totalYOffset + adjustToPaddingYOffset)
            }
            // clip comes before background so the focus highlight is drawn as a circle. alpha
            // wraps both the background and the icon, dimming them together when disabled.
            trailingIconModifier = trailingIconModifier
                .onFocusChanged { hasFocus.value = it.hasFocus }
                .alpha(styles.alpha(enabled).value)
                .clip(CircleShape)
                .background(colors.trailingIconBackgroundColor(hasFocus.value).value)

            // Width and height are applied last, after textFieldIconActionable, so the clip and
            // background cover exactly trailingIconWidth by trailingIconHeight.
            trailingIconModifier = trailingIconModifier.textFieldIconActionable(true, icon, styles, trailingIconStates)
                .width(styles.trailingIconWidth().value)
                .height(styles.trailingIconHeight().value)

            // The tint is passed explicitly, so the painter's own colors are replaced.
            Icon(painter, contentDescription, modifier = trailingIconModifier, tint = iconTint)
        }
    }

    // Null when no icon was given, otherwise the composable built above.
    return trailingIcon

}
@GeneratedOrTest
@Composable
private fun PreviewNoteErrorStateDemo() {
    // The preview state holds the whole TextFieldValue, so the cursor position survives each edit.
    val textState = remember { mutableStateOf(TextFieldValue("")) }
    FioriHorizonTheme {
        // The content carries a mandatory flag, helper text and an error message while the value
        // starts empty.
        FioriNoteTextField(
            value = textState.value,
            onValueChange = { textState.value = it },
            content = FioriTextFieldContent(
                label = "ID",
                required = true,
                placeholder = "000-000-0000",
                helperText = "Scan or type",
                errorMessage = "ID was mandatory"
            ),
        )
    }
}

@GeneratedOrTest
@Composable
private fun PreviewNormalNote() {
    val textState = remember { mutableStateOf(TextFieldValue("")) }
    FioriHorizonTheme {
        FioriNoteTextField(
            value = textState.value,
            onValueChange = { textState.value = it },
            content = FioriTextFieldContent(label = "Email", placeholder = "sample@email.com")
        )
    }
}

@GeneratedOrTest
@Composable
private fun PreviewReadonlyNote() {
    val textState = remember { mutableStateOf(TextFieldValue("")) }
    FioriHorizonTheme {
        FioriNoteTextField(
            value = textState.value,
            onValueChange = { textState.value = it },
            readOnly = true,
            content = FioriTextFieldContent(label = "Email", placeholder = "sample@email.com")
        )
    }
}

@GeneratedOrTest
@Composable
private fun PreviewReadonlyCustomNote() {
    val textState = remember { mutableStateOf(TextFieldValue("")) }
    FioriHorizonTheme {
        // Only two colors and two text styles are overridden. Every other entry keeps its theme
        // default.
        val content = FioriTextFieldContent(label = "Email", placeholder = "sample@email.com")
        // Fill the custom value
        val customColors = FioriTextFieldDefaults.colors(
            // Empty read-only background in green
            readOnlyTextFieldBackgroundColor = Color.Green,
            // Disabled error background in red
            disabledTextFieldBackgroundColor = Color.Red
        )

        // Fill the custom value
        val customTextStyle = FioriTextFieldDefaults.textStyles(
            labelTextStyle = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceCaption1,
            textInputTextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2
        )

        // A read-only field with custom styles shows the overridden empty read-only background,
        // because the value starts empty.
        FioriNoteTextField(
            value = textState.value,
            onValueChange = { textState.value = it },
            readOnly = true,
            content = content,
            textStyles = customTextStyle,
            colors = customColors
        )
    }
}

@GeneratedOrTest
@Composable
private fun PreviewDisableNote() {
    // A disabled field with an empty value.
    val textState = remember { mutableStateOf(TextFieldValue("")) }
    FioriHorizonTheme {
        FioriNoteTextField(
            value = textState.value,
            onValueChange = { textState.value = it },
            enabled = false,
            content = FioriTextFieldContent(label = "Email", placeholder = "sample@email.com")
        )
    }
}
