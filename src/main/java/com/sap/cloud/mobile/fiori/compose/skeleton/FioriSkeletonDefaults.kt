/*
 * Supplies the skeleton's color set from the current Fiori Horizon theme attributes. Any of the
 * three colors can be overridden by the caller.
 */
package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes

/**
 * Object to hold Fiori Skeleton Surface's default parameters that will be used.
 */
public object FioriSkeletonDefaults {
    /**
     * Composable because the defaults read MaterialTheme theme attributes, so it only works inside
     * a composition. A new color holder is built on every call.
     */
    @Composable
    public fun colors(

        defaultSurfaceColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorS4,
        defaultBandColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorSectionDivider,
        iconColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT10,
    ): FioriSkeletonDefaultColors {
        return FioriSkeletonDefaultColors(
            defaultSurfaceColor = defaultSurfaceColor,
            defaultBandColor = defaultBandColor,
            iconColor = iconColor,
        )
    }
}
