package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sap.cloud.mobile.fiori.compose.appbar.model.TopAppBarAction
import com.sap.cloud.mobile.fiori.compose.theme.isUnderFioriDarkTheme

private fun readOffsetState(state: MutableState<Offset>): Offset = state.value

private fun writeOffsetState(state: MutableState<Offset>, value: Offset) {
    state.value = value
}

private fun writeDpState(state: MutableState<Dp>, value: Dp) {
    state.value = value
}

private fun readDpState(state: MutableState<Dp>): Dp {
    return state.value
}

private fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value

internal fun writeBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readDpStateForAnimation(state: MutableState<Dp>): Dp {
    return state.value
}

internal fun writeDpStateForAnimation(state: MutableState<Dp>, value: Dp) {
    state.value = value
}

@Composable
fun FioriToolbar(modifier: Modifier = Modifier, toolbarState: FioriToolbarState, content: @Composable () -> Unit) {
    val elevation = if (MaterialTheme.isUnderFioriDarkTheme) {
        FioriTopAppBarDefaults.localShadowElevationInDarkTheme.current
    } else {
        FioriTopAppBarDefaults.localShadowElevationInLightTheme.current
    }
    // The caller's modifier goes to the inner Layout, not the Surface. The shadow shows only while
    // the body is scrolling, and the bottom padding reserves room for it.
    Surface(
        modifier = Modifier
            .background(toolbarState.backgroundColor)
            .padding(bottom = elevation)
            .wrapContentSize(),
        shadowElevation = (if (toolbarState.isBodyScrolling) elevation else 0.dp)
    ) {
        // Map the fading progress onto an interpolation factor between the min and max title sizes
        val factor = (toolbarState.fadingProgress + 1f) * 0.5f
        // With fadingProgress -1 the factor is 0 and every title size takes its minimum; at 1 it
        // takes its maximum; at 0 it is halfway. The factor is not clamped, so progress outside
        // -1..1 gives sizes beyond the min and max.
        fun calculatePercentage(min: Dp, max: Dp) = (max - min) * factor + min
        // Interpolated on raw float values and rebuilt as sp. For example, min 16, max 34 and
        // factor 0.5 give 25.sp.
        val titleFontSize = ((toolbarState.titleMaxFontSize.value - toolbarState.titleMinFontSize.value) * factor +
            toolbarState.titleMinFontSize.value).sp
        val titleWidth = calculatePercentage(toolbarState.titleMinWidth, toolbarState.titleMaxWidth)
        val titleHeight = calculatePercentage(toolbarState.titleMinHeight, toolbarState.titleMaxHeight)
        val title = toolbarState.titleContent
        val titleAlign = TextAlign.Start
        val alignLeft = Modifier.width(titleWidth).height(titleHeight)
        val color = toolbarState.titleColor
        // The title Text is emitted after the caller's content, so it is always the last
        // measurable. The measure policy is rebuilt only when toolbarState changes identity.
        Layout(
            content = {
                content()
                Text(
                    text = title,
                    modifier = alignLeft,
                    color = color,
                    textAlign = titleAlign,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = toolbarState.titleStyle.copy(fontSize = titleFontSize)
                )
            },
            modifier = modifier.padding(bottom = elevation),
            measurePolicy = remember(toolbarState) { ToolbarMeasurePolicy(toolbarState) }
        )
    }
}

/**
 * The parameter order here differs from computeSizeForTitle, so the arguments are reordered when
 * forwarding. Only the centered flag (false) differs from computeSizeForCenteredTitle.
 */
private fun computeSizeForNonCenteredTitle(
    fullWidth: Dp,
    leadingElementWidth: Dp,
    trailingSpace: Dp,
    minTrailingWidth: Dp,
    internalGap: Dp,
    iconMenuWidth: Dp,
    isWindowWidthCompact: Boolean,
    actionsUsed: Array<TopAppBarAction>
): Pair<Dp, Dp> = computeSizeForTitle(
    fullWidth,
    internalGap,
    leadingElementWidth,
    iconMenuWidth,
    trailingSpace,
    minTrailingWidth,
    false,
    isWindowWidthCompact,
    actionsUsed
)

private fun computeSizeForCenteredTitle(
    fullWidth: Dp,
    internalGap: Dp,
    leadingElementWidth: Dp,
    iconMenuWidth: Dp,
    trailingSpace: Dp,
    minTrailingWidth: Dp,
    isWindowWidthCompact: Boolean,
    actionsUsed: Array<TopAppBarAction>
): Pair<Dp, Dp> = computeSizeForTitle(
    fullWidth,
    internalGap,
    leadingElementWidth,
    iconMenuWidth,
    trailingSpace,
    minTrailingWidth,
    true,
    isWindowWidthCompact,
    actionsUsed
)
