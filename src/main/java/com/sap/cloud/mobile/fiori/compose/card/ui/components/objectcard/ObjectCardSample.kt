/*
 * Draws one object card from generated sample data with default colors and styles. remember keeps
 * that data stable across recompositions.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sap.cloud.mobile.fiori.compose.card.util.generateObjectCardData

internal val `ComposableSingletonsObjectCardKt$lambda$1` = @Composable
{
    val objectCardData = remember {
        generateObjectCardData()
    }
    ObjectCard(objectCardData)
}
