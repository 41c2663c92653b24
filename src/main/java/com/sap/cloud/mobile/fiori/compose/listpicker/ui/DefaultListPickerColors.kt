/*
 * Stores a fixed set of 39 colors for the list picker UI and gives each one to composables as a
 * Compose State. Each getter passes its stored color to rememberUpdatedState, so the State is kept
 * at the caller's place in the composition. When a recomposition passes in another instance, that
 * State takes the new instance's color. equals and hashCode cover every stored color, so two
 * instances built from the same colors count as equal. Nothing here changes after construction;
 * all the State handling happens inside the calling composables.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Implements ListPickerColors with one private immutable Color per slot. Each constructor
 * parameter maps to exactly one getter, and none is derived from another. The class is final by
 * default, so the class check in equals only ever sees this exact type. The constructor order does
 * not match the order used in equals and hashCode, but that order does not change either result.
 */
internal class DefaultListPickerColors(
    private val rippleColor: Color,
    private val hintColor: Color,
    private val chevronIconColor: Color,
    private val uncheckedColor: Color,
    private val checkedColor: Color,
    private val checkmarkColor: Color,
    private val checkedBackgroundColor: Color,
    private val selectedSectionBackgroundColor: Color,
    private val floatingActionButtonBackgroundColor: Color,
    private val floatingActionButtonContentColor: Color,
    private val dividerColor: Color,
    private val errorColor: Color,
    private val successColor: Color,
    private val validationColor: Color,
    private val labelColor: Color,
    private val bottomSheetDragHandleColor: Color,
    private val promptColor: Color,
    private val searchIconColor: Color,
    private val searchContainerColor: Color,
    private val searchDividerColor: Color,
    private val searchCursorColor: Color,
    private val searchPlaceholderColor: Color,
    private val searchTextColor: Color,
    private val searchLeadingIconColor: Color,
    private val searchTrailingIconColor: Color,
    private val progressIndicatorColor: Color,
    private val dialogContainerColor: Color,
    private val topAppBarContainerColor: Color,
    private val topAppBarNavigationIconColor: Color,
    private val resetButtonTextColor: Color,
    private val footerContainerColor: Color,
    private val exitDialogTitleColor: Color,
    private val exitDialogMessageColor: Color,
    private val sectionHeaderTextColor: Color,
    private val stringItemTextColor: Color,
    private val valueColor: Color,
    private val topAppBarTitleColor: Color,
    private val topAppBarScrolledContainerColor: Color,
    private val listItemContainerColor: Color,
) : ListPickerColors {

    // Getters in this class share one pattern. rememberUpdatedState keeps a State at this call
    // site and sets its value to the argument on each recomposition. On the first composition the
    // State holds rippleColor. If a later recomposition runs with a different instance, the same
    // State object is updated to that instance's rippleColor. Because it calls remember, it can
    // only run inside composition.
    @Composable
    override fun rippleColor(): State<Color> {
        return rememberUpdatedState(rippleColor)
    }

    // Same pattern as rippleColor. A caller reading this State's value during composition or
    // drawing picks up hintColor and any later replacement.
    @Composable
    override fun hintColor(): State<Color> {
        return rememberUpdatedState(hintColor)
    }

    @Composable
    override fun chevronIconColor(): State<Color> {
        return rememberUpdatedState(chevronIconColor)
    }

    // The unchecked and checked getters are separate slots with no link between them, so each can
    // be themed alone.
    @Composable
    override fun uncheckedColor(): State<Color> {
        return rememberUpdatedState(uncheckedColor)
    }

    @Composable
    override fun checkedColor(): State<Color> {
        return rememberUpdatedState(checkedColor)
    }

    @Composable
    override fun checkmarkColor(): State<Color> {
        return rememberUpdatedState(checkmarkColor)
    }

    // checkedBackgroundColor and selectedSectionBackgroundColor come from separate constructor
    // arguments. Setting one never affects the other.
    @Composable
    override fun checkedBackgroundColor(): State<Color> {
        return rememberUpdatedState(checkedBackgroundColor)
    }

    @Composable
    override fun selectedSectionBackgroundColor(): State<Color> {
        return rememberUpdatedState(selectedSectionBackgroundColor)
    }

    // The interface's anchor-button background slot reads the floatingActionButtonBackgroundColor
    // field. A caller overriding anchorButtonBackgroundColor must pass that constructor argument.
    @Composable
    override fun anchorButtonBackgroundColor(): State<Color> {
        return rememberUpdatedState(floatingActionButtonBackgroundColor)
    }

    // Like the background slot, anchor-button content reads floatingActionButtonContentColor, the
    // name the constructor, equals and hashCode use.
    @Composable
    override fun anchorButtonContentColor(): State<Color> {
        return rememberUpdatedState(floatingActionButtonContentColor)
    }

    @Composable
    override fun dividerColor(): State<Color> {
        return rememberUpdatedState(dividerColor)
    }

    // errorColor, successColor and validationColor are three independent fields. This class holds
    // no logic that picks between them; it only returns whichever one is asked for.
    @Composable
    override fun errorColor(): State<Color> {
        return rememberUpdatedState(errorColor)
    }

    @Composable
    override fun successColor(): State<Color> {
        return rememberUpdatedState(successColor)
    }

    @Composable
    override fun validationColor(): State<Color> {
        return rememberUpdatedState(validationColor)
    }

    @Composable
    override fun labelColor(): State<Color> {
        return rememberUpdatedState(labelColor)
    }

    // valueColor sits near the end of the constructor but comes right after labelColor here, in
    // equals and in hashCode. Its position in hashCode sets which power of 31 its hash is
    // multiplied by.
    @Composable
    override fun valueColor(): State<Color> {
        return rememberUpdatedState(valueColor)
    }

    @Composable
    override fun bottomSheetDragHandleColor(): State<Color> {
        return rememberUpdatedState(bottomSheetDragHandleColor)
    }

    @Composable
    override fun promptColor(): State<Color> {
        return rememberUpdatedState(promptColor)
    }

    // The search getters from here to searchTrailingIconColor each return their own field, so
    // every part of the search field can be colored alone.
    @Composable
    override fun searchIconColor(): State<Color> {
        return rememberUpdatedState(searchIconColor)
    }

    @Composable
    override fun searchContainerColor(): State<Color> {
        return rememberUpdatedState(searchContainerColor)
    }

    @Composable
    override fun searchDividerColor(): State<Color> {
        return rememberUpdatedState(searchDividerColor)
    }

    @Composable
    override fun searchCursorColor(): State<Color> {
        return rememberUpdatedState(searchCursorColor)
    }

    @Composable
    override fun searchPlaceholderColor(): State<Color> {
        return rememberUpdatedState(searchPlaceholderColor)
    }

    @Composable
    override fun searchTextColor(): State<Color> {
        return rememberUpdatedState(searchTextColor)
    }

    @Composable
    override fun searchLeadingIconColor(): State<Color> {
        return rememberUpdatedState(searchLeadingIconColor)
    }

    @Composable
    override fun searchTrailingIconColor(): State<Color> {
        return rememberUpdatedState(searchTrailingIconColor)
    }

    @Composable
    override fun progressIndicatorColor(): State<Color> {
        return rememberUpdatedState(progressIndicatorColor)
    }

    // Each dialog and app-bar getter below wraps its own field the same way. None of them computes
    // a value from another field.
    @Composable
    override fun dialogContainerColor(): State<Color> {
        return rememberUpdatedState(dialogContainerColor)
    }

    @Composable
    override fun topAppBarContainerColor(): State<Color> {
        return rememberUpdatedState(topAppBarContainerColor)
    }

    @Composable
    override fun topAppBarTitleColor(): State<Color> {
        return rememberUpdatedState(topAppBarTitleColor)
    }

    @Composable
    override fun topAppBarNavigationIconColor(): State<Color> {
        return rememberUpdatedState(topAppBarNavigationIconColor)
    }

    @Composable
    override fun resetButtonTextColor(): State<Color> {
        return rememberUpdatedState(resetButtonTextColor)
    }

    @Composable
    override fun footerContainerColor(): State<Color> {
        return rememberUpdatedState(footerContainerColor)
    }

    @Composable
    override fun exitDialogTitleColor(): State<Color> {
        return rememberUpdatedState(exitDialogTitleColor)
    }

    @Composable
    override fun exitDialogMessageColor(): State<Color> {
        return rememberUpdatedState(exitDialogMessageColor)
    }

    @Composable
    override fun sectionHeaderTextColor(): State<Color> {
        return rememberUpdatedState(sectionHeaderTextColor)
    }

    @Composable
    override fun stringItemTextColor(): State<Color> {
        return rememberUpdatedState(stringItemTextColor)
    }

    // Returns the app-bar container color used when scrolled. It is a separate field from
    // topAppBarContainerColor, and nothing here falls back from one to the other.
    @Composable
    override fun topAppBarScrolledContainerColor(): State<Color> {
        return rememberUpdatedState(topAppBarScrolledContainerColor)
    }

    // The expression body acts the same as the block-bodied getters above: it returns a remembered
    // State for listItemContainerColor.
    @Composable
    override fun listItemContainerColor(): State<Color> = rememberUpdatedState(listItemContainerColor)

    // Value equality over all 39 colors. Two instances are equal only if every pair of fields
    // matches. Otherwise it returns false at the first field that differs.
    override fun equals(other: Any?): Boolean {
        // The reference check returns quickly when an instance is compared with itself, skipping
        // the field comparisons.
        if (this === other) {
            return true
        }

        // Needs the exact same runtime class, so null or any other ListPickerColors implementation
        // is never equal to this one, even with the same colors.
        if (other == null || this::class != other::class) {
            return false
        }

        // The cast cannot fail, because the class check above already returned false for anything
        // that is not a DefaultListPickerColors.
        val otherDefaultListPickerColors = other as DefaultListPickerColors

        // Colors are compared by value through Color's equality. Two separately created Colors
        // with the same value pass, and the checking order only changes how early a mismatch
        // returns.
        if (rippleColor != otherDefaultListPickerColors.rippleColor) {
            return false
        }
        if (hintColor != otherDefaultListPickerColors.hintColor) {
            return false
        }
        if (chevronIconColor != otherDefaultListPickerColors.chevronIconColor) {
            return false
        }
        if (uncheckedColor != otherDefaultListPickerColors.uncheckedColor) {
            return false
        }
        if (checkedColor != otherDefaultListPickerColors.checkedColor) {
            return false
        }
        if (checkmarkColor != otherDefaultListPickerColors.checkmarkColor) {
            return false
        }
        if (checkedBackgroundColor != otherDefaultListPickerColors.checkedBackgroundColor) {
            return false
        }
        if (selectedSectionBackgroundColor != otherDefaultListPickerColors.selectedSectionBackgroundColor) {
            return false
        }
        // Compares the field behind anchorButtonBackgroundColor. Its name differs from the
        // getter's, so a match here means the anchor-button background colors are the same.
        if (floatingActionButtonBackgroundColor != otherDefaultListPickerColors.floatingActionButtonBackgroundColor) {
            return false
        }
        if (floatingActionButtonContentColor != otherDefaultListPickerColors.floatingActionButtonContentColor) {
            return false
        }
        if (dividerColor != otherDefaultListPickerColors.dividerColor) {
            return false
        }
        if (errorColor != otherDefaultListPickerColors.errorColor) {
            return false
        }
        if (successColor != otherDefaultListPickerColors.successColor) {
            return false
        }
        if (validationColor != otherDefaultListPickerColors.validationColor) {
            return false
        }
        if (labelColor != otherDefaultListPickerColors.labelColor) {
            return false
        }
        if (valueColor != otherDefaultListPickerColors.valueColor) {
            return false
        }
        if (bottomSheetDragHandleColor != otherDefaultListPickerColors.bottomSheetDragHandleColor) {
            return false
        }
        if (promptColor != otherDefaultListPickerColors.promptColor) {
            return false
        }
        if (searchIconColor != otherDefaultListPickerColors.searchIconColor) {
            return false
        }
        if (searchContainerColor != otherDefaultListPickerColors.searchContainerColor) {
            return false
        }
        if (searchDividerColor != otherDefaultListPickerColors.searchDividerColor) {
            return false
        }
        if (searchCursorColor != otherDefaultListPickerColors.searchCursorColor) {
            return false
        }
        if (searchPlaceholderColor != otherDefaultListPickerColors.searchPlaceholderColor) {
            return false
        }
        if (searchTextColor != otherDefaultListPickerColors.searchTextColor) {
            return false
        }
        if (searchLeadingIconColor != otherDefaultListPickerColors.searchLeadingIconColor) {
            return false
        }
        if (searchTrailingIconColor != otherDefaultListPickerColors.searchTrailingIconColor) {
            return false
        }
        if (progressIndicatorColor != otherDefaultListPickerColors.progressIndicatorColor) {
            return false
        }
        if (dialogContainerColor != otherDefaultListPickerColors.dialogContainerColor) {
            return false
        }
        if (topAppBarContainerColor != otherDefaultListPickerColors.topAppBarContainerColor) {
            return false
        }
        if (topAppBarTitleColor != otherDefaultListPickerColors.topAppBarTitleColor) {
            return false
        }
        if (topAppBarNavigationIconColor != otherDefaultListPickerColors.topAppBarNavigationIconColor) {
            return false
        }
        if (resetButtonTextColor != otherDefaultListPickerColors.resetButtonTextColor) {
            return false
        }
        if (footerContainerColor != otherDefaultListPickerColors.footerContainerColor) {
            return false
        }
        if (exitDialogTitleColor != otherDefaultListPickerColors.exitDialogTitleColor) {
            return false
        }
        if (exitDialogMessageColor != otherDefaultListPickerColors.exitDialogMessageColor) {
            return false
        }
        if (sectionHeaderTextColor != otherDefaultListPickerColors.sectionHeaderTextColor) {
            return false
        }
        if (stringItemTextColor != otherDefaultListPickerColors.stringItemTextColor) {
            return false
        }
        if (topAppBarScrolledContainerColor != otherDefaultListPickerColors.topAppBarScrolledContainerColor) {
            return false
        }
        // The last field check. A new color field must get a check here and a term in hashCode, or
        // instances that differ only in that color would compare as equal.
        if (listItemContainerColor != otherDefaultListPickerColors.listItemContainerColor) {
            return false
        }
        // Reached only when all 39 comparisons matched.
        return true
    }

    // Folds each field's hash into result with multiplier 31. It uses the same 39 fields as
    // equals, so equal instances always get the same hash. For three fields with hashes a, b, c,
    // the result is 961a + 31b + c, so swapping two colors between slots usually changes the hash.
    override fun hashCode(): Int {
        // The first field seeds the sum. Over the 38 steps that follow, its hash is multiplied by
        // 31 to the power 38, and Int overflow wraps silently without error.
        var result = rippleColor.hashCode()
        result = 31 * result + hintColor.hashCode()
        result = 31 * result + chevronIconColor.hashCode()
        result = 31 * result + uncheckedColor.hashCode()
        result = 31 * result + checkedColor.hashCode()
        result = 31 * result + checkmarkColor.hashCode()
        result = 31 * result + checkedBackgroundColor.hashCode()
        result = 31 * result + selectedSectionBackgroundColor.hashCode()
        result = 31 * result + floatingActionButtonBackgroundColor.hashCode()
        result = 31 * result + floatingActionButtonContentColor.hashCode()
        result = 31 * result + dividerColor.hashCode()
        result = 31 * result + errorColor.hashCode()
        result = 31 * result + successColor.hashCode()
        result = 31 * result + validationColor.hashCode()
        result = 31 * result + labelColor.hashCode()
        result = 31 * result + valueColor.hashCode()
        result = 31 * result + bottomSheetDragHandleColor.hashCode()
        result = 31 * result + promptColor.hashCode()
        result = 31 * result + searchIconColor.hashCode()
        result = 31 * result + searchContainerColor.hashCode()
        result = 31 * result + searchDividerColor.hashCode()
        result = 31 * result + searchCursorColor.hashCode()
        result = 31 * result + searchPlaceholderColor.hashCode()
        result = 31 * result + searchTextColor.hashCode()
        result = 31 * result + searchLeadingIconColor.hashCode()
        result = 31 * result + searchTrailingIconColor.hashCode()
        result = 31 * result + progressIndicatorColor.hashCode()
        result = 31 * result + dialogContainerColor.hashCode()
        result = 31 * result + topAppBarContainerColor.hashCode()
        result = 31 * result + topAppBarTitleColor.hashCode()
        result = 31 * result + topAppBarNavigationIconColor.hashCode()
        result = 31 * result + resetButtonTextColor.hashCode()
        result = 31 * result + footerContainerColor.hashCode()
        result = 31 * result + exitDialogTitleColor.hashCode()
        result = 31 * result + exitDialogMessageColor.hashCode()
        result = 31 * result + sectionHeaderTextColor.hashCode()
        result = 31 * result + stringItemTextColor.hashCode()
        result = 31 * result + topAppBarScrolledContainerColor.hashCode()
        // The last term. Adding a field means appending another 31 * result step so the hash stays
        // in line with equals.
        result = 31 * result + listItemContainerColor.hashCode()

        // Equal hashes do not mean equal instances, so hash-based collections still call equals to
        // confirm a match.
        return result
    }
}
