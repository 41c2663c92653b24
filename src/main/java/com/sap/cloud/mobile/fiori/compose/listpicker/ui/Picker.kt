/*
 * Builds the list picker screen as a constraint layout whose list stretches down to whichever of
 * progress indicator, footer or parent bottom is present. It writes the focus requester, lazy list
 * state and a derived scroll flag back into the shared ListPickerState, so other code reading that
 * state works on the same list this layout renders. Visibility of the floating button is
 * recomputed on every recomposition from selection count, scroll position and search state, and
 * tapping it scrolls the list back to index 0. The footer measures its own height and shifts down
 * by that amount while search is active.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.progressindicator.FioriCircularProgressIndicator
import com.sap.cloud.mobile.fiori.compose.progressindicator.FioriCircularProgressIndicatorDefaults
import com.sap.cloud.mobile.fiori.compose.progressindicator.FioriProgressIndicatorState
import kotlinx.coroutines.launch

// Lays out the picker's list, floating action button, progress indicator and footer
// inside a constraint layout.
@Composable
internal fun Picker(
    state: ListPickerState,
    onSelectionUpdated: ((Set<Int>) -> Unit)? = null,
    onLastItemReached: (() -> Unit)? = null,
    paddingValues: PaddingValues = PaddingValues(),
    colors: ListPickerColors = ListPickerDefaults.colors(),
    textStyles: ListPickerTextStyles = ListPickerDefaults.textStyles(),
) {
    val focusRequester = remember { FocusRequester() }
    // Reassigned on each recomposition, but remember keeps one FocusRequester instance, so the
    // reference stored in state stays stable and the layout's focusRequester modifier reads it
    // back from there.
    state.listFocusRequester = focusRequester
    ConstraintLayout(
        modifier = Modifier
            .focusRequester(state.listFocusRequester)
            .padding(paddingValues)
            .fillMaxSize()
    ) {
        val data = state.data
        val (fabRef, listRef, progressIndicatorRef, footerRef) = createRefs()

        val lazyListState = rememberLazyListState()
        // The MutableState wrapper is created once and holds the first lazyListState;
        // rememberLazyListState returns that same object on later recompositions, so both refer to
        // one list state.
        state.lazyListState = remember { mutableStateOf(lazyListState) }
        // derivedStateOf only notifies readers when the boolean flips, not on every scrolled
        // pixel: firstVisibleItemIndex 3 gives true, 0 gives false.
        state.isSelectedSectionNotVisible = remember {
            derivedStateOf { lazyListState.firstVisibleItemIndex > 0 }
        }
        val coroutineScope = rememberCoroutineScope()

        val listModifier = Modifier
            .selectableGroup()
            .constrainAs(listRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Anchors are checked in priority order: progress indicator, then footer, then
                // parent bottom. With the indicator shown and the footer visible, the list ends
                // above the indicator, which in turn sits above the footer.
                if (state.showProgressIndicator) {
                    bottom.linkTo(progressIndicatorRef.top)
                } else if (!state.hideFooter) {
                    bottom.linkTo(footerRef.top)
                } else {
                    bottom.linkTo(parent.bottom)
                }
                // fillToConstraints sizes the list exactly between the parent top and the chosen
                // anchor, so it scrolls inside that space instead of overlapping the elements
                // below.
                height = Dimension.fillToConstraints
            }
            .testTag(LIST_PICKER_ITEMS_TEST_TAG)
        ListPickerList(state, listModifier, onSelectionUpdated, onLastItemReached, colors, textStyles)

        // All five conditions must hold, and && short-circuits so searchClicked is read only once
        // isSearchClickedInitialized is true. Example: 2 items selected, list scrolled to index 4,
        // search not clicked gives visible; scrolling back to index 0 hides it.
        state.fabVisible.value = state.shouldShowSelectedSection &&
                state.selectedItemsCount.value > 0 &&
                state.isSelectedSectionNotVisible.value &&
                state.isSearchClickedInitialized &&
                !state.searchClicked.value

        val fabModifier = Modifier
            .defaultMinSize(
                minWidth = ListPickerDefaults.listPickerFabMinWidth,
                minHeight = ListPickerDefaults.listPickerFabMinHeight
            )
            .constrainAs(fabRef) {
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
            }
            .testTag(LIST_PICKER_FAB_TEST_TAG)
        ListPickerFloatingActionButton(
            state,
            fabModifier,
            state.fabVisible.value,
            "${data.anchorButtonText.takeIf { !it.isNullOrEmpty() }
                ?: stringResource(id = R.string.list_picker_selected_label)} (${state.selectedItemsCount.value})",
            {
                // animateScrollToItem suspends, so it runs in the composition-bound scope, which
                // is cancelled if Picker leaves composition mid-animation.
                coroutineScope.launch {
                    state.lazyListState.value.animateScrollToItem(0)
                }
            },
            colors,
        )

        if (state.showProgressIndicator) {
            FioriCircularProgressIndicator(
                modifier = Modifier
                    .constrainAs(progressIndicatorRef) {
                        bottom.linkTo(footerRef.top)
                        centerHorizontallyTo(parent)
                    }
                    .testTag(LIST_PICKER_CIRCULAR_PROGRESS_INDICATOR_TEST_TAG),
                progressIndicatorState = FioriProgressIndicatorState(),
                strokeWidth = ListPickerDefaults.listPickerProgressIndicatorStrokeWidth,
                colors = FioriCircularProgressIndicatorDefaults.colors(
                    color = colors.progressIndicatorColor().value,
                )
            )
        }

        if (!state.hideFooter) {
            val defaultFooterHeight = ListPickerDefaults.listPickerFooterMinHeight
            // Starts at the minimum footer height and is replaced by the measured height once the
            // footer is positioned; that measurement includes the safe drawing padding applied
            // later in the chain.
            val footerHeight = remember { mutableStateOf(defaultFooterHeight) }
            val density = LocalDensity.current
            val footerModifier = Modifier
                .defaultMinSize(minHeight = ListPickerDefaults.listPickerFooterMinHeight)
                .constrainAs(footerRef) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .offset {
                    // Slide the footer out of view while searching
                    IntOffset(
                        x = 0,
                        y = if (state.isSearchClickedInitialized && state.searchClicked.value) {
                            // The offset lambda runs during placement with Density as receiver, so
                            // 56.dp at density 2 becomes 112 px, pushing the whole footer below
                            // the parent bottom; toggling search re-places it without recomposing.
                            footerHeight.value.roundToPx()
                        } else {
                            0
                        }
                    )
                }
                .onGloballyPositioned { coordinates ->
                    footerHeight.value = with(density) { coordinates.size.height.toDp() }
                }
                .safeDrawingPadding()
            // The footer button saves the selection, closes the picker and hands the saved
            // selection to the callback. The prompt is passed only when shouldShowPrompt is true.
            ListPickerFooter(
                footerModifier,
                state,
                data.footerData.buttonText,
                if (state.shouldShowPrompt) data.footerData.promptText else null,
                colors,
                textStyles,
                { listPickerCloseAndSaveSelectedItems(state, onSelectionUpdated) },
            )
        }
    }
}
