package com.sap.mdk.client.ui.fiorijc.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.sap.cloud.mobile.fiori.compose.card.ui.layout.FioriMobileCard
import com.sap.cloud.mobile.fiori.compose.skeleton.MobileCardPlaceHolderSize
import com.sap.mdk.client.ui.fiorijc.sections.viewModels.CardCollectionViewModel

import org.json.JSONObject

/**
 * Renders one lazy-column entry at the given width and modifier.
 */
@Composable
internal fun LazyItemScope.cardColumnItem(
    items: List<Any?>,
    viewModel: Any,
    cardWidth: Dp,
    cardModifier: Modifier,
    index: Int,) {
    /**
     * Scroll position and paging run on every composition of this item, even when it renders
     * nothing.
     */
        // Paging example: with page 2 and maxItemCount 10, index 19 is the first to call nextPage
        // while not loading.
        val item = items[index]
        (viewModel as CardCollectionViewModel).onChangeScrollPosition(index)
        // Request the next page once the last loaded item is reached
        if (!viewModel.loading.value && (index + 1 >= viewModel.page.value * viewModel.maxItemCount)) {
            viewModel.nextPage()
        }
        // Items other than JSONObject draw nothing, but still drive the scroll position and paging
        // above.
        if (item is JSONObject) {
            val cardData = getCardData(viewModel, index, item, cardWidth)
            val cardDefaults = getCardDefaults()
            FioriMobileCard(
                cardData,
                modifier = cardModifier,
                colors = getCardColors(item, cardDefaults.colors),
                textStyles = getCardTextStyles(item, cardDefaults.textStyles),
                styles = cardDefaults.styles,
                placeHolderSize = MobileCardPlaceHolderSize.Medium
            )
        }
    }
