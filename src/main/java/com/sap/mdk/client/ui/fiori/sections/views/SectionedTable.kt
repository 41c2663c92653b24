package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout

import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.CommonUtil
import com.sap.mdk.client.ui.fiori.sections.ISectionedTableCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.BaseTableModel
import com.sap.mdk.client.ui.fiori.sections.models.FormCellSectionModel
import com.sap.mdk.client.ui.fiori.sections.models.ObjectCollectionModel
import com.sap.mdk.client.ui.fiori.sections.models.SectionedTableModel
import com.sap.mdk.client.ui.fiorijc.sections.models.CardCollectionModel
import com.sap.mdk.client.ui.fiorijc.sections.models.ObjectCardCollectionModel

import org.json.JSONObject

class SectionedTable {

    lateinit var _layout: LinearLayout
    /**
     * Set by create() and redraw() to match whether the current content is paged or sectioned.
     * Null and false both send updates down the sectioned path.
     */
    var _isPagedSection: Boolean? = null
    @JvmField
    var _model: SectionedTableModel? = null

    /**
     * Creates the Sectioned Table UI.
     * @param sections The array of section models.
     * @param context The application context.
     * @param parent The parent view group.
     * @param filters The filter state.
     * @param callback The callback for the sectioned table.
     * @return The sectioned table view.
     */
    public fun create(
        sections: Array<BaseModel>,
        context: Context?,
        parent: ViewGroup,
        filters: JSONObject?,
        callback: ISectionedTableCallback?
    ): View {
        CommonUtil.forceLightUIModeCheck(context)

        this._layout = LinearLayout(context)
        _layout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        this._model = SectionedTableModel(filters, callback)

        if (isPagedSection(sections)) {
            this._isPagedSection = true
            configureLayoutWithPagedSection(sections[0], parent)
        } else {
            configureLayoutWithSectionedTableView(sections, context, parent)
        }

        return _layout
    }

    /**
     * Updates the filters for the sectioned table.
     * @param filters The new filter state.
     */
    public fun updateFilters(filters: JSONObject) {
        _updateFilters(filters)
    }

    /**
     * Sets the search string for the sectioned table.
     * @param searchText The search text.
     */
    public fun setSearchString(searchText: String) {
        _updateSearchString(searchText)
    }

    /**
     * Shows the default scanner for the sectioned table.
     */
    public fun showDefaultScanner() {
        _showDefaultScanner()
    }

    /**
     * Checks if a formcell section is in the first position.
     * @param sections The array of section models.
     * @return True if the first section is a formcell section, false otherwise.
     */
    public fun isFormCellSectionInFirst(sections: Array<BaseModel>): Boolean {
        if (sections.isNotEmpty()) {
            if (sections[0].sectionType() == SectionType.FORMCELL_SECTION) {
                return true
            }
        }
        return false
    }

    /**
     * Checks if the section is a paged section.
     * @param sections The array of section models.
     * @return True if the section is a paged section, false otherwise.
     */
    public fun isPagedSection(sections: Array<BaseModel>): Boolean {
        // A single section is paged only if its type supports Full Page List and the flag is set.
        // Any other single section, or an empty array, returns false.
        if (sections.size == 1) {
            // Paged Section is a single section and has Full Page List property set to true
            when (sections[0].sectionType()) {
                SectionType.CONTACT_TABLE, SectionType.GRID_TABLE, SectionType.DATA_TABLE, SectionType.OBJECT_TABLE -> {
                    val model = sections[0] as BaseTableModel
                    if (model.isFullPageList()) {
                        return true
                    }
                }
                SectionType.OBJECT_COLLECTION -> {
                    val model = sections[0] as ObjectCollectionModel
                    if (model.isFullPageList()) {
                        return true
                    }
                }
                SectionType.OBJECT_CARD_COLLECTION -> {
                    val model = sections[0] as ObjectCardCollectionModel
                    if (model.isFullPageList()) {
                        return true
                    }
                }
                SectionType.CARD_COLLECTION -> {
                    val model = sections[0] as CardCollectionModel
                    if (model.isFullPageList()) {
                        return true
                    }
                }
                else -> return false
            }

        } else {
            // This branch has a side effect: card collections mixed with other sections get their
            // Full Page List flag cleared on the model itself, so later checks see false.
            for (model in sections) {
                if (model.sectionType() == SectionType.OBJECT_CARD_COLLECTION) {
                    val accModel = model as ObjectCardCollectionModel
                    if (accModel.isFullPageList()) {
                        // Reset FPL when included along with other section models
                        accModel.setFullPageList(false)
                    }
                } else if (model.sectionType() == SectionType.CARD_COLLECTION) {
                    val cardModel = model as CardCollectionModel
                    if (cardModel.isFullPageList()) {
                        // Reset FPL when included along with other section models
                        cardModel.setFullPageList(false)
                    }
                }
            }
        }
        return false
    }

    /**
     * Configures the layout with a paged section.
     * @param sectionModel The section model.
     * @param parent The parent view group.
     */
    public fun configureLayoutWithPagedSection(sectionModel: BaseModel, parent: ViewGroup) {
        // Cleared first, so an unknown section type leaves the layout empty rather than showing
        // stale content.
        _layout.removeAllViews()
        val inflater = LayoutInflater.from(parent.context)
        val section: BaseCollectionSection
        when (sectionModel.sectionType()) {
            SectionType.CONTACT_TABLE -> {
                section = inflater.inflate(R.layout.contact_table_section, parent, false) as BaseCollectionSection
            }
            SectionType.GRID_TABLE -> {
                section = inflater.inflate(R.layout.grid_table_section, parent, false) as BaseCollectionSection
            }
            // The data table runs the same setup sequence as the shared code below, then returns
            // so that code is not reached.
            SectionType.DATA_TABLE -> {
                val dataTableSection = inflater.inflate(R.layout.data_table_section, parent, false) as DataTableSection
                dataTableSection.makeSearchable()
                dataTableSection.makeFireConfigurationChanged()
                dataTableSection.initialize(sectionModel, _model)
                dataTableSection.initializeFilters()
                dataTableSection.hideSeparator()
                _layout.addView(dataTableSection)
                return
            }
            SectionType.OBJECT_TABLE -> {
                section = inflater.inflate(R.layout.object_table_section, parent, false) as BaseCollectionSection
            }
            SectionType.OBJECT_COLLECTION -> {
                section = inflater.inflate(R.layout.object_collection_section, parent, false) as BaseCollectionSection
            }
            SectionType.OBJECT_CARD_COLLECTION -> {
                section = inflater.inflate(R.layout.object_card_collection_section, parent, false) as BaseCollectionSection
            }
            SectionType.CARD_COLLECTION -> {
                section = inflater.inflate(R.layout.card_collection_section, parent, false) as BaseCollectionSection
            }
            else -> return // Exit the function if the section type is unknown
        }
        // Every paged type goes through these steps in this order; the model is attached before
        // filters are initialised.
        section.makeSearchable()
        section.makeFireConfigurationChanged()
        section.initialize(sectionModel, _model)
        section.initializeFilters()
        section.hideSeparator()
        _layout.addView(section)
    }

    /**
     * Configures the layout with a sectioned table view.
     * @param sections The array of section models.
     * @param context The application context.
     * @param parent The parent view group.
     */
    public fun configureLayoutWithSectionedTableView(
        sections: Array<BaseModel>,
        context: Context?,
        parent: ViewGroup?
    ) {
        _layout.removeAllViews()
        val inflater = LayoutInflater.from(context)
        val sectionedTableView = inflater.inflate(R.layout.sectioned_table, parent, false) as SectionedTableView
        sectionedTableView.initialize(sections, context, this._model)
        sectionedTableView.initializeFilters()

        // A lone header section gets raised on its own. For example, a resource value of 4 at
        // density 2.0 gives an elevation of 8 px, with the outline taken from the view bounds.
        if (sections.size == 1 && (sections[0].sectionType() == SectionType.OBJECT_HEADER || sections[0].sectionType() == SectionType.PROFILE_HEADER || sections[0].sectionType() == SectionType.KPI_HEADER)) {
            val scale = sectionedTableView.resources.displayMetrics.density
            val sectionElevation = sectionedTableView.resources.getInteger(R.integer.section_elevation)

            _layout.elevation = sectionElevation * scale
            _layout.outlineProvider = ViewOutlineProvider.BOUNDS
        }
        _layout.addView(sectionedTableView)
    }

    /**
     * Redraws the sectioned table based on the sections data.
     * @param sections The array of section models.
     * @param context The application context.
     * @param parent The parent view group.
     */
    public fun redraw(sections: Array<BaseModel>, context: Context?, parent: ViewGroup) {
        // An empty section list hides the table rather than leaving an empty child in place.
        if (sections.isEmpty()) {
            _layout.removeAllViews()
            _layout.visibility = View.GONE
        } else if (isPagedSection(sections)) {
            this._isPagedSection = true
            _layout.visibility = View.VISIBLE
            val view = _layout.getChildAt(0)
            if (view is BaseCollectionSection) {
                // Identity, not equality: the existing child is redrawn in place only when it
                // still holds this exact model instance. A new model instance rebuilds the
                // section.
                if (view._model === sections[0]) {
                    view.redraw()
                    return
                }
            }
            configureLayoutWithPagedSection(sections[0], parent)
        } else {
            // Focus is cleared before redrawing, while the current child still belongs to the form
            // cell being replaced.
            if (isFormCellSectionInFirst(sections)) {
                clearFocus(sections[0])
            }
            this._isPagedSection = false
            _layout.visibility = View.VISIBLE
            val view = _layout.getChildAt(0)
            // An existing SectionedTableView is reused; anything else, such as a previous paged
            // child, is replaced.
            if (view is SectionedTableView) {
                view.redraw(sections)
            } else {
                configureLayoutWithSectionedTableView(sections, context, parent)
            }
        }
    }

    /**
     * Sets focus to the specified model.
     * @param model The section model.
     * @param row The row index.
     * @param keyboardVisibility The keyboard visibility constant.
     */
    public fun setFocus(model: BaseModel, row: Int, keyboardVisibility: Int) {
        if (model is FormCellSectionModel && model.visible()) {
            val formCellModel = model
            // Without its own view, the form cell is reached through the SectionedTableView child,
            // which must be the first child here.
            if (formCellModel.getView() == null) {
                val view = _layout.getChildAt(0)
                (view as SectionedTableView).setFocus(formCellModel, row, keyboardVisibility)
            } else {
                formCellModel.setFocus(row, keyboardVisibility)
            }
        }
    }

    /**
     * Clears focus from the specified model.
     * @param model The section model.
     */
    public fun clearFocus(model: BaseModel) {
        val formCellModel = model as? FormCellSectionModel
        if (formCellModel != null && formCellModel.visible()) {
            // Same rule as setFocus: without its own view, the first child must be a
            // SectionedTableView.
            if (formCellModel.getView() == null) {
                val view = _layout.getChildAt(0)
                (view as SectionedTableView).clearFocus()
            } else {
                formCellModel.clearFocus()
            }
        }
    }

    /**
     * Updates the filters.
     * @param filters The new filter state.
     */
    private fun _updateFilters(filters: JSONObject) {
        // The model is updated first because the child receives _model and reads the new filters
        // from it.
        this._model?.setFilters(filters)
        if (this._isPagedSection == true) {
            // getChildAt(0) returns null for an empty layout, so the type checks fail and nothing
            // is updated.
            if (_layout.getChildAt(0) is BaseSectionLinearLayout) {
                val view = _layout.getChildAt(0) as BaseSectionLinearLayout
                view.updateFilters(_model)
            }
        } else {
            if (_layout.getChildAt(0) is SectionedTableView) {
                val view = _layout.getChildAt(0) as SectionedTableView
                view.updateFilters(_model)
            }
        }
    }

    /**
     * Updates the search string.
     * @param searchText The search text.
     */
    private fun _updateSearchString(searchText: String) {
        if (this._isPagedSection == true) {
            if (_layout.getChildAt(0) is BaseCollectionSection) {
                val view = _layout.getChildAt(0) as BaseCollectionSection
                view.updateSearchString(searchText)
            }
        } else {
            if (_layout.getChildAt(0) is SectionedTableView) {
                val view = _layout.getChildAt(0) as SectionedTableView
                view.updateSearchString(searchText)
            }
        }
    }

    /**
     * Shows the default scanner.
     */
    private fun _showDefaultScanner() {
        if (this._isPagedSection == true) {
            if (_layout.getChildAt(0) is BaseCollectionSection) {
                val view = _layout.getChildAt(0) as BaseCollectionSection
                view.showDefaultScanner()
            }
        } else {
            if (_layout.getChildAt(0) is SectionedTableView) {
                val view = _layout.getChildAt(0) as SectionedTableView
                view.showDefaultScanner()
            }
        }
    }

    /**
     * Destroys the sectioned table and its associated resources.
     */
    public fun destroy() {
        // Destroyed once and then nulled, so a second destroy() skips the model.
        if (this._model != null) {
            this._model!!.destroy()
            this._model = null
        }

        // _layout is lateinit; calling this before create() throws
        // UninitializedPropertyAccessException.
        val view = _layout.getChildAt(0)
        if (view is BaseCollectionSection) {
            view.destroy()
        } else if (view is SectionedTableView) {
            view.destroy()
        }
        _layout.removeAllViews()
    }
}
