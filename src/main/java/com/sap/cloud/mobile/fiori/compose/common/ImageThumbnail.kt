package com.sap.cloud.mobile.fiori.compose.common

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/**
 * A data class for controlling the images.
 */
public data class ImageThumbnail (
    public val imageShape: ImageShape = ImageShape.ROUNDEDCORNER,
    public val imageType: Enum<ImageType>,
    public val resId: Int? = null,
    public val url: String? = null,
    public val drawable: Drawable? = null,
    public val imageDesc: String = "",
    public val painterBuilder: (@Composable () -> Painter)? = null
)
