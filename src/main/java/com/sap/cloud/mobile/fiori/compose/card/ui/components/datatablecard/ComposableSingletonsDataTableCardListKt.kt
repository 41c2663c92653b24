/*
 * Holds composable lambdas as single shared instances, so each is built once and reused rather
 * than recreated on every composition. Six of them are wrapped through composableLambdaInstance,
 * and two are plain @Composable lambdas that render a column of data table cards from generated
 * sample data. Those two differ only in how they override the card's look: one swaps the four text
 * colors for theme colors, the other replaces the four text styles. Each shows the same styled
 * item three times at ScreenType.SMALL.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardDataCustomStyleForCollection
import com.sap.cloud.mobile.fiori.compose.card.model.ScreenType
import com.sap.cloud.mobile.fiori.compose.card.ui.DataTableCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.util.generateDataTableCardData
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleBody2

/**
 * Top-level singleton instances of composable functions.
 */
@Suppress("unused")
object `ComposableSingletons$DataTableCardListKt` {
  /**
   * composableLambdaInstance pairs the block with a fixed group key that the runtime uses to
   * identify it. The false argument is the tracked flag, left off for a block held once in this
   * object. The cast gives the (Composer, Int) -> Unit shape that callers invoke.
   */
  internal val lambda_1: Function2<Composer, Int, Unit> =
      composableLambdaInstance(85732765, false, `ComposableSingletons$DataTableCardListKt$1`) as Function2<Composer, Int, Unit>
  internal val lambda_2: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1120456499, false, `ComposableSingletons$DataTableCardListKt$2`) as Function2<Composer, Int, Unit>
  internal val lambda_3: Function2<Composer, Int, Unit> =
      composableLambdaInstance(881294189, false, `ComposableSingletons$DataTableCardListKt$3`) as Function2<Composer, Int, Unit>
  internal val lambda_4: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-948328169, false, `ComposableSingletons$DataTableCardListKt$4`) as Function2<Composer, Int, Unit>
  internal val lambda_5: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1783496445, false, `ComposableSingletons$DataTableCardListKt$5`) as Function2<Composer, Int, Unit>
  internal val lambda_6: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1877723990, false, `ComposableSingletons$DataTableCardListKt$6`) as Function2<Composer, Int, Unit>
  internal val lambda_7 = @Composable {
    // Sample content for the cards; everything after this line changes only how that content is
    // presented.
    val data = generateDataTableCardData()
    // Only colors are overridden here. The title, subtitle, label and trend texts each take a
    // Fiori Horizon color read from MaterialTheme, so they follow the active theme.
    val dataTableCardData = DataTableCardDataCustomStyleForCollection(
        dataTableCardData = data,
        colors = DataTableCardDefaults.textColors(
            titleTextColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticCritical,
            subtitleTextColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent4,
            labelTextColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
            trendTextColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent12
        )
    )
    // Passing the same item three times fills the column with identical cards laid out for a small
    // screen.
    DataTableCardCustomStyleColumn(
        dataType = listOf(
            dataTableCardData,
            dataTableCardData,
            dataTableCardData
        ),
        screenType = ScreenType.SMALL
    )
  }

  internal val lambda_8 = @Composable {
    val data = generateDataTableCardData()
    // Only styles are overridden here. letterSpacing 0.5.em scales with the font size, so at 16.sp
    // it adds 8sp between letters. The subtitle is drawn with a red, blue and green linear
    // gradient brush at alpha 0.8 instead of a solid color. The copy() calls keep every bodyLarge
    // or fioriTextStyleBody2 property except the italic style and the decoration they set.
    val dataTableCardData = DataTableCardDataCustomStyleForCollection(
        dataTableCardData = data,
        styles = DataTableCardDefaults.textStyles(
            titleTextStyle = TextStyle(
                color = Color.LightGray,
                fontSize = 16.sp,
                fontWeight = FontWeight.W800,
                fontStyle = FontStyle.Italic,
                fontFamily = FontFamily.Monospace,
                letterSpacing = 0.5.em,
                textDecoration = TextDecoration.Underline,
            ),
            subtitleTextStyle = TextStyle(
                brush = Brush.linearGradient(
                    listOf(
                        Color.Red,
                        Color.Blue,
                        Color.Green
                    )
                ),
                alpha = 0.8f,
                fontSize = 16.sp,
                fontWeight = FontWeight.W800,
                fontStyle = FontStyle.Italic,
                fontFamily = FontFamily.Monospace,
                letterSpacing = 0.5.em,
                textDecoration = TextDecoration.Underline,
            ),
            labelTextStyle = MaterialTheme.typography.bodyLarge.copy(
                fontStyle = FontStyle.Italic,
                textDecoration = TextDecoration.LineThrough),
            trendTextStyle = fioriTextStyleBody2.copy(
                fontStyle = FontStyle.Italic,
                textDecoration = TextDecoration.Underline)
        )
    )
    // This is the same three-item small-screen column as lambda_7, so the two renderings differ
    // only in colors versus styles.
    DataTableCardCustomStyleColumn(
        dataType = listOf(
            dataTableCardData,
            dataTableCardData,
            dataTableCardData
        ),
        screenType = ScreenType.SMALL
    )
  }
}
