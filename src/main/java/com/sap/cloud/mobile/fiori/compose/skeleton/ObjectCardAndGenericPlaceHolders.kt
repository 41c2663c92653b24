/*
 * Builds skeleton layouts out of Compose text elements, so the lines get their size from real text
 * while the animated skeleton modifier is drawn over them. Each layout is a padded box holding a
 * column of rows. The card layout stacks a half-width line over a full-width line. The generic
 * layout stacks a full-width line over a text field. Both are also exposed as composable lambda
 * values, so callers can pass them wherever a slot of type @Composable () -> Unit is expected.
 */
package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Skeleton placeholder layouts shown while the real content is loading.
private val textCornerRadius: Dp = 20.dp

/**
 * The lambda declares a local composable function and calls it right away, so every composition of
 * this value emits the layout once.
 */
public val objectCardPlaceHolder: (@Composable () -> Unit) = {
    @Composable
    fun objectCardPlaceHolder() {
        // The horizontal padding is 10dp on each side, so a 320dp parent leaves 300dp of width for
        // the rows below.
        Box(
            modifier = Modifier.padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 2.dp),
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
                    Text(
                        text = "Title",
                        modifier = Modifier.clip(shape = RoundedCornerShape(textCornerRadius))
                            .background(
                                color = Color.Transparent,
                                shape = RoundedCornerShape(textCornerRadius),
                            ).fioriSkeletonGrayedSquareAnimated(true)
                            .fillMaxWidth(0.5f),
                    )
                }

                // This 5dp gap separates the two skeleton lines, so they don't merge into one
                // block.
                Spacer(modifier = Modifier.height(5.dp))

                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Title",
                        modifier = Modifier.clip(shape = RoundedCornerShape(textCornerRadius))
                            .background(
                                color = Color.Transparent,
                                shape = RoundedCornerShape(textCornerRadius),
                            ).fioriSkeletonGrayedSquareAnimated(true)
                            .fillMaxWidth(),
                    )
                }
                // The trailing 5dp gap plus the box's 2dp bottom padding leaves 7dp below the
                // second line when cards are stacked.
                Spacer(modifier = Modifier.height(5.dp))
            }
        }
    }

    objectCardPlaceHolder()

}

/**
 * Placeholder with a grayed title line above a grayed multi-line text field.
 */
@Composable
public fun GenericPlaceHolder() {
    // Uses the same padding as the card layout, so the two placeholders line up when shown
    // together.
    Box(
        modifier = Modifier.padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 2.dp),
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
                // Here fillMaxWidth comes before the skeleton modifier, which is the reverse of
                // the card layout. Modifier order matters in Compose, so keep this order when
                // editing either layout.
                Text(
                    text = "Title",
                    modifier = Modifier.clip(shape = RoundedCornerShape(textCornerRadius))
                        .background(
                            color = Color.Transparent,
                            shape = RoundedCornerShape(textCornerRadius),
                        ).fillMaxWidth()
                        .fioriSkeletonGrayedSquareAnimated(true),
                )
            }

            // The gap here is 10dp, twice the card's 5dp, to separate the title line from the
            // taller field below.
            Spacer(modifier = Modifier.height(10.dp))

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The value is a constant and onValueChange discards its input, so the field
                // always shows the same fixed text and never changes with typing. fillMaxHeight
                // lets the field take whatever height the parent constraints allow.
                TextField(
                    modifier = Modifier.clip(shape = RoundedCornerShape(textCornerRadius))
                        .background(
                            color = Color.Transparent,
                            shape = RoundedCornerShape(textCornerRadius),
                        ).fillMaxHeight()
                        .fillMaxWidth().fioriSkeletonGrayedSquareAnimated(true),
                    value = "MultiLine",
                    onValueChange = {},
                )

            }
        }
    }
}

/**
 * Wraps the named function as a lambda value, matching the shape of the card placeholder value.
 */
public val genericPlaceHolder: (@Composable () -> Unit) = {
    GenericPlaceHolder()
}
