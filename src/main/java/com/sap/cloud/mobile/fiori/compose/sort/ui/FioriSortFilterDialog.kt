/*
 * Renders a modal sort-and-filter dialog and keeps it in step with a shared
 * FioriSortFilterDialogUiState that holds both committed values and an editable draft. On entry
 * the state copies its committed values into the draft; sort chips and each filter cell then edit
 * only that draft, and every filter edit reports a fresh criteria snapshot through onDraftChange
 * so the caller can recount results into filteredResultNum. Reset, apply and close run fixed call
 * sequences on the state (resetDraft, or saveDraft then beforeClose, or dismissDraft then
 * beforeClose) before the caller's callbacks run. Closing with unsaved draft changes opens a
 * confirmation dialog when discard data is supplied. FioriModalDialog and DialogContent supply the
 * window, toolbar and footer, and preview functions at the end build sample states.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.appbar.ui.FioriScaffold
import com.sap.cloud.mobile.fiori.compose.appbar.ui.FioriScrollStrategy
import com.sap.cloud.mobile.fiori.compose.appbar.ui.FioriToolbarCustomIconButton
import com.sap.cloud.mobile.fiori.compose.appbar.ui.FioriTwoDimensionalTextToolbar
import com.sap.cloud.mobile.fiori.compose.appbar.ui.createToolbarState
import com.sap.cloud.mobile.fiori.compose.appbar.ui.rememberFioriToolbarScaffoldState
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButton
import com.sap.cloud.mobile.fiori.compose.chip.model.ChipData
import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriChip
import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriChipDefaults
import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriMultiSelectionChipValue
import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriSingleSelectionChipValue
import com.sap.cloud.mobile.fiori.compose.common.FioriDivider
import com.sap.cloud.mobile.fiori.compose.common.FioriDividerPadding
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.common.isWindowSizeMediumOrExpanded
import com.sap.cloud.mobile.fiori.compose.dialog.FioriAlertDialog
import com.sap.cloud.mobile.fiori.compose.footer.PersistentFooter
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerData
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerSection
import com.sap.cloud.mobile.fiori.compose.listpicker.ui.ListPickerDefaults
import com.sap.cloud.mobile.fiori.compose.listpicker.ui.ListPickerItems
import com.sap.cloud.mobile.fiori.compose.listpicker.ui.ListPickerSections
import com.sap.cloud.mobile.fiori.compose.listpicker.ui.ListPickerState
import com.sap.cloud.mobile.fiori.compose.slider.ui.FioriEditableSlider
import com.sap.cloud.mobile.fiori.compose.slider.ui.FioriIconSlider
import com.sap.cloud.mobile.fiori.compose.slider.ui.FioriSlider
import com.sap.cloud.mobile.fiori.compose.slider.ui.FioriSliderDefaults
import com.sap.cloud.mobile.fiori.compose.slider.ui.FioriSliderValue
import com.sap.cloud.mobile.fiori.compose.sort.model.DiscardConfirmationData
import com.sap.cloud.mobile.fiori.compose.sort.model.FilterCellType
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriChipFilterConfig
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriChipFilterUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriChipSortConfig
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriListPickerFilterConfig
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriListPickerFilterUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSliderFilterConfig
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSliderFilterUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSortFilterCriteria
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSortFilterDialogUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSwitchFilterConfig
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSwitchFilterUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.SliderType
import com.sap.cloud.mobile.fiori.compose.sort.model.rememberFioriChipFilterUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.rememberFioriChipSortUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.rememberFioriListPickerFilterUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.rememberFioriSliderFilterUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.rememberFioriSortFilterDialogUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.rememberFioriSwitchFilterUiState
import com.sap.cloud.mobile.fiori.compose.switch_.model.FioriSwitchContent
import com.sap.cloud.mobile.fiori.compose.switch_.model.ToggleLabel
import com.sap.cloud.mobile.fiori.compose.switch_.ui.FioriSwitch
import com.sap.cloud.mobile.fiori.compose.switch_.ui.FioriSwitchDefaults
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import kotlin.math.roundToInt

/**
 * Entry point: formats the result texts from the state's counts, builds the scrollable body of
 * sort chips and filter cells, and wires close, reset and apply to the state's draft methods. It
 * throws IllegalArgumentException during composition if either format string lacks a required
 * placeholder. The state is read on every recomposition, so changes to filteredResultNum from
 * onDraftChange show at once in the subtitle and the apply button.
 */
@Composable
public fun FioriSortFilterDialog(
    title: String,
    modifier: Modifier = Modifier,
    subtitleFormat: String = "%1\$s %2\$d of %3\$d",
    applyButtonFormat: String = "Show %1\$d %2\$s",
    unitSingular: String = "Result",
    unitPlural: String = "Results",
    resetButtonTitle: String = "Reset",
    closeButtonContentDescription: String = "Close",
    state: FioriSortFilterDialogUiState = rememberFioriSortFilterDialogUiState(),
    onDismiss: () -> Unit = {},
    onApply: (FioriSortFilterCriteria) -> Unit = {},
    onDraftChange: (FioriSortFilterCriteria) -> Unit = {},
    discardConfirmationData: DiscardConfirmationData? = DiscardConfirmationData(
        stringResource(id = R.string.sort_filter_discard_title),
        stringResource(id = R.string.sort_filter_discard_message),
        stringResource(id = R.string.sort_filter_discard_positive_button),
        stringResource(id = R.string.sort_filter_discard_negative_button)
    ),
) {
    // The check runs before any text is formatted, so a malformed pattern fails here with a
    // descriptive message rather than inside String.format.
    verifyArgs(subtitleFormat, applyButtonFormat)

    // Keyed on Unit, so the copy into the draft runs once each time the dialog enters composition,
    // not on every recomposition; this discards leftovers from an earlier session that was closed
    // without applying.
    LaunchedEffect(Unit) {
        state.copyToDraft()
    }

    // Plural is chosen only from 2 upward, so 0 and 1 both take unitSingular; for example 0 gives
    // "Result" and 2 gives "Results".
    val resultUnit = if (state.filteredResultNum >= 2) unitPlural else unitSingular
    // Despite its name, this value is the apply button's label: with the defaults and 10 filtered
    // results it becomes "Show 10 Results".
    val subtitle = String.format(applyButtonFormat, state.filteredResultNum, resultUnit)
    // This value is the toolbar's secondary text: with the defaults, 10 filtered and 22 total
    // results it reads "Results 10 of 22".
    val resultCount = String.format(subtitleFormat, resultUnit, state.filteredResultNum, state.totalResultNum)

    // Shared by the close icon, outside taps and back presses through Dialog's onDismissRequest.
    // With unsaved draft changes and confirmation data present it only raises the flag read below;
    // otherwise the draft is dropped and the caller is told the dialog was dismissed.
    val onClose: () -> Unit = {
        if (discardConfirmationData != null && state.isDirty()) {
            state.showDiscardConfirmation = true
        } else {
            state.dismissDraft()
            state.beforeClose()
            onDismiss()
        }
    }

    // Resets the draft and reports the new snapshot right away, so the caller's result count
    // follows the reset the same way it follows a single cell edit.
    val onReset = {
        state.resetDraft()
        onDraftChange(state.toSortFilterCriteria(true))
    }

    // The draft is saved before the criteria are read, so onApply receives the committed values;
    // beforeClose runs before the caller's callback, which usually removes the dialog.
    val onApplyClick = {
        state.saveDraft()
        val criteria = state.toSortFilterCriteria()
        state.beforeClose()
        onApply(criteria)
    }

    // Kept as one scrolling Column so the sort row and all filter cells scroll together inside the
    // scaffold's fixed toolbar area.
    val body = @Composable {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState())
        ) {
            // The sort row is shown only when the draft holds at least one sort option; config
            // fields left null fall back to the chip defaults, with 6.dp of vertical padding.
            if (state.sortCellUiState.draftSortCriteria.isNotEmpty()) {
                val config = state.sortCellUiState.config
                val colors = config.colors ?: FioriChipDefaults.colors()
                val textStyles = config.textStyles ?: FioriChipDefaults.textStyles()
                val styles = config.styles ?: FioriChipDefaults.styles(paddingVertical = 6.dp)
                // The no-op handler means sort changes never trigger onDraftChange; the sort
                // choice is read from the draft only when criteria are built on reset or apply.
                FioriChip(
                    value = FioriSingleSelectionChipValue(state.sortCellUiState.draftSortCriteria),
                    onValueChange = {},
                    singleRow = config.singleRow,
                    enabled = config.enabled,
                    label = config.label,
                    helperText = config.helperText,
                    isError = config.isError,
                    errorIcon = config.errorIcon,
                    errorMessage = config.errorMessage,
                    colors = colors,
                    styles = styles,
                    textStyles = textStyles
                )
                FioriDivider()
            }
            // Filter cells report edits through onDraftChange themselves, so the counts shown
            // above refresh while the user is still editing.
            FilterBody(
                state = state,
                onDraftChange = onDraftChange
            )
        }
    }

    // The local close, reset and apply lambdas replace the caller's callbacks here, so every
    // dismissal route passes through the discard check in onClose.
    FioriModalDialog(
        modifier = modifier,
        title = title,
        subtitle = resultCount,
        applyButtonTitle = subtitle,
        resetButtonTitle = resetButtonTitle,
        closeButtonContentDescription = closeButtonContentDescription,
        onDismiss = onClose,
        onReset = onReset,
        onApply = onApplyClick,
        body = body
    )

    // The flag is set to true in this file only by onClose, and only when discardConfirmationData
    // is non-null, which is the basis for the non-null assertion below. The positive button saves
    // and applies the draft through the same steps as the apply button; the negative button
    // discards it and dismisses.
    if (state.showDiscardConfirmation) {
        FioriAlertDialog(
            title = discardConfirmationData!!.title,
            text = discardConfirmationData.message,
            confirmButtonText = discardConfirmationData.positiveButtonText,
            dismissButtonText = discardConfirmationData.negativeButtonText,
            onConfirmButtonClick = {
                state.showDiscardConfirmation = false
                state.saveDraft()
                val criteria = state.toSortFilterCriteria()
                state.beforeClose()
                onApply(criteria)
            },
            onDismissButtonClick = {
                state.showDiscardConfirmation = false
                state.dismissDraft()
                state.beforeClose()
                onDismiss()
            }
        )
    }
}

/**
 * Only checks that each positional placeholder appears somewhere in its pattern, so the order is
 * free: the previews' "%2$d in %3$d %1$s" passes and formats 10 of 22 items as "10 in 22 Items".
 */
private fun verifyArgs(
    subtitleFormat: String,
    applyButtonFormat: String
) {
    // All three placeholders must be present: %1$s for the unit, %2$d for the filtered count and
    // %3$d for the total.
    if (!subtitleFormat.contains("%1\$s") || !subtitleFormat.contains("%2\$d")
        || !subtitleFormat.contains("%3\$d")
    ) {
        throw IllegalArgumentException(
            "subtitleFormat has invalid value. Use \"%1\$s\" for item unit, " +
                    "\"%2\$d\" for filtered result number, and \"%3\$d\" for total result number. " +
                    "The default is \"%1\$s %2\$d of %3\$d\", which constructs a subtitle like: " +
                    "\"Results 10 of 20\"."
        )
    }
    // The apply pattern uses its own numbering, with %1$d for the filtered count and %2$s for the
    // unit, which matches the argument order passed when apply text is formatted.
    if (!applyButtonFormat.contains("%1\$d") || !applyButtonFormat.contains("%2\$s")) {
        throw IllegalArgumentException(
            "applyButtonFormat has invalid value. Use \"%1\$d\" for filtered result number, " +
                    "and \"%2\$s\" for item unit. The default is \"Show %1\$d %2\$s\", " +
                    "which constructs an apply button title like: \"Show 10 Results\"."
        )
    }
}

/**
 * Wraps a body in a platform Dialog with the toolbar and footer layout. On medium or expanded
 * windows it uses rounded corners and the platform's default width; on compact windows it uses
 * square corners and lets the content fill the width.
 */
@Composable
fun FioriModalDialog(
    modifier: Modifier,
    title: String,
    subtitle: String,
    applyButtonTitle: String,
    resetButtonTitle: String,
    closeButtonContentDescription: String,
    onDismiss: () -> Unit,
    onReset: (() -> Unit),
    onApply: (() -> Unit),
    body: @Composable () -> Unit,
) {
    // Read once and used for both the corner shape and the width policy, so those two always
    // match.
    val windowSizeMediumOrExpanded = isWindowSizeMediumOrExpanded()
    val shape = if (windowSizeMediumOrExpanded) {
        RoundedCornerShape(16.dp)
    } else {
        RectangleShape
    }

    // Outside taps and back presses both call onDismiss, which in FioriSortFilterDialog is the
    // discard-aware close handler, not a direct dismissal.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = windowSizeMediumOrExpanded
        )
    ) {
        // The body is wrapped in a new lambda rather than passed through as the same instance.
        DialogContent(
            modifier = modifier,
            title = title,
            subtitle = subtitle,
            applyButtonTitle = applyButtonTitle,
            resetButtonTitle = resetButtonTitle,
            closeButtonContentDescription = closeButtonContentDescription,
            shape = shape,
            onDismiss = onDismiss,
            onReset = onReset,
            onApply = onApply,
            body = { body() }
        )
    }
}

/**
 * Lays out a Surface holding a scaffold with a fixed two-line toolbar above the scrolling body,
 * and a persistent footer with the apply button below it. The close icon calls onDismiss, the
 * toolbar text button calls onReset and the footer button calls onApply.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DialogContent(
    modifier: Modifier,
    title: String,
    subtitle: String,
    applyButtonTitle: String,
    resetButtonTitle: String,
    closeButtonContentDescription: String,
    shape: Shape,
    onDismiss: () -> Unit,
    onReset: (() -> Unit),
    onApply: (() -> Unit),
    body: @Composable () -> Unit,
) {

    // Toolbar state is created here and handed to the scaffold state, so both belong to this
    // composition.
    val toolbarState by createToolbarState()

    val scaffoldState by rememberFioriToolbarScaffoldState(toolbarState)
    // On larger windows the height cap of 90% of the available height comes first in the chain,
    // followed by the caller's modifier; on compact windows only the caller's modifier is applied.
    Surface(
        modifier = if (isWindowSizeMediumOrExpanded()) {
            Modifier.fillMaxHeight(0.9f).then(modifier)
        } else {
            modifier
        },
        shape = shape,
        shadowElevation = SHADOW_ELEVATION
    ) {
        // The scaffold takes weight 1f so it fills the space left after the footer, which keeps
        // the apply button pinned to the bottom however long the body grows.
        Column {
            FioriScaffold(
                Modifier.weight(1f),
                scaffoldState,
                {
                    // The title may wrap to three lines before it is cut with an ellipsis; the
                    // secondary text shows the formatted result count.
                    FioriTwoDimensionalTextToolbar(
                        title = {
                            Text(
                                text = title,
                                maxLines = 3,
                                overflow = TextOverflow.Ellipsis,
                            )
                        },
                        secondaryText = {
                            Text(text = subtitle)
                        },
                        navigationIcon = {
                            FioriToolbarCustomIconButton(
                                onClick = onDismiss,
                                contentDescription = closeButtonContentDescription,
                                isEnabled = true
                            ) {
                                // The same description is also passed to the enclosing button.
                                Icon(
                                    imageVector = Icons.Default.Close,
                                    contentDescription = closeButtonContentDescription,
                                    modifier = Modifier.size(26.dp)
                                )
                            }
                        },
                        actions = {
                            TextButton(onClick = onReset) {
                                Text(text = resetButtonTitle)
                            }
                        }
                    )
                },
                FioriScrollStrategy.Fix,
            ) {
                // With FioriScrollStrategy.Fix the toolbar does not collapse, so scrolling happens
                // only inside the body's own verticalScroll.
                body()
            }

            // The footer has only a primary button, whose label is the formatted apply text, so
            // the visible count and the apply action stay together.
            PersistentFooter(
                primaryButton = {
                    FioriFilledButton(
                        buttonContent = FioriButtonContent(applyButtonTitle),
                        onClick = onApply
                    )
                }
            )
        }
    }
}

/**
 * Renders one cell per filter state in list order, chosen by cellType, and gives each a shared
 * callback that rebuilds the criteria snapshot for onDraftChange. Nothing is drawn when the list
 * is empty.
 */
@Composable
private fun FilterBody(
    state: FioriSortFilterDialogUiState,
    onDraftChange: (FioriSortFilterCriteria) -> Unit
) {
    if (state.filterCellUiStateList.isNotEmpty()) {
        // Built once per composition and shared by all cells; each cell first updates its own
        // draft and then calls this, so the snapshot already holds the edit.
        val onValueChange = {
            onDraftChange(state.toSortFilterCriteria(true))
        }
        // Each state is cast to the concrete type that matches its cellType, so a state whose type
        // disagrees with its cellType fails here with a ClassCastException.
        state.filterCellUiStateList.forEach { filterCellUiState ->
            when (filterCellUiState.cellType) {
                FilterCellType.CHIP -> {
                    ChipFilterCell(filterCellUiState as FioriChipFilterUiState, onValueChange)
                }

                FilterCellType.SLIDER -> {
                    filterCellUiState as FioriSliderFilterUiState
                    SliderFilterCell(filterCellUiState, filterCellUiState.fioriSliderValue, onValueChange)
                }

                FilterCellType.LIST_PICKER -> {
                    ListPickerFilterCell(filterCellUiState as FioriListPickerFilterUiState, onValueChange)
                }

                FilterCellType.SWITCH -> {
                    SwitchFilterCell(filterCellUiState as FioriSwitchFilterUiState, onValueChange)
                }
                else -> {}
            }
            // A horizontal divider follows every entry, including one whose type falls through to
            // the empty else branch.
            FioriDivider(FioriDividerPadding.HORIZONTAL)
        }
    }
}

/**
 * Draws one chip filter from the draft list, using multi-selection or single-selection semantics
 * as the config selects; null config colors, styles, text styles and modifier fall back to
 * defaults.
 */
@Composable
private fun ChipFilterCell(
    state: FioriChipFilterUiState,
    onValueChange: () -> Unit
) {
    val config = state.config
    val colors = config.colors ?: FioriChipDefaults.colors()
    val textStyles = config.textStyles ?: FioriChipDefaults.textStyles()
    val styles = config.styles ?: FioriChipDefaults.styles(paddingVertical = 6.dp)
    val modifier = config.modifier ?: Modifier

    // Both branches wrap the same draft list and differ only in the selection wrapper; the change
    // handler ignores the chip's argument and only signals that the criteria should be rebuilt.
    if (config.multipleSelection) {
        val value = FioriMultiSelectionChipValue(state.draftFilterCriteria)
        FioriChip(
            value = value,
            onValueChange = { onValueChange() },
            modifier = modifier,
            singleRow = config.singleRow,
            enabled = config.enabled,
            label = config.label,
            helperText = config.helperText,
            isError = config.isError,
            errorIcon = config.errorIcon,
            errorMessage = config.errorMessage,
            colors = colors,
            styles = styles,
            textStyles = textStyles
        )
    } else {
        val value = FioriSingleSelectionChipValue(state.draftFilterCriteria)
        FioriChip(
            value = value,
            onValueChange = { onValueChange() },
            modifier = modifier,
            singleRow = config.singleRow,
            enabled = config.enabled,
            label = config.label,
            helperText = config.helperText,
            isError = config.isError,
            errorIcon = config.errorIcon,
            errorMessage = config.errorMessage,
            colors = colors,
            styles = styles,
            textStyles = textStyles
        )
    }
}

/**
 * Builds ListPickerData from the config and the current draft, then draws either flat items or
 * sections and writes each new selection back into the state before notifying the dialog.
 */
@Composable
private fun ListPickerFilterCell(
    state: FioriListPickerFilterUiState,
    onValueChange: () -> Unit
) {
    val config = state.config
    // selectedItems is a new mutable set built from the draft, so the picker gets its own
    // collection rather than the draft itself.
    val data = ListPickerData(
        enabled = config.enabled,
        label = config.label,
        displayValue = state.displayValue,
        hint = config.hint,
        pickerTitle = config.pickerTitle,
        isSingleSelect = config.isSingleSelect,
        showExpanded = config.showExpanded,
        showSelectorOnStart = config.showSelectorOnStart,
        autoSaveSelection = config.autoSaveSelection,
        anchorButtonText = config.anchorButtonText,
        selectedItems = state.draftFilterCriteria.toMutableSet(),
        selectedSectionData = config.selectedSectionData,
        exitDialogData = config.exitDialogData,
        footerData = config.footerData,
        validationData = config.validationData,
        searchData = config.searchData
    )
    val colors = config.colors ?: ListPickerDefaults.colors()
    val textStyles = config.textStyles ?: ListPickerDefaults.textStyles()
    val modifier = config.modifier ?: Modifier

    // Flat items take priority: sections are used only when listPickerItems is empty, and when
    // both are empty the cell draws nothing.
    when {
        config.listPickerItems.isNotEmpty() -> {
            ListPickerItems(
                modifier = modifier,
                items = config.listPickerItems,
                data = data,
                onSelectionUpdated = {
                    state.onSelectionUpdated(it)
                    onValueChange()
                },
                colors = colors,
                textStyles = textStyles,
                layout = config.layout
            )
        }

        config.sections.isNotEmpty() -> {
            ListPickerSections(
                modifier = modifier,
                sections = config.sections,
                state = ListPickerState(data),
                onSelectionUpdated = {
                    state.onSelectionUpdated(it)
                    onValueChange()
                },
                colors = colors,
                textStyles = textStyles,
                layout = config.layout
            )
        }
    }
}

/**
 * Draws one of three slider variants bound to the shared FioriSliderValue, and records each user
 * change in the state's draft before notifying the dialog. Null config entries fall back to slider
 * defaults or to locally remembered interaction sources.
 */
@Composable
private fun SliderFilterCell(
    state: FioriSliderFilterUiState,
    value: FioriSliderValue,
    onValueChange: () -> Unit
) {
    // Keyed on the draft value, so after copyToDraft, a reset or a discard changes the draft, the
    // visible slider value is re-synced from it.
    LaunchedEffect(state.draftFilterCriteria.toFloat()) {
        value.sliderValue = state.draftFilterCriteria
    }
    val config = state.config
    val colors = config.colors ?: FioriSliderDefaults.colors()
    val textStyles = config.textStyles ?: FioriSliderDefaults.textStyles()
    val styles = config.styles ?: FioriSliderDefaults.styles()
    val visualTransformation = config.visualTransformation ?: VisualTransformation.None
    // The local interaction sources are remembered so they survive recomposition when the config
    // supplies none.
    val interactionSource = config.interactionSource ?: remember { MutableInteractionSource() }
    val textInputInteractionSource =
        config.textInputInteractionSource ?: remember { MutableInteractionSource() }
    val focusManager = LocalFocusManager.current
    // The default keyboard is numeric, and its Done action clears focus, which closes the keyboard
    // on the editable slider's text field.
    val keyboardOptions = config.keyboardOptions ?: KeyboardOptions.Default.copy(
        capitalization = KeyboardCapitalization.Sentences,
        autoCorrectEnabled = true,
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Done,
    )
    val keyboardActions = config.keyboardActions ?: KeyboardActions(
        onDone = {
            focusManager.clearFocus()
        }
    )
    val modifier = config.modifier ?: Modifier

    // Any type other than SLIDER and ICONSLIDER falls to the editable slider, which is the only
    // variant that receives the keyboard settings.
    when (config.sliderType) {
        SliderType.SLIDER -> {
            // The plain and icon sliders store the value rounded to a whole number before saving
            // it, so dragging to 34.6 stores 35f.
            FioriSlider(
                modifier = modifier,
                sliderLabel = config.sliderLabel,
                sliderLabelDesc = config.sliderLabelDesc,
                value = value,
                onValueChange = {
                    state.onValueChange(it.roundToInt().toFloat())
                    onValueChange()
                },
                enabled = config.enabled,
                isError = config.isError,
                errorMessage = config.errorMessage,
                helperText = config.helperText,
                enableStartLabel = config.enableStartLabel,
                enableEndLabel = config.enableEndLabel,
                steps = config.steps,
                displayStepNodes = config.displayStepNodes,
                colors = colors,
                textStyles = textStyles,
                styles = styles,
                interactionSource = interactionSource
            )
        }

        SliderType.ICONSLIDER -> {
            // Both icons are required; if either is null this cell renders nothing, though
            // FilterBody still draws its divider.
            if (config.startLabelIcon != null && config.endLabelIcon != null) {
                FioriIconSlider(
                    modifier = modifier,
                    sliderLabel = config.sliderLabel,
                    sliderLabelDesc = config.sliderLabelDesc,
                    value = value,
                    onValueChange = {
                        state.onValueChange(it.roundToInt().toFloat())
                        onValueChange()
                    },
                    enabled = config.enabled,
                    isError = config.isError,
                    errorMessage = config.errorMessage,
                    helperText = config.helperText,
                    startLabelIcon = config.startLabelIcon,
                    endLabelIcon = config.endLabelIcon,
                    steps = config.steps,
                    displayStepNodes = config.displayStepNodes,
                    colors = colors,
                    textStyles = textStyles,
                    styles = styles,
                    interactionSource = interactionSource
                )
            }
        }

        else -> {
            // Unlike the other variants, the editable slider's value is stored as given, without
            // rounding.
            FioriEditableSlider(
                modifier = modifier,
                sliderLabel = config.sliderLabel,
                sliderLabelDesc = config.sliderLabelDesc,
                value = value,
                onValueChange = {
                    state.onValueChange(it.sliderValue)
                    onValueChange()
                },
                enabled = config.enabled,
                isError = config.isError,
                errorMessage = config.errorMessage,
                helperText = config.helperText,
                steps = config.steps,
                displayStepNodes = config.displayStepNodes,
                colors = colors,
                textStyles = textStyles,
                styles = styles,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                visualTransformation = visualTransformation,
                textInputInteractionSource = textInputInteractionSource,
                interactionSource = interactionSource
            )
        }
    }
}

/**
 * Draws a switch bound to the boolean draft; each toggle updates the state first and then notifies
 * the dialog.
 */
@Composable
private fun SwitchFilterCell(
    state: FioriSwitchFilterUiState,
    onValueChange: () -> Unit,
) {
    val config = state.config
    val colors = config.colors ?: FioriSwitchDefaults.color()
    val textStyles = config.textStyles ?: FioriSwitchDefaults.fonts()
    val modifier = config.modifier ?: Modifier
    // The 8.dp vertical padding is appended after the config modifier, so it is always added on
    // top of the caller's own spacing.
    FioriSwitch(
        modifier = modifier.padding(vertical = 8.dp),
        content = FioriSwitchContent(
            label = config.label,
            helperText = config.helperText
        ),
        colors = colors,
        fonts = textStyles,
        checked = state.draftFilterCriteria,
        isError = config.isError,
        enabled = config.enabled,
        onCheckedChange = {
            state.onCheckedChange(it)
            onValueChange()
        }
    )
}

/**
 * Holds the last toast shown so the next call can cancel it before showing a new one.
 */
private var toast: Toast? = null
/**
 * Cancels any earlier toast before showing a new long-duration one, so repeated calls do not queue
 * up messages.
 */
@GeneratedOrTest
fun showToast(context: Context, msg: String) {
    toast?.cancel()
    toast = Toast.makeText(context, msg, Toast.LENGTH_LONG)
    toast?.show()
}

/**
 * Preview wiring all four filter types plus a sort row into one dialog state that starts at 10 of
 * 22 results and opens from a button.
 */
@Composable
@GeneratedOrTest
private fun PreviewSortFilterDialog() {
    val context = LocalContext.current

    FioriHorizonTheme {
        // Six sort options with "Priority" selected, laid out across several rows.
        val sortUiState = rememberFioriChipSortUiState(
            initialSortCriteria = listOf(
                ChipData(0, "Priority", isSelected = true),
                ChipData(1, "Description"),
                ChipData(2, "Due Date"),
                ChipData(3, "Notification ID"),
                ChipData(4, "A-Z"),
                ChipData(5, "Z-A"),
            ),
            config = FioriChipSortConfig.Builder()
                .setLabel("Sort With")
                .setSingleRow(false)
                .build()
        )
        // A multi-selection status filter that starts with "On Hold" selected.
        val chipFilterUiState = rememberFioriChipFilterUiState(
            "Status",
            listOf(
                ChipData(0, "Not Started"),
                ChipData(1, "In Progress"),
                ChipData(2, "On Hold", isSelected = true),
                ChipData(3, "Completed"),
            ),
            FioriChipFilterConfig.Builder()
                .setLabel("Status")
                .setMultipleSelection(true)
                .setSingleRow(false)
                .build()
        )
        val dataList = listOf("Warehouse 01", "Warehouse 02", "Warehouse 03", "Warehouse 04")
            .mapIndexed { index, item ->
                ListPickerItem({ Text(item) }, contentDescription = item, id = index)
            }
        // A list-picker filter with no initial selection, whose items carry ids 0 to 3 from their
        // list positions.
        val listPickerItemFilterUiState = rememberFioriListPickerFilterUiState(
            "Location",
            emptyList(),
            FioriListPickerFilterConfig.Builder()
                .setLabel("Location")
                .setHint("Select Location")
                .setPickerTitle("Location")
                .setListPickerItems(dataList)
                .build()
        )
        val sliderInitialValue = EstDistanceSliderFormCellValue()
        val sliderConfig = FioriSliderFilterConfig.Builder()
            .setSliderLabel("Estimated Distance")
            .build()
        // The slider filter gets 35f and 0f as its numeric arguments together with the sample
        // initial value and a config that sets only the label.
        val sliderFilterUiState = rememberFioriSliderFilterUiState(
            "Estimated Distance",
            35f,
            0f,
            sliderInitialValue,
            sliderConfig
        )
        val switchUiState = rememberFioriSwitchFilterUiState(
            "Subscribe to Update",
            true,
            false,
            FioriSwitchFilterConfig.Builder()
                .setLabel(ToggleLabel("Show Favorites", "Show Favorites"))
                .build()
        )

        // The filter list order here sets the order the cells appear in the dialog body.
        val uiState = rememberFioriSortFilterDialogUiState(
            sortCellUiState = sortUiState,
            initialFilteredResultNum = 10,
            initialTotalResultNum = 22,
            filterCellUiStateList = listOf(
                chipFilterUiState,
                listPickerItemFilterUiState,
                sliderFilterUiState,
                switchUiState
            )
        )

        // rememberSaveable keeps the open flag across configuration changes, so a rotation does
        // not close the dialog.
        val openDialog = rememberSaveable {
            mutableStateOf(false)
        }

        FioriFilledButton(buttonContent = FioriButtonContent("Open Dialog")) {
            openDialog.value = true
        }

        if (openDialog.value) {
            // Uses reordered format patterns that verifyArgs accepts; both callbacks close the
            // dialog by clearing the flag, and draft edits recompute the result count.
            FioriSortFilterDialog(
                title = "Sort and Filter",
                modifier = Modifier.clickable { },
                subtitleFormat = "%2\$d in %3\$d %1\$s",
                applyButtonFormat = "Apply %2\$s for %1\$d",
                unitSingular = "Item",
                unitPlural = "Items",
                resetButtonTitle = "Reset",
                closeButtonContentDescription = "Close Button",
                state = uiState,
                onDismiss = {
                    openDialog.value = false
                    showToast(context, "")
                },
                onApply = {
                    openDialog.value = false
                    showToast(context, "")
                },
                onDraftChange = { criteria ->
                    onDraftChange(criteria, uiState)
                }
            )
        }
    }
}

/**
 * Writing filteredResultNum into the shared state makes the dialog's subtitle and apply button
 * show the new count on the next recomposition.
 */
@GeneratedOrTest
private fun onDraftChange(criteria: FioriSortFilterCriteria, uiState: FioriSortFilterDialogUiState) {
    uiState.filteredResultNum = calculateFilteredResultNum(criteria)
}

/**
 * For example, criteria carrying two filters with 1 and 2 values give 22 - 3 = 19.
 */
@GeneratedOrTest
private fun calculateFilteredResultNum(criteria: FioriSortFilterCriteria): Int {
    // Sample count for previews: 22 minus the number of selected filter values.
    return 22 - criteria.filters.sumOf {
        it.values.size
    }
}

/**
 * Elevation of the dialog's Surface, used by DialogContent.
 */
private val SHADOW_ELEVATION = 4.dp

/**
 * Preview with a single list-picker filter built from flat items, with no sort row, and with the
 * discard confirmation turned off.
 */
@Composable
@GeneratedOrTest
private fun PreviewSortFilterDialogListPicker1() {
    val context = LocalContext.current

    FioriHorizonTheme {
        val items = remember {
            listOf("Warehouse 01", "Warehouse 02", "Warehouse 03", "Warehouse 04")
        }

        // Ids are the square of each position, giving 0, 1, 4 and 9 for the four warehouses.
        val itemList = items
            .mapIndexed { index, item ->
                ListPickerItem({ Text(item) }, contentDescription = item, id = index * index)
            }

        val listPickerItemFilterUiState = rememberFioriListPickerFilterUiState(
            "Location",
            emptyList(),
            FioriListPickerFilterConfig.Builder()
                .setLabel("Location")
                .setHint("Select Location")
                .setPickerTitle("Location")
                .setListPickerItems(itemList)
                .build()
        )

        val uiState = rememberFioriSortFilterDialogUiState(
            initialFilteredResultNum = 10,
            initialTotalResultNum = 22,
            filterCellUiStateList = listOf(
                listPickerItemFilterUiState
            )
        )

        val openDialog = rememberSaveable {
            mutableStateOf(false)
        }

        FioriFilledButton(buttonContent = FioriButtonContent("Open Dialog")) {
            openDialog.value = true
        }

        if (openDialog.value) {
            // Passing null confirmation data means onClose never raises the discard flag, so
            // closing drops the draft and dismisses right away even after edits.
            FioriSortFilterDialog(
                title = "Sort and Filter",
                modifier = Modifier.clickable { },
                subtitleFormat = "%2\$d in %3\$d %1\$s",
                applyButtonFormat = "Apply %2\$s for %1\$d",
                unitSingular = "Item",
                unitPlural = "Items",
                resetButtonTitle = "Reset",
                closeButtonContentDescription = "Close Button",
                state = uiState,
                onDismiss = {
                    openDialog.value = false
                    showToast(context, "")
                },
                onApply = {
                    openDialog.value = false
                    showToast(context, "")
                },
                onDraftChange = { criteria ->
                    onDraftChange(criteria, uiState)
                },
                discardConfirmationData = null
            )
        }
    }
}

/**
 * Preview with a single list-picker filter built from two titled sections, using the default
 * discard confirmation.
 */
@Composable
@GeneratedOrTest
private fun PreviewSortFilterDialogListPicker2() {
    val context = LocalContext.current

    FioriHorizonTheme {
        val items1 = remember {
            listOf("Warehouse 01", "Warehouse 02")
        }
        val items2 = remember {
            listOf("Warehouse 03", "Warehouse 04")
        }

        // No flat items are set, so ListPickerFilterCell falls through to the sections branch; the
        // section items are built without explicit ids.
        val listPickerItemFilterUiState = rememberFioriListPickerFilterUiState(
            "Location",
            emptyList(),
            FioriListPickerFilterConfig.Builder()
                .setLabel("Location")
                .setHint("Select Location")
                .setPickerTitle("Location")
                .setSections(
                    listOf(
                        ListPickerSection(sectionHeader = { Text("A") }, items = items1.mapIndexed { _, item ->
                            ListPickerItem({ Text(item) }, contentDescription = item)
                        }),
                        ListPickerSection(sectionHeader = { Text("B") }, items = items2.mapIndexed { _, item ->
                            ListPickerItem({ Text(item) }, contentDescription = item)
                        })
                    )
                )
                .build()
        )

        // No sort state is passed, so the sort row appears only if the default sort state's draft
        // is non-empty.
        val uiState = rememberFioriSortFilterDialogUiState(
            initialFilteredResultNum = 10,
            initialTotalResultNum = 22,
            filterCellUiStateList = listOf(
                listPickerItemFilterUiState
            )
        )

        val openDialog = rememberSaveable {
            mutableStateOf(false)
        }

        FioriFilledButton(buttonContent = FioriButtonContent("Open Dialog")) {
            openDialog.value = true
        }

        if (openDialog.value) {
            FioriSortFilterDialog(
                title = "Sort and Filter",
                modifier = Modifier.clickable { },
                subtitleFormat = "%2\$d in %3\$d %1\$s",
                applyButtonFormat = "Apply %2\$s for %1\$d",
                unitSingular = "Item",
                unitPlural = "Items",
                resetButtonTitle = "Reset",
                closeButtonContentDescription = "Close Button",
                state = uiState,
                onDismiss = {
                    openDialog.value = false
                    showToast(context, "")
                },
                onApply = {
                    openDialog.value = false
                    showToast(context, "")
                },
                onDraftChange = { criteria ->
                    onDraftChange(criteria, uiState)
                }
            )
        }
    }
}
