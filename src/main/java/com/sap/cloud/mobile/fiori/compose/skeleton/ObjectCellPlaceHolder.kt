/*
 * Draws a fixed skeleton placeholder shaped like an object-cell list item: a 64dp rounded icon on
 * the left and a column of three rows of grayed text bars on the right. The file-level constants
 * set the icon size and corner radii, and the lambda value wraps the composable so it can be
 * passed wherever composable content is expected. Each element gets its animated gray look from a
 * fioriSkeletonGrayed modifier placed last in its chain, and the literal strings give each bar its
 * text-line height.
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

private val PLACE_HOLDER_ICON_HEIGHT = 64.0.dp
private val PLACE_HOLDER_ICON_WIDTH = 64.0.dp
private val textCornerRadius = 2.dp
private val imageCornerRadius = 4.dp

/**
 * Held as a value so callers can pass it as a content slot without writing their own lambda.
 */
val objectCellPlaceHolder: @Composable () -> Unit = { ObjectCellPlaceHolder() }

// this function is used for showing a place holder for the object cell list item.

@Composable
fun ObjectCellPlaceHolder() {
    // Used as the 10dp side padding and, scaled by 1.6, as the 16dp gap between elements.
    val SPACE_WITH_DEFAULT_PADDING = 10.dp

    // Vertical padding is uneven: 5dp above and 2dp below.
    Box(modifier = Modifier.padding(start = SPACE_WITH_DEFAULT_PADDING, top = 5.dp, end = SPACE_WITH_DEFAULT_PADDING, bottom = 2.dp)) {
        Row() {
            Box(
                modifier = Modifier
                    .height(PLACE_HOLDER_ICON_HEIGHT)
                    .width(PLACE_HOLDER_ICON_WIDTH)
                    .clip(RoundedCornerShape(imageCornerRadius))
            ) {

                // The same drawable id goes to both painterResource and the skeleton modifier. The
                // image fills the 64 by 64 box, which already clips to 4dp corners.
                Image(
                    painter = painterResource(com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_product_outlined),
                    contentDescription = "",
                    modifier = Modifier
                        .width(PLACE_HOLDER_ICON_WIDTH)
                        .height(PLACE_HOLDER_ICON_HEIGHT)
                        .align(alignment = Alignment.Center)
                        .clip(shape = RoundedCornerShape(imageCornerRadius))
                        .background(color = Color.Transparent, shape = RoundedCornerShape(imageCornerRadius))
                        .fioriSkeletonGrayedChartAnimated(
                            enabled = true,
                            id = com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_product_outlined
                        ),
                    contentScale = ContentScale.Fit
                )
            }

            // 10dp times 1.6 gives a 16dp gap between the icon and the text column.
            Spacer(modifier = Modifier.width(SPACE_WITH_DEFAULT_PADDING * 1.6f))

            Column() {
                Row() {
                    // fillMaxWidth(0.5f) takes half of the width the Row offers this child.
                    Text(text = "Text1", modifier = Modifier
                        .clip(RoundedCornerShape(textCornerRadius))
                        .background(Color.Transparent, RoundedCornerShape(textCornerRadius))
                        .fillMaxWidth(0.5f).fioriSkeletonGrayedSquareAnimated(true)
                        )
                    // Row measures weighted children after fixed ones, so this spacer takes all
                    // leftover width and pushes Text2 and its trailing spacer to the right edge.
                    Spacer(modifier = Modifier.weight(1f))

                    // Fixed 60dp bar, kept right-aligned by the weighted spacer before it.
                    Text(text = "Text2", modifier = Modifier
                        .clip(RoundedCornerShape(textCornerRadius))
                        .background(Color.Transparent, RoundedCornerShape(textCornerRadius))
                        .width(60.dp).fioriSkeletonGrayedSquareAnimated(true)
                        )
                    Spacer(modifier = Modifier.width(SPACE_WITH_DEFAULT_PADDING * 1.6f))
                }
                Spacer(modifier = Modifier.height(8.dp))
                Row() {
                    // Quarter-width bar for the first subtitle line.
                    Text(text = "SubText1", modifier = Modifier
                        .clip(RoundedCornerShape(textCornerRadius))
                        .background(Color.Transparent, RoundedCornerShape(textCornerRadius))
                        .fillMaxWidth(0.25f)
                        .fioriSkeletonGrayedSquareAnimated(true), )
                    // As the only weighted child in this Row, the spacer takes all the remaining
                    // width, whatever its weight value.
                    Spacer(modifier = Modifier.weight(0.5f))
                }
                Spacer(modifier = Modifier.height(8.dp))
                Row() {
                    Text(text = "SubText2", modifier = Modifier
                        .clip(RoundedCornerShape(textCornerRadius))
                        .background(Color.Transparent, RoundedCornerShape(textCornerRadius))
                        .fillMaxWidth(0.25f).fioriSkeletonGrayedSquareAnimated(true)
                    )
                    // Same layout as the row above: a quarter-width bar followed by a spacer that
                    // takes the rest.
                    Spacer(modifier = Modifier.weight(0.5f))
                }
            }
        }
    }
}
