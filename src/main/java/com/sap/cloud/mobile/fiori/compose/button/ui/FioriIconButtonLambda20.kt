/*
 * Supplies a composable slot that draws the accept drawable as a Material 3 Icon.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.sap.cloud.mobile.fiori.compose.R

/**
 * The caller supplies the modifier and tint, and the content description is the same on every
 * call.
 */
internal val fioriIconButtonLambda20: @Composable (Modifier, Color) -> Unit = { it, tint ->
  Icon(
    painter = painterResource(id = R.drawable.ic_sap_icon_accept),
    contentDescription = "icon button", modifier = it,
    tint = tint,
  )
}
