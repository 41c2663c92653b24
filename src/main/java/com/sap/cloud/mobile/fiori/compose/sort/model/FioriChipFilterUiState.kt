package com.sap.cloud.mobile.fiori.compose.sort.model

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable

import com.sap.cloud.mobile.fiori.compose.chip.model.ChipData

/**
 * Data model to store essential information to render a chip filtering component.
 *
 * @property id Required parameter (key) for the state.
 * @property filterCriteria Criteria to be used for filtering, should be a [MutableList<ChipData>], and pre-setup with
 * same size as [draftFilterCriteria].
 * @property draftFilterCriteria Draft criteria to be used for filtering, should be a [MutableList<ChipData>], and pre-setup with
 * same size as [filterCriteria].
 * @property config [FioriChipFilterConfig], configuration object; it is not written to the parcel.
 * @property defaultFilterCriteria  Original criteria to be used for filtering, pre-setup with
 * same size as [filterCriteria]. Defaults to a copy of [filterCriteria].
 */
open class FioriChipFilterUiState(
    override val id: String,
    val filterCriteria: MutableList<ChipData>,
    val draftFilterCriteria: MutableList<ChipData>,
    val config: FioriChipFilterConfig = FioriChipFilterConfig.Builder().build(),
    val defaultFilterCriteria: List<ChipData> = filterCriteria.toList(),
) : AbstractChipUiState(filterCriteria, draftFilterCriteria, defaultFilterCriteria) {

    /**
     * 0 declares that the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id, then each of the three lists as its size followed by its chips; CREATOR must read
     * in exactly this order. config is never written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeInt(filterCriteria.size)
            filterCriteria.forEach {
                it.writeToParcel(this, flags)
            }
            writeInt(draftFilterCriteria.size)
            draftFilterCriteria.forEach {
                it.writeToParcel(this, flags)
            }
            writeInt(defaultFilterCriteria.size)
            defaultFilterCriteria.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FioriChipFilterUiState> = object: Parcelable.Creator<FioriChipFilterUiState> {
            override fun createFromParcel(parcel: Parcel): FioriChipFilterUiState {
                // Named arguments are evaluated in the order written here, matching writeToParcel.
                // config falls back to the default builder config, and a null id throws.
                return FioriChipFilterUiState(
                    id =parcel.readString()!!,
                    filterCriteria = MutableList(parcel.readInt()) { parcelableCreator<ChipData>().createFromParcel(parcel) },
                    draftFilterCriteria = MutableList(parcel.readInt()) { parcelableCreator<ChipData>().createFromParcel(parcel) },
                    defaultFilterCriteria = List(parcel.readInt()) { parcelableCreator<ChipData>().createFromParcel(parcel) },
                )
            }
            // Array slots start null and are filled by the platform.
            override fun newArray(size: Int): Array<FioriChipFilterUiState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
