/*
 * Renders one card of a static row. If the entry at index is a JSONObject, it becomes a
 * FioriMobileCard whose width is the large card width. Card data comes from the view model. Colors
 * and text styles start from the card defaults and are adjusted from that JSON. The minimum height
 * is read from the minHeight state the caller passes in.
 */
package com.sap.mdk.client.ui.fiorijc.compose

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.MobileCardDimensions
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.FioriMobileCard
import com.sap.mdk.client.ui.fiorijc.sections.viewModels.CardCollectionViewModel
import org.json.JSONObject

@Composable
internal fun LazyItemScope.staticCardRowItem(items : List<Any>,
                        sapMobileCardDimensions: MobileCardDimensions,
                        viewModel: Any,
                        cardModifier: Modifier,
                        minHeight: MutableState<Dp?>,
    index: Int) {
        // Null or non-JSONObject entries draw nothing, so their lazy item stays empty.
        items[index]?.let {
            val cardOuterWidth = sapMobileCardDimensions.largeCardWidth
            if (it is JSONObject) {
                // The cast throws ClassCastException if viewModel is not a
                // CardCollectionViewModel.
                val cardData = getCardData(viewModel as CardCollectionViewModel, index, it, cardOuterWidth )
                val cardDefault = getCardDefaults()
                val cardColors = getCardColors(it, cardDefault.colors)
                val cardTextStyles = getCardTextStyles(it, cardDefault.textStyles)
                FioriMobileCard(
                    mobileCardData = cardData,
                    modifier = cardModifier.then(Modifier.width(cardOuterWidth)),
                    colors = cardColors,
                    textStyles = cardTextStyles,
                    styles = cardDefault.styles,
                    minHeight = staticCardRowMinHeight(minHeight),
                )
            }
        }
    }

/**
 * The shared minimum card height of a static row; without one, the card's own default (none).
 */
internal fun staticCardRowMinHeight(minHeight: MutableState<Dp?>): Dp = minHeight.value ?: 0.dp
