/*
 * Exposes a composable that draws one tonal button titled "button" with the accept icon and the
 * Negative semantic type, with FioriTonalButtonLambda6_1 wired as its click handler.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonSemanticType
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

@ExperimentalStdlibApi
val FioriTonalButtonLambda6: @Composable () -> Unit
    @Composable get() {
        return {
            // Passing enabled = false shows the Negative variant in its disabled state rather than
            // its interactive one.
            FioriTonalButton(
                buttonContent =
                FioriButtonContent(
                    title = "button",
                    icon = FioriIcon(resId = com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_accept),
                ),
                enabled = false,
                semanticType = FioriButtonSemanticType.Negative,
                onClick = FioriTonalButtonLambda6_1,
            )
        }
    }
