/*
 * Binds a GridRowData to a GridObjectCell, with one column per grid item plus an optional trailing
 * accessory image column. On the first configureCell the column widths and view types are fixed
 * from the data. Every bind then sets the line count and builds a content array and a field
 * mapping. Text items fill their slot at once, while image items report later from an asynchronous
 * load. The shared rowIndex counter decides when every item has reported, and bindGeneration
 * decides whether a report belongs to the current bind; once all have reported,
 * populateGridObjCell pushes the contents, mapping, image styles and text paints to the cell.
 */
package com.sap.mdk.client.ui.fiori.sections.viewHolders.cell

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.text.Layout.JUSTIFICATION_MODE_INTER_WORD
import android.text.Layout.JUSTIFICATION_MODE_NONE
import android.text.TextPaint
import android.text.TextUtils.TruncateAt
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.sap.cloud.mobile.fiori.R
import com.sap.cloud.mobile.fiori.`object`.GridObjectCell
import com.sap.cloud.mobile.fiori.`object`.ObjectCell
import com.sap.mdk.client.ui.common.ImageUtil
import com.sap.mdk.client.ui.common.LayoutUtil
import com.sap.mdk.client.ui.data.IData
import com.sap.mdk.client.ui.data.sections.GridRowData
import com.sap.mdk.client.ui.data.sections.GridRowImageItemData
import com.sap.mdk.client.ui.data.sections.GridRowTextItemData
import com.sap.mdk.client.ui.data.sections.IGridRowItemData
import com.sap.mdk.client.ui.fiori.common.ImageResponseHandlerImpl
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.styling.StylingHelper

import java.util.Arrays

/**
 * The layout is computed only while columnsInitialized is false, so a reused holder keeps its
 * first widths and types unless a caller resets that flag.
 */
class GridRowViewHolder(gridObjectCell: GridObjectCell, callback: ISectionCallback?) : BaseCellViewHolder(gridObjectCell, callback), ISectionCellViewHolder {
    /**
     * Keyed by column index, holding the paint the cell reported before this holder first styled
     * that column; it is the base for columns with no explicit style.
     */
    private val textPaints: MutableMap<Int, TextPaint?> = HashMap()
    private val _gridObjectCell: GridObjectCell
    private var _accessoryImage: Drawable? = null
    internal var _colImage: Drawable? = null
    private var _isHeader: Boolean
    private val sHeaderColor: Int
    /**
     * Stays 0 when the theme cannot be read.
     */
    private var sDataColumnColor = 0
    var columnsInitialized: Boolean
    private val _clickListener: View.OnClickListener?
    private val _accessoryClickListener: View.OnClickListener?
    internal var rowIndex: Int
    /**
     * Set to true once any item has a non-empty bindTo; nothing in this class sets it back to
     * false, so it carries over to later binds.
     */
    private var mapExplicit: Boolean
    /**
     * Incremented on each configureColumnViews; image callbacks keep the value from their own bind
     * and return early if it has moved on.
     */
    private var bindGeneration = 0

    init {
        columnsInitialized = false
        _isHeader = false
        rowIndex = 0
        mapExplicit = false
        // adapterPosition is read when the click happens, so the listeners stay correct after the
        // holder is rebound to another position.
        _clickListener = View.OnClickListener { view -> onPressCallback(adapterPosition, view) }
        _accessoryClickListener = View.OnClickListener { view -> onAccessoryPressCallback(adapterPosition, view) }
        _gridObjectCell = gridObjectCell
        sHeaderColor = _gridObjectCell.context.getColor(R.color.sap_ui_content_label_color)
        // If the theme cannot be resolved, the data column color keeps its default of 0.
        if (gridObjectCell?.context != null && gridObjectCell.context.theme != null) {
            // Resolve the data column color from the theme's t1 attribute
            val value = TypedValue()
            gridObjectCell.context.theme.resolveAttribute(R.attr.sap_fiori_color_t1, value, true)
            sDataColumnColor = gridObjectCell.context.getColor(value.resourceId)
        }
    }

    /**
     * The order matters: the header flag goes to the cell first, the one-time column setup comes
     * next, then line counts, then contents. Any data that is not GridRowData throws
     * IllegalArgumentException.
     */
    override fun configureCell(data: IData) {
        if (data !is GridRowData) {
            throw IllegalArgumentException("Incorrect cell data")
        }
        val gridRowData = data
        // setHeader has to be called before this method, because header state also affects
        // accessories, colors and click handling below.
        _gridObjectCell.header =_isHeader

        if (!columnsInitialized) {
            initializeColumns(gridRowData)
        }

        // set number of lines, if all text columns are 1 line then set rows to 1, otherwise default to 2
        configureRowNumberOfLines(gridRowData)
        // With only text items the cell is fully populated before this returns; with image items,
        // population happens in the last image callback.
        configureColumnViews(gridRowData)

        // Header rows get no row click listener.
        if (!_isHeader) {
            _gridObjectCell.setOnClickListener(_clickListener)
        }
        // The ripple foreground is applied unless the data disables the selection style.
        if (!gridRowData.disableSelectionStyle() && _gridObjectCell.context != null) {
            _gridObjectCell.foreground = AppCompatResources.getDrawable(_gridObjectCell.context, R.drawable.fiori_ripple_selected)
        }
    }

    /**
     * Maps a bindTo name to a cell field, with the image and text variants sharing one target:
     * "statusImage" and "status" both give STATUS, "substatusImage" and "substatus" both give
     * SUB_STATUS. Null or any unknown name gives NONE.
     */
    fun getCellMappingEnum(bindTo: String?): GridObjectCell.ObjectCellField{
        var cellField: GridObjectCell.ObjectCellField = GridObjectCell.ObjectCellField.NONE
        when(bindTo){
            "headline" -> {
                cellField = GridObjectCell.ObjectCellField.HEADLINE
            }
            "statusImage" -> {
                cellField = GridObjectCell.ObjectCellField.STATUS
            }
            "status" -> {
                cellField = GridObjectCell.ObjectCellField.STATUS
            }
            "thirdIcon" -> {
                cellField = GridObjectCell.ObjectCellField.THIRD_ICON
            }
            "secondIcon" -> {
                cellField = GridObjectCell.ObjectCellField.SECOND_ICON
            }
            "firstIcon" -> {
                cellField = GridObjectCell.ObjectCellField.FIRST_ICON
            }
            "subheadline" -> {
                cellField = GridObjectCell.ObjectCellField.SUB_HEADLINE
            }
            "substatusImage" -> {
                cellField = GridObjectCell.ObjectCellField.SUB_STATUS
            }
            "substatus" -> {
                cellField = GridObjectCell.ObjectCellField.SUB_STATUS
            }
            "footnote" -> {
                cellField = GridObjectCell.ObjectCellField.FOOTNOTE
            }
            "detailImage" -> {
                cellField = GridObjectCell.ObjectCellField.DETAIL_IMAGE
            }
        }
        return cellField
    }

    fun gridObjectCell(): GridObjectCell {
        return _gridObjectCell
    }

    /**
     * Must be set before configureCell; it also decides in setColumnTypes whether the accessory
     * column is added.
     */
    fun setHeader(isHeader: Boolean) {
        _isHeader = isHeader
    }

    /**
     * Runs once contents are set. It restyles each text column by its index in the grid items, and
     * image columns keep their index but are skipped.
     */
    private fun applyTextStyle(gridRowData: GridRowData) {
        for (i in gridRowData.gridItems().indices) {
            val itemData = gridRowData.gridItems()[i] as IGridRowItemData?
            if (itemData!!.type() == IGridRowItemData.GridRowItemType.IMAGE_ITEM) {
                continue
            }
            val textData = itemData as GridRowTextItemData?

            // save pre existing textPaint
            if (textPaints[i] == null) {
                // Only the first paint seen for a column is cached, so later binds start from that
                // same base rather than from an already recolored paint.
                textPaints[i] = _gridObjectCell.getTextPaint(i)
            }

            val paint = _gridObjectCell.getTextPaint(i)

            // Check if there is an explicit style set, otherwise default to grid's header vs data colors 
            if (textData!!.style() == null && paint != null) {
                // With no explicit style, the cached paint takes the header or data color and is
                // copied into the current paint.
                val color = if (_isHeader) sHeaderColor else sDataColumnColor
                val preExistingPaint = textPaints[i]
                preExistingPaint?.color = color
                paint.set(preExistingPaint)
            } else {
                // An explicit item style is applied through StylingHelper instead of the default
                // colors.
                StylingHelper.updateTextPaint(paint, textData.style())
            }
            _gridObjectCell.setTextPaint(i, paint)
        }
    }

    private fun configureColumnViews(gridRowData: GridRowData) {

        val hasAccessory = _accessoryImage != null && !_isHeader
        // For example, 3 items with an accessory give 4 slots; the last slot is filled in
        // populateGridObjCell, not in this loop.
        val totalCount = gridRowData.gridItems().size + if (hasAccessory) 1 else 0
        val rowContent = arrayOfNulls<Any>(totalCount)

        val size = gridRowData.gridItems().size
        val fieldMapping = arrayOfNulls<GridObjectCell.ObjectCellField>(totalCount)

        rowIndex = 0
        val generation = ++bindGeneration


        // The headline color of a fresh ObjectCell is passed to the image loader as its default
        // color.
        val defaultColor = ObjectCell(_gridObjectCell.context).headlinePaint.color
        run {
            var i = 0
            while (i < gridRowData.gridItems().size) {
                val itemData = gridRowData.gridItems()[i] as IGridRowItemData?
                if (itemData!!.bindTo() != null) {
                    val cellField = itemData.bindTo()
                    // Only a non-empty bindTo fills a mapping slot; other slots stay null.
                    if (cellField != null && cellField.isNotEmpty()) {
                        fieldMapping[i] = getCellMappingEnum(itemData.bindTo())
                        mapExplicit = true
                    }

                }
                when (itemData.type()) {
                    IGridRowItemData.GridRowItemType.IMAGE_ITEM -> {
                        (itemData as? GridRowImageItemData)?.takeIf{ it.hasImage() == true }?.image()?.also { imageItem ->
                            ImageUtil.getImageDrawableAsynch(imageItem, _gridObjectCell.context, true, defaultColor, object : ImageResponseHandlerImpl() {
                                override fun onSuccess(drawable: BitmapDrawable?, vararg cbParams: String?) {
                                    // Drops results that arrive after a newer bind has started, so
                                    // an old image cannot overwrite new content.
                                    if (generation != bindGeneration) return
                                    ++rowIndex
                                    _colImage = null
                                    if (drawable?.bitmap != null) {
                                        _colImage = drawable
                                    }
                                    // The loop variable i keeps advancing while the load is
                                    // pending, so the column index travels through cbParams as a
                                    // string instead.
                                    rowContent[cbParams[0]!!.toInt()] = _colImage
                                    // Completion check shared by all branches. For [text, image,
                                    // text], the texts bring rowIndex to 1 and 2, and the image
                                    // callback makes it 3, which equals size and triggers
                                    // population.
                                    if (rowIndex == size) {
                                        populateGridObjCell(rowContent, fieldMapping, gridRowData)
                                    }
                                }

                                // On failure the slot stays null but still counts as reported, so
                                // population is not blocked.
                                override fun onFailure(errorDrawable: Drawable?, vararg cbParams: String?) {
                                    if (generation != bindGeneration) return
                                    ++rowIndex
                                    if (rowIndex == size) {
                                        populateGridObjCell(rowContent, fieldMapping, gridRowData)
                                    }
                                }
                            }, i.toString())
                        } ?: run {
                            // An image item with no image, or one that is not
                            // GridRowImageItemData, reports at once with empty content.
                            ++rowIndex
                            rowContent[i] = null
                            if (rowIndex == size) {
                                populateGridObjCell(rowContent, fieldMapping, gridRowData)
                            }
                        }
                    }
                    IGridRowItemData.GridRowItemType.TEXT_ITEM -> {
                        ++rowIndex
                        rowContent[i] = configureTextColumn(itemData as GridRowTextItemData,  i)
                        if (rowIndex == size) {
                            populateGridObjCell(rowContent, fieldMapping, gridRowData)
                        }
                    }
                    else -> {
                    }
                }
                ++i
            }
        }

    }

    /**
     * Order is accessory slot, mapping, contents, accessory description, image styles, then text
     * paints; the styling steps run after setContents, once the column views exist.
     */
    private fun populateGridObjCell(rowContent: Array<Any?>, fieldMapping: Array<GridObjectCell.ObjectCellField?>, gridRowData: GridRowData) {
        val hasAccessory = _accessoryImage != null && !_isHeader
        if (hasAccessory) {
            val accessoryColumn = gridRowData.gridItems().size
            // The accessory always takes the slot after the last grid item.
            rowContent[accessoryColumn] = _accessoryImage
            if (mapExplicit) {
                // The accessory is mapped to SECONDARY_ACTION only when explicit mapping is in
                // use.
                fieldMapping[accessoryColumn] = GridObjectCell.ObjectCellField.SECONDARY_ACTION
            }
            _gridObjectCell.setSecondaryActionOnClickListener(_accessoryClickListener)
        }
        if (mapExplicit) {
            _gridObjectCell.setColumnMapping(*fieldMapping)
        }
        _gridObjectCell.setContents(*rowContent)

        // Sets the accessory image accessibility content description
        if (hasAccessory) {
            // The accessibility description goes to whichever view the cell is using: the object
            // cell if present, otherwise the table row's accessory column.
            if(_gridObjectCell.objectCell != null){
                _gridObjectCell.objectCell?.setSecondaryActionIconDescription(gridRowData.accessoryType().type)
            }
            else if(_gridObjectCell.gridTableRow != null){
                _gridObjectCell.gridTableRow?.getColumn(gridRowData.gridItems().size)?.contentDescription =
                    gridRowData.accessoryType().type
            }
        }

        for(i in rowContent.indices){
            // Vector drawables are skipped, and for other drawables the style is applied only when
            // the column is an ImageView and the item has an image string and a style.
            if (rowContent[i] is Drawable && rowContent[i] !is VectorDrawable ){
                _gridObjectCell.gridTableRow?.getColumn(i)?.let { displayableObjectColumn ->
                    if(displayableObjectColumn is ImageView) {
                        getItemImageData(gridRowData, i)?.let { imageData ->
                            val imageItemData = gridRowData.gridItems()[i] as? GridRowImageItemData
                            imageItemData?.takeUnless { it.style() == null }?.let {
                                ImageUtil.updateImageViewScaleTypeAndStyle(displayableObjectColumn, imageData, it.style())
                            }
                        }
                    }
                }
            }
        }
        applyTextStyle(gridRowData)
    }

    /**
     * Returns the image string only when the index is a grid item that is an image item with an
     * image, so the accessory index gives null.
     */
    private fun getItemImageData(gridRowData: GridRowData, index: Int): String? {
        var imageData: String? = null
        if(gridRowData.gridItems().size > index){
            gridRowData.gridItems()[index].takeIf { it.type() == IGridRowItemData.GridRowItemType.IMAGE_ITEM }?.let {
                (it as? GridRowImageItemData)?.takeIf { image -> image.hasImage() }?.let { image ->
                    imageData = image.image()
                }
            }
        }
        return imageData
    }

    /**
     * Uses 1 line only when every text item asks for exactly 1, and image items are ignored; for
     * example, numberOfLines [1, 3] gives 2, and no items gives 1.
     */
    private fun configureRowNumberOfLines(gridRowData: GridRowData) {
        var numberOfLinesSet = false
        var noOfLines = 1
        // Check the viability of setting 1 line per row
        for (index in gridRowData.gridItems().indices) {
            val simpleData = gridRowData.gridItems()[index] as IGridRowItemData?
            if (simpleData!!.type() == IGridRowItemData.GridRowItemType.TEXT_ITEM) {
                val itemData = simpleData as GridRowTextItemData?
                if (itemData!!.numberOfLines() != 1) {
                    numberOfLinesSet = true
                    noOfLines = 2
                    break
                }
            }
        }
        if (!numberOfLinesSet) {
            noOfLines = 1
        }
        _gridObjectCell.setLines(noOfLines)

        // call setLines on TextView on non-compact mode
        if(!_gridObjectCell.isCompact) {
            // Only TextView columns are touched here; image columns keep their own setup.
            for (i in gridRowData.gridItems().indices) {
                (_gridObjectCell.gridTableRow?.getColumn(i) as? TextView)?.let {
                    it.setLines(noOfLines)
                    // Only set single line if noOfLines are one otherwise setting this will
                    // cause lines count to be overwritten by setting it to one.
                    if(noOfLines == 1) {
                        it.setSingleLine(true)
                    }
                }
            }
        }
    }

    /**
     * Always returns the item text as column content, but it styles the column's TextView only in
     * non-compact mode.
     */
    private fun configureTextColumn(itemData: GridRowTextItemData?, column: Int): String? {
        // don't bother with popluating the grid table row if isCompact is true
        if(!_gridObjectCell.isCompact) {
            var textView = _gridObjectCell.gridTableRow?.getColumn(column)
            if (textView is TextView) {
                //Text View now contain columns part to be populated
                textView.text = itemData!!.text()
                //Align
                val ta: String? = itemData!!.textAlignment()
                // A null alignment leaves gravity as it was, while unknown values, "natural" and
                // "justified" use START.
                ta?.let {
                    when (ta) {
                        "left" -> { textView.gravity = Gravity.START }
                        "center" -> { textView.gravity = Gravity.CENTER_HORIZONTAL }
                        "right" -> { textView.gravity = Gravity.END }
                        "natural" -> { textView.gravity = Gravity.START }
                        else -> { textView.gravity = Gravity.START }
                    }
                }
                //justification mode
                textView.justificationMode = JUSTIFICATION_MODE_NONE
                // "justified" gets START gravity from above plus inter-word justification.
                if (itemData!!.textAlignment() == "justified") {
                    textView.justificationMode = JUSTIFICATION_MODE_INTER_WORD
                }
                //line Break Mode
                val lb: String? = itemData.lineBreakMode()
                // A null or unknown mode ellipsizes at the end.
                when (lb) {
                    "truncatingHead" -> { textView.ellipsize = TruncateAt.START }
                    "truncatingMiddle" -> { textView.ellipsize = TruncateAt.MIDDLE }
                    "truncatingTail" -> { textView.ellipsize = TruncateAt.END }
                    else -> { textView.ellipsize = TruncateAt.END }
                }
            }
        }
        return itemData?.text()
    }

    private fun hasAccessoryType(gridRowData: GridRowData): Boolean {
        val type = gridRowData.accessoryType()
        // A missing accessory type counts as not applicable.
        return type?.isApplicable() ?: false
    }

    /**
     * Runs once per holder; after this, columnsInitialized stops later binds from redoing the
     * layout.
     */
    private fun initializeColumns(gridRowData: GridRowData) {
        setColumnWidths(gridRowData)
        setColumnTypes(gridRowData)
        columnsInitialized = true
    }

    /**
     * The view types follow the item order. The accessory ImageView is added only for non-header
     * rows whose accessory drawable resolves, and the drawable is cached for populateGridObjCell.
     */
    fun setColumnTypes(gridRowData: GridRowData) {
        val types: MutableList<Class<*>> = ArrayList()
        var hasImage = false
        var textViewCount = 0
        gridRowData.gridItems().forEach { itemData ->
            when (itemData!!.type()) {
                IGridRowItemData.GridRowItemType.IMAGE_ITEM -> {
                    types.add(ImageView::class.java)
                    hasImage = true
                }

                IGridRowItemData.GridRowItemType.TEXT_ITEM -> {
                    textViewCount++
                    types.add(TextView::class.java)
                }

                else -> {}
            }
        }
        // Add any predetermined accessory type
        if(!_isHeader && hasAccessoryType(gridRowData)) {
            // Obtain the accessory image for all rows
            _accessoryImage = gridRowData.accessoryType().getDrawable(_gridObjectCell.context)
            if (_accessoryImage != null) {
                types.add(ImageView::class.java)
            }
        }
        _gridObjectCell.setColumnTypes(*types.toTypedArray())

        // In compact mode the detail image spacing is kept if any item is an image, and more than
        // 3 text items widen the status area to STATUS_WIDTH_DP.
        if (_gridObjectCell.isCompact) {
            _gridObjectCell.getObjectCell()?.setPreserveDetailImageSpacing(hasImage)
            if (textViewCount > 3) {
                val textScreenWidth = LayoutUtil.getInstance().dpToPixel(STATUS_WIDTH_DP)
                _gridObjectCell.getObjectCell()?.setStatusWidth(textScreenWidth)
            }
        }
    }

    /**
     * For example, widths [0.5, 100] with an accessory become [0.5, 100, 20], and padding then
     * turns them into [0.5, 148, 68]; widths of 1 or less are left alone. An empty array sets
     * nothing.
     */
    fun setColumnWidths(gridRowData: GridRowData) {
        var widths = gridRowData.getColumnWidths()
        // This check does not look at the header flag, so header rows also get the extra width
        // slot.
        if (hasAccessoryType(gridRowData)) {
            widths = Arrays.copyOf(widths, widths.size + 1)
            widths[widths.size - 1] = 20f
        }
        // add some padding
        for (i in widths.indices) {
            if (widths[i] > 1) {
                widths[i] += 48f
            }
        }
        if (widths.size > 0) {
            _gridObjectCell.setColumnWidths(*widths)
        }
    }

    companion object {
        /**
         * Converted to pixels for the status width in compact rows with more than 3 text columns.
         */
        const val STATUS_WIDTH_DP = 120
    }
}
