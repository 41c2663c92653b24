/*
 * Shows a model's rows in a DataTableView whose position 0 is a header row, so positions passed
 * between the model and the view are shifted by one. initialize stores the model and sets up
 * header, footer, search and empty state, then builds the adapter and click listener unless the
 * section is empty. redraw either resets the existing adapter or builds one if there is none.
 * reloadData and updateRow turn model counts and indices into view positions. destroy detaches the
 * adapter and listener from the view and drops every reference.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.sap.cloud.mobile.fiori.common.FioriItemClickListener
import com.sap.cloud.mobile.fiori.`object`.DataTableView
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.sections.adapters.BaseCollectionSectionAdapter
import com.sap.mdk.client.ui.fiori.sections.adapters.DataTableAdapter
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.DataTableModel
import com.sap.mdk.client.ui.fiori.sections.models.SectionedTableModel

import org.json.JSONObject

internal class DataTableSection : BaseCollectionSection {
  var _dataTableView: DataTableView? = null
  var _dataTableModel: DataTableModel? = null
  var _dataTableAdapter: DataTableAdapter? = null
  /**
   * The value is copied into the adapter only when setupDataTable builds it, so it must be set
   * before that happens.
   */
  var _isPagedSection: Boolean = true

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  fun setIsPagedSection(value: Boolean) {
    this._isPagedSection = value
  }

  override fun initialize(model: BaseModel) {
    this.initialize(model, null)
  }

  override fun initialize(model: BaseModel, sectionedTableModel: SectionedTableModel?) {
    // The header and footer helpers must exist before configureView, which uses them through
    // configureHeaderAndFooter.
    _header = SectionHeader()
    _footer = SectionFooter()
    _dataTableModel = model as? DataTableModel
    _dataTableView = findViewById(R.id.dataTable)
    _model = model
    _model?.setView(this)
    _sectionedTableModel = sectionedTableModel
    configureView(true)
    // An empty section gets no adapter here; a later redraw that finds the section non-empty
    // builds it.
    if (!model.hasEmptySection()) {
      setupDataTable()
    }
  }

  private fun setupDataTable() {
    _dataTableModel?.let { dataTableModel ->
      dataTableModel.setView(this)
      _dataTableView?.let { dataTableView ->
        dataTableView.setStickyMode(dataTableModel.stickyColumnEnabled())
        dataTableView.setShowSeparator(dataTableModel.stickyColumnEnabled())
        dataTableView.setEditMode(dataTableModel.editMode)
        dataTableView.setShowItemDecoration(dataTableModel.controlSeparator())
        dataTableView.setShowChevron(false)
        _dataTableAdapter = DataTableAdapter(dataTableModel, dataTableModel.callback)
        _dataTableAdapter?.isPagedSection = _isPagedSection
        // For example, a tap on view position 3 reports model row 2. Taps on position 0, the
        // header, are ignored, and so is any tap while in edit mode.
        val listener = object : FioriItemClickListener {
          override fun onClick(view: View, position: Int) {
            // Offset 1 position for a header, click event is not allowed in edit mode.
            if (position != 0 && !dataTableModel.editMode) {
              _dataTableAdapter?.callback?.onPress(position - 1, view)
            }
          }

          override fun onLongClick(view: View, position: Int) {
          }
        }
        dataTableView.setClickListener(listener)
        dataTableView.setAdapter(_dataTableAdapter)
      }
    }
  }

  override fun hideSeparator() {
    val separator = findViewById<View>(R.id.separator)
    separator?.apply {
      visibility = View.GONE
    }
  }

  override fun reloadRow(index: Int) {
  }

  override fun configureHeader() {
    _header?.configureHeader(this, _dataTableModel?.headerModel())
    // The spacing is hidden only when the header model is missing or does not use a header, and
    // nothing here makes it visible again.
    if (hidesBeforeSectionSpacingIfNoHeader()) {
      if (_dataTableModel?.headerModel()?.usesHeader() != true) {
        findViewById<View>(R.id.before_section_spacing).visibility = View.GONE
      }
    }
  }

  override fun configureFooter() {
      val dataTableFooterModel = _dataTableModel?.footerModel()
      // Without a footer model, neither the footer nor the after-section spacing is touched.
      dataTableFooterModel?.apply {
          _footer?.configureFooter(this@DataTableSection, dataTableFooterModel)
          if (hidesAfterSectionSpacingIfNoFooter()) {
              if (!usesFooter()) {
                  findViewById<View>(R.id.after_section_spacing).visibility = View.GONE
              }
          }
      }
  }

  override fun redraw(data: JSONObject?) {
    _dataTableModel?.setData(data)
    redraw()
  }

  override fun redraw() {
    // Passing false tells configureSearch that this is not the initial setup.
    configureView(false)
    if (_dataTableModel?.hasEmptySection() == false) {
      val dataTableAdapter = _dataTableAdapter
      if (dataTableAdapter != null) {
        dataTableAdapter.reset()
        _dataTableView?.apply view@{
          setShowChevron(true) // ensure we remove old chevron during reset
          setEditMode(false) // ensure we use new edit-mode during reset
          setShowChevron(false)

          // Change the item count and back to force a full rebind.
          _dataTableModel?.apply {
            this@view.setEditMode(editMode)
            this@view.setStickyMode(stickyColumnEnabled())
            this@view.setShowSeparator(stickyColumnEnabled())
            // Going through 10 first makes the count change even when maxItemCount() equals the
            // current count.
            dataTableAdapter.setItemCount(10)
            dataTableAdapter.setItemCount(maxItemCount())
          }
        }
        // The notify is posted, so it runs on a later pass of the UI message queue rather than
        // inside this call.
        this.post {
          dataTableAdapter.notifyDataSetChanged()
        }
      } else {
        setupDataTable()
      }
    }
  }


  override fun reloadData(itemCount: Int) {
    // For example, 20 model rows give an item count of 21, the extra one being the header row.
    val fixedItemCount = itemCount + 1 // Offset 1 position for a header
    _dataTableModel?.setMaxItemCount(fixedItemCount)
    _dataTableAdapter?.apply {
      this.setItemCount(fixedItemCount)
      this.loadMoreItemsFinished = true
      this@DataTableSection.post {
        this.notifyDataSetChanged()
      }
    }
  }

  override fun updateLayoutForConfigChange() {
    this.post {
      _dataTableAdapter?.apply {
        updateLayoutForConfigChange()
      }
    }
  }

  /**
   * For example, model row 0 updates view position 1.
   */
  override fun updateRow(index: Int, data: JSONObject?) {
    // Offset 1 position for a header
    _dataTableAdapter?.notifyItemChanged(index + 1, data)
  }

  override fun hideLazyLoadingIndicator() {
  }

  override fun destroy() {
    super.destroy()
    // The adapter and click listener are detached from the view before the view reference is
    // dropped.
    _dataTableView?.setAdapter(null)
    _dataTableView?.setClickListener(null)
    _dataTableView = null
    _dataTableAdapter?.destroy()
    _dataTableAdapter = null
    _dataTableModel = null
  }

    private fun configureView(initialSetup: Boolean) {
        configureHeaderAndFooter()
        configureSearch(initialSetup)
        configureEmptySection()
        if (_dataTableModel?.hasEmptySection() != true) {
            _dataTableView?.visibility = VISIBLE
        } else {
            // In the empty state, the section's layout params are replaced so its height wraps its
            // content while the table is gone.
            this.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            _dataTableView?.visibility = GONE
        }
    }

  /**
   * Returns null because this section builds its DataTableAdapter itself in setupDataTable rather
   * than through this hook.
   */
  override fun createSectionAdapter(model: BaseModel?): BaseCollectionSectionAdapter? {
    return null
  }
}
