/*
 * Builds sample object card columns for composition. Each lambda calls generateObjectCardData,
 * wraps the result in ObjectCardDataCustomStyleForCollection, and passes a list of that one
 * wrapper, repeated, to ObjectCardCustomStyleColumn at ScreenType.SMALL, so every card in a column
 * shows the same data and styling. Two lambdas take the wrapper's default styling. The others pass
 * text colors from the Fiori Horizon theme attributes, or five text styles built through
 * ObjectCardDefaults.textStyles. Because they read MaterialTheme, these lambdas only work when
 * invoked inside a composition under that theme.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.sap.cloud.mobile.fiori.compose.card.model.ObjectCardData
import com.sap.cloud.mobile.fiori.compose.card.model.ObjectCardDataCustomStyleForCollection
import com.sap.cloud.mobile.fiori.compose.card.model.ScreenType
import com.sap.cloud.mobile.fiori.compose.card.ui.ObjectCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.ui.ObjectCardTextStyles
import com.sap.cloud.mobile.fiori.compose.card.util.generateObjectCardData
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleBody2

/**
 * Keeping the lambdas as internal vals of an object means each lambda instance is created once, on
 * first access, and then reused by every caller in the module.
 */
object ComposableSingletonsObjectCardListKt {
  /**
   * Renders two cards. The wrapper gets only the data argument, so colors and text styles come
   * from whatever its other parameters default to. The generated data is not remembered, so it is
   * rebuilt each time this body recomposes.
   */
  internal val lambda_1: @Composable () -> Unit = {
    val data1: ObjectCardData = generateObjectCardData()
    val dataForCollection: ObjectCardDataCustomStyleForCollection =
        ObjectCardDataCustomStyleForCollection(data1)
    ObjectCardCustomStyleColumn(listOf(dataForCollection, dataForCollection), ScreenType.SMALL)
  }

  /**
   * Builds the same two-card column as lambda_1 with its own separate wrapper instance. Changing
   * one lambda leaves the other untouched, since they share nothing but the called functions.
   */
  internal val lambda_2: @Composable () -> Unit = {
    val data2: ObjectCardData = generateObjectCardData()
    val dataForCollection2: ObjectCardDataCustomStyleForCollection =
        ObjectCardDataCustomStyleForCollection(data2)
    ObjectCardCustomStyleColumn(listOf(dataForCollection2, dataForCollection2), ScreenType.SMALL)
  }

  // Three cards sharing one data set, each with custom text colors
  internal val lambda_3: @Composable () -> Unit = {
    val data: ObjectCardData = generateObjectCardData()
    val dataForCollection: ObjectCardDataCustomStyleForCollection =
        ObjectCardDataCustomStyleForCollection(data,
        ObjectCardDefaults.textColors(MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticCritical,
        MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent4,
        MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent12))
    ObjectCardCustomStyleColumn(listOf(dataForCollection, dataForCollection, dataForCollection),
        ScreenType.SMALL)
  }

  // Three cards sharing one data set, each with custom text styles
  internal val lambda_4: @Composable () -> Unit = {
    val data: ObjectCardData = generateObjectCardData()
    val textStyles: ObjectCardTextStyles = ObjectCardDefaults.textStyles(TextStyle(fontSize =
        16.sp, fontWeight = FontWeight.W800, fontStyle = FontStyle.Italic, fontFamily =
        FontFamily.Monospace, letterSpacing = 0.5.em, background = Color.LightGray, textDecoration =
        TextDecoration.Underline), TextStyle(brush = Brush.linearGradient(listOf(Color.Red,
        Color.Blue, Color.Green)), alpha = 0.8f, fontSize = 16.sp, fontWeight =
        FontWeight.W800, fontStyle = FontStyle.Italic, fontFamily = FontFamily.Monospace,
        letterSpacing = 0.5.em, textDecoration = TextDecoration.Underline),
        MaterialTheme.typography.bodyLarge.copy(fontStyle = FontStyle.Italic, textDecoration =
        TextDecoration.LineThrough), fioriTextStyleBody2.copy(fontStyle = FontStyle.Italic,
        textDecoration = TextDecoration.Underline),
        MaterialTheme.typography.bodyLarge.copy(brush = Brush.linearGradient(listOf(Color.Green,
        Color.Red, Color.Blue)), fontWeight = FontWeight.W700, fontStyle =
        FontStyle.Italic))
    val dataForCollection: ObjectCardDataCustomStyleForCollection =
        ObjectCardDataCustomStyleForCollection(data, textStyles = textStyles)
    ObjectCardCustomStyleColumn(listOf(dataForCollection, dataForCollection, dataForCollection),
        ScreenType.SMALL)
  }
}
