package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/**
 * Base class for image resources that can produce a [Painter] from their underlying image.
 */
public abstract class FioriImageResource {
    /**
     * Produces a [Painter] from the image of this [FioriImageResource].
     */
    @Composable
    abstract fun toPainter(): Painter
}
