/*
 * Supplies a test-only composable that draws one text button with the neutral semantic type, a
 * title, an accept icon and a click handler that does nothing.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonSemanticType
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest

/**
 * A compose for test use only for Text Button with neutral semantic type
 */
internal val FioriTextButtonNeutral = @GeneratedOrTest @Composable {
    // No colors argument is passed, so the button's look comes from the neutral semantic type and
    // whatever FioriTextButton applies when colors is left out.
    FioriTextButton(
        buttonContent = FioriButtonContent(title = "button", icon = FioriIcon(resId = R.drawable.ic_sap_icon_accept),),
        semanticType = FioriButtonSemanticType.Neutral,
        onClick = {  },
    )
}
