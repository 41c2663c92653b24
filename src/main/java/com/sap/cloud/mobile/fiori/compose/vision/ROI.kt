package com.sap.cloud.mobile.fiori.compose.vision

/**
 * Region of interest of the camera frame. Each value is a fraction (0 to 1) of the frame's width or
 * height: [x] and [y] are the top-left corner, [width] and [height] the size.
 */
data class ROI(val x: Float, val y: Float, val width: Float, val height: Float)
