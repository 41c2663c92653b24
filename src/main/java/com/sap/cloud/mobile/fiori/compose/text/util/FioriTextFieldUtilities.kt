/*
 * Supplies the helpers behind the Fiori text field: trailing icons, a hardware-key handler,
 * accessibility descriptions, an icon touch modifier and a landscape input dialog. The icon
 * getters read LocalFioriTextFieldSupplier and use a supplied icon only when its data fits its
 * type; otherwise they build a library drawable with a localized description. The key handler
 * writes cursor moves into the caller's MutableState<TextFieldValue> and the handler's
 * isFocusKeyPressed flag, and it invokes the callbacks those icons carry. The description builders
 * join label, value, affixes, messages and state texts with ", " in a fixed order.
 */
package com.sap.cloud.mobile.fiori.compose.text.util

import android.view.KeyEvent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.IconType
import com.sap.cloud.mobile.fiori.compose.common.isWindowSizeMediumOrExpanded
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldContent
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldIcon
import com.sap.cloud.mobile.fiori.compose.text.ui.LocalFioriTextFieldSupplier
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriTextFieldStyles

/**
 * A supplied icon is used only when its type matches non-null data: RESOURCE with resId, or BITMAP
 * with bitmap. An icon typed RESOURCE that carries only a bitmap falls to the default status
 * drawable and the localized error description, as does a null supplier icon.
 */
@Composable
internal fun getErrorTrailingIcon(): FioriTextFieldIcon {
    val fioriTextFieldSupplier = LocalFioriTextFieldSupplier.current
    // The let covers a supplied icon and the elvis run below covers a null one. The `return`
    // inside run leaves the function directly with the same default icon.
    return fioriTextFieldSupplier.errorTrailingIcon?.let {
        when {
            it.data.iconType == IconType.RESOURCE && it.data.resId != null -> {
                FioriTextFieldIcon(FioriIcon(resId = it.data.resId!!, contentDescription = it.data.contentDescription))
            }
            it.data.iconType == IconType.BITMAP && it.data.bitmap != null -> {
                FioriTextFieldIcon(FioriIcon(bitmap = it.data.bitmap!!, contentDescription = it.data.contentDescription))
            }
            else -> {
                // stringResource is composable and is allowed here because let and when are
                // inline. It is called only on the fallback branches.
                val contentDesc = stringResource(R.string.text_input_error_icon_desc)
                FioriTextFieldIcon(
                    FioriIcon(
                        resId = R.drawable.ic_sap_icon_status_circle_outlined,
                        contentDescription = contentDesc
                    )
                )
            }
        }
    } ?: run {
        val contentDesc = stringResource(R.string.text_input_error_icon_desc)
        return FioriTextFieldIcon(
            FioriIcon(
                resId = R.drawable.ic_sap_icon_status_circle_outlined,
                contentDescription = contentDesc
            )
        )
    }
}

/**
 * Resolves the cancel icon by the same type-and-data rule as the error icon. Every branch,
 * including both defaults, attaches the caller's onClick, so a supplied icon still triggers the
 * caller's handler.
 */
@Composable
internal fun getCancelTrailingIcon(onClick: () -> Unit): FioriTextFieldIcon {
    val fioriTextFieldSupplier = LocalFioriTextFieldSupplier.current

    return fioriTextFieldSupplier.cancelTrailingIcon?.let {
        when {
            it.data.iconType == IconType.RESOURCE && it.data.resId != null -> {
                FioriTextFieldIcon(
                    FioriIcon(resId = it.data.resId!!, contentDescription = it.data.contentDescription),
                    onClick
                )
            }
            it.data.iconType == IconType.BITMAP && it.data.bitmap != null -> {
                FioriTextFieldIcon(
                    FioriIcon(bitmap = it.data.bitmap!!, contentDescription = it.data.contentDescription),
                    onClick
                )
            }
            else -> {
                val contentDesc = stringResource(R.string.text_input_cancel_icon_desc)
                FioriTextFieldIcon(
                    FioriIcon(
                        resId = R.drawable.ic_sap_icon_sys_cancel,
                        contentDescription = contentDesc
                    ),
                    onClick
                )
            }
        }
    } ?: run {
        val contentDesc = stringResource(R.string.text_input_cancel_icon_desc)
        return FioriTextFieldIcon(
            FioriIcon(
                resId = R.drawable.ic_sap_icon_sys_cancel,
                contentDescription = contentDesc
            ),
            onClick
        )
    }
}

/**
 * passwordVisible picks both the supplier slot and the default drawable. false uses
 * passwordVisibilityTrailingIcon or the show drawable with the Boolean false. true, the default,
 * uses passwordVisibilityOffTrailingIcon or the hide drawable with true. The Boolean passed with
 * the icon always equals passwordVisible.
 */
@Composable
internal fun getPasswordVisualTrailingIcon(
    passwordVisible: Boolean = true,
    onValueChange: (Boolean) -> Unit
): FioriTextFieldIcon {
    val fioriTextFieldSupplier = LocalFioriTextFieldSupplier.current
    if (!passwordVisible) {
        // Return the password visibility on icon for Visual Transformation.
        return fioriTextFieldSupplier.passwordVisibilityTrailingIcon?.let {
            when {
                it.data.iconType == IconType.RESOURCE && it.data.resId != null -> {
                    FioriTextFieldIcon(
                        FioriIcon(resId = it.data.resId!!, contentDescription = it.data.contentDescription),
                        false,
                        onValueChange
                    )
                }
                it.data.iconType == IconType.BITMAP && it.data.bitmap != null -> {
                    FioriTextFieldIcon(
                        FioriIcon(bitmap = it.data.bitmap!!, contentDescription = it.data.contentDescription),
                        false,
                        onValueChange
                    )
                }
                else -> {
                    val contentDesc = stringResource(R.string.text_input_password_toggle_trailing_icon_desc)
                    FioriTextFieldIcon(
                        FioriIcon(resId = R.drawable.ic_sap_icon_show, contentDescription = contentDesc),
                        false,
                        onValueChange
                    )
                }
            }
        } ?: run {
            val contentDesc = stringResource(R.string.text_input_password_toggle_trailing_icon_desc)
            return FioriTextFieldIcon(
                FioriIcon(resId = R.drawable.ic_sap_icon_show, contentDescription = contentDesc),
                false,
                onValueChange
            )
        }
    } else {
        // Return the password visibility off icon for No Visual Transformation.
        return fioriTextFieldSupplier.passwordVisibilityOffTrailingIcon?.let {
            when {
                it.data.iconType == IconType.RESOURCE && it.data.resId != null -> {
                    FioriTextFieldIcon(
                        FioriIcon(resId = it.data.resId!!, contentDescription = it.data.contentDescription),
                        true,
                        onValueChange
                    )
                }
                it.data.iconType == IconType.BITMAP && it.data.bitmap != null -> {
                    FioriTextFieldIcon(
                        FioriIcon(bitmap = it.data.bitmap!!, contentDescription = it.data.contentDescription),
                        true,
                        onValueChange
                    )
                }
                else -> {
                    val contentDesc = stringResource(R.string.text_input_password_toggle_trailing_icon_desc)
                    FioriTextFieldIcon(
                        FioriIcon(resId = R.drawable.ic_sap_icon_hide, contentDescription = contentDesc),
                        true,
                        onValueChange
                    )
                }
            }
        } ?: run {
            val contentDesc = stringResource(R.string.text_input_password_toggle_trailing_icon_desc)
            return FioriTextFieldIcon(
                FioriIcon(resId = R.drawable.ic_sap_icon_hide, contentDescription = contentDesc),
                true,
                onValueChange
            )
        }
    }
}

/**
 * Neither barcode icon consults the supplier, and the nullable handler is passed through
 * unchanged, so a null handler gives an icon without a click action.
 */
@Composable
internal fun getDefaultBarcodeTrailingIcon(onTrailingIconClicked: (() -> Unit)?): FioriTextFieldIcon {
    val contentDesc = stringResource(R.string.text_input_barcode_icon_desc)
    return FioriTextFieldIcon(
        FioriIcon(resId = R.drawable.ic_sap_icon_scan, contentDescription = contentDesc),
        onTrailingIconClicked
    )
}

/**
 * Same shape as the default barcode icon but with the barcode drawable and the alternative
 * description string.
 */
@Composable
internal fun getAlternativeBarcodeTrailingIcon(onTrailingIconClicked: (() -> Unit)?): FioriTextFieldIcon {
    val contentDesc = stringResource(R.string.text_input_alternative_barcode_icon_desc)
    return FioriTextFieldIcon(
        FioriIcon(resId = R.drawable.ic_sap_icon_barcode, contentDescription = contentDesc),
        onTrailingIconClicked
    )
}

/**
 * Returns true when the event is consumed and false to let the text field process it. Apart from
 * setting the focus flag, it acts only on ACTION_DOWN.
 */
internal fun onFioriTextFieldPreviewKeyEvent(
    textFieldValue: TextFieldValue,
    textFieldValueState: MutableState<TextFieldValue>,
    keyEvent: androidx.compose.ui.input.key.KeyEvent,
    focusManager: FocusManager,
    trailingIcon: FioriTextFieldIcon? = null,
    handleEnterKeyPress: Boolean = false,
    keyPressHandler: FioriTextFieldKeyPressFocusHandler
): Boolean {

    // The flag is set for both down and up events of Tab, Down and Up, before the action check. It
    // is never cleared here, so the keyPressHandler owner decides when to reset it.
    if (keyEvent.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_TAB || keyEvent.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyEvent.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
        keyPressHandler.isFocusKeyPressed.value = true
    }

    if (keyEvent.nativeKeyEvent.action == KeyEvent.ACTION_DOWN) {
        when (keyEvent.nativeKeyEvent.keyCode) {
            // Move focus based on if the shift key is pressed (shift-tab moves focus backward)
            KeyEvent.KEYCODE_TAB -> {
                if (!keyEvent.isShiftPressed) {
                    focusManager.moveFocus(FocusDirection.Next)
                } else {
                    focusManager.moveFocus(FocusDirection.Previous)
                }
                // A cancel-action trailing icon adds one more Next move on forward Tab, so focus
                // skips one extra target. Shift-Tab gets no extra move.
                if (trailingIcon?.isCancelAction == true && !keyEvent.isShiftPressed) {
                    focusManager.moveFocus(FocusDirection.Next)
                }
                return true
            }
            // Left and Right build a new TextFieldValue with a collapsed cursor at selection.start
            // ± 1, dropping any selection range. With "abc" and the cursor at 3, Right changes
            // nothing and Left gives cursor 2. Both keys are consumed even at the ends of the
            // text.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (textFieldValue.selection.start > 0) {
                    textFieldValueState.value = TextFieldValue(textFieldValue.text, TextRange(textFieldValue.selection.start - 1))
                }
                return true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (textFieldValue.selection.start < textFieldValue.text.length) {
                    textFieldValueState.value = TextFieldValue(textFieldValue.text, TextRange(textFieldValue.selection.start + 1))
                }
                return true
            }
            // Enter is handled only when handleEnterKeyPress is true. Otherwise it falls out of
            // the when and reaches the final return false, so the text field still receives Enter.
            // When it is handled, an onClick takes priority, and Enter is consumed even if
            // trailingIcon is null.
            KeyEvent.KEYCODE_ENTER -> {
                if (handleEnterKeyPress) {
                    trailingIcon?.onClick?.let {
                        it.invoke()
                        return true
                    }
                    trailingIcon?.onValueChange?.let {
                        // Toggles the icon's state, so checked true invokes onValueChange(false)
                        // and checked false invokes onValueChange(true).
                        it(!trailingIcon.checked!!)
                    }
                    return true
                }
            }
            // Down repeats the forward-Tab rule, including the extra move past a cancel-action
            // icon. Up below moves back once with no extra move.
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                focusManager.moveFocus(FocusDirection.Next)
                if (trailingIcon?.isCancelAction == true) {
                    focusManager.moveFocus(FocusDirection.Next)
                }
                return true
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                focusManager.moveFocus(FocusDirection.Previous)
                return true
            }
        }
    }
    // Reached for other keys, for non-down events and for Enter when handleEnterKeyPress is false.
    return false
}

/**
 * An explicit content.contentDesc short-circuits the whole build and is joined with
 * editTextContentDesc. Otherwise the text is assembled from the label, then value or placeholder
 * with the affixes and the trailing icon description, then the error or helper text, then the
 * counter text. The disabled and read-only texts are appended to the result of either path.
 */
@Composable
internal fun getTextFieldContentDescription(
    value: String,
    content: FioriTextFieldContent,
    trailingIconDescription: String,
    enabled: Boolean,
    isError: Boolean,
    showAffixWhenEmpty: Boolean,
    readOnly: Boolean,
    visualTransformation: VisualTransformation,
    styles: FioriTextFieldStyles
): String {
    var contentDesc = ""
    contentDesc = if (!content.contentDesc.isNullOrEmpty()) {
        content.contentDesc + ", " + content.editTextContentDesc.orEmpty()
    } else {
        // Use the visible label, or the invisible label content description when the label is hidden.
        var labelText = ""
        // A hidden label with a null invisibleLabelContentDesc leaves the label text empty. The
        // required text is added only for a visible label.
        if (styles.isLabelVisible().value) {
            labelText = content.label
            if (content.required) labelText += ", ${stringResource(R.string.text_input_required_field_content_desc)}, "
        } else {
            labelText = styles.invisibleLabelContentDesc().value ?: ""
        }
        // editTextContentDesc replaces the value, affixes and trailing icon description, but the
        // error or helper text and the counter text are still appended after it.
        if (!content.editTextContentDesc.isNullOrEmpty()) {
            // Set the editText content description if available and skip the value and affixes.
            labelText += ", " + content.editTextContentDesc
        } else {
            // The prefix is read only when there is a value or showAffixWhenEmpty is set. The
            // suffix follows the same rule below.
            if (!content.prefixText.isNullOrEmpty() && (value.isNotEmpty() || showAffixWhenEmpty)) labelText += content.prefixText + ", "
            // Should show the value or Hidden value (in the case of Password)
            labelText = if (value.isNotEmpty()) {
                // Only PasswordVisualTransformation hides the value behind the hidden-value
                // string. Any other transformation reads the raw text.
                if (visualTransformation is PasswordVisualTransformation) {
                    labelText + ", " + stringResource(R.string.text_input_hidden_value_content_desc)
                } else {
                    labelText + ", " + value
                }
            } else {
                // An empty value reads the placeholder when it is non-null and otherwise adds
                // nothing.
                content.placeholder?.let { labelText + ", " + it } ?: labelText
            }
            // Should show the SuffixText if it's not empty - and considered the showAffixWhenEmpty vs value
            if (!content.suffixText.isNullOrEmpty() && (value.isNotEmpty() || showAffixWhenEmpty)) labelText += ", " + content.suffixText
            // Should show the trailing icon contentDescription if it exists
            if (trailingIconDescription.isNotEmpty()) labelText += ", $trailingIconDescription"
        }
        // The error message wins only when isError is set and the message is non-empty. Otherwise
        // the helper text is read, even while in error.
        labelText = if (isError && !content.errorMessage.isNullOrEmpty()) {
            labelText + ", " + content.errorMessage
        } else if (!content.helperText.isNullOrEmpty()) {
            labelText + ", " + content.helperText
        } else {
            labelText
        }
        // Character counter content description, replaced by invisibleCharacterCountLabelContentDesc when set.
        content.maxCharacterCounter?.let {
            // The counter text is stored temporarily in the local contentDesc. A maximum above
            // 9999 is formatted as the string "9999", so with max 12000 and 5 characters the
            // string gets 5 and "9999". A smaller maximum is passed as the Int.
            contentDesc = stringResource(
                R.string.text_input_text_field_character_counter_desc, value.length, if (it > 9999) "9999" else it
            )
        }
        // A set invisibleCharacterCountLabelContentDesc replaces the counter text. This
        // expression's value becomes contentDesc and overwrites the temporary counter text; with
        // no counter, contentDesc is still "" here.
        styles.invisibleCharacterCountLabelContentDesc().value?.let { "$labelText, $it" } ?: "$labelText, $contentDesc"
    }
    // With both disabled and readOnly, the disabled text comes first, then the read-only text.
    if (!enabled) {
        // If disabled add the disabled pre-defined content description
        contentDesc += ", " + stringResource(R.string.text_input_label_disabled_content_desc)
    }
    if (readOnly) {
        // If readOnly add the readOnly pre-defined content description
        contentDesc += ", " + stringResource(R.string.text_input_label_readonly_content_desc)
    }
    return contentDesc
}

/**
 * Builds the inner field's description. editTextContentDesc is used verbatim; otherwise the
 * visible label, or the invisible label description, is wrapped in the extended-description
 * format. A hidden label with no invisible description starts from "".
 */
@Composable
internal fun getInnerTextFieldExtendedContentDescription(
    content: FioriTextFieldContent,
    readOnly: Boolean,
    styles: FioriTextFieldStyles
): String {
    var contentDesc =
        // Use editTextContentDesc if available, otherwise build it from the visible or invisible label.
        if (!content.editTextContentDesc.isNullOrEmpty()) {
            content.editTextContentDesc.toString()
        } else {
            if (styles.isLabelVisible().value) {
                stringResource(R.string.text_input_text_field_extended_desc, content.label)
            } else {
                // When this yields "", an invisible counter message below produces a text that
                // starts with ", ".
                styles.invisibleLabelContentDesc().value?.let {
                    stringResource(R.string.text_input_text_field_extended_desc, it)
                } ?: ""
            }
        }
    // Append the invisible character count message if provided.
    styles.invisibleCharacterCountMessage().value?.let {
        contentDesc = "$contentDesc, $it"
    }
    if (readOnly) {
        // If readonly add the readOnly pre-defined content description
        contentDesc += " ," + stringResource(R.string.text_input_label_readonly_content_desc)
    }
    return contentDesc
}

/**
 * Each side's padding is (touch size − icon size) / 2 for the leading or trailing set. A 48dp
 * touch width with a 24dp icon gives 12dp on each side. A toggle callback takes priority over
 * onClick, and READONLY or DISABLED in stateList removes both the interaction and the padding.
 */
internal fun Modifier.textFieldIconActionable(
    isTrailingIcon: Boolean = true,
    textFiledIcon: FioriTextFieldIcon,
    styles: FioriTextFieldStyles,
    stateList: List<TrailingIconState>
) = composed {
    val horizontalPadding: Dp
    val verticalPadding: Dp

    if (isTrailingIcon) {
        // coerceAtLeast keeps the padding non-negative when the touch size is smaller than the
        // icon, because Modifier.padding rejects negative values.
        horizontalPadding = ((styles.trailingIconTouchWidth().value - styles.trailingIconWidth().value).coerceAtLeast(0.dp)) / 2
        verticalPadding = ((styles.trailingIconTouchHeight().value - styles.trailingIconHeight().value).coerceAtLeast(0.dp)) / 2
    } else {
        horizontalPadding = ((styles.leadingIconTouchWidth().value - styles.leadingIconWidth().value).coerceAtLeast(0.dp)) / 2
        verticalPadding = ((styles.leadingIconTouchHeight().value - styles.leadingIconHeight().value).coerceAtLeast(0.dp)) / 2
    }
    // The padding is chained after toggleable or clickable, so the interactive area includes the
    // padding. The toggle reads checked and reports the new value through onValueChange.
    if (textFiledIcon.onValueChange != null && (!stateList.contains(TrailingIconState.READONLY) && !stateList.contains(TrailingIconState.DISABLED))) {
        // For toggle button
        this
            .toggleable(
                value = textFiledIcon.checked!!,
                role = Role.Button,
                onValueChange = { textFiledIcon.onValueChange?.invoke(it) }
            )
            .padding(horizontal = horizontalPadding, vertical = verticalPadding)
    } else if (textFiledIcon.onClick != null && (!stateList.contains(TrailingIconState.READONLY) && !stateList.contains(TrailingIconState.DISABLED))) {
        // For plain button
        this
            .clickable(
                enabled = true,
                onClick = textFiledIcon.onClick!!,
            )
            .padding(horizontal = horizontalPadding, vertical = verticalPadding)
    } else {
        // Zero padding leaves the icon at its drawn size, with no touch handling.
        this.padding(0.dp)
    }
}

/**
 * Shows the field's value in a dialog for landscape input. The dialog ignores back and
 * outside-touch dismiss requests, and onDismiss is handed only to LandscapeInputDialogContent.
 */
@Composable
internal fun OpenLandscapeInputDialog(
    value: TextFieldValue,
    onDismiss: (TextFieldValue) -> Unit,
    isNoteTextField: Boolean = true,
    styles: FioriTextFieldStyles
) {
    Dialog(
        onDismissRequest = {},
        properties = when {
            // Medium or expanded windows keep the platform default width. Compact windows drop it,
            // so the fillMaxSize Surface can span the screen.
            isWindowSizeMediumOrExpanded() -> DialogProperties()
            else -> DialogProperties(
                usePlatformDefaultWidth = false,
            )
        }
    ) {
        // remember has no key, so the dialog captures value once. Later changes to the value
        // parameter do not reach the dialog while it stays composed.
        val landscapeValue = remember { mutableStateOf(value) }
        // A fresh copy of the edited value is taken on every recomposition and passed along with
        // the state holding it.
        val currentCopyValue = landscapeValue.value.copy()
        val focusRequester = remember { FocusRequester() }
        val focusRequesterModifier = Modifier.focusRequester(focusRequester)
        val keyboardController = LocalSoftwareKeyboardController.current

        // LaunchedEffect(Unit) runs once, after the composition that attaches
        // focusRequesterModifier in the content, so requesting focus here finds the requester
        // attached.
        LaunchedEffect(Unit) {
            RequestFocusAndShowKeyboard(focusRequester, keyboardController)
        }
        val interactionSource = remember { MutableInteractionSource() }

        Surface(
            modifier = Modifier.fillMaxSize(),
            shape = MaterialTheme.shapes.medium,
            color = Color.White,
            contentColor = MaterialTheme.colorScheme.onSurface
        ) {
            // LandscapeInputDialogContent returns a composable lambda, which the trailing ()
            // invokes inside the Surface.
            LandscapeInputDialogContent(
                isNoteTextField,
                focusRequesterModifier,
                styles,
                onDismiss,
                currentCopyValue,
                interactionSource,
                landscapeValue
            )()
        }
    }
}
