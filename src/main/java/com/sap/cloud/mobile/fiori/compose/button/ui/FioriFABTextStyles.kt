package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.ui.text.TextStyle

/**
 * Contains the default text styles used by [FioriFloatActionButton].
 *
 * @property labelTextStyle the [TextStyle] that will be applied to all the
 * Labels next to FAB and all subFABs.
 *
 * @property tooltipTextStyle the text style of tooltip.
 * if not provided, then will be automatically copied with [FioriTooltip].
 *
 */
class FioriFABTextStyles(
    labelTextStyle: TextStyle,
    tooltipTextStyle: TextStyle
    ) : FioriAbstractFABTextStyles(labelTextStyle, tooltipTextStyle)
