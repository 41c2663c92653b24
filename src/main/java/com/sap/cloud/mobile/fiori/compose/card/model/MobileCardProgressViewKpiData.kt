package com.sap.cloud.mobile.fiori.compose.card.model

import androidx.compose.ui.Modifier
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiData
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriProgressViewKpiSize
import com.sap.cloud.mobile.fiori.compose.kpi.ui.FioriProgressViewKpiColors
import com.sap.cloud.mobile.fiori.compose.kpi.ui.FioriProgressViewKpiStyles
import com.sap.cloud.mobile.fiori.compose.kpi.ui.FioriProgressViewKpiTypography

/**
 * A type wrapper that holds the data needed for the span and progress view of
 * the progress view KPI component for inclusion in
 * an error state card of type [com.sap.cloud.mobile.fiori.compose.card.ui.MobileCardState.CustomContent].
 *
 * @param numericKpiData Numeric KPI data holder for bundling all data to populate numeric KPI view content.
 * @param progress Progress the progress percentage ranges from 0 to 100.
 * @param modifier [Modifier] used to adjust the layout or behavior.
 * @param title The title for the view.
 * @param size The size of the view.
 * @param colors Representation of the color palette for the view.
 * @param typography The FioriProgressViewKpiTypography instance for setting various text appearances.
 * @param styles Encapsulates the styles and formatting settings for the view.
 */
data class MobileCardProgressViewKpiData(
    val numericKpiData: FioriNumericKpiData,
    val progress: Float,
    val modifier: Modifier = Modifier,
    val title: String? = null,
    val size: FioriProgressViewKpiSize = FioriProgressViewKpiSize.LARGE,
    val colors: FioriProgressViewKpiColors? = null,
    val typography: FioriProgressViewKpiTypography? = null,
    val styles: FioriProgressViewKpiStyles? = null
)
