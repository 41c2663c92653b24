/*
 * Draws one cell row of an object list and handles its taps. FioriObjectCellContent first merges
 * the cell data and the optional ui state into a few flags, then lays out a Row whose optional
 * parts the flags switch on and off. Three private helpers draw one text line, one status entry
 * and one action button. All colors, text styles and sizes come from the colors, textStyles and
 * styles holders, so the layout holds no measurements of its own.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.sap.cloud.mobile.fiori.compose.avatar.ui.FioriAvatarSystem
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.objectcell.model.Action
import com.sap.cloud.mobile.fiori.compose.objectcell.model.CellCommonData
import com.sap.cloud.mobile.fiori.compose.objectcell.model.CellType
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriObjectCellStatusData
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriObjectCellStatusType
import com.sap.cloud.mobile.fiori.compose.tag.ui.FioriTagsRow

/**
 * Renders one object, contact or card cell row: select box, unread dot, avatar, headline,
 * subheadline, footnote, description, tags, status column, then progress or the action button,
 * and a divider under the row when [showDivider] is set.
 *
 * The cell's data comes from [cellData], or from the deprecated [uiState], whose read, progress
 * and select-box flags then take the place of the data's own.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun FioriObjectCellContent(
    modifier: Modifier = Modifier,
    cellData: CellCommonData? = null,
    uiState: FioriObjectCellUiState? = null,
    index: Int = 0,
    showDivider: Boolean = false,
    onClick: (() -> Unit)? = null,
    onLongPress: (() -> Unit)? = null,
    progress: @Composable () -> Unit = {},
    cellType: CellType = CellType.OBJECT,
    colors: FioriObjectCellColors = FioriObjectCellDefaults.colors(),
    textStyles: FioriObjectCellTextStyles = FioriObjectCellDefaults.textStyles(),
    styles: FioriObjectCellStyles = FioriObjectCellDefaults.styles(),
    cellContentState: FioriCellContentState = rememberFioriCellContentState(),
) {
    // One of cellData and uiState must be given: when cellData is null, the non-null assertion on
    // uiState throws if uiState is null too.
    val data: CellCommonData = cellData ?: uiState!!.stateData
    // With no uiState, isRead != true holds, so the unread state depends only on
    // displayReadIndicatorInCell. For example, the indicator set together with uiState.isRead true
    // gives a read cell.
    val isUnread = data.displayReadIndicatorInCell && uiState?.isRead != true
    val inProcess = uiState?.displayProcess ?: data.displayProcessStateInCell
    val isSelectMode = uiState?.displaySelectBox ?: data.displaySelectBox.value
    // A disabled cell, or one whose cellClickable is false, ignores taps and long presses on the
    // row, so tapping the row cannot toggle selection either. The checkbox still follows
    // data.enabled alone.
    val clickable = data.enabled && data.cellClickable

    // In select mode a tap toggles isSelected instead of calling onClick, so onClick never runs
    // while the select box is shown. The long press callback still runs.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.cellBackgroundColor(isUnread, isSelectMode).value)
            .combinedClickable(
                enabled = clickable,
                onClick = {
                    if (isSelectMode) data.isSelected.value = !data.isSelected.value else onClick?.invoke()
                },
                onLongClick = onLongPress,
            )
            .semantics(mergeDescendants = true) {
                // An empty description sets nothing here, which leaves the merged descriptions of
                // the children to be read.
                if (data.contentDescription.isNotEmpty()) contentDescription = data.contentDescription
            }
    ) {
        Row(
            modifier = Modifier.padding(
                start = styles.paddingSize().value,
                top = styles.objectCellTopPadding(cellType).value,
                bottom = styles.objectCellBottomPadding(cellType).value,
                end = styles.objectCellEndPadding(cellType).value,
            ),
            verticalAlignment = Alignment.Top,
        ) {
            if (isSelectMode) {
                Checkbox(
                    checked = data.isSelected.value,
                    onCheckedChange = { data.isSelected.value = it },
                    enabled = data.enabled,
                    colors = colors.criterionCheckmarkColors().value,
                )
            }
            // The box keeps its size whether or not the dot is drawn, so the headlines of read and
            // unread cells start at the same x position.
            Box(modifier = Modifier.size(styles.marginsWidth()), contentAlignment = Alignment.Center) {
                if (isUnread) {
                    Box(
                        Modifier
                            .size(styles.unreadIconSize())
                            .background(colors.unreadIconColor(), CircleShape)
                    )
                }
            }
            data.avatar?.let {
                Box(modifier = Modifier.padding(end = styles.avatarToHeadlinePadding())) {
                    FioriAvatarSystem(content = it)
                }
            }
            Column(
                modifier = Modifier
                    .weight(styles.headlineColumnWeight())
                    .padding(start = styles.headlineStartPadding(), end = styles.headlineEndPadding()),
                verticalArrangement = Arrangement.spacedBy(styles.cellColumnBetweenPadding()),
            ) {
                // The style getter takes a read flag, hence !isUnread. The headline color depends
                // only on select mode.
                val headlineStyle = textStyles.headlineTextStyle(!isUnread).value
                val headlineColor = colors.headlineColor(isSelectMode).value
                val annotatedHeadline = data.annotatedHeadlineInCell?.value
                // An annotated headline wins over the plain one. With neither, no Text is added,
                // so spacedBy leaves no gap for it.
                if (annotatedHeadline != null) {
                    Text(annotatedHeadline, style = headlineStyle, color = headlineColor,
                        maxLines = styles.headlineDisplayLineMaxNumber(), overflow = TextOverflow.Ellipsis)
                } else if (data.headline.isNotEmpty()) {
                    Text(data.headline, style = headlineStyle, color = headlineColor,
                        maxLines = styles.headlineDisplayLineMaxNumber(), overflow = TextOverflow.Ellipsis)
                }
                // Only the text of an annotated subheadline or footnote is used, so its span
                // styles are not drawn here. The plain string is the fallback.
                CellLine(data.annotatedSubheadlineInCell?.value?.text ?: data.subheadline,
                    textStyles.subheadlineTextStyle(), colors.subheadlineColor(), styles.subheadlineDisplayLineMaxNumber())
                CellLine(data.annotatedFootnoteInCell?.value?.text ?: data.footnote,
                    textStyles.footnoteTextStyle(), colors.footnoteColor(), styles.footnoteDisplayLineMaxNumber())
                CellLine(data.descriptionInCell, textStyles.descriptionTextStyle(), colors.descriptionColor(),
                    styles.descriptionDisplayLineMaxNumber())
                // Null and empty tag or icon action lists add nothing. Each icon action gets the
                // same index and data as the trailing action.
                data.tagsInCell?.takeIf { it.isNotEmpty() }?.let { FioriTagsRow(tags = it, softWrap = true) }
                data.iconActionsInCell?.takeIf { it.isNotEmpty() }?.let { actions ->
                    Row { actions.forEach { CellActionButton(it, index, data, colors, styles) } }
                }
            }
            // The status column appears when either status is set, and its entries are aligned to
            // the end.
            val status = data.statusInCell
            val substatus = data.substatusInCell
            if (status != null || substatus != null) {
                Column(
                    modifier = Modifier.padding(start = styles.headlineColumnToStatusColumn()),
                    horizontalAlignment = Alignment.End,
                    verticalArrangement = Arrangement.spacedBy(styles.statusBetweenPadding()),
                ) {
                    status?.let { CellStatus(it, textStyles, colors, styles) }
                    substatus?.let { CellStatus(it, textStyles, colors, styles) }
                }
            }
            // While the cell is in process, the progress content takes the place of the action
            // button, so at most one of them is shown.
            if (inProcess) {
                Box(modifier = Modifier.padding(start = styles.progressBeforePadding())) { progress() }
            } else {
                data.actionInCell?.let {
                    Box(modifier = Modifier.padding(start = styles.actionButtonBeforePadding())) {
                        CellActionButton(it, index, data, colors, styles)
                    }
                }
            }
        }
        // The divider sits inside the outer column, so it shares the row's background and click
        // area.
        if (showDivider) {
            HorizontalDivider(color = colors.dividerColor())
        }
    }
}

/**
 * Null or empty text draws nothing, so a missing line takes no space and gets no gap.
 */
@Composable
private fun CellLine(text: String?, style: androidx.compose.ui.text.TextStyle, color: Color, maxLines: Int) {
    if (!text.isNullOrEmpty()) {
        Text(text, style = style, color = color, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
    }
}

@Composable
private fun CellStatus(
    status: FioriObjectCellStatusData,
    textStyles: FioriObjectCellTextStyles,
    colors: FioriObjectCellColors,
    styles: FioriObjectCellStyles,
) {
    // The when has no else branch, so it lists every status type. For example, Critical uses
    // statusCriticalColor for both the icon tint and the label.
    val color = when (status.type) {
        FioriObjectCellStatusType.Neutral -> colors.statusNeutralColor()
        FioriObjectCellStatusType.Positive -> colors.statusPositiveColor()
        FioriObjectCellStatusType.Critical -> colors.statusCriticalColor()
        FioriObjectCellStatusType.Negative -> colors.statusNegativeColor()
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The icon is built once as a lambda and placed before or after the label, depending on
        // isIconAtStart. A status without an icon draws only its label.
        val icon = @Composable {
            status.icon?.let {
                Icon(PainterBuilder.build(it), it.contentDescription, Modifier.size(styles.statusIconSize()), tint = color)
            }
        }
        if (status.isIconAtStart) icon()
        status.label?.let {
            Text(it, style = textStyles.statusTextStyle(), color = color, textAlign = TextAlign.End,
                maxLines = styles.statusDisplayLineMaxNumber(), overflow = TextOverflow.Ellipsis)
        }
        if (!status.isIconAtStart) icon()
    }
}

@Composable
private fun CellActionButton(
    action: Action,
    index: Int,
    data: CellCommonData,
    colors: FioriObjectCellColors,
    styles: FioriObjectCellStyles,
) {
    // The click passes the row's index and data, so the handler learns which cell was tapped. The
    // icon's own tint takes precedence over iconButtonColor.
    IconButton(
        onClick = { action.onClickWithIndex(index, data) },
        enabled = action.enabled.value,
        modifier = Modifier.size(styles.actionButtonTouchArea()),
    ) {
        Icon(
            PainterBuilder.build(action.icon),
            action.icon.contentDescription,
            Modifier.size(styles.actionButtonSize()),
            tint = action.icon.tint ?: colors.iconButtonColor(),
        )
    }
}
