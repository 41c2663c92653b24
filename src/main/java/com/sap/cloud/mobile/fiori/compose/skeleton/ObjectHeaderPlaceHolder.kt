/*
 * Draws a grey, animated skeleton of an object header, shown in place of the real header. One
 * composable builds a fixed tree of boxes, rows and columns. The top row holds a small square and
 * a title bar. The second row holds an icon tile, a column of text and tag bars, and a large
 * square on the right. The only input that changes the layout is the window size, which picks the
 * headline bar's width. A lambda value at the end wraps the composable so it can be passed
 * wherever composable content is expected.
 */
package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.isWindowSizeMediumOrExpanded

// Sizes shared with the other placeholder files.
private val PLACE_HOLDER_ICON_HEIGHT = 40.dp
/**
 * The icon tile is a 40 by 40 dp square, and the image inside it uses the same two values so that
 * it fills the tile exactly.
 */
private val PLACE_HOLDER_ICON_WIDTH = 40.dp
/**
 * Gaps follow a 16, 8, 4 dp scale: 16 dp between side-by-side blocks, and 8 or 4 dp between
 * stacked bars.
 */
private val SPACER_MEDIUM = 16.dp
private val SPACER_SMALL = 8.dp
private val SPACER_VERY_SMALL = 4.dp
/**
 * Text bars get 4 dp rounded corners and the image tile gets 8 dp, so the icon looks more rounded
 * than the text lines.
 */
private val textCornerRadius = 4.dp
private val imageCornerRadius = 8.dp

/**
 * It takes no parameters and holds no state, so every call draws the same tree, apart from the
 * width chosen by isWindowSizeMediumOrExpanded.
 */
@Composable
fun ObjectHeaderPlaceHolder() {
    // The outer padding is 16 dp on the start, top and end sides but only 12 dp at the bottom.
    Box(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp)
    ) {
        Column() {
            Row() {
                // Each grey shape gets its size from fixed width and height modifiers before the
                // skeleton modifier is applied, so its shape does not depend on any text content.
                Box(Modifier.height(SMALL_BOX_DIMENSION).width(SMALL_BOX_DIMENSION).fioriSkeletonGrayedSquareAnimated(true))
                Spacer(Modifier.width(SPACER_MEDIUM))
                //Title place holder
                Text(
                    "Top Text Placeholder",
                    modifier = Modifier
                        .width(306.dp)
                        .height(OBJECT_CARD_PLACE_HOLDER_LINE_HEIGHT)
                        .clip(RoundedCornerShape(textCornerRadius))
                        .fioriSkeletonGrayedSquareAnimated(true)
                )
            }
            // A 32 dp gap separates the title row from the main row.
            Spacer(Modifier.height(32.dp))
            Row() {
                // The tile clips to the 8 dp rounded shape at the icon's own size, so both the
                // centred image and its skeleton overlay stay inside the rounded corners.
                Box(Modifier.height(PLACE_HOLDER_ICON_HEIGHT).width(PLACE_HOLDER_ICON_WIDTH)
                    .clip(RoundedCornerShape(imageCornerRadius))
                ) {
                    //Banner image
                    Image(
                        painter = painterResource(id = R.drawable.ic_sap_icon_product_outlined),
                        contentDescription = "",
                        contentScale = ContentScale.Fit,
                        modifier = Modifier
                            .width(PLACE_HOLDER_ICON_WIDTH)
                            .height(PLACE_HOLDER_ICON_HEIGHT)
                            .align(Alignment.Center)
                            .clip(RoundedCornerShape(imageCornerRadius))
                            .background(
                                Color.Transparent,
                                RoundedCornerShape(imageCornerRadius)
                            )
                            .fioriSkeletonGrayedChartAnimated(true, R.drawable.ic_sap_icon_product_outlined)
                    )
                }
                Spacer(Modifier.width(SPACER_MEDIUM))
                Column() {
                    // On a medium or expanded window the headline bar is 656 dp wide, otherwise
                    // 215 dp; the other bars in this column keep fixed widths either way.
                    val textWidth = if (isWindowSizeMediumOrExpanded()) {
                        656.dp
                    } else {
                        215.dp
                    }
                    //Headline place holder
                    Text(
                        "Place Holder G",
                        modifier = Modifier
                            .width(textWidth)
                            .height(20.dp)
                            .clip(RoundedCornerShape(textCornerRadius))
                            .fioriSkeletonGrayedSquareAnimated(true)
                    )

                    // Within each bar, clip comes before the skeleton modifier, so the animated
                    // fill is drawn with the rounded corners.
                    Spacer(Modifier.height(SPACER_SMALL))
                    //Header place holder
                    Text(
                        "G",
                        modifier = Modifier
                            .width(180.dp)
                            .height(OBJECT_CARD_PLACE_HOLDER_LINE_HEIGHT)
                            .clip(RoundedCornerShape(textCornerRadius))
                            .fioriSkeletonGrayedSquareAnimated(true)
                    )
                    // These two spacers stack into a 12 dp gap (4 + 8) above the tag row, larger
                    // than the 8 dp gaps used elsewhere in the column.
                    Spacer(Modifier.height(SPACER_VERY_SMALL))
                    Spacer(Modifier.height(SPACER_SMALL))
                    // Three tag chips sit side by side with 8 dp between them, so the row spans
                    // three tag widths plus 16 dp.
                    Row() {
                        Text(
                            "AAA",
                            modifier = Modifier
                                .width(TAGS_WIDTH)
                                .height(TAGS_HEIGHT)
                                .clip(RoundedCornerShape(tagsCornerRadius))
                                .fioriSkeletonGrayedSquareAnimated(true)
                        )
                        Spacer(Modifier.width(SPACER_SMALL))
                        Text(
                            "BBB",
                            modifier = Modifier
                                .width(TAGS_WIDTH)
                                .height(TAGS_HEIGHT)
                                .clip(RoundedCornerShape(tagsCornerRadius))
                                .fioriSkeletonGrayedSquareAnimated(true)
                        )
                        Spacer(Modifier.width(SPACER_SMALL))
                        Text(
                            "CCC",
                            modifier = Modifier
                                .width(TAGS_WIDTH)
                                .height(TAGS_HEIGHT)
                                .clip(RoundedCornerShape(tagsCornerRadius))
                                .fioriSkeletonGrayedSquareAnimated(true)
                        )
                    }
                    // Two description bars follow, each 180 dp by 12 dp with 8 dp gaps.
                    Spacer(Modifier.height(SPACER_SMALL))
                    //Desc place holder
                    Text(
                        "D1",
                        modifier = Modifier
                            .width(180.dp)
                            .height(12.dp)
                            .clip(RoundedCornerShape(textCornerRadius))
                            .fioriSkeletonGrayedSquareAnimated(true)
                    )
                    Spacer(Modifier.height(SPACER_SMALL))
                    //Desc place holder
                    Text(
                        "D2",
                        modifier = Modifier
                            .width(180.dp)
                            .height(12.dp)
                            .clip(RoundedCornerShape(textCornerRadius))
                            .fioriSkeletonGrayedSquareAnimated(true)
                    )
                    // The 4 dp spacer adds trailing space under the last description bar.
                    Spacer(Modifier.height(SPACER_VERY_SMALL))
                }
                // A 72 dp gap separates the text column from the large square on the right.
                Spacer(Modifier.width(72.dp))
                Box(Modifier.height(BIG_BOX_DIMENSION).width(BIG_BOX_DIMENSION).fioriSkeletonGrayedSquareAnimated(true))
            }
        }
    }
}

/**
 * This value has a composable function type, so callers can store or pass it as a content slot;
 * invoking it just calls ObjectHeaderPlaceHolder.
 */
val objectHeaderPlaceHolder: @Composable () -> Unit = {
    ObjectHeaderPlaceHolder()
}
