/*
 * Supplies a test-only composable that draws one text button with the tint semantic type, a title,
 * an accept icon and a click handler that does nothing.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonSemanticType
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest

/**
 * A compose for test use only for text Button with tint semantic type
 */
internal val FioriTextButtonTint = @GeneratedOrTest @Composable {
    // No colors argument is passed, so this is the default-colored counterpart of the green
    // sample, which has the same content and tint semantic type.
    FioriTextButton(
        buttonContent = FioriButtonContent(title = "button", icon = FioriIcon(resId = R.drawable.ic_sap_icon_accept),),
        semanticType = FioriButtonSemanticType.Tint,
        onClick = {  },
    )
}
