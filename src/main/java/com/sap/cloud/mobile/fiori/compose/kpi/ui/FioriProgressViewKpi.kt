package com.sap.cloud.mobile.fiori.compose.kpi.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriProgressViewKpiSize

/**
 * A KPI inside a progress ring, with an optional title of up to two lines below it.
 *
 * @param progress the part of the ring drawn active, from 0 to 1
 * @param modifier the [Modifier] of the whole view
 * @param title the title under the ring
 * @param size [FioriProgressViewKpiSize.LARGE] or [FioriProgressViewKpiSize.SMALL]
 * @param kpi the content in the middle of the ring, usually a [FioriNumericKpi]
 */
@Composable
fun FioriProgressViewKpi(
    progress: Float,
    modifier: Modifier = Modifier,
    title: String? = null,
    size: FioriProgressViewKpiSize = FioriProgressViewKpiSize.LARGE,
    colors: FioriProgressViewKpiColors = FioriProgressViewKpiDefaults.colors(),
    typography: FioriProgressViewKpiTypography = FioriProgressViewKpiDefaults.typography(),
    styles: FioriProgressViewKpiStyles = FioriProgressViewKpiDefaults.styles(),
    kpi: @Composable () -> Unit,
) {
    val isLarge = size == FioriProgressViewKpiSize.LARGE
    val maxWidth = if (isLarge) styles.largeMaxWidth().value else styles.smallMaxWidth().value
    val circleSize = if (isLarge) styles.largeCircleSize().value else styles.smallCircleSize().value
    val strokeWidth = if (isLarge) styles.largeStrokeWidth().value else styles.smallStrokeWidth().value
    val titleStyle = if (isLarge) typography.largeTitleTextStyle().value else typography.smallTitleTextStyle().value
    Column(
        modifier = modifier
            .widthIn(max = maxWidth)
            .semantics(mergeDescendants = true) {},
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier.size(circleSize), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(
                progress = { progress.coerceIn(0f, 1f) },
                modifier = Modifier.fillMaxSize(),
                color = colors.activeCircleColor().value,
                strokeWidth = strokeWidth,
                trackColor = colors.inactiveCircleColor().value,
            )
            kpi()
        }
        title?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = styles.titleTopPadding().value),
                color = colors.titleColor().value,
                style = titleStyle,
                textAlign = TextAlign.Center,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
