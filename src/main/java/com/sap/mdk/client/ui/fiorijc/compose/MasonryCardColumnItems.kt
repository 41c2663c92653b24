package com.sap.mdk.client.ui.fiorijc.compose

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.MobileCardDimensions

/**
 * Adapts a card list into the content block of a lazy staggered grid: one lazy item per card, with
 * no per-card layout logic of its own.
 */
internal class MasonryCardColumnItems(
    private val cardList: List<Any>,
    private val viewModel: Any,
    private val cardWidth: Float,
    private val sapMobileCardDimensions: MobileCardDimensions
) : (LazyStaggeredGridScope) -> Unit {
    override fun invoke(lazyscope: LazyStaggeredGridScope) {
        // A null key keys each item by its position; a null span lets each card take the default
        // lane.
        lazyscope.items(count = cardList.size, key = null, span = null, contentType = MasonryCardItemContentType(cardList), itemContent = MasonryCardItem(cardList, viewModel, cardWidth, sapMobileCardDimensions))
    }
}
