/*
 * Draws one object card from generated sample data with custom colors for four text roles: title,
 * subtitle, content description and footnote. The colors come from the Fiori Horizon theme
 * attributes.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sap.cloud.mobile.fiori.compose.card.ui.ObjectCardDefaults
import com.sap.cloud.mobile.fiori.compose.card.util.generateObjectCardData
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

internal val `ComposableSingletonsObjectCardKt$lambda$10` = @Composable
{
    // Without remember, each recomposition would call generateObjectCardData again.
    val objectCardData = remember {
        generateObjectCardData()
    }
    // The colors are read from MaterialTheme when this composes, so they follow whichever theme
    // surrounds the call site.
    ObjectCard(objectCardData, colors = ObjectCardDefaults.textColors(
        titleColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticCritical,
        subtitleColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent4,
        contentDescriptionColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        footnoteColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent12
        ))
}
