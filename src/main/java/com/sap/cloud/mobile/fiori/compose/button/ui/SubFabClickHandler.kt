/*
 * Builds a no-argument click callback that forwards a fixed sub-FAB index and item.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import com.sap.cloud.mobile.fiori.compose.button.model.FABItem

internal fun subFabClickHandler(
    onSubFabClick: (index: Int, item: FABItem) -> Unit,
    index: Int,
    fabButtonItem: FABItem,
): () -> Unit = { onSubFabClick.invoke(index, fabButtonItem) }
