/*
 * Shows a full-width line of text for a section that has no content, with horizontal padding that
 * depends on the screen size.
 */
package com.sap.mdk.client.ui.fiorijc.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.card.model.ScreenType
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

@Composable
fun EmptySection(
    text: String,
    textStyle: TextStyle?,
    screenType: ScreenType
) {
    // LARGE screens get 24dp of horizontal padding, and every other ScreenType gets 16dp.
    val horizontalPadding = if (screenType == ScreenType.LARGE) 24 else 16
    // A null textStyle falls back to the theme's T1 color, with every other TextStyle property
    // left at its default.
    val style = textStyle ?: TextStyle(color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1)
    // Padding comes after fillMaxWidth, so it insets the text inside the full width.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = horizontalPadding.dp, vertical = 12.dp),
        style = style
    )
}
