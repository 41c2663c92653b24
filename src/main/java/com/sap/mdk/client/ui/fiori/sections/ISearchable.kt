/*
 * Describes a section's search and scan settings and the callbacks a search view uses for queries
 * and list-picker activity.
 */
package com.sap.mdk.client.ui.fiori.sections

import com.sap.mdk.client.ui.fiori.common.Search

interface ISearchable {
    val isSearchEnabled: Boolean
    val isPersistentSearchMode: Boolean
    val isCustomScan: Boolean
    val isScanEnabled: Boolean

    fun callSearchCallback(query: String)

    fun listPickerSearchViewChanged(isActive: Boolean?)

    val search: Search?
}
