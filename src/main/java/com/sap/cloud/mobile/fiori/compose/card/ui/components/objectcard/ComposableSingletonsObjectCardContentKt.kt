package com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sap.cloud.mobile.fiori.compose.card.util.generateObjectCardImageAsCircleUiState
import com.sap.cloud.mobile.fiori.compose.card.util.generateObjectCardMinimumUiState
import com.sap.cloud.mobile.fiori.compose.card.util.generateObjectCardTitleOnlyUiState

internal object ComposableSingletonsObjectCardContentKt {
  internal var lambda_1: @Composable () -> Unit = ObjectCardMoreIcon
  internal var lambda_2: @Composable () -> Unit = ObjectCardContentSample
  internal var lambda_3: @Composable () -> Unit = ObjectCardContentDarkSample
  internal var lambda_4: @Composable () -> Unit = ObjectCardContentFullHeaderCustomColorSample
  /**
   * remember keeps the generated state across recompositions, so the generator runs once while the
   * entry stays in composition. The next two entries use the same pattern with the title-only and
   * minimum generators.
   */
  internal var lambda_5: @Composable () -> Unit = @Composable {
    val uiState:ObjectCardUiState =
        remember { generateObjectCardImageAsCircleUiState() }
    ObjectCardContent(false, uiState)
  }
  internal var lambda_6: @Composable () -> Unit = @Composable {
    val uiState:ObjectCardUiState = remember { generateObjectCardTitleOnlyUiState() }
    ObjectCardContent(false, uiState)
  }
  internal var lambda_7: @Composable () -> Unit = @Composable {
    val uiState:ObjectCardUiState = remember { generateObjectCardMinimumUiState() }
    ObjectCardContent(false, uiState)
  }
  internal var lambda_8: @Composable () -> Unit = ObjectCardContentRegularBlankTitleSample
  internal var lambda_9: @Composable () -> Unit = ObjectCardContentEmptyTitleSample
  internal var lambda_10: @Composable () -> Unit = ObjectCardContentCustomTextColorsSample
  internal var lambda_11: @Composable () -> Unit = ObjectCardContentCustomTextStylesSample
}
