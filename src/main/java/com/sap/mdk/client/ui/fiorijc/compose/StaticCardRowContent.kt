/*
 * Adds one lazy-list item per entry of cardList and draws each through staticCardRowItem, which
 * gets the same dimensions, view model, modifier and minHeight state.
 */
package com.sap.mdk.client.ui.fiorijc.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.MobileCardDimensions

internal fun LazyListScope.staticCardRowContent(cardList: List<Any>,
                                             sapMobileCardDimensions: MobileCardDimensions,
                                             viewModel: Any,
                                             cardModifier: Modifier,
                                             minHeight: MutableState<Dp?>) {
        // With a null key, items are keyed by index; StaticCardRowContentType returns null for
        // every index, so all rows share one content type.
        items(count = cardList.size, key = null, contentType = StaticCardRowContentType(cardList),
            itemContent = { index -> staticCardRowItem(cardList, sapMobileCardDimensions, viewModel, cardModifier, minHeight, index) }
        )
    }
