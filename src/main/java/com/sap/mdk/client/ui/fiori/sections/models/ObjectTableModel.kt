/*
 * Describes an object table section whose layout is a LayoutModel built from the given data with 1
 * and true. Indicator and selection calls are forwarded to the attached view. Each forwarding
 * method does nothing when getView() returns null or something that is not an ObjectTableSection.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType
import com.sap.mdk.client.ui.fiori.sections.views.ObjectTableSection

import org.json.JSONObject

class ObjectTableModel(data: JSONObject?, callback: ISectionCallback?) : BaseTableSearchModel(data, callback) {

    override val layout = LayoutModel(data, 1, true)

    override fun sectionType(): SectionType {
        return SectionType.OBJECT_TABLE
    }

    override fun setIndicatorState(data: JSONObject?) {
        val section = getView() as? ObjectTableSection
        section?.setIndicatorState(data)
    }

    override fun refreshIndicators() {
        val section = getView() as? ObjectTableSection
        section?.refreshIndicators()
    }

    override fun toggleSelectionOnAllItems(selectAll: Boolean) {
        val section = getView() as? ObjectTableSection
        section?.toggleSelectionOnAllItems(selectAll)
    }
}
