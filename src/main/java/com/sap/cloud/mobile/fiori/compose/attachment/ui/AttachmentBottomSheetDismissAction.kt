@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.sap.cloud.mobile.fiori.compose.attachment.ui

import android.content.Context

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentAction
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Class that represents the action to invoke after dismissing the bottom sheet,
 * an invoke operator function that will be called once this instance is used as a lambda expression anywhere.
 */
internal class AttachmentBottomSheetDismissAction(
    private val coroutineScope: CoroutineScope,
    private val sheetState: SheetState,
    private val openBottomSheet: MutableState<Boolean>,
    private val actionItem: FioriAttachmentAction,
    private val context: Context,
    private val viewModel: FioriAttachmentViewModel,
    private val onResult: (List<FioriAttachmentItem>) -> Unit,
    private val permissionRequestLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>?,
    private val invokedActionIndex: MutableState<Int>,
    private val actions: List<FioriAttachmentAction>
): () -> Unit {
    /**
     * This is the entry point of this instance. It hides the sheet, then either requests the
     * action's required permissions or invokes the action item directly.
     */
    override operator fun invoke() {
        // invokeOnCompletion runs after hide() finishes and also if the launched job is cancelled,
        // so the action below runs either way.
        coroutineScope.launch {
            sheetState.hide()
        }.invokeOnCompletion { _ ->
            if (!sheetState.isVisible) {
                openBottomSheet.value = false
            }
            // A null list and an empty list both mean the action needs no permissions and runs at
            // once.
            if (actionItem.requiredPermissions == null || actionItem.requiredPermissions!!.isEmpty()) {
                invokeAttachmentActionItem(context, actionItem, viewModel, onResult)
            } else {
                // Without a launcher, an action that requires permissions is not invoked at all.
                permissionRequestLauncher?.let { launcher ->
                    invokedActionIndex.value = actions.indexOf(actionItem)
                    if (actionItem.requiredPermissions!!.isNotEmpty()) {
                        launcher.launch(actionItem.requiredPermissions!!.toTypedArray())
                    }
                }
            }
        }
    }
}
