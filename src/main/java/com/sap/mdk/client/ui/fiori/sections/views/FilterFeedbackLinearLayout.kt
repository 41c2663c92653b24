/*
 * Hosts a fast filter bar and routes the user's filter choices to a sectioned table model. The
 * subclass's layout must supply the filter view and its divider under fixed ids, and
 * `initializeFilters` looks both up. It builds the options from the model's "Filters" JSON array
 * and forwards each selection change to the model's callback as a filter array.
 * `_sectionedTableModel` must be assigned before `initializeFilters`, and `_fastFilterOptions`
 * must be set by a populate pass before any selection can reach the callback.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.sap.cloud.mobile.fiori.listControls.FastFilterOption
import com.sap.cloud.mobile.fiori.listControls.FastFilterView
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.common.FastFilterOptionsGroup
import com.sap.mdk.client.ui.fiori.common.FilterUtil
import com.sap.mdk.client.ui.fiori.sections.models.SectionedTableModel

abstract class FilterFeedbackLinearLayout : LinearLayout {
  constructor(context: Context?) : super(context)
  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  /**
   * Must be set before initializeFilters, whose guard needs both filters() and getCallback() to be
   * non-null.
   */
  var _sectionedTableModel: SectionedTableModel? = null

  /**
   * Restores normal height after the bar was collapsed with _zeroHeightLp.
   */
  private var _defaultLp: LayoutParams? = LayoutParams(
    LayoutParams.MATCH_PARENT,
    LayoutParams.WRAP_CONTENT
  )

  /**
   * Zero height collapses the bar when there are no options, without changing its visibility.
   */
  private var _zeroHeightLp: LayoutParams? = LayoutParams(
    LayoutParams.MATCH_PARENT,
    0
  )

  private var _fastFilterView: FastFilterView? = null
  private var _fastFilterViewDividerView: View? = null
  /**
   * Full option list from the last populate pass; _filterUpdated sends nothing until this is set.
   */
  private var _fastFilterOptions: List<FastFilterOption>? = null

  fun initializeFilters() {
    _fastFilterView = findViewById<FastFilterView>(getFastFilterViewId())
    _fastFilterViewDividerView = findViewById<View>(getFastFilterDividerViewId())

    // Without filters or a callback, the bar is found but not populated and no listener is
    // attached.
    if(_fastFilterView != null && _sectionedTableModel?.filters() != null && _sectionedTableModel?.getCallback() != null) {
      // populate the fast filter options and selected fast filter options
      _populateFilters()

      // set value change listener
      _fastFilterView?.setValueChangeListener { selectedFastFilterOptions ->
        _filterUpdated(selectedFastFilterOptions)
      }
    }
  }

  /**
   * Repopulates from the new model but attaches no listener, so a bar first set up without a
   * callback still reports no changes.
   */
  fun updateFilters(sectionedTableModel: SectionedTableModel?) {
    _sectionedTableModel = sectionedTableModel

    _populateFilters()
  }

  private fun getFastFilterViewId(): Int {
    return R.id.section_fast_filter
  }

  private fun getFastFilterDividerViewId(): Int {
    return R.id.fast_filter_divider
  }

  /**
   * Runs the chain filters() → "Filters" array → FilterUtil group; if any link is null, the bar is
   * left as it was.
   */
  private fun _populateFilters() {
    if (_fastFilterView != null && _sectionedTableModel != null) {
      _sectionedTableModel?.filters()?.let { filtersDefObj ->
        filtersDefObj.optJSONArray("Filters")?.let { filtersDefArray ->
          FilterUtil.getFastFilterOptionsFromFilterParams(filtersDefArray)?.let {  fastFilterOptionsGroup ->
            _fastFilterOptions = fastFilterOptionsGroup.fastFilterOptions
            _fastFilterView?.setFastFilterOptions(fastFilterOptionsGroup.fastFilterOptions)
            _fastFilterView?.setValue(fastFilterOptionsGroup.selectedFastFilterOptions)

            // Options that are preselected are reported to the callback at once, so the table is
            // filtered from the start.
            if (fastFilterOptionsGroup.selectedFastFilterOptions.isNotEmpty()) {
              _filterUpdated(fastFilterOptionsGroup.selectedFastFilterOptions)
            }

            // Visibility is managed below, so the bar's own auto-hide is turned off.
            _fastFilterView!!.autoHideWhenNoSelection = false

            if (fastFilterOptionsGroup.fastFilterOptions.isNotEmpty()) {
              if (_fastFilterView!!.visibility != View.VISIBLE) {
                _fastFilterView!!.visibility = View.VISIBLE
              }

              // Params are replaced only when the height is not wrap-content, for example after an
              // earlier zero-height collapse.
              if (_fastFilterView!!.layoutParams.height != LayoutParams.WRAP_CONTENT) {
                _fastFilterView!!.layoutParams = _defaultLp
              }

              if (_fastFilterViewDividerView != null && _fastFilterViewDividerView?.visibility != View.VISIBLE) {
                _fastFilterViewDividerView?.visibility = View.VISIBLE
              }
            } else {
              _fastFilterView!!.layoutParams = _zeroHeightLp
              _fastFilterViewDividerView?.visibility = View.GONE
            }
          }
        }
      }
    }
  }

  /**
   * Combines the full option list with the current selection into one group and converts it with
   * the flag set to true before calling back.
   */
  private fun _filterUpdated(selectedFastFilterOptions: List<FastFilterOption>) {
    if (_fastFilterOptions != null && _sectionedTableModel != null) {
      _sectionedTableModel?.getCallback()?.filterUpdated(
        FilterUtil.getFilterArrayFromFastFilterOptions(
          FastFilterOptionsGroup(_fastFilterOptions!!, selectedFastFilterOptions), true))
    }
  }

  /**
   * Exposes the option list typed as List<Any>.
   */
  fun getFastFilterOptions(): List<Any>? = _fastFilterOptions

  fun getFastFilterView(): FastFilterView? = _fastFilterView

  /**
   * Clears the change listener so the view stops calling back; after this, populate passes do
   * nothing because the filter view is null.
   */
  open fun destroy() {
    _sectionedTableModel = null

    if (_fastFilterView != null) {
      _fastFilterView?.setValueChangeListener(null)
      _fastFilterView = null
    }

    _fastFilterViewDividerView = null
    _defaultLp = null
    _zeroHeightLp = null
  }
}
