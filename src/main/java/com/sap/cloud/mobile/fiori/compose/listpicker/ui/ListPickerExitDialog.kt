package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton

// This file shows part of the ListPicker.kt top-level functions: the exit dialog
// that asks for confirmation before closing the picker, with its confirm, dismiss
// and text handling. The other parts hold the remaining members.
// Members used here and declared elsewhere:
//   fun listPickerHideExitDialog(state: ListPickerState)
//   fun listPickerCloseAndRestoreOriginalSelectedItems(state: ListPickerState)
//   fun listPickerCloseAndSaveSelectedItems(state: ListPickerState, onSelectionUpdated: ((Set<Int>) -> Unit)?)

/**
 * ListPickerExitDialog is a confirmation dialog with a customizable title, message, confirm, and dismiss buttons.
 * It displays a modal dialog that prompts the user to confirm an action, such as abandoning unsaved changes.
 *
 * ## Usage
 * `
 * ListPickerExitDialog(
 *     state = state,
 *     confirmButtonOnClick = {
 *        // unconditionally deselect all previously selected items and select and store selected items
 *     },
 *     dismissButtonOnClick = {
 *        // restore previously selected items
 *     },
 *     modifier = Modifier
 * )
 * `
 *
 * @param state The [ListPickerState] containing the list picker data with the exit dialog data
 * @param modifier Optional [Modifier] for the exit dialog
 * @param onSelectionUpdated Callback invoked with selected indices when the list picker is committed with selection data
 * @param confirmButtonOnClick Function invoked when the confirm button is clicked, it should abandon original selected items and save the new selected items
 * @param dismissButtonOnClick Function invoked when the dismiss button is clicked, it should dismiss the selection dialog and restore the original selected items
 * @param styles The [ListPickerTextStyles] for dialog text styling
 * @param colors The [ListPickerColors] for dialog color styling
 *
 * @see ListPicker
 */
@Composable
fun ListPickerExitDialog(
    state: ListPickerState,
    modifier: Modifier = Modifier,
    onSelectionUpdated: ((Set<Int>) -> Unit)? = null,
    confirmButtonOnClick: () -> Unit = { listPickerCloseAndSaveSelectedItems(state, onSelectionUpdated) },
    dismissButtonOnClick: () -> Unit = { listPickerCloseAndRestoreOriginalSelectedItems(state) },
    styles: ListPickerTextStyles = ListPickerDefaults.textStyles(),
    colors: ListPickerColors = ListPickerDefaults.colors()
) {
    val exitDialogData = state.data.exitDialogData
    // A null or empty message falls back to the default resource string, so the dialog never shows
    // a blank message.
    val message = exitDialogData.message?.takeUnless { it.isEmpty() }?.let { it as String }
        ?: stringResource(R.string.list_picker_exit_dialog_message)
    // The same null-or-empty fallback applies to the confirm label, so the button always has text.
    val confirmButtonText = exitDialogData.confirmButtonText?.takeUnless { it.isEmpty() }?.let { it as String }
        ?: stringResource(R.string.list_picker_exit_dialog_confirm_button)
    // The same null-or-empty fallback applies to the dismiss label.
    val dismissButtonText = exitDialogData.dismissButtonText?.takeUnless { it.isEmpty() }?.let { it as String }
        ?: stringResource(R.string.list_picker_exit_dialog_dismiss_button)

    // Tapping outside the dialog or pressing back (onDismissRequest) runs the same handler as the
    // dismiss button. Either way the dialog is hidden first, then dismissButtonOnClick runs, which
    // by default restores the original selection.
    val dismissButtonOnClickHandler = {
        listPickerHideExitDialog(state)
        dismissButtonOnClick()
    }

    // The confirm button also hides the dialog before it calls confirmButtonOnClick, so a custom
    // callback does not need to hide it. The title slot shows nothing when the title is null or
    // empty. The message always shows, using its fallback text if needed.
    AlertDialog(
        modifier = modifier,
        onDismissRequest = dismissButtonOnClickHandler,
        confirmButton = {
            FioriTextButton(
                buttonContent = FioriButtonContent(title = confirmButtonText),
                onClick = {
                    listPickerHideExitDialog(state)
                    confirmButtonOnClick()
                }
            )
        },
        dismissButton = {
            FioriTextButton(
                buttonContent = FioriButtonContent(title = dismissButtonText),
                onClick = dismissButtonOnClickHandler
            )
        },
        title = {
            exitDialogData.title?.takeUnless { it.isEmpty() }?.let { title ->
                Text(
                    text = title.toString(),
                    color = colors.exitDialogTitleColor().value,
                    style = styles.exitDialogTitleStyle().value
                )
            }
        },
        text = {
            Text(
                text = message,
                color = colors.exitDialogMessageColor().value,
                style = styles.exitDialogMessageStyle().value
            )
        }
    )
}
