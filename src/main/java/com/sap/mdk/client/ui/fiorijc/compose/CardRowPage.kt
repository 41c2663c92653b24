/*
 * Composes one carousel page: it reports the scroll position, asks for the next page once the
 * index reaches the end of the loaded items, and renders a JSON item as a card of the large card
 * width. When useSameHeight is set, each card's measured height can raise the shared
 * minHeightState, which then becomes every page's minimum height, so all pages grow to the tallest
 * card seen. viewModel must be a CardCollectionViewModel, or the cast throws.
 */
package com.sap.mdk.client.ui.fiorijc.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

import com.sap.cloud.mobile.fiori.compose.card.ui.grid.MobileCardDimensions
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.TestTagsCarouselPages
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.FioriMobileCard
import com.sap.cloud.mobile.fiori.compose.skeleton.MobileCardPlaceHolderSize
import com.sap.mdk.client.ui.fiorijc.sections.viewModels.CardCollectionViewModel

import org.json.JSONObject

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun PagerScope.cardRowPage(
    viewModel: Any,
    density: Density,
    minHeightState: MutableState<Dp>,
    mobileCardDimensions: MobileCardDimensions,
    cardList: List<Any?>,
    index: Int,) {
        // Size tracking is attached only when heights are shared; otherwise a plain Modifier is
        // used and the card keeps the fixed minimum from mobileCardDimensions.
        val minHeightModifier =
            if ((viewModel as CardCollectionViewModel).useSameHeight) {
                // Track the tallest measured card so all pages share its height
                Modifier.onSizeChanged { size ->
                    val dp = with(density) { size.height.toDp() }
                    // Only a larger height is written, so the shared minimum never shrinks; for
                    // example, measurements of 120dp and then 90dp leave it at 120dp.
                    if (dp > minHeightState.value) {
                        minHeightState.value = dp
                    }
                }
            } else {
                Modifier
            }
        viewModel.onChangeScrollPosition(index)
        // Request the next page once the last loaded item is reached
        if (!viewModel.loading.value && (index + 1 >= viewModel.page.value * viewModel.maxItemCount)) {
            // Example: with page 2 and maxItemCount 10, index 19 gives 19 + 1 >= 20, so it
            // requests more unless a load is already running.
            viewModel.nextPage()
        }
        val cardWidth = mobileCardDimensions.largeCardWidth
        // An item that is not a JSONObject, including null, renders nothing, but the scroll and
        // paging steps above have already run.
        val item = cardList[index]

        if (item is JSONObject) {
            val cardData = getCardData(viewModel, index, item, cardWidth)
            val cardDefaults = getCardDefaults()
            // The tag depends only on the page index, so tests can find each page by its position.
            val testTags = TestTagsCarouselPages.getPageTag(index)
            FioriMobileCard(
                cardData,
                modifier =
                minHeightModifier
                    .then(Modifier.width(cardWidth))
                    .then(Modifier.testTag(testTags)),
                colors = getCardColors(item, cardDefaults.colors),
                textStyles = getCardTextStyles(item, cardDefaults.textStyles),
                styles = cardDefaults.styles,
                minHeight = if (viewModel.useSameHeight) minHeightState.value else mobileCardDimensions.minHeight,
                maxHeight = mobileCardDimensions.maxHeight,
                inSameHeightCarousel = viewModel.useSameHeight,
                placeHolderSize = MobileCardPlaceHolderSize.Medium
            )
        }
    }
