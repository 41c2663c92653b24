/*
 * Supplies default layout, colors, sizes and label typography for a rating, taking theme values
 * from MaterialTheme.fioriHorizonAttributes. color and typography wrap their arguments in the
 * Default holders, which expose them as State. Every helper except the two sizes is composable,
 * because each reads the theme or LocalDensity.
 */
package com.sap.cloud.mobile.fiori.compose.rating.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

object FioriRatingDefaults {
    @Composable
    internal fun defaultRatingModifier() = Modifier
        .wrapContentHeight()
        .wrapContentWidth()
        .padding(vertical = defaultRatingPadding())

    @Composable
    internal fun defaultRatingPadding() = with(LocalDensity.current) { 1.sp.toDp() }

    @Composable
    fun color(
        tint: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        labelColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
    ): FioriRatingColors = DefaultFioriRatingColors(
        tint = if (tint == Color.Unspecified) MaterialTheme.fioriHorizonAttributes.sapFioriColorT2 else tint,
        labelColor = if (labelColor == Color.Unspecified) MaterialTheme.fioriHorizonAttributes.sapFioriColorT2 else labelColor,
    )

    val defaultSize = 18.sp
    val largeSize = 24.sp

    @Composable
    fun typography(
        style: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody1
    ): FioriRatingTypographies = DefaultFioriRatingTypographies(style)
}
