/*
 * Concrete style holder that passes vertical padding, item height and content padding unchanged to
 * DropdownMenuStyles, which exposes each as State.
 */
package com.sap.cloud.mobile.fiori.compose.dropdownmenu

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp

class FioriDropdownMenuStyles internal constructor(
    verticalPadding: Dp,
    menuItemHeight: Dp,
    dropdownMenuItemContentPadding: PaddingValues
) : DropdownMenuStyles(verticalPadding, menuItemHeight, dropdownMenuItemContentPadding)
