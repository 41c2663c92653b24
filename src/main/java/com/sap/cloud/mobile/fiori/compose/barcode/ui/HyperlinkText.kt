/*
 * Places a hyperlink tooltip just below the scanner's crop frame, inside a BoxWithConstraints. It
 * first derives the frame's width and height from the overlay config and the available space. A
 * box as wide as the frame is centered, and a column inside it uses a spacer to push the tooltip
 * past the frame's lower edge plus a gap. The tooltip then fills the height that is left, minus
 * the bottom padding.
 */
package com.sap.cloud.mobile.fiori.compose.barcode.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.barcode.processor.AssociatedHyperlink
import com.sap.cloud.mobile.fiori.compose.vision.ui.OverlayConfig

/**
 * Must be called inside a BoxWithConstraints, because it reads maxWidth and maxHeight from that
 * scope and aligns its box within it.
 */
@Composable
fun BoxWithConstraintsScope.HyperlinkText(
    hyperlink: AssociatedHyperlink,
    modifier: Modifier = Modifier,
    bottomPadding: Dp = 0.dp,
    dialogConfig: OverlayConfig
) {
    val defaultGap = 20.dp
    val maxWidth: Dp = this.maxWidth
    val maxHeight: Dp = this.maxHeight
    // The starting frame size is the config fraction of the available space; for example, 400dp of
    // width times 0.8 gives 320dp.
    var cropFrameWidth: Dp = maxWidth * dialogConfig.horizontalCropFraction
    var cropFrameHeight: Dp = maxHeight * dialogConfig.verticalCropFraction

    // Without a mask, only the height is replaced, by a quarter of maxHeight; the width keeps its
    // fractional value.
    if (!dialogConfig.displayMask) {
        // Use a quarter of the maxHeight as the cropping frame height.
        cropFrameHeight = maxHeight / 4
    } else {
        // Use the diameter of the circular frameRadius as a cropping frame
        if (dialogConfig.verticalCropFraction == 1.0f) {
            // With a mask and a fraction of exactly 1.0, the circle's diameter is used instead, so
            // a frameRadius of 120dp gives 240dp.
            cropFrameHeight = dialogConfig.frameRadius * 2
        }
        if (dialogConfig.horizontalCropFraction == 1.0f) {
            cropFrameWidth = dialogConfig.frameRadius * 2
        }
    }

    // The box has the frame's width and is centered, so the tooltip's left edge lines up with the
    // frame's left edge.
    Box(
        modifier = Modifier
            .align(Alignment.Center)
            .width(cropFrameWidth)
            .fillMaxHeight(),
        contentAlignment = Alignment.TopStart
    ) {
        var boxHeight by remember { mutableStateOf(0.dp) }
        val density = LocalDensity.current

        // Calculate spacer height for the space between the top of maxHeight and the bottom edge of the cropping frame,
        // Add defaultGap between the tooltip and the frame:
        val spacerHeight = (maxHeight / 2) + (cropFrameHeight / 2) + defaultGap

        // Estimate the remaining space for the Hyperlink
        val remainingSpace = maxHeight - spacerHeight - bottomPadding

        // Example with maxHeight 800dp, a frame height of 200dp and bottomPadding 100dp: the
        // spacer is 400 + 100 + 20 = 520dp, which ends 20dp below the frame, and the tooltip box
        // gets 800 - 520 - 100 = 180dp.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Spacer(modifier = Modifier.height(spacerHeight))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(remainingSpace)
                    .padding(bottom = 12.dp),
                contentAlignment = Alignment.TopStart
            ) {

                // ToolTips is called with this customization as its receiver, so the customization
                // supplied through the composition local decides how the tooltip is drawn.
                val fioriBarcodeCustomization: FioriBarcodeScannerCustomization = LocalFioriBarcodeCustomization.current

                with(fioriBarcodeCustomization) {
                    // The caller's modifier gets fillMaxHeight added, so the tooltip fills the
                    // remaining-space box above its 12dp bottom padding.
                    ToolTips(
                        modifier
                            .fillMaxHeight()
                            .onGloballyPositioned {
                                if (boxHeight == 0.dp) {
                                    boxHeight = with(density) { it.size.height.toDp() }
                                }
                            },
                        hyperlink
                    )
                }
            }
        }
    }
}
