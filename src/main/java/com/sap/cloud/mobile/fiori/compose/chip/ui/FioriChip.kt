package com.sap.cloud.mobile.fiori.compose.chip.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.chip.model.ChipData
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.common.isWindowSizeMediumOrExpanded

/**
 * The spacing the material3 chip already puts after its leading icon. It is subtracted from
 * iconToText in CoreChip.
 */
internal val icon_material3: Dp = 8.dp

/**
 * Both the error row and the helper row carry this tag.
 */
internal const val CHIP_ERROR_ROW_TEST_TAG = "Test_Chip_ErrorMsgRow"

/**
 * For states preservation in activity and fragment configuration change.
 *
 * @param chips - The chip information for the chips to be displayed
 */
@Composable
public fun rememberSaveableStateChipDataList(chips: Array<ChipData>): SnapshotStateList<ChipData> =
    rememberSaveable(
        saver = listSaver<SnapshotStateList<ChipData>, ChipData>(
            save = { chipList -> chipList.toList() },
            restore = { savedList -> mutableStateListOf(*savedList.toTypedArray()) }
        ),
        init = { mutableStateListOf(*chips) }
    )

/**
 * For states preservation in activity and fragment configuration change.
 *
 * @param chips - The chip information for the chips to be displayed
 */
@Composable
public fun rememberSaveableStateChipDataList(chips: List<ChipData>): SnapshotStateList<ChipData> =
    rememberSaveable(
        saver = listSaver<SnapshotStateList<ChipData>, ChipData>(
            save = { chipList -> chipList.toList() },
            restore = { savedList -> mutableStateListOf(*savedList.toTypedArray()) }
        ),
        init = { mutableStateListOf(*chips.toTypedArray()) }
    )

/**
 * The chips are either displayed in a single row or multiple rows based on the value of singleRow.
 *
 * @param value - the single selection chips and their state
 * @param onValueChange - called with the new value when the selection changes
 * @param modifier - applied to the chip cell
 * @param singleRow - true - the chip cell only allows single row display; false - the chips can be wrapped into multiple rows
 * @param enabled - false - chips will be disabled
 * @param label - specify a label on top of chips
 * @param helperText - specify helper text below chips. When the chips are error, the error text is used instead.
 * @param isError - true - the chips cell is in error state (red)
 * @param errorIcon - optional error icon
 * @param errorMessage - the text of the error message shown when isError == true
 * @param colors - override colors from theming
 * @param textStyles - override text styles for all chips
 * @param styles - override all styles. When not specified the defaults or theme overlays are used.
 */
@Composable
public fun FioriChip(
    // Value and state
    value: FioriSingleSelectionChipValue,
    onValueChange: (FioriSingleSelectionChipValue) -> Unit,
    // Behavior
    modifier: Modifier = Modifier,
    // Text description
    singleRow: Boolean,
    enabled: Boolean = true,
    label: String? = null,
    helperText: String? = null,
    // Error
    isError: Boolean = false,
    errorIcon: FioriIcon? = FioriIcon(resId = R.drawable.ic_sap_icon_status_circle_outlined),
    errorMessage: String? = null,
    // Overlays
    colors: FioriChipColors = FioriChipDefaults.colors(),
    textStyles: FioriChipTextStyles = FioriChipDefaults.textStyles(),
    styles: FioriChipStyles = FioriChipDefaults.styles()
) {
    // The cast expects updateSelection on a single-selection value to return a
    // FioriSingleSelectionChipValue. Any other result throws ClassCastException.
    ChipCellSkeleton(
        modifier = modifier,
        enabled = enabled,
        isError = isError,
        label = label,
        helperText = helperText,
        errorIcon = errorIcon,
        errorMessage = errorMessage,
        colors = colors,
        textStyles = textStyles,
        styles = styles,
        chips = {
            CoreFioriChip(
                value = value,
                onValueChange = { newValue: FioriChipAbstractValue ->
                    onValueChange(newValue as FioriSingleSelectionChipValue)
                },
                singleRow = singleRow,
                enabled = enabled,
                colors = colors,
                textStyles = textStyles,
                styles = styles
            )
        }
    )
}

/**
 * The chips are either displayed in a single row or multiple rows based on the value of singleRow.
 *
 * @param value - the multi selection chips and their state
 * @param onValueChange - called with the new value when the selection changes
 * @param modifier - applied to the chip cell
 * @param singleRow - true - the chip cell only allows single row display; false - the chips can be wrapped into multiple rows
 * @param enabled - false - chips will be disabled
 * @param label - specify a label on top of chips
 * @param helperText - specify helper text below chips. When the chips are error, the error text is used instead.
 * @param isError - true - the chips cell is in error state (red)
 * @param errorIcon - optional error icon
 * @param errorMessage - the text of the error message shown when isError == true
 * @param colors - override colors from theming
 * @param textStyles - override text styles for all chips
 * @param styles - override all styles. When not specified the defaults or theme overlays are used.
 */
@Composable
public fun FioriChip(
    // Value and state
    value: FioriMultiSelectionChipValue,
    onValueChange: (FioriMultiSelectionChipValue) -> Unit,
    // Behavior
    modifier: Modifier = Modifier,
    // Text description
    singleRow: Boolean,
    enabled: Boolean = true,
    label: String? = null,
    helperText: String? = null,
    // Error
    isError: Boolean = false,
    errorIcon: FioriIcon? = FioriIcon(resId = R.drawable.ic_sap_icon_status_circle_outlined),
    errorMessage: String? = null,
    // Overlays
    colors: FioriChipColors = FioriChipDefaults.colors(),
    textStyles: FioriChipTextStyles = FioriChipDefaults.textStyles(),
    styles: FioriChipStyles = FioriChipDefaults.styles()
) {
    // The cast expects updateSelection on a multi-selection value to return a
    // FioriMultiSelectionChipValue. Any other result throws ClassCastException.
    ChipCellSkeleton(
        modifier = modifier,
        enabled = enabled,
        isError = isError,
        label = label,
        helperText = helperText,
        errorIcon = errorIcon,
        errorMessage = errorMessage,
        colors = colors,
        textStyles = textStyles,
        styles = styles,
        chips = {
            CoreFioriChip(
                value = value,
                onValueChange = { newValue: FioriChipAbstractValue ->
                    onValueChange(newValue as FioriMultiSelectionChipValue)
                },
                singleRow = singleRow,
                enabled = enabled,
                colors = colors,
                textStyles = textStyles,
                styles = styles
            )
        }
    )
}

@Composable
private fun CoreFioriChip(
    value: FioriChipAbstractValue,
    onValueChange: (FioriChipAbstractValue) -> Unit,
    singleRow: Boolean,
    enabled: Boolean,
    colors: FioriChipColors,
    textStyles: FioriChipTextStyles,
    styles: FioriChipStyles
) {
    Box {
        if (singleRow) {
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(styles.paddingBetweenChipsHorizontal()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Chips are keyed by position because items() is given no key.
                items(value.chips) { data ->
                    val isGhostChip = data.isHidden && value.isChipCustomizedHiddenMode
                    val chipEnabled = enabled && !isGhostChip
                    // Non-ghost chips follow the cell's enabled flag for alpha. Ghost chips always
                    // get the disabled alpha.
                    val chipAlpha =
                        styles.alpha(if (isGhostChip) false else enabled).value
                    Box(modifier = Modifier.alpha(chipAlpha)) {
                        CoreChip(
                            enabled = chipEnabled,
                            isSelected = data.isSelected,
                            text = data.text,
                            description = data.contentDescription ?: data.text,
                            onSelectionChanged = { selected ->
                                onValueChange(value.updateSelection(data, selected))
                            },
                            colors = colors,
                            textStyles = textStyles,
                            styles = styles,
                            leadingIcon = data.leadingIcon
                        )
                    }
                }
            }
        } else {
            ChipMultipleLineLayout(
                verticalSpacing = styles.paddingBetweenChipsVertical(),
                horizontalSpacing = styles.paddingBetweenChipsHorizontal()
            ) {
                // Ghost chips are disabled and get the disabled alpha, as in the single-row path.
                value.chips.forEach { chipData ->
                    val isGhostChip = chipData.isHidden && value.isChipCustomizedHiddenMode
                    val chipAlpha =
                        styles.alpha(if (isGhostChip) false else enabled).value
                    Box(modifier = Modifier.alpha(chipAlpha)) {
                        CoreChip(
                            enabled = enabled && !isGhostChip,
                            isSelected = chipData.isSelected,
                            text = chipData.text,
                            description = chipData.contentDescription ?: chipData.text,
                            onSelectionChanged = { selected ->
                                onValueChange(value.updateSelection(chipData, selected))
                            },
                            colors = colors,
                            textStyles = textStyles,
                            styles = styles,
                            leadingIcon = chipData.leadingIcon
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun ChipCellSkeleton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isError: Boolean = false,
    label: String? = null,
    helperText: String? = null,
    errorIcon: FioriIcon? = null,
    errorMessage: String? = null,
    colors: FioriChipColors,
    textStyles: FioriChipTextStyles,
    styles: FioriChipStyles,
    chips: @Composable () -> Unit
) {
    // Padding comes before background, so the outer margin is not painted with the container
    // color. Start and end padding switch to the tablet values on medium or expanded windows. The
    // enabled alpha fades the whole cell, including label and messages.
    Column(
        modifier = modifier
            .padding(
                start = if (isWindowSizeMediumOrExpanded()) styles.tabletChipCellStart() else styles.chipCellStart(),
                top = styles.chipCellAbove(),
                end = if (isWindowSizeMediumOrExpanded()) styles.tabletChipCellEnd() else styles.chipCellEnd()
            )
            .background(color = colors.containerBackgroundColor())
            .alpha(styles.alpha(enabled).value),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // chipCellAbove is also the top padding. The padding gap stays unpainted, while this
        // spacer sits inside the painted background.
        Spacer(modifier = Modifier.height(styles.chipCellAbove()))
        FioriChipLabel(
            label = label,
            isError = isError,
            colors = colors,
            textStyles = textStyles,
            styles = styles
        )
        // This spacer is added even when the label is null, so the chips still start chipToLabel
        // below the top spacer.
        Spacer(modifier = Modifier.height(styles.chipToLabel()))
        chips()
        // The error state takes priority over helper text. With a null errorMessage the error row
        // shows only the icon, and with no icon as well it draws nothing. The surrounding spacers
        // are still added in both cases.
        if (isError) {
            Spacer(modifier = Modifier.height(styles.chipToErrorHelper()))
            FioriChipError(
                icon = errorIcon,
                error = errorMessage ?: "",
                colors = colors,
                textStyles = textStyles,
                styles = styles
            )
            Spacer(modifier = Modifier.height(styles.errorMessageToBottom()))
        } else if (helperText != null) {
            Spacer(modifier = Modifier.height(styles.chipToErrorHelper()))
            FioriChipHelper(
                helper = helperText,
                colors = colors,
                textStyles = textStyles,
                styles = styles
            )
            Spacer(modifier = Modifier.height(styles.helperMessageToBottom()))
        } else {
            // With no error and no helper text, only the bottom spacing follows the chips.
            Spacer(modifier = Modifier.height(styles.chipCellBottom()))
        }
    }
}

@Composable
private fun FioriChipError(
    icon: FioriIcon?,
    error: String,
    colors: FioriChipColors,
    textStyles: FioriChipTextStyles,
    styles: FioriChipStyles
) {
    // The row is skipped only when the message is empty and there is no icon.
    if ((error.isNotEmpty()) || icon != null) {
        Row(
            modifier = Modifier
                .heightIn(min = styles.errorMessageHeight(), max = Dp.Unspecified)
                .semantics { testTag = CHIP_ERROR_ROW_TEST_TAG },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An icon without its own tint uses the theme's error icon color. The gap to the text
            // exists only when an icon is shown.
            icon?.let {
                Icon(
                    painter = PainterBuilder.build(it),
                    contentDescription = it.contentDescription,
                    modifier = Modifier.size(styles.errorIconSize()),
                    tint = it.tint ?: colors.errorIconColor()
                )
                Spacer(modifier = Modifier.width(styles.errorIconToMessage()))
            }
            // The message text doubles as its test tag, so tests can find the row by the message
            // itself.
            Text(
                text = error,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .semantics { testTag = error },
                color = colors.errorMessageColor(),
                style = textStyles.errorMessageTextStyle()
            )
        }
    }
}

@Composable
private fun FioriChipHelper(
    helper: String?,
    colors: FioriChipColors,
    textStyles: FioriChipTextStyles,
    styles: FioriChipStyles
) {
    // Null helper text renders nothing. The caller already checks for null before calling.
    if (helper != null) {
        Row(
            modifier = Modifier
                .heightIn(min = styles.errorMessageHeight(), max = Dp.Unspecified)
                .testTag(CHIP_ERROR_ROW_TEST_TAG),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = helper,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .testTag(helper),
                color = colors.helperTextColor(),
                style = textStyles.helperTextStyle()
            )
        }
    }
}

@Composable
private fun FioriChipLabel(
    label: String?,
    isError: Boolean,
    colors: FioriChipColors,
    textStyles: FioriChipTextStyles,
    styles: FioriChipStyles
) {
    // A null label renders nothing and takes no height.
    label?.let {
        Text(
            text = it,
            color = colors.labelColor(isError).value,
            overflow = TextOverflow.Ellipsis,
            softWrap = true,
            maxLines = styles.labelMaxline(),
            style = textStyles.labelTextStyle()
        )
    }
}

/**
 * The actual chip implementation. Uses the Compose material3 filter chip.
 *
 * @param enabled - true - the chip can be clicked
 * @param isSelected - true - the chip is in selected state
 * @param text - the text to display in the chip
 * @param description - the content description related to the chip cell
 * @param onSelectionChanged - callback function in case selection is changed
 * @param colors - override colors from theming
 * @param textStyles - override text styles for all chips
 * @param styles - override all styles. When not specified the defaults or theme overlays are used.
 * @param leadingIcon - an optional icon located at the leading of the chip
 */
@Composable
internal fun CoreChip(
    enabled: Boolean,
    isSelected: Boolean,
    text: String,
    description: String,
    onSelectionChanged: (Boolean) -> Unit = {},
    colors: FioriChipColors,
    textStyles: FioriChipTextStyles,
    styles: FioriChipStyles,
    leadingIcon: FioriIcon? = null
) {
    // Remembered so the chip keeps the same interaction source, and its press state, across
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // The chip is centered inside a box 1dp taller than itself. With a 32dp chip the box is 33dp,
    // leaving 0.5dp above and below.
    Box(
        modifier = Modifier
            .height(styles.chipHeightSize() + 1.dp)// The surrounding box is 1dp higher than the chip
            .wrapContentHeight(Alignment.CenterVertically)
    ) {
        // Container colors come from the selected and unselected background colors. Text and icon
        // colors are set per element below from isSelected.
        FilterChip(
            modifier = Modifier
                .height(styles.chipHeightSize()),
            enabled = enabled,
            shape = RoundedCornerShape(styles.chipCellRoundedCornerShape()),
            colors = FilterChipDefaults.filterChipColors(
                selectedContainerColor = colors.selectedBackgroundColor(true).value,
                containerColor = colors.selectedBackgroundColor(false).value
            ),
            label = {
                Text(
                    modifier = Modifier.semantics(mergeDescendants = false) { contentDescription = description },
                    text = text,
                    color = colors.chipTextColor(isSelected).value,
                    style = textStyles.chipTextStyle()
                )
            },
            leadingIcon = {
                if (leadingIcon != null) {
                    Spacer(modifier = Modifier.width(styles.iconToStart()))
                    Icon(
                        painter = PainterBuilder.build(leadingIcon),
                        contentDescription = leadingIcon.contentDescription,
                        modifier = Modifier
                            .size(styles.leadingIconSize())
                            .clip(CircleShape),
                        tint = colors.iconColor(isSelected).value
                    )
                    // The material3 chip adds its own gap between the leading icon and the label.
                    // Subtracting icon_material3 brings the visible gap back to iconToText.
                    Spacer(modifier = Modifier.width(styles.iconToText() - icon_material3))
                } else {
                    // Without a leading icon, only a selected chip shows the accept check mark, so
                    // the chip widens when selected.
                    if (isSelected) {
                        Spacer(modifier = Modifier.width(styles.iconToStart()))
                        Icon(
                            painter = PainterBuilder.build(FioriIcon(resId = R.drawable.ic_sap_icon_accept)),
                            contentDescription = null,
                            modifier = Modifier.size(styles.selectIconSize()),
                            tint = colors.iconColor(isSelected).value
                        )
                        Spacer(modifier = Modifier.width(styles.iconToText() - icon_material3))
                    }
                }
            },
            onClick = { onSelectionChanged(!isSelected) },
            selected = isSelected,
            interactionSource = interactionSource
        )
    }
}

/**
 * Custom Layout for a multiple line chip cell. The chips will be layed out:
 *
 * - one after another
 * - wrapping into the next line if the number of chips in the first line have reached allowed total width
 *
 * @param modifier - standard modifier for subsequent application
 * @param verticalSpacing - the vertical space between chips
 * @param horizontalSpacing - the horizontal space between chips
 * @param content - the content - has to be chips
 */
@Composable
internal fun ChipMultipleLineLayout(
    modifier: Modifier = Modifier,
    verticalSpacing: Dp,
    horizontalSpacing: Dp,
    content: @Composable () -> Unit
) {
    // First define the Measure Policy
    val policy = remember(verticalSpacing, horizontalSpacing) {
        // Remembered per spacing pair, so the policy object is rebuilt only when a spacing value
        // changes.
        object : MeasurePolicy {
            /**
             * Measures each chip and places it after the previous one,
             * wrapping to a new line when the row is full.
             */
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                var pos = IntOffset.Zero

                // toInt() truncates, so fractional pixel spacing is dropped rather than rounded.
                val verticalSpacingPx = verticalSpacing.toPx().toInt()
                val horizontalSpacingPx = horizontalSpacing.toPx().toInt()

                // Each entry pairs a placeable with its offset
                // It will be the input for the placement block for the layout() scope function
                val placeables = ArrayList<Pair<Placeable, IntOffset>>(measurables.size)

                for (measurable in measurables) {
                    // Each chip is measured with the parent's constraints unchanged, so a single
                    // chip may be as wide as the whole cell.
                    val placeable = measurable.measure(constraints)

                    // Newline first and then arrange chip
                    if (pos.x > 0 && pos.x + placeable.width > constraints.maxWidth) {
                        // The new line advances by the height of the chip being wrapped, not the
                        // tallest chip on the finished line. Lines stay even only while every chip
                        // has the same height, as CoreChip's fixed-height box gives.
                        pos = IntOffset(x = 0, y = pos.y + placeable.height + verticalSpacingPx) // "y" value in pixels
                    }
                    placeables.add(placeable to pos)
                    // Moves x past the chip and its trailing spacing. The spacing only matters if
                    // another chip follows on this line.
                    pos = IntOffset(x = pos.x + placeable.width + horizontalSpacingPx, y = pos.y) // "x" value in pixels
                }

                // The layout always takes the full max width, so the parent must pass a bounded
                // width. Height is the bottom of the last placed chip, which is on the last line.
                // With no children the height is 0.
                return layout(
                    width = constraints.maxWidth,
                    height = placeables.lastOrNull()?.let { (elt, pos) ->
                        elt.height + pos.y
                    } ?: 0,
                    placementBlock = {
                        placeables.forEach { (placeable, offset) ->
                            placeable.place(offset)
                        }
                    }
                )
            }
        }
    }
    // Execute the layout, i.e. measuring and placing children using the measure policy
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = policy
    )
}
