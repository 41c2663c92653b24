/*
 * Renders a bar of filter chips from a shared, mutable FioriFilterChipValue and turns the user's
 * chip edits into a FioriSortFilterCriteria passed to onApply. FioriFilterFeedbackBar keeps a
 * counter chip with id -1 in the value's chip list, sorts the chips, and draws each always-present
 * or active chip through CoreChip. CoreChip computes each chip's label and toggles chips without a
 * displayable trailing icon directly; list picker filters open the list picker dialog, and other
 * chips show FastFilterContent in a dialog on medium or expanded windows or in a modal bottom
 * sheet. FastFilterContent edits the draft values of the sort and filter UI states, and Apply
 * saves them before reporting the chip as selected. The bar's handler then calls
 * toSortFilterCriteria, which reads the selected chips of the same value. The value is mutated
 * during composition by counter-chip insertion, replacement, removal and sorting, so those steps
 * run before any chip is drawn.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.chip.ui.ChipMultipleLineLayout
import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriChip
import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriChipDefaults
import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriMultiSelectionChipValue
import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriSingleSelectionChipValue
import com.sap.cloud.mobile.fiori.compose.chip.ui.icon_material3
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.common.isWindowSizeMediumOrExpanded
import com.sap.cloud.mobile.fiori.compose.footer.ActionMode
import com.sap.cloud.mobile.fiori.compose.footer.PersistentFooter
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerData
import com.sap.cloud.mobile.fiori.compose.listpicker.ui.ListPickerDialogItems
import com.sap.cloud.mobile.fiori.compose.listpicker.ui.ListPickerDialogSections
import com.sap.cloud.mobile.fiori.compose.listpicker.ui.ListPickerState
import com.sap.cloud.mobile.fiori.compose.listpicker.ui.listPickerOpenPickerDialog
import com.sap.cloud.mobile.fiori.compose.slider.ui.FioriEditableSlider
import com.sap.cloud.mobile.fiori.compose.slider.ui.FioriIconSlider
import com.sap.cloud.mobile.fiori.compose.slider.ui.FioriSlider
import com.sap.cloud.mobile.fiori.compose.slider.ui.FioriSliderDefaults
import com.sap.cloud.mobile.fiori.compose.sort.model.FilterCellType
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriChipFilterUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriChipSortUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriFilterCellUiState
import com.sap.cloud.mobile.fiori.compose.chip.model.ChipData
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriFilterChipData
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriFilterChipValue
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriFilterCondition
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriListPickerFilterUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSliderFilterUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSortCondition
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSortFilterCriteria
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSwitchFilterUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.SliderType
import com.sap.cloud.mobile.fiori.compose.switch_.model.FioriSwitchContent
import com.sap.cloud.mobile.fiori.compose.switch_.ui.FioriSwitch
import com.sap.cloud.mobile.fiori.compose.switch_.ui.FioriSwitchDefaults
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import kotlin.math.roundToInt

/**
 * Filter bar showing the selected and always-present filter chips.
 * The chip with id -1 is the filter counter chip.
 */
@Composable
fun FioriFilterFeedbackBar(modifier: Modifier = Modifier,
    value: FioriFilterChipValue,
    onApply: (FioriSortFilterCriteria) -> Unit,
    enableFilterCounterChip: Boolean = true,
    filterCountChipOnClick: () -> Unit = {},
    singleRow: Boolean,
    enabled: Boolean = true,
    colors: FioriFilterBarColors = FioriFilterBarDefaults.colors(),
    textStyles: FioriFilterBarTextStyles = FioriFilterBarDefaults.textStyles(),
    styles: FioriFilterBarStyles = FioriFilterBarDefaults.styles()) {

    // The count uses the same counterChipIgnoreSort() flag that CoreChip uses for the counter
    // badge text and its content description. This keeps the decision to show the counter
    // consistent with the number it displays.
    val noOfCriteriaSelected = value.getSelectedChips(styles.counterChipIgnoreSort()).size

    // Null when the chip list holds no counter chip yet; the result decides below whether the
    // counter chip is added or replaced.
    val filterCountChip = value.getChip(-1)

    // The counter chip exists only while at least one chip is selected and the counter is enabled.
    // In every other case it is taken out of the list, so it never lingers after the last
    // selection is cleared.
    if (noOfCriteriaSelected > 0 && enableFilterCounterChip) {
        val countText = stringResource(id = R.string.filter_bar_counter)
        // A fresh counter chip is built on every composition. copy() attaches
        // filterCountChipOnClick as its onClick, so the chip picks up the caller's current lambda
        // and localized label.
        val data = FioriFilterChipData(
            id = -1,
            text = countText,
            fastFilterList = emptyList()
        ).copy(onClick = filterCountChipOnClick)

        // The first appearance adds the chip through addChip. Later compositions take the else
        // branch and overwrite the entry, so the list never holds two counter chips.
        if (filterCountChip == null){
            value.addChip(data)
        }else{
            // replace the existing counter chip in place to keep its position
            val chipIndex = value.chips.indexOf(filterCountChip)
            // indexOf returns -1 when the looked-up chip is no longer in the list; the guard skips
            // the write instead of indexing out of range.
            if(chipIndex >= 0){
                value.chips[chipIndex] = data
            }
        }
    } else {
        // run on a null receiver does nothing, so this is a no-op when no counter chip was
        // present.
        filterCountChip?.run {
            value.chips.remove(filterCountChip)
        }
    }
    // Sorting runs after any counter-chip add, replace or removal, so the rendered order and the
    // order later read by toSortFilterCriteria both include that change.
    value.sortChips()
    // Nothing is drawn unless some chip is selected (counted here with the ignore-sort flag off)
    // or at least one chip is marked always-present. In that case the bar takes no space at all.
    if ((value.getSelectedChips(false)).size > 0 || value.getAlwaysChips().isNotEmpty())
        // When screenToEdge() is true, the horizontal padding is 0.dp. Otherwise the tablet or
        // phone start and end values are chosen by window size. The whole column is dimmed through
        // styles.alpha(enabled).
        Column(modifier = modifier.then(
            Modifier
                .padding(
                    start = if (styles.screenToEdge()) 0.dp else if (isWindowSizeMediumOrExpanded()) {
                        styles.tabletChipCellStart()
                    } else {
                        styles.chipCellStart()
                    },
                    top = styles.chipCellAbove(),
                    end = if (styles.screenToEdge()) 0.dp else if (isWindowSizeMediumOrExpanded()) {
                        styles.tabletChipCellEnd()
                    } else {
                        styles.chipCellEnd()
                    },
                    bottom = styles.chipCellBottom()
                )
                .alpha(
                    styles.alpha(enabled).value
                )
        )) {
            // A single row scrolls horizontally with a fixed 8.dp gap. The multi-line layout wraps
            // instead and uses the style's horizontal and vertical spacing.
            if (singleRow) {
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Only always-present or currently active chips are drawn; other chips stay in
                    // the list but are skipped. The onSelectionChanged lambda ignores its Boolean
                    // and rebuilds the whole criteria from value, so a deselection also reaches
                    // onApply.
                    itemsIndexed(value.chips) { _, chip ->
                        if (chip.alwaysExist || chip.isActiveDerived.value) {
                            CoreChip(
                                id = chip.id,
                                value = value,
                                enabled = enabled,
                                isSelected = chip.isActiveDerived.value,
                                text = chip.text,
                                filterCounterChip = enableFilterCounterChip,
                                filterCountChipOnClick = filterCountChipOnClick,
                                onApply = onApply,
                                onSelectionChanged = {
                                    onApply(toSortFilterCriteria(value))
                                },
                                colors = colors,
                                textStyles = textStyles,
                                styles = styles,
                                leadingIcon = chip.leadingIcon,
                                trailingIcon = chip.trailingIcon,
                                sortCriteria = chip.sortCriteria,
                                fastFilterList = chip.fastFilterList,
                                selectedString = chip.displayText
                            )
                        }
                    }
                }
            } else {
                // Chips that do not fit on one line wrap onto further rows with the configured
                // spacing.
                ChipMultipleLineLayout(
                    horizontalSpacing = styles.paddingBetweenChipsHorizontal(),
                    verticalSpacing = styles.paddingBetweenChipsVertical(),
                ) {

                    // The filtering and callback wiring here mirror the single-row branch, so both
                    // layouts emit identical criteria for the same chip state.
                    value.chips.forEach { chip ->
                        if (chip.alwaysExist || chip.isActiveDerived.value) {
                            CoreChip(
                                id = chip.id,
                                value = value,
                                enabled = enabled,
                                isSelected = chip.isActiveDerived.value,
                                text = chip.text,
                                filterCounterChip = enableFilterCounterChip,
                                filterCountChipOnClick = filterCountChipOnClick,
                                onApply = onApply,
                                onSelectionChanged = {
                                    onApply(toSortFilterCriteria(value))
                                },
                                colors = colors,
                                textStyles = textStyles,
                                styles = styles,
                                leadingIcon = chip.leadingIcon,
                                trailingIcon = chip.trailingIcon,
                                sortCriteria = chip.sortCriteria,
                                fastFilterList = chip.fastFilterList,
                                selectedString = chip.displayText
                            )
                        }
                    }
                }
            }
        }
}

/**
 * Returns the start padding when screenToEdge() is true and 0.dp when it is false. For example,
 * with screenToEdge() true on a medium window it yields tabletChipCellStart(), and on a compact
 * window chipCellStart().
 */
@Composable
fun getStartPadding(styles: FioriFilterBarStyles): Dp = if (styles.screenToEdge()) {
    if (isWindowSizeMediumOrExpanded()) {
        styles.tabletChipCellStart()
    } else {
        styles.chipCellStart()
    }
} else 0.dp

/**
 * Mirrors getStartPadding for the end side: the end padding for the window size when
 * screenToEdge() is true, and 0.dp otherwise.
 */
@Composable
fun getEndPadding(styles: FioriFilterBarStyles): Dp = if (styles.screenToEdge()) {
    if (isWindowSizeMediumOrExpanded()) {
        styles.tabletChipCellEnd()
    } else {
        styles.chipCellEnd()
    }
} else 0.dp


/**
 * CoreChip draws the user facing chip and, when opened, the fast filter content
 * in a dialog (medium or expanded windows) or in a bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CoreChip(
    id: Int,
    value: FioriFilterChipValue,
    enabled: Boolean,
    isSelected: Boolean,
    text: String,
    filterCounterChip: Boolean,
    filterCountChipOnClick: () -> Unit = {},
    onApply: (FioriSortFilterCriteria) -> Unit,
    onSelectionChanged: (Boolean) -> Unit = {},
    colors: FioriFilterBarColors = FioriFilterBarDefaults.colors(),
    textStyles: FioriFilterBarTextStyles = FioriFilterBarDefaults.textStyles(),
    styles: FioriFilterBarStyles = FioriFilterBarDefaults.styles(),
    leadingIcon: FioriIcon? = null,
    trailingIcon: FioriIcon? = null,
    sortCriteria: FioriChipSortUiState? = null,
    fastFilterList: List<FioriFilterCellUiState>,
    selectedString: @Composable ((List<FioriFilterCellUiState>) -> String)?
) {
    // The interaction source is remembered so that the FilterChip keeps the same instance across
    // recompositions.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // showDialog survives configuration changes through rememberSaveable. The chip click and the
    // trailing icon toggle it, and FastFilterContent closes it through toggleExitDialogVisibility.
    var showDialog = rememberSaveable { mutableStateOf(false) }
    // Read once so that the badge count and the accessibility text below use the same selection
    // count.
    val filterCountIgnoreSort = styles.counterChipIgnoreSort()
    val counterContentDescription = stringResource(id = R.string.filter_bar_counter_content_description)
    // filterType is a plain local that is recomputed on each composition. It stays null when the
    // chip has no fast filters. It is read later by the dialog condition and by the trailing
    // icon's click lambda.
    var filterType: FilterCellType? = null

    // This lambda is passed down so that FastFilterContent can close itself without owning
    // showDialog.
    val toggleExitDialogVisibility: (Boolean) -> Unit = { show -> showDialog.value = show }
    Box(
        modifier = Modifier
            .height(styles.chipHeightSize())
            .wrapContentHeight(Alignment.CenterVertically)
    ) {
        // textState starts from the plain chip text and is overwritten below whenever the fast
        // filter content is closed.
        val textState = rememberSaveable {
            mutableStateOf(text)
        }
        // Only the first fast filter decides the type, so a list that mixes types is classified by
        // its head.
        if (fastFilterList.isNotEmpty()) {
            filterType = getFilterType(fastFilterList)
        }
        // The label is refreshed only while the content is closed. While the sheet or dialog is
        // open, the chip keeps its last label and does not follow draft edits.
        if (!showDialog.value) {
            // A sort criterion takes precedence over fast filters and is passed to the label
            // builder as a one-element list.
            if (sortCriteria != null) {
                textState.value = getFastFilterChipLabel(
                    text,
                    listOf(sortCriteria),
                    selectedString
                )
            } else if (fastFilterList.isNotEmpty()) {
                textState.value = getFastFilterChipLabel(
                    text,
                    fastFilterList,
                    selectedString
                )
            } else if (value.getChip(id) != null) {
                textState.value = text
            }
        }

        // listPickerState is set only for list picker chips. Both the chip click and the trailing
        // icon capture it to open the picker.
        var listPickerState: ListPickerState? = null

        // Only the first fast filter is checked for being a list picker; any further entries are
        // ignored by this block.
        if (fastFilterList.isNotEmpty() && fastFilterList[0] is FioriListPickerFilterUiState) {
            // On a picker result, the selection is forwarded to the state, its draft is saved and
            // the content flag is cleared before the change is reported. For example, {2, 5}
            // reports true and an empty set reports false; the bar's handler rebuilds the criteria
            // in both cases.
            val onSelectionUpdatedDialog: (Set<Int>) -> Unit = { selectedList ->

                (fastFilterList[0] as FioriListPickerFilterUiState).onSelectionUpdated(
                    selectedList
                )
                (fastFilterList[0] as FioriListPickerFilterUiState).saveDraft()
                showDialog.value = false
                if (selectedList.size > 0) {
                    onSelectionChanged(true)
                } else {
                    onSelectionChanged(false)
                }

            }

            // The same cast is repeated here so that the picker data can be built from the state's
            // config.
            val state = fastFilterList[0] as FioriListPickerFilterUiState

            // The picker data is rebuilt on every composition from the state's config.
            // selectedItems is a new mutable set copied from filterCriteria, so picker edits reach
            // the state only through onSelectionUpdatedDialog.
            val data = ListPickerData(
                enabled = state.config.enabled,
                label = state.config.label,
                displayValue = (state.displayValue),
                hint = state.config.hint,
                pickerTitle = state.config.pickerTitle,
                isSingleSelect = state.config.isSingleSelect,
                showExpanded = state.config.showExpanded,
                showSelectorOnStart = state.config.showSelectorOnStart,
                autoSaveSelection = state.config.autoSaveSelection,
                anchorButtonText = state.config.anchorButtonText,
                selectedItems = state.filterCriteria.toMutableSet(),
                selectedSectionData = state.config.selectedSectionData,
                exitDialogData = state.config.exitDialogData,
                footerData = state.config.footerData,
                validationData = state.config.validationData,
                searchData = state.config.searchData,
            )

            // A new picker state wraps the freshly built data on each composition.
            listPickerState = ListPickerState(data)

            // A non-empty flat item list is preferred. Sections are used only when there are no
            // items, and with neither, no picker dialog is composed.
            if (state.config.listPickerItems?.isNotEmpty() == true) {
                ListPickerDialogItems(
                    state = listPickerState,
                    modifier = state.config.modifier ?: Modifier,
                    items = state.config.listPickerItems,
                    onSelectionUpdated = onSelectionUpdatedDialog
                )
            } else if (state.config.sections?.isNotEmpty() == true) {
                ListPickerDialogSections(
                    state = listPickerState,
                    modifier = state.config.modifier ?: Modifier,
                    sections = state.config.sections,
                    onSelectionUpdated = onSelectionUpdatedDialog
                )
            }
        }

        // The chip shares the Box's fixed height, so its label stays vertically centered.
        val modifier = Modifier.height(styles.chipHeightSize())

        // The click is dispatched in a fixed order: counter chip, then sort chip, then chips with
        // a displayable trailing icon, then direct toggling.
        FilterChip(
            selected = isSelected,
            onClick = {
                when {
                    // counter chip
                    id == -1 -> filterCountChipOnClick.invoke()

                    // A sort chip never toggles directly; it opens or closes its sort content.
                    sortCriteria != null -> showDialog.value = !showDialog.value
                    // Chips that show a trailing icon open or close their fast filter content
                    // instead of toggling.
                    displayTrailingIcon(trailingIcon, id, fastFilterList) ->  showDialog.value =
                        !showDialog.value

                    else -> {
                       // Direct toggle: every switch state is flipped to the opposite of the
                       // chip's selection, and every state saves its draft before the change is
                       // reported. For example, an unselected switch chip gets
                       // onCheckedChange(true), then saveDraft, then onSelectionChanged(true), so
                       // the criteria are built from saved values.
                       fastFilterList.forEach {
                           if (it is FioriSwitchFilterUiState){
                               it.onCheckedChange(!isSelected)
                           }
                           it.saveDraft()
                        }

                        onSelectionChanged(!isSelected)
                    }
                }

                val listPicker = listPickerState
                if (listPicker != null) {
                    // This runs after the when block for every chip with a picker state, so a list
                    // picker chip also toggles showDialog. The content block below excludes
                    // LIST_PICKER, so only the picker appears. The local copy allows the smart
                    // cast on the captured var.
                    listPickerOpenPickerDialog(listPicker)
                }
            },
            label = {
                Text(
                    text = textState.value,
                    color = colors.chipTextColor(isSelected).value,
                    style = textStyles.chipTextStyle(),
                )
            },
            modifier = if (id == -1)
                modifier.clearAndSetSemantics {
                    // clearAndSetSemantics replaces the counter chip's semantics, including the
                    // clickable badge, with the count followed by the description string. For
                    // example, three selected chips read as "3" followed by that resource text.
                    contentDescription =
                        value.getSelectedChips(filterCountIgnoreSort).size.toString() + counterContentDescription
                } else modifier,
            enabled = enabled,
            leadingIcon = {
                if (leadingIcon != null) {
                    // The leading icon gets iconToStart() before it. After it comes a gap of
                    // iconToText() less icon_material3.
                    Spacer(
                        modifier = Modifier.width(styles.iconToStart())
                    )
                    Icon(
                        painter = PainterBuilder.build(leadingIcon),
                        contentDescription = leadingIcon.contentDescription,
                        modifier = Modifier
                            .size(styles.leadingIconSize())
                            .clip(CircleShape),
                        tint = colors.iconColor(isSelected).value,
                    )
                    Spacer(
                        modifier = Modifier.width(styles.iconToText() - icon_material3)
                    )
                } else {
                    // A selected regular chip without its own leading icon shows the accept icon.
                    // That icon is decorative, so it has no content description.
                    if (isSelected && id != -1) {
                        Spacer(
                            modifier = Modifier.width(styles.iconToStart())
                        )
                        val icon = PainterBuilder.build(
                            FioriIcon(R.drawable.ic_sap_icon_accept)
                        )
                        Icon(
                            painter = icon,
                            contentDescription = null,
                            modifier = Modifier.size(styles.selectIconSize()),
                            tint = colors.iconColor(isSelected).value
                        )
                        Spacer(
                            modifier = Modifier.width(styles.iconToText() - icon_material3)
                        )
                    }

                    // The counter badge is a 20.dp circle holding the same selected count used for
                    // the semantics above. Tapping the number also calls filterCountChipOnClick.
                    if (isSelected && id == -1 && filterCounterChip) {
                        Spacer(
                            modifier = Modifier.width(styles.iconToStart())
                        )
                        Box(
                            modifier = Modifier
                                .background(
                                    colors.filterCountBackgroundColor().value,
                                    CircleShape
                                )
                                .size(20.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = value.getSelectedChips(filterCountIgnoreSort).size.toString(),
                                modifier = Modifier
                                    .clickable {
                                        filterCountChipOnClick()
                                    },
                                color = colors.filterCountTextColor().value,
                                style = textStyles.chipTextStyle()
                            )
                        }
                    }

                }
            },
            trailingIcon = {
                if (trailingIcon != null && displayTrailingIcon(trailingIcon, id, fastFilterList)) {
                    // The trailing icon is drawn only when displayTrailingIcon agrees, so counter
                    // chips and chips with exactly one switch never show it.
                    Icon(
                        painter = PainterBuilder.build(trailingIcon),
                        contentDescription = trailingIcon.contentDescription,
                        modifier = Modifier
                            .size(styles.leadingIconSize())
                            .clip(CircleShape)
                            .clickable {
                                // filterType comes from the composition that created this lambda.
                                // List pickers open their picker; every other type toggles the
                                // fast filter content.
                                if (filterType == FilterCellType.LIST_PICKER) {
                                    val listPicker = listPickerState
                                    if (listPicker != null) {
                                        listPickerOpenPickerDialog(listPicker)
                                    }
                                } else {
                                    showDialog.value = !showDialog.value
                                }
                            },
                        tint = colors.iconColor(isSelected).value,
                    )
                    // A fixed icon_material3 gap follows the trailing icon.
                    Spacer(
                        modifier = Modifier.width(icon_material3)
                    )
                }
            },
            shape = RoundedCornerShape(styles.chipCellRoundedCornerShape()),
            colors = FilterChipDefaults.filterChipColors(
                containerColor = colors.selectedBackgroundColor(false).value,
                selectedContainerColor = colors.selectedBackgroundColor(true).value
            ),
            interactionSource = interactionSource
        )

        // List pickers are excluded here because they use their own picker dialog. Medium or
        // expanded windows get a dialog whose onDismissRequest does nothing, so it closes only
        // through FastFilterContent's close or Apply buttons.
        if (showDialog.value && filterType != FilterCellType.LIST_PICKER) {
            if (isWindowSizeMediumOrExpanded()) {
                BasicAlertDialog(
                    onDismissRequest = { },
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(
                                styles.dialogRoundCorner()
                            )
                        )
                        .background(
                            color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBackground
                        ),
                    properties = DialogProperties(
                        dismissOnClickOutside = true,
                        usePlatformDefaultWidth = true
                    ),
                    content = {
                        FastFilterContent(
                            label = text,
                            value = value,
                            toggleExitDialogVisibility = toggleExitDialogVisibility,
                            onApply = onApply,
                            onSelectionChanged = onSelectionChanged,
                            sortCriteria = sortCriteria,
                            fastFilterList = fastFilterList,
                            colors = colors,
                            textStyles = textStyles,
                            styles = styles
                        )
                    }
                )
            } else {
                // Compact windows use a bottom sheet instead. Its insets are read from the root
                // view's WindowInsetsCompat and recomputed only when the view changes.
                val view = LocalView.current
                val compatInsets = remember(view) { ViewCompat.getRootWindowInsets(view) }
                // The left system-gesture inset is 0 when the root insets are unavailable.
                val sysNavBarLeft = remember(compatInsets) { mutableIntStateOf( compatInsets?.getInsets(WindowInsetsCompat.Type.systemGestures())?.left ?: 0)
                }
                // A positive left gesture inset drops the extra bottom padding. Otherwise the
                // numeric value of bottomSheetBottomPadding() is truncated to Int, so 16.dp gives
                // 16.
                val bottomSheetBottomPadding: Int =
                    when {
                        sysNavBarLeft.intValue > 0 -> 0
                        else -> styles.bottomSheetBottomPadding().value.toInt()
                    }
                // The system-bar insets are copied with the padding added to the bottom. For
                // example, a bottom inset of 48 plus a padding of 16 gives 64. The result is null
                // when no root insets exist.
                val bottomSharIsetSysBar = remember(compatInsets, bottomSheetBottomPadding) { mutableStateOf(
                    compatInsets?.getInsets(WindowInsetsCompat.Type.systemBars())?.let { insets ->
                        WindowInsets(left = insets.left, top = insets.top,
                            right = insets.right, bottom = insets.bottom + bottomSheetBottomPadding,
                        )
                    }
                )}
                // Without root insets, the sheet falls back to Compose's WindowInsets.systemBars.
                val bottomSheetSystemBarsPadding = bottomSharIsetSysBar.value
                    ?: WindowInsets.systemBars
                // Swiping or tapping the sheet away closes it. It restores the sort draft and each
                // chip filter draft to their initial values, and calls copyToDraft on each switch
                // state. skipPartiallyExpanded opens the sheet fully at once.
                ModalBottomSheet(
                    onDismissRequest = {
                        toggleExitDialogVisibility(false)
                        sortCriteria?.restoreDraftToInitial()
                        if (fastFilterList.isNotEmpty()) {
                            fastFilterList.forEach {
                                if (it is FioriChipFilterUiState) {
                                        it.restoreDraftToInitial()
                                }
                                if (it is FioriSwitchFilterUiState) {
                                    it.copyToDraft()
                                }
                            }
                        }
                    },
                    modifier = Modifier,
                    sheetState = rememberModalBottomSheetState(
                        skipPartiallyExpanded = true
                    ),
                    dragHandle = { BottomSheetDefaults.DragHandle() },
                    contentWindowInsets = { bottomSheetSystemBarsPadding }
                )
                {
                    // The sheet hosts the same content as the dialog, so both paths share close,
                    // reset and apply handling.
                    FastFilterContent(
                        label = text,
                        value = value,
                        toggleExitDialogVisibility = toggleExitDialogVisibility,
                        onApply = onApply,
                        onSelectionChanged = onSelectionChanged,
                        sortCriteria = sortCriteria,
                        fastFilterList = fastFilterList,
                        colors = colors,
                        textStyles = textStyles,
                        styles = styles
                    )
                }
            }
        }


    }

}

/**
 * Shows a top bar with close and reset actions, then the sort or fast filter editors, then the
 * Apply footer. Every editor here works on the states' draft values rather than the applied ones.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FastFilterContent(
    label: String,
    value: FioriFilterChipValue,
    toggleExitDialogVisibility: (Boolean) -> Unit,
    onApply: (FioriSortFilterCriteria) -> Unit,
    onSelectionChanged: (Boolean) -> Unit = {},
    sortCriteria: FioriChipSortUiState? = null,
    fastFilterList: List<FioriFilterCellUiState>,
    colors: FioriFilterBarColors,
    textStyles: FioriFilterBarTextStyles,
    styles: FioriFilterBarStyles
) {

    Column {
        TopAppBar(
            title = {
                Text(
                    text = label,
                    color = colors.labelColor().value,
                    lineHeight = styles.labelHeight(),
                )
            },
            navigationIcon = {
                IconButton(
                    onClick = {
                        sortCriteria?.copyToDraft()
                        fastFilterList.forEach {
                            // Closing calls copyToDraft on the sort state and on each chip and
                            // switch state before hiding the content. Slider and list picker
                            // states are not touched here.
                            if (it is FioriChipFilterUiState) {
                                it.copyToDraft()
                            }
                            if (it is FioriSwitchFilterUiState) {
                                it.copyToDraft()
                            }
                        }
                        toggleExitDialogVisibility(false)
                    },
                    content = {
                        Icon(
                            imageVector = Icons.Default.Close,
                            tint = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
                            contentDescription = stringResource(id = R.string.filter_bar_exit)
                        )
                    }
                )
            },
            actions = {
                FioriTextButton(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    buttonContent = FioriButtonContent(
                        title = stringResource(id = R.string.filter_bar_reset)
                    ),
                    onClick = {
                        sortCriteria?.copyToDraft()
                        if (fastFilterList.isNotEmpty()) {
                            // Reset makes the same copyToDraft calls as the close button but
                            // leaves the content open.
                            fastFilterList.forEach {
                                if (it is FioriChipFilterUiState) {
                                    it.copyToDraft()
                                }
                                if (it is FioriSwitchFilterUiState) {
                                    it.copyToDraft()
                                }

                            }
                        }
                    })
            }
        )
        run {
            // A sort criterion takes precedence; fast filters are shown only for chips without
            // one.
            when {
                sortCriteria != null -> {
                    // Colors, text styles and styles come from the sort config when set, and
                    // otherwise fall back to the chip defaults.
                    val chipColors = sortCriteria.config.colors ?: FioriChipDefaults.colors()
                    val chipTextStyles = sortCriteria.config.textStyles ?: FioriChipDefaults.textStyles()
                    val chipStyles = sortCriteria.config.styles ?: FioriChipDefaults.styles()

                    // Both chip values wrap draftSortCriteria, the list that toSortFilterCriteria
                    // later searches for the selected entry. onValueChange is a no-op here.
                    if (!sortCriteria.config.multipleSelection) {
                        FioriChip(
                            modifier =
                            sortCriteria.config.modifier ?: Modifier,
                            value = FioriSingleSelectionChipValue(sortCriteria.draftSortCriteria),
                            onValueChange = {},
                            singleRow = sortCriteria.config.singleRow,
                            enabled = sortCriteria.config.enabled,
                            label = sortCriteria.config.label,
                            helperText = sortCriteria.config.helperText,
                            colors = chipColors,
                            textStyles = chipTextStyles,
                            styles = chipStyles,
                            isError = sortCriteria.config.isError,
                            errorIcon = sortCriteria.config.errorIcon,
                            errorMessage = sortCriteria.config.errorMessage,
                        )
                    } else {
                        FioriChip(
                            modifier =
                            sortCriteria.config.modifier ?: Modifier,
                            value = FioriMultiSelectionChipValue(sortCriteria.draftSortCriteria),
                            onValueChange = {},
                            singleRow = sortCriteria.config.singleRow,
                            enabled = sortCriteria.config.enabled,
                            label = sortCriteria.config.label,
                            helperText = sortCriteria.config.helperText,
                            colors = chipColors,
                            textStyles = chipTextStyles,
                            styles = chipStyles,
                            isError = sortCriteria.config.isError,
                            errorIcon = sortCriteria.config.errorIcon,
                            errorMessage = sortCriteria.config.errorMessage,
                        )
                    }
                }

                fastFilterList.isNotEmpty() -> {
                    // Each state is drawn by its type. List picker states match no branch and
                    // render nothing, because they use the picker dialog instead.
                    fastFilterList.forEach { uiState ->
                        when (uiState) {
                            is FioriSliderFilterUiState -> {
                                // Slider styling falls back to the slider defaults when the config
                                // leaves it null.
                                val colors = uiState.config.colors
                                    ?: FioriSliderDefaults.colors()
                                val textStyles = uiState.config.textStyles
                                    ?: FioriSliderDefaults.textStyles()
                                val styles = uiState.config.styles
                                    ?: FioriSliderDefaults.styles()

                                // When the config supplies no interaction source, a remembered one
                                // is used, so that it survives recomposition.
                                val interactionSource =
                                    uiState.config.interactionSource
                                        ?: remember { MutableInteractionSource() }

                                val textInputInteractionSource =
                                    uiState.config.textInputInteractionSource
                                        ?: remember { MutableInteractionSource() }

                                val sliderVisualTransformation =
                                    uiState.config.visualTransformation
                                        ?: VisualTransformation.None

                                // The focus manager is captured so that the default Done action
                                // can clear focus and dismiss the keyboard.
                                val keyboardController = LocalFocusManager.current

                                // The default options request a number keyboard with a Done
                                // action.
                                val sliderKeyboardOptions =
                                    uiState.config.keyboardOptions
                                        ?: KeyboardOptions.Default.copy(
                                            capitalization = KeyboardCapitalization.Sentences,
                                            autoCorrectEnabled = true,
                                            keyboardType = KeyboardType.Number,
                                            imeAction = ImeAction.Done,
                                        )

                                val sliderKeyboardActions =
                                    uiState.config.keyboardActions
                                        ?: KeyboardActions(
                                            onDone = {
                                                keyboardController.clearFocus()
                                            })

                                val fioriSliderValue =
                                    uiState.fioriSliderValue

                                // A plain slider calls copyToDraft once on first composition. It
                                // then pushes each new draftFilterCriteria into fioriSliderValue,
                                // so the slider shows the draft. Values are rounded before
                                // storing, so 3.6 becomes 4.0.
                                if (uiState.config.sliderType == SliderType.SLIDER) {
                                    LaunchedEffect(key1 = Unit) {
                                        uiState.copyToDraft()
                                    }

                                    LaunchedEffect(key1 = uiState.draftFilterCriteria, block = {
                                        fioriSliderValue.sliderValue =
                                            uiState.draftFilterCriteria
                                    })

                                    FioriSlider(
                                        modifier =
                                        uiState.config.modifier ?: Modifier,
                                        sliderLabel = uiState.config.sliderLabel,
                                        sliderLabelDesc = uiState.config.sliderLabelDesc,
                                        value = fioriSliderValue,
                                        onValueChange = {
                                            uiState.onValueChange(it.roundToInt().toFloat())
                                        },
                                        steps = uiState.config.steps,
                                        displayStepNodes = uiState.config.displayStepNodes,
                                        enableStartLabel = uiState.config.enableStartLabel,
                                        enableEndLabel = uiState.config.enableEndLabel,
                                        colors = colors,
                                        textStyles = textStyles,
                                        styles = styles,
                                        enabled = uiState.config.enabled,
                                        isError = uiState.config.isError,
                                        errorMessage = uiState.config.errorMessage,
                                        helperText = uiState.config.helperText,
                                        interactionSource = interactionSource,
                                    )
                                } else if (uiState.config.sliderType == SliderType.ICONSLIDER) {
                                    // An icon slider is drawn only when both label icons are set;
                                    // otherwise this state renders nothing. Its values are rounded
                                    // in the same way.
                                    if (uiState.config.startLabelIcon != null && uiState.config.endLabelIcon != null) {
                                        FioriIconSlider(
                                            modifier = uiState.config.modifier
                                                ?: Modifier,
                                            sliderLabel = uiState.config.sliderLabel,
                                            sliderLabelDesc = uiState.config.sliderLabelDesc,
                                            value = uiState.fioriSliderValue,
                                            onValueChange = { uiState.onValueChange(it.roundToInt().toFloat()) },
                                            steps = uiState.config.steps,
                                            displayStepNodes = uiState.config.displayStepNodes,
                                            startLabelIcon = uiState.config.startLabelIcon,
                                            endLabelIcon = uiState.config.endLabelIcon,
                                            colors = colors,
                                            textStyles = textStyles,
                                            styles = styles,
                                            enabled = uiState.config.enabled,
                                            isError = uiState.config.isError,
                                            errorMessage = uiState.config.errorMessage,
                                            helperText = uiState.config.helperText,
                                        )
                                    }
                                } else {
                                    // editable slider
                                    FioriEditableSlider(
                                        modifier = uiState.config.modifier
                                            ?: Modifier,
                                        sliderLabel = uiState.config.sliderLabel,
                                        sliderLabelDesc = uiState.config.sliderLabelDesc,
                                        value = uiState.fioriSliderValue,
                                        onValueChange = {
                                            uiState.onValueChange(it.sliderValue)
                                        },
                                        steps = uiState.config.steps,
                                        displayStepNodes = uiState.config.displayStepNodes,
                                        enableStartLabel = uiState.config.enableStartLabel,
                                        colors = colors,
                                        textStyles = textStyles,
                                        styles = styles,
                                        enabled = uiState.config.enabled,
                                        isError = uiState.config.isError,
                                        errorMessage = uiState.config.errorMessage,
                                        helperText = uiState.config.helperText,
                                        keyboardOptions = sliderKeyboardOptions,
                                        keyboardActions = sliderKeyboardActions,
                                        visualTransformation = sliderVisualTransformation,
                                        interactionSource = interactionSource,
                                        textInputInteractionSource = textInputInteractionSource,
                                    )
                                }
                            }

                            is FioriSwitchFilterUiState -> {
                                // The switch shows the draft value and writes changes through
                                // onCheckedChange. Nothing is saved until Apply.
                                FioriSwitch(
                                    colors = uiState.config.colors
                                        ?: FioriSwitchDefaults.color(),
                                    fonts = uiState.config.textStyles
                                        ?: FioriSwitchDefaults.fonts(),
                                    modifier = uiState.config.modifier
                                        ?: Modifier,
                                    content = FioriSwitchContent(
                                        label = uiState.config.label,
                                        helperText = uiState.config.helperText
                                    ),
                                    checked = uiState.draftFilterCriteria,
                                    onCheckedChange = {
                                        uiState.onCheckedChange(it)
                                    },
                                    enabled = uiState.config.enabled,
                                    isError = uiState.config.isError,
                                )
                            }

                            is FioriChipFilterUiState -> {
                                // Chip filters fall back to the chip defaults for any styling the
                                // config leaves null.
                                val colors = uiState.config.colors
                                    ?: FioriChipDefaults.colors()
                                val textStyles = uiState.config.textStyles
                                    ?: FioriChipDefaults.textStyles()
                                val styles = uiState.config.styles
                                    ?: FioriChipDefaults.styles()

                                // The single and multiple selection values both wrap
                                // draftFilterCriteria, which is also what getFastFilterChipLabel
                                // counts.
                                if (!uiState.config.multipleSelection) {
                                    FioriChip(
                                        modifier =
                                        uiState.config.modifier ?: Modifier,
                                        value = FioriSingleSelectionChipValue(uiState.draftFilterCriteria),
                                        onValueChange = {},
                                        singleRow = uiState.config.singleRow,
                                        enabled = uiState.config.enabled,
                                        label = uiState.config.label,
                                        helperText = uiState.config.helperText,
                                        colors = colors,
                                        textStyles = textStyles,
                                        styles = styles,
                                        isError = uiState.config.isError,
                                        errorIcon = uiState.config.errorIcon,
                                        errorMessage = uiState.config.errorMessage,
                                    )
                                } else {
                                    FioriChip(
                                        modifier =
                                        uiState.config.modifier ?: Modifier,
                                        value = FioriMultiSelectionChipValue(uiState.draftFilterCriteria),
                                        onValueChange = {},
                                        singleRow = uiState.config.singleRow,
                                        enabled = uiState.config.enabled,
                                        label = uiState.config.label,
                                        helperText = uiState.config.helperText,
                                        colors = colors,
                                        textStyles = textStyles,
                                        styles = styles,
                                        isError = uiState.config.isError,
                                        errorIcon = uiState.config.errorIcon,
                                        errorMessage = uiState.config.errorMessage,
                                    )
                                }

                            }

                            else -> {}
                        }
                    }
                }
            }
        }


        // Apply closes the content, saves the sort and every fast filter draft, then reports the
        // chip as selected, whose handler emits the criteria. Drafts are saved before the criteria
        // are built, so the callbacks see the saved values.
        PersistentFooter(
            primaryButton = {
                FioriFilledButton(
                    buttonContent = FioriButtonContent(
                        title = stringResource(id = R.string.filter_bar_apply)
                    ),
                    onClick = {
                        toggleExitDialogVisibility(false)
                        sortCriteria?.saveDraft()
                        fastFilterList.forEach {
                            // Apply saves every fast filter type, including sliders and list
                            // pickers, unlike close and reset, which only touch sort, chip and
                            // switch states.
                            it.saveDraft()
                        }
                        onSelectionChanged(true)
                    })
            },
            actionMode = ActionMode.OpposingActions,
            divider = {
                //only add a Divider for small form factors
                if (!isWindowSizeMediumOrExpanded()) {
                    // The footer divider appears only on compact windows.
                    Divider(
                        color = colors.dividerColor().value
                    )
                }
            }
        )
    }
}

/**
 * Used to get label for the chip and differ processing if it is a SwitchFilterUiState
 */
@Composable
private fun getFastFilterChipLabel(
    label: String,
    fastFilterList: List<FioriFilterCellUiState>,
    selectedString: @Composable ((List<FioriFilterCellUiState>) -> String)? = null
): String {
    // A caller-supplied selectedString overrides all built-in labeling, even for an empty list.
    if (selectedString != null) {
        return selectedString.invoke(fastFilterList)
    }
    // Without fast filters and without a custom label function, the label is the empty string.
    if (fastFilterList.isEmpty()) {
        return ""
    }
    // filterType ends up as the type of the last slider or chip state seen. Switch states leave it
    // unchanged, so a list of one switch stays CHIP.
    var filterType = FilterCellType.CHIP
    var text: String? = ""
    var count = 0
    fastFilterList.forEach { uiState ->
        when (uiState) {
            is FioriSliderFilterUiState -> {
                filterType = FilterCellType.SLIDER
                // A slider counts only when its applied value differs from its default. Its text
                // is truncated to an integer, so 12.7 shows as "12".
                if (uiState.filterCriteria != uiState.defaultValue) {
                    count += 1
                    text = uiState.filterCriteria.toInt().toString()
                }
            }

            is FioriChipFilterUiState -> {
                filterType = FilterCellType.CHIP
                // Each selected chip entry in the draft counts once, and the last selected entry
                // supplies the text.
                uiState.draftFilterCriteria.forEach { data ->
                    if (data.isSelected) {
                        count += 1
                        text = data.text
                    }
                }
            }

            is FioriSwitchFilterUiState -> {
                // A switch always counts once and shows its checked or unchecked label.
                count += 1
                text = if (uiState.filterCriteria) uiState.config.label.checkedLabel else uiState.config.label.uncheckedLabel
            }

            else ->{}
        }
    }
    // For a label "Price", two selected chips give "Price:(2)", one selected chip "Red" gives
    // "Red", and one slider at 50 gives "Price:50". A single switch, whose filterType stays CHIP,
    // shows only its checked or unchecked label.
    return when {
        count > 1 -> {
            "$label:($count)"
        }

        count == 1 -> {
            if (filterType == FilterCellType.CHIP) "$text" else "$label:$text"
        }

        else -> {
            label
        }
    }
}

/**
 * Builds the criteria that onApply receives from every selected chip, read with the ignore-sort
 * flag off. Each fast filter state contributes one condition, and at most one sort condition is
 * kept.
 */
internal fun toSortFilterCriteria(wholeChip: FioriFilterChipValue): FioriSortFilterCriteria {
    val fioriFilterConditions = mutableListOf<FioriFilterCondition<*>>()
    var sortChip: ChipData? = null

    wholeChip.getSelectedChips(false).forEach { conditionChipData ->
        val chipSortUiState = conditionChipData.sortCriteria
        if(chipSortUiState != null){
            // sortChip is overwritten for each selected chip that has a sort state. A later sort
            // chip with nothing selected resets it to null, because find returns null.
            sortChip = chipSortUiState.draftSortCriteria.find { chipData -> chipData.isSelected }
        }

        val fastFilterList = conditionChipData.fastFilterList
        // Every fast filter state of a selected chip is converted with
        // toFioriFilterCondition(true), whatever its current value.
        fastFilterList.forEach { uiState ->
            val fioriFilterCondition = uiState.toFioriFilterCondition(true)
            fioriFilterConditions.add(fioriFilterCondition)
        }
    }
    // The chips are sorted again after reading, so the bar's order is refreshed before the next
    // composition.
    wholeChip.sortChips()
    // With no selected sort entry, the criteria carry a null sort condition.
    val sortCondition = sortChip?.let { FioriSortCondition(it.id, it.text) }
    return FioriSortFilterCriteria(sortCondition, fioriFilterConditions)
}

/**
 * A chip holding exactly one switch filter toggles directly instead of showing a trailing icon.
 */
private fun displayTrailingIcon(
    trailingIcon: FioriIcon? = null, id: Int, fastFilterList: List<FioriFilterCellUiState>
): Boolean {
    // Counts switch states: exactly one switch hides the icon so that the chip toggles directly.
    // Zero switches or two switches keep it, and the counter chip (id -1) never shows one.
    var count = 0
    if(fastFilterList.size > 0) {
        fastFilterList.forEach {
            if(it is FioriSwitchFilterUiState){
                count +=1
            }
        }
    }
    return trailingIcon != null && id != -1 && (count != 1)
}

/**
 * fast-filter type */
private fun getFilterType(fastFilterList: List<FioriFilterCellUiState>): FilterCellType {
    // Only the first element is inspected, so the list must be non-empty; CoreChip checks this
    // before calling. Chip filters and any unmatched type fall back to CHIP.
    var filterType = FilterCellType.CHIP
    when (fastFilterList[0]) {
        is FioriListPickerFilterUiState -> {
            filterType = FilterCellType.LIST_PICKER
        }

        is FioriSliderFilterUiState -> {
            filterType = FilterCellType.SLIDER
        }

        is FioriSwitchFilterUiState -> {
            filterType = FilterCellType.SWITCH
        }

        else -> {

        }
    }
    return filterType
}
