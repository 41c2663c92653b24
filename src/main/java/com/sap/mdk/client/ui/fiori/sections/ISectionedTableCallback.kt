/*
 * Receives the selected indexes, as a JSON array, when a sectioned table's filter is updated.
 */
package com.sap.mdk.client.ui.fiori.sections

import org.json.JSONArray

interface ISectionedTableCallback {
    fun filterUpdated(selectedIndexes: JSONArray)
}
