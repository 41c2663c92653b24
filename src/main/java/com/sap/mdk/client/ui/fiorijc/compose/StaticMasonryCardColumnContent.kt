package com.sap.mdk.client.ui.fiorijc.compose

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.MobileCardDimensions
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.FioriMobileCard
import com.sap.mdk.client.ui.fiorijc.sections.viewModels.CardCollectionViewModel
import org.json.JSONObject

/**
 * Draws every card at once in list order, without lazy loading. This suits short lists only.
 */
@Composable
internal fun staticMasonryContent( cardList: List<Any>,
                                  viewModel: Any,
                                  cardWidth: Dp,
                                  sapMobileCardDimensions: MobileCardDimensions) {
        // The index counts skipped entries too, so card data lines up with positions in cardList.
        cardList.forEachIndexed { index, item ->
            item?.let {
                if (it is JSONObject) {
                    val cardModifier = Modifier.width(cardWidth)
                    // The view model must be a CardCollectionViewModel, or this cast throws.
                    val cardData = getCardData(viewModel as CardCollectionViewModel, index, it, cardWidth )
                    val cardDefault = getCardDefaults()
                    val cardColors = getCardColors(it, cardDefault.colors)
                    val cardTextStyles = getCardTextStyles(it, cardDefault.textStyles)
                    // Height is kept within the dimension set's bounds, while width comes from
                    // cardWidth, not the dimension set.
                    FioriMobileCard(
                        cardData = cardData,
                        modifier = cardModifier,
                        colors = cardColors,
                        textStyles = cardTextStyles,
                        styles = cardDefault.styles,
                        // lower_bound
                        minHeight = sapMobileCardDimensions.minHeight,
                        maxHeight = sapMobileCardDimensions.maxHeight
                    )
                }
            }
        }
    }
