package com.sap.cloud.mobile.fiori.compose.card.model

import android.os.Parcel
import android.os.Parcelable
import com.sap.cloud.mobile.fiori.compose.card.ui.ObjectCardTextColors
import com.sap.cloud.mobile.fiori.compose.card.ui.ObjectCardTextStyles

/**
 * Object Card data with optional custom text colors and styles
 *
 * @property data Object Card data
 * @property textColors Colors of ObjectCard text elements
 * @property textStyles Typography of Object Card text elements
 *
 */
data class ObjectCardDataCustomStyleForCollection(val data: ObjectCardData, val textColors: ObjectCardTextColors? = null, val textStyles: ObjectCardTextStyles? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The wrapped card is written inline first, with no length or marker, so the reader must
        // consume it through ObjectCardData.CREATOR before the two style values.
        data.writeToParcel(parcel, flags)
        parcel.writeValue(textColors)
        parcel.writeValue(textStyles)
    }

    companion object CREATOR : Parcelable.Creator<ObjectCardDataCustomStyleForCollection> {
        /**
         * Reading order has to match writeToParcel: card fields first, then text colors, then text
         * styles.
         */
        override fun createFromParcel(parcel: Parcel) =
            ObjectCardDataCustomStyleForCollection(
                ObjectCardData.CREATOR.createFromParcel(parcel),
                parcel.readValue(ObjectCardDataCustomStyleForCollection::class.java.classLoader) as ObjectCardTextColors?,
                parcel.readValue(ObjectCardDataCustomStyleForCollection::class.java.classLoader) as ObjectCardTextStyles?
            )
        override fun newArray(size: Int) = arrayOfNulls<ObjectCardDataCustomStyleForCollection>(size)
    }
}
