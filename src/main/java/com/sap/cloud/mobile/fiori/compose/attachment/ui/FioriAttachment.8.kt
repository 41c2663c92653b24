package com.sap.cloud.mobile.fiori.compose.attachment.ui

import android.content.res.Configuration
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.window.PopupProperties
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentAction
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentViewModel
import kotlinx.coroutines.CoroutineScope

private fun gridCellFlagValue(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setGridCellFlag(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

private fun gridCellFlagValueAlt(state: MutableState<Boolean>): Boolean {
    return state.value
}

internal fun setGridCellFlagAlt(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

/**
 * Visibility follows openMenu; dismissing the menu sets it to false.
 */
@Composable
private fun AttachmentMenu(
    openMenu: MutableState<Boolean>,
    viewModel: FioriAttachmentViewModel,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    actions: List<FioriAttachmentAction>,
    invokedActionIndex: MutableState<Int>,
    permissionRequestLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>? = null,
    onResult: (List<FioriAttachmentItem>) -> Unit,
    textStyles: FioriAttachmentTextStyles,
    colors: FioriAttachmentColors,
    styles: FioriAttachmentStyles,
) {
    // BoxWithConstraints supplies the maxWidth used to size the menu.
    BoxWithConstraints {
        // Width is a third of the available width in landscape and half otherwise; for example, a
        // 900dp-wide landscape box gives a 300dp menu. usePlatformDefaultWidth = false lets this
        // modifier width apply instead of the platform's popup width.
        DropdownMenu(
            modifier = Modifier
                .testTag("FIORI_ATTACHMENT_ACTION_MENU")
                .width(maxWidth / if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2),
            expanded = openMenu.value,
            onDismissRequest = { openMenu.value = false },
            offset = styles.actionMenuOffset().value,
            properties = PopupProperties(focusable = true, usePlatformDefaultWidth = false)
        ) {
            // Each item's onClick stores its index in invokedActionIndex before calling
            // invokeAction, so the shared state names the chosen action while it runs. The single
            // item it yields is wrapped in a one-element list for onResult.
            actions.forEachIndexed { index, action ->
                DropdownMenuItem(
                    modifier = Modifier.testTag(FIORI_ATTACHMENT_ACTION_MENU_ITEM_TAG),
                    leadingIcon = {
                        action.icon?.let {
                            // Only drawn when the action has an icon; otherwise the leading slot
                            // stays empty. The text falls back to action.name when action.text is
                            // null.
                            Icon(
                                painter = rememberVectorPainter(it),
                                contentDescription = action.description,
                                tint = styles.actionIconColor(enabled = true).value
                            )
                        }
                    },
                    text = {
                        Text(
                            text = action.text ?: action.name,
                            style = textStyles.listItemDescription(
                                enabled = true,
                                color = colors.contentColorPair()
                            ).value
                        )
                    },
                    onClick = {
                        invokedActionIndex.value = index
                        invokeAction(
                            actionName = action.name,
                            scope = coroutineScope,
                            onCloseMenu = { openMenu.value = false },
                            onResult = { onResult(listOf(it)) },
                            permissionRequestLauncher = permissionRequestLauncher,
                            viewModel = viewModel,
                            invokedActionIndex = invokedActionIndex
                        )
                    }
                )
            }
        }
    }
}
