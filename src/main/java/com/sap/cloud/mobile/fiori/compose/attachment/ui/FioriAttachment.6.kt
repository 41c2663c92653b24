package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData
import com.sap.cloud.mobile.fiori.compose.dialog.FioriAlertDialog
import kotlinx.coroutines.launch

// Shows the attachments in a list or a grid layout depending on the view mode;
// editable attachments always use the list layout.
@Composable
private fun AttachmentItems(
    editable: Boolean,
    verticalScrollable: Boolean,
    attachments: List<FioriAttachmentItem>,
    viewModeType: MutableState<FioriAttachmentViewModeType>,
    visibleCount: Int?,
    onAttachmentItemClick: ((Int, FioriAttachmentItem) -> Boolean)? = null,
    onAttachmentItemLongClick: ((Int, FioriAttachmentItem) -> Unit)? = null,
    onAttachmentItemDelete: ((Int, FioriAttachmentItem) -> Unit)? = null,
    listItemContent: (@Composable (Int, FioriAttachmentItem, (FioriAttachmentItemEvent) -> Unit, Boolean, FioriAvatarData) -> Unit)? = null,
    gridItemContent: (@Composable (Int, FioriAttachmentItem, (FioriAttachmentItemEvent) -> Unit, FioriAvatarData) -> Unit)? = null,
    colors: FioriAttachmentColors,
    textStyles: FioriAttachmentTextStyles,
    styles: FioriAttachmentStyles,
) {
    val context = LocalContext.current
    // The MutableState itself is passed to the click handler so it can raise the alert below. The
    // flag survives recomposition but not configuration changes.
    val failedOpening = remember { mutableStateOf(false) }
    if (failedOpening.value) {
        // The dialog stays up until its primary button resets the flag.
        FioriAlertDialog(
            body = stringResource(R.string.attachment_item_fail_message),
            primaryButtonTitle = stringResource(R.string.attachment_item_fail_dialog_bottom_title),
            primaryButtonAction = remember { { failedOpening.value = false } },
        )
    }
    val coroutineScope = rememberCoroutineScope()
    // Each event runs in a coroutine tied to this composable's scope, so work still pending is
    // cancelled when it leaves composition. Other event types are ignored.
    val onAttachmentItemActionEvent: (FioriAttachmentItemEvent) -> Unit = { event: FioriAttachmentItemEvent ->
        when (event.type) {
            FioriAttachmentItemEventType.DELETE ->
                coroutineScope.launch { attachmentItemDelete(onAttachmentItemDelete, event) }
            FioriAttachmentItemEventType.CLICK ->
                coroutineScope.launch {
                    attachmentItemClick(
                        onAttachmentItemClick, context, attachments, event, failedOpening
                    )
                }
            FioriAttachmentItemEventType.LONG_CLICK ->
                coroutineScope.launch { attachmentItemLongClick(onAttachmentItemLongClick, event) }
            else -> {}
        }
    }
    // Editable mode forces the list layout whatever the view mode is; a view mode outside the four
    // list and grid values renders nothing.
    if (editable ||
        viewModeType.value == FioriAttachmentViewModeType.LIST ||
        viewModeType.value == FioriAttachmentViewModeType.LIST_ONLY
    ) {
        // Each branch keeps its own saveable Boolean by position, so switching between list and
        // grid starts the other layout with fresh state.
        ListLayoutAttachment(
            attachments = attachments,
            editable = editable,
            verticalScrollable = verticalScrollable,
            visibleCount = visibleCount,
            onItemEvent = onAttachmentItemActionEvent,
            state = rememberSaveable { mutableStateOf(false) },
            listItemContent = listItemContent,
            colors = colors,
            styles = styles,
            textStyles = textStyles,
        )
    } else if (viewModeType.value == FioriAttachmentViewModeType.GRID ||
        viewModeType.value == FioriAttachmentViewModeType.GRID_ONLY
    ) {
        GridLayoutAttachment(
            verticalScrollable = verticalScrollable,
            attachments = attachments,
            visibleCount = visibleCount,
            onItemEvent = onAttachmentItemActionEvent,
            state = rememberSaveable { mutableStateOf(false) },
            gridItemContent = gridItemContent,
            colors = colors,
            styles = styles,
            textStyles = textStyles,
        )
    }
}
