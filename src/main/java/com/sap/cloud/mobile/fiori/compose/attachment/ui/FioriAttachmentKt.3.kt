package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.attachment.model.FioriAttachmentItem
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData
import kotlin.math.ceil
import kotlin.ranges.coerceAtLeast

@Composable
private fun GridLayoutAttachment(
    verticalScrollable: Boolean,
    attachments: List<FioriAttachmentItem>,
    visibleCount: Int?,
    onAttachmentItemAction: (FioriAttachmentItemEvent) -> Unit,
    position: MutableState<Pair<Int, Int>>,
    itemContent: (@Composable (index: Int, item: FioriAttachmentItem, onAttachmentItemAction: (FioriAttachmentItemEvent) -> Unit, avatarData: FioriAvatarData) -> Unit)? = null,
    colors: FioriAttachmentColors,
    styles: FioriAttachmentStyles,
    textStyles: FioriAttachmentTextStyles) {
    // The column count divides the row count and sets the chunk size, and chunked throws below 1,
    // so it must be at least 1.
    val gridColumn = calculateAttachmentGridLayoutInfo(styles = styles)
    val containerPadding = styles.gridContainerPaddings.value
    val itemPadding = styles.gridItemInnerPaddings.value
    // The cells bring their own inner padding, so it is taken off the container padding and the spacing.
    val reservedHorizontalWidth = containerPadding.calculateStartPadding(LayoutDirection.Ltr).minus(itemPadding.calculateStartPadding(LayoutDirection.Ltr)).coerceAtLeast(0.dp)
    val reservedVerticalWidth = containerPadding.calculateTopPadding().minus(itemPadding.calculateTopPadding()).coerceAtLeast(0.dp)
    val reservedHorizontalEndWidth = containerPadding.calculateEndPadding(LayoutDirection.Ltr).minus(itemPadding.calculateEndPadding(LayoutDirection.Ltr)).coerceAtLeast(0.dp)
    val reservedVerticalBottomWidth = containerPadding.calculateBottomPadding().minus(itemPadding.calculateBottomPadding()).coerceAtLeast(0.dp)
    val paddingValues = PaddingValues(start = reservedHorizontalWidth, top = reservedVerticalWidth, end = reservedHorizontalEndWidth, bottom = reservedVerticalBottomWidth)
    val horizontalSpace = styles.gridItemsSpaces.value
    // Spacing is reduced by both side paddings of a cell and kept at or above zero: 16dp spacing
    // with 4dp padding on each side leaves 8dp.
    val reservedHorizontalSpace = horizontalSpace.first.minus(itemPadding.calculateStartPadding(LayoutDirection.Ltr)).minus(itemPadding.calculateEndPadding(LayoutDirection.Ltr)).coerceAtLeast(0.dp)
    val reservedVerticalSpace = horizontalSpace.second.minus(itemPadding.calculateTopPadding()).minus(itemPadding.calculateBottomPadding()).coerceAtLeast(0.dp)
    val horizontalArrangement = Arrangement.spacedBy(reservedHorizontalSpace)
    val verticalArrangement = Arrangement.spacedBy(reservedVerticalSpace)

    if (verticalScrollable) {
        val gridState = rememberLazyGridState(position.value.first, position.value.second)
        // Keyed on Unit, so this runs once per entry into composition; on dispose it writes the
        // scroll position back, and the next grid state starts from it.
        DisposableEffect(key1 = Unit) {
            onDispose {
                position.value =
                    gridState.firstVisibleItemIndex to gridState.firstVisibleItemScrollOffset
            }
        }

        val modifier = Modifier.semantics(mergeDescendants = false) {
            // Rows round up: 7 attachments in 3 columns give 3 rows.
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
            items(
                count = attachments.size,
                key = { index -> attachments[index].hashCode() }
            ) { index ->
                GridAttachmentCell(
                    index = index,
                    attachment = gridColumn,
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
        // Null shows every attachment; zero or a negative count shows nothing.
        if (visibleCount == null || visibleCount > 0) {
            val overloadAttachments =
                if (visibleCount != null && visibleCount < attachments.size) attachments.subList(0, visibleCount).chunked(gridColumn.column) else attachments.chunked(gridColumn.column)
            // Cell width is taken from the screen width, not from the parent's constraints.
            val windowWidth = LocalConfiguration.current.screenWidthDp.dp
            val rightPadding =
                paddingValues.calculateRightPadding(layoutDirection = LayoutDirection.Ltr)
            val endPadding =
                paddingValues.calculateEndPadding(layoutDirection = LayoutDirection.Ltr)
            val allPadding = rightPadding + endPadding
            // Worked example: a 360dp screen, 8dp right and 8dp end padding (16dp), 3 columns and
            // 8dp spacing give (360 - 16 - 2 * 8) / 3 ≈ 109.3dp per cell.
            val individualWidth = (windowWidth - allPadding - (gridColumn.column - 1) * horizontalArrangement.spacing) / gridColumn.column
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
                overloadAttachments.forEach { rowItems ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = horizontalArrangement,
                        verticalAlignment = Alignment.Top
                    ) {
                        rowItems.forEach { attachment ->
                            val weightModifier = if (rowItems.size == gridColumn.column) Modifier.weight(weight = 1f) else Modifier.width(individualWidth)
                            Box(
                                modifier = weightModifier,
                                contentAlignment = Alignment.TopStart
                            ) {
                                GridAttachmentCell(
                                    index = attachments.indexOf(attachment),
                                    attachment = gridColumn,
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
