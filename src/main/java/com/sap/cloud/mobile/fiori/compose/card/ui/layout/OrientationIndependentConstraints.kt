/*
 * Holds Compose constraints as main-axis and cross-axis bounds instead of width and height.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.ui.unit.Constraints

/**
 * Horizontal maps main to width and cross to height, and any other orientation swaps them; for
 * example, Vertical with minWidth 10 and minHeight 20 gives mainAxisMin 20 and crossAxisMin 10.
 */
internal data class OrientationIndependentConstraints(
    val mainAxisMin: Int,
    val mainAxisMax: Int,
    val crossAxisMin: Int,
    val crossAxisMax: Int,
) {
    // Constructor to conveniently read the constraints along the given orientation
    constructor(constraints: Constraints, orientation: LayoutOrientation) : this(
        if (orientation == LayoutOrientation.Horizontal) constraints.minWidth else constraints.minHeight,
        if (orientation == LayoutOrientation.Horizontal) constraints.maxWidth else constraints.maxHeight,
        if (orientation == LayoutOrientation.Horizontal) constraints.minHeight else constraints.minWidth,
        if (orientation == LayoutOrientation.Horizontal) constraints.maxHeight else constraints.maxWidth,
    )
}
