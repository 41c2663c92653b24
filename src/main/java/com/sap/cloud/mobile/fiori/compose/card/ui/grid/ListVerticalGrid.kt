/*
 * Shows a list of mobile cards in a scrolling container picked by window width class. Compact
 * windows get a single LazyColumn. Medium windows get a two-column staggered grid, and wider ones
 * get three columns. Margins and gutter come from calculateBasicGridDimensions, using the size
 * class alone. Card width and height bounds come from calculateMobileCardDimensions, using the
 * width actually measured for the composable. The preview works out a size class from the device
 * configuration and feeds it six sample cards.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.FioriMobileCard
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.MobileCardColors
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.MobileCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.MobileCardStyles
import com.sap.cloud.mobile.fiori.compose.card.ui.layout.MobileCardTextStyles
import com.sap.cloud.mobile.fiori.compose.card.util.ReferenceDevicePreviews
import com.sap.cloud.mobile.fiori.compose.card.util.generateContactListCardData
import com.sap.cloud.mobile.fiori.compose.card.util.generateContactCardData
import com.sap.cloud.mobile.fiori.compose.card.util.generateLeaveRequestCardData
import com.sap.cloud.mobile.fiori.compose.card.util.generateJobPostingCardData
import com.sap.cloud.mobile.fiori.compose.card.util.generateKpiCardData
import com.sap.cloud.mobile.fiori.compose.card.util.generateHotelCardData
import com.sap.cloud.mobile.fiori.compose.skeleton.MobileCardPlaceHolderSize
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

/**
 * A grid of mobile cards, with vertical scrolling enabled.
 *
 * @param windowSizeClass WindowSizeClass of the window configuration.
 * @param cardList The list of cards to display.
 * @param modifier Optional modifier on the grid.
 * @param colors [MobileCardColors] that will be applied to the card’s components.
 * @param textStyles Optional [MobileCardTextStyles] to apply to text in the card.
 * @param styles Optional [MobileCardStyles] to apply to the card.
 * @param placeHolderSize [MobileCardPlaceHolderSize] to apply to the card skeleton.
 */
@Composable
fun MobileCardListStaggeredGrid(
    windowSizeClass: WindowSizeClass,
    cardList: List<MobileCardData>,
    modifier: Modifier = Modifier,
    colors: MobileCardColors = MobileCardDefaults.colors(),
    textStyles: MobileCardTextStyles = MobileCardDefaults.textStyles(),
    styles: MobileCardStyles = MobileCardDefaults.styles(),
    placeHolderSize: MobileCardPlaceHolderSize = MobileCardPlaceHolderSize.Medium,
) {
    // Computed from the size class alone, before any measuring, so padding and spacing depend only
    // on the width bucket and not on the exact available width.
    val gridDims = calculateBasicGridDimensions(windowSizeClass)
    // BoxWithConstraints exposes maxWidth, the space given by the parent after the modifier, which
    // sizes the cards instead of the full screen width.
    BoxWithConstraints(modifier.fillMaxSize()) {
        val mobileCardDims: MobileCardDimensions = calculateMobileCardDimensions(maxWidth, gridDims)

        // Only the Compact width class takes the single-column path; Medium and Expanded both fall
        // through to the staggered grid.
        if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) {
            // End padding falls back to marginStart when marginEnd is null, giving symmetric
            // margins. Top and bottom padding are fixed at 8dp and 16dp here rather than taken
            // from gridDims.margin.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    start = gridDims.marginStart,
                    top = 8.dp,
                    end = gridDims.marginEnd ?: gridDims.marginStart,
                    bottom = 16.dp,
                ),
                verticalArrangement = Arrangement.spacedBy(gridDims.gutter),
            ) {
                // Items are generated by index over cardList, so an empty list shows only the
                // padded, empty column. Every card gets the same width and the same min and max
                // height bounds.
                items(count = cardList.size) { index ->
                    FioriMobileCard(
                        cardList[index],
                        modifier = Modifier.width(mobileCardDims.largeCardWidth),
                        colors = colors,
                        textStyles = textStyles,
                        styles = styles,
                        minHeight = mobileCardDims.minHeight,
                        maxHeight = mobileCardDims.maxHeight,
                        placeHolderSize = placeHolderSize,
                    )
                }
            }
        } else {
            // A staggered grid lets cards of differing heights pack into each column without
            // lining up across rows.
            LazyVerticalStaggeredGrid(
                columns = if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Medium) {
                    StaggeredGridCells.Fixed(2)
                } else {
                    StaggeredGridCells.Fixed(3)
                },
                contentPadding = PaddingValues(
                    start = gridDims.marginStart,
                    top = gridDims.margin,
                    end = gridDims.marginEnd ?: gridDims.marginStart,
                    bottom = gridDims.margin,
                ),
                verticalItemSpacing = gridDims.gutter,
                horizontalArrangement = Arrangement.spacedBy(gridDims.gutter),
            ) {
                // Cards here get the same width and height bounds as in the compact branch, and
                // are placed in the grid by index in list order.
                items(count = cardList.size) { index ->
                    FioriMobileCard(
                        cardList[index],
                        modifier = Modifier.width(mobileCardDims.largeCardWidth),
                        colors = colors,
                        textStyles = textStyles,
                        styles = styles,
                        minHeight = mobileCardDims.minHeight,
                        maxHeight = mobileCardDims.maxHeight,
                        placeHolderSize = placeHolderSize,
                    )
                }
            }
        }
    }
}

/**
 * Opt-in is needed because WindowSizeClass.calculateFromSize is marked experimental in Material3.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@ReferenceDevicePreviews
@Composable
fun ListVerticalGridPreview() {
    // One sample of each card type, so a single preview shows a mix of content and heights.
    val testMobileCardDataList = listOf(
        generateContactListCardData(),
        generateContactCardData(),
        generateLeaveRequestCardData(),
        generateJobPostingCardData(),
        generateKpiCardData(),
        generateHotelCardData(),
    )

    // Uses the configuration's screen size in dp, so each reference device preview lands in its
    // own width class. For example, 360dp wide is Compact and gets the column, while 700dp is
    // Medium and gets two grid columns.
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    val windowSizeClass =
        WindowSizeClass.calculateFromSize(DpSize(width = screenWidth, height = screenHeight))

    // The card defaults are read inside this theme, so they pick up its palette and type styles.
    FioriHorizonTheme {
        // The colors call has no arguments, so it produces the same value as the parameter
        // default.
        MobileCardListStaggeredGrid(
            windowSizeClass,
            testMobileCardDataList,
            colors = MobileCardDefaults.colors(
            ),
        )
    }
}
