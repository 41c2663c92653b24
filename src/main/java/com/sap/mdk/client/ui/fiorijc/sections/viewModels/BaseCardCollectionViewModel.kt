/*
 * Keeps the card list and per-card text colours for a card collection section in Compose snapshot
 * state, built from rows fetched through the model's callback. initialize reads the layout
 * settings and builds the data. reloadData and redraw rebuild it, and updateRow replaces one card,
 * each setting loading around the work. Bound rows are cached by row index in _dataMap, while the
 * card list and the colour list hold one entry per visible row, in row order. Subclasses define a
 * card and its colours through initializeCardData and initializeCardTextColors.
 */
package com.sap.mdk.client.ui.fiorijc.sections.viewModels

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.google.android.material.color.MaterialColors
import com.sap.cloud.mobile.fiori.compose.theme.R
import com.sap.mdk.client.ui.fiori.sections.models.BaseTableModel
import com.sap.mdk.client.ui.fiorijc.common.isTablet
import org.json.JSONObject

open class BaseCardCollectionViewModel : BaseViewModel() {
    /**
     * Maps a row index to its bound JSON; a null value means the callback gave nothing for that
     * row, and such rows get no card.
     */
    open val _dataMap: HashMap<Int, JSONObject?> = HashMap()

    open val _cardListState: SnapshotStateList<Any> = mutableStateListOf()
    open val cardList: List<Any> get() = _cardListState

    // Text color styling per card
    open val _cardTextColorsListState: SnapshotStateList<JSONObject?> = mutableStateListOf()
    fun getCardTextColor(index: Int): JSONObject? {
        return _cardTextColorsListState[index]
    }

    /**
     * The default returns an empty lambda; subclasses return the object their card composable
     * needs.
     */
    open fun initializeCardData(index: Int, row: JSONObject): Any {
        return { }
    }

    open fun initializeCardTextColors(row: JSONObject): JSONObject? {
        return null
    }

    open var _numberOfColumns: Int = 0
    open val numberOfColumns: Int get() = _numberOfColumns
    open val useSameHeight: Boolean get() = _useSameHeight

    open var _useSameHeight: Boolean = false
    open var _isPhone: Boolean = true

    private var negativePrimaryButtonBgColorId: Int? = null

    open override fun initialize(context: Context, model: BaseTableModel) {
        super.initialize(context, model)

        _numberOfColumns = model.getNumberOfColumns()
        _useSameHeight = model.getUseSameHeight()

        negativePrimaryButtonBgColorId = MaterialColors.getColor(context, R.attr.sap_fiori_color_semantic_negative,
            context.resources.getColor(com.sap.cloud.mobile.fiori.compose.R.color.sap_ui_negative_text, null))

        _isPhone = !isTablet(context)

        initializeData(maxItemCount)
    }

    private fun initializeData(maximumItemCount: Int) {
        initializeDataMap(maximumItemCount)
        initializeCardDataList()
    }

    /**
     * Fetches rows that are not cached yet or are reported as reloaded, and appends cards for any
     * new visible rows; cards already in the list are not rebuilt here.
     */
    fun reloadData(maximumItemCount: Int) {
        loading.value = true
        initializeData(maximumItemCount)
        loading.value = false
    }

    /**
     * Unlike reloadData, this drops every cached row and card and rebuilds from scratch, after
     * re-reading the column count and the same-height flag from the model.
     */
    fun redraw() {
        loading.value = true

        clearData()

        _numberOfColumns = _model.getNumberOfColumns()
        _useSameHeight = _model.getUseSameHeight()

        initializeData(_model.maxItemCount())
        loading.value = false
    }

    private fun clearData() {
        _dataMap.clear()
        _cardListState.clear()
        _cardTextColorsListState.clear()
    }

    /**
     * index is a position in the card list, not a row index, and it must already exist in both
     * lists, or the assignment throws.
     */
    open fun updateRow(index: Int, row: JSONObject) {
        loading.value = true

        val cardItem = initializeCardData(index, row)
        _cardListState[index] = cardItem

        val textColor = initializeCardTextColors(row)
        _cardTextColorsListState[index] = textColor

        loading.value = false
    }

    private fun initializeDataMap(maximumItemCount: Int) {
        for (index in 0..maximumItemCount - 1) {
            // load bound data for rows that are new or have been reloaded
            var oldObject_JSON = _dataMap[index]
            val shouldUpdate = _model.hasRowReloaded(index)
            if (oldObject_JSON == null || shouldUpdate) {
                val new_object_JSON = _model.callback?.getBoundData(index)
                _dataMap[index] = new_object_JSON
            }
        }
    }

    private fun initializeCardDataList() {
        val card_list = _cardListState
        val cardTextColorsList = _cardTextColorsListState
        var dataIdx = 0
        var cardListIdx = 0
        // Walks the data map by row index; only visible rows that are not yet in the list get a card
        for (entry in _dataMap) {
            val visibleObject = _dataMap[dataIdx]
            if (visibleObject != null && visibleObject.optBoolean(Visible, true)) {
                if (card_list.size <= cardListIdx) {
                    card_list.add(cardListIdx, initializeCardData(cardListIdx, visibleObject))
                    cardTextColorsList.add(cardListIdx, initializeCardTextColors(visibleObject))
                }
                cardListIdx++
            }
            dataIdx++
        }
    }

    protected companion object {
        const val Visible = "Visible"
    }
}
