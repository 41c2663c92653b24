/*
 * Returns a cell's span by index: it reads the item from items and passes both to span, and an
 * index outside the list throws.
 */
package com.sap.mdk.client.ui.fiorijc.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan

@OptIn(ExperimentalFoundationApi::class)
internal class MasonryCardItemSpan(
    private val span: (index: Int, item: Any?) -> StaggeredGridItemSpan,
    private val items: List<Any?>,
) : (Int) -> StaggeredGridItemSpan {
    override fun invoke(index: Int): StaggeredGridItemSpan =
        span.invoke(index, items[index])
}
