/*
 * Draws a 1 dp horizontal rule in the theme's section-divider color, with spacing around it chosen
 * by a FioriDividerPadding mode.
 */
package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

@Composable
fun FioriDivider(
    padding: FioriDividerPadding = FioriDividerPadding.NONE,
    topPadding: Dp = 7.dp,
    bottomPadding: Dp = 8.dp,
    startPadding: Dp = 16.dp,
    endPadding: Dp = 16.dp,
    modifier: Modifier = Modifier
) {
    // The mode picks which of the four padding values apply. VERTICAL uses only top and bottom (7
    // and 8 dp by default), HORIZONTAL uses only start and end (16 dp each), CUSTOM uses all four
    // and NONE uses none. The padding is appended to the caller's modifier, so any padding already
    // set there adds to it.
    val paddingModifier = when(padding) {
        FioriDividerPadding.NONE -> modifier.padding(0.dp)
        FioriDividerPadding.VERTICAL -> modifier.padding(
            start = 0.dp, top = topPadding,
            end = 0.dp, bottom = bottomPadding
        )
        FioriDividerPadding.HORIZONTAL -> modifier.padding(
            start = startPadding, top = 0.dp,
            end = endPadding, bottom = 0.dp
        )
        FioriDividerPadding.CUSTOM -> modifier.padding(
            start = startPadding, top = topPadding,
            end = endPadding, bottom = bottomPadding
        )
    }

    return Divider(
        modifier = paddingModifier,
        thickness = 1.dp,
        color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSectionDivider
    )
}
