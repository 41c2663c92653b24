package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.attachment.model.DefaultFioriAttachmentActionRepository
import com.sap.cloud.mobile.fiori.compose.attachment.model.DefaultFioriAttachmentItemRepository
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentAction
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentViewModel
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentViewModelFactory
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData

/**
 * Simple list view attachment component for picking multiple files and images
 *
 * ```
 *
 * Layout(shown when `viewModeType` value is `List View`):
 *
 * +----------------------------------------------------------------+
 * | header                              actions icon | add button  |
 * +----------------------------------------------------------------+
 * | list item                                                      |
 * | list item                                                      |
 * | list item                                                      |
 * | ...                                                            |
 * +----------------------------------------------------------------+
 *
 * Layout(shown when `viewModeType` value is `Grid View`):
 *
 * +----------------------------------------------------------------+
 * | header                              actions icon | add button  |
 * +----------------------------------------------------------------+
 * |     grid item        |      grid item          |    grid item  |
 * +----------------------------------------------------------------+
 *
 * ```
 *
 * @param modifier
 * @param attachments
 * @param headerLabel header text to be shown as default. Usually attachments list size included
 * @param editable Whether to show delete button over each item.
 * @param verticalScrollable Whether the list scrollable
 * @param addButtonLabel Button label
 * @param actions Actions provided for users to do actions onto list.
 * @param viewModeType mutable list component current show mode, list view or grid view
 * @param onAttachmentsAdd Triggered when `Add` button clicked
 * @param onAttachmentItemDelete Triggered when item delete button clicked
 * @param onAttachmentsChange Triggered when item added or deleted
 * @param onAttachmentItemClick Triggered when list item clicked
 * @param onAttachmentItemLongClick Triggered when list item long clicked.
 * @param listItemContent List view item custom,
 * @param gridItemContent Grid view item custom,
 * @param colors The accent color to use for this component.
 * @param textStyles The accent text style to use for this component.
 * @param styles The styles for this component
 * @param headerLabelMsg Error text on the right of headerLabel. "required" usually
 * @param visibleConfiguration To configure which UI section need to be displayed.
 * @param onAddButtonClicked Triggered after a button is clicked. Return `True` will consume the default
 * action at the same time. Return `False` will allow default action still get triggered.
 */
@Composable
fun FioriAttachment(
  modifier: Modifier = Modifier,
  attachments: List<FioriAttachmentItem>,
  headerLabel: String = stringResource(R.string.attachment_default_key, attachments.size),
  /* Whether to show delete button over each item. */
  editable: Boolean = false,
  verticalScrollable: Boolean = true,
  addButtonLabel: String = stringResource(R.string.attachment_add_btn_txt),
  actions: List<FioriAttachmentAction> = emptyList(),
  viewModeType: MutableState<FioriAttachmentViewModeType> = rememberSaveable { mutableStateOf(FioriAttachmentViewModeType.LIST) },
  onAttachmentsAdd: (List<FioriAttachmentItem>) -> Unit,
  onAttachmentItemDelete: (FioriAttachmentItem) -> Unit,
  onAttachmentsChange: ((List<FioriAttachmentItem>) -> Unit)? = null,
  onAttachmentItemClick: ((Int, FioriAttachmentItem) -> Boolean)? = null,
  onAttachmentItemLongClick: ((Int, FioriAttachmentItem) -> Unit)? = null,
  listItemContent: (@Composable (
    index: Int,
    item: FioriAttachmentItem,
    event: (FioriAttachmentItemEvent) -> Unit,
    isDeleting: Boolean,
    avatar: FioriAvatarData
  ) -> Unit)? =
    null,
  gridItemContent: (@Composable (
    index: Int,
    item: FioriAttachmentItem,
    event: (FioriAttachmentItemEvent) -> Unit,
    avatar: FioriAvatarData
  ) -> Unit)? = null,
  colors: FioriAttachmentColors = FioriAttachmentDefaults.colors(),
  textStyles: FioriAttachmentTextStyles = FioriAttachmentDefaults.textStyles(),
  styles: FioriAttachmentStyles = FioriAttachmentDefaults.styles(),
  headerLabelMsg: String? = null,
  visibleConfiguration: FioriAttachmentVisibleConfiguration? = null,
  onAddButtonClicked: (() -> Boolean)? = null
) {
  // The factory is only used when this owner has no FioriAttachmentViewModel yet. A retained
  // instance keeps the repositories built from the first composition's arguments, which is why the
  // sync below is needed. With no key, every FioriAttachment under the same ViewModelStoreOwner
  // shares one view model.
  val viewModel: FioriAttachmentViewModel =
    viewModel(
      factory =
        FioriAttachmentViewModelFactory(
          DefaultFioriAttachmentActionRepository(actions.toMutableList()),
          DefaultFioriAttachmentItemRepository(attachments)
        )
    )
  // Keep the retained view model in sync with the latest arguments
  val repository = viewModel.attachmentRepository
  // Only the default repository is overwritten; other repository implementations are left as they
  // are. List equality is by element, so the write is skipped when the content is unchanged.
  if (repository is DefaultFioriAttachmentItemRepository) {
    if (repository.attachments != attachments) repository.attachments = attachments
  }
  val actionRepository = viewModel.actionRepository
  if (actionRepository is DefaultFioriAttachmentActionRepository) {
    // A fresh mutable copy is compared by content, so a different list instance with the same
    // actions causes no write. The stored list is a separate copy from the caller's list.
    if (actionRepository.actions != actions.toMutableList())
      actionRepository.actions = actions.toMutableList()
  }
  // Adapts the core (index, item) delete callback to the public item-only one, dropping the index.
  // Keyed on the callback, it yields the same lambda across recompositions until
  // onAttachmentItemDelete itself changes.
  val onItemDelete = remember(onAttachmentItemDelete) { { _: Int, item: FioriAttachmentItem ->
    onAttachmentItemDelete(item)
  }
  }
  // Items and actions reach the core through the view model, not through attachments or actions
  // directly.
  CoreFioriAttachment(
    modifier  = modifier,
    model = viewModel,
    headerLabel = headerLabel,
    headerLabelMsg = headerLabelMsg,
    editable = editable,
    verticalScrollable = verticalScrollable,
    addButtonLabel = addButtonLabel,
    viewModeType = viewModeType,
    onAttachmentsAdd = onAttachmentsAdd,
    onAttachmentsChange = onAttachmentsChange,
    onAttachmentItemClick = onAttachmentItemClick,
    onAttachmentItemLongClick = onAttachmentItemLongClick,
    onAttachmentItemDelete = onItemDelete,
    listItemContent = listItemContent,
    gridItemContent = gridItemContent,
    colors = colors,
    textStyles = textStyles,
    styles = styles,
    visibleConfiguration = visibleConfiguration,
    onAddButtonClicked = onAddButtonClicked
  )
}
