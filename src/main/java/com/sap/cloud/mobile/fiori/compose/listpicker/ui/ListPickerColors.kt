package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Defines the color scheme for the ListPicker components.
 *
 * It provides a structured way to apply colors to various parts of the ListPicker UI,
 * such as the anchor button, bottom sheet, list items, and search field.
 */
@Stable
interface ListPickerColors {

    // General ListPicker Colors
    @Composable fun labelColor(): State<Color>
    @Composable fun valueColor(): State<Color>
    @Composable fun hintColor(): State<Color>
    @Composable fun selectedSectionBackgroundColor(): State<Color>

    // Anchor Button Colors
    @Composable fun anchorButtonContentColor(): State<Color>
    @Composable fun anchorButtonBackgroundColor(): State<Color>
    @Composable fun chevronIconColor(): State<Color>
    @Composable fun dividerColor(): State<Color>

    // Bottom Sheet Colors
    @Composable fun dialogContainerColor(): State<Color>
    @Composable fun bottomSheetDragHandleColor(): State<Color>
    @Composable fun topAppBarContainerColor(): State<Color>
    @Composable fun topAppBarScrolledContainerColor(): State<Color>
    @Composable fun topAppBarTitleColor(): State<Color>
    @Composable fun topAppBarNavigationIconColor(): State<Color>

    // List Item and Checkbox Colors
    @Composable fun listItemContainerColor(): State<Color>
    @Composable fun stringItemTextColor(): State<Color>
    @Composable fun checkedColor(): State<Color>
    @Composable fun uncheckedColor(): State<Color>
    @Composable fun checkmarkColor(): State<Color>
    @Composable fun checkedBackgroundColor(): State<Color>
    @Composable fun sectionHeaderTextColor(): State<Color>
    @Composable fun promptColor(): State<Color>
    @Composable fun resetButtonTextColor(): State<Color>

    // Search Field Colors
    @Composable fun searchContainerColor(): State<Color>
    @Composable fun searchTextColor(): State<Color>
    @Composable fun searchPlaceholderColor(): State<Color>
    @Composable fun searchIconColor(): State<Color>
    @Composable fun searchCursorColor(): State<Color>
    @Composable fun searchDividerColor(): State<Color>
    @Composable fun searchLeadingIconColor(): State<Color>
    @Composable fun searchTrailingIconColor(): State<Color>

    // Exit Dialog Colors
    @Composable fun exitDialogTitleColor(): State<Color>
    @Composable fun exitDialogMessageColor(): State<Color>
    /**
     * The progress indicator color is grouped with the exit dialog colors and is read from this
     * interface like every other color.
     */
    @Composable fun progressIndicatorColor(): State<Color>

    // Validation Colors
    @Composable fun validationColor(): State<Color>
    @Composable fun errorColor(): State<Color>
    @Composable fun successColor(): State<Color>

    // Footer Colors
    @Composable fun footerContainerColor(): State<Color>

    // Ripple Color
    @Composable fun rippleColor(): State<Color>
}
