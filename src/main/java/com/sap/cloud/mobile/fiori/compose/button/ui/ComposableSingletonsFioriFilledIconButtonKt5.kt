/*
 * Lays out eight filled icon buttons in one column, stacked from the top and centered
 * horizontally. The first four take a FioriIcon and the last four take an icon slot. Each group
 * runs through the same four cases: plain, disabled, labelled, and labelled and disabled.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * Column of filled icon buttons, with and without label, enabled and disabled,
 * using either a FioriIcon or an icon slot.
 */
internal val lambda_5: @Composable () -> Unit = {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Any parameter not passed here falls back to its Kotlin default in FioriFilledIconButton.
        FioriFilledIconButton(
            fioriIcon = FioriIcon(R.drawable.ic_sap_icon_accept)
        )
        // A 4.dp spacer follows every button except the last, so seven gaps separate the eight
        // buttons.
        Spacer(modifier = Modifier.height(4.dp))

        FioriFilledIconButton(
            fioriIcon = FioriIcon(R.drawable.ic_sap_icon_accept),
            enabled = false
        )
        Spacer(modifier = Modifier.height(4.dp))

        FioriFilledIconButton(
            fioriIcon = FioriIcon(R.drawable.ic_sap_icon_accept),
            labelText = "Label"
        )
        Spacer(modifier = Modifier.height(4.dp))

        FioriFilledIconButton(
            fioriIcon = FioriIcon(R.drawable.ic_sap_icon_accept),
            labelText = "Label",
            enabled = false
        )
        Spacer(modifier = Modifier.height(4.dp))

        // From here the icon comes from the slot lambdas in this package. Each draws the accept
        // drawable with the modifier and tint that the button passes in.
        FioriFilledIconButton(
            icon = lambda_1
        )
        Spacer(modifier = Modifier.height(4.dp))

        FioriFilledIconButton(
            enabled = false,
            icon = lambda_2
        )
        Spacer(modifier = Modifier.height(4.dp))

        FioriFilledIconButton(
            labelText = "Label",
            icon = lambda_3
        )
        Spacer(modifier = Modifier.height(4.dp))

        FioriFilledIconButton(
            labelText = "Label",
            enabled = false,
            icon = lambda_4
        )
    }
}
