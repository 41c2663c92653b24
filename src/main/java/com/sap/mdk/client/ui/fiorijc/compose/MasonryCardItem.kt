/*
 * Composes one staggered-grid cell. It records the scroll position and asks the view model for the
 * next page when the index reaches the end of the loaded items. It then draws a JSON item as a
 * card of the given width, with its height kept between the dimensions' minimum and maximum. An
 * item that is not a JSONObject draws nothing. viewModel must be a CardCollectionViewModel, or the
 * cast throws.
 */
package com.sap.mdk.client.ui.fiorijc.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.sap.cloud.mobile.fiori.compose.card.ui.grid.MobileCardDimensions
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.FioriMobileCard
import com.sap.cloud.mobile.fiori.compose.skeleton.MobileCardPlaceHolderSize
import com.sap.mdk.client.ui.fiorijc.sections.viewModels.CardCollectionViewModel

import org.json.JSONObject

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun LazyStaggeredGridItemScope.masonryCardItem(
    items: List<Any?>,
    viewModel: Any,
    cardWidth: Dp,
    mobileCardDimensions: MobileCardDimensions,
    index: Int,) {
        val item = items[index]
        (viewModel as CardCollectionViewModel).onChangeScrollPosition(index)
        // Request the next page once the last loaded item is reached
        if (!viewModel.loading.value && (index + 1 >= viewModel.page.value * viewModel.maxItemCount)) {
            // The threshold is page times maxItemCount; with page 1 and maxItemCount 25, index 24
            // triggers the request.
            viewModel.nextPage()
        }
        if (item is JSONObject) {
            val cardData = getCardData(viewModel, index, item, cardWidth)
            val cardDefaults = getCardDefaults()
            // Unlike the carousel page, no height is shared between cells, so each card's height
            // varies within the fixed minimum and maximum.
            FioriMobileCard(
                cardData,
                modifier = Modifier.width(cardWidth),
                colors = getCardColors(item, cardDefaults.colors),
                textStyles = getCardTextStyles(item, cardDefaults.textStyles),
                styles = cardDefaults.styles,
                minHeight = mobileCardDimensions.minHeight,
                maxHeight = mobileCardDimensions.maxHeight,
                placeHolderSize = MobileCardPlaceHolderSize.Medium
            )
        }
    }
