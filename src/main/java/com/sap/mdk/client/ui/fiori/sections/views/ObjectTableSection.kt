/*
 * A table section whose adapter is an ObjectTableAdapter, created only for an ObjectTableModel.
 * Indicator, selection and redraw requests are forwarded to that adapter together with the
 * section's container. Before and after spacing is hidden when there is no header or footer.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.util.AttributeSet
import com.sap.mdk.client.ui.fiori.sections.adapters.BaseCollectionSectionAdapter
import com.sap.mdk.client.ui.fiori.sections.adapters.ObjectTableAdapter
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.ObjectTableModel
import org.json.JSONObject

class ObjectTableSection : BaseTableSection {

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    public override fun createSectionAdapter(model: BaseModel?): BaseCollectionSectionAdapter? {
        val tableModel = model as? ObjectTableModel
        return tableModel?.let { ObjectTableAdapter(it) }
    }

    /**
     * Null data is ignored; otherwise the adapter applies the indicator state to the items in the
     * container.
     */
    override fun setIndicatorState(data: JSONObject?) {
        if (data == null) return
        _container?.also { container ->
            (container.adapter as? ObjectTableAdapter)?.setIndicatorState(container, data)
        }
    }
    override fun refreshIndicators() {
        // The adapter is non-null only while the container holds an ObjectTableAdapter, so the !!
        // reads that same container.
        objectTableAdapter?.refreshIndicators(_container!!)

    }
    override fun destroy() {
        super.destroy()
    }

    override fun hidesBeforeSectionSpacingIfNoHeader() = true

    override fun hidesAfterSectionSpacingIfNoFooter() = true

    override fun redraw() {
        (_container?.adapter as? ObjectTableAdapter)?.clearData()
        super.redraw()
    }

    /**
     * Passes the flag and the container to the adapter, and does nothing when the container has no
     * ObjectTableAdapter.
     */
    fun toggleSelectionOnAllItems(selectAll:Boolean) {
        objectTableAdapter?.apply {
            toggleSelectionOnAllItems(_container!!, selectAll)
        }
    }
    /**
     * Re-read on every access so it follows the container's current adapter, and null when there
     * is none or it is another type.
     */
    private val objectTableAdapter: ObjectTableAdapter?
        get() = _container?.adapter as? ObjectTableAdapter
}
