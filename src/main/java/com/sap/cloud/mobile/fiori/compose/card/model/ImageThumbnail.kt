package com.sap.cloud.mobile.fiori.compose.card.model

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/**
 * Thumbnail image data for header and list cards.
 * At a minimum, this class requires ImageType and the relevant data for the specified image type.
 *
 * @constructor
 * ImageThumbnail is used for storing thumbnail information.
 * What needs to be passed in depends on the ImageType that is chosen.
 *
 * @param imageShape ImageShape (default:ROUNDEDCORNER) can either be ImageShape.CIRCLE or ImageShape.ROUNDEDCORNER
 * The thumbnail is square so either the shape will be a circle or the corners will be rounded.
 *
 * @param imageType ImageType (required) can be ImageType.RESOURCE, ImageType.URL, ImageType.DRAWABLE
 * or ImageType.PAINTER.
 * Use ImageType.RESOURCE to show resource image, ImageType.URL to show online image,
 * ImageType.DRAWABLE to show vector image and ImageType.PAINTER to show a painter built by a Composable.
 *
 * @param resId Int? (required only if IMAGETYPE.RESOURCE) a resource's ID using to access it when loading the file.
 *
 * @param url String? (required only if IMAGETYPE.URL) specific link for this image
 *
 * @param drawable Drawable? (required only if ImageType.DRAWABLE) using for show vector image
 *
 * @param imageDesc description of the image for accessibility, not required.
 *
 * @param painterBuilder (required only if ImageType.PAINTER) Composable builder of the painter
 */
data class ImageThumbnail(
    // The image is rounded corner by default
    val imageShape: ImageShape = ImageShape.ROUNDEDCORNER,
    val imageType: Enum<ImageType>,
    val resId: Int? = null,
    val url: String? = null,
    val drawable: Drawable? = null,
    val imageDesc: String? = "",
    val painterBuilder: @Composable (() -> Painter)? = null,
)
