package com.sap.cloud.mobile.fiori.compose.attachment.ui

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentAction
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentViewModel
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder

@Composable
private fun FioriCoreAttachmentAction(
    icon: FioriIcon,
    label: String,
    onAction: () -> Unit,
    textStyles: FioriAttachmentTextStyles,
    colors: FioriAttachmentColors,
    styles: FioriAttachmentStyles
) {

    val actionTag = "FIORI_ATTACHMENT_BOTTOM_SHEET_ACTION"
    // The test tag appends the label, so a label "Delete" gives
    // "FIORI_ATTACHMENT_BOTTOM_SHEET_ACTION_Delete"; labels must stay unique per sheet for tests
    // to tell actions apart.
    Row(
        modifier = Modifier
            .testTag("${actionTag}_$label")
            .padding(styles.actionBottomSheetContainerPaddings().value)
            .fillMaxWidth()
            .height(styles.actionBottomSheetItemHeight().value)
            .clickable(onClick = onAction),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier
                .padding(styles.actionBottomSheetItemPaddings().value)
                .fillMaxWidth()
                .height(styles.actionBottomSheetItemHeight().value),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = PainterBuilder.build(icon),
                contentDescription = icon.contentDescription,
                modifier = Modifier.size(styles.actionBottomSheetItemIconSize().value)
            )
            // Fills the space left beside the icon so the label is centered vertically at the
            // start.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(styles.actionBottomSheetItemLabelPaddings().value),
                contentAlignment = Alignment.CenterStart
            ) {
                Text(
                    label,
                    color = colors.bottomSheetActionLabelColor().value,
                    style = textStyles.bottomSheetActionTextStyle().value
                )
            }
        }
    }
}

@SuppressLint("QueryPermissionsNeeded")
@Throws(ActivityNotFoundException::class)
private fun openDocument(context: Context, attachmentItem: FioriAttachmentItem) {
    val target = Intent(Intent.ACTION_VIEW)
    val fileUri = attachmentItem.file.uri()
    // Plain file URIs are shared through the FileProvider
    val contentUri = if (fileUri.scheme == "file") {
        // The authority must match a declared FileProvider; otherwise getUriForFile throws
        // IllegalArgumentException.
        FileProvider.getUriForFile(context, attachmentItem.file.fileAuthority(), fileUri.toFile())
    } else {
        fileUri
    }

    // The viewer needs this read grant to open a content URI it does not own; without it the
    // target app cannot read the file.
    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    target.setDataAndType(contentUri, attachmentItem.file.mimeType())
    val intent = Intent.createChooser(
        target, context.getString(R.string.attachment_item_open_message)
    )
    // If nothing resolves, no activity is started and the call returns quietly.
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
    }
}

private fun invokeAttachmentActionItem(
    context: Context,
    action: FioriAttachmentAction,
    viewModel: FioriAttachmentViewModel,
    onResult: (items: List<FioriAttachmentItem>) -> Unit
) {
    val fioriAppId = "DefaultFioriAttachmentInternalResultObserver"

    // Runs once per result: clears the running action, forwards the items, then removes itself
    // under the same fixed key it was registered with.
    val resultObserver = { it: List<FioriAttachmentItem> ->
        viewModel.updateRunningAction(null)
        onResult(it)
        action.processor.resultHandler.removeObserver(fioriAppId)
    }

    // Register the observer before marking the action running and starting it, so a result that
    // arrives during runAction is still delivered.
    action.processor.resultHandler.setObserver(fioriAppId, resultObserver)
    viewModel.updateRunningAction(action)
    // Without an operator the processor runs the action itself
    if (action.processor.operator == null) {
        action.processor.runAction(context, action)
    }
}
