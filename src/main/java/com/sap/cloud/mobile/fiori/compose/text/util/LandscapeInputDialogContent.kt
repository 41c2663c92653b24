/*
 * Builds the content of a landscape text-input dialog: a full-size box holding one row with either
 * a note field or a simple text field, followed by a tonal done button. The constructor captures
 * every input, and invoke() is the composable entry point that lays them out. The field's shown
 * text comes from textFieldValue. Its edit handler, keyboard-done action and the button handler
 * are given textFieldValueState, and the two done paths also get onDismiss. Both field variants
 * share the placeholder fallback, the character counter and the transparent colors, and differ
 * only in height, padding and interaction source.
 */
package com.sap.cloud.mobile.fiori.compose.text.util

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.R as CommonR
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTonalButton
import com.sap.cloud.mobile.fiori.compose.text.model.FioriTextFieldContent
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriNoteTextField
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriSimpleTextField
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriTextFieldDefaults
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriTextFieldStyles

/**
 * Helper class to create dialog content composables for landscape mode
 */
internal class LandscapeInputDialogContent(
    private val isNoteTextField: Boolean,
    private val textFieldModifier: Modifier,
    private val styles: FioriTextFieldStyles,
    private val onDismiss: (TextFieldValue) -> Unit,
    private val textFieldValue: TextFieldValue,
    private val dialogInteractionSource: MutableInteractionSource,
    private val textFieldValueState: MutableState<TextFieldValue>,
) {
    /**
     * Being an operator, an instance is called like a composable function, for example content()
     * inside a dialog. It must run inside a composition because it uses remember and
     * stringResource.
     */
    @Composable
    operator fun invoke() {
        // fillMaxSize with TopStart alignment pins the row to the top-left corner of the available
        // space instead of centering it.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The 8 dp bottom padding is applied outside imePadding, so while the keyboard is open
            // the row keeps 8 dp plus the keyboard inset clear below it.
            Row(
                modifier = Modifier.padding(bottom = 8.dp).imePadding(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both branches read the placeholder from styles and fall back to the
                // text_input_landscape_placeholder string when that value is null. Both also take
                // the counter limit from styles.
                if (isNoteTextField) {
                    // Min and max height are both 80 dp, so the note field keeps a fixed height
                    // instead of growing with its lines. weight(1f) gives it whatever row width is
                    // left after the button and the 36 dp of spacers. The unkeyed remember keeps
                    // the first change handler for the life of this composition slot, while the
                    // done action is rebuilt whenever onDismiss changes.
                    FioriNoteTextField(
                        value = textFieldValue,
                        modifier = textFieldModifier.weight(1f),
                        onValueChange = remember { UpdateTextFieldValue(textFieldValueState) },
                        content =
                            FioriTextFieldContent(
                                placeholder = styles.landscapeInputPlaceholder().value
                                    ?: stringResource(CommonR.string.text_input_landscape_placeholder),
                                maxCharacterCounter = styles.landscapeInputMaxCharacterCounter().value,
                            ),
                        colors =
                            FioriTextFieldDefaults.colors(
                                leadingIconColor = Color.Transparent,
                                trailingIconColor = Color.Transparent,
                                textFieldBackgroundColor = Color.Transparent,
                            ),
                        styles =
                            FioriTextFieldDefaults.styles(
                                startPaddingOnPhone = 0.dp,
                                endPaddingOnPhone = 0.dp,
                                noteTextFieldTrailingIconPaddingValues = PaddingValues(end = 16.dp),
                                noteTextFieldMinHeight = 80.dp,
                                noteTextFieldMaxHeight = 80.dp,
                                innerTextFieldPaddingValues = PaddingValues(horizontal = 8.dp),
                                topPadding = 0.dp,
                                bottomPadding = 0.dp,
                            ),
                        keyboardActions =
                            KeyboardActions(onDone = remember(onDismiss) { OnDismissKeyboardAction(onDismiss, textFieldValueState) }),
                    )
                } else {
                    // Unlike the note branch, this field receives dialogInteractionSource, so its
                    // focus and press interactions are emitted into that shared source. It also
                    // uses 24 dp inner padding and 16 dp side padding instead of zeros.
                    FioriSimpleTextField(
                        value = textFieldValue,
                        onValueChange= remember { UpdateSimpleTextFieldValue(textFieldValueState) },
                        modifier = textFieldModifier.weight(1f),
                        content =
                            FioriTextFieldContent(
                                placeholder = styles.landscapeInputPlaceholder().value
                                    ?: stringResource(CommonR.string.text_input_landscape_placeholder),
                                maxCharacterCounter = styles.landscapeInputMaxCharacterCounter().value,
                            ),
                        colors =
                            FioriTextFieldDefaults.colors(
                                leadingIconColor = Color.Transparent,
                                trailingIconColor = Color.Transparent,
                                textFieldBackgroundColor = Color.Transparent,
                            ),
                        styles =
                            FioriTextFieldDefaults.styles(
                                innerTextFieldPaddingValues = PaddingValues(horizontal = 24.dp),
                                startPaddingOnPhone = 16.dp, endPaddingOnPhone = 16.dp,
                                noteTextFieldTrailingIconPaddingValues = PaddingValues(end = 16.dp),
                                topPadding = 0.dp,
                                bottomPadding = 0.dp,
                            ),
                        keyboardActions =
                            KeyboardActions(onDone = remember(onDismiss) { OnDismissSimpleTextFieldKeyboardAction(onDismiss, textFieldValueState) }),
                        interactionSource = dialogInteractionSource,
                    )
                }
                // This is the 20 dp gap between the weighted field and the done button.
                Spacer(modifier = Modifier.width(20.dp))
                // The button reaches onDismiss through DismissWithCurrentValue, paired with
                // textFieldValueState, so it uses the same inputs as the keyboard done action.
                // Keying remember on onDismiss rebuilds the handler when a new callback arrives.
                FioriTonalButton(
                    buttonContent = FioriButtonContent(stringResource(CommonR.string.text_input_landscape_done_button_label)),
                    onClick = remember(onDismiss) { DismissWithCurrentValue(onDismiss, textFieldValueState) },
                )
                // The trailing 16 dp keeps the button off the right edge. Together with the 20 dp
                // gap, it is fixed width that the row subtracts before the field's weight takes
                // the rest.
                Spacer(modifier = Modifier.width(16.dp))
            }
        }
    }
}
