package com.sap.cloud.mobile.fiori.compose.calendar.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A data class that defines properties for a Legend guide for calendar events
 * @property icon which icon to use
 * @property label for the [icon]
 * @property iconContentDesc for a11y services
 * @property statusContentDesc for semantic status
 */
data class LegendData(
    val icon: Int = 0,
    val label: String,
    val iconContentDesc: String = "",
    val statusContentDesc: String = ""
) : Parcelable {
    /**
     * Must read in writeToParcel's order. The !! reads throw on null, but the non-null properties
     * never write null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * The field order here must match the Parcel constructor above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(icon)
        parcel.writeString(label)
        parcel.writeString(iconContentDesc)
        parcel.writeString(statusContentDesc)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LegendData> {

        override fun createFromParcel(parcel: Parcel): LegendData = LegendData(parcel)

        override fun newArray(size: Int): Array<LegendData?> = arrayOfNulls(size)
    }
}
