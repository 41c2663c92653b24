package com.sap.cloud.mobile.fiori.compose.skeleton

import androidx.compose.ui.graphics.Color

/**
 * Class to hold Fiori skeleton default colors that will be used.
 *
 * @param defaultSurfaceColor default color for the surface and gradient
 * @param defaultBandColor default band color for the gradient
 * @param iconColor default icon color
 */
public class FioriSkeletonDefaultColors internal constructor(
    public val defaultSurfaceColor: Color,
    public val defaultBandColor: Color,
    public val iconColor: Color,
)
