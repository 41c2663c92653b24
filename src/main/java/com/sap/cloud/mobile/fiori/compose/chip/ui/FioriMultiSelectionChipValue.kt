package com.sap.cloud.mobile.fiori.compose.chip.ui

import com.sap.cloud.mobile.fiori.compose.chip.model.ChipData

/**
 * a [FioriChipAbstractValue] defines the operations for multiple chips group
 * @property chips a list of [ChipData], representing the chips to show in the chip container.
 * @constructor
 * @see    com.sap.cloud.mobile.fiori.compose.chip.model.ChipData
 */
open class FioriMultiSelectionChipValue(
    chips: MutableList<ChipData>
) : FioriChipAbstractValue(chips) {

    override fun onChipDataChange(chip: ChipData) {
        // find matches by id, then indexOf locates that element by equality. With no matching id
        // the index is -1 and the list is left unchanged.
        val deselectedIndex = chips.indexOf(chips.find { it.id == chip.id })
        if (deselectedIndex > -1) {
            // Replaces the entry at the same index, so chip order is kept.
            chips.removeAt(deselectedIndex)
            chips.add(deselectedIndex, chip)
        }
        this.changingChip = chip
    }
}
