package com.sap.cloud.mobile.fiori.compose.listpicker.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Contains data related to the _Reset Selections_ feature of a ListPicker component.
 *
 * @param enabled If true, enables the ability to reset selections. Default value is false.
 * @param label The label of the button to reset selections.
 */
@Parcelize
data class ResetSelectionsData (
    val enabled: Boolean = false,
    val label: CharSequence? = null
) : Parcelable{

    /**
     * An empty flag mask, so the parcel is never marked as carrying a file descriptor, whatever
     * label holds.
     */
    override fun describeContents(): Int {
        return 0
    }
}
