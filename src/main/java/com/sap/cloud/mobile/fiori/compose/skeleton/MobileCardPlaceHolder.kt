/*
 * Draws an animated grey skeleton of a mobile card in one of three sizes chosen by
 * MobileCardPlaceHolderSize. Every size starts with the same header: a square picture icon beside
 * a full-width title bar and a shorter subtitle bar. Medium adds one tall body block below the
 * header. Large puts an extra text bar and a 48 dp strip before a taller body block. The three
 * public lambda values wrap the composable with a fixed size, so each can be passed where a
 * no-argument composable is expected, and all dimensions come from the private constants at the
 * bottom.
 */
package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sap.cloud.mobile.fiori.compose.R

// This file holds part of the skeleton placeholder declarations. It covers the
// mobile card placeholder composable, its size variants, and the dimension
// constants that the placeholder layout uses.

/**
 * Medium spacing used around and inside the card placeholder.
 */
private val SPACER_MEDIUM = 16.dp

/**
 * Card placeholder widget; shows the large size card by default.
 */
@Composable
fun MobileCardPlaceHolder(
    size: MobileCardPlaceHolderSize = MobileCardPlaceHolderSize.Large
) {
    // The 16 dp padding surrounds the whole card, so every block inside is inset by the same
    // amount on all four sides.
    Box(modifier = Modifier.padding(SPACER_MEDIUM)) {
        Column {
            // This header row is shared by all three sizes; the icon keeps its fixed 42 dp width
            // and the text column takes the width that remains.
            Row {
                // The outer Box fixes the icon slot at 42 by 42 dp, so the header height does not
                // depend on the drawable's own size; the Image inside repeats the same size and is
                // centred.
                Box(
                    modifier = Modifier
                        .height(MOBILE_CARD_PLACE_HOLDER_ICON_HEIGHT)
                        .width(MOBILE_CARD_PLACE_HOLDER_ICON_WIDTH)
                ) {
                    val imagePainter =
                        painterResource(id = R.drawable.ic_sap_icon_picture)
                    // The Image is clipped to the 8 dp image radius before the chart skeleton
                    // modifier is applied, and that modifier receives the same drawable id that
                    // supplies the painter.
                    Image(
                        painter = imagePainter,
                        contentDescription = "",
                        modifier = Modifier
                            .width(MOBILE_CARD_PLACE_HOLDER_ICON_WIDTH)
                            .height(MOBILE_CARD_PLACE_HOLDER_ICON_HEIGHT)
                            .clip(RoundedCornerShape(imageCornerRadius))
                            .align(Alignment.Center)
                            .fioriSkeletonGrayedChartAnimated(
                                enabled = true,
                                R.drawable.ic_sap_icon_picture,
                            ),
                        contentScale = ContentScale.Fit,
                    )
                }
                // Keeps a 16 dp gap between the icon and the text column, matching the outer
                // padding.
                Spacer(Modifier.width(SPACER_MEDIUM))
                Column {
                    Row {
                        // The title bar fills the remaining header width, and its text and 21 sp
                        // line height set the bar's height. The clip and the transparent rounded
                        // background give it 5 dp corners before the skeleton modifier is applied.
                        Text(
                            text = "Title",
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(textCornerRadius))
                                .background(
                                    color = Color.Transparent,
                                    shape = RoundedCornerShape(textCornerRadius),
                                )
                                .fioriSkeletonGrayedSquareAnimated(enabled = true),
                            lineHeight = MOBILE_CARD_PLACE_HOLDER_LINE_HEIGHT,
                        )
                    }
                    // A 4 dp gap separates the title and subtitle bars.
                    Spacer(Modifier.height(SPACER_SMALL))
                    // The subtitle sits in its own Row because weight is only available inside a
                    // RowScope.
                    Row {
                        Text(
                            text = "Subtitle",
                            modifier = Modifier
                                .clip(RoundedCornerShape(textCornerRadius))
                                .background(
                                    color = Color.Transparent,
                                    shape = RoundedCornerShape(textCornerRadius),
                                )
                                .weight(0.7f)
                                .fioriSkeletonGrayedSquareAnimated(enabled = true),
                            lineHeight = MOBILE_CARD_PLACE_HOLDER_LINE_HEIGHT,
                        )
                        // The 0.3 weight spacer leaves the subtitle bar at 70% of the row; for
                        // example, a 200 dp wide text column gives a 140 dp bar and a 60 dp gap.
                        Spacer(
                            Modifier
                                .weight(0.3f)
                        )
                    }
                }
            }
            // Small stops after the header, while Medium and Large continue with a 16 dp gap and
            // further blocks.
            if (size != MobileCardPlaceHolderSize.Small) {
                Spacer(Modifier.height(SPACER_MEDIUM))
                // Only Large gets this extended header: a full-width bar with a 20 sp line height,
                // a 4 dp gap, a 48 dp strip, then another 16 dp gap before the body.
                if (size == MobileCardPlaceHolderSize.Large) {
                    Row {
                        Text(
                            text = "Extended Header Line 1",
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(textCornerRadius))
                                .background(
                                    color = Color.Transparent,
                                    shape = RoundedCornerShape(textCornerRadius),
                                )
                                .fioriSkeletonGrayedSquareAnimated(enabled = true),
                            lineHeight = 20.sp,
                        )
                    }
                    Spacer(Modifier.height(SPACER_SMALL))
                    Row {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .clip(RoundedCornerShape(textCornerRadius))
                                .background(
                                    color = Color.Transparent,
                                    shape = RoundedCornerShape(textCornerRadius),
                                )
                                .fioriSkeletonGrayedSquareAnimated(enabled = true)
                        )
                    }
                    Spacer(Modifier.height(SPACER_MEDIUM))
                }
                // This body block is shared by Medium and Large and spans the full card width.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(
                            when (size) {
                                // This code runs only when size is not Small, so the else branch
                                // is reached only for Large. Medium therefore adds 16 + 188 = 204
                                // dp below the header, while Large adds 16, the extended bar, 4,
                                // 48, 16 and 316 dp, which is 400 dp plus the bar's text height.
                                MobileCardPlaceHolderSize.Medium -> 188.dp
                                else -> 316.dp
                            }
                        )
                        .clip(RoundedCornerShape(textCornerRadius))
                        .background(
                            color = Color.Transparent,
                            shape = RoundedCornerShape(textCornerRadius),
                        )
                        .fioriSkeletonGrayedSquareAnimated(enabled = true)
                )
            }
        }
    }
}

/**
 * Mobile card placeholder of small size.
 */
val mobileCardPlaceHolderSmall: @Composable () -> Unit = {
    MobileCardPlaceHolder(size = MobileCardPlaceHolderSize.Small)
}

/**
 * Mobile card placeholder of medium size.
 */
val mobileCardPlaceHolderMedium: @Composable () -> Unit = {
    MobileCardPlaceHolder(size = MobileCardPlaceHolderSize.Medium)
}

/**
 * Mobile card placeholder of large size.
 */
val mobileCardPlaceHolderLarge: @Composable () -> Unit = {
    MobileCardPlaceHolder(size = MobileCardPlaceHolderSize.Large)
}

/**
 * Mobile card placeholder size.
 */
enum class MobileCardPlaceHolderSize {
    /**
     * The composable compares sizes only with equality checks, so reordering these entries does
     * not change any layout.
     */
    Small, Medium, Large
}

/**
 * Mobile card placeholder icon width.
 */
private val MOBILE_CARD_PLACE_HOLDER_ICON_WIDTH = 42.dp

/**
 * Mobile card placeholder icon height.
 */
private val MOBILE_CARD_PLACE_HOLDER_ICON_HEIGHT = 42.dp

/**
 * Mobile card placeholder line height.
 */
private val MOBILE_CARD_PLACE_HOLDER_LINE_HEIGHT = 21.sp

/**
 * Small spacing between the title and subtitle lines.
 */
private val SPACER_SMALL = 4.dp

/**
 * Mobile card placeholder text corner radius.
 */
private val textCornerRadius = 5.dp

/**
 * Mobile card placeholder image corner radius.
 */
private val imageCornerRadius = 8.dp
