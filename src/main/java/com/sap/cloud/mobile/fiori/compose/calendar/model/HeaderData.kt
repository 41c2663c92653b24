package com.sap.cloud.mobile.fiori.compose.calendar.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A data class wrapping Calendar header data.
 *
 * @property enabled visibility of the header.
 * @property title text in the header.
 * @property subtitle text in the header.
 * @property headerType which setup to use.
 * @property useDateAsSubtitle uses the date as subtitle.
 */
data class HeaderData(
    val enabled: Boolean = true,
    val title: String? = null,
    val subtitle: String? = null,
    val headerType: HeaderType = HeaderType.START,
    val useDateAsSubtitle: Boolean = false
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        HeaderType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are written as 1 or 0, and any nonzero int reads back as true.
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        // Stored by constant name, so renaming a HeaderType constant makes valueOf throw when an
        // older parcel is read.
        parcel.writeString(headerType.name)
        parcel.writeInt(if (useDateAsSubtitle) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HeaderData> {

        override fun createFromParcel(parcel: Parcel): HeaderData = HeaderData(parcel)

        override fun newArray(size: Int): Array<HeaderData?> = arrayOfNulls(size)
    }
}
