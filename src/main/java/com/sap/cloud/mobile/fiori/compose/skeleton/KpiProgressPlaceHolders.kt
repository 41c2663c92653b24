/*
 * Builds skeleton placeholders for KPI progress content in two sizes. Each is a top-aligned column
 * holding a circle, a gap, a rounded bar and a trailing gap. The two sizes differ only in the
 * circle's side and the bar's width. Spacing, bar height and corner radius are shared constants,
 * and lambda values wrap each composable for use as content slots.
 */
package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

// spacers
private val SPACER_SMALL = FioriSpace.two1XL
private val SPACER_VERY_SMALL = FioriSpace.oneM

/**
 * The bar height is shared by both sizes, so only the bar's width changes with the circle size.
 */
private val KPI_LARGE_BOTTOM_HEIGHT = FioriSpace.twoS
/**
 * Used as both the width and height of the small circle and as the small bar's width, so the bar
 * spans the circle.
 */
private val KPI_PROGRESS_SMALL_RADIUS = FioriSpace.two3XL
private val KPI_PROGRESS_LARGE_RADIUS = FioriSpace.three3XL
private val textCornerRadius = CornerSize.xxxSmall

internal val kpiProgressPlaceHolderSmall: @Composable () -> Unit = @Composable {
    KpiProgressPlaceHolderSmall()
}

internal val kpiProgressPlaceHolderLarge: @Composable () -> Unit = @Composable {
    KpiProgressPlaceHolderLarge()
}

@Composable
internal fun KpiProgressPlaceHolderSmall() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Equal width and height clipped by CircleShape make a circle; the skeleton modifier comes
        // after the clip, so what it draws stays inside the circle.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .width(KPI_PROGRESS_SMALL_RADIUS)
                .height(KPI_PROGRESS_SMALL_RADIUS)
                .fioriSkeletonGrayedSquareAnimated()
        )
        Spacer(modifier = Modifier.height(SPACER_SMALL))
        // The text only gives the Text something to lay out; its fixed width and height set the
        // bar's size.
        Text(
            text = "Bottom",
            modifier = Modifier
                .clip(RoundedCornerShape(textCornerRadius))
                .width(KPI_PROGRESS_SMALL_RADIUS)
                .height(KPI_LARGE_BOTTOM_HEIGHT)
                .fioriSkeletonGrayedSquareAnimated()
        )
        // This trailing gap adds space below the bar within the column's measured height.
        Spacer(modifier = Modifier.height(SPACER_VERY_SMALL))
    }
}

@Composable
internal fun KpiProgressPlaceHolderLarge() {
    // Same layout as the small variant, with the larger constant for the circle's side and the
    // bar's width.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .width(KPI_PROGRESS_LARGE_RADIUS)
                .height(KPI_PROGRESS_LARGE_RADIUS)
                .fioriSkeletonGrayedSquareAnimated()
        )
        Spacer(modifier = Modifier.height(SPACER_SMALL))
        Text(
            text = "Bottom",
            modifier = Modifier
                .clip(RoundedCornerShape(textCornerRadius))
                .width(KPI_PROGRESS_LARGE_RADIUS)
                .height(KPI_LARGE_BOTTOM_HEIGHT)
                .fioriSkeletonGrayedSquareAnimated()
        )
        Spacer(modifier = Modifier.height(SPACER_VERY_SMALL))
    }
}
