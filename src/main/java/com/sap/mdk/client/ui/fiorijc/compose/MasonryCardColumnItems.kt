/*
 * Adds one lazy staggered-grid item per card in cardList, each drawn by masonryCardItem with its
 * index.
 */
package com.sap.mdk.client.ui.fiorijc.compose

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.ui.unit.Dp
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.MobileCardDimensions

internal fun LazyStaggeredGridScope.masonryCardContent(
    cardList: List<Any>,
    viewModel: Any,
    cardWidth: Dp,
    sapMobileCardDimensions: MobileCardDimensions) {
        // With no key, items are identified by position; MasonryCardItemContentType supplies
        // content types.
        items(count = cardList.size, key = null, span = null, contentType = MasonryCardItemContentType(cardList), itemContent = { index -> masonryCardItem(cardList, viewModel, cardWidth, sapMobileCardDimensions, index) })
    }
