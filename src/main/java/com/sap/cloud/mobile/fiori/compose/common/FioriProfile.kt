package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import kotlin.math.abs

/**
 * Fiori Profile Avatar control.
 *
 * Only one Profile image shape can be used at a time.
 *
 * Code example using Profile Avatar in Fiori Compose:
 *
 * ```kotlin
 * FioriProfileAvatar(
 *  ImageThumbnail(
 *      imageShape = ImageShape.ROUNDEDCORNER,
 *      imageType = ImageType.RESOURCE,
 *      resId = R.drawable.profile_avatar_16_9,
 *      imageDesc = "Profile Avatar, Rounded Corner"
 *  ))
 * ```
 * @param imageThumbnail A required declaration for the choice regarding image type (ImageType) and shape (ImageShape).
 * Image clipping or masking is supported on the shown image.
 */
@Composable
fun FioriProfileAvatar(imageThumbnail: ImageThumbnail) {
    val imageModifier: Modifier

    // Every shape assigns imageModifier exactly once, so the val is definitely initialised after
    // the when.
    when (imageThumbnail.imageShape) {
        ImageShape.ROUNDEDCORNER -> {  // Size 1x1 and corner radius 8
            imageModifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(8.dp))
        }
        ImageShape.CIRCLE -> {  // size 1x1 circular
            imageModifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
        }
        // Only the height is fixed, so wide images keep their aspect ratio and are not cropped.
        ImageShape.NOCLIPPING -> {  // fixed height, width follows the image
            imageModifier = Modifier
                .height(40.dp)
                .wrapContentWidth()
        }
    }

    val painter = when(imageThumbnail.imageType) {
        // Throws if resId is null; RESOURCE requires resId to be set.
        ImageType.RESOURCE -> painterResource(imageThumbnail.resId!!)
        ImageType.URL -> {
            val url = imageThumbnail.url
            val context = LocalContext.current
            val builder = ImageRequest.Builder(context).data(url).apply{
                // Rounds the loaded bitmap itself; the shape clip from imageModifier is applied on
                // top.
                transformations(RoundedCornersTransformation(4f))
            }

            rememberAsyncImagePainter(builder.build())
        }
        ImageType.DRAWABLE -> rememberDrawablePainter(imageThumbnail.drawable)
        // painterBuilder must be non-null for PAINTER. It is invoked during composition on every
        // recomposition.
        ImageType.PAINTER -> (imageThumbnail.painterBuilder)!!()
        else -> painterResource(imageThumbnail.resId!!)
    }

    Image(painter = painter, contentDescription = imageThumbnail.imageDesc, modifier = imageModifier)
}

/**
 * Fiori Profile Avatar display initial.
 
 * Code example using Profile Avatar in Fiori Compose:
 *
 * ```kotlin
 * FioriProfileInitial(
 *      initial = "SM",
 *      modifier = modifier.padding(horizontal = sapFioriSpacerM, vertical = sapFioriSpacerM),
 *      size = 115.dp,
 *      interactionSource = remember { MutableInteractionSource() }
 *  )
 * ```
 * 
 * @param initial The required text to be displayed.
 * @param modifier Optional Compose Modifier for the Initial View, If e.g. margins are required around the view.
 * @param size Adjustable size value for the view (OPTIONAL).
 * @param color Optional SAP Fiori color value to be used for the Initial View background(OPTIONAL).
 * @param textStyle Optional Style for the text to be used for the Initial Text(OPTIONAL) default set as Material Typography Subtitle 1.
 * @param interactionSource MutableInteractionSource that allows for state change when the Component is focused or tapped.
 */
@Composable
fun FioriProfileInitial(
    initial: String,
    modifier: Modifier = Modifier,
    size: Dp = 48.dp,
    color: Color = Color.Unspecified,
    textStyle: TextStyle = MaterialTheme.typography.subtitle1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Generate color automatically if not specified
    val profileColor = if (color == Color.Unspecified) {
        // Keyed on initial, so the hash is only recomputed when the text changes, not on every
        // recomposition.
        remember(initial) { Color(initial.toHslColor()) }
    } else {
        color
    }

    val isFocused by interactionSource.collectIsFocusedAsState()
    var clicked by remember { mutableStateOf(false) }

    val contentDescription = stringResource(R.string.profile_content_description, initial)
    val profileModifier: Modifier = modifier
        .size(size)
        .focusable(interactionSource = interactionSource)
        .clickable(
            onClick = { clicked = !clicked },
        )
        .semantics(mergeDescendants = true) {
            this.contentDescription = contentDescription
        }

    // Determine border color when focused
    val focusedBorderColor =
        androidx.compose.material3.MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderSelected

    Box(modifier = profileModifier, contentAlignment = Alignment.Center) {
        Canvas(
            modifier = Modifier.fillMaxSize(),
            onDraw = {
                drawCircle(
                    brush = SolidColor(profileColor),
                    radius = size.toPx() / 2,
                )
                if (isFocused) {
                    // Drawn after the fill with the same radius, so the ring sits on top. The
                    // stroke is centred on the edge, half inside and half outside the circle.
                    drawCircle(
                        color = focusedBorderColor,
                        radius = size.toPx() / 2,
                        style = Stroke(width = 2.dp.toPx())
                    )
                }
            }
        )
        Text(
            text = initial,
            modifier = Modifier.clearAndSetSemantics { },
            color = Color.White,
            style = textStyle
        )
    }
}

/**
 * Utility method for transforming a string to an HSL color value
 *
 * param saturation Specify Saturation (OPTIONAL) default value to 0.5F.
 * param lightness  Specify Lightness (OPTIONAL) default value to 0.4F.
 * param [String] String used to generate HSL value for color.
 */
fun String.toHslColor(saturation: Float = 0.5F, lightness: Float = 0.4F): Int {
    // Polynomial hash over the character codes, so the same text always maps to the same color and
    // differently ordered characters usually differ.
    var colorValue = 0

    for (i in indices) {
        colorValue = colorValue * 37 + this[i].code
    }

    // Int arithmetic in the loop wraps silently on long strings, so colorValue can be negative.
    // Kotlin's % keeps the dividend's sign, so abs is needed to keep the hue in 0..359. For "SM":
    // 83 * 37 + 77 = 3148, and 3148 % 360 = 268. An empty string gives hue 0.
    val hue = abs(colorValue % 360).toFloat()

    return ColorUtils.HSLToColor(
        floatArrayOf(hue, saturation, lightness)
    )
}
