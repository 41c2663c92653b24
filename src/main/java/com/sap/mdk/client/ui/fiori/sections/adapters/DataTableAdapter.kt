/*
 * Turns a data table model and callback-supplied row data into the rows of a scrolling data table.
 * Position 0 binds the model's header row, and each later position asks the callback for bound
 * data at position minus one. configureRowCells sends each grid item to a builder chosen by its
 * type. The builder either shows plain text or wires an editor; edited values are cached in
 * _modifiedTexts under a "row,column" key and reported through the callback. Layout and scroll
 * listeners either request more pages or, for sections without paging, resize the enclosing
 * section to fit every row. List cells open a picker activity whose result comes back through the
 * static onReceiveSelection and the shared _listPickerListener, and destroy detaches these
 * listeners and drops the held references.
 */
package com.sap.mdk.client.ui.fiori.sections.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.cloud.mobile.fiori.formcell.Duration
import com.sap.cloud.mobile.fiori.formcell.FormCell
import com.sap.cloud.mobile.fiori.`object`.DataTableCellView
import com.sap.cloud.mobile.fiori.`object`.DataTableHorizontalScrollView
import com.sap.cloud.mobile.fiori.`object`.DataTableRow
import com.sap.cloud.mobile.fiori.`object`.DataTableView
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.ImageUtil
import com.sap.mdk.client.ui.data.IData
import com.sap.mdk.client.ui.data.sections.DataTableRowData
import com.sap.mdk.client.ui.data.sections.GridRowDateItemData
import com.sap.mdk.client.ui.data.sections.GridRowDurationItemData
import com.sap.mdk.client.ui.data.sections.GridRowImageItemData
import com.sap.mdk.client.ui.data.sections.GridRowListItemData
import com.sap.mdk.client.ui.data.sections.GridRowTextItemData
import com.sap.mdk.client.ui.data.sections.GridRowTimeItemData
import com.sap.mdk.client.ui.data.sections.IGridRowItemData
import com.sap.mdk.client.ui.data.sections.IGridRowItemData.GridRowItemType
import com.sap.mdk.client.ui.fiori.common.ImageResponseHandlerImpl
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.activities.DataTableListPickerActivity
import com.sap.mdk.client.ui.fiori.sections.models.DataTableModel
import com.sap.mdk.client.ui.fiori.sections.views.DataTableSection
import com.sap.mdk.client.ui.styling.StylingHelper

import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask

import kotlin.math.max
import kotlin.math.min

import org.json.JSONException
import org.json.JSONObject

/**
 * The model supplies the header row, the edit mode and the starting item count. The callback
 * supplies row data and list picker data, and it receives page requests and cell edits.
 */
class DataTableAdapter(model: DataTableModel?, callback:ISectionCallback?): DataTableView.DataTableProvider() {
    /**
     * Starts from the model's maxItemCount(), or 0 without a model, and is replaced only through
     * setItemCount.
     */
    var _itemCount = 0
    var _dataTableModel: DataTableModel?
    var callback: ISectionCallback?
    var _headerLabelCount = 0
    var _recyclerView: RecyclerView? = null
    /**
     * Used for any column whose given width is missing or not greater than 1.
     */
    val DEFAULT_COLUMN_WIDTH = 100f
    /**
     * Column handed to DataTableRow.dynamicColumn. -1 means not yet chosen; getColumnWidths sets
     * it once, to the first negative width or else 0, and nothing here resets it.
     */
    var infinityIndex = -1
    /**
     * Edited values keyed by getCellId, for example "3,1", so that a recycled row shows the user's
     * edit instead of the bound value; reset replaces the map.
     */
    var _modifiedTexts:HashMap<String,String?> = HashMap()
    /**
     * When true, scroll and layout events may request more items, and adjustDataTableSectionHeight
     * does nothing.
     */
    var isPagedSection = true
    /**
     * Guards against overlapping page requests. loadMoreItems sets it false, and no code in this
     * class sets it back to true, so the owner has to do that once a page arrives.
     */
    var loadMoreItemsFinished = true
    /**
     * Adapter position of the row bound most recently; loadMoreItems only asks for a page while
     * this is below itemCount.
     */
    var _itemPosition = 0
    /**
     * Becomes true at the first scroll state change, after which the layout listener stops its
     * fill-the-screen check.
     */
    var _didScroll = false

    init
    {
        _itemCount    = model?.maxItemCount() ?: 0
        _dataTableModel = model
        this.callback = callback
    }
    /**
     * Position 0 binds the header and records _headerLabelCount. Position n binds the callback's
     * data for index n-1 and configures cells with row index n-1. For example, position 3 uses
     * data index 2 and cell ids "2,i". The header and the first data row both use row index 0, but
     * header cells never read _modifiedTexts, so their ids do not mix in practice.
     */
    override fun onBindViewHolder(holder: DataTableView.DataTableProvider.DataTableRowViewHolder, position: Int)
    {
        val dataTableModel = _dataTableModel
        if (dataTableModel != null) {
            val row = holder.itemView as? DataTableRow
            var headerData:DataTableRowData? = null
            if (row != null) {

                // adapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is
                // detached, which keeps loadMoreItems' position check true.
                _itemPosition = holder.adapterPosition
                if (position == 0)
                {
                    headerData = dataTableModel.headerData
                    if (headerData != null) {
                        _headerLabelCount = headerData.gridItems().size
                    }
                    row.header = true
                }
                else
                {
                    // createCellDataForPosition already wraps the bound data; only its raw data is
                    // kept here and rewrapped with the model's edit mode.
                    headerData = createCellDataForPosition(position - 1)?.data?.let { DataTableRowData(it, dataTableModel.editMode) }
                }
            }
            else
            {
                return
            }

            // Check if there are any header cells
            if (_headerLabelCount == 0)
            {
                // there is nothing to render
                return;
            }

            // Data index 0 is fetched for every row, so all rows share the first data row's column
            // widths. They fall back to the header widths when that row has no "columnWidth"
            // array.
            val firstRow = createCellDataForPosition(0)?.let { DataTableRowData(it.data, dataTableModel.editMode) }

            // if the column widths have been passed with no value then default to header widths
            val widths = if (firstRow?.data?.optJSONArray("columnWidth") == null) dataTableModel.headerData?.getColumnWidths() else firstRow.getColumnWidths()

            widths?.let {
                getColumnWidths(it)?.let { columnWidths ->
                    row.setColumnWidths(*columnWidths)
                }
            }

            // Both limits use the longer side of the physical display, taken from system
            // resources; a 1080 by 2400 screen gives 2400 in either orientation.
            row.maxColumnWidth = max(
                Resources.getSystem().displayMetrics.widthPixels,
                Resources.getSystem().displayMetrics.heightPixels
            )
            row.maxStickyColumnWidth = max(
                Resources.getSystem().displayMetrics.widthPixels,
                Resources.getSystem().displayMetrics.heightPixels
            )

            // The dynamic column may shrink to 0 and takes the index that getColumnWidths chose.
            row.minDynamicColumnWidth = 0
            row.dynamicColumn     =  infinityIndex


            headerData?.let {
                val rowData       = it.gridItems()
                if (rowData != null) {
                    configureTextAlignmentAndNoOfLines(row, rowData)
                    // The header passes 0 and data rows pass their data index, which becomes the
                    // row part of each cell id.
                    configureRowCells(row, rowData, if (position == 0) position else position - 1)
                }

            }
        }
    }

    override fun getItemCount(): Int {
        return _itemCount
    }

    fun setItemCount(itemCount: Int)
    {
        _itemCount = itemCount
    }

    /**
     * Builds at most min(header count, item count) cells; items beyond the header count are
     * ignored. For example, with 4 header items and a 2-item row, cells 0 and 1 are built and
     * cells 2 and 3 are set to empty text. Image items ignore edit mode. Unknown types leave the
     * recycled cell as it was.
     */
    public fun configureRowCells(row: DataTableRow, rowData: List<IGridRowItemData>, rowIndex:Int)
    {
        var count = rowData.size
        val editMode = _dataTableModel?.editMode ?: false
        count = min(_headerLabelCount, count)
        for (i in 0 until count)
        {
            val itemData = rowData[i]
            when(itemData.type())
            {
                GridRowItemType.TEXT_ITEM   -> {(itemData as? GridRowTextItemData)?.let { item -> createTextItem(row, rowIndex, i, item, editMode) } }
                GridRowItemType.DATE_ITEM   -> {(itemData as? GridRowDateItemData)?.let { item -> createDateItem(row, rowIndex, i, item, editMode) } }
                GridRowItemType.TIME_ITEM   -> {(itemData as? GridRowTimeItemData)?.let { item -> createTimeItem(row, rowIndex, i, item, editMode) } }
                GridRowItemType.DURATION_ITEM -> {(itemData as? GridRowDurationItemData)?.let { item -> createDurationItem(row, rowIndex, i, item, editMode) } }
                GridRowItemType.LIST_ITEM -> {(itemData as? GridRowListItemData)?.let { item -> createListItem(row, rowIndex, i, item, editMode) } }
                GridRowItemType.IMAGE_ITEM -> {(itemData as? GridRowImageItemData)?.let { item -> createImageItem(row, i, item) } }
                else -> {}
            }
        }
        for (i in count until _headerLabelCount){
            row.setText( i, "")
        }
    }

    /**
     * Disables item animations, keeps the RecyclerView for the listeners below, and sets up paging
     * and height tracking.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemAnimator = null

        val adapter = this
        _recyclerView = recyclerView

        // provides support for data paging by checking on scroll to the end of the list
        recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
            {
                super.onScrollStateChanged(recyclerView, newState)
                _didScroll = true
                // canScrollVertically(1) is false once the list cannot move further down, which is
                // when the next page is requested.
                if(!recyclerView.canScrollVertically(1))
                {
                    loadMoreItems(recyclerView)
                }
            }
        })

        // Runs after every layout pass. For sections without paging it resizes the section first.
        // For paged sections that have not scrolled and have no request pending, it checks whether
        // the rows fill the view. For example, a height of 1000 with rows of 80 and 10 items gives
        // 800 < 1000, so it loads more. With no child laid out, the row height equals the view
        // height, and any positive item count fails the check.
        _onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            if (adapter._recyclerView == null) return@OnGlobalLayoutListener
            adjustDataTableSectionHeight()
            if(!supportsDataPaging()) return@OnGlobalLayoutListener

            /**
             * if the data table has been laid out without a scroll, check whether the rows fill the visible
             * height; if they don't, load more data.  This is only done when the data source has items.
             */
            if(!_didScroll && loadMoreItemsFinished && itemCount > 0 && (_recyclerView!!.layoutManager != null)) {
                val height = _recyclerView!!.layoutManager!!.height
                var rowHeight = height
                _recyclerView!!.layoutManager!!.getChildAt(0)?.let {
                    rowHeight = it.height
                }
                if(itemCount * rowHeight < height) {
                    loadMoreItems(recyclerView)
                }
            }
        }
        _recyclerView!!.viewTreeObserver.addOnGlobalLayoutListener(_onGlobalLayoutListener)
        // Posting a layout request makes the global layout listener run at least once after
        // attaching, even if nothing else changes.
        _recyclerView!!.post {
            _recyclerView!!.requestLayout()
        }
    }

    private var _onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Works only without paging, with at least 2 items and at least 2 children laid out. Child 0
     * is taken as the header and child 1 as the height of every data row. With density 3 the
     * divider is 3, so a header of 120, rows of 100 and 5 items give 123 + 103 × 4 = 535.
     */
    fun adjustDataTableSectionHeight() {
        if (supportsDataPaging() || itemCount < 2 || _recyclerView!!.childCount < 2) {
            return
        }
        var dataTableView: DataTableView? = null
        // The DataTableView is found as the direct parent, or as the grandparent either through a
        // horizontal scroll view or directly. The section must be that view's parent, or nothing
        // changes.
        if (_recyclerView!!.parent is DataTableHorizontalScrollView) {
            dataTableView = (_recyclerView!!.parent as? DataTableHorizontalScrollView)?.parent as? DataTableView
        } else if (_recyclerView!!.parent is DataTableView) {
            dataTableView = _recyclerView!!.parent as DataTableView
        } else if (_recyclerView!!.parent.parent is DataTableView) {
            dataTableView = _recyclerView!!.parent.parent as DataTableView
        }

        val section = dataTableView?.parent as? DataTableSection

        if (dataTableView == null || section == null) {
            return
        }

        val dataTableLayoutParams = dataTableView.layoutParams
        val sectionLayoutParams = section.layoutParams
        val rowDivider = Math.round(section.context.resources.displayMetrics.density)

        val oldDataTableHeight = dataTableLayoutParams.height
        dataTableLayoutParams.height =
                ((_recyclerView!!.getChildAt(0)?.height?.plus(rowDivider) ?: 0)
                        + (_recyclerView!!.getChildAt(1)?.height?.plus(rowDivider) ?: 0) * (_itemCount - 1)
        )
        val dataTableHeight = dataTableLayoutParams.height
        // Set only when a height changed: setting layout params asks for another layout pass, and
        // this runs after every one, so setting them each time never lets the layout settle.
        if (dataTableHeight != oldDataTableHeight) dataTableView.layoutParams = dataTableLayoutParams

        // before_section_spacing, footer_placeholder and after_section_spacing are read without a
        // null check, so the section layout must contain them. The search, fast filter, divider
        // and separator views add 0 when absent.
        var newWrappedSectionHeight = 0
        newWrappedSectionHeight = section.findViewById<View>(R.id.before_section_spacing).height
        newWrappedSectionHeight += section.findViewById<View>(R.id.search)?.height ?: 0
        newWrappedSectionHeight += section.findViewById<View>(R.id.footer_placeholder).height

        newWrappedSectionHeight += section.findViewById<View>(R.id.section_fast_filter)?.height ?: 0
        newWrappedSectionHeight += section.findViewById<View>(R.id.fast_filter_divider)?.height ?: 0
        // the computed data table height is added directly
        newWrappedSectionHeight += dataTableHeight

        newWrappedSectionHeight += section.findViewById<View>(R.id.separator)?.height ?: 0
        newWrappedSectionHeight += section.findViewById<View>(R.id.after_section_spacing).height

        // The section params are reassigned when either height changed, even if the section total
        // happens to stay the same.
        if (sectionLayoutParams.height == newWrappedSectionHeight && dataTableHeight == oldDataTableHeight) return
        sectionLayoutParams.height = newWrappedSectionHeight
        section.layoutParams = sectionLayoutParams;

    }
    /**
     * Does nothing for unpaged sections, while a request is pending, or once the last bound
     * position has reached itemCount.
     */
    fun loadMoreItems(recyclerView: RecyclerView) {
        if(!supportsDataPaging()) {
            return
        }
        if(loadMoreItemsFinished && _itemPosition < itemCount) {
            loadMoreItemsFinished = false
            callback?.loadMoreItems()
        }
    }

    /**
     * Drops every cached edit, so the next bind shows bound values again.
     */
    fun reset() {
        _modifiedTexts = HashMap()
    }

    protected fun supportsDataPaging():Boolean{
        return (isPagedSection)
    }

    /**
     * Returns one width per header column, defaulting to 100 and keeping only given widths above
     * 1.0. With 3 headers and widths [200, -1, 0.5], the result is [200, 100, 100] and
     * infinityIndex becomes 1 if it was still -1. Since a fallback to 0 follows, only the first
     * call can choose the dynamic column.
     */
    fun getColumnWidths(widths: FloatArray):FloatArray?
    {
        val adjustedWidths = FloatArray(_headerLabelCount)
        java.util.Arrays.fill(adjustedWidths, DEFAULT_COLUMN_WIDTH)
        for (i in 0 until min(widths.size, _headerLabelCount))
        {
            if(widths[i] > 1.0)
            {
                adjustedWidths[i] = widths[i]
            }
            if (infinityIndex == -1 && widths[i] < 0)
            {
                infinityIndex = i
            }
        }
        if (infinityIndex == -1)
        {
            infinityIndex = 0
        }
        return adjustedWidths
    }

    /**
     * Returns 0 for an empty array or one with no positive values.
     */
    fun maxColumnWidth(widthArray: FloatArray): Float {
        var maxValue = 0f
        for (f in widthArray) {
            if (f > maxValue) {
                maxValue = f
            }
        }
        return maxValue
    }


    /**
     * Only text items affect the row. A text item whose alignment is "right" maps to 1, and every
     * other column is 0. Any text item with 2 or more lines makes the whole row 2 lines, never
     * more.
     */
    fun configureTextAlignmentAndNoOfLines(row: DataTableRow, rowData: List<IGridRowItemData>){
        val alignment = IntArray(_headerLabelCount)
        var noOfLines = 1
        for (i in 0 until min(rowData.size, _headerLabelCount)){
            when(rowData[i].type()){
                GridRowItemType.IMAGE_ITEM, GridRowItemType.DATE_ITEM, GridRowItemType.TIME_ITEM,
                GridRowItemType.DURATION_ITEM, GridRowItemType.LIST_ITEM -> {}
                else -> {(rowData[i] as? GridRowTextItemData)   ?.let{
                                                                            if (it.numberOfLines() >= 2) {
                                                                                noOfLines  = 2
                                                                             }
                                                                            // As of now we dont need to differentiate between Center and
                                                                            // left alignment, so following just sets to default (0) which means left or center
                                                                            val nativeAlignment = if (it.textAlignment() == "right") 1 else 0
                                                                            alignment[i] = nativeAlignment
                                                        }
                                            }
            }
        }
        row.setTextAlignment(alignment.copyOf(_headerLabelCount))
        row.setLines(noOfLines)
    }

    /**
     * Returns null when there is no callback, no bound data for the index, or no model.
     */
    protected fun createCellDataForPosition(rowIndex:Int):IData? {
        return (this.callback?.getBoundData(rowIndex)?.let {
            _dataTableModel?.editMode?.let { editMode -> DataTableRowData(it, editMode) }
        })
    }

    /**
     * Removes the layout listener before clearing the reference to it. It also clears the
     * companion's shared picker listener, which drops any picker result still pending, even one
     * started from another adapter.
     */
    fun destroy()
    {
        callback = null
        _dataTableModel = null
        _recyclerView?.apply {
            viewTreeObserver.removeOnGlobalLayoutListener(_onGlobalLayoutListener)
            adapter = null
            layoutManager = null
            clearOnScrollListeners()
        }
        _recyclerView = null
        _onGlobalLayoutListener = null
        _listPickerListener = null
    }

    /**
     * Caches the value first, so rebinding shows it, then sends rowIndex, columnIndex, value and
     * selectedIndex. Non-list cells pass -1 as selectedIndex, and putOpt leaves out a null value.
     */
    internal fun onDataTableItemChanged(cellId: String, rowIndex: Int, columnIndex: Int, value: String?,
                                       selectedIndex: Int)
    {
        _modifiedTexts[cellId] = value
        try {
            val parameters  = JSONObject().putOpt("rowIndex", rowIndex).putOpt("columnIndex", columnIndex).putOpt("value", value).putOpt("selectedIndex", selectedIndex)
            callback?.onDataTableItemChanged(parameters)
        } catch (e: JSONException) {
            mdcError("Error in %s : %s", TAG, e)
        }
    }

    /**
     * Loads the image asynchronously into column i. A success without a bitmap leaves the cell
     * unchanged, and a failure shows the invalid_image drawable. The column index is passed as the
     * callback parameter.
     */
    private fun createImageItem(row: DataTableRow, i:Int, itemData:GridRowImageItemData)
    {
        if(itemData.hasImage()) {
            row.setCellEditType(i, 0)
            itemData.value()?.let {
                val context: Context = row.context
                ImageUtil.getImageDrawableAsynch(it, context, true, null, object : ImageResponseHandlerImpl() {
                    override fun onSuccess(drawable: BitmapDrawable?, vararg cbParams: String?) {
                        drawable?.bitmap?.let {
                            row.setImage(i, drawable)
                        }
                    }
                    override fun onFailure(errorDrawable: Drawable?, vararg cbParams: String?) {
                        row.setImage(i, ContextCompat.getDrawable(row.context, R.drawable.invalid_image))
                    }
                }, i.toString())
            }
        }
    }

    /**
     * Clears any image a recycled cell still holds. In edit mode, an editType of "None" makes the
     * cell read-only; a tap on the row then shows a toast, and the cell gets a theme background.
     * Any other editType, including none at all, makes the cell editable: it shows the cached edit
     * and reports each keystroke. Outside edit mode the text is plain. The "Text" style applies in
     * every case.
     */
    private fun createTextItem(row: DataTableRow, rowIndex:Int, i:Int, itemData:GridRowTextItemData, editMode:Boolean)
    {
        (row.getColumn(i) as? DataTableCellView)?.let { cell ->
            if (cell.isImage){
                cell.image = null
            }

            if (editMode){
                if ((itemData.editType()?.let {it == "None"}) == true){
                    row.setCellEditType(i, 0)
                    row.setText(i, itemData.value())
                    row.setOnClickListener { v ->
                        Toast.makeText(
                            v.context,
                            R.string.tapped_cell_is_read_only,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    // If cell is not editable then it should have background color.
                    if (cell.context != null && cell.context.theme != null){
                        val colorPalette = TypedValue()
                        cell.context.theme.resolveAttribute(
                            com.sap.cloud.mobile.fiori.R.attr.sap_fiori_color_s4,
                            colorPalette,
                            true
                        )
                        // Reads the colour through resourceId, so the theme attribute has to point
                        // at a colour resource rather than an inline value.
                        @ColorInt val color = row.context.getColor(colorPalette.resourceId)
                        cell.setBackgroundColor(color)
                        // keep the text view itself transparent so the cell color shows through
                        cell.textView.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                    }
                }
                else{
                    row.setCellEditType(i, 1)
                    val cellID = getCellId(rowIndex, i)
                    // Header rows always show the bound value; data rows prefer a cached edit for
                    // this cell id.
                    row.setText(i,  if (row.header || !_modifiedTexts.containsKey(cellID)) itemData.value() else _modifiedTexts[cellID])
                    cell.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                    row.setTextWatcher(i, object : DataTableView.DataTableProvider.DataTableEditTextListener() {
                        override fun onTextChanged(
                            s: CharSequence,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            onDataTableItemChanged(cellID, rowIndex, i, s.toString(), -1)
                        }
                    })
                }
            }
            else{
                row.setCellEditType(i, 0)
                row.setText(i, itemData.value())
            }
            itemData.styles()?.let {
                setStyle(cell, it.optString("Text"))
            }
        }
    }

    /**
     * In edit mode a 19-character value is parsed with seconds and anything else as a date only.
     * The value is shown as "MMM dd, yyyy" and loaded into the picker. A value that fails to parse
     * is logged and leaves the cell's previous text. A picker change is written back with the same
     * formatter chosen at bind, so the saved text keeps the input's shape. Outside edit mode the
     * raw value is shown with the "Text" style.
     */
    private fun createDateItem(row: DataTableRow, rowIndex:Int, i:Int, itemData:GridRowDateItemData, editMode:Boolean)
    {
        val styles = itemData.styles()
        if (editMode){
            row.setCellEditType(i, 4)

            val cellID = getCellId(rowIndex, i)
            val cell = row.getColumn(i) as DataTableCellView
            val value = if (row.header || !_modifiedTexts.containsKey(cellID)) itemData.value() else _modifiedTexts[cellID]
            var dateFormat = "yyyy-MM-dd"

            if (!TextUtils.isEmpty(value)) {
                if (value?.length == 19) {
                    dateFormat = "yyyy-MM-dd'T'HH:mm:ss"
                }
            }
            @SuppressLint("SimpleDateFormat")
            val formatter = SimpleDateFormat(dateFormat)
            if (!TextUtils.isEmpty(value)) {
                try {
                    val date = formatter.parse(value)
                    @SuppressLint("SimpleDateFormat")
                    val newDisplayDateFormatter = SimpleDateFormat("MMM dd, yyyy")
                    row.setText(i, newDisplayDateFormatter.format(date))
                    val picker = cell.dateTimePicker
                    picker.value = date
                } catch (e: ParseException) {
                    mdcError("Error in %s : %s", TAG, e)
                }
            } else {
                row.setText(i, "")
            }

            styles?.let{
                setStyle(cell, styles.optString("Date"))
            }

            cell.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            row.setPickerListener(i, object : FormCell.CellValueChangeListener<Date>(){
                override fun cellChangeHandler(newDate: Date?) {
                    onDataTableItemChanged(cellID, rowIndex, i, formatter.format(newDate), -1)
                }
            })
        }
        else{
            row.setCellEditType(i, 0)
            row.setText( i, itemData.value())
            styles?.let {
                val cell = row.getColumn(i) as DataTableCellView
                setStyle(cell, it.optString("Text"))
            }
        }
    }

    /**
     * In edit mode the value is parsed as 24-hour "HH:mm:ss" and shown in 12-hour form; for
     * example "14:05:00" shows as "02:05 PM". Picker changes are written back in "HH:mm:ss". Parse
     * failures are logged and keep the previous text. Outside edit mode the raw value is shown.
     */
    private fun createTimeItem(row: DataTableRow, rowIndex:Int, i:Int, itemData:GridRowTimeItemData, editMode:Boolean)
    {
        val styles = itemData.styles()
        if (editMode){
            row.setCellEditType(i, 5)
            val cellID = getCellId(rowIndex, i)
            val cell = row.getColumn(i) as DataTableCellView
            val formatter = SimpleDateFormat("HH:mm:ss")
            val value = if (row.header || !_modifiedTexts.containsKey(cellID)) itemData.value() else _modifiedTexts[cellID]
            if (!TextUtils.isEmpty(value)) {
                try {
                    val date = formatter.parse(value)
                    val newDisplayTimeFormatter = SimpleDateFormat("hh:mm a")
                    row.setText(i, newDisplayTimeFormatter.format(date))
                    val picker = cell.dateTimePicker
                    picker.value = date
                } catch (e: ParseException) {
                    mdcError("Error in %s : %s", TAG, e)
                }
            } else {
                row.setText(i, "")
            }
            // editable cells get a transparent background
            cell.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            styles?.let{
                setStyle(cell, styles.optString("Time"))
            }
            row.setPickerListener(i, object : FormCell.CellValueChangeListener<Date>(){
                override fun cellChangeHandler(newTime: Date?) {
                    onDataTableItemChanged(cellID, rowIndex, i, formatter.format(newTime), -1)
                }
            })
        }
        else{
            row.setCellEditType(i, 0)
            row.setText(i, itemData.value())
            styles?.let {
                val cell = row.getColumn(i) as DataTableCellView
                setStyle(cell, it.optString("Text"))
            }
        }
    }

    /**
     * In edit mode the value must be ISO-8601 duration text; a parse exception from
     * java.time.Duration is not caught here. Whole seconds are split into hours and minutes and
     * any remaining seconds are dropped, so "PT1H30M" gives 5400 s, which is 1 hour and 30
     * minutes. Picker changes are written back as "PT" + hours + "H" + minutes + "M", for example
     * "PT2H5M".
     */
    private fun createDurationItem(row: DataTableRow, rowIndex:Int, i:Int, itemData:GridRowDurationItemData, editMode:Boolean)
    {
        val styles = itemData.styles()
        if (editMode){
            row.setCellEditType(i, 6)
            val cellID = getCellId(rowIndex, i)
            val cell = row.getColumn(i) as DataTableCellView
            val value = if (row.header || !_modifiedTexts.containsKey(cellID)) itemData.value() else _modifiedTexts[cellID]
            if (!TextUtils.isEmpty(value)) {
                val duration = java.time.Duration.parse(value)
                val hours = duration.seconds.toInt() / 3600
                val minutes = (duration.seconds - (hours * 3600)).toInt() / 60
                val cellDuration = Duration(hours, minutes)

                val durationPicker = cell.durationPicker
                durationPicker.value = cellDuration
                row.setText( i, cellDuration.toString())
            }
            else {
                row.setText(i, "")
            }
            // editable cells get a transparent background
            cell.setBackgroundColor(android.graphics.Color.TRANSPARENT)

            styles?.let {
                setStyle(cell, it.optString("Duration"))
            }
            row.setDurationPickerListener(i, object : FormCell.CellValueChangeListener<Duration>(){
                override fun cellChangeHandler(newDuration: Duration?) {
                    newDuration?.let { duration ->
                        val value = "PT"+ duration.hour + "H" + duration.minute + "M"
                        onDataTableItemChanged(cellID, rowIndex, i, value, -1)
                    }
                }
            })
        }
        else{
            row.setCellEditType(i, 0)
            row.setText(i, itemData.value())
            styles?.let {
                val cell = row.getColumn(i) as DataTableCellView
                setStyle(cell, it.optString("Text"))
            }
        }
    }

    /**
     * In edit mode a tap opens a single-select picker activity. Its model is built from the
     * callback's picker data, with the caption as title and search enabled. The item's stored
     * selectedIndex is preselected, as text: "-1" when unset, or "null" when the item has no
     * listPicker. Outside edit mode the raw value is shown with the "Text" style.
     */
    private fun createListItem(row: DataTableRow, rowIndex:Int, i:Int, itemData:GridRowListItemData, editMode:Boolean)
    {
        val styles = itemData.styles()
        if (editMode){
            row.setCellEditType(i, 2)
            row.setText(i, itemData.value())
            styles?.let {
                val cell = row.getColumn(i) as DataTableCellView
                setStyle(cell, it.optString("List"))
            }
            val cellID = getCellId(rowIndex, i)
            val cell = row.getColumn(i) as DataTableCellView
            cell.setBackgroundColor(android.graphics.Color.TRANSPARENT)
            cell.setOnClickListener { v->
                if(editMode && (cell.editType == 2)) {
                    val intent = Intent(row.context, DataTableListPickerActivity::class.java)
                    val pickerBoundData = callback?.getDataTableListPickerBoundData(rowIndex, i)
                    val pickerTitle = pickerBoundData?.optString("caption")

                    val pickerBoundDataObj = JSONObject()
                    try {
                        pickerBoundDataObj.putOpt("_Name", "Name")
                        pickerBoundDataObj.putOpt("Caption",pickerTitle)
                        pickerBoundDataObj.putOpt("PickerItems", pickerBoundData?.opt("pickerItems"))
                        pickerBoundDataObj.putOpt("Search", JSONObject().putOpt("Enabled", true))
                    } catch (e: JSONException) {
                        mdcError("Error in %s : %s", TAG, e)
                    }
                    intent.putExtra("model", pickerBoundDataObj.toString())
                    intent.putExtra("isSingleSelect", true)
                    val selectedItemIDs:MutableList<String> = mutableListOf()
                    selectedItemIDs.add(itemData.listPicker()?.optInt("selectedIndex", -1).toString())
                    intent.putExtra("IDS_FOR_SELECTED_ITEM", selectedItemIDs as Serializable)
                    // The extra's key is the title resource's integer id written as text.
                    intent.putExtra(
                        com.sap.cloud.mobile.fiori.R.string.list_picker_activity_title.toString(),
                        pickerTitle)
                    // Only one picker listener exists for all adapters, so the cell tapped last
                    // receives the next result from onReceiveSelection.
                    _listPickerListener = object : OnDataTableListPickerListener() {
                        override fun onItemChanged(selectedIndex: Int, value: String?)
                        {
                            cell.text = value
                            try {
                                // Saves the choice into the item's listPicker JSON, so reopening
                                // the picker preselects it.
                                itemData.listPicker()?.putOpt("selectedIndex", selectedIndex)
                            } catch (e: JSONException) {
                                mdcError("Error in %s : %s", TAG, e)
                            }

                            // The change report runs on a Timer background thread with no delay,
                            // not on the thread that delivered the result.
                            val timer = Timer()
                            timer.schedule(object : TimerTask() {
                                override fun run() {
                                    onDataTableItemChanged(cellID, rowIndex, i, value, selectedIndex)
                                }
                            }, 0)
                        }
                    }
                    val activity = Utility.findActivity(row.context)
                    activity?.startActivityForResult(intent, REQUEST_CODE.toInt())
                }
            }
        }
        else{
            row.setCellEditType(i, 0)
            row.setText(i, itemData.value())
            styles?.let {
                val cell = row.getColumn(i) as DataTableCellView
                setStyle(cell, it.optString("Text"))
            }
        }
    }


    /**
     * Formats as "row,column"; for example row 2, column 5 gives "2,5".
     */
    private fun getCellId(rowIndex: Int, columnIndex: Int): String {
        return String.format("%d,%d", rowIndex, columnIndex)
    }

    /**
     * Applies text colour and text size from the named style; each applies only when StylingHelper
     * returns a value, and a null style changes nothing.
     */
    private fun setStyle(cell: DataTableCellView, style:String?)
    {
        style?.let{
            StylingHelper.getColorFromStyle(it)?.let {
                val textView = cell.textView
                textView.setTextColor(it)
            }
            StylingHelper.getFontSizeFromStyle(it)?.let {
                val textView = cell.textView
                textView.textSize = it
            }
        }
    }
    fun updateLayoutForConfigChange(){
        // Trigger a full rebind of any shown rows.
        notifyDataSetChanged()
    }

    /**
     * The default onItemChanged does nothing, so a subclass only overrides what it needs.
     */
    abstract class OnDataTableListPickerListener() {
        open fun onItemChanged(selectedIndex:Int, value:String?) {}
    }

    companion object {
        private const val TAG = "DataTableAdapter"
        /**
         * createListItem launches the picker with this code, and onReceiveSelection accepts only
         * results carrying it.
         */
        const val REQUEST_CODE: Short = 111
        /**
         * Shared by every adapter instance: each list cell tap replaces it, and any adapter's
         * destroy clears it.
         */
        var _listPickerListener:OnDataTableListPickerListener? = null

        /**
         * Other request codes and null data are ignored, and resultCode is not checked.
         * The result is dropped when no list cell click has set _listPickerListener.
         */
        fun onReceiveSelection(requestCode: Int, resultCode: Int, data: Intent?, context: Context) {
            if (requestCode == REQUEST_CODE.toInt() && data != null) {
                    // A missing selectedIndex extra arrives as -1 and a missing value as null, and
                    // both are forwarded unchanged.
                    val selectedIndex = data.getIntExtra("selectedIndex",-1)
                    val value = data.getStringExtra("value")
                    _listPickerListener?.onItemChanged(selectedIndex, value)
            }
        }
    }
}
