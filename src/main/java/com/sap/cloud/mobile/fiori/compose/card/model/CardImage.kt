package com.sap.cloud.mobile.fiori.compose.card.model

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/**
 * Data class representing an image configuration.
 */
public data class CardImage(
    val resId: Int? = null,
    val url: String? = null,
    val drawable: Drawable? = null,
    val contentDescription: String? = "",
    val imageType: Enum<ImageType>,
    val painterBuilder: @Composable (() -> Painter)? = null,
    val contentScale: ContentScale = ContentScale.Fit,
    val backgroundColor: Color? = null
)
