package com.sap.cloud.mobile.fiori.compose.kpi.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Default values for [FioriProgressViewKpi]
 */
@Stable
public object FioriProgressViewKpiDefaults {

    /**
     * Sets color of themed [FioriProgressViewKpi]s
     */
    @Composable
    public fun colors(
        t1: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        accent6: Color =  MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent6,
        sectionDivider: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSectionDivider,
    ): FioriProgressViewKpiColors = FioriProgressViewKpiColors(
        titleColor = t1,
        activeCircleColor = accent6,
        inactiveCircleColor = sectionDivider,
    )

    /**
     * Sets the text styles for title in themed [FioriProgressViewKpi]
     */
    @Composable
    public fun typography(
        largeTitleTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2,
        smallTitleTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceSubtitle3,
    ): FioriProgressViewKpiTypography = FioriProgressViewKpiTypography(
        largeTitleTextStyle = largeTitleTextStyle,
        smallTitleTextStyle = smallTitleTextStyle
    )

    /**
     * Sets the dimensions for themed [FioriProgressViewKpi]s.
     */
    @Composable
    public fun styles(
        largeMaxWidth: Dp = 300.dp,
        smallMaxWidth:Dp = 200.dp,
        largeCircleSize : Dp = 145.dp,
        smallCircleSize : Dp = 100.dp,
        largeStrokeWidth: Dp = 4.dp,
        smallStrokeWidth: Dp = 2.dp,
        titleTopPadding: Dp = 10.dp
    ) : FioriProgressViewKpiStyles = FioriProgressViewKpiStyles(
        largeMaxWidth = largeMaxWidth,
        smallMaxWidth = smallMaxWidth,
        largeCircleSize = largeCircleSize,
        smallCircleSize = smallCircleSize ,
        largeStrokeWidth = largeStrokeWidth,
        smallStrokeWidth = smallStrokeWidth,
        titleTopPadding = titleTopPadding,
    )

}
