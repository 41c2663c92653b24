package com.sap.cloud.mobile.fiori.compose.profileheader.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The description of the profile banner.
 *
 * @property description The short description of the profile.
 * @property advancedDescription Advanced description of the profile. A button will pop up.
 */
class FioriProfileDescription(val description: String) : Parcelable {
    /**
     * Null unless the two-argument constructor is used or a value is assigned later.
     */
    var advancedDescription: String? = null

    /**
     * The description of the profile banner.
     *
     * @property description The short description of the profile.
     *  @property advancedDescription Advanced description of the profile. A button will pop up.
     */
    constructor(description: String, advancedDescription: String): this(description) {
        this.advancedDescription = advancedDescription
    }

    override fun describeContents(): Int = 0

    /**
     * This writes two strings, and createFromParcel reads the same two back in order. Change both
     * together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(description)
            writeString(advancedDescription)
        }
    }

    companion object CREATOR : Parcelable.Creator<FioriProfileDescription> {
        override fun createFromParcel(parcel: Parcel): FioriProfileDescription {
            return parcel.run {
                // The !! holds because description is non-null when written.
                val description = readString()!!
                val advanced = readString()
                FioriProfileDescription(description).also { it.advancedDescription = advanced }
            }
        }

        override fun newArray(size: Int): Array<FioriProfileDescription?> {
            return arrayOfNulls(size)
        }
    }
}
