/*
 * Holds the mutable chip list for a filter bar together with the chip that was changed last.
 * Queries keep only chips with id other than -1, and most also require the derived active state. A
 * chip that changes is swapped in at the position of the chip with the same id.
 */
package com.sap.cloud.mobile.fiori.compose.sort.model

class FioriFilterChipValue(var chips: MutableList<FioriFilterChipData>) {
    var changingChip: FioriFilterChipData? = null

    /**
     * With ignoreSort true, sort chips are also left out, so only active filter chips remain.
     */
    fun getSelectedChips(ignoreSort: Boolean): List<FioriFilterChipData> {
        return if (ignoreSort) {
            chips.filter {
                it.isActiveDerived.value && it.id != -1 && it.sortCriteria == null
            }
        } else {
            chips.filter { it.isActiveDerived.value && it.id != -1 }
        }
    }

    fun getAlwaysChips(): List<FioriFilterChipData> {
        return chips.filter { it.alwaysExist && it.id != -1 }
    }

    /**
     * Active chips come first, then ascending id. For example, inactive 1 and active 5 and 2 end
     * up in the order 2, 5, 1.
     */
    fun sortChips() {
        chips.sortWith(
            compareByDescending<FioriFilterChipData> { it.isActiveDerived.value }
                .thenBy { it.id }
        )
    }

    fun addChip(chip: FioriFilterChipData) {
        chips.add(chip)
    }

    fun getChip(id: Int): FioriFilterChipData? {
        // If ids repeat, this returns the last match, while onChipDataChange replaces the first.
        return chips.findLast { it.id == id }
    }

    fun onChipDataChange(chip: FioriFilterChipData) {
        // With no match, find gives null and indexOf(null) gives -1, so nothing is replaced, but
        // changingChip is still set.
        val locateIndex = chips.indexOf(chips.find { it.id == chip.id })
        if (locateIndex > -1) {
            chips.removeAt(locateIndex)
            chips.add(locateIndex, chip)
        }
        changingChip = chip
    }
}
