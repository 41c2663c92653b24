package com.sap.mdk.client.ui.fiori.sections.views

import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import org.json.JSONObject

/**
 * Interface for section view to implement.
 */
interface ISectionView {
  /**
   * The initialize method is responsible for section-wide setup.
   */
  fun initialize(model: BaseModel)

  /**
   * The redraw method reloads the data and updates the UI
   */
  fun redraw(data: JSONObject?)

  /**
   * Reloads the data and UI
   */
  fun reloadData(itemCount: Int)

  /**
   * Reloads the row at the given index
   */
  fun reloadRow(index: Int)

  /**
   * The setIndicatorState method sets the state of the section's indicator
   */
  fun setIndicatorState(data: JSONObject?)

  /**
   * Updates the row at the given index with the given data.
   */
  fun updateRow(index: Int, data: JSONObject?)

  /**
   * The updateLayoutForConfigChange method updates the section when the layout configuration changes
   */
  fun updateLayoutForConfigChange()

  /**
   * The updateProgressBar method updates the progress bar's position/layout
   */
  fun updateProgressBar()

  fun refreshIndicators()

  /**
   * Hide the lazy loading progress indicator of table view section
   */
  fun hideLazyLoadingIndicator()

  /**
   * Hides the section's separator view.
   */
  fun hideSeparator()

  /**
   * Releases the section's references; the section is not meant to be used afterwards.
   */
  fun destroy()

  /**
   * A null mode is allowed; implementations may ignore this call.
   */
  fun setSelectionMode(mode: String?)
}
