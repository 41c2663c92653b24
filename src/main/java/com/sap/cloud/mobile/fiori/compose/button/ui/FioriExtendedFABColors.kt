package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Contains the default colors used by [FioriExtendedFloatActionButton].
 *
 * @property containerColor the default container color of the FAB and all subFABs,
 * if it's not the disabled state.
 *
 * @property contentColor the default content color of the FAB and all subFABs,
 * if it's not the disabled state.
 *
 * @property subContainerColor the default container color of the subFABs only,
 * if it's not the disabled state, if not set, then will use [FioriExtendedFABColors.containerColor] as default.
 *
 * @property subContentColor the default content color of the subFABs only,
 * if it's not the disabled state, if not set, then will use [FioriExtendedFABColors.contentColor] as default.
 *
 * @property disabledContentColor the content color of the FAB and all subFABs when disabled.
 *
 * @property disabledContainerColor the container color of the FAB and all subFABs when disabled.
 *
 * @property focusBackgroundColor the container color for the FAB and all subFABs when focused.
 *
 * @property focusBorderColor the border color for the FAB and all subFABs when focused.
 *
 * @property labelColor the color of text of the Labels next to FAB and all subFABs.
 *
 * @property tooltipContentColor the content color of tooltip.
 * if not provided, then will be automatically copied with [FioriTooltip].
 *
 * @property tooltipBackgroundColor the container color of tooltip.
 * if not provided, then will be automatically copied with [FioriTooltip].
 *
 */
class FioriExtendedFABColors(
    containerColor: Color,
    contentColor: Color,
    disabledContainerColor: Color,
    disabledContentColor: Color,
    focusBackgroundColor: Color,
    focusBorderColor: Color,
    subContainerColor: Color,
    subContentColor: Color,
    tooltipContentColor: Color,
    tooltipBackgroundColor: Color,
    private val labelColor: Color,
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
) {

    /**
     * Represents the color of the Labels next to the FAB and all subFABs.
     */
    @Composable
    internal fun labelColor(): State<Color> = rememberUpdatedState(labelColor)
}
