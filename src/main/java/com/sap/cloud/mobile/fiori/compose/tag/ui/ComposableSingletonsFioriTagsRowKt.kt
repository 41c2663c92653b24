/*
 * Builds two sample FioriTagsRow lambdas, each created once when the object is first used and then
 * reused. Both pass the same tags, which mix default styling, explicit color pairs, TagColor
 * accents and one very long label, with 3.dp vertical spacing. The second adds a seventh tag, a
 * horizontal scroll modifier and softWrap set to false, so labels stay unwrapped and any overflow
 * can be scrolled sideways.
 */
package com.sap.cloud.mobile.fiori.compose.tag.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.tag.model.FioriTagData
import com.sap.cloud.mobile.fiori.compose.tag.model.TagColor
import com.sap.cloud.mobile.fiori.compose.theme.sapHorizonIndigo1
import com.sap.cloud.mobile.fiori.compose.theme.sapHorizonIndigo6

/**
 * Static composable lambdas for FioriTagsRow.kt.
 */

internal object ComposableSingletonsFioriTagsRowKt {
  
  /**
   * The cast restates the declared type, and the suppression silences the unchecked-cast warning
   * it raises.
   */
  @Suppress("UNCHECKED_CAST")
  internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(
    307929990,
    false,
    @Composable {
      // Tag 2 and Payroll pass raw Color pairs, while Tag 4567890 and Tag 98765 select TagColor
      // presets, and Tag 1 sets neither.
      FioriTagsRow(
        tags = listOf(FioriTagData(text = "Tag 1"),
          FioriTagData(text = "Tag 2", color = Color.Red to Color.Blue),
          FioriTagData(text = "Payroll", color = Color.Blue to Color.Unspecified),
          FioriTagData(text = "Tag 4567890", colorAccent = TagColor.GREEN),
          FioriTagData(text = "Tag 98765", colorAccent = TagColor.OUTLINE),
          FioriTagData(text = "Tag 43210 very long text 1234567890 ABCDEFGHIJKLMNOPQRSTUVWXYZ",
            color = sapHorizonIndigo6 to sapHorizonIndigo1),),
        styles = FioriTagsRowDefaults.styles(
          verticalSpacing = 3.dp,
        ),
      )
    },
  ) as @Composable () -> Unit
  
  @Suppress("UNCHECKED_CAST")
  internal val lambda_2: @Composable () -> Unit = composableLambdaInstance(
    1326928987,
    false,
    @Composable {
      // Same tags plus Tag 6; rememberScrollState keeps the scroll offset across recompositions.
      FioriTagsRow(
        tags = listOf(FioriTagData(text = "Tag 1"),
          FioriTagData(text = "Tag 2", color = Color.Red to Color.Blue),
          FioriTagData(text = "Payroll", color = Color.Blue to Color.Unspecified),
          FioriTagData(text = "Tag 4567890", colorAccent = TagColor.GREEN),
          FioriTagData(text = "Tag 98765", colorAccent = TagColor.OUTLINE),
          FioriTagData(text = "Tag 43210 very long text 1234567890 ABCDEFGHIJKLMNOPQRSTUVWXYZ",
            color = sapHorizonIndigo6 to sapHorizonIndigo1),
          FioriTagData(text = "Tag 6"),),
        styles = FioriTagsRowDefaults.styles(
          verticalSpacing = 3.dp,
        ),
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        softWrap = false,
      )
    },
  ) as @Composable () -> Unit
}
