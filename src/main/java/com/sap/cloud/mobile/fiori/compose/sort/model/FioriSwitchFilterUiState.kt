/*
 * Boolean switch filter cell with an applied value and a draft value, both observable Compose
 * state. onCheckedChange edits only the draft. saveDraft commits the draft and copyToDraft
 * discards it, while resetDraft sets the draft to defaultValue instead. The filter condition is a
 * one-element list holding the chosen value. Parceling keeps the id, the initial value and the
 * default, but not the config or the current values.
 */
package com.sap.cloud.mobile.fiori.compose.sort.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Represents switch filter UI state.
 */
@Stable
class FioriSwitchFilterUiState(
    override val id: String,
    val initialFilterCriteria: Boolean,
    val defaultValue: Boolean,
    val config: FioriSwitchFilterConfig = FioriSwitchFilterConfig.Builder().build(),
) : FioriFilterCellUiState {

    /**
     * Applied value; it starts at initialFilterCriteria, and both it and the draft start equal, so
     * the cell begins clean.
     */
    var filterCriteria by mutableStateOf(initialFilterCriteria)

    var draftFilterCriteria by mutableStateOf(initialFilterCriteria)

    override val cellType: FilterCellType = FilterCellType.SWITCH

    override fun copyToDraft() {
        draftFilterCriteria = filterCriteria
    }

    override fun saveDraft() {
        filterCriteria = draftFilterCriteria
    }

    override fun resetDraft() {
        draftFilterCriteria = defaultValue
    }

    override fun toFioriFilterCondition(useDraft: Boolean): FioriFilterCondition<Boolean> = FioriFilterCondition(
        id = id,
        values = listOf(if (useDraft) draftFilterCriteria else filterCriteria),
    )

    fun onCheckedChange(newValue: Boolean) {
        draftFilterCriteria = newValue
    }

    /**
     * Active simply when the applied value is true, regardless of defaultValue: with a default of
     * true and an applied value of true, the cell still counts as active.
     */
    override fun isActive(): Boolean = filterCriteria

    override fun isDirty(): Boolean = draftFilterCriteria != filterCriteria

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Booleans are stored as 1 or 0, and createFromParcel maps any nonzero int back to true.
        parcel.writeInt(if (initialFilterCriteria) 1 else 0)
        parcel.writeInt(if (defaultValue) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FioriSwitchFilterUiState> = object : Parcelable.Creator<FioriSwitchFilterUiState> {
            // Rebuilds with the Builder's default config because config is not parceled; both the
            // applied and draft values restart from the parceled initial value.
            override fun createFromParcel(parcel: Parcel) = FioriSwitchFilterUiState(
                id = parcel.readString()!!,
                initialFilterCriteria = parcel.readInt() != 0,
                defaultValue = parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<FioriSwitchFilterUiState?> = arrayOfNulls(size)
        }
    }
}
