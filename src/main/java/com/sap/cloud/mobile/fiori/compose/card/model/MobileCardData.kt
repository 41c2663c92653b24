package com.sap.cloud.mobile.fiori.compose.card.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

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
     * order. Adding, removing or reordering a field must change both methods together. The
     * part types are neither Parcelable nor Serializable, so each part is written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(mainHeader as? Serializable)
        parcel.writeValue(mediaHeader as? Serializable)
        parcel.writeValue(extendedHeader as? Serializable)
        parcel.writeValue(body as? Serializable)
        parcel.writeValue(footer as? Serializable)
        parcel.writeValue(interactions as? Serializable)
        parcel.writeValue(state as? Serializable)
    }

    companion object CREATOR : Parcelable.Creator<MobileCardData> {
        override fun createFromParcel(parcel: Parcel): MobileCardData {
            // interactions is non-null, so a null read falls back to its default.
            return MobileCardData(
                parcel.readValue(MobileCardData::class.java.classLoader) as MobileCardMainHeaderData?,
                parcel.readValue(MobileCardData::class.java.classLoader) as MobileCardMediaHeaderData?,
                parcel.readValue(MobileCardData::class.java.classLoader)  as MobileCardExtendedHeaderData?,
                parcel.readValue(MobileCardData::class.java.classLoader) as MobileCardBodyData?,
                parcel.readValue(MobileCardData::class.java.classLoader) as MobileCardFooterData?,
                parcel.readValue(MobileCardData::class.java.classLoader) as MobileCardInteractionData? ?: MobileCardInteractionData(),
                parcel.readValue(MobileCardData::class.java.classLoader) as MobileCardStateData?
            )
        }

        override fun newArray(size: Int): Array<MobileCardData?> {
            return arrayOfNulls(size)
        }
    }
}
