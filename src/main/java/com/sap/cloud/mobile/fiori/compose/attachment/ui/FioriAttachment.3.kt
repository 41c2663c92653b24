package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.attachment.model.DefaultFioriAttachmentActionRepository
import com.sap.cloud.mobile.fiori.compose.attachment.model.DefaultFioriAttachmentItemRepository
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentAction
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentViewModel
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentViewModelFactory

// Hidden overload: builds a view model from the given actions and an empty attachment list,
// then forwards everything to CoreFioriAttachment.
@Composable
@Deprecated(
    message = "Use overload with viewModel:FioriAttachmentViewModel or attachments:MutableList<FioriAttachmentItem> parameters",
    level = DeprecationLevel.HIDDEN
)
public fun FioriAttachment(
    modifier: Modifier = Modifier,
    headerLabel: String = stringResource(R.string.attachment_default_key, 0),
    editable: Boolean = false,
    addButtonLabel: String = stringResource(R.string.attachment_add_btn_txt),
    actions: List<FioriAttachmentAction> = emptyList(),
    viewModeType: MutableState<FioriAttachmentViewModeType> = rememberSaveable {
        mutableStateOf(FioriAttachmentViewModeType.Grid)
    },
    onAttachmentsChange: ((attachments: List<FioriAttachmentItem>) -> Unit)? = null,
    onAttachmentItemClick: ((Int, FioriAttachmentItem) -> Boolean)? = null,
    onAttachmentItemLongClick: ((Int, FioriAttachmentItem) -> Unit)? = null,
    onAttachmentItemDelete: ((FioriAttachmentItem) -> Unit)? = null,
    colors: FioriAttachmentColors = FioriAttachmentDefaults.colors(),
    textStyles: FioriAttachmentTextStyles = FioriAttachmentDefaults.textStyles(),
    styles: FioriAttachmentStyles = FioriAttachmentDefaults.styles(),
) {
    // toMutableList() copies the actions, so the repository never changes the caller's list.
    val actionRepository = DefaultFioriAttachmentActionRepository(actions.toMutableList())
    // This overload takes no attachments, so the item list always starts empty.
    val itemRepository = DefaultFioriAttachmentItemRepository(rememberSaveableFioriAttachmentItemList(emptyList()))

    val factory = FioriAttachmentViewModelFactory(actionRepository, itemRepository)

    // viewModel() creates the view model from the factory only when none exists yet for this
    // owner. Later recompositions get the same instance, so changes to actions after that do not
    // reach it.
    val viewModel: FioriAttachmentViewModel = androidx.lifecycle.viewmodel.compose.viewModel(factory = factory)
    // Keyed on the delete callback so the adapter is rebuilt only when the caller passes a new
    // one. It drops the item index, since this overload's callback takes only the item.
    val deleteAttachmentItemState = remember(onAttachmentItemDelete) {
        {
                itemIndex: Int,
                attachment: FioriAttachmentItem,
            ->

            onAttachmentItemDelete?.invoke(attachment)
        }
    }

    // The add button is always shown here, and every option this overload does not expose is
    // passed as null or left empty.
    CoreFioriAttachment(
        modifier = modifier,
        viewModel = viewModel,
        headerLabel = headerLabel,
        headline = null,
        editable = editable,
        addButtonVisible = true,
        addButtonLabel = addButtonLabel,
        viewModeType = viewModeType,
        attachmentMaxSize = null,
        allowedContentTypes = null,
        cameraInputButtonProvider = { },
        onAttachmentsChange = onAttachmentsChange,
        onAttachmentItemClick = onAttachmentItemClick,
        onAttachmentItemLongClick = onAttachmentItemLongClick,
        onAttachmentItemDelete = deleteAttachmentItemState,
        fileKitSheetState = null,
        onFileResult = null,
        colors = colors,
        textStyles = textStyles,
        styles = styles,
    )
}
