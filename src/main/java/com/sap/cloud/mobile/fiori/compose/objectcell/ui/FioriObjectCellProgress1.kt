/*
 * Composable lambda that wraps the stored progress content, skipping it when nothing changed and
 * marking it with trace events while tracing runs.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

internal class FioriObjectCellProgress1(
  private val progress: Function2<Composer, Int, Unit>,
) : Lambda<Unit>(2),
  Function2<Composer, Int, Unit> {
  override fun invoke(
    composer: Composer,
    i: Int,
  ) {
    // Masks the change flags with 0xb: i = 2 yields 2, so the group is skipped if the composer is
    // skipping; i = 3 yields 3 and the content runs.
    if ((i and 0xb) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(
            2005180755,
            i,
            -1,
            "com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FioriCellContent.kt:519)")
      }
      // Calls the wrapped content with change flags of 0 rather than forwarding i.
      progress.invoke(composer, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
