/*
 * Exposes a composable that draws one tonal button titled "button" with the accept icon and the
 * Tint semantic type. Clicking it runs FioriTonalButtonLambda8_1, which is empty.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonSemanticType
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

@ExperimentalStdlibApi
val FioriTonalButtonLambda8: @Composable () -> Unit
    @Composable get() {
        return {
            // No enabled argument is passed, unlike in FioriTonalButtonLambda6, so the button uses
            // FioriTonalButton's default for that parameter.
            FioriTonalButton(
                buttonContent =
                FioriButtonContent(
                    title = "button",
                    icon = FioriIcon(resId = com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_accept),
                ),
                semanticType = FioriButtonSemanticType.Tint,
                onClick = FioriTonalButtonLambda8_1,
            )
        }
    }
