package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.ui.graphics.Color

/**
 * Contains the default colors used by [FioriFloatActionButton].
 *
 * @property containerColor the default container color of the FAB and all subFABs,
 * if it's not the disabled state.
 *
 * @property contentColor the default content color of the FAB and all subFABs,
 * if it's not the disabled state.
 *
 * @property subContentColor the default content color of the subFABs only,
 * if it's not the disabled state, if not set, then will use [FioriFABColors.contentColor] as default.
 *
 * @property subContainerColor the default container color of the subFABs only,
 * if it's not the disabled state, if not set, then will use [FioriFABColors.containerColor] as default.
 *
 * @property disabledContentColor the content color of the FAB and all subFABs when disabled.
 *
 * @property disabledContainerColor the container color of the FAB and all subFABs when disabled.
 *
 * @property focusBackgroundColor the container color for the FAB and all subFABs when focused.
 *
 * @property focusBorderColor the border color for the FAB and all subFABs when focused.
 *
 * @property tooltipContentColor the content color of tooltip.
 * if not provided, then will be automatically copied with [FioriTooltip].
 *
 * @property tooltipBackgroundColor the container color of tooltip.
 * if not provided, then will be automatically copied with [FioriTooltip].
 *
 */
class FioriFABColors(
    containerColor: Color,
    contentColor: Color,
    disabledContainerColor: Color,
    disabledContentColor: Color,
    focusBackgroundColor: Color,
    focusBorderColor: Color,
    subContentColor: Color,
    subContainerColor: Color,
    tooltipContentColor: Color,
    tooltipBackgroundColor: Color,
) : FioriAbstractFABColors(
    containerColor,
    contentColor,
    subContainerColor,
    subContentColor,
    disabledContainerColor,
    disabledContentColor,
    focusBackgroundColor,
    focusBorderColor,
    tooltipContentColor,
    tooltipBackgroundColor,
)
