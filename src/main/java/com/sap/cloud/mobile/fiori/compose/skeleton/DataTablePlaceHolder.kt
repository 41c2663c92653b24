/*
 * Draws a fixed, data-free loading skeleton shaped like a data table row block: a header with an
 * icon, two stacked title bars and a short trailing bar, then four label/value rows and a short
 * footer bar. Every block is a real Text or Image whose measured size gives the bar its shape, and
 * the shared corner and spacing constants keep the shapes consistent. Each block ends its modifier
 * chain with one of the fioriSkeleton modifiers, always passed true. The composable takes no
 * parameters and keeps no state, so each call renders the same layout.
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
import com.sap.cloud.mobile.fiori.compose.R

// Sizes shared with the other placeholder files.
private val PLACE_HOLDER_ICON_HEIGHT = 40.dp
/**
 * Matches the icon height so the icon box is a square, and the rounded clip gives it evenly
 * rounded corners.
 */
private val PLACE_HOLDER_ICON_WIDTH = 40.dp
private val SPACER_MEDIUM = 16.dp
private val SPACER_SMALL = 8.dp
/**
 * Text bars use a smaller radius than the icon box so thin one-line bars keep a rounded, not
 * pill-shaped, outline.
 */
private val textCornerRadius = 4.dp
private val imageCornerRadius = 8.dp

// Skeleton placeholder for a data table: an icon block and text blocks laid out in rows and columns.
@Composable
fun DataTablePlaceHolder() {
    // The bottom padding is half the other sides.
    Box(modifier = Modifier
        .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 5.dp)
    ) {
       Column()
        {
           Row()
           {
               // The outer Box does the clipping, so the image and its skeleton drawing are both
               // cut to the rounded icon shape.
               Box(
                    modifier = Modifier
                        .height(PLACE_HOLDER_ICON_HEIGHT)
                        .width(PLACE_HOLDER_ICON_WIDTH)
                        .clip(RoundedCornerShape(imageCornerRadius))
                ) {
                    // The image is centred in a box of its own size and scaled with Fit, so the
                    // drawable keeps its aspect ratio inside the 40dp square.
                    Image(
                        painter = painterResource(id = R.drawable.ic_sap_icon_product_outlined),
                        contentDescription = "",
                        modifier = Modifier
                                .width(PLACE_HOLDER_ICON_WIDTH)
                                .height(PLACE_HOLDER_ICON_HEIGHT)
                                .align(Alignment.Center).fioriSkeletonGrayedChartAnimated(true,
                                R.drawable.ic_sap_icon_product_outlined),
                        contentScale = ContentScale.Fit,
                    )
               }
               // As the only weighted child of this Row, the column takes all width left after the
               // 40dp icon, the 16dp spacer and the measured right column, so the .90f value does
               // not change the result.
               Column(modifier = Modifier.weight(.90f))
               {
                   // The placeholder string sets the bar's height to one text line, while
                   // fillMaxWidth stretches it across the column.
                   Text(
                       "Title1",
                       modifier = Modifier
                               .fillMaxWidth()
                               .clip(RoundedCornerShape(textCornerRadius))
                               .background(
                                   color = Color.Transparent,
                                   shape = RoundedCornerShape(textCornerRadius)
                               ).fioriSkeletonGrayedSquareAnimated(true)
                   )

                   Spacer(Modifier.height(SPACER_SMALL))

                   Text(
                       "Title2",
                       modifier = Modifier
                               .fillMaxWidth()
                               .clip(RoundedCornerShape(textCornerRadius))
                               .background(
                                   color = Color.Transparent,
                                   shape = RoundedCornerShape(textCornerRadius)
                               ).fioriSkeletonGrayedSquareAnimated(true)
                   )

               }
               androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(SPACER_MEDIUM))

               // This column is unweighted, so its width is the measured width of the "Right1"
               // text and is reserved before the title column takes the rest.
               Column()
               {
                   Text(
                       "Right1",
                       modifier = Modifier.fioriSkeletonGrayedSquareAnimated(true)
                   )
               }
           }

           androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(SPACER_LARGE))

           Row() {
               // Weight is layout data and is read by the Row wherever it sits in the chain, so
               // placing it after background here lays out the same as placing it first as in the
               // rows below.
               Text(
                   "Left",
                   modifier = Modifier
                               .clip(RoundedCornerShape(textCornerRadius))
                               .background(
                                   color = Color.Transparent,
                                   shape = RoundedCornerShape(textCornerRadius)
                               ).weight(0.8f).fioriSkeletonGrayedSquareAnimated(true)
               )
               // With a 16dp fixed gap, a row of 300dp splits its remaining 284dp 4:1 between the
               // weighted bars, about 227dp and 57dp.
               androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(SPACER_MEDIUM))

               Text(
                   "Right",
                   modifier = Modifier
                               .clip(RoundedCornerShape(textCornerRadius))
                               .background(
                                   color = Color.Transparent,
                                   shape = RoundedCornerShape(textCornerRadius)
                               ).weight(0.2f).fioriSkeletonGrayedSquareAnimated(true)
               )
            }

           androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(SPACER_LARGE))

           // Repeats the 0.8/0.2 split so the left and right bars line up in two columns with the
           // row above.
           Row() {

               Text(
                   "Left",
                   modifier = Modifier
                               .weight(0.8f)
                               .clip(RoundedCornerShape(textCornerRadius))
                               .background(
                                   color = Color.Transparent,
                                   shape = RoundedCornerShape(textCornerRadius)
                               ).fioriSkeletonGrayedSquareAnimated(true)
               )

               androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(SPACER_MEDIUM))

               Text(
                   "Right",
                   modifier = Modifier
                               .weight(0.2f)
                               .clip(RoundedCornerShape(textCornerRadius))
                               .background(
                                   color = Color.Transparent,
                                   shape = RoundedCornerShape(textCornerRadius)
                               ).fioriSkeletonGrayedSquareAnimated(true)

               )
           }

           androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(SPACER_LARGE))

           // Third label/value row, identical in shape to the two before it.
           Row() {
               Text(
                   "Left",
                   modifier = Modifier
                               .weight(0.8f)
                               .clip(RoundedCornerShape(textCornerRadius))
                               .background(
                                   color = Color.Transparent,
                                   shape = RoundedCornerShape(textCornerRadius)
                               ).fioriSkeletonGrayedSquareAnimated(true)
               )

               androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(SPACER_MEDIUM))

               Text(
                   "Right",
                   modifier = Modifier
                               .weight(0.2f)
                               .clip(RoundedCornerShape(textCornerRadius))
                               .background(
                                   color = Color.Transparent,
                                   shape = RoundedCornerShape(textCornerRadius)
                               ).fioriSkeletonGrayedSquareAnimated(true)
               )

            }

           androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(SPACER_LARGE))

           // Only the left bar is drawn here, while the spacers keep its width equal to the left
           // bars above.
           Row() {
               Text(
                   "Left",
                   modifier = Modifier
                               .weight(0.8f)
                               .clip(RoundedCornerShape(textCornerRadius))
                               .background(
                                   color = Color.Transparent,
                                   shape = RoundedCornerShape(textCornerRadius)
                               ).fioriSkeletonGrayedSquareAnimated(true)
               )

               androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(SPACER_MEDIUM))

               // An empty weighted spacer takes the 0.2 share so the left bar still gets 0.8 of
               // the remaining width and stays aligned with the rows above.
               androidx.compose.foundation.layout.Spacer(modifier = Modifier.weight(0.2f))
           }

           // A small gap instead of the larger row spacing groups this last bar with the row
           // above.
           androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(SPACER_SMALL))

           Row()
           {
               // With weights 0.20 and 0.80 splitting the whole row, this bar takes one fifth of
               // the width, for example 60dp of 300dp.
               Text(
                   "Left",
                   modifier = Modifier
                               .weight(0.20f)
                               .clip(RoundedCornerShape(textCornerRadius))
                               .background(
                                   color = Color.Transparent,
                                   shape = RoundedCornerShape(textCornerRadius)
                               ).fioriSkeletonGrayedSquareAnimated(true)
               )
               androidx.compose.foundation.layout.Spacer(modifier = Modifier.weight(0.80f))
           }
       }
    }
}
