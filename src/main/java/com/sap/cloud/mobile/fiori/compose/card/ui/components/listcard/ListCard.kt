package com.sap.cloud.mobile.fiori.compose.card.ui.components.listcard

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.card.model.ListCardData
import com.sap.cloud.mobile.fiori.compose.card.ui.ListCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.ui.ListCardTextColors
import com.sap.cloud.mobile.fiori.compose.card.ui.ListCardTextStyles
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

/**
 * Displays a list card, which represents information about one object.
 * By default the minimum width of a list card is 112.dp and its minimum height is 72.dp.
 *
 * @param data Contains the text and icons for the card components.
 * @param modifier The Modifier for the composable.
 * @param colors Provide custom colors for the text content. For predefined defaults, refer to [ListCardDefaults.textColors]
 * @param styles Provide custom text styles for the text content. For predefined defaults, refer to [ListCardDefaults.textStyles]
 *
 * @see [ListCardData]
 * @see [ListCardDefaults]
 */
@Composable
fun ListCard(data: ListCardData, modifier: Modifier = listCardModifier, colors: ListCardTextColors = ListCardDefaults.textColors(), styles: ListCardTextStyles = ListCardDefaults.textStyles()) {
  // The state is rebuilt only when data changes, so the derived flags stay in step with the card
  // data.
  val uiState = rememberListCardUiState(data)
  val colors: ListCardTextColors = colors
  val styles: ListCardTextStyles = styles

  // The system dark-theme flag is read at composition and passed to the content as its first
  // argument.
  ListCardContent(
                  isSystemInDarkTheme(),
                  uiState,
                  modifier,
                  colors,
                  styles,
                  )
}

val minWidth: Dp = 112.dp
/**
 * Default for the modifier parameter: a caller-supplied modifier replaces it, so the 112 x 72 dp
 * minimum applies only when no modifier is passed.
 */
private val listCardModifier: Modifier = Modifier.defaultMinSize(minWidth, 72.dp)

val maxWidth: Dp = 640.dp


@Composable
private fun CardPreview() {
  FioriHorizonTheme(false) {
  }
}

@Composable
private fun CardPreviewDark() {
  FioriHorizonTheme(true) {
  }
}

@Composable
private fun CardCustomTextColorsPreview() {
  FioriHorizonTheme { ->
  }
}

@Composable
private fun CardCustomTextStylesPreview() {
  FioriHorizonTheme { ->
  }
}
