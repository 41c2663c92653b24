package com.sap.cloud.mobile.fiori.compose.sort.model

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue

import com.sap.cloud.mobile.fiori.compose.slider.ui.FioriSliderValue

/**
 * State holder for the FioriSliderFilterCell compose.
 *
 * @property id Unique identifier for this cell which used to track selected condition.
 * @property fioriSliderValue A class that stores the slider range value and the valueRange of the slider.
 * @property initialFilterCriteria The initial criterion for filtering which must be a float value.
 * @property defaultValue The value the draft is reset to; the filter is inactive while its criterion equals this value.
 * @property config Configuration for the cell.
 */
class FioriSliderFilterUiState(
    override val id: String,
    var fioriSliderValue: FioriSliderValue,
    val initialFilterCriteria: Float,
    val defaultValue: Float,
    val config: FioriSliderFilterConfig = FioriSliderFilterConfig.Builder().build()
) : FioriFilterCellUiState {
    /**
     * The committed and draft criteria both start at initialFilterCriteria, so a new state is
     * never dirty. It is active only if that value differs from defaultValue. Writes to either
     * criterion trigger recomposition.
     */
    var filterCriteria: Float by mutableFloatStateOf(initialFilterCriteria)
    var draftFilterCriteria: Float by mutableFloatStateOf(initialFilterCriteria)

    override val cellType: FilterCellType = FilterCellType.SLIDER

    // Holds the float values while the slider is in changing state
    private var valueInChanging: Float = initialFilterCriteria

    override fun copyToDraft() {
        draftFilterCriteria = filterCriteria
    }

    override fun saveDraft() {
        filterCriteria = draftFilterCriteria
    }

    /**
     * Only the draft returns to defaultValue. The committed criterion changes only after
     * saveDraft().
     */
    override fun resetDraft() {
        draftFilterCriteria = defaultValue
    }

    override fun toFioriFilterCondition(useDraft: Boolean): FioriFilterCondition<Float> {
        val criteria = if (useDraft) draftFilterCriteria else filterCriteria
        return FioriFilterCondition(
            id = id,
            values = listOf(criteria)
        )
    }

    /**
     * Sets the draft filter criterion to the new value.
     *
     * @param newValue The new value to assign to the draft filter criterion.
     */
    fun onValueChange(newValue: Float) {
        valueInChanging = newValue
        draftFilterCriteria = newValue
    }

    /**
     * This is an exact float comparison, so a value that differs from defaultValue by any amount
     * counts as active.
     */
    override fun isActive(): Boolean = filterCriteria != defaultValue

    override fun isDirty(): Boolean = filterCriteria != draftFilterCriteria

    companion object CREATOR : Parcelable.Creator<FioriSliderFilterUiState> {
        /**
         * Fields are read in the order writeToParcel writes them. The criteria and config are not
         * parceled, so a restored state starts with both criteria at initialFilterCriteria and the
         * default config.
         */
        override fun createFromParcel(source: Parcel): FioriSliderFilterUiState =
            FioriSliderFilterUiState(
                id = source.readString()!!,
                fioriSliderValue = source.readParcelable<FioriSliderValue>(
                    FioriSliderFilterUiState::class.java.classLoader
                )!!,
                initialFilterCriteria = source.readFloat(),
                defaultValue = source.readFloat()
            )

        override fun newArray(size: Int): Array<FioriSliderFilterUiState?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(fioriSliderValue, flags)
        dest.writeFloat(initialFilterCriteria)
        dest.writeFloat(defaultValue)
    }
}
