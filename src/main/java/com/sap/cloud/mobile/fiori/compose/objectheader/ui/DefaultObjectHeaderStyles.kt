/*
 * Holds the fixed measurements for laying out an object header and hands each to composables as
 * Compose State. Every Dp comes in through the constructor, and each accessor wraps its field with
 * rememberUpdatedState. Only padding() reads the screen configuration, choosing between two
 * paddings by the device's smallest width. Callers read these States during composition. A State's
 * value changes only when a different instance reaches the same call site, or, for padding, when
 * the configuration changes.
 */
package com.sap.cloud.mobile.fiori.compose.objectheader.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp

/**
 * Every value is stored exactly as given and no range is checked, so zero or negative Dp values
 * reach the layout unchanged.
 */
internal class DefaultObjectHeaderStyles(
    private val compactPadding: Dp,
    private val expandedPadding: Dp,
    private val detailImageSize: Dp,
    private val detailImageEndPadding: Dp,
    private val subtitleTopPadding: Dp,
    private val tagsRowTopPadding: Dp,
    private val tagHorizontalSpacing: Dp,
    private val tagVerticalSpacing: Dp,
    private val tagTextHorizontalPadding: Dp,
    private val tagTextVerticalPadding: Dp,
    private val accessoryStartPadding: Dp,
    private val statusRowTopPadding: Dp,
    private val statusRowInnerSpacing: Dp,
    private val statusIconLabelSpacing: Dp,
    private val statusIconSize: Dp,
    private val attributeRowTopPadding: Dp,
    private val attributeVerticalSpacing: Dp,
    private val attributeHorizontalSpacing: Dp,
    private val attributeIconLabelSpacing: Dp,
    private val attributeIconSize: Dp,
    private val descriptionTopPadding: Dp,
    private val descriptionBottomPadding: Dp,
    private val elevation: Dp,
    private val pagerIndicatorTopPadding: Dp,
    private val pagerIndicatorBottomPadding: Dp,
    private val maxWidth: Dp,
    private val pageBottomPadding: Dp,
    private val topPadding: Dp
) : FioriObjectHeaderStyles {
    /**
     * smallestScreenWidthDp is the shorter screen side in dp, so rotating the device does not
     * change the choice. For example, 411 picks compactPadding, while both 600 and 800 pick
     * expandedPadding, because the test is strictly less than 600.
     */
    @Composable
    override fun padding() = rememberUpdatedState(
        if (LocalConfiguration.current.smallestScreenWidthDp < 600) compactPadding else expandedPadding
    )

    /**
     * rememberUpdatedState keeps one State per call site and overwrites its value on each
     * recomposition. A new styles object passed to the same site therefore updates existing
     * readers instead of creating fresh state.
     */
    @Composable
    override fun topPadding() = rememberUpdatedState(topPadding)

    @Composable
    override fun detailImageSize() = rememberUpdatedState(detailImageSize)

    @Composable
    override fun detailImageEndPadding() = rememberUpdatedState(detailImageEndPadding)

    @Composable
    override fun subtitleTopPadding() = rememberUpdatedState(subtitleTopPadding)

    @Composable
    override fun tagsRowTopPadding() = rememberUpdatedState(tagsRowTopPadding)

    @Composable
    override fun tagHorizontalSpacing() = rememberUpdatedState(tagHorizontalSpacing)

    @Composable
    override fun tagVerticalSpacing() = rememberUpdatedState(tagVerticalSpacing)

    @Composable
    override fun tagTextHorizontalPadding() = rememberUpdatedState(tagTextHorizontalPadding)

    @Composable
    override fun tagTextVerticalPadding() = rememberUpdatedState(tagTextVerticalPadding)

    @Composable
    override fun accessoryStartPadding() = rememberUpdatedState(accessoryStartPadding)

    @Composable
    override fun statusRowTopPadding() = rememberUpdatedState(statusRowTopPadding)

    @Composable
    override fun statusRowInnerSpacing() = rememberUpdatedState(statusRowInnerSpacing)

    @Composable
    override fun statusIconLabelSpacing() = rememberUpdatedState(statusIconLabelSpacing)

    @Composable
    override fun statusIconSize() = rememberUpdatedState(statusIconSize)

    @Composable
    override fun attributeRowTopPadding() = rememberUpdatedState(attributeRowTopPadding)

    @Composable
    override fun attributeVerticalSpacing() = rememberUpdatedState(attributeVerticalSpacing)

    @Composable
    override fun attributeHorizontalSpacing() = rememberUpdatedState(attributeHorizontalSpacing)

    @Composable
    override fun attributeIconLabelSpacing() = rememberUpdatedState(attributeIconLabelSpacing)

    @Composable
    override fun attributeIconSize() = rememberUpdatedState(attributeIconSize)

    @Composable
    override fun descriptionTopPadding() = rememberUpdatedState(descriptionTopPadding)

    @Composable
    override fun descriptionBottomPadding() = rememberUpdatedState(descriptionBottomPadding)

    @Composable
    override fun elevation() = rememberUpdatedState(elevation)

    @Composable
    override fun pagerIndicatorTopPadding() = rememberUpdatedState(pagerIndicatorTopPadding)

    @Composable
    override fun pagerIndicatorBottomPadding() = rememberUpdatedState(pagerIndicatorBottomPadding)

    /**
     * Returns the stored maxWidth in the same way as the other accessors, so callers that still
     * read it get the constructor value.
     */
    @Deprecated("Not used")
    @Composable
    override fun maxWidth() = rememberUpdatedState(maxWidth)

    /**
     * Like every accessor except padding(), this value depends only on its constructor argument
     * and never on the screen configuration.
     */
    @Composable
    override fun pageBottomPadding() = rememberUpdatedState(pageBottomPadding)
}
