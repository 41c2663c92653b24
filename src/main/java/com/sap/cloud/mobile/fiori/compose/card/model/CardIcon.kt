package com.sap.cloud.mobile.fiori.compose.card.model

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Data class representing an icon configuration.
 */
public data class CardIcon(
    val iconType: IconType,
    val resId: Int? = null,
    val url: String? = null,
    val drawable: Drawable? = null,
    val bitmap: Bitmap? = null,
    val tint: Color? = null,
    val contentDescription: String? = "",
    val painterBuilder: @Composable (() -> Painter)? = null,
    val backgroundColor: Color? = null
)
