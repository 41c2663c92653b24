/*
 * Exposes a composable that stacks seven tonal buttons in a start-aligned, top-arranged Column,
 * each with a different override of FioriTonalButtonDefault styles or colors. The first three
 * change which outer paddings are zeroed, keeping icon paddings at zero and label paddings at
 * 10.dp. The last four form two pairs of enabled and disabled buttons: one pair with a custom
 * content color, the other with custom interaction opacities. Each button gets its own click
 * handler from the matching FioriTonalButtonLambda7_1_n property, and each of those is an empty
 * lambda in this package.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

@ExperimentalStdlibApi
val FioriTonalButtonLambda7: @Composable () -> Unit
    @Composable get() {
        return {
            // Column places its children top to bottom in call order, so reordering the calls
            // below reorders the buttons on screen. The bare Modifier adds no size or padding.
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
                modifier = Modifier,
            ) {
                // Zeroes the start and bottom padding. Top and end padding keep whatever styles
                // uses when they are not passed, and the icon position is left at
                // FioriButtonContent's own default.
                FioriTonalButton(
                    content =
                    FioriButtonContent(
                        title = "button",
                        icon = FioriIcon(icon = com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_accept),
                    ),
                    style =
                    FioriTonalButtonDefault.styles(
                        startPadding = 0.dp,
                        bottomPadding = 0.dp,
                        iconStartPadding = 0.dp,
                        iconEndPadding = 0.dp,
                        labelStartPadding = 10.dp,
                        labelEndPadding = 10.dp,
                    ),
                    onClick = FioriTonalButtonLambda7_1_1,
                )

                // Mirrors the first button but zeroes top and end padding instead. It also sets
                // isIconTrailing = false explicitly, so the icon is requested in the leading
                // rather than trailing position.
                FioriTonalButton(
                    content =
                    FioriButtonContent(
                        title = "button",
                        icon = FioriIcon(icon = com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_accept),
                        isIconTrailing = false,
                    ),
                    style =
                    FioriTonalButtonDefault.styles(
                        topPadding = 0.dp,
                        endPadding = 0.dp,
                        iconStartPadding = 0.dp,
                        iconEndPadding = 0.dp,
                        labelStartPadding = 10.dp,
                        labelEndPadding = 10.dp,
                    ),
                    onClick = FioriTonalButtonLambda7_1_2,
                )

                // Title-only content with no icon passed, yet the icon paddings are still zeroed,
                // as in the two buttons above. End and bottom padding are the outer ones removed
                // here.
                FioriTonalButton(
                    content = FioriButtonContent(title = "button"),
                    style =
                    FioriTonalButtonDefault.styles(
                        endPadding = 0.dp,
                        bottomPadding = 0.dp,
                        iconStartPadding = 0.dp,
                        iconEndPadding = 0.dp,
                        labelStartPadding = 10.dp,
                        labelEndPadding = 10.dp,
                    ),
                    onClick = FioriTonalButtonLambda7_1_3,
                )

                // Sets a green content color while the icon carries its own red tintColor, so the
                // icon tint and the button content color can differ. contentDescription gives the
                // icon an accessibility label.
                FioriTonalButton(
                    content =
                    FioriButtonContent(
                        title = "Button",
                        icon = FioriIcon(icon = com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_accept, tintColor = Color.Red, contentDescription = "accept"),
                    ),
                    colors = FioriTonalButtonDefault.color(contentColor = Color.Green),
                    onClick = FioriTonalButtonLambda7_1_4,
                )

                // Identical to the previous button except for enabled = false. The two stack one
                // above the other as the enabled and disabled forms of the same color override.
                FioriTonalButton(
                    content =
                    FioriButtonContent(
                        title = "Button",
                        icon = FioriIcon(icon = com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_accept, tintColor = Color.Red, contentDescription = "accept"),
                    ),
                    enabled = false,
                    colors = FioriTonalButtonDefault.color(contentColor = Color.Green),
                    onClick = FioriTonalButtonLambda7_1_5,
                )

                // Sets hovered, focused and pressed opacity to 0.9f each and leaves every other
                // color argument of color at its default. The icon has no tintColor here.
                FioriTonalButton(
                    content = FioriButtonContent(title = "Button", icon = FioriIcon(icon = com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_accept, contentDescription = "accept")),
                    colors =
                    FioriTonalButtonDefault.color(
                        hoveredOpacity = 0.9f,
                        focusedOpacity = 0.9f,
                        pressedOpacity = 0.9f,
                    ),
                    onClick = FioriTonalButtonLambda7_1_6,
                )

                // Disabled counterpart of the previous button with the same three opacity
                // overrides, completing the second enabled/disabled pair.
                FioriTonalButton(
                    content = FioriButtonContent(title = "Button", icon = FioriIcon(icon = com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_accept, contentDescription = "accept")),
                    enabled = false,
                    colors =
                    FioriTonalButtonDefault.color(
                        hoveredOpacity = 0.9f,
                        focusedOpacity = 0.9f,
                        pressedOpacity = 0.9f,
                    ),
                    onClick = FioriTonalButtonLambda7_1_7,
                )
            }
        }
    }
