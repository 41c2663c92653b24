/*
 * Provides reusable composable lambdas that render the whole ListCard container from sample
 * ListCardData. Each lambda calls generateListCardExample inside remember, so the data is built
 * once per composition slot and kept across recompositions, then hands it to ListCard. ListCard
 * gets default settings, custom text colors or custom text styles. lambda-1 and lambda-2 have
 * identical bodies and differ only in the key given to composableLambdaInstance.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.listcard

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.sap.cloud.mobile.fiori.compose.card.model.ListCardData
import com.sap.cloud.mobile.fiori.compose.card.ui.ListCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.util.generateListCardExample
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleBody2

/**
 * The composable lambda singleton for individual composable in module listCard.
 */
object ComposableSingletonsListCardKt {

  //region: Preview for ListCard
  // Here, the lambda-1 stands for the whole Card Container
  internal val `lambda-1`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
      -1790664863,
      false,
      @Composable {
        // remember stops recomposition from calling generateListCardExample again, so the card
        // keeps the same data object.
        val data: ListCardData =
          remember { generateListCardExample() }
        // Only the data is passed, so colors and styles take ListCard's default parameter values.
        ListCard(data)
      },
    ) as Function2<Composer, Int, Unit>

  // Here, the lambda-2 stands for another preview of the whole Card Container
  internal val `lambda-2`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
      224341111,
      false,
      @Composable {
        // The same generator as lambda-1; each lambda remembers its own copy, so the two share no
        // object.
        val data: ListCardData =
          remember { generateListCardExample() }
        // The call is identical to lambda-1, so both lambdas render the same card with defaults.
        ListCard(data)
      },
    ) as Function2<Composer, Int, Unit>

  // Here, the lambda-3 stands for the composable of ListCard with text color customised
  internal val `lambda-3`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
      367836595,
      false,
      @Composable {
        // Kept with remember so that reading the theme colors on recomposition does not rebuild
        // the data.
        val data: ListCardData =
          remember { generateListCardExample() }
        // The colors go through the colors parameter, while the content singleton uses textColors.
        // They are resolved from fioriHorizonAttributes when this runs, so they follow the
        // surrounding MaterialTheme.
        ListCard(
          data,
          colors =
            ListCardDefaults.textColors(
              titleColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticCritical,
              subtitleColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent4,
              footnoteColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent12,
              headerColor =
                MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
            ),
        )
      },
    ) as Function2<Composer, Int, Unit>

  // Here, the lambda-4 stands for the composable of ListCard with text style customised
  internal val `lambda-4`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
      44181633,
      false,
      @Composable {
          // Held with remember, separate from the styles, which are rebuilt on each recomposition.
          val data: ListCardData =
            remember { generateListCardExample() }
          // These are the same style values that lambda-6 of the content singleton uses. Title and
          // footnote start from a bare TextStyle, while subtitle, header and status copy a base
          // style and change only the fields named here. Changing one set without the other makes
          // the two renderings differ.
          val listCardTextStyles =
            ListCardDefaults.textStyles(
              titleStyle =
                TextStyle(
                  fontSize = 16.sp,
                  fontWeight = FontWeight.ExtraBold,
                  fontStyle = FontStyle.Italic,
                  fontFamily = FontFamily.Monospace,
                  letterSpacing = 0.5.em,
                  textDecoration = TextDecoration.Underline,
                  background = Color.LightGray,
                ),
              subtitleStyle =
                fioriTextStyleBody2.copy(
                  fontStyle = FontStyle.Italic,
                  textDecoration = TextDecoration.Underline,
                ),
              footnoteStyle =
                TextStyle(
                  fontSize = 16.sp,
                  fontWeight = FontWeight.ExtraBold,
                  fontStyle = FontStyle.Italic,
                  fontFamily = FontFamily.Monospace,
                  letterSpacing = 0.5.em,
                  textDecoration = TextDecoration.Underline,

                  // test the brush and alpha
                  brush = Brush.linearGradient(listOf(Color.Red, Color.Blue, Color.Green)),
                  alpha = 0.8f,
                ),
              headerStyle =
                MaterialTheme.typography.bodyLarge.copy(
                  fontStyle = FontStyle.Italic,
                  textDecoration = TextDecoration.LineThrough,
                ),
              statusStyle =
                MaterialTheme.typography.bodyLarge.copy(
                  fontStyle = FontStyle.Italic,
                  fontWeight = FontWeight.W700,
                  // test the brush
                  brush = Brush.linearGradient(listOf(Color.Green, Color.Red, Color.Blue)),
                ),
            )
          // Only styles is overridden, so colors keep ListCard's defaults.
          ListCard(data, styles = listCardTextStyles)
        },
    ) as Function2<Composer, Int, Unit>

  //endregion
}
