package com.sap.cloud.mobile.fiori.compose.attachment.ui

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentAction
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentProgrammaticAction
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentViewModel
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.common.isWindowSizeMediumOrExpanded

// The core attachment composable: wires the view model's actions and attachments to the
// header, the item list, the action menu and the permission and programmatic-action flow.
@SuppressLint("MissingPermission")
@Composable
private fun CoreFioriAttachment(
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
        avatarData: FioriAvatarData?
    ) -> Unit)?,
    gridItemContent: (@Composable (
        index: Int,
        attachmentItem: FioriAttachmentItem,
        eventListener: (FioriAttachmentItemEvent) -> Unit,
        avatarData: FioriAvatarData?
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
    val temp = programmaticAction.value
    // Re-runs only when a different programmatic action object is found, not on each
    // recomposition.
    LaunchedEffect(key1 = temp) {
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
            openActionContainer = openActionContainer,
            model = model,
            actions = actions.value!!,
            invokedActionIndex = invokedActionIndex,
            onAttachmentItemAddedEvent = onAttachmentItemAddedEvent,
            textStyles = textStyles,
            colors = colors,
            styles = styles,
            permissionLauncher = permissionLauncher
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
            addButtonLabel = addButtonLabel,
            hasActions = (normalActions.isNotEmpty()),
            attachmentCount = attachmentNumber,
            viewModeType = viewModeType,
            openActionContainer = openActionContainer,
            onAddButtonClicked = onAddButtonClicked,
            colors = colors,
            textStyles = textStyles,
            styles = styles
        ) {
            if (isWindowSizeMediumOrExpanded() && normalActions.isNotEmpty()) {
                AttachmentMenu(
                    openActionContainer = openActionContainer,
                    model = model,
                    actions = normalActions,
                    invokedActionIndex = invokedActionIndex,
                    permissionLauncher = permissionLauncher,
                    onAttachmentItemAddedEvent = onAttachmentItemAddedEvent,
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
                    attachmentItems = attachmentList,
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
                            model.attachments.observe(lifecycleOwner) { newList ->
                                onAttachmentsChange.invoke(newList)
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
                    content = FioriButtonContent(label = visibleButtonLabel.value)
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
