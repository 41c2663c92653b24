package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriFilterChipData
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriFilterChipValue
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSortFilterCriteria
import com.sap.cloud.mobile.fiori.compose.common.ExperimentalFioriApi

/**
 * Class responsible for rendering individual filter chip items in the feedback bar.
 * Handles different positioning and actions for first, middle, and last items.
 *
 * @param items The list of filter chip data to be displayed
 * @param styles The styling configuration for the filter bar
 * @param value The current filter chip value state
 * @param enabled Whether the filter bar is interactive
 * @param enableFilterCounterChip Whether to show the filter count chip
 * @param filterCountChipOnClick Callback for filter count chip click actions
 * @param onApply Callback triggered when filter values are applied
 * @param colors Color configuration for the filter bar
 * @param textStyles Text style configuration for the filter bar
 */
@ExperimentalFioriApi
internal class FioriFilterFeedbackBarItemContent(
    private val items: List<FioriFilterChipData>,
    private val styles: FioriFilterBarStyles,
    private val value: FioriFilterChipValue,
    private val enabled: Boolean,
    private val enableFilterCounterChip: Boolean,
    private val filterCountChipOnClick: () -> Unit,
    private val onApply: (FioriSortFilterCriteria) -> Unit,
    private val colors: FioriFilterBarColors,
    private val textStyles: FioriFilterBarTextStyles,
) {
    /**
     * Renders a filter chip at the specified index with appropriate spacing and styling.
     *
     * @param index The index of the chip in the items list
     */
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Throws for an index outside items; the lazy list must only ask for indices below
        // items.size.
        val item = items[index]
        // Chips that are neither always present nor active take a slot in the lazy list but emit
        // no content.
        if (item.alwaysExist || item.isActiveDerived.value) {
            // Index 0 is matched first, so with a single chip it gets only the start padding and
            // FirstItemChipAction, never the end padding.
            when (index) {
                0 -> {
                    // Start padding for the first item
                    val itemModifier = Modifier.padding(start = getStartPadding(styles))
                    // Only the first and last chips get a Box for their edge padding; middle chips
                    // are emitted without a wrapper.
                    Box(modifier = itemModifier, contentAlignment = Alignment.TopStart) {
                        // The three CoreChip calls differ only in padding and chipActivateAction,
                        // so a change to any shared argument must be made in all three.
                        CoreChip(
                            id = item.id,
                            value = value,
                            enabled = enabled,
                            isSelected = item.isActiveDerived.value,
                            text = item.text,
                            filterCounterChip = enableFilterCounterChip,
                            filterCountChipOnClick = filterCountChipOnClick,
                            onApply = onApply,
                            onSelectionChanged = FioriFilterFeedbackFirstChipAction(item, onApply, value),
                            colors = colors,
                            textStyles = textStyles,
                            styles = styles,
                            leadingIcon = item.leadingIcon,
                            trailingIcon = item.trailingIcon,
                            sortCriteria = item.sortCriteria,
                            fastFilterList = item.fastFilterList,
                            selectedString = item.displayText,
                        )
                    }
                }

                // The last branch compares against value.chips.size, not items.size, so the end
                // padding follows the size of value.chips. For example, with 4 chips it applies at
                // index 3.
                value.chips.size - 1 -> {
                    // End padding for the last item
                    val itemModifier = Modifier.padding(end = getEndPadding(styles))
                    Box(modifier = itemModifier, contentAlignment = Alignment.TopStart) {
                        // LastItemChipAction is used only here. The first and middle chips get
                        // their own action types built from the same item, onApply and value.
                        CoreChip(
                            id = item.id,
                            value = value,
                            enabled = enabled,
                            isSelected = item.isActiveDerived.value,
                            text = item.text,
                            filterCounterChip = enableFilterCounterChip,
                            filterCountChipOnClick = filterCountChipOnClick,
                            onApply = onApply,
                            onSelectionChanged = FioriFilterFeedbackSecondChipAction(item, onApply, value),
                            colors = colors,
                            textStyles = textStyles,
                            styles = styles,
                            leadingIcon = item.leadingIcon,
                            trailingIcon = item.trailingIcon,
                            sortCriteria = item.sortCriteria,
                            fastFilterList = item.fastFilterList,
                            selectedString = item.displayText,
                        )
                    }
                }

                else -> {
                    // Middle items
                    CoreChip(
                        id = item.id,
                        value = value,
                        enabled = enabled,
                        isSelected = item.isActiveDerived.value,
                        text = item.text,
                        filterCounterChip = enableFilterCounterChip,
                        filterCountChipOnClick = filterCountChipOnClick,
                        onApply = onApply,
                        onSelectionChanged = FioriFilterFeedbackThirdChipAction(item, onApply, value),
                        colors = colors,
                        textStyles = textStyles,
                        styles = styles,
                        leadingIcon = item.leadingIcon,
                        trailingIcon = item.trailingIcon,
                        sortCriteria = item.sortCriteria,
                        fastFilterList = item.fastFilterList,
                        selectedString = item.displayText,
                    )
                }
            }
        }
    }
}
