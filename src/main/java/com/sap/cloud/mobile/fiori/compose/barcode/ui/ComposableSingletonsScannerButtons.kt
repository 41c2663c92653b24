/*
 * Holds a reusable composable lambda that draws an 18 dp picture icon, scaled to fit and tinted
 * white, with a localized content description read from string resources.
 */
package com.sap.cloud.mobile.fiori.compose.barcode.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.R

/**
 * The lambda is a mutable internal var, so code in the same module can swap it, and it reads its
 * resources from the composition it runs in.
 */
object ComposableSingletonsScannerButtonsKt {

    /**
     * White gallery icon shown inside the gallery button.
     */
    internal var lambda_1: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_sap_icon_picture),
            contentDescription = stringResource(R.string.qr_error_button_gallery),
            modifier = Modifier.size(18.dp).wrapContentSize(),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}
