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
internal object `ComposableSingletons$DataTableCardListKt$1` : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped when nothing changed and the composer allows it. With changed = 2, 2
        // and 0xb is 2, so a skipping composer jumps to the group end. With changed = 3, the
        // result is 3 and the body runs.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(85732765, changed, -1,
                    "com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard.ComposableSingletons\$DataTableCardListKt.lambda-1.<anonymous> (DataTableCardList.kt:306)")
            }
            // This call runs on every composition, but only its first result is stored. Later
            // results are dropped in favour of the remembered one.
            var generated: Any? = generateDataTableCardData(composer, 0)
            // Keep the first generated data across recompositions
            composer.startReplaceableGroup(-510647902)
            val remembered = composer.rememberedValue()
            if (remembered === Composer.Empty) {
                composer.updateRememberedValue(generated)
            } else {
                generated = remembered
            }
            val data = generated as DataTableCardData
            composer.endReplaceableGroup()
            // All three cards get the same instance, so they always show identical data.
            DataTableCardRow(listOf(data, data, data), ScreenType.SMALL, null, composer,
                56, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
