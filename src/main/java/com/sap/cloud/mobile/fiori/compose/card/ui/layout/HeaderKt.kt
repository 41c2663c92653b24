@file:JvmName("HeaderKt")

package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.avatar.ui.FioriAvatarDefaults
import com.sap.cloud.mobile.fiori.compose.avatar.ui.FioriAvatarSystem
import com.sap.cloud.mobile.fiori.compose.card.R
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardHeaderThumbnail
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardThumbnailSize
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardThumbnailType
import com.sap.cloud.mobile.fiori.compose.common.ImageShape
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes

// Reads the current value of the header's int state.
private fun readIntState(state: MutableIntState): Int {
    return state.intValue
}

@Composable
fun MainHeaderThumbnail(data: MobileCardHeaderThumbnail) {
    // Sizes grow in 8 dp steps, from XXS = 16 dp to XXL = 64 dp; the same value also sizes the
    // avatar styles.
    val imageSize = when (data.size) {
        MobileCardThumbnailSize.XXS -> 16.dp
        MobileCardThumbnailSize.XS -> 24.dp
        MobileCardThumbnailSize.S -> 32.dp
        MobileCardThumbnailSize.M -> 40.dp
        MobileCardThumbnailSize.L -> 48.dp
        MobileCardThumbnailSize.XL -> 56.dp
        MobileCardThumbnailSize.XXL -> 64.dp
    }
    // Only the icon and composable branches use this shape.
    val imageShape = when (data.shape) {
        ImageShape.CIRCLE -> CircleShape
        ImageShape.ROUNDEDCORNER -> RoundedCornerShape(8.dp)
        ImageShape.NOCLIPPING -> RectangleShape
    }
    when (data.type) {
        MobileCardThumbnailType.IMAGE -> {
            // imageThumbnail wins over image. It gets the size as its own argument, while image
            // gets it through the modifier. If both are null, nothing is drawn.
            if (data.imageThumbnail != null) {
                MainHeaderImageThumbnail(data.imageThumbnail, Modifier, imageSize)
            } else if (data.image != null) {
                MainHeaderImageThumbnail(data.image, Modifier.size(imageSize))
            }
        }
        MobileCardThumbnailType.AVATAR -> {
            // Throws if the type is AVATAR but avatar is null.
            FioriAvatarSystem(data.avatar!!, Modifier.size(imageSize), styles = FioriAvatarDefaults.styles(size = imageSize))
        }
        MobileCardThumbnailType.ICON -> {
            val painter = data.icon?.let { PainterBuilder.build(it) }
            if (painter != null) {
                // The clip comes before the background, so the colour fills only the shape. A
                // transparent background adds no modifier. A null tint falls back to the theme's
                // T3 colour.
                Icon(painter,stringResource(R.string.mobile_card_header_thumbnail), Modifier.size(imageSize).clip(imageShape).then(if (data.icon!!.backgroundColor != Color.Transparent) Modifier.background(data.icon!!.backgroundColor) else Modifier), (data.icon!!.tint ?: MaterialTheme.getFioriHorizonAttributes().sapFioriColorT3))
            }
        }
        MobileCardThumbnailType.COMPOSABLE -> {
            val headerThumbnail = data.headerThumbnail
            if (headerThumbnail != null) {
                // The empty semantics block hides the caller's content from accessibility
                // services.
                Surface(modifier = Modifier.wrapContentSize(Alignment.Center).size(imageSize).clearAndSetSemantics {}, shape = imageShape) {
                    headerThumbnail()
                }
            }
        }
        else -> {}
    }
}
