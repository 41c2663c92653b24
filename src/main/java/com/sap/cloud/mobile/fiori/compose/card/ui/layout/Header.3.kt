package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.sap.cloud.mobile.fiori.compose.card.model.ImageThumbnail
import com.sap.cloud.mobile.fiori.compose.card.model.ImageType
import com.sap.cloud.mobile.fiori.compose.common.FioriImageThumbnail
import com.sap.cloud.mobile.fiori.compose.common.ImageShape

/**
 * Header image helpers of the card layout: they draw a header thumbnail
 * from a resource, URL, drawable or painter, clipped to the chosen shape.
 */
@Deprecated(
    message = "Deprecated",
    replaceWith = ReplaceWith(expression = "MainHeaderImageThumbnail(imageThumbnail: FioriImageThumbnail, modifier: Modifier, size: Dp)")
)
@Composable
internal fun MainHeaderImageThumbnail(imageThumbnail: ImageThumbnail, modifier: Modifier) {
    val painter = when (imageThumbnail.imageType) {
        // A RESOURCE image needs a non-null resId, and so does the else fallback.
        ImageType.RESOURCE -> painterResource(id = imageThumbnail.resId!!)
        ImageType.URL -> rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current).data(data = imageThumbnail.url)
                .apply(block = fun ImageRequest.Builder.() {
                    transformations(RoundedCornersTransformation(4f))
                }).build()
        )
        ImageType.DRAWABLE -> rememberDrawablePainter(drawable = imageThumbnail.drawable)
        ImageType.PAINTER -> imageThumbnail.painterBuilder!!.invoke()
        else -> painterResource(imageThumbnail.resId!!)
    }
    val imageDesc = imageThumbnail.imageDesc
    val shape = when (imageThumbnail.imageShape) {
        com.sap.cloud.mobile.fiori.compose.card.model.ImageShape.ROUNDEDCORNER -> RoundedCornerShape(8.dp)
        com.sap.cloud.mobile.fiori.compose.card.model.ImageShape.CIRCLE -> CircleShape
    }
    Image(
        painter = painter,
        contentDescription = imageDesc,
        modifier = modifier.then(Modifier.clip(shape))
    )
}

/**
 * The size sets both sides for CIRCLE and ROUNDEDCORNER, but only the height for NOCLIPPING.
 */
@Composable
internal fun MainHeaderImageThumbnail(imageThumbnail: FioriImageThumbnail, modifier: Modifier = Modifier, size: Dp) {
    val thumbnailShapeModifier = when (imageThumbnail.imageShape) {
        ImageShape.CIRCLE -> Modifier
            .size(size)
            .clip(CircleShape)
        ImageShape.ROUNDEDCORNER -> Modifier
            .size(size)
            .clip(RoundedCornerShape(8.dp))
        // Only the height is fixed and nothing is clipped, so the width follows the image's own
        // aspect and content scale.
        ImageShape.NOCLIPPING -> Modifier
            .height(size)
            .wrapContentWidth()
    }
    val thumbnailModifier = modifier
        .then(thumbnailShapeModifier)
    val backgroundModifier = when {
        // A transparent background adds no modifier at all, rather than drawing a see-through
        // fill.
        imageThumbnail.image.backgroundColor != Color.Transparent -> Modifier.background(color = imageThumbnail.image.backgroundColor)
        else -> Modifier
    }
    Box(
        modifier = Modifier
            .wrapContentSize(Alignment.Center)
            .clearAndSetSemantics { },
        contentAlignment = Alignment.TopStart
    ) {
        val painter = when (imageThumbnail.image.imageType) {
            // A RESOURCE image, or any type not listed, needs a non-null resId, or this throws.
            com.sap.cloud.mobile.fiori.compose.common.ImageType.RESOURCE -> painterResource(id = imageThumbnail.image.resId!!)
            com.sap.cloud.mobile.fiori.compose.common.ImageType.URL -> rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current).data(data = imageThumbnail.image.url)
                    .apply(block = fun ImageRequest.Builder.() {
                        // Coil rounds URL images by 4 pixels when they load, before the 8 dp clip
                        // applies.
                        transformations(RoundedCornersTransformation(4f))
                    }).build()
            )
            com.sap.cloud.mobile.fiori.compose.common.ImageType.DRAWABLE -> rememberDrawablePainter(drawable = imageThumbnail.image.drawable)
            // A PAINTER image needs a non-null painterBuilder. It is called again on each
            // recomposition.
            com.sap.cloud.mobile.fiori.compose.common.ImageType.PAINTER -> imageThumbnail.image.painterBuilder!!.invoke()
            else -> painterResource(imageThumbnail.image.resId!!)
        }
        Image(
            painter = painter,
            contentDescription = imageThumbnail.image.contentDescription ?: "",
            modifier = thumbnailModifier.then(backgroundModifier),
            contentScale = imageThumbnail.image.contentScale
        )
    }
}
