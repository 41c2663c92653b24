@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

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
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.LiveData
import com.sap.cloud.mobile.fiori.compose.attachment.model.DefaultFioriAttachmentActionRepository
import com.sap.cloud.mobile.fiori.compose.attachment.model.DefaultFioriAttachmentItemRepository
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentAction
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentViewModelFactory
import android.annotation.SuppressLint
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.LayoutDirection
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentProgrammaticAction
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.common.isWindowSizeMediumOrExpanded
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.rememberCoroutineScope
import com.sap.cloud.mobile.fiori.compose.dialog.FioriAlertDialog
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.DisposableEffect
import android.content.res.Configuration
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.window.PopupProperties
import kotlinx.coroutines.CoroutineScope
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarShape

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
        FioriAttachmentViewModeType.LIST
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
        model = viewModel,
        editable = editable,
        headerLabel = headerLabel,
        headerLabelMsg = headerLabelMsg,
        verticalScrollable = verticalScrollable,
        addButtonLabel = addButtonLabel,
        viewModeType = viewModeType,
        configuration = visibleConfiguration,
        onAddButtonClicked = onAddButtonClicked ?: { false },
        onAttachmentsAdd = onAttachmentsAdd,
        onAttachmentItemDelete = onAttachmentItemDelete,
        onAttachmentsChange = onAttachmentsChange,
        onAttachmentItemClick = onAttachmentItemClick ?: { _, _ -> true },
        onAttachmentItemLongClick = onAttachmentItemLongClick ?: { _, _ -> },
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
    return rememberSaveable(saver = listSaver(save = { SaveFioriAttachmentItemList(this, it) },
        restore = { MutableFioriAttachmentItemList(it) })
    ) {
        // The spread copies the items into a new snapshot list. Adding to or removing from the
        // returned list leaves the caller's list untouched and triggers recomposition. An empty
        // input gives an empty state list.
        mutableStateListOf(*attachmentItems.toTypedArray())
    }
}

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
          DefaultFioriAttachmentItemRepository(attachments.toMutableList())
        )
    )
  // Keep the retained view model in sync with the latest arguments
  val repository = viewModel.attachmentRepository
  // Only the default repository is overwritten; other repository implementations are left as they
  // are. List equality is by element, so the write is skipped when the content is unchanged.
  if (repository is DefaultFioriAttachmentItemRepository) {
    if (repository.attachments != attachments) {
      repository.attachments = attachments.toMutableList()
      viewModel.fetchAttachments()
    }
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
    onAttachmentItemClick = onAttachmentItemClick ?: { _, _ -> true },
    onAttachmentItemLongClick = onAttachmentItemLongClick ?: { _, _ -> },
    onAttachmentItemDelete = onItemDelete,
    listItemContent = listItemContent,
    gridItemContent = gridItemContent,
    colors = colors,
    textStyles = textStyles,
    styles = styles,
    configuration = visibleConfiguration,
    onAddButtonClicked = onAddButtonClicked ?: { false }
  )
}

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
        mutableStateOf(FioriAttachmentViewModeType.GRID)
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

            if (onAttachmentItemDelete != null) onAttachmentItemDelete(attachment)
        }
    }

    // The add button is always shown here, and every option this overload does not expose is
    // passed as null or left empty.
    CoreFioriAttachment(
        modifier = modifier,
        model = viewModel,
        headerLabel = headerLabel,
        headerLabelMsg = null,
        editable = editable,
        verticalScrollable = true,
        addButtonLabel = addButtonLabel,
        viewModeType = viewModeType,
        configuration = null,
        onAddButtonClicked = { false },
        onAttachmentsAdd = { },
        onAttachmentsChange = onAttachmentsChange,
        onAttachmentItemClick = onAttachmentItemClick ?: { _, _ -> true },
        onAttachmentItemLongClick = onAttachmentItemLongClick ?: { _, _ -> },
        onAttachmentItemDelete = deleteAttachmentItemState,
        listItemContent = null,
        gridItemContent = null,
        colors = colors,
        textStyles = textStyles,
        styles = styles,
    )
}

// The core attachment composable: wires the view model's actions and attachments to the
// header, the item list, the action menu and the permission and programmatic-action flow.
@SuppressLint("MissingPermission")
@Composable
internal fun CoreFioriAttachment(
    modifier: Modifier,
    model: com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentViewModel,
    headerLabel: String,
    headerLabelMsg: String?,
    editable: Boolean,
    verticalScrollable: Boolean,
    addButtonLabel: String?,
    viewModeType: MutableState<FioriAttachmentViewModeType>,
    configuration: FioriAttachmentVisibleConfiguration?,
    onAddButtonClicked: () -> Boolean,
    onAttachmentsAdd: (List<FioriAttachmentItem>) -> Unit,
    onAttachmentsChange: ((List<FioriAttachmentItem>) -> Unit)?,
    onAttachmentItemClick: ((index: Int, attachmentItem: FioriAttachmentItem) -> Boolean),
    onAttachmentItemLongClick: ((index: Int, attachmentItem: FioriAttachmentItem) -> Unit),
    onAttachmentItemDelete: ((index: Int, attachmentItem: FioriAttachmentItem) -> Unit),
    listItemContent: (@Composable (
        index: Int,
        attachmentItem: FioriAttachmentItem,
        eventListener: (FioriAttachmentItemEvent) -> Unit,
        editable: Boolean,
        avatarData: FioriAvatarData
    ) -> Unit)?,
    gridItemContent: (@Composable (
        index: Int,
        attachmentItem: FioriAttachmentItem,
        eventListener: (FioriAttachmentItemEvent) -> Unit,
        avatarData: FioriAvatarData
    ) -> Unit)?,
    colors: FioriAttachmentColors,
    textStyles: FioriAttachmentTextStyles,
    styles: FioriAttachmentStyles
) {
    val context = LocalContext.current
    val actions = model.actions.observeAsState()
    // Keyed on Unit, so the fetch runs once when this composable enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        model.fetchActions()
    }
    val attachments = model.attachments.observeAsState()
    LaunchedEffect(key1 = Unit) {
        model.fetchAttachments()
    }
    val attachmentNumber = attachments.value?.size ?: 0
    // This is checked during composition, so an over-limit list throws IllegalArgumentException
    // from the composable itself. Before attachments load, the count is 0.
    require(attachmentNumber <= styles.maxAttachmentsNumber().value) { "The number of attachments should not exceed the specified maximum count" }

    val openActionContainer = rememberSaveable { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current
    val attachmentsChangeLiveData = remember { mutableStateOf<LiveData<List<FioriAttachmentItem>>?>(null) }

    // Keyed on both callbacks so a new lambda from the caller is picked up. An empty result is
    // never reported, and onAttachmentsAdd always runs before onAttachmentsChange.
    val onAttachmentItemAddedEvent = remember(onAttachmentsAdd, onAttachmentsChange) {
        { results: List<FioriAttachmentItem> ->
            if (results.isNotEmpty()) {
                onAttachmentsAdd.invoke(results)
                onAttachmentsChange?.invoke(results)
            }
        }
    }

    // These locals are rebuilt on every recomposition from the current action list.
    var hasPermissions = false
    val normalActions = ArrayList<FioriAttachmentAction>()
    val programmaticAction = remember { mutableStateOf<FioriAttachmentProgrammaticAction?>(null) }
    // Saveable, so once the programmatic action has completed it is not run again after the
    // activity is recreated.
    val needRunProgrammaticAction = rememberSaveable { mutableStateOf(true) }
    // -1 means no menu action is waiting for a permission result, so a grant belongs to the
    // programmatic action.
    val invokedActionIndex = remember { mutableIntStateOf(-1) }

    // When several programmatic actions are present, the last one in the list wins.
    actions.value?.forEach { action ->
        if (model.runningActionState.value != null && model.runningActionState.value == action) {
            // The operator receives a completion callback that clears the running action. Until it
            // is called, the same action stays running.
            action.processor.operator?.invoke(action) {
                model.updateRunningAction(null)
            }
        }

        if (action is FioriAttachmentProgrammaticAction) {
            programmaticAction.value = action
        } else {
            normalActions.add(action)
        }
        // Becomes true as soon as any action lists at least one permission, and stays true.
        if (!hasPermissions) {
            hasPermissions = action.requiredPermissions?.isNotEmpty() ?: false
        }
    }

    // The launcher exists only when some action needs permissions. Otherwise callers receive null.
    val permissionLauncher = if (hasPermissions) {
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            if (result.isEmpty() || result.values.all { it }) {
                if (normalActions.isNotEmpty() || programmaticAction.value != null) {
                    if (invokedActionIndex.intValue != -1) {
                        invokeAttachmentActionItem(
                            context, normalActions[invokedActionIndex.intValue], model
                        ) { results ->
                            onAttachmentItemAddedEvent(results)
                            // reset the related states
                            invokedActionIndex.intValue = -1
                        }
                    } else {
                        programmaticAction.value?.let { action ->
                            invokeAttachmentActionItem(context, action, model) { results ->
                                onAttachmentItemAddedEvent(results)
                                // reset the related states
                                invokedActionIndex.intValue = -1
                                needRunProgrammaticAction.value = false
                            }
                        }
                    }
                }
            }
        }
    } else {
        null
    }
    // Re-runs only when a different programmatic action object is found, not on each
    // recomposition.
    LaunchedEffect(key1 = programmaticAction.value) {
        programmaticAction.value?.let { action ->
            if (needRunProgrammaticAction.value) {
                if (action.requiredPermissions?.isNotEmpty() == true) {
                    permissionLauncher?.let {
                        if (needRunProgrammaticAction.value) {
                            // The action itself runs from the permission result callback above,
                            // not here.
                            permissionLauncher.launch(action.requiredPermissions.toTypedArray())
                        }
                    }
                } else {
                    invokeAttachmentActionItem(context, action, model) { results ->
                        onAttachmentItemAddedEvent(results)
                        // reset the related states
                        needRunProgrammaticAction.value = false
                    }
                }
            }
        }
    }

    // display attachment actions when needed
    if (!isWindowSizeMediumOrExpanded() && normalActions.isNotEmpty()) {
        // Compact windows show actions in a bottom sheet, and larger windows use the header menu
        // instead.
        AttachmentBottomSheet(
            openBottomSheet = openActionContainer,
            viewModel = model,
            actions = normalActions,
            invokedActionIndex = invokedActionIndex,
            onResult = onAttachmentItemAddedEvent,
            textStyles = textStyles,
            colors = colors,
            styles = styles,
            permissionRequestLauncher = permissionLauncher
        )
    }

    // display the core view of the component
    val containerModifier = modifier.fillMaxWidth().padding(styles.containerPaddings().value)
        .then(
            if (verticalScrollable && configuration != null) Modifier.verticalScroll(rememberScrollState())
            else Modifier
        )
    Column(
        modifier = containerModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The count in brackets is replaced with the live number. For example, "Attachments (0)"
        // with 3 items becomes "Attachments (3)". Any text after the first "(" is dropped. An
        // explicit headerLabelMsg is shown unchanged.
        val headerTitle = if (headerLabelMsg == null) {
            if (headerLabel.contains("(") && headerLabel.contains(")")) {
                headerLabel.substring(0, headerLabel.indexOf("(") + 1) +
                        attachmentNumber + ")"
            } else headerLabel
        } else {
            headerLabelMsg
        }

        AttachmentHeader(
            editable = editable,
            headerLabel = headerTitle,
            addButtonLabel = addButtonLabel ?: "",
            showAction = (normalActions.isNotEmpty()),
            attachmentsCount = attachmentNumber,
            viewModeType = viewModeType,
            openActionContainer = openActionContainer,
            onAddButtonClicked = onAddButtonClicked,
            colors = colors,
            textStyles = textStyles,
            styles = styles
        ) {
            if (isWindowSizeMediumOrExpanded() && normalActions.isNotEmpty()) {
                AttachmentMenu(
                    openMenu = openActionContainer,
                    viewModel = model,
                    actions = normalActions,
                    invokedActionIndex = invokedActionIndex,
                    permissionRequestLauncher = permissionLauncher,
                    onResult = onAttachmentItemAddedEvent,
                    textStyles = textStyles,
                    colors = colors,
                    styles = styles
                )
            }
        }

        // 0 means use configuration.visibleCount, and Int.MAX_VALUE means show every item.
        val internalVisibleCount = rememberSaveable { mutableStateOf(0) }
        configuration?.let {
            // Once the list shrinks to the visible limit, the view returns to the collapsed
            // default.
            if (attachmentNumber <= configuration.visibleCount) {
                internalVisibleCount.value = 0
            }
        }

        // display the attachment items
        attachments.value?.let { attachmentList ->
            if (attachmentList.isNotEmpty()) {
                // With a configuration, the outer Column scrolls instead, so the item list must
                // not scroll in the same direction.
                val scrollable = if (configuration == null) verticalScrollable else false
                val visibleItemCount =
                    if (internalVisibleCount.value == 0) configuration?.visibleCount else internalVisibleCount.value
                AttachmentItems(
                    editable = editable,
                    verticalScrollable = scrollable,
                    attachments = attachmentList,
                    viewModeType = viewModeType,
                    visibleCount = visibleItemCount,
                    onAttachmentItemClick = onAttachmentItemClick,
                    onAttachmentItemLongClick = onAttachmentItemLongClick,
                    onAttachmentItemDelete = { index, item ->
                        onAttachmentItemDelete(index, item)
                        if (onAttachmentsChange != null) {
                            // The changed list is reported through the model's LiveData rather
                            // than computed here, so it reflects the list after the model applies
                            // the deletion.
                            // model.attachments is a fresh wrapper on each read, so the one observed
                            // before is kept to stop its observer.
                            attachmentsChangeLiveData.value?.removeObservers(lifecycleOwner)
                            attachmentsChangeLiveData.value = model.attachments.apply {
                                observe(lifecycleOwner) { newList ->
                                    onAttachmentsChange.invoke(newList)
                                }
                            }
                        }
                    },
                    listItemContent = listItemContent,
                    gridItemContent = gridItemContent,
                    colors = colors,
                    textStyles = textStyles,
                    styles = styles
                )
            }
        }


        // Without a configuration there is no expand or collapse button.
        configuration ?: return@Column
        // With visibleCount 3, four or more attachments show the button and three or fewer hide
        // it.
        val visibleButtonShown =
            attachmentNumber > configuration.visibleCount || (attachmentNumber == configuration.visibleCount && internalVisibleCount.value > configuration.visibleCount)
        if (visibleButtonShown) {
            val visibleButtonLabel = rememberSaveable { mutableStateOf("") }
            when {
                // The list is fully expanded, so the button offers to collapse it.
                internalVisibleCount.value == Int.MAX_VALUE -> {
                    visibleButtonLabel.value =
                        if (!configuration.collapseLabel.isNullOrEmpty()) configuration.collapseLabel!!
                        else stringResource(R.string.attachment_collapse_button_label)
                }

                internalVisibleCount.value != configuration.visibleCount && attachmentNumber <= configuration.visibleCount -> {
                    // the label keeps its current value
                }

                else -> {
                    // The default expand label is formatted with the total attachment count.
                    visibleButtonLabel.value =
                        if (!configuration.expandLabel.isNullOrEmpty()) configuration.expandLabel!! else stringResource(
                            R.string.attachment_expand_button_label, attachmentNumber
                        )
                }
            }

            // Start and end are resolved as left-to-right values and then applied as start and end
            // padding.
            val visibleButtonPadding = styles.visibleHandelButtonPadding().value
            Row(
                modifier = Modifier.padding(
                    start = visibleButtonPadding.calculateStartPadding(LayoutDirection.Ltr),
                    top = visibleButtonPadding.calculateTopPadding(),
                    end = visibleButtonPadding.calculateEndPadding(LayoutDirection.Ltr),
                    bottom = visibleButtonPadding.calculateBottomPadding()
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                FioriTextButton(
                    modifier = Modifier.testTag("FIORI_ATTACHMENT_SEE_ALL_BUTTON"),
                    buttonContent = FioriButtonContent(title = visibleButtonLabel.value)
                ) {
                    // A caller-supplied handler replaces the built-in toggle, and the visible
                    // count is left unchanged.
                    configuration.onButtonClicked?.let {
                        it.invoke()
                    } ?: run {
                        // Toggles between showing every item and the configured visible count.
                        internalVisibleCount.value =
                            if (internalVisibleCount.value == Int.MAX_VALUE) configuration.visibleCount else Int.MAX_VALUE
                    }
                }
            }
        }
    }
}

// On medium or expanded windows an editable header with actions is placed in a box together
// with the action menu; otherwise the header is shown alone.
@Composable
internal fun AttachmentHeader(
    editable: Boolean,
    headerLabel: String,
    addButtonLabel: String,
    showAction: Boolean,
    attachmentsCount: Int,
    viewModeType: MutableState<FioriAttachmentViewModeType>,
    openActionContainer: MutableState<Boolean>,
    onAddButtonClicked: (() -> Boolean)? = null,
    colors: FioriAttachmentColors,
    textStyles: FioriAttachmentTextStyles,
    styles: FioriAttachmentStyles,
    actionMenu: @Composable () -> Unit
) {
    // The action menu is composed only when all three conditions hold. On compact windows, or when
    // the header is read-only or shows no actions, it never appears.
    if (isWindowSizeMediumOrExpanded() && editable && showAction) {
        // Box stacks its children, so the action menu is drawn over the header, anchored at the
        // top start corner.
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            // The literal true arguments match the editable and showAction flags already checked
            // above.
            FioriHeaderForAttachment(
                true,
                headerLabel,
                addButtonLabel,
                true,
                attachmentsCount,
                viewModeType,
                openActionContainer,
                onAddButtonClicked,
                colors,
                textStyles,
                styles
            )
            if (isWindowSizeMediumOrExpanded()) {
                actionMenu()
            }
        }
    } else {
        // The caller's flags pass through unchanged here, and actionMenu is not composed.
        FioriHeaderForAttachment(
            editable,
            headerLabel,
            addButtonLabel,
            showAction,
            attachmentsCount,
            viewModeType,
            openActionContainer,
            onAddButtonClicked,
            colors,
            textStyles,
            styles,
        )
    }
}

// Shows the attachments in a list or a grid layout depending on the view mode;
// editable attachments always use the list layout.
@Composable
internal fun AttachmentItems(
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
            text = stringResource(R.string.attachment_item_fail_message),
            confirmButtonText = stringResource(R.string.attachment_item_fail_dialog_bottom_title),
            onConfirmButtonClick = remember { { failedOpening.value = false } },
            onDismissRequest = remember { { failedOpening.value = false } },
        )
    }
    val coroutineScope = rememberCoroutineScope()
    // Each event runs in a coroutine tied to this composable's scope, so work still pending is
    // cancelled when it leaves composition. Other event types are ignored.
    val onAttachmentItemActionEvent: (FioriAttachmentItemEvent) -> Unit = { event: FioriAttachmentItemEvent ->
        when (event.type) {
            FioriAttachmentItemEventType.DELETE ->
                coroutineScope.launch { AttachmentItemDeleteAction(onAttachmentItemDelete, event).run() }
            FioriAttachmentItemEventType.CLICK ->
                coroutineScope.launch {
                    AttachmentItemOpenAction(
                        onAttachmentItemClick, context, attachments, event, failedOpening
                    ).run()
                }
            FioriAttachmentItemEventType.LONG_CLICK ->
                coroutineScope.launch { AttachmentItemLongClickAction(onAttachmentItemLongClick, event).run() }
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
            onAttachmentItemAction = onAttachmentItemActionEvent,
            position = rememberSaveable { mutableStateOf(Pair(0, 0)) },
            itemContent = listItemContent,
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
            onAttachmentItemAction = onAttachmentItemActionEvent,
            position = rememberSaveable { mutableStateOf(Pair(0, 0)) },
            itemContent = gridItemContent,
            colors = colors,
            styles = styles,
            textStyles = textStyles,
        )
    }
}

/**
 * Attachments laid out as a list, either as a scrolling lazy list or as a fixed number of rows.
 *
 * @param attachments attached in the FioriAttachments
 * @param editable show the delete icon and thumbnail click
 * @param verticalScrollable is the attachment list scrollable
 * @param visibleCount number of items to be shown when the list is not scrollable; null shows all items, zero or negative shows none
 * @param onAttachmentItemAction trigger callback event for the attachment item
 * @param position first visible item index and scroll offset, restored on entry and saved when the list leaves the composition
 * @param itemContent apply customized contents to attachment item, default is null
 * @param colors different mode coloring of text, icon and background for FioriAttachment
 * @param styles configuring attachment styles
 * @param textStyles different mode text styles for FioriAttachment
 */
@Composable
internal fun ListLayoutAttachment(
    attachments: List<FioriAttachmentItem>,
    editable: Boolean,
    verticalScrollable: Boolean,
    visibleCount: Int?,
    onAttachmentItemAction: (FioriAttachmentItemEvent) -> Unit,
    position: MutableState<Pair<Int, Int>>,
    itemContent: (@Composable (Int, FioriAttachmentItem, (FioriAttachmentItemEvent) -> Unit, Boolean, FioriAvatarData) -> Unit)? = null,
    colors: FioriAttachmentColors,
    styles: FioriAttachmentStyles,
    textStyles: FioriAttachmentTextStyles
) {
    if (verticalScrollable) {
        // The initial index and offset are read only when this state is first remembered. Later
        // changes to position do not move the list.
        val listState = rememberLazyListState(position.value.first, position.value.second)
        // Runs once for the list's lifetime. On leaving the composition it stores the current
        // index and offset back into position, so a later entry resumes the scroll there.
        DisposableEffect(Unit) {
            onDispose {
                position.value = Pair(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
            }
        }
        LazyColumn(
            modifier = Modifier.fillMaxWidth().testTag("FIORI_ATTACHMENT_LIST"),
            state = listState
        ) {
            // Keys are list positions, not item identity, so an item's key changes when items
            // before it are added or removed.
            itemsIndexed(
                items = attachments,
                key = { index, _ -> index }
            ) { index, item ->
                ListAttachmentRow(index, item, editable, onAttachmentItemAction, itemContent, colors, styles, textStyles)
            }
        }
    } else {
        // Zero or negative renders no rows.
        if (visibleCount == null || visibleCount > 0) {
            // Caps the count at the list size: visibleCount 5 with 3 attachments shows indices
            // 0..2, and visibleCount 2 shows 0..1.
            val range = if (visibleCount == null || visibleCount > attachments.size) {
                attachments.indices
            } else {
                0..visibleCount - 1
            }
            range.forEach { index ->
                ListAttachmentRow(index, attachments[index], editable, onAttachmentItemAction, itemContent, colors, styles, textStyles)
            }
        }
    }
}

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
internal fun AttachmentMenu(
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
            AttachmentMenuContent(
                actions, styles, textStyles, colors, coroutineScope, openMenu, viewModel, onResult,
                permissionRequestLauncher, invokedActionIndex
            )(this)
        }
    }
}

@Composable
internal fun FioriCoreAttachmentAction(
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
internal fun openDocument(context: Context, attachmentItem: FioriAttachmentItem) {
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

internal fun invokeAttachmentActionItem(
    context: Context,
    action: FioriAttachmentAction,
    viewModel: FioriAttachmentViewModel,
    onResult: (items: List<FioriAttachmentItem>) -> Unit
) {
    val fioriAppId = "DefaultFioriAttachmentInternalResultObserver"

    // Runs once per result: clears the running action, forwards the items, then removes itself
    // under the same fixed key it was registered with.
    val resultObserver = { it: List<FioriAttachmentItem?> ->
        viewModel.updateRunningAction(null)
        onResult(it.filterNotNull())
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

@Composable
internal fun calculateAttachmentGridLayoutInfo(styles: FioriAttachmentStyles): AttachmentGridLayoutInfo {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val gridItemSpacingX = styles.gridItemsSpaces().value.second

    // Zero or a negative value means the column count is chosen from the maximum item width.
    val customGridItemColumn = styles.attachmentItemsGridColumn().value.toInt()
    var gridItemColumn = 1
    var gridItemWidth = 0.dp

    if (customGridItemColumn > 0) {
        gridItemColumn = customGridItemColumn
        // A positive column count is used as given. Paddings are read as left-to-right, and each
        // item gets an equal share after the gaps, e.g. (360 - 16 - 16 - 8*2) / 3 = 104dp.
        gridItemWidth = (screenWidth - styles.gridContainerPaddings().value.calculateLeftPadding(
            LayoutDirection.Ltr
        )
                - styles.gridContainerPaddings().value.calculateRightPadding(LayoutDirection.Ltr)
                - gridItemSpacingX * (gridItemColumn - 1)) / gridItemColumn
    } else {
        val availableWidth = screenWidth - styles.gridContainerPaddings().value.calculateLeftPadding(
            LayoutDirection.Ltr
        ) - styles.gridContainerPaddings().value.calculateRightPadding(LayoutDirection.Ltr)
        // Try 1 to 20 columns and take the first one whose item width fits the maximum.
        // If none fits, the column count stays 1 and the width of the last try is kept.
        for (column in 1..20) {
            val itemWidth: Dp
            itemWidth = (availableWidth - gridItemSpacingX * (column - 1)) / column
            gridItemWidth = itemWidth

            // Take the smallest column count whose width is within the maximum. With 328dp
            // available, 8dp spacing and a 120dp maximum, widths go 328, 160, 104, so 3 columns
            // are used.
            if (itemWidth <= styles.gridItemMaxWidth().value) {
                gridItemColumn = column
                break
            }
        }
    }

    return AttachmentGridLayoutInfo(gridItemColumn, gridItemWidth)
}

/*
 * Builds the avatar data for the attachment item thumbnail icon.
 *
 * @param type View mode type of the attachment item.
 * @param item Attachment item to display its thumbnail icon.
 * @param colors Attachment colors used in this attachmentComposable.
 * @param styles Attachment styles used in this attachmentComposable.
 * @return FioriAvatarData for the attachment item thumbnail.
*/
@Composable
internal fun getAttachmentItemThumbnailAvatarData(
    type: FioriAttachmentViewModeType,
    item: FioriAttachmentItem,
    colors: FioriAttachmentColors,
    styles: FioriAttachmentStyles
): FioriAvatarData {
    val fallbackThumbnail = item.getThumbnail(colors, type)
    val isImageMimeType =
        item.file.mimeType().isNotEmpty() && item.file.mimeType().contains("image")
    val isVideoMimeType =
        item.file.mimeType().isNotEmpty() && item.file.mimeType().contains("video")

    var thumbnail = item.getThumbnail(colors, type)
    // Image and video thumbnails get no background color; other files keep the fallback icon's
    // color.
    val backgroundColor = if (isImageMimeType || isVideoMimeType) null else fallbackThumbnail.color
    val itemThumbnailAvatarShape = FioriAvatarShape.ROUNDEDCORNER
    // Scaled thumbnails use the view mode's icon height; others use the list cell avatar size.
    val itemThumbnailAvatarSize = if (item.thumbnailHandler.isScaledThumbnail(item.file)) {
        styles.attachmentItemThumbnailIconSize(type).value.height
    } else {
        styles.listItemObjectCellStyles().avatarSize()
    }

    return FioriAvatarData(
        image = thumbnail,
        color = backgroundColor,
        size = itemThumbnailAvatarSize,
        shape = itemThumbnailAvatarShape
    )
}
