/*
 * Holds one sort cell state and a list of filter cell states for a sort and filter dialog, and
 * coordinates their applied and draft copies. While the dialog is open, edits go to the drafts.
 * saveDraft commits the drafts and records the filtered count, and dismissDraft copies the applied
 * values back over the drafts. copyToDraft does that copy only on the first call after
 * beforeClose, so repeated calls while the dialog is open keep edits in progress. Parceling writes
 * only the constructor values.
 */
package com.sap.cloud.mobile.fiori.compose.sort.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.sap.cloud.mobile.fiori.compose.chip.model.ChipData

/**
 * UI State class for Sort and Filter dialog that holds all the states.
 * @property sortCellUiState state for sort criteria.
 * @property filterCellUiStateList states for filter cells.
 * @property initialFilteredResultNum result number after apply current filters.
 * @property initialTotalResultNum total result number
 */
class FioriSortFilterDialogUiState(
    val sortCellUiState: FioriChipSortUiState,
    val initialFilteredResultNum: Int,
    val initialTotalResultNum: Int,
    val filterCellUiStateList: List<FioriFilterCellUiState>,
) : Parcelable {

    /**
     * Observable count shown for the current draft; dismissDraft restores it from
     * appliedFilteredResultNum.
     */
    var filteredResultNum by mutableIntStateOf(initialFilteredResultNum)

    /**
     * Plain, non-observable snapshot of filteredResultNum taken at the last saveDraft, used to
     * roll the count back when drafts are discarded.
     */
    var appliedFilteredResultNum = initialFilteredResultNum

    var totalResultNum by mutableIntStateOf(initialTotalResultNum)

    /**
     * Gates copyToDraft so drafts are refreshed from applied values only once per opening;
     * beforeClose clears it.
     */
    private var dialogIsOpened = false

    internal var showDiscardConfirmation by mutableStateOf(false)

    /**
     * Gets the FioriSortFilterCriteria based on UiState
     * @param useDraft indicates that the UiState holding UI or applied data.
     * */
    fun toSortFilterCriteria(useDraft: Boolean = false): FioriSortFilterCriteria {
        // Takes the first chip whose isSelected is true from the draft or applied list; if none is
        // selected, sortBy becomes null.
        val selectedChip = (if (useDraft) {
            sortCellUiState.draftSortCriteria
        } else {
            sortCellUiState.sortCriteria
        }).find { item -> item.isSelected }

        // Every filter cell contributes a condition in list order, using the same draft-or-applied
        // choice as the sort part.
        val filterConditions = filterCellUiStateList.map { filter ->
            filter.toFioriFilterCondition(useDraft)
        }

        return FioriSortFilterCriteria(
            sortBy = selectedChip?.let {
                FioriSortCondition(
                    id = it.id,
                    text = it.text,
                )
            },
            filters = filterConditions,
        )
    }

    internal fun copyToDraft() {
        // Reset Draft if it's first time opening the dialog
        if (dialogIsOpened.not()) {
            dialogIsOpened = true
            dismissDraft()
        }
    }

    internal fun saveDraft() {
        sortCellUiState.saveDraft()
        filterCellUiStateList.forEach { it.saveDraft() }
        appliedFilteredResultNum = filteredResultNum
    }

    internal fun resetDraft() {
        sortCellUiState.resetDraft()
        filterCellUiStateList.forEach { it.resetDraft() }
    }

    internal fun beforeClose() {
        dialogIsOpened = false
    }

    /**
     * True when the sort cell or at least one filter cell reports a draft that differs from its
     * applied value.
     */
    internal fun isDirty(): Boolean = sortCellUiState.isDirty() || filterCellUiStateList.any { it.isDirty() }

    /**
     * Discards draft edits by copying each cell's applied state over its draft and restoring the
     * committed count.
     */
    internal fun dismissDraft() {
        sortCellUiState.copyToDraft()
        filterCellUiStateList.forEach { it.copyToDraft() }

        filteredResultNum = appliedFilteredResultNum
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is sort state, the two initial counts, the cell count, then each cell;
     * createFromParcel reads in exactly this order. Current counts are not written, so a restored
     * instance starts from the initial numbers.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        sortCellUiState.writeToParcel(parcel, flags)
        parcel.writeInt(initialFilteredResultNum)
        parcel.writeInt(initialTotalResultNum)
        parcel.writeInt(filterCellUiStateList.size)
        filterCellUiStateList.forEach { filterCellUiState ->
            parcel.writeParcelable(filterCellUiState, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FioriSortFilterDialogUiState> = object : Parcelable.Creator<FioriSortFilterDialogUiState> {
            // readParcelable returns nullable elements, so the built list is cast to a non-null
            // element type; the cell count read first sizes the list.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = FioriSortFilterDialogUiState(
                sortCellUiState = FioriChipSortUiState.CREATOR.createFromParcel(parcel),
                initialFilteredResultNum = parcel.readInt(),
                initialTotalResultNum = parcel.readInt(),
                filterCellUiStateList = List(parcel.readInt()) { parcel.readParcelable<FioriFilterCellUiState>(FioriSortFilterDialogUiState::class.java.classLoader) } as List<FioriFilterCellUiState>,
            )

            override fun newArray(size: Int): Array<FioriSortFilterDialogUiState?> = arrayOfNulls(size)
        }
    }
}
