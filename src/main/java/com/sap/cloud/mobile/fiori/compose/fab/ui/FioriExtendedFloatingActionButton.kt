/*
 * Wraps the material3 extended floating action button, drawing the icon from a FioriIcon and
 * showing the given text as its label.
 */
package com.sap.cloud.mobile.fiori.compose.fab.ui

import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder

/**
 * Floating action button with [iconData] and, while [expanded], its [text] beside the icon.
 */
@Composable
fun FioriExtendedFloatingActionButton(
    onClick: () -> Unit,
    iconData: FioriIcon,
    text: String,
    modifier: Modifier = Modifier,
    expanded: Boolean = true,
) {
    // The painter is built from iconData, and the icon's own content description is used. When
    // expanded is false, material3 hides the text and shows only the icon.
    ExtendedFloatingActionButton(
        text = { Text(text) },
        icon = {
            Icon(
                painter = PainterBuilder.build(icon = iconData),
                contentDescription = iconData.contentDescription
            )
        },
        onClick = onClick,
        modifier = modifier,
        expanded = expanded
    )
}
