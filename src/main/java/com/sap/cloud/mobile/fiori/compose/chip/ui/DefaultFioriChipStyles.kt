/*
 * Holds a fixed set of chip sizes, spacings and a label line limit given at construction, and
 * returns them through the FioriChipStyles getters. Each constructor argument is copied into a
 * private read-only property of the same name. Each getter returns its property unchanged, so the
 * values cannot change after the object is built. The one derived value is alpha, which turns the
 * enabled flag into an opacity held in Compose state. The getters are @Composable and must be
 * called during composition, even though the ones that return stored values read nothing from it.
 */
package com.sap.cloud.mobile.fiori.compose.chip.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp

/**
 * Set of attributes to render a component. Internal.
 *
 * Holds the sizes and spacings used to lay out chips.
 */
internal class DefaultFioriChipStyles(
    chip_height_size: Dp,
    chip_to_label: Dp,
    chip_to_error: Dp,
    leading_icon_size: Dp,
    select_icon_size: Dp,
    icon_to_start: Dp,
    icon_to_text: Dp,
    padding_between_chips_horizontal: Dp,
    padding_between_chips_vertical: Dp,
    label_max_line: Int,
    error_icon_size: Dp,
    error_icon_to_message: Dp,
    error_message_height: Dp,
    error_message_to_bottom: Dp,
    helper_message_to_bottom: Dp,
    tablet_chip_cell_start: Dp,
    chip_cell_end: Dp,
    chip_cell_bottom: Dp,
    chip_cell_start: Dp,
    chip_cell_above: Dp,
    chip_cell_rounded_corner_shape: Dp,
    tablet_chip_cell_end: Dp
) : FioriChipStyles {
    /**
     * The constructor parameters are plain arguments, not properties, so these private vals are
     * what keep them after construction; nothing recomputes them, so two instances built from
     * equal arguments return equal values.
     */
    private val chip_height_size = chip_height_size
    private val chip_to_label = chip_to_label
    private val chip_to_error = chip_to_error
    private val leading_icon_size = leading_icon_size
    private val select_icon_size = select_icon_size
    private val icon_to_start = icon_to_start
    private val icon_to_text = icon_to_text

    private val padding_between_chips_horizontal = padding_between_chips_horizontal
    private val padding_between_chips_vertical = padding_between_chips_vertical

    /**
     * Unlike the other fields this is a count, not a Dp, and it is stored as given with no range
     * check.
     */
    private val label_max_line = label_max_line

    private val error_icon_size = error_icon_size
    private val error_icon_to_message = error_icon_to_message
    private val error_message_height = error_message_height
    private val error_message_to_bottom = error_message_to_bottom

    private val helper_message_to_bottom = helper_message_to_bottom

    private val tablet_chip_cell_start = tablet_chip_cell_start
    private val chip_cell_end = chip_cell_end
    private val chip_cell_bottom = chip_cell_bottom
    private val chip_cell_start = chip_cell_start
    private val chip_cell_above = chip_cell_above

    private val chip_cell_rounded_corner_shape = chip_cell_rounded_corner_shape
    private val tablet_chip_cell_end = tablet_chip_cell_end

    /**
     * rememberUpdatedState keeps one State object for this call site across recompositions and
     * writes the new value into it on each call, so State.value reads 1.0f when isenabled is true
     * and 0.5f when it is false; toggling from true to false changes that same State from 1.0 to
     * 0.5 instead of creating a new one.
     */
    @Composable
    override fun alpha(isenabled: Boolean): State<Float> {
        return rememberUpdatedState(if (isenabled) 1.0f else 0.5f)
    }

    //general settings
    @Composable
    override fun chipHeightSize(): Dp {
        return chip_height_size
    }
    @Composable
    override fun chipToLabel(): Dp {
        return chip_to_label
    }
    @Composable
    override fun chipToErrorHelper(): Dp {
        return chip_to_error
    }
    @Composable
    override fun leadingIconSize(): Dp {
        return leading_icon_size
    }
    @Composable
    override fun selectIconSize(): Dp {
        return select_icon_size
    }
    @Composable
    override fun iconToStart(): Dp {
        return icon_to_start
    }
    @Composable
    override fun iconToText(): Dp {
        return icon_to_text
    }

    @Composable
    override fun paddingBetweenChipsHorizontal(): Dp {
        return padding_between_chips_horizontal
    }
    @Composable
    override fun paddingBetweenChipsVertical(): Dp {
        return padding_between_chips_vertical
    }

    //chip label
    @Composable
    override fun labelMaxline(): Int {
        return label_max_line
    }

    //error view
    @Composable
    override fun errorIconSize(): Dp {
        return error_icon_size
    }
    @Composable
    override fun errorIconToMessage(): Dp {
        return error_icon_to_message
    }
    @Composable
    override fun errorMessageHeight(): Dp {
        return error_message_height
    }
    @Composable
    override fun errorMessageToBottom(): Dp {
        return error_message_to_bottom
    }

    //helper message
    @Composable
    override fun helperMessageToBottom(): Dp {
        return helper_message_to_bottom
    }

    //cell measure
    @Composable
    override fun tabletChipCellStart(): Dp {
        return tablet_chip_cell_start
    }

    @Composable
    override fun chipCellEnd(): Dp {
        return chip_cell_end
    }

    @Composable
    override fun chipCellBottom(): Dp {
        return chip_cell_bottom
    }

    @Composable
    override fun chipCellStart(): Dp {
        return chip_cell_start
    }

    @Composable
    override fun chipCellAbove(): Dp {
        // Stored and returned as a Dp, not as a Shape value.
        return chip_cell_above
    }

    @Composable
    override fun chipCellRoundedCornerShape(): Dp {
        return chip_cell_rounded_corner_shape
    }

    /**
     * This getter and tabletChipCellStart sit beside chipCellEnd and chipCellStart; the class
     * holds both pairs and leaves the choice between them to whoever reads them.
     */
    @Composable
    override fun tabletChipCellEnd(): Dp {
        return tablet_chip_cell_end
    }
}
