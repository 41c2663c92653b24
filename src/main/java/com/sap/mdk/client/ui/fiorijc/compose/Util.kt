/*
 * Composable helpers for Fiori-styled screens: an icon button that opens a dropdown menu, a
 * default tag value, a masonry-style grid layout, and two plain helpers. OverflowActionButton
 * keeps its open/closed flag in remembered state and builds one menu row per MenuItem.
 * VerticalStaggeredGrid measures children at one shared width and stacks each into whichever
 * column is currently shortest, using shortestColumn in both its measure and place passes.
 * getTextAlignment maps a style string to a Compose TextAlign, defaulting to Left.
 */
package com.sap.mdk.client.ui.fiorijc.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuItemColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButton
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.tag.model.FioriTagData
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.mdk.client.ui.styling.StylingHelper

/**
 * Shows a vertical-dots icon button; clicking it opens a dropdown built from menuItems, and
 * choosing a row runs that item's action and then closes the menu.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OverflowActionButton(
    menuItems: List<MenuItem>,
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    colors: MenuItemColors =  FioriMenuDefaults.itemColors(),
    styles: FioriMenuItemTextStyles = FioriMenuDefaults.textStyles(),
) {
    Box {
        // The flag is set only by the button click (true), by a dismiss request or by any item
        // click (false); remember keeps it across recompositions.
        var expanded by remember { mutableStateOf(false) }
        FioriStandardIconButton(modifier = modifier, onClick = { expanded = true }, enabled = true) { iconModifier, tint ->
            Icon(
                imageVector = Icons.Default.MoreVert,
                contentDescription = null,
                modifier = iconModifier,
                tint = tint,
            )
        }

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            offset = offset,
        ) {
            // Rows follow list order; an empty list gives a menu with no rows, though the button
            // still opens it.
            menuItems.forEach { item ->
                DropdownMenuItem(
                    text = {
                        Text(
                            modifier = Modifier
                                .weight(2f)
                                .padding(end = 24.dp),
                            style = styles.textStyle().value,
                            text = item.text,
                        )
                    },
                    onClick = {
                        item.action.invoke()
                        expanded = false
                    },
                    leadingIcon = {
                        item.leadingIcon?.let {
                            // The leading slot draws nothing when the item has no leadingIcon.
                            Icon(
                                painter = PainterBuilder.build(it),
                                contentDescription = null,
                            )
                        }
                    },
                    trailingIcon = {
                        if (item.trailingIcon != null) {
                            // A trailing icon takes precedence over trailing text; when both are
                            // null the trailing slot stays empty.
                            Icon(
                                painter = PainterBuilder.build(item.trailingIcon),
                                contentDescription = null,
                            )
                        } else if (item.trailingText != null) {
                            Text(
                                style = styles.trailingTextStyle().value,
                                text = item.trailingText.toString()
                            )
                        }
                    },
                    colors = colors
                )
            }
        }
    }
}

/**
 * Reads MaterialTheme, so it can only be called from composition; the tag shows the text "default"
 * with the accent-9 foreground and background pair.
 */
@Composable
fun getDefaultTag(): FioriTagData {
    return FioriTagData(
        text = "default",
        color = Pair(
            MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent9,
            MaterialTheme.fioriHorizonAttributes.sapFioriColorAccentBackground9
        )
    )
}

@Composable
fun VerticalStaggeredGrid(
    modifier: Modifier = Modifier,
    columns: Int,
    contentPadding: Dp = 0.dp,
    verticalSpacing: Dp = 0.dp,
    horizontalSpacing: Dp = 0.dp,
    children: @Composable () -> Unit) {

    // Measure and place each walk the children in the same order with the same shortest-column
    // rule, so every child lands in the column it was counted against while measuring.
    Layout(content = children, modifier = modifier) { measurables, constraints ->
        val contentPaddingPx = contentPadding.toPx().toInt()
        val verticalSpacingPx = verticalSpacing.toPx().toInt()
        val horizontalSpacingPx = horizontalSpacing.toPx().toInt()

        // Example: maxWidth 1000 px, padding 20 px, 3 columns, spacing 10 px gives dynamicSpace
        // 960 and widthOfItem (960 − 20) / 3 = 313; integer division leaves 1 px unused at the
        // right.
        val dynamicSpace = constraints.maxWidth - 2 * contentPaddingPx
        val widthOfItem = (dynamicSpace - (columns - 1) * horizontalSpacingPx) / columns

        // New constraints forwarded to children - explicitly set only width
        val satisfyingWidthConstraints = constraints.copy(
            minWidth = constraints.minWidth.coerceAtMost(widthOfItem),
            maxWidth = widthOfItem
        )

        // Prepare list to hold heights of each column
        val heightOfColumns = IntArray(columns) { 0 }

        // Measure each content with restricted width constraints based on parent constraints.
        val placeables = measurables.map { measurable ->
            //  Find currently smallest column
            val column = shortestColumn(heightOfColumns)
            //  Measure current measurable with set constraints
            val placeable = measurable.measure(satisfyingWidthConstraints)
            //  Save measured height to column heights holder
            heightOfColumns[column] += placeable.height + verticalSpacingPx

            // Each column total includes a trailing verticalSpacing after its last child, so the
            // measured height carries one extra gap below the tallest column.
            placeable
        }

        // Calculate measured height based on heights of each column.
        // Uppermost bound is given by parent.
        // Without any column heights, fall back to the minimum height
        val measuredHeight =
            (heightOfColumns.maxOrNull())?.plus(2 * contentPaddingPx)?.coerceIn(constraints.minHeight, constraints.maxHeight)
                ?: constraints.minHeight

        // Layout takes the full available width
        layout(constraints.maxWidth, measuredHeight) {
            // Before placement, column heights registry is set to `contentPadding` as default each
            val wantedHeight = IntArray(columns) { contentPaddingPx }

            // Place children in the parent layout.
            placeables.forEach { placeable ->
                //  Find currently shortest column
                val column = shortestColumn(wantedHeight)

                //  Place current measurable to desired location
                placeable.place(contentPaddingPx + (widthOfItem + horizontalSpacingPx) * column, wantedHeight[column]);

                //  Save placed height to column heights holder
                wantedHeight[column] += placeable.height + verticalSpacingPx
            }
        }
    }
}

/**
 * Returns the index of the first smallest value, so ties go to the lowest column; for [30, 10, 10]
 * it returns 1, and for an empty array it returns 0.
 */
fun shortestColumn(colHeights: IntArray): Int {
    var minHeight = Int.MAX_VALUE
    var column = 0
    // Strict less-than keeps the earliest index on equal heights, which fills columns left to
    // right while they are level.
    colHeights.forEachIndexed { index, height ->
        if (height < minHeight) {
            minHeight = height
            column = index
        }
    }
    return column
}

/**
 * An empty style string returns Left without consulting StylingHelper.
 */
fun getTextAlignment(style: String): TextAlign {
    var mTextAlign = TextAlign.Left
    if (style.isNotEmpty()) {
        // Lowercasing makes the match case-insensitive, so "Center" gives Center; a null result or
        // any unrecognised value falls through to Left.
        when (StylingHelper.getTextAlignmentFromStyle(style)?.lowercase()) {
            "right" -> mTextAlign = TextAlign.Right
            "center" -> mTextAlign = TextAlign.Center
            "left" -> {
                mTextAlign = TextAlign.Left
            }
            else -> {
                mTextAlign = TextAlign.Left
            }
        }
    }
    return mTextAlign

}
