package com.sap.cloud.mobile.fiori.compose.dropdownmenu

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp

/**
 * Holds sizing for dropdown items. The constructor is internal, so callers outside this module get
 * instances from FioriDropdownMenuDefaults.styles. Each getter must run in composition and returns
 * State holding this instance's value.
 */
abstract class DropdownMenuStyles internal constructor(
    private val verticalPadding: Dp,
    private val menuItemHeight: Dp,
    private val dropdownMenuItemContentPadding: PaddingValues
) {

    /**
     * Adds top and bottom padding to the content of the drop-down menu item.
     *
     * @see [rememberUpdatedState]
     */
    @Composable
    internal fun verticalPadding(): State<Dp> = rememberUpdatedState(verticalPadding)

    /**
     * Defines the height of the drop-down menu item.
     *
     * @see [rememberUpdatedState]
     */
    @Composable
    internal fun menuItemHeight(): State<Dp> = rememberUpdatedState(menuItemHeight)

    /**
     * Defines the padding value of the drop-down menu item.
     *
     * @see [rememberUpdatedState]
     */
    @Composable
    internal fun dropdownMenuItemContentPadding(): State<PaddingValues> = rememberUpdatedState(dropdownMenuItemContentPadding)
}
