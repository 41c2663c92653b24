/*
 * Draws a Material3 Divider tinted with the value of colors.dividerColor(), read each time it
 * composes; the lazy item scope is ignored.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable

private class ListPickerListDivider(
    private val colors: ListPickerColors,
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope) = Divider(color = colors.dividerColor().value)
}
