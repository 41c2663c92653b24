package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.card.model.DataTableCardData
import com.sap.cloud.mobile.fiori.compose.card.ui.DataTableCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.ui.DataTableCardTextColors
import com.sap.cloud.mobile.fiori.compose.card.ui.DatatableCardTextStyles

/**
 * The default minimum width for the DataTableCard component.
 */
private val minWidth = 296.dp

/**
 * The default minimum height for the DataTableCard component.
 */
private val minHeight = 136.dp

/**
 * The default modifier for the DataTableCard component.
 */
private val dataTableCardModifier: Modifier = Modifier.defaultMinSize(minWidth, minHeight)

/**
 * Composable function that represents an Data Table Card component.
 *
 * This composable function renders a DataTableCard component with the specified data, modifier, colors, and styles.
 *
 * @param data The [DataTableCardData] model that contains essential parameters for the component.
 * @param modifier The [Modifier] to apply to the entire component.
 * @param colors The [DataTableCardTextColors] configuration for the DataTableCard component's text colors.
 * @param styles The [DatatableCardTextStyles] configuration for the DataTableCard component's text styles.
 */
@Composable
fun DataTableCard(
    data: DataTableCardData,
    modifier: Modifier = dataTableCardModifier,
    colors: DataTableCardTextColors = DataTableCardDefaults.textColors(),
    styles: DatatableCardTextStyles = DataTableCardDefaults.textStyles()
) {
    val uiState = rememberDataTableCardUiState(data = data)
    // A modifier from the caller replaces dataTableCardModifier entirely, so the 296 x 136 dp
    // minimum size applies only when no modifier is passed. Dark mode follows the system setting.
    DataTableCardContent(
        darkTheme = isSystemInDarkTheme(),
        uiState = uiState,
        modifier = modifier,
        textColors = colors,
        textStyles = styles
    )
}
