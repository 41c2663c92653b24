package com.sap.cloud.mobile.fiori.compose.listpicker.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Contains data related to the _Search_ action on a ListPicker component.
 *
 * @param enabled If true, enables the search action. Default value is false.
 * @param onQueryChange The action to perform when search query changes. It returns the indices matching an input query as a string.
 */
@Parcelize
data class SearchData (
    val enabled: Boolean = false,
    val onQueryChange: ((String)-> List<Int>)? = null

) : Parcelable {

    /**
     * Zero means the CONTENTS_FILE_DESCRIPTOR flag is never set; this holds whether or not
     * onQueryChange is given.
     */
    override fun describeContents(): Int {
        return 0
    }
}
