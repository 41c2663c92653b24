package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardData
import com.sap.cloud.mobile.fiori.compose.card.model.ScreenType
import com.sap.cloud.mobile.fiori.compose.card.util.generateDataTableCardData
import kotlin.jvm.internal.Lambda

/**
 * Shows a column of three identical data table cards on a small screen.
 */
internal object `ComposableSingletons$DataTableCardListKt$3` : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only if changed and 0xb equals 2 and the composer is skipping. For
        // example, changed = 2 skips, while changed = 3 gives 3 and the column is rebuilt.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(881294189, changed, -1,
                    "com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard.ComposableSingletons\$DataTableCardListKt.lambda-3.<anonymous> (DataTableCardList.kt:332)")
            }
            // This still runs on every composition, but its result is discarded after the first
            // time in favour of the remembered value.
            var generated: Any? = generateDataTableCardData(composer, 0)
            // Keep the first generated data across recompositions
            composer.startReplaceableGroup(-1521764418)
            val remembered = composer.rememberedValue()
            if (remembered === Composer.Empty) {
                composer.updateRememberedValue(generated)
            } else {
                generated = remembered
            }
            val data = generated as DataTableCardData
            composer.endReplaceableGroup()
            // One instance fills all three slots of the column, so the cards never differ from
            // each other.
            DataTableCardColumn(listOf(data, data, data), ScreenType.SMALL, null,
                composer, 56, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
