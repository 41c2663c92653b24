/*
 * Renders an object header body as a composable lambda. With no detail content it shows one padded
 * page of the header data; otherwise it shows a two-page horizontal pager above a page indicator.
 * The constructor values are kept for the instance's lifetime and passed unchanged to the page and
 * indicator composables, so both pages share the same styles, colors and text styles. The pager
 * state is created inside the composition, so it lasts only as long as that composition keeps this
 * call.
 */
package com.sap.cloud.mobile.fiori.compose.objectheader.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.common.FioriHorizontalPagerIndicator
import com.sap.cloud.mobile.fiori.compose.objectheader.model.FioriObjectHeaderData
import com.sap.cloud.mobile.fiori.compose.objectheader.model.FioriObjectHeaderStatusLayout

/**
 * Object header body: the primary page alone, or a pager with the primary and detail pages plus an indicator.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class FioriObjectHeaderContent (
    private val detailPage: (@Composable () -> Unit)?,
    private val styles: FioriObjectHeaderStyles,
    private val primaryPage: FioriObjectHeaderData,
    private val statusLayout: FioriObjectHeaderStatusLayout,
    private val tagShape: Shape,
    private val colors: FioriObjectHeaderColors,
    private val textStyles: FioriObjectHeaderTextStyles,
) : @Composable () -> Unit {

    /**
     * Runs as a composable each time the enclosing composition invokes this instance, and picks a
     * branch from detailPage again on every run.
     */
    @Composable
    override fun invoke() {
        // With no detail page there is nothing to swipe to, so no pager or indicator is built.
        if (detailPage == null) {
            // Start and end both use styles.padding(), while top and bottom take their own style
            // values, so the horizontal insets stay symmetric.
            ObjectHeaderPage(
                modifier = Modifier.padding(
                    start = styles.padding().value,
                    top = styles.topPadding().value,
                    end = styles.padding().value,
                    bottom = styles.pageBottomPadding().value),
                data = primaryPage,
                statusLayout = statusLayout,
                tagShape = tagShape,
                colors = colors,
                textStyles = textStyles,
                styles = styles
            )
        } else {
            // Top and Start arrangement stacks the pager directly above the indicator, which is
            // centered on its own.
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                //
                //  Pager content
                //
                val pagerState = rememberPagerState(pageCount = {2})
                // animateContentSize animates changes in the pager's measured size, for example
                // when the two pages differ in height.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.animateContentSize(),
                    verticalAlignment = Alignment.Top,
                    reverseLayout = false
                ) {
                    // it is the page index, either 0 or 1 because the page count is fixed at 2
                    // above. PagerContent gets both page sources along with this index.
                    PagerContent(
                        page = it,
                        primaryPage = primaryPage,
                        detailPage = detailPage,
                        statusLayout = statusLayout,
                        tagShape = tagShape,
                        styles = styles,
                        colors = colors,
                        textStyles = textStyles)
                }
                //
                //  Pager indicator
                //
                // A negative width draws no border until the indicator is focused.
                var borderWidth by remember { mutableStateOf(-1.dp) }
                // Modifier order matters here. Clearing semantics hides the indicator's children
                // from accessibility services, and key events go to keyEventHandler with the same
                // pagerState the pager uses. The border sits between the outer padding and the
                // focus target, so it outlines only the inner area. That inner padding,
                // FOCUS_BORDER_WIDTH vertically and PAGER_INDICATOR_FOCUS_BORDER_PADDING
                // horizontally, keeps the dots off the border.
                FioriHorizontalPagerIndicator(
                    pagerState = pagerState,
                    pageCount = pagerState.pageCount,
                    indicatorColor = colors.pagerIndicatorColor().value,
                    modifier = Modifier
                        .testTag("TEST_TAG_PAGER_INDICATOR")
                        .clearAndSetSemantics { }
                        .align(Alignment.CenterHorizontally)
                        .onKeyEvent { keyEventHandler(it, pagerState) }
                        .padding(top = styles.pagerIndicatorTopPadding().value, bottom = styles.pagerIndicatorBottomPadding().value)
                        .border(width = borderWidth, color = colors.focusBorderColor().value, shape = RectangleShape)
                        .onFocusChanged { borderWidth = if (it.isFocused) FOCUS_BORDER_WIDTH else -1.dp }
                        .focusable()
                        .padding(start = PAGER_INDICATOR_FOCUS_BORDER_PADDING, top = FOCUS_BORDER_WIDTH, end = PAGER_INDICATOR_FOCUS_BORDER_PADDING, bottom = FOCUS_BORDER_WIDTH)
                )
            }
        }
    }
}
