package com.sap.cloud.mobile.fiori.compose.listpicker.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Contains data related to the _Selected_ section of a ListPicker component.
 *
 * @param showSelected If true, shows the Selected section. Default value is true.
 * @param allItemsLabel The label of the tab to display all items.
 * @param selectedItemsLabel The label of the tab to display only selected items.
 * @param selectAllButtonText The text of the button used to select all items (in the "All items" tab).
 * @param deselectAllButtonText The text of the button used to deselect all items (in the "All Items" tab).
 */
@Parcelize
data class SelectedSectionData (
    val showSelected: Boolean = true,
    val allItemsLabel: CharSequence? = null,
    val selectedItemsLabel: CharSequence? = null,
    val selectAllButtonText: CharSequence? = null,
    val deselectAllButtonText: CharSequence? = null
) : Parcelable {

    /**
     * Returns an empty bitmask for every instance, so this parcel is never reported as containing
     * a file descriptor; showSelected and the four optional labels do not change the result.
     */
    override fun describeContents(): Int {
        return 0
    }
}
