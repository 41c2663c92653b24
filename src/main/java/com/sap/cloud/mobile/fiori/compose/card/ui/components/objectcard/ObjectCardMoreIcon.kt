/*
 * Draws the vertical "more" icon from this module's drawable resource. PainterBuilder turns the
 * resource into a painter, and the icon is tinted with the theme's T3 Horizon colour.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.objectcard

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

import com.sap.cloud.mobile.fiori.compose.card.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes

internal object ObjectCardMoreIcon: @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // contentDescription makes screen readers announce the icon as More.
        Icon(
            painter = PainterBuilder.build(FioriIcon(resId = R.drawable.ic_sap_icon_more_vertical)),
            tint = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT3,
            contentDescription = "More"
        )
    }
}
