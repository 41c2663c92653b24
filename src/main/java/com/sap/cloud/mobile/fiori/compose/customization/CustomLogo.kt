package com.sap.cloud.mobile.fiori.compose.customization

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/**
 * CustomLogo is a data class to define a customized logo.
 *
 * Supports one of the following ImageType:
 *
 * - [ImageType.DRAWABLE]
 * - [ImageType.FILE]
 * - [ImageType.RESOURCE]
 * - [ImageType.URL]
 * - [ImageType.PAINTER]
 *
 * @param imageType image type : one of the value in [ImageType].
 * @param resId resource id for drawable resource. Only need in the use case for [ImageType.RESOURCE] imageType.
 * @param url the URL to fetch the logo. Only need in the use case for [ImageType.URL] imageType.
 * @param filePath the filePath to read the logo from device storage. Only need in the use case for [ImageType.FILE] imageType.
 * @param drawable the [Drawable] object used to create the painter of the logo image. Only need in the use case for [ImageType.DRAWABLE] imageType.
 * @param painterBuilder a composable function returns Painter for creating the image.
 * @param imageDesc the content description for the custom logo's image (accessibility).
 */
data class CustomLogo (
    val imageType: Enum<ImageType>,
    val resId: Int? = null,
    val url: String? = null,
    val filePath : String? = null,
    val drawable : Drawable? = null,
    val imageDesc: String = "",
    val painterBuilder: (@Composable () -> Painter)? = null
)
