/*
 * Keeps a chip filter's committed chips, an editable draft of them and a default set, and moves
 * chips between these lists as the filter is edited, saved, reset or restored. Only the committed
 * chips decide isActive, while toFioriFilterCondition can read either list.
 */
package com.sap.cloud.mobile.fiori.compose.sort.model

import com.sap.cloud.mobile.fiori.compose.chip.model.ChipData

abstract class AbstractChipUiState(
    private val criteria: MutableList<ChipData>,
    private val draftCriteria: MutableList<ChipData>,
    private val defaultCriteria: List<ChipData>

) : FioriFilterCellUiState {
    override val cellType: FilterCellType = FilterCellType.CHIP

    override fun copyToDraft() {
        // Copies each chip so that toggling a draft chip leaves the committed chip unchanged.
        // restoreDraftToInitial, saveDraft and resetDraft instead share the same chip objects
        // between lists.
        val copiedList = criteria.map {
            it.copy()
        }
        draftCriteria.clear()
        draftCriteria.addAll(copiedList)
    }

    fun restoreDraftToInitial() {
        draftCriteria.clear()
        draftCriteria.addAll(criteria)
    }

    override fun saveDraft() {
        criteria.clear()
        criteria.addAll(draftCriteria)
    }

    override fun resetDraft() {
        draftCriteria.clear()
        draftCriteria.addAll(defaultCriteria)
    }

    override fun isActive(): Boolean {
        return selectedChips.isNotEmpty()
    }

    /**
     * For example, selected chips with texts "A" and "C" give values ["A", "C"], with their ids in
     * the same order.
     */
    override fun toFioriFilterCondition(useDraft: Boolean): FioriFilterCondition<String> {
        val list: MutableList<ChipData> = if (useDraft) draftCriteria else criteria
        val selected = list.filter { it.isSelected }
        val value = selected.map { it.text }
        val valueIds = selected.map { it.id }
        return FioriFilterCondition(
            id = id,
            values = value,
            idValues = valueIds
        )
    }

    override fun isDirty(): Boolean {
        // Compares selection by position, so criteria must be at least as long as the draft or the
        // indexing throws.
        for (pos in draftCriteria.indices) {
            val draftChip = draftCriteria[pos]
            val chip = criteria[pos]
            if (draftChip.isSelected != chip.isSelected) {
                return true
            }
        }
        return false
    }

    val selectedChips: List<ChipData>
        get() {
            val selectedChips = mutableListOf<ChipData>()
            criteria.forEach { chip ->
                if (chip.isSelected) {
                    selectedChips.add(chip)
                }
            }
            return selectedChips
        }
}
