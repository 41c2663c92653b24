/*
 * Supplies a test-only composable that draws one tint text button, with a title and an accept
 * icon, whose label color is overridden to green. Its click handler does nothing, so it only
 * serves to render the custom color.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonSemanticType
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest

/**
 * A composable for test use only to get a custom label color
 */
internal val FioriTextButtonGreen = @GeneratedOrTest @Composable {

    // Content and semantic type match the tint sample, so the green textColor passed through
    // FioriTextButtonDefault.color is the only visible difference between the two.
    FioriTextButton(
        buttonContent = FioriButtonContent(title = "button", icon = FioriIcon(resId = R.drawable.ic_sap_icon_accept)),
        semanticType = FioriButtonSemanticType.Tint,
        colors = FioriTextButtonDefault.color(textColor = Color.Green,),
        onClick = {  },
    )
}
