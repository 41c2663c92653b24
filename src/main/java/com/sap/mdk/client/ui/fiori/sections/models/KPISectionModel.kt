/*
 * Parses and exposes KPI data exactly like KPIHeaderModel, constructor exceptions included, and
 * differs only in reporting SectionType.KPI_SECTION.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType
import org.json.JSONObject

internal class KPISectionModel @Throws(Exception::class) constructor(data: JSONObject?, callback: ISectionCallback?) :
    KPIHeaderModel(data, callback) {
    override fun sectionType(): SectionType {
        return SectionType.KPI_SECTION
    }

}
