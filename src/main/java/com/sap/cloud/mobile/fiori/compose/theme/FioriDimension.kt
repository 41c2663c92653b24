/*
 * Holds the shared sizes for Fiori-styled Compose components as plain top-level values. The public
 * values cover typography and buttons, and the internal values below are layout metrics grouped by
 * component. Nothing here keeps state or depends on call order. Two key-cell line heights are
 * defined from public values, so changing those public values also changes them.
 */
package com.sap.cloud.mobile.fiori.compose.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Values in sp follow the user's font-scale setting, while dp values do not. For example, at a 1.3
 * scale 96.sp renders as about 124.8 dp.
 */
val SapFioriH1TextSize = 96.sp
val SapFioriH1LineHeight = 100.sp
val SapFioriH2TextSize = 60.sp
val SapFioriH2LineHeight = 68.sp
val SapFioriH3TextSize = 48.sp
val SapFioriH3LineHeight = 52.sp
val SapFioriH4TextSize = 34.sp
val SapFioriH4LineHeight = 40.sp
/**
 * H4bs keeps H4's 40.sp line height but has smaller text, so 28.sp text leaves 12 sp of leading
 * instead of 6.
 */
val SapFioriH4bsTextSize = 28.sp
val SapFioriH4bsLineHeight = 40.sp
val SapFioriH5TextSize = 24.sp
val SapFioriH5LineHeight = 28.sp
val SapFioriH6TextSize = 20.sp
val SapFioriH6LineHeight = 24.sp
val SapFioriH7TextSize = 18.sp
val SapFioriH8TextSize = 16.sp
/**
 * H7 and H8 share a 24.sp line height, so 18.sp text gets 6 sp of leading and 16.sp text gets 8
 * sp.
 */
val SapFioriH7LineHeight = 24.sp
val SapFioriH8LineHeight = 24.sp
val SapFioriSubtitle1TextSize = 16.sp
val SapFioriSubtitle1LineHeight = 24.sp
val sapFioriSubtitle2TextSize = 16.sp
val sapFioriSubtitle2LineHeight = 24.sp
val SapFioriSubtitle3TextSize = 14.sp
val SapFioriSubtitle3LineHeight = 20.sp
val SapFioriBody1TextSize = 16.sp
val SapFioriBody1LineHeight = 24.sp
val SapFioriBody2TextSize = 14.sp
val SapFioriBody2LineHeight = 20.sp
val SapFioriButtonDefaultTextSize = 16.sp
val sapFioriButtonDefaultLineHeight = 18.sp
val SapFioriCaptionTextSize = 12.sp
val SapFioriCaptionLineHeight = 16.sp
val SapFioriOverlineTextSize = 12.sp
val SapFioriOverlineLineHeight = 16.sp
/**
 * Unlike its neighbours, this is a bare Double with no sp or em unit attached, so the reader of
 * the value picks the unit when converting it.
 */
val SapFioriButtonContainedLetterSpacing = 0.047
val SapFioriButtonMinWidth = 64.dp
val SapFioriButtonDefaultHeight = 52.dp
val SapFioriButtonElevation = 2.dp
val SapFioriButtonIconPadding = 8.dp
val SapFioriButtonFlatButtonPadding = 12.dp
val SapFioriButtonRaisedButtonPadding = 24.dp
val SapFioriButtonPaddingWithIcon = 16.dp
val SapFioriButtonBorderWidth = 2.dp

internal val ButtonInsetVerticalMaterial = 6.dp
internal val ControlCornerMaterial = 4.dp
internal val ButtonOutlinePaddingHorizontalMaterial = 16.dp
internal val ButtonPaddingVerticalMaterial = 4.dp
internal val ButtonPaddingHorizontalMaterial = 8.dp


// Constants related to form cell components
internal val CaptionTextSize = 12.sp
/**
 * These repeat the values of the public Subtitle1 and Body2 sizes as separate values, so editing
 * one does not change the other.
 */
internal val Subtitle1TextSize = 16.sp
internal val Body2TextSize = 14.sp

internal val ObjectCellImageRadius = 8.dp
internal val DurationPickerRadius = 16.dp
internal val MapToolbarElevation = 6.dp
internal val horizonMapToolbarRadius = 8.dp
internal val horizonMapInfoSheetCornerRadius = 16.dp

// Chip Form Cell
internal val ChipFormcellMarginTop = 14.dp
internal val ChipFormcellMarginBottomNormal = 20.dp
internal val ChipFormcellLabelMarginBottomChip = 10.dp
internal val ChipFormcellMarginErrorTop = 10.dp
internal val ChipFormcellMarginErrorBottom = 14.dp

// Choice Form Cell
internal val ChoiceFormcellTopPadding = 14.dp
internal val ChoiceFormcellBottomPaddingStd = 20.dp
internal val ChoiceFormcellBottomPaddingError = 14.dp
internal val ChoiceFormcellErrorTopMargin = 10.dp
internal val ChoiceFormcellMarginBetweenKeyValue = 10.dp

// Filter Form Cell
internal val FilterFormcellLabelMarginTopNoChip = 14.dp
internal val FilterFormcellLabelMarginBottomNoChip = 2.dp
/**
 * The top margin is 14.dp with or without chips; only the bottom margin changes, from 2.dp without
 * chips to 10.dp with them.
 */
internal val FilterFormcellLabelMarginTopChip = 14.dp
internal val FilterFormcellLabelMarginBottomChip = 10.dp
internal val FilterFormcellChipMarginBottomNoError = 20.dp
/**
 * With an error shown, the space below the chips is 10 + 2 + 14 = 26 dp, counting the chip bottom,
 * error top and error bottom margins. Without an error it is a single 20.dp.
 */
internal val FilterFormcellChipMarginBottomError = 10.dp
internal val FilterFormcellErrorMarginBottom = 14.dp
internal val FilterFormcellErrorMarginTop = 2.dp
internal val FilterFormcellCheckboxItemTextMarginLeft = 24.dp
internal val FilterFormcellCheckboxItemHeight = 48.dp

// FilterChip Form Cell
internal val FilterchipFormcellMarginHorizontal = 16.dp
internal val FilterchipFormcellMarginHorizontalTablet = 24.dp
internal val FilterchipFormcellLabelMarginTop = 12.dp
internal val FilterchipFormcellLabelMarginBottom = 6.dp
internal val FilterchipFormcellChipMarginBottomNoError = 14.dp
/**
 * The same sum for filter chips gives 4 + 2 + 14 = 20 dp with an error and 14.dp without.
 */
internal val FilterchipFormcellChipMarginBottomError = 4.dp
internal val FilterchipFormcellErrorMarginBottom = 14.dp
internal val FilterchipFormcellErrorMarginTop = 2.dp

// Key Value Cell
internal val KeyValueCellPaddingTop = 14.dp
internal val KeyValueCellPaddingBottom = 17.dp
internal val KeyValueBaselineDistance = 25.dp
internal val KeyValueHeight1 = 72.dp
internal val KeyValueHeight3 = 120.dp

// Simple Switch Form Cell
internal val SwitchFormcellValueMinHeight = 24.dp
internal val FioriSwitchHeight = 21.dp
internal val FioriSwitchWidth = 40.dp
internal val SwitchFormcellMarginTop = 11.dp
internal val SwitchFormcellValueMarginBottomError = 2.dp
/**
 * The gap below the value grows from 2.dp to 10.dp when no error line follows it.
 */
internal val SwitchFormcellValueMarginBottomNoError = 10.dp
internal val SwitchFormcellErrorMarginBottom = 16.dp

// Search view
internal val FioriSearchMinHeight = 56.dp
internal val FioriSearchIconWidth = 40.dp
internal val FioriSearchStdPadding = 8.dp
internal val FioriSearchBarStartMargin = 18.dp
internal val SearchViewEditPlateStartMargin = 0.dp
internal val SearchViewTextPaddingStart = 6.dp


//  Abc Dropdown Menu cell
internal val FioriAbcDropdownItemHeight = 48.dp
internal val FioriAbcDropdownItemIconWidth = 40.dp
internal val FioriAbcDropdownIconTextMargin = 24.dp
internal val FioriAbcDropdownIconMargin = 8.dp

// Simple Property Form cell
internal val SimplePropertyFormCellKeyMinHeight = 24.dp
internal val SimplePropertyFormCellValueLineHeight = 24.dp
internal val SimplePropertyFormCellMargin = 12.dp
internal val SimplePropertyFormCellKeyBottomMargin = 6.dp
internal val SimplePropertyFormCellHelperErrorLineHeight = 20.dp
/**
 * A fractional dp converts to fractional pixels at some densities. For example, 15.5 dp is 31 px
 * at density 2 but 23.25 px at density 1.5.
 */
internal val SimplePropertyFormCellPadding = 15.5f.dp
internal val SimplePropertyFormCellHelperErrorPadding = 3.dp
internal val SimplePropertyFormCellBoxStrokeWidth = 1.dp
/**
 * The focused stroke is 1.dp wider than the idle stroke.
 */
internal val SimplePropertyFormCellBoxStrokeWidthFocused = 2.dp
internal val SimplePropertyFormCellEditTextMinHeight = 56.dp


// Generic List Picker
internal val GenericListPickerMaxWidth = 640.dp
internal val GenericListPickerFabMinWidth = 133.dp
internal val GenericListPickerFabMinHeight = 48.dp
internal val GenericListPickerFabMarginTop = 32.dp
internal val GenericListPickerFooterMinHeight = 56.dp
internal val GenericListPickerBackgroundCornerRadius = 16.dp
internal val GenericListPickerHelperErrorIconSize = 16.dp
internal val GenericListPickerHelperErrorIconPadding = 6.dp
internal val GenericListPickerSelectDeselectAllButtonMarginEnd = 8.dp
internal val GenericListPickerContentInset = 8.dp
internal val GenericListPickerRecyclerViewPaddingTop = 6.dp
/**
 * The elevation rises from 1.dp when idle to 3.dp while scrolling and 6.dp in an alert dialog.
 */
internal val GenericListPickerTopAppBarIdleElevation = 1.dp
internal val GenericListPickerTopAppBarScrollingElevation = 3.dp
internal val GenericListPickerTopAppBarAlertDialogElevation = 6.dp
internal val GenericListPickerProgressBarSize = 24.dp

internal val HorizontalMarginCompactWindowSizeWidth = 16.dp
/**
 * The medium and expanded widths share 24.dp, which is the same as the tablet chip margin.
 */
internal val HorizontalMarginMediumWindowSizeWidth = 24.dp
internal val HorizontalMarginExpandedWindowSizeWidth = 24.dp
// Key cell
internal val KeyValueCellKeyLineHeight = SapFioriOverlineLineHeight
/**
 * These alias the overline and subtitle1 line heights declared earlier. Top-level values in one
 * file initialize in textual order, so the referenced values are already set when these are read.
 */
internal val KeyValueCellValueLineHeight = SapFioriSubtitle1LineHeight
