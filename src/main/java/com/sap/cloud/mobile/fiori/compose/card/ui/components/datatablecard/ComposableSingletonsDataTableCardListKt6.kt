package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardData
import com.sap.cloud.mobile.fiori.compose.card.model.ScreenType
import com.sap.cloud.mobile.fiori.compose.card.util.getDataTableCardDataAspectRatio
import com.sap.cloud.mobile.fiori.compose.card.util.getDataTableCardDataAspectRatioS
import kotlin.jvm.internal.Lambda

/**
 * Shows a grid of mixed aspect-ratio data table cards on a large screen.
 */
internal object `ComposableSingletons$DataTableCardListKt$6` : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only if changed and 0xb equals 2 and the composer is skipping. For
        // example, changed = 2 skips, while changed = 3 gives 3 and the grid runs.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1877723990, changed, -1,
                    "com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard.ComposableSingletons\$DataTableCardListKt.lambda-6.<anonymous> (DataTableCardList.kt:376)")
            }
            // Neither value is remembered. Both are fetched again on each composition that runs
            // the body.
            val dataL: DataTableCardData = getDataTableCardDataAspectRatio(composer, 0)
            val dataS: DataTableCardData = getDataTableCardDataAspectRatioS(composer, 0)
            // There are six cards. Three are dataL, at positions 1, 3 and 6. Three are dataS, at
            // positions 2, 4 and 5.
            DataTableCardGrid(listOf(dataL, dataS, dataL, dataS, dataS, dataL),
                ScreenType.LARGE, null, composer, 56, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
