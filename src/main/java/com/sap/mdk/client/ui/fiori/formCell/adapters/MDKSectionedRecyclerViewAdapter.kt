/*
 * Maps a form's sections of cell models onto one flat RecyclerView list. Each adapter position is
 * resolved by locate, which walks the sections in order and counts each section's header rows
 * (separator, then caption) before its models. getAbsoluteRow walks the other way, and
 * getItemCount sums the same counts, so all three must agree with headerRowCount. Model rows use
 * their widget type's ordinal as the view type, and the companion's createFormCell turns that
 * ordinal back into a cell view; FormCellSectionAdapter reuses it. The recycler view is kept so
 * that validation and focus calls can reach live cells by layout position.
 */
package com.sap.mdk.client.ui.fiori.formCell.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sap.cloud.mobile.fiori.formcell.ChoiceFormCell
import com.sap.cloud.mobile.fiori.formcell.DateTimePickerFormCell
import com.sap.cloud.mobile.fiori.formcell.DurationPickerFormCell
import com.sap.cloud.mobile.fiori.formcell.FilterFormCell
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.formcell.GenericListPickerFormCell
import com.sap.cloud.mobile.fiori.formcell.MultiSortFormCell
import com.sap.cloud.mobile.fiori.formcell.NoteFormCell
import com.sap.cloud.mobile.fiori.formcell.SeparatorFormCell
import com.sap.cloud.mobile.fiori.formcell.SwitchFormCell
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.ActivityUtil
import com.sap.mdk.client.ui.fiori.common.FocusUtil
import com.sap.mdk.client.ui.fiori.common.FormCellUtil
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.fiori.formCell.views.MDKAttachmentFormCell
import com.sap.mdk.client.ui.fiori.formCell.views.MDKSignatureCaptureInline
import com.sap.mdk.client.ui.fiori.formCell.views.MDKSimplePropertyFormCell

/**
 * The rows of a form: each displayed section starts with a separator (except the first) and, when
 * it has a name, a caption row, followed by one form cell per model. Cells are built by widget
 * type and filled by the adapter that AdapterFactory picks for the model.
 */
class MDKSectionedRecyclerViewAdapter(context: Context?, recyclerView: RecyclerView?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val _context = context
    private var _recyclerView: RecyclerView? = recyclerView
    /**
     * Index i here names section i of _sections; a missing or empty name means that section has no
     * caption row.
     */
    private val _sectionNames = ArrayList<String?>()
    private val _sections = ArrayList<ArrayList<BaseFormCellModel?>>()
    /**
     * Only isDisplayedSectionChanged reads this list; the row layout does not depend on it.
     */
    private val _hiddenSections = ArrayList<Int>()

    /**
     * Takes copies, since the container regenerates its lists in place.
     */
    fun initialize(sectionNames: List<String?>, models: List<List<BaseFormCellModel?>>, hiddenSections: List<Int>) {
        _sectionNames.clear()
        _sectionNames.addAll(sectionNames)
        _sections.clear()
        models.forEach { _sections.add(ArrayList(it)) }
        _hiddenSections.clear()
        _hiddenSections.addAll(hiddenSections)
        notifyDataSetChanged()
    }

    fun isDisplayedSectionChanged(hiddenSections: List<Int>): Boolean {
        // List equality compares sizes and elements in order, so the same hidden sections given in
        // a different order count as a change.
        return hiddenSections != _hiddenSections
    }

    fun addItem(section: Int, item: Int, model: BaseFormCellModel?) {
        if (section >= _sections.size) return
        val items = _sections[section]
        // An out-of-range item is clamped: a large index appends to the end of the section, and a
        // negative one inserts at its top.
        val index = item.coerceIn(0, items.size)
        items.add(index, model)
        notifyItemInserted(getAbsoluteRow(section, index))
    }

    fun removeItem(section: Int, item: Int) {
        if (section >= _sections.size || item < 0 || item >= _sections[section].size) return
        // RecyclerView needs the position the row had before removal, so it is computed while the
        // row is still in the list.
        val position = getAbsoluteRow(section, item)
        _sections[section].removeAt(item)
        notifyItemRemoved(position)
    }

    fun redrawItem(section: Int, item: Int) {
        if (section >= _sections.size || item < 0 || item >= _sections[section].size) return
        notifyItemChanged(getAbsoluteRow(section, item))
    }

    /**
     * Adapter position of the given row of the given displayed section.
     */
    fun getAbsoluteRow(section: Int, row: Int): Int {
        var position = 0
        for (i in 0 until section) {
            // Example: sections of sizes 3 and 2, with only section 1 named. Section 0 adds 0
            // header rows and 3 models, so row 1 of section 1 is at 3 + 2 (separator, caption) + 1
            // = 6.
            position += headerRowCount(i) + _sections[i].size
        }
        return position + headerRowCount(section) + row
    }

    fun setCellValidation(row: Int, model: BaseFormCellModel?) {
        // Only a row that is currently laid out has a view holder. For a row scrolled out of view
        // this finds nothing, and the call does nothing.
        val cell = _recyclerView?.findViewHolderForLayoutPosition(row)?.itemView as? FormCell<*>
        if (cell != null && model != null) {
            FormCellUtil.setValidation(cell, model)
        }
    }

    fun resetCellValidation(row: Int) {
        val cell = _recyclerView?.findViewHolderForLayoutPosition(row)?.itemView as? FormCell<*>
        if (cell != null) {
            FormCellUtil.resetValidation(cell)
        }
    }

    fun setFocus(row: Int, keyboardVisibility: Int) {
        _recyclerView?.let { FocusUtil.setFocus(it, row, keyboardVisibility, true) }
    }

    fun clearFocus() {
        _recyclerView?.let { FocusUtil.clearFocus(it) }
    }

    /**
     * The adapter also detaches itself from the recycler view. After this it has no rows, and the
     * validation and focus calls do nothing.
     */
    fun destroy() {
        _sectionNames.clear()
        _sections.clear()
        _hiddenSections.clear()
        _recyclerView?.adapter = null
        _recyclerView = null
    }

    /**
     * The same counts as locate and getAbsoluteRow; any change to how header rows are counted must
     * be made in all three.
     */
    override fun getItemCount(): Int {
        var count = 0
        for (i in _sections.indices) {
            count += headerRowCount(i) + _sections[i].size
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        val (section, row) = locate(position)
        // The header view types 1000 and 1001 lie above the widget type ordinals. A null model
        // falls back to the separator type and is drawn as an empty divider.
        return when {
            row == SEPARATOR_ROW -> VIEW_TYPE_SEPARATOR
            row == CAPTION_ROW -> VIEW_TYPE_CAPTION
            else -> _sections[section][row]?.widgetType()?.ordinal ?: VIEW_TYPE_SEPARATOR
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (viewType) {
            VIEW_TYPE_SEPARATOR -> SeparatorFormCell(parent.context)
            VIEW_TYPE_CAPTION -> TextView(parent.context).apply {
                // The bottom padding is half the others, which brings the caption closer to the
                // section's first cell.
                val padding = resources.getDimensionPixelSize(R.dimen.section_header_horizontal_padding)
                setPadding(padding, padding, padding, padding / 2)
            }
            else -> createFormCell(parent, viewType)
        }
        // Cells built in code have no layout params, so each row is sized here to the list's width
        // and to its own content's height.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // No holder subclass is needed, because binding reads everything from itemView and the
        // position.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (section, row) = locate(position)
        when (row) {
            SEPARATOR_ROW -> return
            CAPTION_ROW -> (holder.itemView as? TextView)?.text = _sectionNames.getOrNull(section)
            else -> {
                val model = _sections[section][row] ?: return
                (holder.itemView as? FormCell<*>)?.fillCell(model)
            }
        }
    }

    private fun hasCaption(section: Int): Boolean = !_sectionNames.getOrNull(section).isNullOrEmpty()

    /**
     * Example: a named first section has 1 header row, a named later section has 2, and an unnamed
     * later section has 1.
     */
    private fun headerRowCount(section: Int): Int = (if (section > 0) 1 else 0) + (if (hasCaption(section)) 1 else 0)

    /**
     * (section, row) of an adapter position; row is SEPARATOR_ROW or CAPTION_ROW for header rows.
     */
    private fun locate(position: Int): Pair<Int, Int> {
        // Example: sections of sizes 2 and 3 with only section 1 named. Positions 0-1 are section
        // 0's rows, 2 is the separator, 3 the caption and 4-6 rows 0-2 of section 1; position 7
        // throws.
        var remaining = position
        for (i in _sections.indices) {
            if (i > 0) {
                if (remaining == 0) return Pair(i, SEPARATOR_ROW)
                remaining--
            }
            if (hasCaption(i)) {
                if (remaining == 0) return Pair(i, CAPTION_ROW)
                remaining--
            }
            if (remaining < _sections[i].size) return Pair(i, remaining)
            remaining -= _sections[i].size
        }
        throw IndexOutOfBoundsException("position $position")
    }

    companion object {
        private const val SEPARATOR_ROW = -1
        private const val CAPTION_ROW = -2
        private const val VIEW_TYPE_SEPARATOR = 1000
        private const val VIEW_TYPE_CAPTION = 1001

        /**
         * Builds the form cell view for a widget type ordinal (FormCell.getCellType).
         */
        @JvmStatic
        fun createFormCell(parent: ViewGroup, viewType: Int): View {
            val context = parent.context
            // viewType must be a valid ordinal. The header types never reach this point, because
            // onCreateViewHolder handles them first.
            return when (FormCell.WidgetType.values()[viewType]) {
                // Both widget types use the same simple property cell class.
                FormCell.WidgetType.SIMPLE_CELL, FormCell.WidgetType.SIGNATURE_CAPTURE_CELL -> MDKSimplePropertyFormCell(context)
                FormCell.WidgetType.NOTE -> NoteFormCell(context)
                FormCell.WidgetType.SWITCH -> SwitchFormCell(context)
                FormCell.WidgetType.CHOICE_CONTROL -> ChoiceFormCell(context)
                FormCell.WidgetType.FILTER -> FilterFormCell(context)
                FormCell.WidgetType.DATE_TIME_PICKER -> DateTimePickerFormCell(context)
                FormCell.WidgetType.DURATION_PICKER -> DurationPickerFormCell(context)
                FormCell.WidgetType.GENERIC_LISTPICKER -> GenericListPickerFormCell<View, String>(context)
                FormCell.WidgetType.BUTTON -> LayoutInflater.from(context).inflate(R.layout.button_form_cell, parent, false)
                // The attachment cell needs the activity itself, so the parent's context must
                // unwrap to one; otherwise the !! throws.
                FormCell.WidgetType.ATTACHMENT -> MDKAttachmentFormCell(ActivityUtil.getActivity(context)!!)
                FormCell.WidgetType.SIGNATURE_CAPTURE_INLINE -> MDKSignatureCaptureInline(context)
                FormCell.WidgetType.MULTI_SORT -> MultiSortFormCell(context)
                FormCell.WidgetType.EXTENSION_CELL -> LayoutInflater.from(context).inflate(R.layout.extension_form_cell, parent, false)
            }
        }
    }
}
