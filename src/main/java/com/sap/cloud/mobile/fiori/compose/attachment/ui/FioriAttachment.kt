package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentViewModel
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData

/**
 * These string values are the tags UI tests use to find nodes, so renaming a constant is safe but
 * changing a value breaks any test that looks the node up by that text.
 */
const val FIORI_ATTACHMENT_TEST_LIST_TAG = "FIORI_ATTACHMENT_LIST"
const val FIORI_ATTACHMENT_TEST_GIRD_TAG = "FIORI_ATTACHMENT_GRID"
const val FIORI_ATTACHMENT_TEST_GIRD_ITEM_TAG = "FIORI_ATTACHMENT_GRID_ITEM"
const val FIORI_ATTACHMENT_TEST_ACTION_MENU_TAG = "FIORI_ATTACHMENT_ACTION_MENU"
const val FIORI_ATTACHMENT_TEST_ACTION_MENU_ITEM_TAG = "FIORI_ATTACHMENT_ACTION_MENU_ITEM"
const val FIORI_ATTACHMENT_TEST_BOTTOM_SHEET_TAG = "FIORI_ATTACHMENT_BOTTOM_SHEET"
const val FIORI_ATTACHMENT_TEST_BOTTOM_SHEET_ACTION_TAG = "FIORI_ATTACHMENT_BOTTOM_SHEET_ACTION"
/**
 * The value matches on the see-all text, not on the constant's name.
 */
const val FIORI_ATTACHMENT_TEST_VISIBLE_HANDLER_BUTTON_TAG = "FIORI_ATTACHMENT_SEE_ALL_BUTTON"

/**
 * `FioriAttachment` is an independent attachment component that can be used as attachment uploader and viewer.
 *
 * @param modifier The modifier to apply to this component.
 * @param viewModel The view model that manages the attachment state, etc.
 * @param headerLabel The label to be displayed in the header of the attachment component.
 * @param editable Whether the attachment component is editable or not.
 * @param verticalScrollable Whether the attachment component is vertically scrollable or not.
 * @param addButtonLabel The label text to be displayed in the add button.
 * @param visibleConfiguration The configuration of visible handler, see: [FioriAttachmentVisibleConfiguration]
 * @param onAttachmentsAdd invoked when user selects attachment(s)
 *   from native file picker.
 * @param onAttachmentsChange invoked whenever there is an attachment is updated/removed.
 * @param onAttachmentItemClick invoked when the attachment item is clicked by user, the return value
 *   will decide whether the next open action will be handled by the library or not.
 * @param onAttachmentItemDelete invoked when the attachment item is deleted by user
 * @param listItemContent the content of the list item, it will be used as customized list item view.
 * @param gridItemContent the content of the grid item, it will be used as customized grid item view.
 * @param colors Parameter containing various colors used in components
 * @param headerLabelMsg A message to be displayed in the header of the attachment component.
 * @param onAddButtonClicked invoked when the add button is clicked by user, the return value will decide whether next action will be handled by the library or not.
 */
@Composable
public fun FioriAttachment(
    modifier: Modifier = Modifier,
    viewModel: FioriAttachmentViewModel,
    headerLabel: String = stringResource(id = R.string.attachment_default_key, 0),
    editable: Boolean = false,
    verticalScrollable: Boolean = true,
    addButtonLabel: String = stringResource(id = R.string.attachment_add_btn_txt),
    viewModeType: MutableState<FioriAttachmentViewModeType> = rememberSaveable { mutableStateOf(
        FioriAttachmentViewModeType.List
    ) },
    onAttachmentsAdd: (List<FioriAttachmentItem>) -> Unit,
    onAttachmentItemDelete: (itemIndex: Int, item: FioriAttachmentItem) -> Unit,
    onAttachmentsChange: ((List<FioriAttachmentItem>) -> Unit)? = null,
    onAttachmentItemClick: ((itemIndex: Int, item: FioriAttachmentItem) -> Boolean)? = null,
    onAttachmentItemLongClick: ((itemIndex: Int, item: FioriAttachmentItem) -> Unit)? = null,
    listItemContent: (@Composable (itemIndex: Int,
                                   item: FioriAttachmentItem,
                                   listItemActionCallback: (event: FioriAttachmentItemEvent) -> Unit,
                                   editable: Boolean,
                                   avatarData: FioriAvatarData) -> Unit)? = null,
    gridItemContent: (@Composable (itemIndex: Int,
                                   item: FioriAttachmentItem,
                                   gridItemActionCallback: (event: FioriAttachmentItemEvent) -> Unit,
                                   avatarData: FioriAvatarData
    ) -> Unit)? = null,
    colors: FioriAttachmentColors = FioriAttachmentDefaults.colors(),
    textStyles: FioriAttachmentTextStyles = FioriAttachmentDefaults.textStyles(),
    styles: FioriAttachmentStyles = FioriAttachmentDefaults.styles(),
    headerLabelMsg: String? = null,
    visibleConfiguration: FioriAttachmentVisibleConfiguration? = null,
    onAddButtonClicked: (() -> Boolean)? = null
) {
    // This only forwards its arguments, all passed by name, so the order of parameters here can
    // change freely. The default viewModeType is held with rememberSaveable, so the list or grid
    // choice survives configuration changes. Callers that pass their own state hoist that choice
    // themselves.
    CoreFioriAttachment(modifier = modifier,
        styles = styles,
        textStyles = textStyles,
        colors = colors,
        viewModel = viewModel,
        editable = editable,
        headerLabel = headerLabel,
        headerLabelMsg = headerLabelMsg,
        verticalScrollable = verticalScrollable,
        addButtonLabel = addButtonLabel,
        viewModeType = viewModeType,
        visibleConfiguration = visibleConfiguration,
        onAddButtonClicked = onAddButtonClicked,
        onAttachmentsAdd = onAttachmentsAdd,
        onAttachmentItemDelete = onAttachmentItemDelete,
        onAttachmentsChange = onAttachmentsChange,
        onAttachmentItemClick = onAttachmentItemClick,
        onAttachmentItemLongClick = onAttachmentItemLongClick,
        listItemContent = listItemContent,
        gridItemContent = gridItemContent)
}

/**
 * Remembers a snapshot list of the given attachment items that survives
 * configuration changes and process recreation.
 */
@Composable
@Suppress("CyclomaticComplexMethod")
public fun rememberSaveableFioriAttachmentItemList(attachmentItems: List<FioriAttachmentItem>): SnapshotStateList<FioriAttachmentItem> {
    // The init block runs only when nothing is saved yet, so later changes to attachmentItems are
    // ignored by this remembered list. The saver turns the list into saveable values through
    // saveFioriAttachmentItems and rebuilds it through restoreFioriAttachmentItems. Both must
    // handle the same shape or restore breaks.
    return rememberSaveable(saver = listSaver(save = { it.saveFioriAttachmentItems() },
        restore = { it.restoreFioriAttachmentItems() })
    ) {
        // The spread copies the items into a new snapshot list. Adding to or removing from the
        // returned list leaves the caller's list untouched and triggers recomposition. An empty
        // input gives an empty state list.
        mutableStateListOf(*attachmentItems.toTypedArray())
    }
}
