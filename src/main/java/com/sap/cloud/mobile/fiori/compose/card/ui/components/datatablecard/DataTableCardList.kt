/*
 * Lays out a list of data table cards as a horizontally scrolling row, a vertical column or a
 * grid. Each card's width comes from the full display width in dp and the ScreenType, not from the
 * space the parent gives. Each plain-data entry point wraps its DataTableCardData list with
 * getDataTableCardDataCustomStyles and hands it to the matching custom-style variant. That variant
 * replaces missing text colors or styles with DataTableCardDefaults before it draws each
 * DataTableCard. The grid uses a lazy fixed-column grid when the first card's isAspectRatio is
 * set, and otherwise a StaggeredVerticalGrid inside one LazyColumn item.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import com.sap.cloud.mobile.fiori.compose.card.util.generateDataTableCardList
import com.sap.cloud.mobile.fiori.compose.card.util.generateDataTableCardCustomStyleList
import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardData
import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardDataCustomStyleForCollection
import com.sap.cloud.mobile.fiori.compose.card.model.ScreenType
import com.sap.cloud.mobile.fiori.compose.card.ui.DataTableCardDefaults
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

/**
 * Edge padding and spacing between cards
 */
val marginWidth = 16.dp
/**
 * Horizontal edge padding used only by the grid for LARGE and MEDIUM screens; row and column
 * always use marginWidth.
 */
val marginWidthTablet = 24.dp

/**
 * Part of the following card left visible at the end of a row.
 */
val partialCardWidth = 32.dp


/**
 * [DataTableCardRow] Displays a Row of DataTableCards
 * Scrollable Row of DataTableCards to be placed inside a Box in order to force its dimension.
 * For example:
 * val (minWidth, minHeight) = dataTableCardMinWidth to dataTableCardMinHeight
 * Box(Modifier.size(minWidth, minHeight), contentAlignment = Alignment.Center)
 * {
 *      DataTableCardRow(cardDataList, screenType, Modifier.fillMaxSize())
 * }
 */
@Composable
fun DataTableCardRow(cardList: List<DataTableCardData>, screenType: ScreenType, modifier: Modifier = Modifier) {
    // Each card is wrapped with only its data, so the custom-style row applies
    // DataTableCardDefaults wherever the wrapper has no textColors or textStyles.
    DataTableCardCustomStyleRow(getDataTableCardDataCustomStyles(cardList), screenType, modifier)
}

/**
 * [DataTableCardCustomStyleRow] overload to accept List<DataTableCardDataCustomStyleForCollection>
 * user can provide custom textStyle & textColors in addition to existing DataTableCardData of regular DataTableCardRow.
 */
@Composable
fun DataTableCardCustomStyleRow(
    cardList: List<DataTableCardDataCustomStyleForCollection>,
    screenType: ScreenType,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val displayMetrics = context.resources.displayMetrics
    // Turns the pixel width into dp by dividing by density; for example, 1080 px at density 2.625
    // gives about 411.4 dp. This is the whole display width, so a narrower parent does not shrink
    // the cards.
    val horSizeWidth = displayMetrics.widthPixels.dp / LocalDensity.current.density
    val width: Dp = when (screenType) {
        // Fits three cards (two for MEDIUM) and leaves partialCardWidth of the next card showing.
        // For a 900 dp screen, LARGE gives (900 - 32 - 16) / 3 - 16 = 268 dp and MEDIUM gives 852
        // / 2 - 16 = 410 dp. On a 411 dp SMALL screen a card is 411 - 32 - 32 = 347 dp: 16 padding
        // + 347 + 16 spacing leaves 32 dp of the next card visible.
        ScreenType.LARGE -> ((horSizeWidth - partialCardWidth) - marginWidth) / 3 - marginWidth
        ScreenType.MEDIUM -> ((horSizeWidth - partialCardWidth) - marginWidth) / 2 - marginWidth
        else -> horSizeWidth - 2 * marginWidth - partialCardWidth
    }
    val cardModifier = Modifier.width(width)
    // The content padding on all sides and the spacing between items both equal marginWidth, which
    // matches the margins subtracted in the width formulas above.
    LazyRow(modifier = modifier, contentPadding = PaddingValues(marginWidth), horizontalArrangement = Arrangement.spacedBy(marginWidth)) {
        itemsIndexed(cardList) { index, item ->
            val dataItem = item.data
            // The index makes each tag unique within the row, for example "DataTableCardRow0" for
            // the first card.
            val preferedModifier = cardModifier.testTag("DataTableCardRow$index")
            // A null colors or styles value on an item falls back to the library defaults, so
            // items can mix custom and default styling.
            val textColorItem = item.textColors ?: DataTableCardDefaults.textColors()
            val textStyleItem = item.textStyles ?: DataTableCardDefaults.textStyles()
            DataTableCard(dataItem, preferedModifier, textColorItem, textStyleItem)
        }
    }
}


/**
 * [DataTableCardColumn] Displays a Column of DataTableCards
 * Scrollable Column of DataTableCards to be placed inside a Box in order to force its dimension.
 * For example:
 * val (minWidth, minHeight) = dataTableCardMinWidth to dataTableCardMinHeight
 * Box(Modifier.size(minWidth, minHeight), contentAlignment = Alignment.Center)
 * {
 *       DataTableCardColumn(cardDataList, screenType, Modifier.fillMaxSize())
 * }
 */
@Composable
fun DataTableCardColumn(cardList: List<DataTableCardData>, screenType: ScreenType, modifier: Modifier = Modifier) {
    // Wraps the cards the same way DataTableCardRow does before delegating.
    val cardListCustomStyle = getDataTableCardDataCustomStyles(cardList)
    DataTableCardCustomStyleColumn(cardListCustomStyle, screenType, modifier)
}

/**
 * [DataTableCardCustomStyleColumn] overload to accept List<DataTableCardDataCustomStyleForCollection>
 * user can provide custom textStyle & textColors in addition to existing DataTableCardData of regular DataTableCardColumn.
 */
@Composable
fun DataTableCardCustomStyleColumn(
    cardList: List<DataTableCardDataCustomStyleForCollection>,
    screenType: ScreenType,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val displayMetrics = context.resources.displayMetrics
    val horSizeWidth = displayMetrics.widthPixels.dp / LocalDensity.current.density
    // Decide the width basing on the screenType
    // Single card for Small, Two card for Medium, Three card for Large screen type.
    val width: Dp = when (screenType) {
        // Splits the width into equal cards with a marginWidth gap before, between and after them.
        // For a 900 dp LARGE screen this is (900 - 64) / 3 ≈ 278.7 dp, and 16 + 3 × 278.7 + 2 × 16
        // + 16 = 900. The LazyColumn still stacks one card per line, so on LARGE and MEDIUM each
        // card fills only part of the width.
        ScreenType.LARGE -> ((horSizeWidth) - (marginWidth * 4)) / 3
        ScreenType.MEDIUM -> ((horSizeWidth) - (marginWidth * 3)) / 2
        // SMALL and every other screen type get the same full width minus both edge margins.
        ScreenType.SMALL -> ((horSizeWidth) - (marginWidth * 2))
        else -> (horSizeWidth) - (marginWidth * 2)
    }
    val cardModifier = Modifier.width(width)
    // The padding and gaps here are the marginWidth amounts the width formulas already allowed
    // for.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(marginWidth),
        verticalArrangement = Arrangement.spacedBy(marginWidth)
    ) {
        itemsIndexed(cardList) { index, item ->
            val dataItem = item.data
            // Tags follow the pattern "DataTableCardColumn" plus the index, so they stay unique
            // within the column.
            val preferedModifier = cardModifier.testTag("DataTableCardColumn$index")
            val textColorItem = item.textColors ?: DataTableCardDefaults.textColors()
            val textStyleItem = item.textStyles ?: DataTableCardDefaults.textStyles()
            DataTableCard(dataItem, preferedModifier, textColorItem, textStyleItem)
        }
    }
}

/**
 * [DataTableCardGrid] Displays a Grid of DataTableCards
 * Inherently Scrollable Grid of DataTableCards to be placed inside a Box in order to force its dimension.
 * cardList will dictates whether to show a lazy grid or a non lazy grid.
 * For example:
 * val (minWidth, minHeight) = dataTableCardMinWidth to dataTableCardMinHeight
 * Box(Modifier.size(minWidth, minHeight), contentAlignment = Alignment.Center)
 * {
 *       DataTableCardGrid(cardDataList, screenType, Modifier.fillMaxSize())
 * }
 */
@Composable
fun DataTableCardGrid(cardList: List<DataTableCardData>, screenType: ScreenType, modifier: Modifier = Modifier) {
    // Wraps the cards the same way DataTableCardRow does before delegating.
    val cardListCustomStyle = getDataTableCardDataCustomStyles(cardList)
    DataTableCardCustomStyleGrid(cardListCustomStyle, screenType, modifier)
}

/**
 * [DataTableCardCustomStyleGrid] overload to accept List<DataTableCardDataCustomStyleForCollection>
 * user can provide custom textStyle & textColors in addition to existing DataTableCardData of regular DataTableCardGrid.
 */
@Composable
fun DataTableCardCustomStyleGrid(
    cardList: List<DataTableCardDataCustomStyleForCollection>,
    screenType: ScreenType,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val displayMetrics = context.resources.displayMetrics
    val horSizeWidth = displayMetrics.widthPixels.dp / LocalDensity.current.density
    // The column count is used only by the lazy grid branch; the staggered branch relies on
    // maxColWidth instead.
    val numCols = when (screenType) {
        ScreenType.LARGE -> 3
        ScreenType.MEDIUM -> 2
        else -> 1
    }
    // Setting intrinsic max column size.
    val maxColWidth = when (screenType) {
        // For a 900 dp LARGE screen: (900 - 32 - 48) / 3 ≈ 273.3 dp, and 24 + 3 × 273.3 + 2 × 16 +
        // 24 = 900. For a 900 dp MEDIUM screen: (900 - 48 - 16) / 2 = 418 dp, and 24 + 418 + 16 +
        // 418 + 24 = 900.
        ScreenType.LARGE -> ((horSizeWidth - marginWidth * 2) - marginWidthTablet * 2) / 3
        ScreenType.MEDIUM -> ((horSizeWidth - marginWidthTablet * 2) - marginWidth) / 2
        else -> horSizeWidth - marginWidth * 2
    }
    // Every card gets this fixed width in both grid branches, so a card matches its computed
    // column width.
    val cardModifier = Modifier.width(maxColWidth)

    // Padding for the lazy grid branch: 24 dp on the left and right and 16 dp on the top and
    // bottom for LARGE and MEDIUM, and 16 dp all round otherwise.
    val pad: PaddingValues = when (screenType) {
        ScreenType.LARGE -> PaddingValues(horizontal = marginWidthTablet, vertical = marginWidth)
        ScreenType.MEDIUM -> PaddingValues(horizontal = marginWidthTablet, vertical = marginWidth)
        else -> PaddingValues(marginWidth)
    }
    // Padding for the staggered branch: 24 dp at the start and 16 dp at the end on LARGE and
    // MEDIUM, with the bottom cut to 8 dp on MEDIUM only.
    val pad1: PaddingValues = when (screenType) {
        ScreenType.LARGE -> PaddingValues(marginWidthTablet, marginWidth, marginWidthTablet - 8.dp, marginWidth)
        ScreenType.MEDIUM -> PaddingValues(marginWidthTablet, marginWidth, marginWidthTablet - 8.dp, marginWidth - 8.dp)
        else -> PaddingValues(marginWidth)
    }

    // Honoring fixed aspectRatio
    if (cardList.isNotEmpty() && cardList[0].data.isAspectRatio) {
        //Display cards as a lazy grid.
        LazyVerticalGrid(
            columns = GridCells.Fixed(numCols),
            modifier = modifier,
            contentPadding = pad,
            verticalArrangement = Arrangement.spacedBy(marginWidth),
            horizontalArrangement = Arrangement.spacedBy(marginWidth)

        ) {
            // Items are looked up by index into cardList. Only the first card's isAspectRatio
            // picks this branch for the whole list, and an empty list goes to the staggered branch
            // with no cards.
            items(cardList.size) { index ->
                val item = cardList[index]
                val dataItem = item.data
                // This branch uses the same tag pattern as the staggered branch, so a test finds a
                // card by one tag whichever branch runs.
                val preferedModifier = cardModifier.testTag("DataTableCardGrid$index")
                val finalTextColor = item.textColors ?: DataTableCardDefaults.textColors()
                val finalTextStyle = item.textStyles ?: DataTableCardDefaults.textStyles()
                DataTableCard(dataItem, preferedModifier, finalTextColor, finalTextStyle)
            }
        }
    } else {
        // Displays cards as a scrollable staggered non lazy grid.
        LazyColumn(modifier = modifier, contentPadding = pad1 ) {
            // The whole staggered grid sits in one lazy item, so every card is composed at once
            // and the LazyColumn only adds scrolling.
            item {
                // Receives the same maxColWidth that sizes each card through cardModifier.
                StaggeredVerticalGrid(maxColumnWidth = maxColWidth) {
                    // Draws the cards in list order and falls back to defaults for any null colors
                    // or styles, as the lazy branch does.
                    cardList.forEachIndexed { index, it ->
                        val dataItem = it.data
                        val preferedModifier = cardModifier.testTag("DataTableCardGrid$index")
                        val finalTextColor = it.textColors ?: DataTableCardDefaults.textColors()
                        val finalTextStyle = it.textStyles ?: DataTableCardDefaults.textStyles()
                        DataTableCard(dataItem, preferedModifier, finalTextColor, finalTextStyle)
                    }
                }
            }
        }
    }
}

/**
 * Builds a new list in the same order, one wrapper per input card; an empty input gives an empty
 * list.
 */
private fun getDataTableCardDataCustomStyles(cardList: List<DataTableCardData>): List<DataTableCardDataCustomStyleForCollection> {
    val cardListModified: MutableList<DataTableCardDataCustomStyleForCollection> = mutableListOf()
    cardList.forEach {
        cardListModified.add(DataTableCardDataCustomStyleForCollection(it))
    }
    return cardListModified
}

/////////////////////////////////////////////////////////////////////////
// Previews
/////////////////////////////////////////////////////////////////////////


@Composable
@Preview(name = "Card Row - Light Theme")
fun CardRowPreview() {
    // Shows three generated cards in a SMALL row on the light theme's background.
    FioriHorizonTheme(darkTheme = false) {
        BoxWithConstraints {
            DataTableCardRow(generateDataTableCardList(3), ScreenType.SMALL, modifier = Modifier.fillMaxSize().background(color = MaterialTheme.colorScheme.background))
        }
    }
}

/**
 * Dark-theme version of the row preview; the background modifier is chained after fillMaxSize with
 * then.
 */
@Composable
@Preview(name = "Card Row - Dark Theme")
fun CardRowPreviewDark() {
    FioriHorizonTheme(darkTheme = true) {
        val modifier = Modifier.background(color = MaterialTheme.colorScheme.background)
        BoxWithConstraints {
            DataTableCardRow(generateDataTableCardList(3), ScreenType.SMALL, modifier = Modifier.fillMaxSize().then(modifier))
        }
    }
}

/**
 * Shows three generated cards in a SMALL column on the light theme.
 */
@Composable
@Preview(name = "Card Column - Light Theme")
fun CardColumnPreview() {
    FioriHorizonTheme(darkTheme = false) {
        BoxWithConstraints {
            DataTableCardColumn(generateDataTableCardList(3), ScreenType.SMALL, Modifier.fillMaxSize().background(color = MaterialTheme.colorScheme.background))
        }
    }
}

/**
 * Dark-theme version of the column preview.
 */
@Composable
@Preview(name = "Card Column - Dark Theme")
fun CardColumnDarkPreview() {
    FioriHorizonTheme(darkTheme = true) {
        BoxWithConstraints {
            DataTableCardColumn(generateDataTableCardList(3), ScreenType.SMALL, modifier = Modifier.fillMaxSize().background(color = MaterialTheme.colorScheme.background))
        }
    }
}

/**
 * Shows the grid preview without a modifier, so the grid has no fillMaxSize or background.
 */
@Composable
@Preview(name = "Card Grid - Light Theme")
fun CardGridPreview() {
    FioriHorizonTheme(darkTheme = false) {
        BoxWithConstraints {
            DataTableCardGrid(generateDataTableCardList(3), ScreenType.SMALL)
        }
    }
}

/**
 * Which grid branch this preview shows depends on the isAspectRatio of the first generated card.
 */
@Composable
@Preview(name = "Card Grid - Aspect Ratio")
fun CardGridAspectRatioPreview() {
    FioriHorizonTheme(darkTheme = false) {
        BoxWithConstraints {
            DataTableCardGrid(
                generateDataTableCardList(3),
                ScreenType.SMALL,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Shows cards from generateDataTableCardCustomStyleList through the custom-style column.
 */
@Composable
@Preview(name = "Card Column- Custom Colors")
fun CardColumnCustomColors() {
    FioriHorizonTheme {
        BoxWithConstraints {

            // The background is a fixed RGB color, so it does not change with the theme.
            val modifier = Modifier.fillMaxSize().background(color = Color(18, 50, 58))
            DataTableCardCustomStyleColumn(
                generateDataTableCardCustomStyleList(3),
                ScreenType.SMALL,
                modifier = modifier
            )
        }
    }
}

/**
 * Uses the same generated list, screen type and background as the custom colors preview.
 */
@Composable
@Preview(name = "Card Column- Custom Textstyles")
fun CardColumnCustomTextStyles() {
    FioriHorizonTheme {
        BoxWithConstraints {
            val modifier = Modifier.fillMaxSize().background(color = Color(18, 50, 58))
            DataTableCardCustomStyleColumn(
                generateDataTableCardCustomStyleList(3),
                ScreenType.SMALL,
                modifier = modifier
            )
        }
    }
}
