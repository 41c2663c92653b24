package com.sap.cloud.mobile.fiori.compose.card.model

import android.os.Parcel
import android.os.Parcelable

data class MobileCardData(
    val mainHeader: MobileCardMainHeaderData? = null,
    val mediaHeader: MobileCardMediaHeaderData? = null,
    val extendedHeader: MobileCardExtendedHeaderData? = null,
    val body: MobileCardBodyData? = null,
    val footer: MobileCardFooterData? = null,
    val interactions: MobileCardInteractionData = MobileCardInteractionData(),
    val state: MobileCardStateData? = null
) : Parcelable {
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * order. Adding, removing or reordering a field must change both methods together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(mainHeader)
        parcel.writeValue(mediaHeader)
        parcel.writeValue(extendedHeader)
        parcel.writeValue(body)
        parcel.writeValue(footer)
        parcel.writeValue(interactions)
        parcel.writeValue(state)
    }

    companion object CREATOR : Parcelable.Creator<MobileCardData> {
        override fun createFromParcel(parcel: Parcel): MobileCardData {
            // interactions is non-null and defaulted, so it is always written as a value and its
            // read is cast without '?'.
            return MobileCardData(
                parcel.readValue(MobileCardData::class.java.classLoader) as MobileCardMainHeaderData?,
                parcel.readValue(MobileCardData::class.java.classLoader) as MobileCardMediaHeaderData?,
                parcel.readValue(MobileCardData::class.java.classLoader)  as MobileCardExtendedHeaderData?,
                parcel.readValue(MobileCardData::class.java.classLoader) as MobileCardBodyData?,
                parcel.readValue(MobileCardData::class.java.classLoader) as MobileCardFooterData?,
                parcel.readValue(MobileCardData::class.java.classLoader) as MobileCardInteractionData,
                parcel.readValue(MobileCardData::class.java.classLoader) as MobileCardStateData?
            )
        }

        override fun newArray(size: Int): Array<MobileCardData?> {
            return arrayOfNulls(size)
        }
    }
}
