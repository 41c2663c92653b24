package com.sap.cloud.mobile.fiori.compose.keyvaluecell.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.getHorizontalPaddingBasedOnWindowWidthSize
import com.sap.cloud.mobile.fiori.compose.keyvaluecell.model.FioriKeyValueCellContent
import com.sap.cloud.mobile.fiori.compose.mdtext.FioriText
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes

import kotlinx.coroutines.launch

/**
 * This is used only by the default value style of ActionableKeyValueCell.
 */
internal val valueLineHeight = 22.sp

/**
 * Tests locate the key and value by these tags, so renaming them breaks those lookups.
 */
val KV_KEY_TAG = "keyvalue_key"
val KV_VALUE_TAG = "keyvalue_value"

/**
 * FioriKeyValueCell composable displays a non-interactive cell comprise of key and markdown value
 *   .  Text on the key cell is set to be clipped.
 *   .  Text on the value cell is set to be ellipsize at end.
 * @param content the [FioriKeyValueCellContent] providing content for the key and value
 * @param modifier the [Modifier] to be applied to the layout.
 * @param noPadding default to false, when true, removes the padding altogether
 * @param maxKeyLines maximum lines display to customize. Default = 1
 * @param typography defines the key and value [TextStyle]
 */
@Composable
public fun FioriKeyValueCell(
    modifier: Modifier = Modifier,
    content: FioriKeyValueCellContent,
    maxKeyLines: Int = 1,
    noPadding: Boolean = false,
    typography: FioriKeyValueCellTypography = FioriKeyValueCellDefaults.typography(),
) {
    val keyStyle = typography.keyStyle().value
    val valueStyle = typography.valueStyle().value

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(if (noPadding) 0.dp else getHorizontalPaddingBasedOnWindowWidthSize())
            .semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .padding(vertical = 1.dp)
                .heightIn(min = 26.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The key is clipped, not ellipsized, after maxKeyLines lines.
            Text(
                text = content.key,
                modifier = Modifier.fillMaxWidth()
                    .align(Alignment.CenterStart).testTag(KV_KEY_TAG),
                color = keyStyle.color,
                textAlign = TextAlign.Start,
                lineHeight = 24.sp,
                overflow = TextOverflow.Clip,
                maxLines = maxKeyLines,
                style = keyStyle
            )
        }
        Row(
            modifier = Modifier.padding(vertical = 1.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // FioriText renders the value using content.valueMarkdownData, and longer text ends
            // with an ellipsis.
            FioriText(
                modifier = Modifier.testTag(KV_VALUE_TAG),
                text = content.value,
                color = valueStyle.color,
                overflow = TextOverflow.Ellipsis,
                style = valueStyle,
                markdownData = content.valueMarkdownData,
            )
        }
    }
}

/**
 * These are the test tags for ActionableKeyValueCell, kept separate from the FioriKeyValueCell
 * tags.
 */
val ACT_KV_KEY_TAG = "act_keyvalue_key"
val ACT_KV_VALUE_TAG = "act_keyvalue_value"
/**
 * ActionableKeyValueCell composable displays tappable cell comprise of key and value
 *   .  Text on the key cell is set to be clipped.
 *   .  Text on the value cell is set to be ellipsize at end.
 *
 * @param content the [FioriKeyValueCellContent] providing content for the key and value
 * @param modifier the [Modifier] to be applied to the layout.
 * @param noPadding default to false, when true, removes the padding altogether
 * @param maxKeyLines maximum lines display to customize. Default = 1
 * @param typography defines the key and value [TextStyle]
 * @param onActionPerformed called when the cell is clicked
 */
@Composable
public fun ActionableKeyValueCell(
    modifier: Modifier = Modifier,
    content: FioriKeyValueCellContent,
    maxKeyLines: Int = 1,
    noPadding: Boolean = false,
    typography: FioriKeyValueCellTypography = FioriKeyValueCellDefaults.typography(
        valueStyle =
        getFioriHorizonAttributes(MaterialTheme).textAppearanceBody1.copy(
            color = getFioriHorizonAttributes(MaterialTheme).sapFioriColorT4,
            lineHeight = valueLineHeight
        )
    ),
    onActionPerformed: () -> Unit,
) {
    val keyStyle = typography.keyStyle().value
    val valueStyle = typography.valueStyle().value

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(if (noPadding) 0.dp else getHorizontalPaddingBasedOnWindowWidthSize())
            .clickable { onActionPerformed() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .padding(vertical = 1.dp)
                .heightIn(min = 26.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = content.key,
                modifier = Modifier.fillMaxWidth()
                    .align(Alignment.CenterStart).testTag(ACT_KV_KEY_TAG),
                textAlign = TextAlign.Start,
                lineHeight = 24.sp,
                overflow = TextOverflow.Clip,
                maxLines = maxKeyLines,
                style = keyStyle
            )
        }
        Row(
            modifier = Modifier.padding(vertical = 1.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // No maxLines is set here, so the value is not cut to a fixed number of lines. Only
            // the key is limited, by maxKeyLines.
            Text(
                text = content.value,
                modifier = Modifier.testTag(ACT_KV_VALUE_TAG),
                overflow = TextOverflow.Ellipsis,
                style = valueStyle
            )
        }
    }
}

/**
 * These are the test tags for ExpandableKeyValueCell. The icon tag only exists while the value
 * overflows.
 */
val EXP_KV_KEY_TAG = "exp_keyvalue_key"
val EXP_KV_VALUE_TAG = "exp_keyvalue_value"
val EXP_KV_ICON_TAG = "exp_keyvalue_icon"

/**
 * ExpandableKeyValueCell composable displays tappable cell comprise of key and value
 *   .  Text on the key cell is set to be clipped.
 *   .  Text on the value cell is set to be ellipsize at end.
 * @param content the [FioriKeyValueCellContent] providing content for the key and value
 * @param modifier the [Modifier] to be applied to the layout.
 * @param expanded expansion state, when true, all lines of the value are shown
 * @param noPadding default to false, when true, removes the padding altogether
 * @param maxKeyLines maximum lines display to customize. Default = 1
 * @param maxLines maximum value lines displayed while collapsed. Default = 6
 * @param color defines the tint of the expand/collapse icon
 * @param typography defines the key and value [TextStyle]
 * @param onExpandingStateChange called with the requested expansion state
 */
@Composable
public fun ExpandableKeyValueCell(
    modifier: Modifier = Modifier,
    content: FioriKeyValueCellContent,
    expanded: Boolean = false,
    maxKeyLines: Int = 1,
    maxLines: Int = 6,
    noPadding: Boolean = false,
    color: FioriKeyValueCellColor = FioriKeyValueCellDefaults.color(),
    typography: FioriKeyValueCellTypography = FioriKeyValueCellDefaults.typography(),
    onExpandingStateChange: (Boolean) -> Unit = {},
) {
    // listRow focuses the whole cell and listIcon focuses the expand/collapse button. Both are
    // remembered so they survive recomposition.
    val (listRow, listIcon) = remember { FocusRequester.createRefs() }
    val coroutineScope = rememberCoroutineScope()
    val description = stringResource(R.string.expand)
    // "\r\n" separates the key from the expanded-state text in the announced description.
    val expandedDescription = "${content.key}\r\n${stringResource(R.string.keyvalue_expanded_desc)}"
    val expandedActionLabel = stringResource(R.string.expand)
    val expandedOnClickLabelDesc = stringResource(R.string.collapse)

    var isTextOverflowed by remember { mutableStateOf(false) }
    // This holds the line count from the latest text layout and starts at maxLines until the first
    // layout.
    var valueLineCount by remember { mutableStateOf(maxLines) }
    // This starts from expanded so that an initially expanded cell shows the collapse icon and
    // click handling before the first layout. onTextLayout then recomputes it on every layout.
    var isContentOverflowed by remember { mutableStateOf(expanded) }

    val keyStyle = typography.keyStyle().value
    val valueStyle = typography.valueStyle().value

    val keyValueCellSemantics = { mergeDescendants: Boolean ->
        Modifier.semantics(
            mergeDescendants = mergeDescendants,
            properties = {
                if (isContentOverflowed) {
                    // This sets only the label announced for the click action, and the action
                    // itself is null here. The actual toggle comes from the clickable modifier
                    // added when the content overflows.
                    onClick(if (expanded) expandedActionLabel else description, null)
                }
            }
        )
    }
    Column(
        modifier = modifier
            .focusRequester(listRow)
            .then(keyValueCellSemantics(!isContentOverflowed))
            .fillMaxWidth()
            .then(
                if (noPadding) {
                    Modifier.padding(0.dp)
                } else {
                    Modifier.padding(getHorizontalPaddingBasedOnWindowWidthSize())
                }
            )
            .then(
                if (isContentOverflowed) {
                    // This modifier comes after the padding, so the tappable area excludes the
                    // horizontal padding. The cell is clickable only while the value overflows,
                    // and each click requests the opposite of expanded.
                    Modifier.clickable { onExpandingStateChange(expanded.not()) }
                } else {
                    Modifier
                }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A down arrow is shown while collapsed and an up arrow while expanded.
        val icon = if (!expanded) {
            painterResource(id = R.drawable.ic_sap_icon_navigation_down_arrow)
        } else {
            painterResource(id = R.drawable.ic_sap_icon_navigation_up_arrow)
        }
        Box(
            modifier = Modifier.padding(vertical = 1.dp)
                .heightIn(min = 26.dp).fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = content.key,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 28.dp)
                    .align(Alignment.CenterStart).testTag(EXP_KV_KEY_TAG),
                textAlign = TextAlign.Start,
                lineHeight = 24.sp,
                overflow = TextOverflow.Clip,
                maxLines = maxKeyLines,
                style = keyStyle
            )
            if (isContentOverflowed) {
                // buttonFocused and expanded are captured from this composition. Inside onClick,
                // expanded is the state before the toggle, so expanded being true means this click
                // collapses the cell.
                var buttonFocused = false
                val iconInteractionSource = remember { MutableInteractionSource() }
                buttonFocused = iconInteractionSource.collectIsFocusedAsState().value
                IconButton(
                    onClick = {
                        onExpandingStateChange(expanded.not())
                        coroutineScope.launch {
                            // Return focus to the cell when collapsing from the focused icon
                            if (buttonFocused && expanded) {
                                listRow.requestFocus()
                            }
                        }
                    },
                    modifier = Modifier
                        .width(24.dp)
                        .height(24.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .align(Alignment.CenterEnd)
                        .focusRequester(listIcon)
                        .composed {
                            if (expanded) {
                                semantics {
                                    contentDescription = "${content.key}\r\n$expandedOnClickLabelDesc"
                                    role = Role.Button
                                    onClick(expandedActionLabel, null)
                                }
                            } else {
                                semantics {
                                    contentDescription = expandedDescription
                                    role = Role.Button
                                    onClick(description) {
                                        listRow.requestFocus()
                                        true
                                    }
                                }
                            }
                        }.testTag(EXP_KV_ICON_TAG),
                    interactionSource = iconInteractionSource
                ) {
                    Icon(
                        painter = icon,
                        contentDescription = null,
                        modifier = Modifier
                            .width(24.dp)
                            .height(24.dp)
                            .clip(RoundedCornerShape(24.dp)),
                        tint = color.iconTint().value
                    )
                }
            }
        }
        Row(
            modifier = Modifier.padding(vertical = 1.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This value is the maximum number of value lines. Int.MAX_VALUE removes the limit
            // while expanded, and maxLines applies while collapsed.
            val lineHeight = if (expanded) Int.MAX_VALUE else maxLines
            Text(
                text = content.value,
                modifier = Modifier.testTag(EXP_KV_VALUE_TAG),
                maxLines = lineHeight,
                overflow = TextOverflow.Ellipsis,
                onTextLayout = { textLayoutResult: TextLayoutResult ->
                    isTextOverflowed = textLayoutResult.hasVisualOverflow
                    valueLineCount = textLayoutResult.lineCount
                    isContentOverflowed = isTextOverflowed || valueLineCount > maxLines
                },
                style = valueStyle
            )
        }
    }
}
