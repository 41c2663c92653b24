package com.sap.cloud.mobile.fiori.compose.kpi.ui

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiAlignment
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiData
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiLabel
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiSize
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriProgressViewKpiSize

/**
 * A collection of previews that documents the use of the composable [FioriProgressViewKpi].
 */
object `ComposableSingletons$FioriProgressViewKpiKt` {

    /**
     * `@Composable () -> FioriNumericKpi`
     *
     * Preview of the KPI content within the [FioriProgressViewKpi]'s KPI section.
     */
    internal val `lambda-1`: @Composable () -> Unit = @Composable { ->
        FioriNumericKpi(
            data = FioriNumericKpiData(
                value = "65", size = FioriNumericKpiSize.LARGE,
                suffix = "%",
                label = FioriNumericKpiLabel(text = "Increase", alignment = FioriNumericKpiAlignment.CENTER),
                trend = null
            )
        )
    }

    /**
     * `@Composable () -> FioriProgressViewKpi`
     *
     * Preview of a [FioriProgressViewKpi] with a long title.
     */
    internal val `lambda-2`: @Composable () -> Unit = @Composable { ->
        FioriProgressViewKpi(
            progress = .65f,
            title = "Title is very long text and can wrap in the second line and gets truncates at the end ",
            kpi = `lambda-1`
        )
    }

    /**
     * `@Composable () -> Unit`
     *
     * A preview of [`lambda-2`] placed on a Surface.
     */
    internal val `lambda-3`: @Composable () -> Unit = @GeneratedOrTest @Composable { ->
        Surface(content = `lambda-2`)
    }

    /**
     * `@Composable () -> FioriNumericKpi`
     *
     * Preview of the KPI content within the [FioriProgressViewKpi]'s KPI section.
     */
    internal val `lambda-4`: @Composable () -> Unit = @Composable { ->
        FioriNumericKpi(
            data = FioriNumericKpiData(
                value = "65", size = FioriNumericKpiSize.SMALL,
                suffix = "%",
                label = FioriNumericKpiLabel(
                    text = "One line label 123 456 789",
                    alignment = FioriNumericKpiAlignment.CENTER
                ),
                trend = null
            )
        )
    }

    /**
     * `@Composable () -> FioriProgressViewKpi`
     *
     * Preview of a small [FioriProgressViewKpi] with a long title.
     */
    internal val `lambda-5`: @Composable () -> Unit = @Composable { ->
        FioriProgressViewKpi(
            progress = .65f,
            title = "Title can wrap in two lines and gets truncated at the end of the two lines.",
            size = FioriProgressViewKpiSize.SMALL,
            kpi = `lambda-4`
        )
    }

    /**
     * `@Composable () -> Unit`
     *
     * A preview of [`lambda-5`] placed on a Surface.
     */
    internal val `lambda-6`: @Composable () -> Unit = @GeneratedOrTest @Composable { ->
        Surface(content = `lambda-5`)
    }

}
