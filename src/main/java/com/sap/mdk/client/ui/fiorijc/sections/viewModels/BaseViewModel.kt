/*
 * Holds the state shared by section view models: the model and context, paging and loading flags,
 * and the empty-section caption and colour. initialize must run first, because most getters read
 * the lateinit model and would throw before it is set. nextPage asks the model's callback for more
 * items and advances the page counter.
 */
package com.sap.mdk.client.ui.fiorijc.sections.viewModels

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.lifecycle.ViewModel
import com.sap.mdk.client.ui.fiori.sections.models.BaseTableModel
import com.sap.mdk.client.ui.styling.StylingHelper

open class BaseViewModel : ViewModel() {

    protected lateinit var _context: Context
    protected lateinit var _model: BaseTableModel

    // Page position in the model, starts at Page 1
    val page: MutableState<Int> = mutableStateOf(1)

    private var scrollPosition: Int = 0
    val loading: MutableState<Boolean> = mutableStateOf(false)

    // Global section properties
    val emptySectionText: String get() = _emptySectionText.value
    private val _emptySectionText: MutableState<String> = mutableStateOf("")
    private var _emptySectionTextStyle: TextStyle? = null
    val emptySectionTextStyle: TextStyle? get() = _emptySectionTextStyle

    // Property from the model
    val maxItemCount : Int get() = _model.maxItemCount()
    val isFullPageList: Boolean get() = _model.isFullPageList()

    // Lazy loading indicator
    private var _showLoadingIndicator = true
    val isLazyLoadingIndicatorEnabled: Boolean get() = _showLoadingIndicator
    /**
     * optString yields an empty string when DataPaging lacks the key, so the default text appears
     * only when DataPaging itself is null.
     */
    val loadingIndicatorText: String get() = _model.getDataPaging()?.optString(LoadingIndicatorText) ?: DefaultLoadingIndicatorText

    open fun initialize(context: Context, model: BaseTableModel) {
        _context = context
        _model = model

        // The indicator is on until initialize runs; after that it is off unless DataPaging sets
        // ShowLoadingIndicator to true.
        _showLoadingIndicator = _model?.getDataPaging()?.optBoolean("ShowLoadingIndicator", false) ?: false
        initializeEmptySection()
    }

    fun hideLazyLoadingIndicator() {
        _showLoadingIndicator = false
    }

    fun onChangeScrollPosition(position: Int) {
        scrollPosition = position
    }

    fun nextPage() {
        // loading stays true after this call; later work such as reloadData in the card view model
        // clears it.
        loading.value = true
        _model.callback?.loadMoreItems()
        page.value++
    }

    private fun initializeEmptySection() {
        var text = _model.emptySectionCaption()
        _emptySectionText.value = text
        var textStyle:TextStyle? = null
        // A style is kept only when the flag is set, the style string is non-empty and
        // StylingHelper yields a colour; otherwise the style stays null.
        if (_model.hasEmptySectionStyle()) {
            _model.emptySectionStyle()?.takeIf { it.isNotEmpty() }?.let {
                StylingHelper.getColorFromStyle(it)?.let {
                    textStyle = TextStyle(color = Color(it))
                }
            }
        }
        _emptySectionTextStyle = textStyle
    }

    private companion object {
        @Deprecated ("iOS binding")
        const val LoadingIndicatorText = "LoadingIndicatorText"
        @Deprecated ("iOS binding")
        const val DefaultLoadingIndicatorText = "Loading more items, wait..."
    }
}
