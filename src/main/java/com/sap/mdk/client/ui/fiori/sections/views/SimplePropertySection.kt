/*
 * A collection section for a SimplePropertySectionModel. It builds its adapter from that model,
 * redoes the grid layout through LayoutUtil when the configuration changes, and removes the
 * spacing before or after it when there is no header or footer.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.util.AttributeSet
import com.sap.mdk.client.ui.common.LayoutUtil
import com.sap.mdk.client.ui.fiori.sections.adapters.BaseCollectionSectionAdapter
import com.sap.mdk.client.ui.fiori.sections.adapters.SimplePropertySectionAdapter
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.SimplePropertySectionModel

class SimplePropertySection : BaseCollectionSection {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Returns null when the model is null or of any other type.
     */
    override fun createSectionAdapter(model: BaseModel?): BaseCollectionSectionAdapter? {
        val sectionModel = model as? SimplePropertySectionModel
        return sectionModel?.let {  SimplePropertySectionAdapter(it) }
    }

    override fun updateLayoutForConfigChange() {
        // Skipped while no model is bound.
        _model?.let { LayoutUtil.getInstance().updateGridRecyclerView(_container, it)}
    }

    override fun hidesAfterSectionSpacingIfNoFooter(): Boolean {
        return true
    }

    override fun hidesBeforeSectionSpacingIfNoHeader(): Boolean {
        return true
    }

    override fun destroy(){
        super.destroy()
    }
}
