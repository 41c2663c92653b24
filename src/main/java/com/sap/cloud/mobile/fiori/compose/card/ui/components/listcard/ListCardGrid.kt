/*
 * Lays out list cards in a lazily composed vertical grid of one or two columns. ListCardGrid wraps
 * each plain card with getListCardDataCustomStyles and hands the result to
 * ListCardCustomStyleGrid, which turns the screen width and screen type into one shared card
 * width, bounds it by minWidth and maxWidth, and splits the cards into rows. Cards without their
 * own colors or styles fall back to ListCardDefaults. The parameterless composables at the end
 * feed sample cards into these grids on a SMALL screen.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.listcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.sap.cloud.mobile.fiori.compose.card.model.ListCardData
import com.sap.cloud.mobile.fiori.compose.card.model.ListCardDataCustomStyleForCollection
import com.sap.cloud.mobile.fiori.compose.card.model.ScreenType
import com.sap.cloud.mobile.fiori.compose.card.ui.ListCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard.marginWidth
import com.sap.cloud.mobile.fiori.compose.card.util.LISTCARDEXAMPLE1
import com.sap.cloud.mobile.fiori.compose.card.util.generateListCardList
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleBody2

/**
 *ListCardGrid displays a grid of ListCards
 * @param cardList a list of ListCardData
 * @param screenType the screenTpe determines the number of columns of the grid
 * @param modifier Modifier
 */
@Composable
fun ListCardGrid(cardList: List<ListCardData>, screenType: ScreenType, modifier: Modifier = Modifier) {
    // Wrapping every card lets both public grids share a single rendering path.
    val cardListCustomStyle: List<ListCardDataCustomStyleForCollection> = getListCardDataCustomStyles(cardList)
    ListCardCustomStyleGrid(cardListCustomStyle, screenType, modifier)
}

/**
 *ListCardCustomStyleGrid displays a grid of ListCards with custom text colors and custom text styles
 * @param cardList a list of ListCardDataCustomStyleForCollection
 * @param screenType the screenTpe determines the number of columns of the grid
 * @param modifier Modifier
 */
@Composable
fun ListCardCustomStyleGrid(cardList: List<ListCardDataCustomStyleForCollection>, screenType: ScreenType, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // The raw pixel count is put into a Dp and only becomes real dp once divided by density below;
    // for example, 1080 px at density 2.75 gives about 392.7 dp.
    val screenWidth = Dp(context.resources.displayMetrics.widthPixels.toFloat())
    val density = LocalDensity.current
    val dpScreenWidth = screenWidth / density.density
    // One card spans the width minus the left and right margins, while two cards share the width
    // minus three margins (left, middle, right); for a 400 dp screen and a 16 dp margin, SMALL
    // gives 368 dp and MEDIUM gives (400 - 48) / 2 = 176 dp.
    var baseCardWidth = if (screenType == ScreenType.SMALL) {
        dpScreenWidth - (marginWidth * 2) // subtract for padding
    } else if (screenType == ScreenType.MEDIUM) {
        (dpScreenWidth - (marginWidth * 3)) / 2 // there are 3 margins
    } else if (screenType == ScreenType.LARGE) {
        (dpScreenWidth - (marginWidth * 3)) / 2 // there are 3 margins
    } else {
        dpScreenWidth - (marginWidth * 2)
    }
    // The width is raised to minWidth first and then capped at maxWidth, so every card in the grid
    // gets the same bounded width.
    if (baseCardWidth < minWidth) baseCardWidth = minWidth
    val width = if (baseCardWidth > maxWidth) maxWidth else baseCardWidth
    val modifierForCard = Modifier
        .width(width)
    // Two columns are used only for MEDIUM and LARGE, the same cases whose width was divided by
    // two, so a row's cards plus margins fit the screen.
    val numCol = if (screenType == ScreenType.SMALL || screenType != ScreenType.MEDIUM && screenType != ScreenType.LARGE) {
        1 // default
    } else {
        2 // MEDIUM or LARGE
    }
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(marginWidth),
        verticalArrangement = Arrangement.spacedBy(marginWidth)
    ) {
        // Chunking makes one list entry per row, and the last row can be short: 5 cards in 2
        // columns give rows of 2, 2 and 1, and an empty list gives no rows.
        val cardMatrix = cardList.chunked(numCol)
        // The lazy item index selects which chunk of cards that row draws.
        items(cardMatrix.size) {
            Row(horizontalArrangement = Arrangement.spacedBy(marginWidth)) {
                for (card in cardMatrix[it]) {
                    // Every card gets the same test tag, so tests locate cards by this tag rather
                    // than by position.
                    val listCardModifier = modifierForCard.then(Modifier.testTag("ListCard"))
                    // A card whose textColors or textStyles is null is drawn with the defaults
                    // from ListCardDefaults.
                    ListCard(
                        data = card.data,
                        modifier = listCardModifier,
                        colors = card.textColors ?: ListCardDefaults.textColors(),
                        styles = card.textStyles ?: ListCardDefaults.textStyles()
                    )
                }
            }
        }
    }
}

/**
 * Copies the cards into a new list in the same order, so an empty input gives an empty result.
 */
private fun getListCardDataCustomStyles(cardList: List<ListCardData>): List<ListCardDataCustomStyleForCollection> {
    val list: MutableList<ListCardDataCustomStyleForCollection> = ArrayList()
    for (data in cardList) {
        list.add(ListCardDataCustomStyleForCollection(data))
    }
    return list
}

/**
 * Sample that draws the generated card list in a single column.
 */
@Composable
fun ListCardGrid() {
    ListCardGrid(generateListCardList(), ScreenType.SMALL)
}

@Composable
fun ListCardGridCustomTextColors() {
    // One card with custom title, subtitle, header and footnote colors is shown three times in the
    // samples below.
    val mycard = ListCardDataCustomStyleForCollection(LISTCARDEXAMPLE1, textColors = ListCardDefaults.textColors(
        titleColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticCritical,
        subtitleColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent4,
        headerColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent12,
        footnoteColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative
    ))
    val samples = listOf<ListCardDataCustomStyleForCollection>(mycard, mycard, mycard)
    ListCardCustomStyleGrid(samples, ScreenType.SMALL)
}

@Composable
fun ListCardGridCustomTextStyles() {
    // Header style: underlined, italic, monospaced text on a light gray background.
    val customStyle1 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.W800,
        fontStyle = FontStyle.Italic,
        fontFamily = FontFamily.Monospace,
        letterSpacing = 0.5.em,
        background = Color.LightGray,
        textDecoration = TextDecoration.Underline
    )
    // Title style: a red, blue and green gradient brush drawn at 0.8 alpha.
    val customStyle2 = TextStyle(
        brush = Brush.linearGradient(
            colors = listOf(Color.Red, Color.Blue, Color.Green)
        ),
        alpha = 0.8f,
        fontSize = 16.sp,
        fontWeight = FontWeight.W800,
        fontStyle = FontStyle.Italic,
        fontFamily = FontFamily.Monospace,
        letterSpacing = 0.5.em,
        textDecoration = TextDecoration.Underline
    )
    // The unnamed fifth argument fills the fifth parameter of textStyles; Kotlin accepts a
    // positional argument after named ones only while those named ones sit in their own positions.
    val customStyles = ListCardDefaults.textStyles(
        titleStyle = customStyle2,                // fontSize increased with brush, alpha, fontWeight, fontStyle, fontFamily, letterSpacing
        subtitleStyle = getFioriTextStyleBody2().copy(
            fontStyle = FontStyle.Italic,             // fontStyle modified
            textDecoration = TextDecoration.Underline // Added
        ),
        headerStyle = customStyle1,
        footnoteStyle = MaterialTheme.typography.bodyLarge.copy(
            fontStyle = FontStyle.Italic,             // fontStyle modified
            textDecoration = TextDecoration.LineThrough // textDecoration modified
        ),
        // fifth style: gradient brush, bold weight and italic
        MaterialTheme.typography.bodyLarge.copy(
            brush = Brush.linearGradient(colors = listOf(Color.Green, Color.Red, Color.Blue)),
            fontWeight = FontWeight.W700,
            fontStyle = FontStyle.Italic
        )
    )
    // Only textStyles is given here, so the colors come from whatever the constructor provides.
    val mycard = ListCardDataCustomStyleForCollection(LISTCARDEXAMPLE1, textStyles = customStyles)
    // Three copies of the same card give a single-column grid with three rows.
    val samples = listOf<ListCardDataCustomStyleForCollection>(mycard, mycard, mycard)
    ListCardCustomStyleGrid(samples, ScreenType.SMALL)
}
