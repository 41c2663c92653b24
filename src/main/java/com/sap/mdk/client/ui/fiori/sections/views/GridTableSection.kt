/*
 * Table section that shows rows as grid cells. The adapter is created only for a `GridTableModel`.
 * On tablets the section adds a column header built from the model's header data. That header is
 * inflated from a ViewStub and filled by a `GridRowViewHolder` in header mode. Configuration
 * changes are deferred to the adapter through a post to the view's queue.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.cloud.mobile.fiori.`object`.GridObjectCell
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.data.IData
import com.sap.mdk.client.ui.fiori.sections.adapters.BaseCollectionSectionAdapter
import com.sap.mdk.client.ui.fiori.sections.adapters.GridTableAdapter
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.GridTableModel
import com.sap.mdk.client.ui.fiori.sections.viewHolders.cell.GridRowViewHolder

class GridTableSection : BaseTableSection {
  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  override fun createSectionAdapter(model: BaseModel?): BaseCollectionSectionAdapter? {
    // A model of any other type yields a null adapter instead of throwing.
    val sectionModelGridTable = model as? GridTableModel

    return if (sectionModelGridTable != null) GridTableAdapter(sectionModelGridTable) else null
  }

  override fun configureHeader() {
    val model = _model as? GridTableModel

    // Configure the grid header only if the model uses it and the device is a tablet
    val gridHeaderModel = if (model?.usesGridHeader() != false && Utility.isTablet(context)) model else null

    if (gridHeaderModel != null) {
      val beforeSpacing = findViewById<View>(R.id.before_section_spacing)

      if (beforeSpacing != null) {
        beforeSpacing.visibility = View.GONE
      }

      val headerStub = findViewById<ViewStub>(R.id.header_stub)
      // A ViewStub can be inflated only once and then leaves the hierarchy, so later calls find
      // the header layout that already exists by its id.
      val sectionHeaderGridLayout = (if (headerStub != null) {
        headerStub.layoutResource = R.layout.section_header_grid_layout
        headerStub.inflate()
      } else {
        null
      }) ?: findViewById<View>(R.id.section_header_grid_layout)
      val headerView = sectionHeaderGridLayout.findViewById<View>(R.id.section_header_grid) as? GridObjectCell

      if (headerView != null) {
        val viewHolder = GridRowViewHolder(headerView, null)

        // Header mode is set before configureCell so the cell is drawn as a column header, not a
        // data row.
        viewHolder.setHeader(true)
        viewHolder.configureCell(gridHeaderModel.getHeaderData() as IData)
      }
    }
  }

  override fun updateLayoutForConfigChange() {
    val adapter: GridTableAdapter? = _container?.adapter as? GridTableAdapter

    adapter?.let {
      // Posted so the adapter recomputes after the pending layout pass for the new configuration.
      this.post {
        it.updateLayoutForConfigChange()
      }
    }
  }

  override fun destroy() {
    super.destroy()
  }
}
