/*
 * Draws the accept drawable as an Icon and passes the button's modifier and tint straight through.
 * Its body is the same as FioriStandardIconButtonLambda3; the preview column uses it for the
 * disabled labeled Negative button.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest

@GeneratedOrTest
@Composable
fun FioriStandardIconButtonLambda4(modifier1: Modifier, tint: Color) {
    Icon(
        painter = painterResource(id = R.drawable.ic_sap_icon_accept),
        contentDescription = "",
        modifier = modifier1,
        tint = tint
    )
}
