/*
 * Bundles a DataTableCardData with optional text colors and text styles so the set can pass
 * through a Parcel. Writing hands the data to its own writer and then appends colors and styles as
 * generic values, and the CREATOR reads all three back in that same order.
 */
package com.sap.cloud.mobile.fiori.compose.card.model

import com.sap.cloud.mobile.fiori.compose.common.ExperimentalFioriApi
import android.os.Parcel
import android.os.Parcelable
import com.sap.cloud.mobile.fiori.compose.card.ui.DataTableCardTextColors
import com.sap.cloud.mobile.fiori.compose.card.ui.DatatableCardTextStyles

public data class DataTableCardDataCustomStyleForCollection @OptIn(ExperimentalFioriApi::class) public constructor(
    val data: DataTableCardData,
    val textColors: DataTableCardTextColors? = null,
    val textStyles: DatatableCardTextStyles? = null
    ) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The data must be written first because createFromParcel reads it first, so reordering
        // these writes would misalign every later read.
        data.writeToParcel(parcel, flags)
        parcel.writeValue(textColors)
        parcel.writeValue(textStyles)
    }

    override fun describeContents() = 0

    public companion object CREATOR : Parcelable.Creator<DataTableCardDataCustomStyleForCollection> {
        override fun createFromParcel(parcel: Parcel): DataTableCardDataCustomStyleForCollection  {
            return DataTableCardDataCustomStyleForCollection(
                DataTableCardData.createFromParcel(parcel),
                parcel.readValue(DataTableCardDataCustomStyleForCollection::class.java.classLoader) as DataTableCardTextColors?,
                parcel.readValue(DataTableCardDataCustomStyleForCollection::class.java.classLoader) as DatatableCardTextStyles?
            )
        }

        override fun newArray(size: Int): Array<DataTableCardDataCustomStyleForCollection?> {
            return arrayOfNulls(size)
        }
    }
}
