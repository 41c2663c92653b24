package com.sap.cloud.mobile.fiori.compose.card.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * Styling of card and its children.
 *
 * @param cardWidth card width
 * @param cardHeight card height
 * @param backgroundColor card background for light theme
 * @param backgroundColorDark card background for dark theme
 * @param contentColor card content for light theme
 * @param contentColorDark card content for dark theme
 * @param shape Card shape
 * @param elevation Card elevation
 * @param imageBackgroundColor image background for light theme
 * @param imageBackgroundColorDark image background for dark theme
 */
data class CardStyles (val cardWidth: Int = 0,
                       val cardHeight: Int = 0,
                       val backgroundColor: Color? = null,
                       val backgroundColorDark: Color? = null,
                       val contentColor: Color? = null,
                       val contentColorDark: Color? = null,
                       val shape: Shape? = null,
                       val elevation: Dp? = null,
                       val imageBackgroundColor: Color? = null,
                       val imageBackgroundColorDark: Color? = null)
