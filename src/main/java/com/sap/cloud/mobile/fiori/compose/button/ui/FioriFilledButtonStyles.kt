/*
 * Supplies the paddings, minimum height and symbol size for a filled button by passing them to
 * FioriButtonStyles, where the label paddings also serve as the with-icon label paddings.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.ui.unit.Dp

/**
 * Open so other styles can extend it. A filled button takes no separate with-icon label paddings,
 * so labelStartPadding and labelEndPadding are each passed twice.
 */
open class FioriFilledButtonStyles(
    symbolStartPadding: Dp,
    symbolEndPadding: Dp,
    labelStartPadding: Dp,
    labelEndPadding: Dp,
    innerHorizontalPadding: Dp,
    minHeight: Dp,
    symbolWidth: Dp,
    symbolHeight: Dp
) : FioriButtonStyles(
    symbolStartPadding = symbolStartPadding,
    symbolEndPadding = symbolEndPadding,
    labelStartPadding = labelStartPadding,
    labelEndPadding = labelEndPadding,
    labelStartPaddingWithIcon = labelStartPadding,
    labelEndPaddingWithIcon = labelEndPadding,
    innerHorizontalPadding = innerHorizontalPadding,
    minHeight = minHeight,
    symbolWidth = symbolWidth,
    symbolHeight = symbolHeight
)
