package com.sap.cloud.mobile.fiori.compose.listpicker.model

import android.os.Parcelable
import androidx.compose.runtime.Composable
import kotlinx.parcelize.Parcelize

/**
 * Represents a section in a list picker component
 * @param id unique id
 * @param sectionHeader composable of the section header
 * @param items list of items contained inside in this section
 * @param showDivider shows the divider if true
 * @param isSingleSelectSection the corresponding section is taking only one selection
 */
@Parcelize
data class ListPickerSection(
    val id: Int = Int.MIN_VALUE,
    val sectionHeader: @Composable () -> Unit,
    val items: List<ListPickerItem>,
    val showDivider: Boolean = true,
    val isSingleSelectSection: Boolean = false
) : Parcelable {

    /**
     * Zero sets no flag in the describeContents bitmask, so the parcel is never reported as
     * holding a file descriptor (CONTENTS_FILE_DESCRIPTOR), whatever the items contain.
     */
    override fun describeContents(): Int {
        return 0
    }
}
