/*
 * Draws one dot for each of pageCount pages. Dot i is drawn in indicatorColor when it matches
 * pagerState.currentPage, and in inactiveColor otherwise. Reading currentPage makes the row
 * recompose as the pager moves. The dot count comes from pageCount, not from the pager, so the two
 * can differ.
 */
package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Row of dots, one a page of [pagerState]; the current page's dot is drawn in [indicatorColor],
 * the others in the same colour faded.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun FioriHorizontalPagerIndicator(
    pagerState: PagerState,
    pageCount: Int,
    modifier: Modifier = Modifier,
    indicatorColor: Color = Color.Black,
    inactiveColor: Color = indicatorColor.copy(alpha = 0.38f),
    indicatorSize: Dp = 8.dp,
    spacing: Dp = 8.dp,
) {
    // spacedBy puts space only between dots, so the width is n × size + (n − 1) × spacing. For
    // example, 3 dots gives 24 + 16 = 40dp.
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(spacing)) {
        // A pageCount of zero draws an empty row. If currentPage is not below pageCount, no dot is
        // highlighted.
        repeat(pageCount) {
            // A CircleShape background on a square box makes a round dot.
            Box(
                Modifier
                    .size(indicatorSize)
                    .background(if (it == pagerState.currentPage) indicatorColor else inactiveColor, CircleShape)
            )
        }
    }
}
