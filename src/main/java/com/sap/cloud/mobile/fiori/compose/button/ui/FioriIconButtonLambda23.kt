/*
 * Holds a composable lambda with the same shape as the icon lambdas given to FioriIconButton: it
 * draws the accept drawable, labelled "icon button", applying the caller's modifier and tint.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.sap.cloud.mobile.fiori.compose.R

internal val FioriIconButtonLambda23: @Composable (Modifier, Color) -> Unit = { modifier, tint ->
    Icon(painterResource(id = R.drawable.ic_sap_icon_accept), "icon button", modifier, tint)
}
