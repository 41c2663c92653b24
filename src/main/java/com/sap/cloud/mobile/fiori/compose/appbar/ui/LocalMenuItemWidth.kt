package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.dp

/**
 * The default width for menu items.
 *
 */
internal val LocalMenuItemWidth = compositionLocalOf { 24.dp }
