/*
 * Model for a card collection section backed by a JSON definition; it reports the CARD_COLLECTION
 * section type and writes the full-page flag back into that JSON.
 */
package com.sap.mdk.client.ui.fiorijc.sections.models

import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType
import com.sap.mdk.client.ui.fiori.sections.models.BaseTableSearchModel
import org.json.JSONObject

class CardCollectionModel (
    data: JSONObject,
    callback: ISectionCallback?
) : BaseTableSearchModel(data, callback) {

    override fun sectionType(): SectionType {
        return SectionType.CARD_COLLECTION
    }

    override fun setFullPageList(value: Boolean) {
        _data?.putOpt("isFullPageList", value)
    }
}
