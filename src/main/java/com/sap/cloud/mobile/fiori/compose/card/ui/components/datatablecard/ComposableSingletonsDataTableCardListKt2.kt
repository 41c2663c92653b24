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
 * Shows a row of three identical data table cards on a small screen.
 */
internal object `ComposableSingletons$DataTableCardListKt$2` : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only if changed and 0xb equals 2 and the composer is skipping. For
        // example, changed = 2 skips, while changed = 3 gives 3 and recomposes.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1120456499, changed, -1,
                    "com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard.ComposableSingletons\$DataTableCardListKt.lambda-2.<anonymous> (DataTableCardList.kt:319)")
            }
            // This is generated again on each composition. Only the value stored the first time is
            // ever shown.
            var generated: Any? = generateDataTableCardData(composer, 0)
            // Keep the first generated data across recompositions
            composer.startReplaceableGroup(-1016206162)
            val remembered = composer.rememberedValue()
            if (remembered === Composer.Empty) {
                composer.updateRememberedValue(generated)
            } else {
                generated = remembered
            }
            val data = generated as DataTableCardData
            composer.endReplaceableGroup()
            // The list repeats one remembered instance, so all three cards stay identical across
            // recompositions.
            DataTableCardRow(listOf(data, data, data), ScreenType.SMALL, null, composer,
                56, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
