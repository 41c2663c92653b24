package com.sap.cloud.mobile.fiori.compose.vision.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A class stores configs for overlay in Face Recognition and Document Scanner
 */
class OverlayConfig private constructor(
        var frameRadius: Dp = 150.dp,
        var horizontalCropFraction: Float = 1f,
        var verticalCropFraction: Float = 1f,
        var displayMask: Boolean = true,
        var displayBounds: Boolean = false,
        var boundsStroke: Dp = 1.dp,
        var invalidBoundColor: Color = Color.Red,
        var validBoundColor: Color = Color.Green,
  ) {
    /**
     * A Builder for OverlayConfig
     */
    class Builder {
        /**
         * These defaults repeat the constructor defaults; keep both sets in step, because build
         * passes every value explicitly.
         */
        private var frameRadius: Dp = 150.dp
        private var horizontalCropFraction: Float = 1f
        private var verticalCropFraction: Float = 1f
        private var displayMask: Boolean = true
        private var displayBounds: Boolean = false
        private var boundsStroke: Dp = 1.dp
        private var invalidBoundColor: Color = Color.Red
        private var validBoundColor: Color = Color.Green

        /**
         * set how `radius` far from the center to place the edge of the overlay frame
         */
        fun setFrameRadius(radius: Dp): Builder {
            frameRadius = radius
            return this
        }

        /**
         * set the ratio of the width/height to the screen of the device while generate the ROI for Document Scanner
         * those values are in the range (0, 1]
         */
        fun setCropFraction(horizontalCropFraction: Float, verticalCropFraction: Float): Builder {
            // The values are stored as given, with no check against the (0, 1] range.
            this.horizontalCropFraction = horizontalCropFraction
            this.verticalCropFraction = verticalCropFraction
            return this
        }

        /**
         * A flag to display or not the mask area outside of the frame
         */
        fun showMask(displayMask: Boolean): Builder {
            this.displayMask = displayMask
            return this
        }

        /**
         * A flag to display or not the recognized bound around a face or document
         */
        fun showBounds(displayBounds: Boolean): Builder {
            this.displayBounds = displayBounds
            return this
        }

        /**
         * Set the size of the line to highlight the recognized object
         */
        fun setBoundsStroke(stroke: Dp): Builder {
            this.boundsStroke = stroke
            return this
        }

        /**
         * This color is used to indicate a captured face image is invalid
         */
        fun setInvalidBoundColor(color: Color): Builder {
            // This color is passed to the config separately from the valid bound color, so the two
            // are set independently.
            this.invalidBoundColor = color
            return this
        }

        /**
         * Color used to highlight the external bound of a recognized document
         */
        fun setValidBoundColor(color: Color): Builder {
            this.validBoundColor = color
            return this
        }

        /**
         * Generate OverlayConfig based on the config part from Builder
         */
        fun build(): OverlayConfig {
            // Arguments are positional and must follow the constructor's parameter order. The two
            // Float fractions and the two Color values share types, so swapping either pair would
            // still compile.
            return OverlayConfig(
                    frameRadius,
                    horizontalCropFraction,
                    verticalCropFraction,
                    displayMask,
                    displayBounds,
                    boundsStroke,
                    invalidBoundColor,
                    validBoundColor
            )
        }
    }
}
