/*
 * Models one chip in a filter bar, which carries either a sort criterion or a list of fast-filter
 * cells. Each public constructor fills only one of the two, gives a no-op click handler and
 * defaults the trailing icon to a dropdown. The private primary constructor is what every path,
 * including parcel reading, ends in, so the list check in init always runs. Whether the chip shows
 * as active is a Compose derived state over the cells, the sort criterion and the id. The parcel
 * code writes and reads the fields in one fixed order.
 */
package com.sap.cloud.mobile.fiori.compose.sort.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import java.io.Serializable

data class FioriFilterChipData private constructor(
    val id: Int,
    var text: String,
    val leadingIcon: FioriIcon? = null,
    val trailingIcon: FioriIcon? = null,
    val alwaysExist: Boolean = false,
    val sortCriteria: FioriChipSortUiState?,
    val fastFilterList: List<FioriFilterCellUiState> = emptyList(),
    val onClick: () -> Unit,
    val displayText: (@Composable (List<FioriFilterCellUiState>) -> String)? = null
) : Parcelable {

    constructor(
        id: Int,
        text: String,
        leadingIcon: FioriIcon? = null,
        trailingIcon: FioriIcon? = FioriIcon(R.drawable.ic_sap_icon_dropdown),
        alwaysExist: Boolean = false,
        sortCriteria: FioriChipSortUiState,
        overrideText: (@Composable (List<FioriFilterCellUiState>) -> String)? = null
    ) : this(
        id = id,
        text = text,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        alwaysExist = alwaysExist,
        sortCriteria = sortCriteria,
        fastFilterList = emptyList(),
        onClick = {},
        displayText = overrideText
    )

    constructor(
        id: Int,
        text: String,
        leadingIcon: FioriIcon? = null,
        trailingIcon: FioriIcon? = FioriIcon(R.drawable.ic_sap_icon_dropdown),
        alwaysExist: Boolean = false,
        fastFilterList: List<FioriFilterCellUiState>,
        overrideText: (@Composable (List<FioriFilterCellUiState>) -> String)? = null
    ) : this(
        id = id,
        text = text,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        alwaysExist = alwaysExist,
        sortCriteria = null,
        fastFilterList = fastFilterList,
        onClick = {},
        displayText = overrideText
    )


    /**
     * Runs after the constructor properties are set and throws IllegalArgumentException on a mixed
     * list, so no instance can hold, for example, a slider cell followed by a chip cell.
     */
    init {
        validateFastFilterList()
    }

    // All elements must be of the same filter type as the first one.
    private fun validateFastFilterList() {
        if (fastFilterList.isNotEmpty()) {
            val firstElement = fastFilterList.first()
            // Only slider and chip lists are checked; a list whose first element is any other cell
            // type passes unchecked.
            when (firstElement) {
                is FioriSliderFilterUiState -> {
                    if (!fastFilterList.all { it is FioriSliderFilterUiState }) {
                        throw IllegalArgumentException("All elements in fastFilterList should be of type FioriSliderFilterUiState")
                    }
                }
                is FioriChipFilterUiState -> {
                    if (!fastFilterList.all { it is FioriChipFilterUiState }) {
                        throw IllegalArgumentException("All elements in fastFilterList should be of type FioriChipFilterUiState")
                    }
                }
            }
        }
    }

    /**
     * True when any cell is active, when the sort criterion is active, or when id is -1. For
     * example, id 3 with two inactive cells and no sort criterion gives false.
     */
    val isActiveDerived: State<Boolean> = derivedStateOf {
        fastFilterList.count { it.isActive() } > 0 ||
                (sortCriteria != null && sortCriteria.isActive()) ||
                (id == -1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must match createFromParcel exactly, because the parcel has no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
        parcel.writeParcelable(leadingIcon, flags)
        parcel.writeParcelable(trailingIcon, flags)
        parcel.writeInt(if (alwaysExist) 1 else 0)
        // A 0 or 1 flag marks whether a sort criterion follows, and its fields are then written
        // inline rather than as a nested Parcelable.
        if (sortCriteria == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sortCriteria.writeToParcel(parcel, flags)
        }
        // The size is written first so the reader knows how many cells to read back.
        parcel.writeInt(fastFilterList.size)
        fastFilterList.forEach {
            parcel.writeParcelable(it, flags)
        }
        // A lambda that is not Serializable is written as null.
        parcel.writeSerializable(onClick as? Serializable)
        parcel.writeSerializable(displayText as? Serializable)
    }

    class Creator : Parcelable.Creator<FioriFilterChipData> {
        override fun createFromParcel(parcel: Parcel): FioriFilterChipData {
            val id = parcel.readInt()
            val text = parcel.readString()
            val leadingIcon = parcel.readParcelable<FioriIcon>(
                FioriFilterChipData::class.java.classLoader
            )
            val trailingIcon = parcel.readParcelable<FioriIcon>(
                FioriFilterChipData::class.java.classLoader
            )
            val alwaysExist = parcel.readInt() != 0
            // Reads the presence flag, then the inline fields only when the flag is nonzero.
            val sortCriteria = if (parcel.readInt() == 0) null else FioriChipSortUiState.CREATOR.createFromParcel(parcel)
            val listSize = parcel.readInt()
            val fastFilterList = mutableListOf<FioriFilterCellUiState>()
            for (i in 0 until listSize) {
                fastFilterList.add(
                    parcel.readParcelable<FioriFilterCellUiState>(FioriFilterChipData::class.java.classLoader)!!
                )
            }
            // A null or non-function value falls back to a no-op handler.
            val onClickSerial = (parcel.readSerializable() as? () -> Unit) ?: {}
            // Unlike onClick, a null stays null here, so the chip keeps its plain text.
            val displayTextSerial =
                parcel.readSerializable() as (@Composable (List<FioriFilterCellUiState>) -> String)?
            return FioriFilterChipData(
                id = id, text = text!!, leadingIcon = leadingIcon,
                trailingIcon = trailingIcon, alwaysExist = alwaysExist, sortCriteria = sortCriteria,
                fastFilterList = fastFilterList, onClick = onClickSerial, displayText = displayTextSerial
            )
        }

        override fun newArray(size: Int): Array<FioriFilterChipData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FioriFilterChipData> = Creator()
    }
}
