/*
 * Draws one sort criterion as a draggable entry in a reorderable lazy list. Invoked per index from
 * a LazyItemScope, it looks up the criterion state, wraps it in ReorderableItem bound to the
 * shared list state and delegates drawing to CoreMultiSortCriteriaItemContent.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriMultiSortData
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState

internal class ReorderableCriterionItem(
    private val items: List<MutableState<FioriMultiSortData>>,

    private val state: ReorderableLazyListState,

    private val styles: FioriMultiSortStyles,

    private val colors: FioriMultiSortColors,

    private val enabled: Boolean,

    private val context: Context,

    private val value: FioriMultiSortValue,

    private val onValueChange: (FioriMultiSortValue) -> Unit,

    private val isError: Boolean,

    private val textStyles: FioriMultiSortTextStyles
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall inside items, so the lazy list has to be sized from this same list.
        val item = items[index]
        // The criterion state object serves as the reorder key, letting state match this entry
        // while it is dragged.
        scope.ReorderableItem(
            state,
            item,
        ) {
            CoreMultiSortCriteriaItemContent(
                styles,
                colors,
                enabled,
                context,
                item,
                value,
                onValueChange,
                isError,
                textStyles
            ).invoke(this, it)
        }
    }
}
