/*
 * Holds a status entry made of a label, an icon, a severity type and an icon placement, and moves
 * it through a Parcel with the fields in a fixed order.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.model

import android.os.Parcel
import android.os.Parcelable

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

data class FioriObjectCellStatusData(
    val label: String? = null,
    val icon: FioriIcon? = null,
    val type: FioriObjectCellStatusType = FioriObjectCellStatusType.Neutral,
    val isIconAtStart: Boolean = true,
) : Parcelable {
    init {
        // An empty label counts as absent, so a status needs either non-empty text or an icon, and
        // this check also runs when a status is read back from a parcel.
        if (label.isNullOrEmpty() && icon == null) {
            throw IllegalArgumentException("Both label and icon are null.")
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeParcelable(icon, flags)
        // The type is written by name and read back with valueOf, so renaming a constant breaks
        // parcels written before the rename.
        out.writeString(type.name)
        out.writeInt(if (isIconAtStart) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FioriObjectCellStatusData> {
        override fun createFromParcel(parcel: Parcel): FioriObjectCellStatusData {
            return FioriObjectCellStatusData(
                parcel.readString(),
                parcel.readParcelable(this::class.java.classLoader),
                FioriObjectCellStatusType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,

                )
        }

        override fun newArray(size: Int): Array<FioriObjectCellStatusData?> {
            return arrayOfNulls(size)
        }
    }
}
