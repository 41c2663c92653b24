/*
 * Holds the text styles, line limits, line height and alignment for an object header, and hands
 * each one to composition as State. Every accessor wraps its constructor value in
 * rememberUpdatedState. A caller reading that State sees the value from the latest recomposition
 * of the same call site. The accessors are independent and need no call order.
 */
package com.sap.cloud.mobile.fiori.compose.objectheader.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

@Suppress("LongParameterList")
@Immutable
internal class DefaultObjectHeaderTextStyles(
    private val titleTextStyle: TextStyle,
    private val titleMaxLines: Int,
    private val subtitleTextStyle: TextStyle,
    private val subtitleMaxLines: Int,
    private val tagTextStyle: TextStyle,
    private val accessoryKpiTextStyle: TextStyle,
    private val accessoryKpiLabelTextStyle: TextStyle,
    private val statusTextStyle: TextStyle,
    private val attributeTextStyle: TextStyle,
    private val descriptionTextStyle: TextStyle,
    private val descriptionLineHeight: TextUnit,
    private val descriptionTextAlign: TextAlign,
    private val descriptionMaxLines: Int
) : FioriObjectHeaderTextStyles {
    /**
     * rememberUpdatedState keeps one State per call site and overwrites its value on each
     * recomposition, so effects or lambdas holding the State read the current style.
     */
    @Composable
    override fun titleTextStyle(): State<TextStyle> = rememberUpdatedState(titleTextStyle)

    @Composable
    override fun titleMaxLines(): State<Int> = rememberUpdatedState(titleMaxLines)

    @Composable
    override fun subtitleTextStyle(): State<TextStyle> = rememberUpdatedState(subtitleTextStyle)

    @Composable
    override fun subtitleMaxLines(): State<Int> = rememberUpdatedState(subtitleMaxLines)

    @Composable
    override fun tagTextStyle(): State<TextStyle> = rememberUpdatedState(tagTextStyle)

    @Composable
    override fun accessoryKpiTextStyle(): State<TextStyle> = rememberUpdatedState(accessoryKpiTextStyle)

    @Composable
    override fun accessoryKpiLabelTextStyle(): State<TextStyle> = rememberUpdatedState(accessoryKpiLabelTextStyle)

    @Composable
    override fun statusTextStyle(): State<TextStyle> = rememberUpdatedState(statusTextStyle)

    @Composable
    override fun attributeTextStyle(): State<TextStyle> = rememberUpdatedState(attributeTextStyle)

    @Composable
    override fun descriptionTextStyle(): State<TextStyle> = rememberUpdatedState(descriptionTextStyle)

    /**
     * Passed through unconverted; the unit is whatever the constructor received.
     */
    @Composable
    override fun descriptionLineHeight(): State<TextUnit> = rememberUpdatedState(descriptionLineHeight)

    @Composable
    override fun descriptionTextAlign(): State<TextAlign> = rememberUpdatedState(descriptionTextAlign)

    /**
     * Max-line values are not range-checked here and reach callers as given.
     */
    @Composable
    override fun descriptionMaxLines(): State<Int> = rememberUpdatedState(descriptionMaxLines)
}
