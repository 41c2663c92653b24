package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.sap.cloud.mobile.fiori.compose.R

/**
 * Accept icon for the icon slot of a labelled, disabled filled icon button, drawn with the given modifier and tint.
 */
internal val lambda_4: @Composable (Modifier, Color) -> Unit = { modifier1, tint ->
        Icon(painterResource(id = R.drawable.ic_sap_icon_accept), contentDescription = "", modifier = modifier1, tint = tint)
    }
