/*
 * Composables for an attachment section, which draws a header, the attachments as a list of
 * object-cell rows or as a grid, and a modal bottom sheet of add actions. The caller owns the
 * shared MutableState values and passes them in. The header flips viewModeType between LIST and
 * GRID and sets openActionContainer. The scrolling grid writes its scroll position back into
 * position. The bottom sheet is shown only while openBottomSheet is true. Taps, long presses and
 * deletes on an item all reach the caller through onAttachmentItemAction as a
 * FioriAttachmentItemEvent holding the event type, the item's index and the item. Flags that are
 * reset later by coroutines drop repeated taps.
 */
@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.times
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.common.FioriHeaderDefaults
import com.sap.cloud.mobile.fiori.compose.common.FioriHeaderRegular
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItemAnnotationInfo
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData
import com.sap.cloud.mobile.fiori.compose.objectcell.model.Action
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriObjectCellData
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriObjectCellStatusData
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCell
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellColors
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellStyles
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellTextStyles
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.math.ceil
import kotlin.ranges.coerceAtLeast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.text.style.TextOverflow
import com.sap.cloud.mobile.fiori.compose.attachment.model.DefaultFioriAttachmentItemThumbnailHandler
import com.sap.cloud.mobile.fiori.compose.common.FioriImageResource
import kotlinx.coroutines.delay
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentAction
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentViewModel

// Header for the attachment area: in edit mode it offers an add button, otherwise
// a toggle between the list and grid view.
@Composable
internal fun FioriHeaderForAttachment(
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
    styles: FioriAttachmentStyles
){
    // Shared gate for both tap paths of the header. It is set when a tap is accepted and is
    // cleared only by the reset objects launched below, so while it is set every further tap does
    // nothing.
    val headerTapped = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Saved across configuration changes, but it is overwritten on every composition, so it always
    // holds the value computed from the current count and styles.
    val headerAddButtonEnabled = rememberSaveable { mutableStateOf(false) }
    // The add button is enabled only below the configured maximum and when the styles allow it.
    // For example, with a maximum of 5, a count of 4 enables it and a count of 5 disables it.
    val isEnabled = ((attachmentsCount < styles.maxAttachmentsNumber().value)
            && styles.enableAddButton().value)
    headerAddButtonEnabled.value = isEnabled
    // The same headerContainerPaddings style is read three times, with null, true and false, to
    // fill the container, title and action paddings. Only the text button's enabled state comes
    // from the count check above.
    val headerStyles = FioriHeaderDefaults.styles(
        containerPadding = styles.headerStyles().headerContainerPaddings(null).value,
        titlePadding = styles.headerStyles().headerContainerPaddings(true).value,
        actionPadding = styles.headerStyles().headerContainerPaddings(false).value,
        textButtonStyles = styles.headerStyles().textButtonStyles(),
        iconButtonStyles = styles.headerStyles().iconButtonStyles(),
        textEnabled = headerAddButtonEnabled.value,
        iconEnabled = styles.headerStyles().iconButtonEnabled().value
    )
    // The header height is fixed from the styles and does not depend on which button is shown.
    val headerHeight = styles.headerHeight().value
    FioriHeaderRegular(
        text = headerLabel,
        textButton = (if (editable && showAction) FioriButtonContent(addButtonLabel) else null),
        iconButton = (
                if (!editable && attachmentsCount > 0 && (viewModeType.value == FioriAttachmentViewModeType.LIST
                            || viewModeType.value == FioriAttachmentViewModeType.GRID))
                    FioriIcon(
                        resId = when (viewModeType.value) {
                            // The icon shows the mode a tap switches to. In LIST mode it shows the
                            // module icon with the grid description; in GRID mode it shows the
                            // list icon with the list description.
                            FioriAttachmentViewModeType.LIST -> R.drawable.ic_view_module_black_24dp
                            else -> R.drawable.ic_list_24dp
                        },
                        contentDescription = when (viewModeType.value) {
                            // The description strings follow the same target-mode rule as the
                            // icon, so screen readers announce the view the tap switches to.
                            FioriAttachmentViewModeType.LIST -> stringResource(R.string.attachment_grid_view_button_desc)
                            else-> stringResource(R.string.attachment_list_view_button_desc)
                        }
                    ) else null),
        onClick = {
            if (editable && showAction) {
                // A tap is ignored while headerTapped is set. A null callback always opens the
                // action container; a callback returning true consumes the tap, leaving it closed
                // and the flag unset. The launched coroutine receives the flag so it can clear it later.
                if (!headerTapped.value && (onAddButtonClicked==null || !onAddButtonClicked.invoke())) {
                    headerTapped.value = true
                    // The header only raises this caller-owned flag; opening the action container
                    // itself is left to whoever observes it.
                    openActionContainer.value = true
                    scope.launch {
                        // This runs in the header's remembered scope, so it is cancelled if the
                        // header leaves the composition.
                        FioriHeaderClickReset(headerTapped).run()
                    }
                }
            } else {
                // When the header is editable but showAction is false, neither branch applies and
                // a tap does nothing.
                if (!editable) {
                    if (attachmentsCount > 0 && (viewModeType.value == FioriAttachmentViewModeType.LIST || viewModeType.value == FioriAttachmentViewModeType.GRID)) {
                        // The same gate as the add path keeps a quick double tap from toggling the
                        // view twice.
                        if (!headerTapped.value) {
                            headerTapped.value = true
                            // Only LIST and GRID are swapped. The outer check already excludes any
                            // other mode, so no third value is reached here.
                            if (viewModeType.value == FioriAttachmentViewModeType.LIST)
                                viewModeType.value = FioriAttachmentViewModeType.GRID
                            else if (viewModeType.value == FioriAttachmentViewModeType.GRID) {
                                viewModeType.value = FioriAttachmentViewModeType.LIST
                            }
                            scope.launch {
                                // This uses a different reset object from the add path, but it
                                // receives the same headerTapped flag.
                                FioriHeaderClickResetSecond(headerTapped).run()
                            }
                        }
                    }
                }
            }
        },
        colors = colors.headerColors(),
        typography = textStyles.headerTextStyles(),
        styles = headerStyles,
        modifier = Modifier.height(headerHeight)
    )
}

// A single attachment row of the list layout. Uses a custom item content when given,
// otherwise renders the attachment as an object cell.
@Composable
internal fun ListAttachmentRow(index: Int, attachmentItem: FioriAttachmentItem, editable: Boolean, onAttachmentItemAction: (event: FioriAttachmentItemEvent) -> Unit, itemContent: (@Composable (index: Int, attachmentItem: FioriAttachmentItem, onAttachmentItemAction: (event: FioriAttachmentItemEvent) -> Unit, editable: Boolean, thumbnailAvatarData: FioriAvatarData) -> Unit)? = null, colors: FioriAttachmentColors, styles: FioriAttachmentStyles, textStyles: FioriAttachmentTextStyles) {
    // This scope is tied to the row's composition and launches the click-flag reset below.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    // A per-row click gate, remembered for as long as the row stays composed.
    var clicked: Boolean by remember { mutableStateOf(false) }
    val modifier: Modifier = Modifier.fillMaxWidth()
    // Only the top and bottom of these paddings are applied to the row. Any start or end values
    // are not used here.
    val paddingValues: PaddingValues = styles.attachmentItemRowPaddings().value
    Row(
        modifier = modifier.padding(top = paddingValues.calculateTopPadding(), bottom = paddingValues.calculateBottomPadding()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The thumbnail data is computed for LIST mode and is built even when custom itemContent
        // is given, which then receives it as its last argument.
        val runtimeData: FioriAvatarData = getAttachmentItemThumbnailAvatarData(FioriAttachmentViewModeType.LIST, attachmentItem, colors, styles)
        // Custom content replaces the whole object cell, so subheadline, status, delete action and
        // click handling are all up to it.
        if (itemContent != null) {
            itemContent(index, attachmentItem, onAttachmentItemAction, editable, runtimeData)
        } else {
            // The read indicator is always turned off for attachment rows.
            val builder: FioriObjectCellData.Builder = FioriObjectCellData.Builder()
                .setDisplayReadIndicator(mutableStateOf(false))
            val listItemThumbnailBackgroundColor: Color = colors.listItemThumbnailBackgroundColor().value
            // The loading indicator follows the item's own state object, so the cell updates when
            // that state changes without this row rebuilding the data.
            builder.setAvatar(FioriAvatarConstruct(avatarList = listOf(runtimeData), backgroundColor = listItemThumbnailBackgroundColor)).setHeadline(attachmentItem.primaryInfo).setDisplayProcess(attachmentItem.displayLoadingIndicatorState)
            // Records whether the annotated branch placed a subheadline, so the plain fallback
            // below runs only when it did not.
            var subheadlineSet = false
            val annotatedSecondaryInfo: FioriAttachmentItemAnnotationInfo? = attachmentItem.annotatedSecondaryInfo
            // Annotated info is shown in edit mode, and in view mode when it is neither edit-only
            // nor hidden from the list layout. In every other case the plain secondaryInfo is
            // used.
            if (annotatedSecondaryInfo != null) {
                val bld: FioriObjectCellData.Builder?
                if (!editable && (annotatedSecondaryInfo.displayOnlyInEditMode || !annotatedSecondaryInfo.displayInViewListLayout)) {
                    // When secondaryInfo is null, bld stays null and no subheadline is set. The
                    // fallback below then finds the same null and also sets nothing.
                    bld = attachmentItem.secondaryInfo?.let {
                        builder.setSubheadline(it)
                    }
                } else {
                    // Wrapping the string in a fresh mutableStateOf on each composition passes the
                    // current annotated text to the cell.
                    bld = builder.setAnnotatedSubheadline(mutableStateOf(annotatedSecondaryInfo.annotatedString))
                }
                // For example, annotated info marked displayOnlyInEditMode, shown in view mode
                // with secondaryInfo "2 MB", sets the plain subheadline, so subheadlineSet becomes
                // true and the fallback is skipped.
                subheadlineSet = bld != null
            }
            // This covers items with no annotated info at all, and the case where the view-mode
            // branch found no plain text.
            if (!subheadlineSet) {
                attachmentItem.secondaryInfo?.let {
                    builder.setSubheadline(it)
                }
            }
            // A status is added only for non-empty tertiary text, so an empty string shows nothing
            // here, unlike in the grid cell.
            if (!attachmentItem.tertiaryInfo.isNullOrEmpty()) {
                builder.setStatus(FioriObjectCellStatusData(attachmentItem.tertiaryInfo))
            }
            // The delete action exists only in edit mode. Its enabled state comes from the item's
            // own enableDeleteActionState.
            if (editable) {
                // An item-level icon takes precedence over the default delete icon from the
                // styles.
                val deleteIcon: FioriIcon = if (attachmentItem.deleteIcon != null) attachmentItem.deleteIcon!! else styles.deleteActionIcon()
                // A DELETE event carries the row index, so the caller decides what to remove. This
                // row does not change the list itself.
                builder.setAction(Action(deleteIcon, { onAttachmentItemAction.invoke(FioriAttachmentItemEvent(FioriAttachmentItemEventType.DELETE, index, attachmentItem)) },
                    attachmentItem.enableDeleteActionState))
            }
            val build: FioriObjectCellData = builder.build()
            val listItemObjectCellColors: FioriObjectCellColors = colors.listItemObjectCellColors()
            val listItemObjectCellStyles: FioriObjectCellStyles = styles.listItemObjectCellStyles()
            val listItemObjectCellTextStyles: FioriObjectCellTextStyles = textStyles.listItemObjectCellTextStyles()
            FioriObjectCell(
                cellData = build,
                onClick = {
                    // Ignore repeated clicks until the reset coroutine has run
                    if (!clicked) {
                        clicked = true
                        // The event is sent before the reset is launched. If the handler throws,
                        // the flag stays set and the row ignores later clicks.
                        onAttachmentItemAction.invoke(FioriAttachmentItemEvent(FioriAttachmentItemEventType.CLICK, index, attachmentItem))
                        coroutineScope.launch {
                            // The reset runs as a separate coroutine dispatch after the click
                            // handler returns. Only clicks handled before it runs are dropped.
                            clicked = false
                        }
                    }
                },
                onLongPress = { onAttachmentItemAction.invoke(FioriAttachmentItemEvent(FioriAttachmentItemEventType.LONG_CLICK, index, attachmentItem)) },
                colors = listItemObjectCellColors,
                textStyles = listItemObjectCellTextStyles,
                styles = listItemObjectCellStyles
            )
        }
    }
}

/**
 * Draws the attachments as a grid with a column count from calculateAttachmentGridLayoutInfo. When
 * verticalScrollable is true it uses a lazy grid with a restorable scroll position. Otherwise it
 * builds plain rows of at most visibleCount items.
 */
@Composable
internal fun GridLayoutAttachment(
    verticalScrollable: Boolean,
    attachments: List<FioriAttachmentItem>,
    visibleCount: Int?,
    onAttachmentItemAction: (FioriAttachmentItemEvent) -> Unit,
    position: MutableState<Pair<Int, Int>>,
    itemContent: (@Composable (index: Int, item: FioriAttachmentItem, onAttachmentItemAction: (FioriAttachmentItemEvent) -> Unit, avatarData: FioriAvatarData) -> Unit)? = null,
    colors: FioriAttachmentColors,
    styles: FioriAttachmentStyles,
    textStyles: FioriAttachmentTextStyles) {
    // gridColumn.column is used as a divisor and a chunk size below, so it must be at least 1.
    val gridColumn = calculateAttachmentGridLayoutInfo(styles = styles)
    val containerPadding = styles.gridContainerPaddings().value
    val itemPadding = styles.gridItemInnerPaddings().value
    // The cells bring their own inner padding, so it is taken off the container padding and the spacing.
    val reservedHorizontalWidth = containerPadding.calculateStartPadding(LayoutDirection.Ltr).minus(itemPadding.calculateStartPadding(LayoutDirection.Ltr)).coerceAtLeast(0.dp)
    // For example, a top container padding of 16dp with an 8dp inner item padding leaves 8dp. An
    // inner padding larger than the container padding gives 0dp, not a negative value.
    val reservedVerticalWidth = containerPadding.calculateTopPadding().minus(itemPadding.calculateTopPadding()).coerceAtLeast(0.dp)
    val reservedHorizontalEndWidth = containerPadding.calculateEndPadding(LayoutDirection.Ltr).minus(itemPadding.calculateEndPadding(LayoutDirection.Ltr)).coerceAtLeast(0.dp)
    val reservedVerticalBottomWidth = containerPadding.calculateBottomPadding().minus(itemPadding.calculateBottomPadding()).coerceAtLeast(0.dp)
    val paddingValues = PaddingValues(start = reservedHorizontalWidth, top = reservedVerticalWidth, end = reservedHorizontalEndWidth, bottom = reservedVerticalBottomWidth)
    val horizontalSpace = styles.gridItemsSpaces().value
    // For example, a horizontal space of 16dp minus 4dp inner start and 4dp inner end padding
    // gives 8dp between cells. The cells' own padding then restores the full visual gap.
    val reservedHorizontalSpace = horizontalSpace.first.minus(itemPadding.calculateStartPadding(LayoutDirection.Ltr)).minus(itemPadding.calculateEndPadding(LayoutDirection.Ltr)).coerceAtLeast(0.dp)
    // The second value of gridItemsSpaces is the vertical gap and is reduced by the top and bottom
    // inner paddings in the same way.
    val reservedVerticalSpace = horizontalSpace.second.minus(itemPadding.calculateTopPadding()).minus(itemPadding.calculateBottomPadding()).coerceAtLeast(0.dp)
    val horizontalArrangement = Arrangement.spacedBy(reservedHorizontalSpace)
    val verticalArrangement = Arrangement.spacedBy(reservedVerticalSpace)

    if (verticalScrollable) {
        // The lazy state starts from the caller-held index and offset, so a grid that is
        // recomposed from scratch resumes where the previous one stopped.
        val gridState = rememberLazyGridState(position.value.first, position.value.second)
        // Keyed on Unit, the effect is set up once when the grid enters the composition. Its
        // onDispose saves the first visible item and offset back into position.
        DisposableEffect(key1 = Unit) {
            onDispose {
                position.value =
                    gridState.firstVisibleItemIndex to gridState.firstVisibleItemScrollOffset
            }
        }

        val modifier = Modifier.semantics(mergeDescendants = false) {
            // The row count is rounded up so a partial last row counts. For example, 7 items in 3
            // columns report 3 rows and 3 columns.
            collectionInfo = CollectionInfo(
                ceil(attachments.size.toDouble() / gridColumn.column).toInt(),
                gridColumn.column
            )
            testTag = "FIORI_ATTACHMENT_GRID"
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(gridColumn.column),
            modifier = modifier,
            state = gridState,
            contentPadding = paddingValues,
            verticalArrangement = verticalArrangement,
            horizontalArrangement = horizontalArrangement) {
            // Keys come from the items' hashCode values. Lazy grids require unique keys, so two
            // items with equal hash codes cannot be shown together.
            items(
                count = attachments.size,
                key = { index -> attachments[index].hashCode() }
            ) { index ->
                GridAttachmentCell(
                    index = index,
                    layoutInfo = gridColumn,
                    attachments = attachments,
                    onAttachmentItemAction = onAttachmentItemAction,
                    itemContent = itemContent,
                    colors = colors,
                    styles = styles,
                    textStyles = textStyles
                )
            }
        }
    } else {
        // A null visibleCount shows every item, while zero or a negative count shows nothing.
        if (visibleCount == null || visibleCount > 0) {
            // The list is cut to visibleCount first and then split into rows. For example, 7 items
            // with visibleCount 5 and 3 columns give the rows [0,1,2] and [3,4].
            val overloadAttachments =
                if (visibleCount != null && visibleCount < attachments.size) attachments.subList(0, visibleCount).chunked(gridColumn.column) else attachments.chunked(gridColumn.column)
            // The width comes from the screen configuration, not from the space this composable is
            // actually given.
            val windowWidth = LocalConfiguration.current.screenWidthDp.dp
            val rightPadding =
                paddingValues.calculateRightPadding(layoutDirection = LayoutDirection.Ltr)
            val endPadding =
                paddingValues.calculateEndPadding(layoutDirection = LayoutDirection.Ltr)
            val allPadding = rightPadding + endPadding
            // For example, a 360dp screen, 16dp of summed padding, 3 columns and 8dp spacing give
            // (360 - 16 - 16) / 3 ≈ 109.3dp per cell.
            val individualWidth = (windowWidth - allPadding - (gridColumn.column - 1) * horizontalArrangement.spacing) / gridColumn.column
            // Left and right are resolved for left-to-right layout and applied as start and end,
            // so the values are not mirrored for right-to-left layouts.
            val paddingModifier = Modifier.padding(
                start = paddingValues.calculateLeftPadding(layoutDirection = LayoutDirection.Ltr),
                top = paddingValues.calculateTopPadding(),
                end = paddingValues.calculateRightPadding(layoutDirection = LayoutDirection.Ltr),
                bottom = paddingValues.calculateBottomPadding()
            )
            Column(
                modifier = paddingModifier,
                verticalArrangement = verticalArrangement,
                horizontalAlignment = Alignment.Start
            ) {
                // These rows are not lazy, so every visible cell is composed at once. This is why
                // the branch relies on visibleCount to limit the count.
                overloadAttachments.forEach { rowItems ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = horizontalArrangement,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Full rows share the row width through equal weights, while a shorter
                        // last row uses the fixed computed width instead of stretching its cells
                        // across the row.
                        rowItems.forEach { attachment ->
                            val weightModifier = if (rowItems.size == gridColumn.column) Modifier.weight(weight = 1f) else Modifier.width(individualWidth)
                            Box(
                                modifier = weightModifier,
                                contentAlignment = Alignment.TopStart
                            ) {
                                // indexOf returns the first equal element. Equal attachments
                                // therefore share one index in events and accessibility info.
                                GridAttachmentCell(
                                    index = attachments.indexOf(attachment),
                                    layoutInfo = gridColumn,
                                    attachments = attachments,
                                    onAttachmentItemAction = onAttachmentItemAction,
                                    itemContent = itemContent,
                                    colors = colors,
                                    styles = styles,
                                    textStyles = textStyles
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws the attachment item at [index] as one cell of the grid layout, or hands it to [itemContent]
 * when one is given.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun GridAttachmentCell(
    index: Int,
    layoutInfo: AttachmentGridLayoutInfo,
    attachments: List<FioriAttachmentItem>,
    onAttachmentItemAction: (FioriAttachmentItemEvent) -> Unit,
    itemContent: (@Composable (index: Int, item: FioriAttachmentItem, onAttachmentItemAction: (FioriAttachmentItemEvent) -> Unit, FioriAvatarData) -> Unit)? = null,
    colors: FioriAttachmentColors,
    styles: FioriAttachmentStyles,
    textStyles: FioriAttachmentTextStyles,
) {
    // Throws if index is outside the list, so callers pass indices from the same attachments list.
    val attachment = attachments[index]
    val attachmentViewType =FioriAttachmentViewModeType.GRID
    val attachmentThumbnailImageData = getAttachmentItemThumbnailAvatarData(
        attachmentViewType,
        attachment,
        colors,
        styles
    )

    // Custom content gets the thumbnail data but none of the focus, border or click handling
    // below.
    if (itemContent != null) {
        itemContent(index, attachments[index], onAttachmentItemAction, attachmentThumbnailImageData)
    } else {
        // Focus state drives the card border, the clip and the thumbnail border and shape.
        val isCardFocused = remember { mutableStateOf(false) }
        // Click gate for this card, cleared by the delayed reset below.
        val isCardClicked = remember { mutableStateOf(false) }

        val cardClickedResetScope = rememberCoroutineScope()

        // The border and focus tracking sit on the outer box, while clicks are handled by the
        // padded inner column.
        val itemModifier = Modifier
            .fillMaxSize()
            .border(
                border = styles.attachmentItemGridBorder(isCardFocused.value).value,
                shape = styles.attachmentItemGridShape().value
            )
            .then(
                if (isCardFocused.value) {
                    // Clipping to the card shape is applied only while the card is focused.
                    Modifier.clip(shape = styles.attachmentItemGridShape().value)
                } else Modifier
            )
            .onFocusChanged {
                isCardFocused.value = it.isFocused
            }
        // rowSpan and columnSpan are set to 0 here. The indexes follow the grid order; for
        // example, index 7 in 3 columns is row 2, column 1.
        var contentModifier = Modifier
            .padding(paddingValues = styles.gridItemInnerPaddings().value)
            .semantics {
                testTag = "FIORI_ATTACHMENT_GRID_ITEM"
                collectionItemInfo = CollectionItemInfo(
                    rowIndex = index / layoutInfo.column,
                    rowSpan = 0,
                    columnIndex = index.mod(layoutInfo.column),
                    columnSpan = 0
                )

            }
        // The ripple color comes from the attachment colors. A fresh interaction source is
        // remembered for each cell.
        contentModifier = contentModifier.combinedClickable(
            interactionSource = remember { MutableInteractionSource() },
            indication =
            rememberRipple(
                color = colors.gridItemContentIndicationColor().value
            ),
            enabled = true,
            onLongClick = {
                onAttachmentItemAction.invoke(
                    FioriAttachmentItemEvent(
                        type = FioriAttachmentItemEventType.LONG_CLICK,
                        position = index,
                        attachmentItem = attachment,
                    )
                )
            },
            onClick = {
                // Further clicks are ignored until the launched reset clears the flag.
                if (!isCardClicked.value) {
                    isCardClicked.value = true
                    onAttachmentItemAction.invoke(
                        FioriAttachmentItemEvent(
                            type = FioriAttachmentItemEventType.CLICK,
                            position = index,
                            attachmentItem = attachment,
                        )
                    )
                    cardClickedResetScope.launch {
                        // A second tap within 500 ms of an accepted one is dropped. A later tap
                        // sends a new CLICK event.
                        delay(500)
                        isCardClicked.value = false
                    }
                }
            }
        )


        Box(modifier = itemModifier, contentAlignment = Alignment.TopStart) {
            Column(
                modifier = contentModifier,
                verticalArrangement = Arrangement.spacedBy(styles.gridItemThumbnailLabelSpace().value),
                horizontalAlignment = Alignment.Start
            ) {
                // The thumbnail box is kept square by aspectRatio(1f) at the full cell width. Its
                // border, background and image clip all follow the focus state.
                Box(
                    modifier = Modifier
                        .aspectRatio(1f)
                        .border(
                            border = styles.gridItemThumbnailBorder(isCardFocused.value).value,
                            shape = styles.gridItemThumbnailBorderShape(isCardFocused.value).value
                        )
                        .background(
                            color = colors.gridItemThumbnailBackgroundColor().value,
                            shape = styles.gridItemThumbnailBorderShape(isCardFocused.value).value
                        )
                        .fillMaxWidth(), contentAlignment = Alignment.Center) {
                    // The image is cast to FioriImageResource, so the thumbnail data must carry
                    // that type or this line throws.
                    val painter = (attachmentThumbnailImageData.image as FioriImageResource).toPainter()
                    val scale: ContentScale = attachmentThumbnailImageData.image.contentScale
                    val description = attachmentThumbnailImageData.image.contentDescription
                        .takeIf { !it.isNullOrEmpty() } ?: attachment.getThumbnailContentDescription()
                    // The test tag is the default resource id for the file's MIME type, not the
                    // image actually shown.
                    var imageModifier: Modifier = Modifier
                        .testTag(tag = DefaultFioriAttachmentItemThumbnailHandler.getDefaultResId(attachment.file.mimeType()).toString())
                        .clip(shape = styles.gridItemThumbnailBorderShape(isCardFocused.value).value)
                    // Scaled thumbnails that have a size are drawn at that fixed square size in
                    // the centre of the box. All others fill the box.
                    imageModifier = if (attachment.isScaledThumbnail() && attachmentThumbnailImageData.size != null) {
                        imageModifier.size(
                            width = attachmentThumbnailImageData.size,
                            height = attachmentThumbnailImageData.size
                        )
                    } else {
                        imageModifier.fillMaxSize()
                    }

                    // A tint is applied only when the avatar data has a color. Otherwise the image
                    // keeps its own colors.
                    Image(
                        painter = painter,
                        contentDescription = description,
                        modifier = imageModifier,
                        contentScale = scale,
                        colorFilter = attachmentThumbnailImageData.color?.let { color -> ColorFilter.tint(color) }
                    )
                }
                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.SpaceAround,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The primary label is limited to two lines, whatever the styles say, while
                    // the other labels take their line limits from the styles.
                    Text(
                        text = attachment.primaryInfo,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = textStyles.gridItemPrimaryLabelTextStyle().value
                    )
                    // The annotated text replaces the plain secondary text only when it is flagged
                    // for the grid layout. This check ignores the edit-only flag that the list row
                    // uses.
                    if (attachment.annotatedSecondaryInfo?.displayInViewGridLayout == true) {
                        Text(
                            text = attachment.annotatedSecondaryInfo!!.annotatedString,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = styles.gridItemSecondaryInfoMaxLines().value.toInt(),
                            style = textStyles.gridItemSecondaryLabelTextStyle().value
                        )
                    } else {
                        // With no annotated grid text and a null secondaryInfo, no second label is
                        // drawn.
                        attachment.secondaryInfo?.let { secondaryInfo ->
                            Text(
                                text = secondaryInfo,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = styles.gridItemSecondaryInfoMaxLines().value.toInt(),
                                style = textStyles.gridItemSecondaryLabelTextStyle().value

                            )
                        }
                    }
                    // Any non-null tertiary text is shown, including an empty string.
                    attachment.tertiaryInfo?.let {
                        Text(
                            text = it,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = styles.gridItemTertiaryInfoMaxLines().value.toInt(),
                            style = textStyles.gridItemTertiaryLabelTextStyle().value
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows a modal bottom sheet listing the attachment actions, with a header message and optional
 * dividers. Each action's handling is built by AttachmentBottomSheetDismissAction from the sheet
 * state, the view model and the result callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AttachmentBottomSheet(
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
    // The sheet exists only while this flag is true. Dismissing it clears the flag, which removes
    // the sheet from the composition.
    if (openBottomSheet.value) {
        val actionMessage = stringResource(R.string.attachment_action_message)
        val context = LocalContext.current
        val view = LocalView.current
        // Root insets can be null, for example before the view is attached. Every use below falls
        // back when they are null.
        val rootWindowInsets = remember(view) { ViewCompat.getRootWindowInsets(view) }

        // Remembered per insets object, so the value is read once and is not updated until a
        // different insets instance arrives.
        val leftInset = remember(rootWindowInsets) {
            mutableIntStateOf(
                rootWindowInsets?.getInsets(WindowInsetsCompat.Type.systemGestures())?.left
                    ?: 0
            )
        }

        val gesturesInsets = leftInset.intValue
        // A positive left system-gesture inset removes the extra bottom padding. A zero inset,
        // including the null-insets case, keeps it.
        val sheetBottomPadding = if (gesturesInsets > 0) {
            0
        } else {
            // The dp value's number is truncated to an Int. For example, 24.5dp gives 24, which is
            // later added to the pixel-based bottom inset.
            styles.bottomSheetBottomPadding().value.value.toInt()
        }
        // When root insets are missing the state holds null, and the sheet falls back to the
        // standard system-bar insets.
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
        // An empty drag handle means the sheet draws no handle. It opens fully because of
        // skipPartiallyExpanded.
        ModalBottomSheet(
            onDismissRequest = { openBottomSheet.value = false },
            modifier = Modifier.semantics(mergeDescendants = false) {
                contentDescription = actionMessage
                // Actions are reported as a single column of rows. The column count is given as
                // -1.
                collectionInfo = CollectionInfo(
                    rowCount = actions.size,
                    columnCount = -1
                )
                testTag = "FIORI_ATTACHMENT_BOTTOM_SHEET"
            },
            sheetState = sheetState,
            dragHandle = {},
            contentWindowInsets = { systemInsetsState.value ?: WindowInsets.systemBars },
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
                    // The row around this text clears its semantics, so the message is announced
                    // once, through the sheet's content description.
                    Text(
                        text = actionMessage,
                        style = textStyles.bottomSheetHeaderTextStyle().value
                    )
                }
                actions.forEach { action ->
                    FioriCoreAttachmentAction(
                        icon = action.icon,
                        label = action.getLabel(),
                        onAction = AttachmentBottomSheetDismissAction(
                            coroutineScope, sheetState, openBottomSheet, action, context, viewModel, onResult,
                            permissionRequestLauncher, invokedActionIndex, actions
                        ),
                        textStyles = textStyles,
                        colors = colors,
                        styles = styles
                    )
                    // The divider is placed after its action inside a fixed-height row and
                    // centered vertically in it.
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
