/*
 * Composables that show a busy state on top of existing content. PartialLoadingLayout and
 * SamePageLoadingLayout read a MutableState<Boolean> during composition. While it is true they
 * pass the content and an overlay to OverlappPartialLoadingScreen, which stacks them so the
 * overlay covers the content. While it is false they render the content alone.
 * PartialLoadingLayout's overlay is a translucent box with a centered indeterminate spinner.
 * SamePageLoadingLayout's overlay is a black scrim with a popup holding the spinner and a message.
 */
package com.sap.cloud.mobile.fiori.compose.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup

import com.sap.cloud.mobile.fiori.compose.progressindicator.FioriCircularProgressIndicator
import com.sap.cloud.mobile.fiori.compose.progressindicator.FioriProgressIndicatorState
import com.sap.cloud.mobile.fiori.compose.progressindicator.FioriProgressIndicatorState.ProgressState.STATE_INDETERMINATE
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

@Composable
fun PartialLoadingIndicator() {
    // The theme background color at 0.42 alpha lets the covered content show through, dimmed.
    Box(
        modifier = Modifier
            .background(
                MaterialTheme.fioriHorizonAttributes.sapFioriColorBackground.copy(
                    alpha = 0.42f
                )
            ),
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = true
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Equal 1f weights above and below, and left and right, split the leftover space
            // evenly, which centers the indicator in both directions.
            Spacer(Modifier.weight(1f))
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Spacer(Modifier.weight(1f))
                FioriCircularProgressIndicator(
                    progressIndicatorState = FioriProgressIndicatorState(STATE_INDETERMINATE),
                    modifier = Modifier
                        .padding(0.dp, 0.dp, 0.dp, 0.dp)
                        .clip(CircleShape)
                        .background(Color.Transparent),
                    strokeWidth = 6.dp
                )

                Spacer(Modifier.weight(1f))
            }
            Spacer(Modifier.weight(1f))
        }
    }
}

/**
 * Generates a popup that indicates the screen is in progress
 * @param offset the offset position
 * @param messageText message that will be displayed along with the loading indicator
 * @param textOnRight position of the text relative to the loading widget. true, popup text is on right of the loading widget, otherwise, on left of the loading widget
 */
@Composable
fun CheckoutIndicatorPopUp(
    offset: IntOffset,
    modifier: Modifier = Modifier,
    messageText: String,
    textOnRight: Boolean = true
) {
    // The indeterminate state shows continuous motion with no progress value, so callers supply
    // none.
    val state = FioriProgressIndicatorState(STATE_INDETERMINATE)
    // fillMaxSize makes the scrim take the largest incoming constraints, so inside
    // OverlappPartialLoadingScreen it sets the stack's size whenever those constraints are
    // bounded.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.42f)),
        contentAlignment = Alignment.Center,
        propagateMinConstraints = true
    ) {
        // The popup is centered on this Box and then shifted by offset, which is in pixels;
        // IntOffset.Zero keeps it exactly centered.
        Popup(alignment = Alignment.Center, offset = offset) {
            Surface(
                modifier = Modifier,
                shape = RoundedCornerShape(16.dp),
                tonalElevation = 6.dp,
                shadowElevation = 0.dp

            ) {
                // textOnRight is passed through to decide which side of the spinner the message
                // sits on.
                CheckoutIndicatorPopUpContent(state, messageText, textOnRight)
            }
        }
    }
}

@Composable
fun OverlappPartialLoadingScreen(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Children are stacked on top of each other at the top-left corner
    Layout(content = content, modifier = modifier) { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints) }
        // For example, children of 100x40 and 80x60 give a 100x60 layout; with no children the
        // minimum constraints are used.
        val width = placeables.maxOfOrNull { it.width } ?: constraints.minWidth
        val height = placeables.maxOfOrNull { it.height } ?: constraints.minHeight
        layout(width, height) {
            // Children are drawn in composition order, so the indicator added after the content is
            // drawn above it.
            placeables.forEach { it.place(0, 0) }
        }
    }
}

@Composable
fun PartialLoadingLayout(
    inProgress: MutableState<Boolean>,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Reading value here makes a change to the flag trigger recomposition and switch branches.
    // content() sits at a different position in each branch, so Compose treats the two calls as
    // separate and restarts any state remembered inside content when the flag flips.
    if (inProgress.value) {
        OverlappPartialLoadingScreen(modifier = modifier, content = {
            Box(
                modifier = modifier,
                contentAlignment = Alignment.TopStart,
                propagateMinConstraints = false
            ) {
                content()
            }
            PartialLoadingIndicator()
        })
    } else {
        content()
    }
}

// While in progress, the content is dimmed and covered by a popup loading indicator
@Composable
fun SamePageLoadingLayout(
    inProgress: MutableState<Boolean>,
    messageText: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    if (inProgress.value) {
        // Here the content Box centers its content instead of placing it at the top start, and the
        // overlay is the popup with messageText.
        OverlappPartialLoadingScreen(modifier = modifier, content = {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.Center,
                propagateMinConstraints = false
            ) {
                content()
            }
            CheckoutIndicatorPopUp(messageText = messageText, offset = IntOffset.Zero)
        })
    } else {
        content()
    }
}
