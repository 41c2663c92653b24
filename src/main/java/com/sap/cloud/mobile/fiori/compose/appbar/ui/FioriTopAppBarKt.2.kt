@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.appbar.model.ActionImage
import com.sap.cloud.mobile.fiori.compose.appbar.model.SymbolShape
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.toPixels
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

// Clickable image action button that shows a border while it has focus.
@Composable
fun LocalImageButton(
    modifier: Modifier = Modifier,
    actionImage: ActionImage,
    onClick: () -> Unit,
    enabled: Boolean = true,
    focusedBorderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2
) {
    var borderColor by remember { mutableStateOf(Color.Transparent) }
    val rippleTheme = LocalRippleTheme.current
    val statedRippleTheme = StatedRippleTheme(rippleTheme.defaultColor(), rippleTheme.rippleAlpha())
    val circle = actionImage.shape
    // drawCircle takes pixels, so 18dp becomes a ring 36dp across, centred in the box.
    val radius = (18.dp).toPixels()
    val image = actionImage.image
    CompositionLocalProvider(LocalRippleTheme provides statedRippleTheme) {
        Box(
            modifier = modifier.drawWithContent(
                onDraw = remember<ContentDrawScope.() -> Unit>(radius, enabled) {
                    {
                        // Content is drawn first so the focus ring paints over the image. Because
                        // this modifier comes before clip, the ring is not cut by the button
                        // shape.
                        drawContent()
                        // A transparent color means the button is unfocused, so there is nothing
                        // to draw. A disabled button never shows the ring.
                        if (enabled && borderColor.alpha != 0.0f) {
                            drawCircle(color = borderColor, radius = radius, style = Stroke())
                        }
                    }
                }
            ).clip(
                when (circle) {
                    SymbolShape.Circle -> CircleShape
                    SymbolShape.Rectangle -> RoundedCornerShape(0.dp)
                    SymbolShape.RoundedCorner -> RoundedCornerShape(2.dp)
                }
            ).onFocusChanged(remember<(FocusState) -> Unit>(focusedBorderColor) {
                { focusState ->
                    borderColor = if (focusState.isFocused) focusedBorderColor else Color.Transparent
                }
            }).clickable(enabled = enabled, onClick = onClick)
        ) {
            Image(
                modifier = Modifier.fillMaxWidth(),
                painter = actionImage.image!!.toPainter(),
                contentDescription = actionImage.contentDescription
            )
        }
    }
}
