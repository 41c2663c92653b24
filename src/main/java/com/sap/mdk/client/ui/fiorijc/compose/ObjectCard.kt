/*
 * Renders a list of object cards in one of three layouts: a horizontal lazy row, a vertical lazy
 * column, or a plain non-lazy column. Each layout draws only when the view model is an
 * ObjectCardCollectionViewModel. Each layout sizes its cards from the display width and asks the
 * view model for an optional color JSON per index. getCardTextColor merges that JSON over the
 * library's default text colors. The two lazy layouts report every composed index to the view
 * model and request the next page near the end of the loaded data. Entries that are not
 * ObjectCardData are skipped but still use up an index.
 */
package com.sap.mdk.client.ui.fiorijc.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.card.model.ObjectCardData
import com.sap.cloud.mobile.fiori.compose.card.model.ScreenType
import com.sap.cloud.mobile.fiori.compose.card.ui.ObjectCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.ui.ObjectCardTextColors
import com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard.ObjectCard
import com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard.marginWidth
import com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard.partialCardWidth
import com.sap.mdk.client.ui.fiorijc.sections.viewModels.ObjectCardCollectionViewModel
import org.json.JSONObject

@Composable
fun ObjectCardRow(objectCardList: List<Any>,screenType:ScreenType,viewModel:Any){
    // Card width per screen size, leaving room for a partially visible next card
    @Composable
    fun itemModifier(screenType: ScreenType): Modifier {
        // widthPixels is wrapped as Dp and then divided by density to get the width in dp, e.g.
        // 1080 px at density 2.625 gives about 411 dp.
        val configuration = LocalContext.current.resources.displayMetrics
        val screenWidth: Dp = configuration.widthPixels.toFloat().dp
        val density = LocalDensity.current
        val screenWidthInDp = screenWidth / density.density
        return when (screenType) {
            // Small screens show one card, with a margin on each side and room for a partial next
            // card. Medium and large screens split the width left after the partial card and one
            // margin into two or three cards, each minus its own margin.
            ScreenType.SMALL -> Modifier.width(screenWidthInDp - marginWidth * 2 - partialCardWidth)
            ScreenType.MEDIUM -> Modifier.width((screenWidthInDp - partialCardWidth - marginWidth) / 2 - marginWidth)
            ScreenType.LARGE -> Modifier.width((screenWidthInDp - partialCardWidth - marginWidth) / 3 - marginWidth)
            else -> Modifier.width(screenWidthInDp - marginWidth*2 - partialCardWidth)
        }
    }
    // Computed once per composition and shared by every card, so all cards in the row have the
    // same width.
    val itemModifier = itemModifier(screenType)
    val defaultObjectCardTextColors = ObjectCardDefaults.textColors()
    // Any other view model type renders nothing at all.
    if (viewModel is ObjectCardCollectionViewModel) {
        LazyRow(
            contentPadding = PaddingValues(marginWidth),
            horizontalArrangement = Arrangement.spacedBy(
                marginWidth
            ),
        ){
            // The item argument is ignored and the card is read back by index, so the index must
            // stay aligned with the view model's per-index colors.
            itemsIndexed(objectCardList) {
                    index,  _ ->
                    viewModel.onChangeScrollPosition(index)
                    // Request the next page once the end of the loaded pages is reached
                    if(viewModel.isFullPageList){
                        // page times maxItemCount is the number of items expected to be loaded.
                        // With page 2 and 20 items per page, index 39 gives 40 >= 40 and triggers
                        // nextPage. The loading check stops repeated requests while a fetch is
                        // running.
                        if (!viewModel.loading.value && index + 1 >= viewModel.page.value * viewModel.maxItemCount) {
                            viewModel.nextPage()
                        }
                    }
                    // A null JSON from the view model leaves the default colors in place for this
                    // card.
                    val currentTextColors = getCardTextColor(viewModel.getCardTextColor(index),defaultObjectCardTextColors)
                    val data = objectCardList[index]
                    if(data is ObjectCardData){
                        ObjectCard(
                            data = data,
                            modifier = itemModifier,
                            colors = currentTextColors
                        )
                    }
            }
        }
    }
}
@Composable
fun ObjectCardColumn(objectCardList: List<Any>,viewModel:Any){
    // Each card spans the screen width minus one margin on each side, because a single card fills
    // each row.
    @Composable
    fun itemModifier(): Modifier {
        val configuration = LocalContext.current.resources.displayMetrics
        val screenWidth: Dp = configuration.widthPixels.toFloat().dp
        val density = LocalDensity.current
        val screenWidthInDp = screenWidth / density.density
        return Modifier.width(screenWidthInDp - marginWidth * 2)
    }
    val itemModifier = itemModifier()
    val defaultObjectCardTextColors = ObjectCardDefaults.textColors()

    if(viewModel is ObjectCardCollectionViewModel){
        LazyColumn(
            contentPadding = PaddingValues(marginWidth),
            verticalArrangement = Arrangement.spacedBy(marginWidth),
        ){
            itemsIndexed(objectCardList) {
                    index,  _ ->
                viewModel.onChangeScrollPosition(index)
                // Request the next page once the end of the loaded pages is reached
                if (!viewModel.loading.value && index + 1 >= viewModel.page.value * viewModel.maxItemCount) {
                    viewModel.nextPage()
                }
                val currentTextColors = getCardTextColor(viewModel.getCardTextColor(index),defaultObjectCardTextColors)
                val data = objectCardList[index]
                if(data is ObjectCardData){
                    ObjectCard(
                        data = data,
                        modifier = itemModifier,
                        colors = currentTextColors
                    )
                }
            }
        }
    }
}

@Composable
fun StaticObjectCardColumn(objectCardList: List<Any>,viewModel:Any){
    @Composable
    fun itemModifier(): Modifier {
        val configuration = LocalContext.current.resources.displayMetrics
        val screenWidth: Dp = configuration.widthPixels.toFloat().dp
        val density = LocalDensity.current
        val screenWidthInDp = screenWidth / density.density
        return Modifier.width(screenWidthInDp - marginWidth * 2)
    }
    val itemModifier = itemModifier()
    val defaultObjectCardTextColors = ObjectCardDefaults.textColors()

    if(viewModel is ObjectCardCollectionViewModel){
        // forEach gives no index, so this counter supplies one. It counts every entry, including
        // non-card ones, to keep the color lookup aligned with list positions.
        var i = 0
        // A plain Column composes every card at once. It never reports scroll position and never
        // loads more pages.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = marginWidth, vertical = marginWidth),
            verticalArrangement = Arrangement.spacedBy(marginWidth),
            horizontalAlignment = Alignment.Start,
        ){
            objectCardList.forEach {
                    it ->
                val index = i++
                val currentTextColors = getCardTextColor(viewModel.getCardTextColor(index),defaultObjectCardTextColors)
                if(it is ObjectCardData){
                    ObjectCard(
                        data = it,
                        modifier = itemModifier,
                        colors = currentTextColors
                    )
                }
            }
        }
    }

}
@Composable
fun getCardTextColor(json:JSONObject?, defaultObjectCardTextColors: ObjectCardTextColors): ObjectCardTextColors{
    // Each color starts at the library default and is replaced only when its key is present. A
    // present value is cast directly to Color, so the JSON must hold Color objects, not strings or
    // numbers, or the cast throws.
    return if(json!= null){
        var titleColor = defaultObjectCardTextColors.titleColor().value
        if(json.has("titleColor")){
            titleColor = json.opt("titleColor") as Color
        }
        var subtitleColor = defaultObjectCardTextColors.subtitleColor().value
        if(json.has("subtitleColor")){
            subtitleColor = json.opt("subtitleColor") as Color
        }
        var footnoteColor = defaultObjectCardTextColors.footnoteColor().value
        if(json.has("footnoteColor")){
            footnoteColor = json.opt("footnoteColor") as Color
        }
        var contentDescriptionColor = defaultObjectCardTextColors.contentDescriptionColor().value
        if(json.has("contentDescriptionColor")){
            contentDescriptionColor = json.opt("contentDescriptionColor") as Color
        }
        // Builds a fresh color set from the four resolved values, so a partial JSON still yields a
        // full color set.
        ObjectCardDefaults.textColors(titleColor,subtitleColor,footnoteColor,contentDescriptionColor)
    }else defaultObjectCardTextColors
}
