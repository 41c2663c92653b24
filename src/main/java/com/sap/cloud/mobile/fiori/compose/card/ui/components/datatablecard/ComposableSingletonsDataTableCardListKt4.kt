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
internal object `ComposableSingletons$DataTableCardListKt$4` : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only if changed and 0xb equals 2 and the composer is skipping. For
        // example, changed = 2 skips, while changed = 3 gives 3 and the column is rebuilt.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-948328169, changed, -1,
                    "com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard.ComposableSingletons\$DataTableCardListKt.lambda-4.<anonymous> (DataTableCardList.kt:345)")
            }
            // This is called on each composition, yet only the first result survives. Later values
            // are replaced by the remembered one.
            var generated: Any? = generateDataTableCardData(composer, 0)
            // Keep the first generated data across recompositions
            composer.startReplaceableGroup(-2027322669)
            val remembered = composer.rememberedValue()
            if (remembered === Composer.Empty) {
                composer.updateRememberedValue(generated)
            } else {
                generated = remembered
            }
            val data = generated as DataTableCardData
            composer.endReplaceableGroup()
            // The column receives the same remembered instance three times, so all cards always
            // match.
            DataTableCardColumn(listOf(data, data, data), ScreenType.SMALL, null,
                composer, 56, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
