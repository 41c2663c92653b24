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
     * This writes exactly one string, and createFromParcel reads exactly one back. Change both
     * together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(description)
        }
    }

    companion object CREATOR : Parcelable.Creator<FioriProfileDescription> {
        override fun createFromParcel(parcel: Parcel): FioriProfileDescription {
            return parcel.run {
                // The !! holds because description is non-null when written.
                FioriProfileDescription(readString()!!)
            }
        }

        override fun newArray(size: Int): Array<FioriProfileDescription?> {
            return arrayOfNulls(size)
        }
    }
}
