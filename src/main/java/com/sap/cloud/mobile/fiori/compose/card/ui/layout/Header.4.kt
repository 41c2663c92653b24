package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.sap.cloud.mobile.fiori.compose.card.model.ImageType
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardMediaTitleColor
import com.sap.cloud.mobile.fiori.compose.mdtext.FioriText

@Composable
internal fun MobileCardMediaHeader(
    data: MobileCardData,
    uiState: MobileCardMainHeaderUiState,
    cardUiState: MobileCardUiState,
    colors: MobileCardColors,
    textStyles: MobileCardTextStyles,
    modifier: Modifier = Modifier) {

    // A missing media header or color option falls back to T1. SPECIFIED without a titleColor
    // gives Color.Unspecified.
    val titleColor = when (data.mediaHeader?.titleColorOption) {
        MobileCardMediaTitleColor.COLOR_ONE -> colors.mediaTitleColorT1().value
        MobileCardMediaTitleColor.COLOR_FIVE -> colors.mediaTitleColorT5().value
        MobileCardMediaTitleColor.SPECIFIED -> data.mediaHeader?.titleColor ?: Color.Unspecified
        else -> colors.mediaTitleColorT1().value
    }

    /**
     * Accessibility operation to support Media Header as main header for a11y
     */
    val cardSemanticsAccessibilityModifier = if (cardUiState.hasMediaHeaderButNoMainHeader && uiState.hasTitleOnMediaHeader) {
        // Merges the box's children into one node that announces the main header title, or an
        // empty string when it is null. This applies only when the card has a media header, no
        // main header and a title shown on the media.
        Modifier.semantics(true) {
            focused = true
            contentDescription = data.mainHeader?.title ?: ""
        }
    } else {
        // In every other case the whole media header, image included, is hidden from accessibility
        // services.
        Modifier.clearAndSetSemantics { }
    }

    // BottomStart places the title, which is drawn after the image, over the image's bottom-left
    // corner.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .then(cardSemanticsAccessibilityModifier),
        contentAlignment = Alignment.BottomStart
    ) {
        // Without an image the box holds only the title.
        data.mediaHeader?.image?.also { image ->
            val backgroundModifier = image.backgroundColor?.let { Modifier.background(it) } ?: Modifier

            val painter: Painter = when (image.imageType) {

                ImageType.RESOURCE -> {
                    // RESOURCE images must carry a resId, or this throws.
                    painterResource(image.resId!!)
                }

                ImageType.URL -> {
                    val context = LocalContext.current
                    rememberAsyncImagePainter(
                        ImageRequest.Builder(context)
                            .data(data = image.url)
                            .transformations(RoundedCornersTransformation(4f))
                            .build()
                    )
                }

                ImageType.DRAWABLE -> {
                    rememberDrawablePainter(image.drawable)
                }

                ImageType.PAINTER -> {
                    // PAINTER images must carry a painterBuilder. It runs again on every
                    // recomposition.
                    image.painterBuilder!!.invoke()
                }

                else -> {
                    // Any other image type is treated as a resource and also needs a resId.
                    painterResource(image.resId!!)
                }

            }

            // The caller's modifier applies to the image rather than the Box, so its size and
            // padding act on the image only.
            Image(
                painter = painter,
                contentDescription = "",
                modifier = modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .then(backgroundModifier),
                contentScale = image.contentScale,
            )

        }

        // h1 text overlaid on top of image
        if (uiState.hasTitleOnMediaHeader) {
            data.mainHeader?.title?.let { text ->
                FioriText(
                    text = text,
                    color = titleColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = textStyles.mediaTitleStyle().value,
                    markdownData = data.mainHeader?.titleMarkdownData,
                    // Semantics are cleared so the title is not announced twice.
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        )
                        .clearAndSetSemantics {  },
                )
            }
        }
    }
}
