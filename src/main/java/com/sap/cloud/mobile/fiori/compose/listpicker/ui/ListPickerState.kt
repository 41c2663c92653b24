@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SheetState
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.ui.focus.FocusRequester

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerData
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerSection

/**
 * A class to store the state of ListPicker
 * @param data ListPickerData class to store the information being populated in the dialog
 */
class ListPickerState(var data: ListPickerData = ListPickerData()) {

    /**
     * To capture the state of list picker when saving
     */
    companion object {
        /**
         * Only data is saved, so it must be storable by the saveable state registry (for example
         * Parcelable or Serializable) or saving fails. A restored instance starts with every
         * lateinit field unassigned, and every delegated value below is read again from the
         * restored data. Those values are fixed when the object is built: each is a val over
         * mutableStateOf with no setter, so assigning a new data later leaves them unchanged.
         */
        fun Saver(): Saver<ListPickerState, Any> = listSaver(
            save = { listOf(it.data) },
            restore = { ListPickerState(it[0]) },
        )
    }

    // To check if listPickerState has been initialized
    lateinit var listPickerStateInitialized: MutableState<Boolean>

    /**
     * Reading any lateinit field before it is assigned throws
     * UninitializedPropertyAccessException. Use the matching is...Initialized getter to check
     * first.
     */
    lateinit var allItems: MutableState<List<ListPickerItem>>
    /**
     * Only the Set<Int> type is fixed here, so a value cannot be held twice. Nothing in this class
     * keeps preSelectedItems and newSelectedItems in step with selectedItemsCount; whoever writes
     * them has to.
     */
    lateinit var preSelectedItems: MutableState<Set<Int>>
    lateinit var newSelectedItems: MutableState<Set<Int>>
    lateinit var selectedItemsCount: MutableState<Int>
    /**
     * Kept apart from allItems, so a search result can replace this list while the full list stays
     * intact.
     */
    lateinit var searchFilteredItems: MutableState<List<ListPickerItem>>
    lateinit var allSections: MutableState<List<ListPickerSection>>
    /**
     * Kept apart from allSections in the same way that searchFilteredItems is kept apart from
     * allItems.
     */
    lateinit var searchFilteredSections: MutableState<List<ListPickerSection>>

    lateinit var openPickerDialog: MutableState<Boolean>
    lateinit var displayExitDialog: MutableState<Boolean>
    lateinit var searchClicked: MutableState<Boolean>
    lateinit var searchActive: MutableState<Boolean>

    /**
     * Wrapping LazyListState in MutableState means swapping in a new LazyListState instance
     * recomposes whatever reads this field. Scroll changes inside one instance are tracked by
     * LazyListState itself.
     */
    lateinit var lazyListState: MutableState<LazyListState>

    /**
     * This is a plain field, not snapshot state, so assigning a different SheetState does not by
     * itself trigger recomposition.
     */
    lateinit var bottomSheetState: SheetState
    /**
     * Unlike most fields here, the two window size class fields have no is...Initialized getter,
     * so their assignment has to be ensured before they are read.
     */
    lateinit var windowWidthSizeClass: MutableState<WindowWidthSizeClass>
    lateinit var windowHeightSizeClass: MutableState<WindowHeightSizeClass>
    lateinit var skipHalfExpanded: MutableState<Boolean>
    lateinit var fabVisible: MutableState<Boolean>

    /**
     * FocusRequesters are plain fields, not state. Compose requires each one to be attached
     * through a focusRequester modifier before requestFocus is called, or the call throws
     * IllegalStateException.
     */
    lateinit var bottomSheetDragHandleFocusRequester: FocusRequester
    lateinit var topAppBarNavigationIconFocusRequester: FocusRequester
    lateinit var resetButtonFocusRequester: FocusRequester
    lateinit var searchIconFocusRequester: FocusRequester
    lateinit var searchBarTextFieldFocusRequester: FocusRequester
    lateinit var searchBarCloseIconFocusRequester: FocusRequester
    lateinit var searchBarClearQueryIconFocusRequester: FocusRequester
    lateinit var selectAllSectionHeaderFocusRequester: FocusRequester
    lateinit var deselectAllSectionHeaderFocusRequester: FocusRequester
    lateinit var footerFocusRequester: FocusRequester
    lateinit var sectionFocusRequester: FocusRequester
    lateinit var fabFocusRequester: FocusRequester
    lateinit var listFocusRequester: FocusRequester

    /**
     * This is read-only State, so its value can only change through whatever produced it.
     * Assigning a new State to this field is not itself observed by readers of the old one.
     */
    lateinit var isSelectedSectionNotVisible: State<Boolean>

    // To check if [allItems] has been initialized
    val isAllItemsInitialized: Boolean
        get() = this::allItems.isInitialized

    // To check if [preSelectedItems] has been initialized
    val isPreSelectedItemsInitialized: Boolean
        get() = this::preSelectedItems.isInitialized

    // To check if [newSelectedItems] has been initialized
    val isNewSelectedItemsInitialized: Boolean
        get() = this::newSelectedItems.isInitialized

    // To check if [selectedItemsCount] has been initialized
    val isSelectedItemsCountInitialized: Boolean
        get() = this::selectedItemsCount.isInitialized

    // To check if [searchFilteredItems] has been initialized
    val isSearchFilteredItemsInitialized: Boolean
        get() = this::searchFilteredItems.isInitialized

    // To check if [allSections] has been initialized
    val isAllSectionsInitialized: Boolean
        get() = this::allSections.isInitialized

    // To check if [searchFilteredSections] has been initialized
    val isSearchFilteredSectionsInitialized: Boolean
        get() = this::searchFilteredSections.isInitialized

    // To check if [openPickerDialog] has been initialized
    val isOpenPickerDialogInitialized: Boolean
        get() = this::openPickerDialog.isInitialized

    // To check if [displayExitDialog] has been initialized
    val isDisplayExitDialogInitialized: Boolean
        get() = this::displayExitDialog.isInitialized

    // To check if [searchClicked] has been initialized
    val isSearchClickedInitialized: Boolean
        get() = this::searchClicked.isInitialized

    // To check if [searchActive] has been initialized
    val isSearchActiveInitialized: Boolean
        get() = this::searchActive.isInitialized

    // To check if [lazyListState] has been initialized
    val isLazyListStateInitialized: Boolean
        get() = this::lazyListState.isInitialized

    // To check if [bottomSheetState] has been initialized
    val isBottomSheetStateInitialized: Boolean
        get() = this::bottomSheetState.isInitialized

    // To check if [skipHalfExpanded] has been initialized
    val isSkipHalfExpandedInitialized: Boolean
        get() = this::skipHalfExpanded.isInitialized

    // To check if [fabVisible] has been initialized
    val isFabVisibleInitialized: Boolean
        get() = this::fabVisible.isInitialized

    // To check if [bottomSheetDragHandleFocusRequester] has been initialized
    val isBottomSheetDragHandleFocusRequesterInitialized: Boolean
        get() = this::bottomSheetDragHandleFocusRequester.isInitialized

    // To check if [topAppBarNavigationIconFocusRequester] has been initialized
    val isTopAppBarNavigationFocusRequesterInitialized: Boolean
        get() = this::topAppBarNavigationIconFocusRequester.isInitialized

    // To check if [resetButtonFocusRequester] has been initialized
    val isResetButtonFocusRequesterFocusRequesterInitialized: Boolean
        get() = this::resetButtonFocusRequester.isInitialized

    // To check if [searchIconFocusRequester] has been initialized
    val isSearchIconFocusRequesterFocusRequesterInitialized: Boolean
        get() = this::searchIconFocusRequester.isInitialized

    // To check if [searchBarTextFieldFocusRequester] has been initialized
    val isSearchBarTextFieldFocusRequesterFocusRequesterFocusRequesterInitialized: Boolean
        get() = this::searchBarTextFieldFocusRequester.isInitialized

    // To check if [searchBarCloseIconFocusRequester] has been initialized
    val isSearchBarCloseIconFocusRequesterFocusRequesterFocusRequesterFocusRequesterInitialized: Boolean
        get() = this::searchBarCloseIconFocusRequester.isInitialized

    // To check if [searchBarClearQueryIconFocusRequester] has been initialized
    val isSearchBarClearQueryIconFocusRequesterFocusRequesterFocusRequesterFocusRequesterInitialized: Boolean
        get() = this::searchBarClearQueryIconFocusRequester.isInitialized

    // To check if [selectAllSectionHeaderFocusRequester] has been initialized
    val isSelectAllSectionHeaderFocusRequesterInitialized: Boolean
        get() = this::selectAllSectionHeaderFocusRequester.isInitialized

    // To check if [deselectAllSectionHeaderFocusRequester] has been initialized
    val isDeselectAllSectionHeaderFocusRequesterInitialized: Boolean
        get() = this::deselectAllSectionHeaderFocusRequester.isInitialized

    // To check if [footerFocusRequester] has been initialized
    val isFooterFocusRequesterInitialized: Boolean
        get() = this::footerFocusRequester.isInitialized

    // To check if [sectionFocusRequester] has been initialized
    val isSectionFocusRequesterInitialized: Boolean
        get() = this::sectionFocusRequester.isInitialized

    // To check if [fabFocusRequester] has been initialized
    val isFabFocusRequesterInitialized: Boolean
        get() = this::fabFocusRequester.isInitialized

    // To check if [listFocusRequester] has been initialized
    val isListFocusRequesterInitialized: Boolean
        get() = this::listFocusRequester.isInitialized

    // To check if [isSelectedSectionNotVisible] has been initialized
    val isIsSelectedSectionNotVisibleInitialized: Boolean
        get() = this::isSelectedSectionNotVisible.isInitialized

    // To check if [listPickerStateInitialized] has been initialized
    val isListPickerStateInitialized: Boolean
        get() = this::listPickerStateInitialized.isInitialized

    // Check if enabled field is populated in ListPickerData
    val listPickerEnabled by mutableStateOf(data.enabled)

    // Check if IsSingleSelect field is populated in ListPickerData
    val isSingleSelect by mutableStateOf(data.isSingleSelect)

    // Check if ShowExpanded field is populated in ListPickerData
    val showExpanded by mutableStateOf(data.showExpanded)

    // Check if ShowSelectorOnStart field is populated in ListPickerData
    val showSelectorOnStart by mutableStateOf(data.showSelectorOnStart)

    // Check if AutoSave field is populated in ListPickerData
    val autoSaveSelection by mutableStateOf(data.autoSaveSelection)

    // Check if showSelected field is populated in SelectedSectionData
    val showSelected by mutableStateOf(data.selectedSectionData.showSelected)

    // Check if Label field is populated in ListPickerData
    val label by mutableStateOf(data.label)

    // Check if DisplayValue field is populated in ListPickerData
    val displayValue by mutableStateOf(data.displayValue)

    // Check if Hint field is populated in ListPickerData
    val hint by mutableStateOf(data.hint)

    // Check if showExitDialog field is populated in ExitDialogData
    val showExitDialog by mutableStateOf(data.exitDialogData.showDialog)

    // Check if footerEnabled field is populated in FooterData
    val footerEnabled by mutableStateOf(data.footerData.enabled)

    // Check if Enabled field is populated in ValidationData
    val validationEnabled by mutableStateOf(data.validationData.enabled)

    // Check if Icon field is populated in ValidationData
    val validationIcon by mutableStateOf(data.validationData.icon)

    // Check if Message field is populated in ValidationData
    val validationMessage by mutableStateOf(data.validationData.message)

    // Check if IsError field is populated in ValidationData
    val validationDataIsError by mutableStateOf(data.validationData.isError)

    // Check if IsSuccess field is populated in ValidationData
    val validationDataIsSuccess by mutableStateOf(data.validationData.isSuccess)

    // Should show the selected section
    val shouldShowSelectedSection by mutableStateOf(!isSingleSelect && showSelected)

    // Error or not
    val isValidationError by mutableStateOf(validationEnabled && validationDataIsError)

    // Success or not
    val isValidationSuccess by mutableStateOf(validationEnabled && validationDataIsSuccess)

    // Check if showProgressIndicator field is populated in ListPickerData
    val showProgressIndicator by mutableStateOf(data.showProgressIndicator)

    // Footer is hidden or visible
    val hideFooter by mutableStateOf(!footerEnabled && autoSaveSelection)

    // Prompt is shown or not
    val shouldShowPrompt by mutableStateOf(data.footerData.showPrompt && !data.footerData.promptText.isNullOrEmpty())

    // Check if searchEnabled field is populated in SearchData
    val searchEnabled by mutableStateOf(data.searchData.enabled)

    // Check if resetSelectionsEnabled field is populated in [ResetSelectionsData]
    val resetSelectionsEnabled by mutableStateOf(data.resetSelectionsData.enabled)

    // Check if isRequired field is populated in ListPickerData
    val isRequired by mutableStateOf(data.isRequired)
}
