package com.sap.cloud.mobile.fiori.compose.objectcell.model

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Icon data of a cell
 *
 * @property iconType Icon type
 * @property resId Resource ID of icon
 * @property url Url address of icon
 * @property drawable Drawable asset
 * @property bitmap Bitmap asset
 * @property tint Tint color of icon
 * @property contentDescription Description of icon
 * @property painterBuilder Icon's painter builder
 *
 */
data class CardIcon(
    val iconType: IconType,
    val resId: Int? = null,
    val url: String? = null,
    val drawable: Drawable? = null,
    val bitmap: Bitmap? = null,
    val tint: Color? = null,
    val contentDescription: String? = "",
    val painterBuilder: (@Composable () -> Painter)? = null
)
