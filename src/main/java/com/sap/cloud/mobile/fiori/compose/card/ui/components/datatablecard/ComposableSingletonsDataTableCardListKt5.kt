package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardData
import com.sap.cloud.mobile.fiori.compose.card.model.ScreenType
import com.sap.cloud.mobile.fiori.compose.card.util.generateDataTableCardData
import com.sap.cloud.mobile.fiori.compose.card.util.getDataTableCardDataS
import kotlin.jvm.internal.Lambda

/**
 * Shows a grid of mixed large and small data table cards on a large screen.
 */
internal object `ComposableSingletons$DataTableCardListKt$5` : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only if changed and 0xb equals 2 and the composer is skipping. For
        // example, changed = 2 skips, while changed = 3 gives 3 and the grid runs.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1783496445, changed, -1,
                    "com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard.ComposableSingletons\$DataTableCardListKt.lambda-5.<anonymous> (DataTableCardList.kt:358)")
            }
            // Only this first result is kept across compositions. Later calls still run, but their
            // results are dropped.
            var generated: Any? = generateDataTableCardData(composer, 0)
            // Keep the first generated data across recompositions
            composer.startReplaceableGroup(1762086412)
            val remembered = composer.rememberedValue()
            if (remembered === Composer.Empty) {
                composer.updateRememberedValue(generated)
            } else {
                generated = remembered
            }
            val dataL = generated as DataTableCardData
            composer.endReplaceableGroup()
            // Unlike dataL, this value is not remembered, so it is fetched again on every
            // composition that reaches this line.
            val dataS: DataTableCardData = getDataTableCardDataS(composer, 0)
            // There are nine cards. Five are dataL, at positions 1, 3, 6, 7 and 8. Four are dataS,
            // at positions 2, 4, 5 and 9.
            DataTableCardGrid(listOf(dataL, dataS, dataL, dataS, dataS, dataL, dataL, dataL, dataS),
                ScreenType.LARGE, null, composer, 56, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
