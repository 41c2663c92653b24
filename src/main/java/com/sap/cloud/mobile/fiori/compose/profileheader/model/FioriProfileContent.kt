/*
 * Makes the profile banner content parcelable: writeToParcel writes the name, the title, then an
 * int flag, and the description's own fields only when a description exists; createFromParcel
 * reads them back in that same order.
 */
package com.sap.cloud.mobile.fiori.compose.profileheader.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The content of the profile banner.
 *
 * @property name Name of the user
 * @property title Title of the user
 * @property description Description data class
 */
data class FioriProfileContent(val name: String = "", val title: String? = null, val description: FioriProfileDescription? = null): Parcelable  {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(name)
            writeString(title)
            // The 0/1 flag tells createFromParcel whether description fields follow, so a null
            // description comes back as null.
            if (description == null) {
                writeInt(0)
            } else {
                writeInt(1)
                description.writeToParcel(out, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<FioriProfileContent> {
        override fun createFromParcel(parcel: Parcel): FioriProfileContent {
            return parcel.run {
                // Arguments are evaluated left to right, so the reads match the write order.
                FioriProfileContent(readString()!!, readString(), if (readInt() == 0) null else FioriProfileDescription.CREATOR.createFromParcel(parcel))
            }
        }

        override fun newArray(size: Int): Array<FioriProfileContent?> {
            return arrayOfNulls(size)
        }
    }
}
