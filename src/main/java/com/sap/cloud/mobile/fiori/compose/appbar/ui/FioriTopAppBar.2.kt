package com.sap.cloud.mobile.fiori.compose.appbar.ui

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.sap.cloud.mobile.fiori.compose.appbar.model.TopAppBarAction
import com.sap.cloud.mobile.fiori.compose.common.isWindowWidthCompact

private lateinit var TAG: String

private fun computeSizeForTitle(
    fullWidth: Dp,
    gap: Dp,
    leadingElementWidth: Dp,
    iconMenuWidth: Dp,
    initialTrailingSpace: Dp,
    minTrailingWidth: Dp,
    isCentered: Boolean,
    isWindowWidthCompact: Boolean,
    actions: Array<TopAppBarAction>,
): Pair<Dp, Dp> {
    // With no leading element, only one gap is reserved on the leading side.
    val leadingSpace = if (leadingElementWidth == 0.dp) gap else leadingElementWidth + 2f * gap
    // Centered: fullWidth 360dp, minTrailingWidth 48dp, gap 16dp gives 2 * (180 - 48 - 32) =
    // 200dp. Uncentered with a 24dp leading element: leadingSpace is 56dp, so 360 - 48 - 32 - 56 =
    // 224dp.
    val titleWidth =
        if (isCentered) 2f * (fullWidth / 2f - minTrailingWidth - 2f * gap)
        else (fullWidth - minTrailingWidth - 2f * gap - leadingSpace)
    var trailingSpace = 0.dp
    Log.d(TAG, "trailing space is $initialTrailingSpace")
    Log.d(TAG, "iconMenuWidth is $iconMenuWidth")
    Log.d(TAG, "gap is $gap")
    Log.d(TAG, "actions size is ${actions.size}")
    when (actions.size) {
        0 -> trailingSpace = 0.dp
        1 -> trailingSpace = initialTrailingSpace
        2 -> {
            if (isWindowWidthCompact) trailingSpace = initialTrailingSpace - iconMenuWidth - gap
            else {
                if (actions[0].symbol != null || actions[1].symbol != null) {
                    trailingSpace = initialTrailingSpace - iconMenuWidth - gap
                } else trailingSpace = (initialTrailingSpace - gap) / 2f
            }
        }

        else -> {
            trailingSpace =
                if (isWindowWidthCompact) initialTrailingSpace - iconMenuWidth - gap
                else {
                    val temp = initialTrailingSpace - iconMenuWidth
                    if (actions[0].symbol == null && actions[1].symbol == null) {
                        (temp - 2 * gap) / 2f
                    } else if (actions.size == 3) {
                        // With three actions, exactly two without a symbol split the space;
                        // otherwise three icon slots are reserved.
                        if (actions.filter { it.symbol == null }.size == 2) (temp - 2 * gap) / 2f
                        else initialTrailingSpace - 3 * iconMenuWidth - 3 * gap
                    } else initialTrailingSpace - 3 * iconMenuWidth - 3 * gap
                }
        }
    }

    Log.d(TAG, "output text button width is $trailingSpace")
    // The floor is two icon widths plus one gap, e.g. iconMenuWidth 48dp and gap 8dp keep at least
    // 104dp even when the branches above go negative.
    val maxTextButtonWidth = trailingSpace.coerceAtLeast(2 * iconMenuWidth + gap)

    return Pair(titleWidth, maxTextButtonWidth)
}

/**
 * Composable only because it reads the window width class; an empty array returns 0 before that
 * read.
 */
@Composable
private fun ComputeItemsQuotaComsumption(actions: Array<TopAppBarAction>): Int {

    if (actions.size == 0) return 0

    if (isWindowWidthCompact()) {
        val v =
            if (actions.size == 1) {
                if (actions[0].symbol != null) 1 else 3
            } else if (actions.size == 2) {
                if (actions[0].symbol != null && actions[1].symbol != null) 2 else 3
            } else { // >= 3
                // For three or more actions on a compact window, only the first two are inspected.
                if (actions[0].symbol != null && actions[1].symbol == null) 2 else 3
            }
        return v
    } else {
        return if (actions.size == 1) {
            if (actions[0].symbol != null) 1 else 4
        } else if (actions.size == 2) {
            if (actions[0].symbol != null && actions[1].symbol != null) 2 else 4
        } else if (actions.size == 3) {
            val itemsWithSymbol = actions.filter { it.symbol != null }.size
            when (itemsWithSymbol) {
                0,
                1 -> 5
                2 -> 4
                else -> 3
            }
        } else { // >= 4
            if (actions.take(3).count { it.symbol == null } == 1) {
                if (actions[2].symbol != null) 4 else 3
            } else if (
                actions.take(2).count { it.symbol == null } == 1 &&
                    actions.take(2).count { it.symbol != null } == 1
            ) {
                if (actions[2].symbol != null) 5 else 4
            } else if (actions.take(2).count { it.symbol == null } == 2) {
                5
            } else {
                4
            }
        }
    }
}

@Stable
fun ToolbarLayout(
    placeables: List<Placeable>,
    toolbarState: FioriToolbarState,
    scope: Placeable.PlacementScope,
) {
    with(scope) {
        // With more than two placeables, index 2 is the title and index 1 is placed below the
        // primary row; otherwise index 1 is the title.
        val titlePlaceable: Placeable =
            if (placeables.size > 2) {
                val temp = placeables[2]
                if (toolbarState.toolbarType == TopAppBarType.LARGE) {
                    if (toolbarState.actionSource == ActionSource.FLOATING) {
                        // A floating action row sits directly under placeables[0], ignoring the
                        // extended offset.
                        placeables[1].placeRelative(0, placeables[0].height)
                    } else {
                        placeables[1].placeRelative(
                            0,
                            (toolbarState.extendedOffsetY + toolbarState.maxPrimaryHeight).toInt(),
                        )
                    }
                } else {
                    placeables[1].placeRelative(
                        0,
                        (toolbarState.extendedOffsetY + toolbarState.maxPrimaryHeight).toInt(),
                    )
                }
                toolbarState.minToolbarHeight = 1f // the minToolbarHeight not applicable in two layers
                temp
            } else {
                placeables[1]
            }
        // placeRelative to correctly handle RTL
        placeables[0].placeRelative(IntOffset.Zero)
        // Maps fadingProgress onto an interpolation weight: -1, 0 and 1 give 0, 0.5 and 1, so -1
        // puts the title at smallTitlePlacement and 1 at largeTitlePlacement.
        val realProgress = (1f + toolbarState.fadingProgress) * 0.5f
        if (
            toolbarState.largeTitlePlacement != Offset.Unspecified &&
                toolbarState.smallTitlePlacement != Offset.Unspecified
        ) {
            try {
                val newPlacement =
                    toolbarState.smallTitlePlacement +
                        (toolbarState.largeTitlePlacement - toolbarState.smallTitlePlacement) *
                            realProgress
                if (toolbarState.animationType == AnimationType.LINEAR_MOVING) {
                    titlePlaceable.place(newPlacement.x.toInt(), newPlacement.y.toInt())
                } else {
                    // force hidden
                    titlePlaceable.place(-1000, -1000)
                }
            } catch (ise: IllegalStateException) {
                // ignore the situation where offset is unspecified or infinity in LinearMoving
                // animation
                titlePlaceable.place(-1000, -1000)
            }
        } else {
            // force hidden
            titlePlaceable.place(-1000, -1000)
        }
    }
}
