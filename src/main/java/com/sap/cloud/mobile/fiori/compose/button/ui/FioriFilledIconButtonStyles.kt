package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.ui.unit.Dp

/**
 * This class is for Fiori filled icon button styles. Refer to [FioriIconButtonStyles] for more details.
**/
public class FioriFilledIconButtonStyles internal constructor(
    containerSize: Dp,
    iconSize: Dp,
    outerVerticalPadding: Dp,
    innerVerticalPadding: Dp,
    outerHorizontalPadding: Dp
) : FioriIconButtonStyles(
    containerSize = containerSize,
    iconSize = iconSize,
    outerVerticalPadding = outerVerticalPadding,
    innerVerticalPadding = innerVerticalPadding,
    outerHorizontalPadding = outerHorizontalPadding
)
