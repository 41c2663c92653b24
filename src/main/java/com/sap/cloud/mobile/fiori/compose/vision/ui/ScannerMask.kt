/*
 * Draws a camera scanner overlay in Compose: a dimmed screen with a clear scanning frame, white
 * corner markers and a green line sweeping down the frame, plus rectangles for detected objects.
 * ScannerMask stacks two full-size canvases, the overlay from RenderOverlay and then the bounds
 * from RenderBounds, so the bounds paint over the dimming. RenderOverlay also reports the frame to
 * the ROIOwner as fractions of the canvas. RenderBounds reads BoundsStates, which rememberBounds
 * keeps across recompositions, and scales each bound from preview pixels to canvas pixels in
 * drawBounds.
 */
package com.sap.cloud.mobile.fiori.compose.vision.ui

import android.graphics.Rect
import android.util.Size
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.vision.ROI
import java.util.LinkedList

@Composable
internal fun rememberBounds(
    validBounds: List<Rect>,
    invalidBounds: List<Rect> = LinkedList<Rect>(),
    size: Size
): BoundsStates {
    // A new BoundsStates is built only when one of the three keys stops being equal to its
    // previous value; otherwise the same instance is returned.
    return remember(validBounds, invalidBounds, size) {
        BoundsStates(validBounds, invalidBounds, size)
    }
}

/**
 * ScannerMask displays the box in the center of screen for scanning.
 * It also displays the bounds for scanned objects if found.
 * @see [OverlayConfig]
 * @param roiOwner which keeps track and updates the ROI calculations
 * @param overlayConfig configuration metadata to build the overlay and display the bounds
 * @param states stores the valid and invalid bounds
 */
@Composable
fun ScannerMask(
    roiOwner: ROIOwner,
    overlayConfig: OverlayConfig,
    states: BoundsStates? = null
) {
    // The order matters: the second Canvas is drawn above the first, so bounds are never covered
    // by the translucent mask.
    RenderOverlay(roiOwner, overlayConfig)
    RenderBounds(states, overlayConfig)
}

/**
 * RenderOverlay builds the overlay view and animates a scanning line inside the scanner box
 * (aka region of interest **ROI**)
 * @param roiOwner which keeps track and updates the ROI calculations
 * @param overlayConfig configuration metadata to build the overlay & animation (scanner box)
 */
@Composable
fun RenderOverlay(
    roiOwner: ROIOwner,
    overlayConfig: OverlayConfig
) {
    val infiniteTransition = rememberInfiniteTransition()
    // Both start at 0, so the line sits at y = 0 until the first draw pass writes the frame's top
    // and bottom here. The transition then runs over the new range.
    var from by remember { mutableStateOf(0f) }
    var to by remember { mutableStateOf(0f) }
    // Sweeps linearly from `from` to `to` every 3000 ms and jumps back to the start each cycle
    // because of RepeatMode.Restart.
    val dyAnim by infiniteTransition.animateFloat(
        initialValue = from,
        targetValue = to,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 3000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )

    Canvas(modifier = Modifier.fillMaxHeight().fillMaxWidth()) {
        // Half of the smaller canvas side minus a 50 dp margin caps the frame's half-width. For
        // example, at 1080x1920 px with 50 dp = 137.5 px, the cap is (1080 - 137.5) * 0.5 = 471.25
        // px.
        val frameSize = 0.5f * (Math.min(size.height, size.width) - 50.dp.toPx())
        // Takes the smaller of the configured radius and the cap. A configured 550 px becomes
        // 471.25, giving a 942.5 px square.
        val frameRadius = if (overlayConfig.frameRadius.toPx() < frameSize) {
            overlayConfig.frameRadius.toPx()
        } else {
            frameSize
        }
        // Each corner marker arm is a quarter of the radius: 471.25 gives about 117.8 px. This
        // also holds in the cropped rectangle case.
        val cornerSize = frameRadius * 0.25f

        // Rect(center, radius) yields a square of side 2 * radius centered on the canvas.
        val frameRect = androidx.compose.ui.geometry.Rect(
            center = this@Canvas.center,
            radius = frameRadius,
        )

        // scanning frame geometry inflated by 2 dp
        val inflatedFrameRect = androidx.compose.ui.geometry.Rect(
            center = this@Canvas.center,
            radius = frameRadius + 2.dp.toPx(),
        )

        var roiFrameRect = frameRect
        var roiFrameRect2 = inflatedFrameRect
        // when crop fractions are set, the frame is a centered rectangle instead of a square
        if (
            overlayConfig.horizontalCropFraction < 1f ||
            overlayConfig.verticalCropFraction < 1f
        ) {
            // Example: 1080x1920 with fractions 0.8 and 0.3 gives a 864x576 frame at offset (108,
            // 672).
            val frameSize = androidx.compose.ui.geometry.Size(
                this@Canvas.size.width * overlayConfig.horizontalCropFraction,
                this@Canvas.size.height * overlayConfig.verticalCropFraction
            )

            // frame for the corner markers, inflated by 2 dp on each side
            val frameSize2 = androidx.compose.ui.geometry.Size(
                frameSize.width + 4.dp.toPx(),
                frameSize.height + 4.dp.toPx()
            )

            val frameOffset = Offset(
                this@Canvas.center.x - frameSize.width * 0.5f,
                this@Canvas.center.y - frameSize.height * 0.5f
            )
            val frameOffset2 = Offset(
                frameOffset.x - 2.dp.toPx(),
                frameOffset.y - 2.dp.toPx()
            )

            roiFrameRect = androidx.compose.ui.geometry.Rect(
                offset = frameOffset,
                size = frameSize,
            )
            roiFrameRect2 = androidx.compose.ui.geometry.Rect(
                offset = frameOffset2,
                size = frameSize2,
            )
        }

        // Used below with ClipOp.Difference, so only the area outside the frame is dimmed.
        val frameRectPath = androidx.compose.ui.graphics.Path().apply {
            addRect(roiFrameRect)
        }

        // convert the drawing surface coordinates to fractions of the canvas width & height
        val roiX = roiFrameRect.left / size.width
        // From the cropped example: roi = (108/1080, 672/1920, 864/1080, 576/1920) = (0.1, 0.35,
        // 0.8, 0.3).
        val roiY = roiFrameRect.top / size.height
        val roiW = roiFrameRect.width / size.width
        val roiH = roiFrameRect.height / size.height
        val roi = ROI(roiX, roiY, roiW, roiH)

        if (overlayConfig.displayMask) {
            // The ROI is reported only while the mask is shown.
            roiOwner.updateRIO(roi)

            // verify with the current animation geometry and ensure that we switch the
            // scanning line animation.
            if (from != roiFrameRect.top) {
                from = roiFrameRect.top
                to = roiFrameRect.bottom
            }
            // The line spans exactly the frame width. The later dimming excludes the frame, so it
            // never covers the line.
            drawLine(
                color = Color.Green,
                start = Offset(roiFrameRect.left, dyAnim),
                end = Offset(roiFrameRect.right, dyAnim)
            )
            clipPath(
                path = frameRectPath,
                clipOp = ClipOp.Difference
            ) {
                // Translucent black filling the canvas outside the frame path.
                drawRect(brush = SolidColor(Color(0x60000000)))
            }

            // Four separate L-shaped subpaths, one per corner, each starting with moveTo so no
            // line joins the corners. They sit on the frame inflated by 2 dp, just outside the
            // clear area.
            val path1 = Path().apply {
                moveTo(roiFrameRect2.left, roiFrameRect2.top + cornerSize)
                lineTo(roiFrameRect2.left, roiFrameRect2.top)
                lineTo(roiFrameRect2.left + cornerSize, roiFrameRect2.top)

                moveTo(roiFrameRect2.right - cornerSize, roiFrameRect2.top)
                lineTo(roiFrameRect2.right, roiFrameRect2.top)
                lineTo(roiFrameRect2.right, roiFrameRect2.top + cornerSize)

                moveTo(roiFrameRect2.right, roiFrameRect2.bottom - cornerSize)
                lineTo(roiFrameRect2.right, roiFrameRect2.bottom)
                lineTo(roiFrameRect2.right - cornerSize, roiFrameRect2.bottom)

                moveTo(roiFrameRect2.left + cornerSize, roiFrameRect2.bottom)
                lineTo(roiFrameRect2.left, roiFrameRect2.bottom)
                lineTo(roiFrameRect2.left, roiFrameRect2.bottom - cornerSize)
            }
            // The 2 dp stroke is centered on the inflated edge, so the markers frame the cut-out
            // without overlapping it.
            drawPath(
                path = path1,
                color = Color.White,
                style = Stroke(2.dp.toPx())
            )
        }
    }
}

@Composable
fun RenderBounds(
    states: BoundsStates? = null,
    dialogConfig: OverlayConfig
) {
    // No Canvas is composed at all until a preview size is known.
    if (states == null || !states.previewSizeFound) return
    Canvas(modifier = Modifier.fillMaxHeight().fillMaxWidth()) {
        // Built from the configured radius as given; drawBounds uses its top-left corner as the
        // origin when the mask is on.
        val frameRect = androidx.compose.ui.geometry.Rect(
            center = this@Canvas.center,
            radius = dialogConfig.frameRadius.toPx(),
        )
        if (dialogConfig.displayBounds) {
            // draw the valid and invalid bounds in their configured colors
            for (bounds in states.validBounds) {
                drawBounds(
                    dialogConfig = dialogConfig,
                    bound = bounds,
                    previewSize = states.previewSize,
                    rectToBeClipped = frameRect,
                    boundColor = dialogConfig.validBoundColor
                )
            }
            // Invalid bounds are drawn after valid ones, so they appear on top wherever the two
            // overlap.
            for (bounds in states.invalidBounds) {
                drawBounds(
                    dialogConfig = dialogConfig,
                    bound = bounds,
                    previewSize = states.previewSize,
                    rectToBeClipped = frameRect,
                    boundColor = dialogConfig.invalidBoundColor
                )
            }
        }
    }
}

fun DrawScope.drawBounds(
    dialogConfig: OverlayConfig,
    bound: Rect,
    previewSize: Size,
    rectToBeClipped: androidx.compose.ui.geometry.Rect,
    boundColor: Color
) {
    // Scale factors from preview pixels to canvas pixels. For example, canvas 1080x1920 and
    // preview 480x640 give 2.25 and 3.0. These are float divisions, so a zero preview dimension
    // yields Infinity rather than an exception.
    val wDpr = size.width / previewSize.width.toFloat()
    val hDpr = size.height / previewSize.height.toFloat()
    var topLeftX = bound.left * wDpr
    var topLeftY = bound.top * hDpr
    if (dialogConfig.displayMask) {
        val localWDpr = size.width / previewSize.width
        val localHDpr = size.height / previewSize.height
        // With the mask on, the scaled position is shifted by the frame's top-left corner. A bound
        // at (100, 50) with a frame corner at (300, 700) lands at (300 + 225, 700 + 150) = (525,
        // 850).
        topLeftX = rectToBeClipped.left + (bound.left * localWDpr)
        topLeftY = rectToBeClipped.top + (bound.top * localHDpr)
    }
    // Size is scaled the same way in both cases: a 200x100 bound becomes 450x300.
    val boxWidth = bound.width() * wDpr
    val boxHeight = bound.height() * hDpr
    // Converts the dp stroke to pixels, the same result as toPx().
    val strokeWidth = dialogConfig.boundsStroke.value * this.density
    this.drawRect(
        color = boundColor,
        topLeft = Offset(
            x = topLeftX,
            y = topLeftY
        ),
        size = androidx.compose.ui.geometry.Size(width = boxWidth, height = boxHeight),
        style = Stroke(
            width = strokeWidth
        )
    )
}
