/*
 * Describes how a list-picker filter cell is set up: its texts, selection flags, dialog, footer,
 * validation and search data, the choices to pick from, and optional Compose styling. The
 * constructor is private, so instances come only from Builder. Builder starts from defaults, is
 * changed through chained setters and copies its current values into a new config in build. The
 * choices are either flat items or sections, never both: each setter rejects a non-empty list
 * while the other list is non-empty.
 */
package com.sap.cloud.mobile.fiori.compose.sort.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.sap.cloud.mobile.fiori.compose.listpicker.model.ExitDialogData
import com.sap.cloud.mobile.fiori.compose.listpicker.model.FooterData
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerSection
import com.sap.cloud.mobile.fiori.compose.listpicker.model.SearchData
import com.sap.cloud.mobile.fiori.compose.listpicker.model.SelectedSectionData
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ValidationData
import com.sap.cloud.mobile.fiori.compose.listpicker.ui.ListPickerColors
import com.sap.cloud.mobile.fiori.compose.listpicker.ui.ListPickerTextStyles

class FioriListPickerFilterConfig private constructor(
  val enabled: Boolean,
  val label: CharSequence?,
  val hint: CharSequence?,
  val pickerTitle: CharSequence?,
  val isSingleSelect: Boolean,
  val showExpanded: Boolean,
  val showSelectorOnStart: Boolean,
  val autoSaveSelection: Boolean,
  val anchorButtonText: CharSequence?,
  val selectedSectionData: SelectedSectionData,
  val exitDialogData: ExitDialogData,
  val footerData: FooterData,
  val validationData: ValidationData,
  val searchData: SearchData,
  val listPickerItems: List<ListPickerItem>,
  val sections: List<ListPickerSection>,
  val layout: (@Composable (@Composable (Modifier) -> Unit) -> Unit)?,
  val colors: ListPickerColors?,
  val textStyles: ListPickerTextStyles?,
  val modifier: Modifier?,
) {
  /**
   * Each setter returns this same Builder through apply, so calls chain, and build can be called
   * again to make another config from the current values.
   */
  class Builder {
    /**
     * Only enabled and showSelectorOnStart default to true; the other flags start false and the
     * texts start null.
     */
    private var enabled: Boolean = true
    private var label: CharSequence? = null
    private var hint: CharSequence? = null
    private var pickerTitle: CharSequence? = null
    private var isSingleSelect: Boolean = false
    private var showExpanded: Boolean = false
    private var showSelectorOnStart: Boolean = true
    private var autoSaveSelection: Boolean = false
    private var anchorButtonText: CharSequence? = null
    /**
     * The data holders start as no-argument instances, so build never passes null for them.
     */
    private var selectedSectionData: SelectedSectionData = SelectedSectionData()
    private var exitDialogData: ExitDialogData = ExitDialogData()
    private var footerData: FooterData = FooterData()
    private var validationData: ValidationData = ValidationData()
    private var searchData: SearchData = SearchData()
    /**
     * Both lists start empty, so either setter may be called first without failing the mixing
     * check.
     */
    private var listPickerItems: List<ListPickerItem> = emptyList()
    private var sections: List<ListPickerSection> = emptyList()
    /**
     * The layout receives the picker content as a composable that takes a Modifier; null means no
     * custom layout is supplied.
     */
    private var layout: (@Composable (@Composable (Modifier) -> Unit) -> Unit)? = null
    private var colors: ListPickerColors? = null
    private var textStyles: ListPickerTextStyles? = null
    private var modifier: Modifier? = null

    fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }
    /**
     * The text setters take non-null values, so a text cannot be set back to null through this
     * Builder.
     */
    fun setLabel(label: CharSequence) = apply { this.label = label }
    fun setHint(hint: CharSequence) = apply { this.hint = hint }
    fun setPickerTitle(pickerTitle: CharSequence) = apply { this.pickerTitle = pickerTitle }
    fun setIsSingleSelect(isSingleSelect: Boolean) = apply { this.isSingleSelect = isSingleSelect }
    fun setShowExpanded(showExpanded: Boolean) = apply { this.showExpanded = showExpanded }
    fun setShowSelectorOnStart(showSelectorOnStart: Boolean) = apply { this.showSelectorOnStart = showSelectorOnStart }
    fun setAutoSaveSelection(autoSaveSelection: Boolean) = apply { this.autoSaveSelection = autoSaveSelection }
    fun setAnchorButtonText(anchorButtonText: CharSequence) = apply { this.anchorButtonText = anchorButtonText }
    fun setSelectedSectionData(selectedSectionData: SelectedSectionData) = apply { this.selectedSectionData = selectedSectionData }
    fun setExitDialogData(exitDialogData: ExitDialogData) = apply { this.exitDialogData = exitDialogData }
    fun setFooterData(footerData: FooterData) = apply { this.footerData = footerData }
    fun setValidationData(validationData: ValidationData) = apply { this.validationData = validationData }
    fun setSearchData(searchData: SearchData) = apply { this.searchData = searchData }
    /**
     * An empty list always passes the check, which is how items are cleared. For example,
     * setSections(listOf(s)) followed by setListPickerItems(listOf(i)) throws, but calling
     * setSections(emptyList()) first lets it succeed.
     */
    fun setListPickerItems(listPickerItem: List<ListPickerItem>) = apply {
      if (sections.isNotEmpty() && listPickerItem.isNotEmpty()) {
        throw IllegalArgumentException(
          " Invalid argument: Please provide only one type of listPickerItems or " +
            "sections. Mixing multiple types together is not allowed. " +
            "If you want to use listPickerItems or sections, make sure the corresponding " +
            "properties are empty.")
      }
      // The assignment comes after the check, so a rejected call leaves the earlier list in place.
      this.listPickerItems = listPickerItem
    }
    /**
     * This mirrors setListPickerItems: whichever non-empty list is set second throws if the first
     * is still non-empty.
     */
    fun setSections(sections: List<ListPickerSection>) = apply {
      if (listPickerItems.isNotEmpty() && sections.isNotEmpty()) {
        throw IllegalArgumentException(
          " Invalid argument: Please provide only one type of listPickerItems or " +
            "sections. Mixing multiple types together is not allowed. " +
            "If you want to use listPickerItems or sections, make sure the corresponding " +
            "properties are empty.")
      }
      this.sections = sections
    }
    /**
     * Unlike the other object setters, this one accepts null, so a layout that was set can be
     * cleared.
     */
    fun setLayout(layout: (@Composable (@Composable (Modifier) -> Unit) -> Unit)?) = apply { this.layout = layout }
    fun setColors(colors: ListPickerColors) = apply { this.colors = colors }
    fun setTextStyles(textStyles: ListPickerTextStyles) = apply { this.textStyles = textStyles }
    fun setModifier(modifier: Modifier) = apply { this.modifier = modifier }

    /**
     * Values are passed by position in constructor order, so a new property must go in the same
     * place in both. Lists are passed as the setters received them.
     */
    fun build(): FioriListPickerFilterConfig {
      return FioriListPickerFilterConfig(
        enabled,
        label,
        hint,
        pickerTitle,
        isSingleSelect,
        showExpanded,
        showSelectorOnStart,
        autoSaveSelection,
        anchorButtonText,
        selectedSectionData,
        exitDialogData,
        footerData,
        validationData,
        searchData,
        listPickerItems,
        sections,
        layout,
        colors,
        textStyles,
        modifier,
      )
    }
  }
}
