package com.sap.cloud.mobile.fiori.compose.sort.model

import android.os.Parcel
import android.os.Parcelable

import java.util.UUID

/**
 * The id defaults to a random UUID, so two instances with equal labels still differ in equals and
 * hashCode.
 */
data class FioriMultiSortData (val id: String = UUID.randomUUID().toString(),
                          var criterionLabel: String,
                          var isSelected: Boolean = false,
                          var isAscendingOrder: Boolean = true,
                          var ascendingOrderLabel:String,
                          var descendingOrderLabel:String) :
    Parcelable {
    /**
     * Flatten a FioriMultiSortData object in a Parcel.
     *
     * @param out Parcel object in which the object is being flattened.
     * @param flags Additional flags about how the object should be written. May be 0 or PARCELABLE_WRITE_RETURN_VALUE.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel exactly. Reordering either
        // side shifts every later field.
        out.writeString(id)
        out.writeString(criterionLabel)
        // Booleans are stored as 1 or 0 and read back as != 0.
        out.writeInt( if (isSelected)  1 else 0 )
        out.writeInt(if (isAscendingOrder) 1 else 0)
        out.writeString(ascendingOrderLabel)
        out.writeString(descendingOrderLabel)
    }

    /**
     * Describes the kinds of special objects contained in this Parcelable
     * instance's marshaled representation.
     *
     * @return  a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    override fun describeContents(): Int {
        // No file descriptors are written, so there are no special contents to flag.
        return 0
    }

    companion object {
        /**
         * this field is required for unmarshalling objects
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FioriMultiSortData> = Creator()
    }

    class Creator : Parcelable.Creator<FioriMultiSortData> {
        /**
         * Create a subclass instance from the Parcel provided.
         *
         * @param parcel The Parcel to read the object's data from.
         */
        override fun createFromParcel(parcel: Parcel): FioriMultiSortData {
            // The non-null assertions hold because writeToParcel only writes non-null Strings. A
            // parcel written any other way fails here.
            return FioriMultiSortData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Create a new array of subclass instances of the size provided.
         */
        override fun newArray(size: Int): Array<FioriMultiSortData?> {
            return arrayOfNulls(size)
        }
    }
}
