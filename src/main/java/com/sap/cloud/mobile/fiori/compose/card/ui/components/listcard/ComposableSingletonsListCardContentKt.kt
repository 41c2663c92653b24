/*
 * Holds reusable composable lambdas that render ListCardContent, or the icon it shows for more
 * actions, under different settings. Each lambda is wrapped once by composableLambdaInstance and
 * kept as an object field, so every caller gets the same instance. Each content lambda builds a
 * sample ListCardUiState from a generator inside remember, then passes it to ListCardContent with
 * one change at a time: light or dark theme, no thumbnail, custom text colors or custom text
 * styles. The lambdas share no state, and each is cast to Function2<Composer, Int, Unit> so it can
 * be called as a plain composable function type.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.listcard

import androidx.compose.material3.Icon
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
import com.sap.cloud.mobile.fiori.compose.card.R
import com.sap.cloud.mobile.fiori.compose.card.ui.ListCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.util.generateListCardUiState
import com.sap.cloud.mobile.fiori.compose.card.util.generateListCardUiStateNoThumbnail
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleBody2

/**
 * The composable lambda singleton for individual composable in module listCard.
 */
object `ComposableSingletons$ListCardContentKt` {

  //region: Preview for default card content

  // individual lambda expression for composable begins from lambda-1, lambda-2,.....
  // Here, the lambda-1 stands for the 'More' icon in ListCard Content
  internal val `lambda-1`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
      1248106176,
      false,
      @Composable {
        // Draws the vertical more drawable through PainterBuilder, tinted with the theme's
        // sapFioriColorT3 at composition time; accessibility services read out the description
        // "More".
        Icon(
          painter = PainterBuilder.build(FioriIcon(R.drawable.ic_sap_icon_more_vertical)),
          contentDescription = "More",
          tint = MaterialTheme.fioriHorizonAttributes.sapFioriColorT3,
        )
      },
    ) as Function2<Composer, Int, Unit>

  // Here, the lambda-2 stands for the whole Card Content for ListCardContent
  internal val `lambda-2`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
      138221691,
      false,
      @Composable {
        // remember keeps the generated state for this composition slot, so recomposition reuses
        // the same object instead of calling the generator again.
        val data: ListCardUiState =
          remember { generateListCardUiState() }
        // Only the theme flag and state are given, so text colors and styles take
        // ListCardContent's default parameter values; the other lambdas vary one thing against
        // this baseline.
        ListCardContent(darkTheme = false, uiState = data)
      },
    ) as Function2<Composer, Int, Unit>

  // Here, the lambda-3 stands for the composable with line count expanded in ListCardContent
  internal val `lambda-3`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
      1060844945,
      false,
      @Composable {
        // Same state source as lambda-2, so any visual difference comes only from the theme flag
        // below.
        val uiState: ListCardUiState =
          remember { generateListCardUiState() }
        // darkTheme = true is the only argument that differs from lambda-2.
        ListCardContent(darkTheme = true, uiState = uiState)
      },
  ) as Function2<Composer, Int, Unit>

  // Here, the lambda-4 stands for the composable without the thumbnail in ListCardContent
  internal val `lambda-4`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
      1349616269,
      false,
      @Composable {
          // The state comes from the generator without thumbnails; everything else matches
          // lambda-2, so the layout without a thumbnail can be compared directly.
          val uiState: ListCardUiState =
            remember { generateListCardUiStateNoThumbnail() }
          ListCardContent(darkTheme = false, uiState = uiState)
        },
  ) as Function2<Composer, Int, Unit>

  // Here, the lambda-5 stands for the composable with text color customised in ListCardContent
  internal val `lambda-5`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
      2140990441,
      false,
      @Composable {
          // Kept with remember so that switching colors during recomposition does not regenerate
          // the list data.
          val uiState: ListCardUiState =
            remember { generateListCardUiState() }
          // Title, subtitle, footnote and header colors are read from fioriHorizonAttributes at
          // composition time, so they follow whichever MaterialTheme wraps this lambda; text
          // styles stay at their defaults.
          ListCardContent(
            darkTheme = false,
            uiState = uiState,
            textColors =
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

  // Here, the lambda-6 stands for the composable with text style customised in ListCardContent
  internal val `lambda-6`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(
      -1592894117,
      false,
      @Composable {
          // Held with remember so rebuilding the styles on recomposition does not also rebuild the
          // data.
          val uiState: ListCardUiState =
            remember { generateListCardUiState() }
          // Title and footnote are built from a bare TextStyle with 16.sp, monospace and 0.5.em
          // spacing, for example 8.sp of extra spacing at 16.sp. Subtitle, header and status use
          // copy on existing styles, so only the fields named here change and the rest of each
          // base style is kept. The footnote and status use gradient brushes, and the footnote
          // adds alpha 0.8f.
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
          // Only textStyles is overridden, so text colors keep ListCardContent's defaults.
          ListCardContent(
            darkTheme = false,
            uiState = uiState,
            textStyles = listCardTextStyles,
          )
        },
    ) as Function2<Composer, Int, Unit>
  //endregion
}
