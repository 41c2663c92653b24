/*
 * Builds the entries of an attachment actions drop-down menu. For each action it adds a menu item
 * with an icon and a label, and it adds a divider row after the item when the action asks for one.
 * Clicking an item first closes the menu in a coroutine. When that job completes, the action runs
 * directly if it needs no permissions. Otherwise the action's position is saved in the shared
 * invokedActionIndex state and the permission launcher is started.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.foundation.layout.calculateStartPadding
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.LayoutDirection
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentAction
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentViewModel
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * This class is used to build the content representing the Actions Menu.
 */
@Suppress("TooManyFunctions", "LongParameterList")
internal class AttachmentMenuContent(
    private val actions: List<FioriAttachmentAction>,
    private val styles: FioriAttachmentStyles,
    private val textStyles: FioriAttachmentTextStyles,
    private val colors: FioriAttachmentColors,
    private val coroutineScope: CoroutineScope,
    private val openMenu: MutableState<Boolean>,
    private val viewModel: FioriAttachmentViewModel,
    private val onResult: (attachmentItems: List<FioriAttachmentItem>) -> Unit,
    private val permissionRequestLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>?,
    private val invokedActionIndex: MutableState<Int>
) {
    /**
     * This method is used to create the content representing the Actions Menu
     *
     * @param columnScope The [ColumnScope]
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The context is captured here, during composition, because LocalContext can only be read
        // from composable code and not inside the onClick lambda.
        val context = LocalContext.current
        // Items are emitted in list order, so an empty list gives an empty menu.
        actions.forEach { action ->
            val height = styles.actionMenuItemHeight().value
            // Only the top and bottom paddings are applied to the item itself. The start padding
            // is reused below to indent the leading icon.
            val paddings = styles.actionMenuItemPaddings().value
            // Every item's height and paddings come from the styles, so all entries share the same
            // size.
            DropdownMenuItem(
                modifier = Modifier
                    .testTag("FIORI_ATTACHMENT_ACTION_MENU_ITEM")
                    .height(height)
                    .padding(
                        top = paddings.calculateTopPadding(),
                        bottom = paddings.calculateBottomPadding()
                    ),
                text = {
                    ActionMenuItemLabel(action.getLabel())
                },
                onClick = {
                    // close the menu before invoking the action
                    coroutineScope.launch {
                        // The action logic sits in invokeOnCompletion, so it runs only after the
                        // job that sets openMenu to false has finished.
                        openMenu.value = false
                    }.invokeOnCompletion {
                        // If permissions are required but no launcher was supplied, neither branch
                        // runs, and the click only closes the menu.
                        val requiredPermissions = action.requiredPermissions
                        // A null or empty permission list means the action can run at once with
                        // the captured context, the view model and the onResult callback.
                        if (requiredPermissions.isNullOrEmpty()) {
                            invokeAttachmentActionItem(context, action, viewModel, onResult)
                        } else if (permissionRequestLauncher != null) {
                            // save the index of the invoked action
                            invokedActionIndex.value = actions.indexOf(action)
                            // The index stored just above comes from indexOf, so when the list
                            // holds equal actions, the first matching position is recorded. The
                            // permission names are passed to the launcher as an array.
                            permissionRequestLauncher.launch(requiredPermissions.toTypedArray())
                        }
                    }
                },
                leadingIcon = {
                    Icon(
                        PainterBuilder.build(action.icon),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(
                                start = styles.actionMenuItemPaddings().value
                                    .calculateStartPadding(LayoutDirection.Ltr)
                            )
                            .size(styles.actionMenuItemIconSize().value)
                    )
                }
            )
            // The divider is added after the item it belongs to, so it separates this action from
            // the next one.
            if (action.appendDivider) {
                // The row's height comes from the styles, and the divider is centred vertically
                // within that height.
                Row(
                    modifier = Modifier.height(styles.actionMenuDividerItemHeight().value),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val style = styles.actionMenuDividerThickness().value
                    // Both the thickness and the color come from the style and color providers
                    // rather than the theme defaults.
                    HorizontalDivider(thickness = style, color = colors.actionMenuDividerColor().value)
                }
            }
        }
    }

    // Creates the label of each Action Menu item
    @Composable
    private fun ActionMenuItemLabel(label: String) {
        // The label's padding, color and text style all come from the supplied style and color
        // objects.
        Text(
            text = label,
            modifier = Modifier.padding(styles.actionMenuItemLabelPaddings().value),
            color = colors.menuItemActionLabelColor().value,
            style = textStyles.menuItemActionTextStyle().value
        )
    }
}
