/*
 * Holds the headline, description and button styling values for an illustrated message and exposes
 * each one as Compose State. The values are set when the object is built and never change, so each
 * getter returns a remembered State whose value is just the matching constructor argument.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit

/**
 * Headline and description text each have a normal and a Large style; this class stores both and
 * does not choose between them.
 */
internal class DefaultFioriIllustratedMessageStyles(
    private val headlineTextColor: Color,
    private val headlineTextStyle: TextStyle,
    private val headlineTextStyleLarge: TextStyle,
    private val headlineLineHeight: TextUnit,
    private val descriptionTextColor: Color,
    private val descriptionTextStyle: TextStyle,
    private val descriptionTextStyleLarge: TextStyle,
    private val descriptionLineHeight: TextUnit,
    private val buttonType: IllustratedMessageButtonType,
    private val button2Type: IllustratedMessageButtonType
) : FioriIllustratedMessageStyles {
    /**
     * Each getter calls rememberUpdatedState at its own call site, so it must run inside
     * composition in a stable order; if a new styles instance replaces this one on recomposition,
     * the same State object picks up the new value.
     */
    @Composable
    override fun headlineTextColor(): State<Color> =
        rememberUpdatedState(headlineTextColor)

    @Composable
    override fun headlineTextStyle(): State<TextStyle> =
        rememberUpdatedState(headlineTextStyle)

    @Composable
    override fun headlineTextStyleLarge(): State<TextStyle> =
        rememberUpdatedState(headlineTextStyleLarge)

    @Composable
    override fun headlineLineHeight(): State<TextUnit> =
        rememberUpdatedState(headlineLineHeight)

    @Composable
    override fun descriptionTextColor(): State<Color> =
        rememberUpdatedState(descriptionTextColor)

    @Composable
    override fun descriptionTextStyle(): State<TextStyle> =
        rememberUpdatedState(descriptionTextStyle)

    @Composable
    override fun descriptionTextStyleLarge(): State<TextStyle> =
        rememberUpdatedState(descriptionTextStyleLarge)

    @Composable
    override fun descriptionLineHeight(): State<TextUnit> =
        rememberUpdatedState(descriptionLineHeight)

    @Composable
    override fun buttonType(): State<IllustratedMessageButtonType> =
        rememberUpdatedState(buttonType)

    /**
     * button2Type is set independently of buttonType; with the defaults from
     * FioriIllustratedMessageDefaults.styles, the first button is Filled and the second is Tonal.
     */
    @Composable
    override fun button2Type(): State<IllustratedMessageButtonType> =
        rememberUpdatedState(button2Type)
}
