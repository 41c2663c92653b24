/*
 * Provides one composable that shows FioriTextButton with FioriButtonContent holding the text
 * "button" and an accept icon, plus an empty onClick so pressing it does nothing.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable

import com.sap.cloud.mobile.fiori.compose.R.drawable.ic_sap_icon_accept
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest

@Suppress("TestFunctionName")
@GeneratedOrTest
@Composable
internal fun FioriTextButtonLambda1() {
    FioriTextButton(
        content = FioriButtonContent("button", icon = FioriIcon(ic_sap_icon_accept)),
        onClick = {}
    )
}
