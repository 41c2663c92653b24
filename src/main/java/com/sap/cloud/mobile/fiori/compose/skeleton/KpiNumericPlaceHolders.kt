/*
 * Draws gray, animated skeleton placeholders for a numeric KPI in a small and a large size, each a
 * left-aligned column with a taller top bar over a shorter bottom bar of the same width. The
 * top-level values wrap these composables, and DataTablePlaceHolder, in movable content.
 */
package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.movableContentOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

// Sizes shared with the other placeholder files.
private val textCornerRadius = 4.dp

/**
 * Goes between the two bars and again below the bottom bar.
 */
private val SPACER_VERY_SMALL = 4.dp

/**
 * Small size is two 80dp-wide bars, 24dp over 12dp.
 */
private val KPI_SMALL_TOP_HEIGHT = 24.dp
private val KPI_SMALL_BOTTOM_HEIGHT = 12.dp
private val KPI_SMALL_WIDTH = 80.dp
private val KPI_LARGE_TOP_HEIGHT = 45.dp
private val KPI_LARGE_BOTTOM_HEIGHT = 18.dp
private val KPI_LARGE_WIDTH = 88.dp


/** Data Table placeholder. */
val dataTablePlaceHolder = movableContentOf {
  // Movable content keeps the composed placeholder's state when it moves to another spot in the
  // composition instead of recomposing it from scratch.
  DataTablePlaceHolder()
}

/** KPI Numeric large placeholder. */
val kpiNumericPlaceHolderLarge = movableContentOf {
  KpiNumericPlaceHolderLarge()
}

/** KPI Numeric small placeholder. */
val kpiNumericPlaceHolderSmall = movableContentOf {
  KpiNumericPlaceHolderSmall()
}

@Composable
internal fun KpiNumericPlaceHolderSmall() {
  Column(
    modifier = Modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // The clip comes before the size and skeleton modifiers, so what they draw is cut to the 4dp
    // rounded corners.
    Text(
      "Top",
      modifier = Modifier
        .clip(RoundedCornerShape(textCornerRadius))
        .width(KPI_SMALL_WIDTH)
        .height(KPI_SMALL_TOP_HEIGHT)
        .fioriSkeletonGrayedSquareAnimated()
    )
    Spacer(modifier = Modifier.height(SPACER_VERY_SMALL))
    Text(
      "Bottom",
      modifier = Modifier
        .clip(RoundedCornerShape(textCornerRadius))
        .width(KPI_SMALL_WIDTH)
        .height(KPI_SMALL_BOTTOM_HEIGHT)
        .fioriSkeletonGrayedSquareAnimated()
    )
    // Trailing gap gives a total height of 24 + 4 + 12 + 4 = 44dp.
    Spacer(modifier = Modifier.height(SPACER_VERY_SMALL))
  }
}

@Composable
internal fun KpiNumericPlaceHolderLarge() {
  Column(
    modifier = Modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Text(
      "Top",
      modifier = Modifier
        .clip(RoundedCornerShape(textCornerRadius))
        .width(KPI_LARGE_WIDTH)
        .height(KPI_LARGE_TOP_HEIGHT)
        .fioriSkeletonGrayedSquareAnimated()
    )
    Spacer(modifier = Modifier.height(SPACER_VERY_SMALL))
    Text(
      "Bottom",
      modifier = Modifier
        .clip(RoundedCornerShape(textCornerRadius))
        .width(KPI_LARGE_WIDTH)
        .height(KPI_LARGE_BOTTOM_HEIGHT)
        .fioriSkeletonGrayedSquareAnimated()
    )
    // Large total height is 45 + 4 + 18 + 4 = 71dp, at 88dp wide.
    Spacer(modifier = Modifier.height(SPACER_VERY_SMALL))
  }
}
