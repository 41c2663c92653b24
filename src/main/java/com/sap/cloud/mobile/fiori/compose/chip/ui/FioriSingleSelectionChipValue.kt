package com.sap.cloud.mobile.fiori.compose.chip.ui

import com.sap.cloud.mobile.fiori.compose.chip.model.ChipData

/**
 * a [FioriChipAbstractValue] defines the operations for single chip group
 * @property chips a list of [ChipData], representing the chips to show in the chip container.
 * @constructor
 * @see    com.sap.cloud.mobile.fiori.compose.chip.model.ChipData
 */
open class FioriSingleSelectionChipValue(
    chips: MutableList<ChipData>
) : FioriChipAbstractValue(chips) {

    init {
        var counter = 0
        chips.forEach {
            if(it.isSelected){
                counter++
            }
            // The check runs inside the loop, so the second selected chip throws
            // IllegalArgumentException. Zero selected chips are allowed.
            require(counter <= 1){
                "Only one selected chip was supported"
            }
        }
    }

    override fun onChipDataChange(chip: ChipData) {
        var selectedIndex = -1
        var changingIndex = -1
        chips.forEach {
            // An old selection is only looked for when the incoming chip is selected. Deselecting
            // a chip leaves the others untouched.
            if (chip.isSelected && it.isSelected) {
                selectedIndex = chips.indexOf(it)
            }
            if (it.id == chip.id) {
                changingIndex = chips.indexOf(it)
            }
        }
        if (selectedIndex > -1) {
            val deselectOld = chips[selectedIndex].copy(isSelected = false)
            chips.removeAt(selectedIndex)
            chips.add(selectedIndex,deselectOld)
        }
        // Runs after the deselect, so an incoming chip that was already selected overwrites the
        // copy cleared above. Example: A selected and B incoming selected leaves A cleared and B
        // selected.
        if (changingIndex > -1) {
            chips.removeAt(changingIndex)
            chips.add(changingIndex, chip)
        }
        this.changingChip = chip
    }
}
