package com.sap.cloud.mobile.fiori.compose.skeleton

import android.annotation.SuppressLint
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.ExperimentalFioriApi

/**
 * Grays out the avatar graphic as part of it being in a loading state
 * with "skeleton screen" values. Avatar in this context means it's round
 * in shape, whereas FioriSkeletonGrayedGraphicAnimated would draw the
 * graphic in a square shape.
 *
 * The animated graphic is drawn at 60% icon size.
 *
 * Grays to default grey colors, and not `surfaceColor` and `textColor`
 * as defined by the theme.
 *
 * @param id Resource ID of the SVG file.
 * @param iconSize Optional Dp size (icon of given Material size)
 */
@ExperimentalFioriApi
fun Modifier.fioriSkeletonGrayedAvatarAnimated(
    enabled: Boolean = true, id: Int = R.drawable.ic_sap_icon_horizontal_combination_chart,
    iconSize: Dp = Dp.Unspecified
) = composed {
    // The painter is built on every composition, even when disabled or not loading.
    val iconPainter = rememberVectorPainter(ImageVector.vectorResource(id))
    var returnModifier = this
    if (enabled) {
        val skeleton = LocalSkeletonLoading.current
        if (skeleton.isLoading) {
            val color = FioriSkeletonDefaults.colors().defaultSurfaceColor
            val bandColor = FioriSkeletonDefaults.colors().defaultBandColor
            val iconColor = FioriSkeletonDefaults.colors().iconColor
            // An unspecified size becomes Float.MAX_VALUE in pixels, so the 60% size is never
            // capped. This local hides the Dp parameter.
            val iconSize = with(LocalDensity.current) { if(iconSize == Dp.Unspecified) Float.MAX_VALUE else iconSize.toPx() }
            // The animation is created only while loading, so it starts when loading begins.
            returnModifier =
                fioriSkeletonGrayedAvatarAnimatedInternal(
                    enabled, this, color, bandColor, iconColor, iconPainter,
                    FioriSkeletonAnimation.initAnimation(), Size(iconSize, iconSize)
                )
        }
    }
    returnModifier
}

/**
 * Internal shared logic for adding avatar graphic to a skeleton screen
 */
@ExperimentalFioriApi
@SuppressLint("UnnecessaryComposedModifier")
internal fun fioriSkeletonGrayedAvatarAnimatedInternal(
    enabled: Boolean, modifier: Modifier, color: Color, bandColor: Color, iconColor: Color,
    iconImageVector: VectorPainter,
    translateAnimation: State<Float>, maxIconSize: Size = Size.Unspecified
): Modifier =
    if (enabled) {
        modifier.then(FioriSkeletonGrayedAvatarAnimatedElement(color, bandColor, iconColor, enabled, iconImageVector, maxIconSize, translateAnimation))
    } else {
        modifier
    }

internal fun drawIcon(
    iconSize: Size, center: Offset, drawScope: DrawScope, vectorPainter: VectorPainter, iconColor: Color
) {
    // The transform stays on the draw context, so the translate must be undone after drawing.
    // Otherwise every later draw in this scope would be shifted.
    drawScope.drawContext.transform.translate(center.x, center.y)
    with(vectorPainter) {
        with(drawScope) {
            // The `center` argument is used as the icon's top-left corner.
            draw(iconSize, 1.0f, colorFilter = ColorFilter.tint(iconColor))
        }
    }
    drawScope.drawContext.transform.translate(-center.x, -center.y)
}
