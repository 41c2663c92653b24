package com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.card.model.ActionButton
import com.sap.cloud.mobile.fiori.compose.card.model.ObjectCardStatusCode
import com.sap.cloud.mobile.fiori.compose.card.model.ObjectCardData
import com.sap.cloud.mobile.fiori.compose.card.model.ObjectCardDataCustomStyleForCollection
import com.sap.cloud.mobile.fiori.compose.card.model.ScreenType
import com.sap.cloud.mobile.fiori.compose.card.ui.ObjectCardDefaults
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

val marginWidth: Dp = 16.dp
val partialCardWidth: Dp = 32.dp

/**
 * This Composable will render a list of object cards in a row
 *
 * @param cardList list of object cards rendered
 * @param screenType screenType is used to calculate the card width based on flex columns
 * @param modifier is a modifier, besides applying standard modifiers it adds additional functionalities to the composable
 */
@Composable
public fun ObjectCardRow(cardList: List<ObjectCardData>, screenType: Enum<ScreenType>, modifier: Modifier = Modifier) {
    // Delegates to the custom-style row after wrapping each card, so both entry points share one
    // layout.
    val cardListWithCustomTextStyle = getObjectCardDataCustomStyles(cardList)
    ObjectCardCustomStyleRow(cardList = cardListWithCustomTextStyle, screenType = screenType, modifier)
}

/**
 * This Composable will render a list of object cards in a row
 *
 * @param cardList list of object cards with custom text styles and text colors
 * @param screenType screenType is used to calculate the card width based on flex columns
 * @param modifier is a modifier, besides applying standard modifiers it adds additional functionalities to the composable
 */
@Composable
public fun ObjectCardCustomStyleRow(cardList: List<ObjectCardDataCustomStyleForCollection>, screenType: Enum<ScreenType>, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val screenWidthPx = context.resources.displayMetrics.widthPixels
    val density = LocalDensity.current
    // The display's pixel width becomes dp by dividing by the density, so 1080 px at density 2.625
    // gives about 411 dp. This is the full display width, not the width the parent gives this
    // composable.
    val screenWidth = screenWidthPx.dp / density.density
    // The parameter type is Enum<ScreenType>, so this when needs an else branch, which sizes cards
    // like SMALL.
    val cardModifier = when (screenType) {
        // Lays out so that 32 dp of the next card shows at the right edge. At 411 dp the card is
        // 411 - 32 - 32 = 347 dp, and the next card starts at 16 + 347 + 16 = 379, leaving 32 dp
        // visible.
        ScreenType.SMALL -> Modifier.width(screenWidth - marginWidth * 2 - partialCardWidth)
        // Two cards, three 16 dp gaps and a 32 dp peek fill the screen: 2w + 48 + 32 = width. At
        // 800 dp the card is (800 - 48) / 2 - 16 = 360 dp, ending the second gap at 768 and
        // leaving 32 dp for the third card.
        ScreenType.MEDIUM -> Modifier.width((screenWidth - partialCardWidth - marginWidth) / 2 - marginWidth)
        // Three cards, four 16 dp gaps and a 32 dp peek fill the screen: 3w + 64 + 32 = width. At
        // 1200 dp the card is (1200 - 48) / 3 - 16 = 368 dp.
        ScreenType.LARGE -> Modifier.width((screenWidth - partialCardWidth - marginWidth) / 3 - marginWidth)
        else -> Modifier.width(screenWidth - marginWidth * 2 - partialCardWidth)
    }
    // The width formulas above assume marginWidth as both the outer padding and the gap between
    // cards. Changing either here without the formulas changes how much of the next card shows.
    LazyRow(modifier = modifier, contentPadding = PaddingValues(all = marginWidth), horizontalArrangement = Arrangement.spacedBy(marginWidth)) {
        items(cardList.size) {
            val card = cardList[it]
            val cardData = card.data
            // A null color or style set falls back to ObjectCardDefaults, resolved separately for
            // each item.
            val textColors = card.textColors ?: ObjectCardDefaults.textColors()
            val textStyles = card.textStyles ?: ObjectCardDefaults.textStyles()
            // Every card shares the same width modifier and test tag, so tests find all cards
            // under the single tag "ObjectCard".
            ObjectCard(cardData, cardModifier.testTag("ObjectCard"), textColors, textStyles)
        }
    }
}

/**
 * This Composable will render a list of object card in a lazy column
 *
 * @param cardList list of object cards rendered
 * @param screenType screenType is used to calculate the card width based on flex columns
 * @param modifier is a modifier, besides applying standard modifiers it adds additional functionalities to the composable
 */
@Composable
public fun ObjectCardColumn(cardList: List<ObjectCardData>, screenType: Enum<ScreenType>, modifier: Modifier = Modifier) {
    // Delegates to the custom-style column after wrapping each card.
    val cardListWithCustomTextStyle = getObjectCardDataCustomStyles(cardList)
    ObjectCardCustomStyleColumn(
        cardList = cardListWithCustomTextStyle,
        screenType = screenType,
        modifier,
    )
}

/**
 * This Composable will render a list of object card with custom text styles and text colors in a lazy column
 *
 * @param cardList list of object cards with custom text styles and text colors
 * @param screenType screenType is used to calculate the card width based on flex columns
 * @param modifier is a modifier, besides applying standard modifiers it adds additional functionalities to the composable
 */
@Composable
public fun ObjectCardCustomStyleColumn(cardList: List<ObjectCardDataCustomStyleForCollection>, screenType: Enum<ScreenType>, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val screenWidthPx = context.resources.displayMetrics.widthPixels
    val density = LocalDensity.current
    // The display's pixel width becomes dp, as in ObjectCardCustomStyleRow. At 1080 px and density
    // 2.625 this is about 411 dp.
    val screenWidth = screenWidthPx.dp / density.density
    val cardModifier = when (screenType) {
        // One card spans the width between the two 16 dp paddings: 411 - 32 = 379 dp.
        ScreenType.SMALL -> Modifier.width(screenWidth - marginWidth * 2)
        // The width of one column of a two-column layout with three 16 dp gaps, although the list
        // still shows one card per line. At 800 dp this is (800 - 48) / 2 = 376 dp.
        ScreenType.MEDIUM -> Modifier.width((screenWidth - marginWidth * 3) / 2)
        // The width of one column of a three-column layout with four 16 dp gaps. At 1200 dp this
        // is (1200 - 64) / 3 = 378.67 dp.
        ScreenType.LARGE -> Modifier.width((screenWidth - marginWidth * 4) / 3)
        else -> Modifier.width(screenWidth - marginWidth * 2)
    }
    // The outer padding and spacing equal marginWidth, which the width formulas above subtract.
    LazyColumn(modifier = modifier, contentPadding = PaddingValues(all = marginWidth), verticalArrangement = Arrangement.spacedBy(marginWidth)) {
        items(cardList.size) {
            val card = cardList[it]
            val cardData = card.data
            val textColors = card.textColors ?: ObjectCardDefaults.textColors()
            val textStyles = card.textStyles ?: ObjectCardDefaults.textStyles()
            ObjectCard(cardData, cardModifier.testTag("ObjectCard"), textColors, textStyles)
        }
    }
}

/**
 * This Composable will render a list of object cards in a 2D grid
 *
 * @param cardList list of object cards rendered
 * @param screenType screenType is used to calculate the number of column in the grid and also the ui changes in card
 * @param modifier is a modifier, besides applying standard modifiers it adds additional functionalities to the composable
 */
@Composable
public fun ObjectCardGrid(cardList: List<ObjectCardData>, screenType: Enum<ScreenType>, modifier: Modifier = Modifier) {
    // Delegates to the custom-style grid after wrapping each card.
    val cardListWithCustomTextStyle = getObjectCardDataCustomStyles(cardList)
    ObjectCardCustomStyleGrid(cardList = cardListWithCustomTextStyle, screenType = screenType, modifier)
}

/**
 * This Composable will render a list of object cards with custom text styles and text colors in a 2D grid
 *
 * @param cardList list of object cards with custom text styles and text colors
 * @param screenType screenType is used to calculate the number of column in the grid and also the ui changes in card
 * @param modifier is a modifier, besides applying standard modifiers it adds additional functionalities to the composable
 */
@Composable
public fun ObjectCardCustomStyleGrid(cardList: List<ObjectCardDataCustomStyleForCollection>, screenType: Enum<ScreenType>, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val screenWidthPx = context.resources.displayMetrics.widthPixels
    val density = LocalDensity.current
    // The display's pixel width becomes dp. Cards are sized against the whole display, not the
    // parent's bounds.
    val screenWidth = screenWidthPx.dp / density.density

    // n cards and n + 1 gaps of 16 dp fill the width: n·w + (n + 1)·16 = width. This must stay in
    // step with itemsInRow below, or rows overflow or leave space.
    val cardModifier =
        when (screenType) {
            ScreenType.SMALL -> Modifier.width(screenWidth - marginWidth * 2)
            ScreenType.MEDIUM -> Modifier.width((screenWidth - marginWidth * 3) / 2)
            ScreenType.LARGE -> Modifier.width((screenWidth - marginWidth * 4) / 3)
            else -> Modifier.width(screenWidth - marginWidth * 2)
        }
    // This is always at least 1, which chunked requires. The else branch matches the SMALL width
    // above.
    val itemsInRow =
        when (screenType) {
            ScreenType.SMALL -> 1
            ScreenType.MEDIUM -> 2
            ScreenType.LARGE -> 3
            else -> 1
        }

    LazyColumn(modifier = modifier, contentPadding = PaddingValues(all = marginWidth), verticalArrangement = Arrangement.spacedBy(marginWidth)) {
        // Splits the cards into rows of itemsInRow, keeping their order. With 5 cards and 2 per
        // row this gives rows of 2, 2 and 1, and the last card keeps its column width and sits at
        // the start. An empty list gives no rows and renders nothing.
        val rows = cardList.chunked(itemsInRow)
        items(rows.size) {
            val rowItems = rows[it]
            // Cards in one row may differ in height. They align to the top, and the row is as tall
            // as its tallest card.
            Row(horizontalArrangement = Arrangement.spacedBy(marginWidth), verticalAlignment = Alignment.Top) {
                for (card in rowItems) {
                    val cardData = card.data
                    val textColors = card.textColors ?: ObjectCardDefaults.textColors()
                    val textStyles = card.textStyles ?: ObjectCardDefaults.textStyles()
                    ObjectCard(cardData, cardModifier.testTag("ObjectCard"), textColors, textStyles)
                }
            }
        }
    }
}

/**
 * Wraps each card by passing only its data, so its colors and styles are whatever the wrapper's
 * constructor gives. The list keeps the input order, and an empty input gives an empty list.
 */
private fun getObjectCardDataCustomStyles(cardList: List<ObjectCardData>): MutableList<ObjectCardDataCustomStyleForCollection> {
    val cardListWithCustomTextStyle: MutableList<ObjectCardDataCustomStyleForCollection> = ArrayList()
    for (card in cardList) {
        cardListWithCustomTextStyle.add(ObjectCardDataCustomStyleForCollection(card))
    }
    return cardListWithCustomTextStyle
}

/**
 * Light theme row at MEDIUM with four identical cards. The card width comes from the device
 * display, so the 24 dp padding of this Column is not subtracted.
 */
@Preview(showBackground = true)
@Composable
internal fun CardListPreview() {
    FioriHorizonTheme(darkTheme = false) {
        Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(24.dp)) {
            Text("Properties are set in the card itself")
            ObjectCardRow(
                cardList =
                    listOf(
                        ObjectCardData(
                            title = "Title",
                            subtitle = "Subtitle",
                            status = Pair("Status", ObjectCardStatusCode.POSITIVE),
                            contentDesc = "Description",
                        ),
                        ObjectCardData(
                            title = "Title",
                            subtitle = "Subtitle",
                            status = Pair("Status", ObjectCardStatusCode.POSITIVE),
                            contentDesc = "Description",
                        ),
                        ObjectCardData(
                            title = "Title",
                            subtitle = "Subtitle",
                            status = Pair("Status", ObjectCardStatusCode.POSITIVE),
                            contentDesc = "Description",
                        ),
                        ObjectCardData(
                            title = "Title",
                            subtitle = "Subtitle",
                            status = Pair("Status", ObjectCardStatusCode.POSITIVE),
                            contentDesc = "Description",
                        ),
                    ),
                screenType = ScreenType.MEDIUM,
            )
        }
    }
}

/**
 * Dark theme grid at SMALL, one card per row, mixing header actions, status badges, key attributes
 * and footer actions.
 */
@Preview(showBackground = true)
@Composable
internal fun CardListPreviewDark() {
    FioriHorizonTheme(darkTheme = true) {
        Surface(color = MaterialTheme.colorScheme.background) {
            Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(24.dp)) {
                Text("Properties are set in the card itself")
                ObjectCardGrid(
                    cardList =
                        listOf(
                            ObjectCardData(
                                title = "Title",
                                subtitle = "Subtitle",
                                menuItems =
                                    listOf("Action" to {}),
                                contentDesc = "Description",
                                primaryActionButton =
                                    ActionButton("Action", {}),
                            ),
                            ObjectCardData(
                                title = "Title",
                                subtitle = "Subtitle",
                                status = Pair("Status", ObjectCardStatusCode.NEUTRAL),
                                contentDesc = "Description",
                                primaryActionButton =
                                    ActionButton("Action", {}),
                            ),
                            ObjectCardData(
                                title = "Title",
                                subtitle = "Subtitle",
                                menuItems = listOf("Action" to {}),
                                footnote = "key",
                                contentDesc = "Description",
                                primaryActionButton =
                                    ActionButton("Action", {}),
                            ),
                            ObjectCardData(
                                title = "Title",
                                subtitle = "Subtitle",
                                status = Pair("Status", ObjectCardStatusCode.NEUTRAL),
                                menuItems =
                                    listOf("Action" to {}),
                                contentDesc = "Description",
                                primaryActionButton =
                                    ActionButton("Action", {}),
                            ),
                        ),
                    screenType = ScreenType.SMALL,
                )
            }
        }
    }
}

/**
 * A single-card column at MEDIUM, with a custom header action text color and long key attribute
 * texts.
 */
@Preview(showBackground = true)
@Composable
internal fun CardColumnCustomColors() {
    FioriHorizonTheme {
        Surface(color = MaterialTheme.colorScheme.background) {
            Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(24.dp)) {
                Text("Properties are set in the card itself")
                ObjectCardColumn(
                    cardList =
                        listOf(
                            ObjectCardData(
                                title = "Title",
                                subtitle = "Subtitle",
                                menuItems =
                                    listOf("Action" to {}),
                                footnote = "CUSTOM COLOR KEY ATTRIBUTE LABEL !!",
                                contentDesc = "Description",
                                status = Pair("Negative", ObjectCardStatusCode.NEGATIVE),
                                primaryActionButton =
                                    ActionButton("Action", {}),
                            ),
                        ),
                    screenType = ScreenType.MEDIUM,
                )
            }
        }
    }
}

/**
 * A single-card column at MEDIUM with a long description, to show how text wraps at half-column
 * width.
 */
@Preview(showBackground = true)
@Composable
internal fun CardColumnCustomTextStyles() {
    FioriHorizonTheme {
        Surface(color = MaterialTheme.colorScheme.background) {
            Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(24.dp)) {
                Text("Properties are set in the card itself")
                ObjectCardColumn(
                    cardList =
                        listOf(
                            ObjectCardData(
                                title = "Title",
                                subtitle = "Subtitle",
                                menuItems =
                                    listOf("Action" to {}),
                                footnote = "key",
                                contentDesc = "This is a very long description text to test if the emphasized text or any other property can go on multiple lines or not for which we are making the card width very small. with even more text :)",
                                status = Pair("Negative", ObjectCardStatusCode.NEGATIVE),
                                primaryActionButton =
                                    ActionButton("Action", {}),
                            ),
                        ),
                    screenType = ScreenType.MEDIUM,
                )
            }
        }
    }
}
