/*
 * Draws a loading placeholder for an object card: ObjectCellPlaceHolder on top, then two text
 * lines rendered as gray skeleton blocks, then a row of two buttons pushed to the end. The layout
 * is nested Column, Box and Row with fixed paddings and weight ratios. It takes no parameters and
 * holds no state, so every call draws the same skeleton.
 */
package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A radius of zero makes both the clip shape and the background shape square-cornered, so each
 * skeleton block is a plain rectangle.
 */
private val textCornerRadius = 0.dp

@Composable
fun ObjectCardPlaceHolder() {
    Column(
        modifier =  Modifier,
        verticalArrangement =  Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ObjectCellPlaceHolder()
        // The 10dp start inset and 20dp bottom padding set the text and button area apart from the
        // cell above and from whatever follows the card.
        Box(
            modifier = Modifier
                .padding(start = 10.dp, top = 0.dp, end = 2.dp, bottom = 20.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The sample string only gives the block a text line's height. The background
                    // is transparent, so the visible fill comes from
                    // fioriSkeletonGrayedSquareAnimated, which is applied last with enabled set to
                    // true.
                    Text("BottomText1", modifier = Modifier
                        .clip(shape = RoundedCornerShape(textCornerRadius))
                        .background(
                            color = Color.Transparent,
                            shape = RoundedCornerShape(textCornerRadius)
                        )
                        .weight(0.9f)
                        .fioriSkeletonGrayedSquareAnimated(enabled = true)
                    )
                    // Both children are weighted, so the row's width splits 0.9 to 0.07, which
                    // gives the block about 93% (0.9 / 0.97) and leaves a small empty tail.
                    Spacer(modifier = Modifier.weight(0.07f))
                }
                // This 8dp gap separates only the two text rows; the button row sits directly
                // under the second one.
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text("BottomText2", modifier = Modifier
                        .clip(shape = RoundedCornerShape(textCornerRadius))
                        .background(
                            color = Color.Transparent,
                            shape = RoundedCornerShape(textCornerRadius)
                        )
                        .weight(0.9f)
                        .fioriSkeletonGrayedSquareAnimated(enabled = true)
                    )
                    Spacer(modifier = Modifier.weight(0.07f))
                }
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // This is the only weighted child, so it takes all the width left after the
                    // two buttons are measured, which moves them to the row's end.
                    Spacer(modifier = Modifier.weight(0.4f))
                    // Both onClick handlers are empty, so tapping either button has no effect.
                    TextButton(
                        onClick = { }
                    ) {
                        Text("Approve")
                    }
                    TextButton(
                        onClick = { }
                    ) {
                        Text("Revision")
                    }
                }
            }
        }
    }
}
