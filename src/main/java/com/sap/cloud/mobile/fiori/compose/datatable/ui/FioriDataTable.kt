package com.sap.cloud.mobile.fiori.compose.datatable.ui

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriDivider
import com.sap.cloud.mobile.fiori.compose.common.FioriDividerPadding
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriSemanticColors
import com.sap.cloud.mobile.fiori.compose.common.ImageShape
import com.sap.cloud.mobile.fiori.compose.common.ImageType
import com.sap.cloud.mobile.fiori.compose.common.maxWidth
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.datatable.model.FioriDataTableColumnData
import com.sap.cloud.mobile.fiori.compose.datatable.model.FioriDataTableData
import com.sap.cloud.mobile.fiori.compose.datatable.model.FioriDataTableIconType
import com.sap.cloud.mobile.fiori.compose.datatable.model.FioriDataTableItemData
import com.sap.cloud.mobile.fiori.compose.icon.FioriIcons
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

/**
 * Composable responsible for drawing the Fiori Data Table. Only the card format is drawn: when the
 * inCard property is false or fewer than two columns are given, nothing is drawn.
 *
 * @param data the State of the Data Table
 * @param colors the Colors for the Data Table
 * @param typography the Typography for the Data Table
 * @param styles the Styles for the Data Table
 * @param modifier the Modifier applied to the Data Table
 */
@Composable
public fun FioriDataTable(
    data: FioriDataTableData,
    colors: FioriDataTableColors = FioriDataTableDefaults.colors(),
    typography: FioriDataTableTypography = FioriDataTableDefaults.typography(),
    styles: FioriDataTableStyles = FioriDataTableDefaults.styles(),
    modifier: Modifier = Modifier
) {
    // The state decides only whether the header sentence and the counter are added to the spoken
    // description. The table body is drawn by DataTableInCard whatever it holds.
    val state = rememberFioriDataTableCardUiState(data)

    // When inCard is false, nothing at all is emitted. Not even the Column or its semantics node
    // is created.
    if (data.inCard) {
        // DataTableInCard reads columns[0] and columns[1] without checking, so this guard is its
        // precondition. Any columns after the second are ignored.
        if (data.columns.size >= 2) {
            val columnA = data.columns[0]
            val columnB = data.columns[1]
            val maxRows = styles.numOfRows().value
            // Column A's size and numOfRows together set the row count. For example, five items
            // with numOfRows 3 give 3 rows, and two items with numOfRows 3 give 2. A row with no
            // column B item is spoken with an empty column B part.
            val rowCount = minOf(columnA.items.size, maxRows)

            // buildString is inline, so stringResource can be called inside it from this
            // composable. The text is rebuilt on every recomposition, and nothing separates the
            // appended parts except what the string resources themselves contain.
            val dataTableContentDescription = buildString {
                // A null header is passed as an empty string, so the header sentence is still
                // spoken when only one column has a header.
                if (state.hasHeader) {
                    append(
                        stringResource(
                            R.string.data_table_headers_content_description,
                            columnA.header ?: "",
                            columnB.header ?: ""
                        )
                    )
                } else {
                    append(stringResource(R.string.data_table_announcement))
                }

                // This loop must use the same rowCount as DataTableInCard so that the spoken rows
                // match the drawn rows.
                columnA.items.take(rowCount).forEachIndexed { index, itemA ->
                    val itemB = columnB.items.getOrNull(index)

                    // Only the field that matches iconType supplies a description. An icon set
                    // while iconType is IMAGE, or the reverse, stays silent. Blank or
                    // whitespace-only descriptions become an empty string.
                    val iconADescription = when (itemA.iconType) {
                        FioriDataTableIconType.ICON -> {
                            if (!itemA.icon?.contentDescription.isNullOrBlank()) {
                                "${itemA.icon?.contentDescription}"
                            } else {
                                ""
                            }
                        }
                        FioriDataTableIconType.IMAGE -> {
                            if (!itemA.thumbnail?.image?.contentDescription.isNullOrBlank()) {
                                "${itemA.thumbnail?.image?.contentDescription}"
                            } else {
                                ""
                            }
                        }
                        else -> ""
                    }

                    val iconBDescription = when (itemB?.iconType) {
                        FioriDataTableIconType.ICON -> {
                            if (!itemB?.icon?.contentDescription.isNullOrBlank()) {
                                "${itemB?.icon?.contentDescription}"
                            } else {
                                ""
                            }
                        }
                        FioriDataTableIconType.IMAGE -> {
                            if (!itemB?.thumbnail?.image?.contentDescription.isNullOrBlank()) {
                                "${itemB?.thumbnail?.image?.contentDescription}"
                            } else {
                                ""
                            }
                        }
                        else -> ""
                    }

                    // The format arguments are label A, icon A, label B, icon B, row number and
                    // total, in that order. The row number is 1-based, so index 1 of 3 rows is
                    // spoken as row 2 of 3.
                    append(
                        stringResource(
                            R.string.data_table_row_content_description,
                            itemA.label ?: "",
                            iconADescription,
                            itemB?.label ?: "",
                            iconBDescription,
                            index + 1,
                            rowCount
                        )
                    )
                }

                // The counter text follows the last row directly. This check uses
                // state.hasCounter, not a null test on data.counter.
                if (state.hasCounter) {
                    append(data.counter)
                }
            }

            // Merging the descendants makes the whole table one accessibility node. The
            // description built above then stands for the table as a whole.
            Column(
                modifier =
                modifier
                    .fillMaxWidth()
                    .semantics(mergeDescendants = true) {
                        // This sets only the focused semantics property. It does not request input
                        // focus.
                        this.focused = true
                        this.contentDescription = dataTableContentDescription
                    }
            ) {
                // This relies on the two-column guard above.
                DataTableInCard(data, colors, typography, styles)

                // The counter is drawn only when the state allows it and the text is non-null.
                // Both checks are needed, because hasCounter comes from the state and not from the
                // counter field.
                if (state.hasCounter) {
                    data.counter?.let {
                        DataTableCounterInCard(it, colors, typography, styles)
                    }
                }
            }
        }
    }
}

/**
 * The tests find the counter Text by this tag. Tests that use the constant keep working if its
 * value changes.
 */
@VisibleForTesting
public const val DATATABLE_COUNTER_TAG: String = "Data Table Counter"

@VisibleForTesting
public const val DATATABLE_HEADER_A_TAG: String = "Data Table Column A Header"

@VisibleForTesting
public const val DATATABLE_HEADER_B_TAG: String = "Data Table Column B Header"

/**
 * Composable responsible for drawing the Data Table In Card. This version of the Data Table
 * supports columns that are flexibly sized based on the content. Text that doesn't fit is
 * truncated with an ellipsis.
 *
 * @param data the State of the Data Table
 * @param colors the Colors for the Data Table
 * @param typography the Typography for the Data Table
 * @param styles the Styles for the Data Table
 */
@Composable
internal fun DataTableInCard(
    data: FioriDataTableData,
    colors: FioriDataTableColors = FioriDataTableDefaults.colors(),
    typography: FioriDataTableTypography = FioriDataTableDefaults.typography(),
    styles: FioriDataTableStyles = FioriDataTableDefaults.styles()
) {
    // This repeats the row-count rule from FioriDataTable. The two must stay equal, or the spoken
    // rows and the drawn rows drift apart.
    val columnA = data.columns[0]
    val columnB = data.columns[1]
    val maxRows = styles.numOfRows().value
    val rowCount = minOf(columnA.items.size, maxRows)

    // The columns are laid out independently. A row lines up across them only when both cells have
    // the same height and both headers are shown or both are hidden.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // Column A: Text on the left, flexible width up to 70% of parent
        Column(
            modifier = Modifier.maxWidth(0.7f),
            horizontalAlignment = columnA.alignment ?: Alignment.Start
        ) {
            // The header and its Spacer go together. Without a header, the first item starts at
            // the top with no gap.
            if (!columnA.header.isNullOrEmpty()) {
                Text(
                    text = columnA.header,
                    color = colors.headerColor().value,
                    style = typography.headerTextStyle().value,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier =
                    Modifier.testTag(DATATABLE_HEADER_A_TAG)
                        .clearAndSetSemantics {
                            // clearAndSetSemantics drops the Text's own semantics, including its
                            // text, and keeps only this fixed description.
                            contentDescription = "Column A Header Content Description"
                        }
                )
                Spacer(Modifier.height(styles.rowSpacing().value))
            }

            // Column A is not weighted, so the Row measures it first at its content width, capped
            // at 70%. For example, in a 300dp row a column wanting 250dp gets 210dp and column B
            // gets the remaining 90dp, including its start padding.
            columnA.items.take(rowCount).forEachIndexed { index, item ->
                DataTableItem(
                    item,
                    colors,
                    typography,
                    styles
                )
                // Spacers go only between items. Three rows give two spacers, and there is none
                // after the last.
                if (index < rowCount - 1) {
                    Spacer(Modifier.height(styles.rowSpacing().value))
                }
            }
        }

        // Column B: Column weight, arranged on the right
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = styles.columnSpacing().value),
            horizontalAlignment = columnB.alignment ?: Alignment.End
        ) {
            // The rule is the same as for column A: without a header there is no top gap.
            if (!columnB.header.isNullOrEmpty()) {
                Text(
                    text = columnB.header,
                    color = colors.headerColor().value,
                    style = typography.headerTextStyle().value,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier =
                    Modifier.testTag(DATATABLE_HEADER_B_TAG)
                        .clearAndSetSemantics {
                            contentDescription = "Column B Header Content Description"
                        }
                )
                Spacer(Modifier.height(styles.rowSpacing().value))
            }

            // take tolerates a short list here, so drawing column B never fails on its size. The
            // spoken description also tolerates a short column B.
            columnB.items.take(rowCount).forEachIndexed { index, item ->
                DataTableItem(
                    item,
                    colors,
                    typography,
                    styles
                )
                if (index < rowCount - 1) {
                    Spacer(Modifier.height(styles.rowSpacing().value))
                }
            }
        }
    }
}

/**
 * Composable responsible for drawing an individual Data Table Item. This should not be called as an
 * independent component.
 *
 * @param data the State of an individual Data Table Item
 * @param colors the Colors for the Data Table
 * @param typography the Typography for the Data Table
 * @param styles the Styles for the Data Table
 */
@Composable
internal fun DataTableItem(
    data: FioriDataTableItemData,
    colors: FioriDataTableColors = FioriDataTableDefaults.colors(),
    typography: FioriDataTableTypography = FioriDataTableDefaults.typography(),
    styles: FioriDataTableStyles = FioriDataTableDefaults.styles()
) {
    // This is true when either field is set, whatever iconType is. The label spacing can appear
    // even when DataTableItemIcon draws nothing for a mismatched iconType.
    val hasIcon = data.icon != null || data.thumbnail != null
    // A null or unlisted semantic color falls back to defaultItemColor. That color is also the
    // icon tint.
    val itemColor =
        when (data.color) {
            FioriSemanticColors.NEUTRAL -> colors.neutralColor().value
            FioriSemanticColors.POSITIVE -> colors.positiveColor().value
            FioriSemanticColors.CRITICAL -> colors.criticalColor().value
            FioriSemanticColors.NEGATIVE -> colors.negativeColor().value
            FioriSemanticColors.INFORMATIVE -> colors.informativeColor().value
            else -> colors.defaultItemColor().value
        }

    Row(
        modifier = Modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Case if the item icon needs to be displayed before the item label text
        if (data.isIconAtStart) {
            // Display Item Icon
            DataTableItemIcon(data, itemColor, styles)

            // Add spacing between the item icon and the item label text
            if (hasIcon && !data.label.isNullOrEmpty()) {
                // The spacing appears only when both an icon and a non-empty label are present, so
                // a lone icon or a lone label gets no stray gap.
                Spacer(Modifier.width(styles.iconLabelSpacing().value))
            }

            // Display Item Label Text
            if (!data.label.isNullOrEmpty()) {
                Text(
                    text = data.label,
                    color = itemColor,
                    style = typography.itemTextStyle().value,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier =
                    Modifier.weight(1f, fill = false)
                        .wrapContentSize()
                        .clearAndSetSemantics {
                            // This fixed description replaces the label text. The label is spoken
                            // through the row sentence in FioriDataTable.
                            contentDescription = "Data Table Item Label Content Description"
                        }
                )
            }
        }
        // Case if the item label text needs to be displayed before the item icon
        else {
            // Display Item Label Text
            if (!data.label.isNullOrEmpty()) {
                // In this order the label comes first. Its weight lets it give up width before the
                // trailing icon does.
                Text(
                    text = data.label,
                    color = itemColor,
                    style = typography.itemTextStyle().value,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier =
                    Modifier.weight(1f, fill = false)
                        .wrapContentSize()
                        .clearAndSetSemantics {
                            contentDescription = "Data Table Item Label Content Description"
                        }
                )
            }

            // Add spacing between the item label text and the item icon
            if (hasIcon && !data.label.isNullOrEmpty()) {
                // This mirrors the spacing rule of the icon-first branch.
                Spacer(Modifier.width(styles.iconLabelSpacing().value))
            }

            // Display Item Icon
            if (hasIcon) {
                // The hasIcon check skips the call when neither field is set. DataTableItemIcon
                // would emit nothing in that case anyway.
                DataTableItemIcon(data, itemColor, styles)
            }
        }
    }
}

/**
 * Composable responsible for the icon within a Data Table Item. This should not be called as an
 * independent component.
 *
 * @param data the State of an individual Data Table Item, which should include its icon info
 * @param color the tint color for the icon
 * @param styles the Styles for the Data Table
 */
@Composable
internal fun DataTableItemIcon(
    data: FioriDataTableItemData,
    color: Color,
    styles: FioriDataTableStyles = FioriDataTableDefaults.styles()
) {
    // Display Item icon
    when (data.iconType) {
        // An ICON type with a null icon draws nothing and takes up no space.
        FioriDataTableIconType.ICON -> {
            // The icon's own description is left empty because its contentDescription is already
            // read in the row sentence.
            data.icon?.let { iconData ->
                Box(modifier = Modifier.wrapContentSize(Alignment.Center)) {
                    // Display the Item icon
                    Icon(
                        painter = PainterBuilder.build(iconData),
                        contentDescription = "",
                        tint = color,
                        modifier = Modifier.size(styles.iconSize().value)
                    )
                }
            }
        }
        // An IMAGE type with a null thumbnail draws nothing.
        FioriDataTableIconType.IMAGE -> {
            data.thumbnail?.let { thumbnailData ->
                val image = thumbnailData.image
                // The shape sets both the size and the clip for the image below.
                val shapeModifier =
                    when (thumbnailData.imageShape) {
                        // ROUNDEDCORNER and CIRCLE force a square of iconSize.
                        ImageShape.ROUNDEDCORNER ->
                            Modifier.size(styles.iconSize().value)
                                .clip(RoundedCornerShape(4.dp))
                        ImageShape.CIRCLE ->
                            Modifier.size(styles.iconSize().value).clip(CircleShape)
                        // NOCLIPPING fixes only the height. The width follows the image, so a wide
                        // image can take more than iconSize horizontally.
                        ImageShape.NOCLIPPING ->
                            Modifier.height(styles.iconSize().value)
                                .wrapContentWidth(Alignment.CenterHorizontally)
                    }

                // Like the icon, the image gets an empty description. Its text comes from the row
                // sentence.
                Box(modifier = Modifier.wrapContentSize(Alignment.Center)) {
                    // Display the Item image
                    Image(
                        painter =
                        when (image.imageType) {
                            // resId must be non-null for RESOURCE and for any unlisted type. The
                            // !! throws NullPointerException otherwise.
                            ImageType.RESOURCE -> painterResource(image.resId!!)
                            // The Coil transformation rounds the loaded bitmap by 4 pixels. This
                            // is separate from, and applied before, the clip set by shapeModifier.
                            ImageType.URL ->
                                rememberAsyncImagePainter(
                                    ImageRequest.Builder(LocalContext.current)
                                        .data(image.url)
                                        .apply { transformations(RoundedCornersTransformation(4f)) }
                                        .build()
                                )
                            ImageType.DRAWABLE ->
                                rememberDrawablePainter(image.drawable)
                            // painterBuilder must be non-null for PAINTER. It is invoked during
                            // composition on every recomposition.
                            ImageType.PAINTER -> image.painterBuilder!!.invoke()
                            else -> painterResource(image.resId!!)
                        },
                        contentDescription = "",
                        modifier = shapeModifier,
                    )
                }
            }
        }
        else -> {}
    }
}

/**
 * Composable responsible for the Counter in a Card. This will be displayed at the bottom of the
 * Data Table In Card. This should not be called as an independent component.
 *
 * @param text the String content for the counter
 * @param colors the Colors for the Data Table
 * @param typography the Typography for the Data Table
 * @param styles the Styles for the Data Table
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun DataTableCounterInCard(
    text: String,
    colors: FioriDataTableColors = FioriDataTableDefaults.colors(),
    typography: FioriDataTableTypography = FioriDataTableDefaults.typography(),
    styles: FioriDataTableStyles = FioriDataTableDefaults.styles()
) {
    // The counter sits under a divider and spans the full width below both columns.
    Column(modifier = Modifier.fillMaxWidth()) {
        FioriDivider(
            padding = FioriDividerPadding.VERTICAL,
            topPadding = styles.dividerTopPadding().value,
            bottomPadding = styles.dividerBottomPadding().value,
            modifier = Modifier.semantics {
                // The divider is hidden from accessibility, so it adds nothing to the merged table
                // node.
                this.invisibleToUser()
            }
        )

        Text(
            text = text,
            color = colors.counterColor().value,
            style = typography.counterTextStyle().value,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier =
            Modifier.wrapContentWidth(Alignment.Start)
                .testTag(DATATABLE_COUNTER_TAG)
                .clearAndSetSemantics {
                    // The visible counter text is replaced by this fixed description. The counter
                    // itself is spoken at the end of the table description.
                    contentDescription = "Data Table Counter Content Description"
                }
        )
    }
}

/**
 * This preview shows a full two-column table with a counter. Each column has five items, and how
 * many are drawn depends on the default numOfRows.
 */
@Preview
@Composable
private fun PreviewFioriDataTableInCard() {
    FioriHorizonTheme {
        // Column A gets one icon-first item and column B gets three. This exercises both branches
        // of DataTableItem.
        FioriDataTable(
            data = FioriDataTableData(
                columns = listOf(
                    FioriDataTableColumnData(
                        header = "Stub Header A",
                        alignment = Alignment.Start,
                        items = listOf(
                            FioriDataTableItemData(
                                label = "Item A1",
                                icon = FioriIcon(
                                    imageVector = FioriIcons.Outline.Pulse,
                                    contentDescription = "Pulse Icon"
                                ),
                                color = FioriSemanticColors.NEUTRAL
                            ),
                            FioriDataTableItemData(
                                label = "Item A2",
                                icon = FioriIcon(
                                    imageVector = FioriIcons.Outline.Alarm,
                                    contentDescription = "Alarm Icon"
                                ),
                                color = FioriSemanticColors.POSITIVE
                            ),
                            FioriDataTableItemData(
                                label = "Item A3",
                                icon = FioriIcon(
                                    imageVector = FioriIcons.Filled.Error,
                                    contentDescription = "Error Icon"
                                ),
                                color = FioriSemanticColors.CRITICAL
                            ),
                            FioriDataTableItemData(
                                label = "Item A4",
                                icon = FioriIcon(
                                    imageVector = FioriIcons.Filled.Notification,
                                    contentDescription = "Notification Icon"
                                ),
                                color = FioriSemanticColors.NEGATIVE
                            ),
                            FioriDataTableItemData(
                                label = "Item A5",
                                icon = FioriIcon(
                                    imageVector = FioriIcons.Filled.Lock,
                                    contentDescription = "Lock Icon"
                                ),
                                color = FioriSemanticColors.INFORMATIVE,
                                isIconAtStart = true
                            )
                        )
                    ),
                    FioriDataTableColumnData(
                        header = "Stub Header B",
                        alignment = Alignment.End,
                        items = listOf(
                            FioriDataTableItemData(
                                label = "Item B1",
                                icon = FioriIcon(
                                    imageVector = FioriIcons.Outline.Pulse,
                                    contentDescription = "Pulse Icon"
                                ),
                                color = FioriSemanticColors.NEUTRAL,
                                isIconAtStart = true
                            ),
                            FioriDataTableItemData(
                                label = "Item B2",
                                icon = FioriIcon(
                                    imageVector = FioriIcons.Outline.Alarm,
                                    contentDescription = "Alarm Icon"
                                ),
                                color = FioriSemanticColors.POSITIVE
                            ),
                            FioriDataTableItemData(
                                label = "Item B3",
                                icon = FioriIcon(
                                    imageVector = FioriIcons.Filled.Error,
                                    contentDescription = "Error Icon"
                                ),
                                color = FioriSemanticColors.CRITICAL,
                                isIconAtStart = true
                            ),
                            FioriDataTableItemData(
                                label = "Item B4",
                                icon = FioriIcon(
                                    imageVector = FioriIcons.Filled.Notification,
                                    contentDescription = "Notification Icon"
                                ),
                                color = FioriSemanticColors.NEGATIVE
                            ),
                            FioriDataTableItemData(
                                label = "Item B5",
                                icon = FioriIcon(
                                    imageVector = FioriIcons.Filled.Lock,
                                    contentDescription = "Lock Icon"
                                ),
                                color = FioriSemanticColors.INFORMATIVE,
                                isIconAtStart = true
                            )
                        )
                    )
                ),
                inCard = true,
                counter = "See more"
            )
        )
    }
}

/**
 * Composable responsible for drawing the Data Table In Card when the rows in column A are particularly short.
 *
 * Expected: the columns should be sized depending on the length of the content rather than an even split.
 *
 */
@Preview
@Composable
private fun PreviewFioriDataTableInCardShortColumns() {
    // Both columns have one row each. The headers are wider than the items, so the headers set the
    // column widths.
    FioriHorizonTheme {
        FioriDataTable(
            data = FioriDataTableData(
                columns = listOf(
                    FioriDataTableColumnData(
                        header = "Long name header",
                        alignment = Alignment.Start,
                        items = listOf(
                            FioriDataTableItemData(
                                label = "A",
                                icon = FioriIcon(
                                    imageVector = FioriIcons.Filled.Lock,
                                    contentDescription = "Lock Icon"
                                ),
                                color = FioriSemanticColors.INFORMATIVE,
                                isIconAtStart = true
                            )
                        )
                    ),
                    FioriDataTableColumnData(
                        header = "Average length header",
                        alignment = Alignment.End,
                        items = listOf(
                            FioriDataTableItemData(
                                label = "Item B1",
                                icon = FioriIcon(
                                    imageVector = FioriIcons.Filled.Lock,
                                    contentDescription = "Lock Icon"
                                ),
                                color = FioriSemanticColors.INFORMATIVE,
                                isIconAtStart = true
                            )
                        )
                    )
                ),
                inCard = true,
            )
        )
    }
}

/**
 * Composable responsible for drawing the Data Table In Card when the rows in column A are particularly short.
 *
 * Expected: the columns should be sized depending on the length of the content rather than an even split.
 *
 */
@Preview
@Composable
private fun PreviewFioriDataTableInCardShortColumnA() {
    // Column A is narrow, so column B's weight lets it take most of the row.
    FioriHorizonTheme {
        FioriDataTable(
            data = FioriDataTableData(
                columns = listOf(
                    FioriDataTableColumnData(
                        header = "Short Header",
                        alignment = Alignment.Start,
                        items = listOf(
                            FioriDataTableItemData(
                                label = "A",
                                icon = FioriIcon(
                                    imageVector = FioriIcons.Filled.Lock,
                                    contentDescription = "Lock Icon"
                                ),
                                color = FioriSemanticColors.INFORMATIVE,
                                isIconAtStart = true
                            )
                        )
                    ),
                    FioriDataTableColumnData(
                        header = "Long name header",
                        alignment = Alignment.End,
                        items = listOf(
                            FioriDataTableItemData(
                                label = "Very Long label",
                                icon = FioriIcon(
                                    imageVector = FioriIcons.Filled.Lock,
                                    contentDescription = "Lock Icon"
                                ),
                                color = FioriSemanticColors.INFORMATIVE,
                                isIconAtStart = true
                            )
                        )
                    )
                ),
                inCard = true,
            )
        )
    }
}

/**
 * Composable responsible for drawing the Data Table In Card when the rows in column B are particularly short.
 *
 * Expected: the columns should be sized depending on the length of the content rather than an even split.
 *
 */
@Preview
@Composable
private fun PreviewFioriDataTableInCardShortColumnB() {
    // Column A is wide but capped at 70%, so column B keeps at least the remaining 30% minus its
    // start padding.
    FioriHorizonTheme {
        FioriDataTable(
            data = FioriDataTableData(
                columns = listOf(
                    FioriDataTableColumnData(
                        header = "Long name header",
                        alignment = Alignment.Start,
                        items = listOf(
                            FioriDataTableItemData(
                                label = "Very Long label",
                                icon = FioriIcon(
                                    imageVector = FioriIcons.Filled.Lock,
                                    contentDescription = "Lock Icon"
                                ),
                                color = FioriSemanticColors.INFORMATIVE,
                                isIconAtStart = true
                            )
                        )
                    ),
                    FioriDataTableColumnData(
                        header = "Short Header",
                        alignment = Alignment.End,
                        items = listOf(
                            FioriDataTableItemData(
                                label = "A",
                                icon = FioriIcon(
                                    imageVector = FioriIcons.Filled.Lock,
                                    contentDescription = "Lock Icon"
                                ),
                                color = FioriSemanticColors.INFORMATIVE,
                                isIconAtStart = true
                            )
                        )
                    )
                ),
                inCard = true,
            )
        )
    }
}

/**
 * Composable responsible for drawing the Data Table In Card when the rows in column B are particularly short.
 *
 * Expected: the columns should be sized depending on the length of the content rather than an even split.
 *
 */
@Preview
@Composable
private fun PreviewFioriDataTableInCardLongColumnB() {
    // The long column A label tests truncation at the 70% cap against a short column B.
    FioriHorizonTheme {
        FioriDataTable(
            data = FioriDataTableData(
                columns = listOf(
                    FioriDataTableColumnData(
                        header = "Long Header",
                        alignment = Alignment.Start,
                        items = listOf(
                            FioriDataTableItemData(
                                label = "Item 1 that is very",
                                icon = FioriIcon(
                                    imageVector = FioriIcons.Filled.Lock,
                                    contentDescription = "Lock Icon"
                                ),
                                color = FioriSemanticColors.INFORMATIVE,
                                isIconAtStart = true
                            )
                        )
                    ),
                    FioriDataTableColumnData(
                        header = "Long name header",
                        alignment = Alignment.End,
                        items = listOf(
                            FioriDataTableItemData(
                                label = "A",
                                icon = FioriIcon(
                                    imageVector = FioriIcons.Filled.Lock,
                                    contentDescription = "Lock Icon"
                                ),
                                color = FioriSemanticColors.INFORMATIVE,
                                isIconAtStart = true
                            )
                        )
                    )
                ),
                inCard = true,
            )
        )
    }
}
