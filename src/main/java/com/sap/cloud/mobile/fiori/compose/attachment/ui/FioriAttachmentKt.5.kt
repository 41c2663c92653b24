package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.testTag
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentAction
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Modal sheet listing the attachment actions while openBottomSheet is true; dismissing it or
 * picking an action sets the flag back to false.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AttachmentBottomSheet(
    openBottomSheet: MutableState<Boolean>,
    viewModel: FioriAttachmentViewModel,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    permissionRequestLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>? = null,
    actions: List<FioriAttachmentAction>,
    invokedActionIndex: MutableState<Int>,
    onResult: (List<FioriAttachmentItem>) -> Unit,
    textStyles: FioriAttachmentTextStyles,
    colors: FioriAttachmentColors,
    styles: FioriAttachmentStyles
) {
    // Nothing is composed while closed, so the state remembered below is rebuilt each time the
    // sheet opens.
    if (openBottomSheet.value) {
        val actionMessage = stringResource(R.string.attachment_action_message)
        val view = LocalView.current
        // Root insets are null when the view is not attached, which is why every read below has a
        // fallback.
        val rootWindowInsets = remember(view) { ViewCompat.getRootWindowInsets(view) }

        // A non-zero left system-gesture inset is the signal to drop the extra bottom padding;
        // missing insets count as 0.
        val leftInset = remember(rootWindowInsets) {
            mutableIntStateOf(
                rootWindowInsets?.getInsets(WindowInsetsCompat.Type.systemGestures())?.left
                    ?: 0
            )
        }

        val gesturesInsets = leftInset.intValue
        val sheetBottomPadding = if (gesturesInsets > 0) {
            0
        } else {
            // The Dp's numeric value is truncated to Int, e.g. 16.7.dp gives 16, which is added to
            // the bottom system-bar inset.
            styles.bottomSheetBottomPadding().value.value.toInt()
        }
        // Null when root insets are unavailable, in which case the sheet uses
        // WindowInsets.systemBars instead.
        val systemInsetsState = remember(rootWindowInsets, sheetBottomPadding) {
            mutableStateOf(
                rootWindowInsets?.getInsets(WindowInsetsCompat.Type.systemBars())?.let { insets ->
                    WindowInsets(
                        left = insets.left,
                        top = insets.top,
                        right = insets.right,
                        bottom = insets.bottom + sheetBottomPadding
                    )
                }
            )
        }
        ModalBottomSheet(
            onDismissRequest = { openBottomSheet.value = false },
            modifier = Modifier.semantics(mergeDescendants = false) {
                // The header row clears its own semantics, so the message is announced once, here
                // on the sheet.
                contentDescription = actionMessage
                // One row per action; a column count of -1 marks it as unknown.
                collectionInfo = CollectionInfo(
                    rowCount = actions.size,
                    columnCount = -1
                )
                testTag = "FIORI_ATTACHMENT_BOTTOM_SHEET"
            },
            sheetState = sheetState,
            dragHandle = {},
            windowInsets = systemInsetsState.value ?: WindowInsets.systemBars,
            content = {
                Row(
                    modifier = Modifier
                        .clearAndSetSemantics {}
                        .padding(styles.actionBottomSheetHeaderRowPaddings().value)
                        .fillMaxWidth()
                        .height(styles.actionBottomSheetHeaderRowHeight().value),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = actionMessage,
                        style = textStyles.bottomSheetHeaderTextStyle().value
                    )
                }
                actions.forEach { action ->
                    FioriCoreAttachmentAction(
                        icon = action.icon,
                        label = action.getLabel(),
                        onItemAction = {
                            coroutineScope.launch {
                                // Hide first so the sheet animates out; clearing the flag first
                                // would remove it from composition with no animation.
                                sheetState.hide()
                                openBottomSheet.value = false
                            }
                        },
                        textStyles = textStyles,
                        colors = colors,
                        styles = styles
                    )
                    // The divider sits in a fixed-height row so the line is centred vertically
                    // within that height.
                    if (action.appendDivider) {
                        Row(
                            modifier = Modifier.height(styles.actionBottomSheetDividerItemHeight().value),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            HorizontalDivider(
                                thickness = styles.actionBottomSheetDividerThickness().value,
                                color = colors.actionBottomSheetDividerColor().value
                            )
                        }
                    }
                }
            }
        )
    }
}
