package com.sap.cloud.mobile.fiori.compose.chip.ui

import com.sap.cloud.mobile.fiori.compose.chip.model.ChipData

/**
 * State of FioriChipGroup. When you want to manipulate the data source only, use the inner function onChipDataChange.
 * Otherwise subclass [FioriChipAbstractValue] to define other function, like on chips changed in UI side.
 * Use the [changingChip] to change your data source.
 *
 * @property chips a list of [ChipData], representing the chips to show in the chip container.
 * @constructor
 * @see    com.sap.cloud.mobile.fiori.compose.chip.model.ChipData
 */
abstract class FioriChipAbstractValue(
    chips: MutableList<ChipData>
) {
    /**
     * Set by onChipDataChange to the last chip passed in, even when no entry in chips has its id.
     */
    var changingChip: ChipData? = null
    var chips: MutableList<ChipData> = chips

    /**
     * Get the selected chip from current [chips]
     */
    val selectedChips: List<ChipData>
        get() {
            // Builds a new list on each read, in chips order; empty when nothing is selected.
            val selected = mutableListOf<ChipData>()
            chips.forEach {
                if (it.isSelected)
                    selected.add(it)
            }
            return selected
        }

    /**
     * When true, chips marked [ChipData.isHidden] are shown as disabled ghost chips.
     */
    var isChipCustomizedHiddenMode: Boolean = false

    abstract fun onChipDataChange(chip: ChipData)

    /**
     * Applies the selection change of [chip] through [onChipDataChange] and returns a new value of
     * the same kind holding the updated chips, so a state holding the value sees the change.
     */
    fun updateSelection(chip: ChipData, selected: Boolean): FioriChipAbstractValue {
        onChipDataChange(chip.copy(isSelected = selected))
        val updated = when (this) {
            is FioriSingleSelectionChipValue -> FioriSingleSelectionChipValue(chips.toMutableList())
            is FioriMultiSelectionChipValue -> FioriMultiSelectionChipValue(chips.toMutableList())
            else -> return this
        }
        updated.changingChip = changingChip
        updated.isChipCustomizedHiddenMode = isChipCustomizedHiddenMode
        return updated
    }

}
