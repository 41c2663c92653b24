package com.sap.mdk.client.ui.fiorijc.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.MobileCardDimensions

/**
 * Builds a lazy row of static cards. All items share one modifier and one minHeight state.
 */
internal class StaticCardRowContent(private val cardList: List<Any>,
                                             private val sapMobileCardDimensions: MobileCardDimensions,
                                             private val viewModel: Any,
                                             private val cardModifier: Modifier,
                                             private val minHeight: MutableState<Dp?>)
    : (cardLazyListScope:LazyListScope) -> Unit {
    override fun invoke(cardLazyListScope: LazyListScope) {
        // The item count is the full list size. Non-JSON or null entries still get a slot, so
        // indexes line up with cardList.
        cardLazyListScope.items(count = cardList.size, key = null, contentType = StaticCardRowContentType(cardList),
            itemContent = StaticCardRowItem(cardList, sapMobileCardDimensions, viewModel, cardModifier, minHeight)
        )
    }
}
