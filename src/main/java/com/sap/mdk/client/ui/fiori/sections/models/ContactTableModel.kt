/*
 * Table section model that adds nothing to the searchable-table base except reporting itself as a
 * contact table.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType

import org.json.JSONObject

class ContactTableModel(params: JSONObject?, callback: ISectionCallback?) :
    BaseTableSearchModel(params, callback) {

    override fun sectionType(): SectionType {
        return SectionType.CONTACT_TABLE
    }

}
