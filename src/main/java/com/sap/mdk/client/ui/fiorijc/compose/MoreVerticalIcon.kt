/*
 * A composable callable that draws the more-vertical icon in the given tint;
 * ComposableSingletonsUtil.lambda1 holds it until replaced.
 */
package com.sap.mdk.client.ui.fiorijc.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.sap.cloud.mobile.fiori.compose.R

internal  object MoreVerticalIcon: @Composable (Modifier, Color) -> Unit{
    @Composable
    override fun invoke(modifier: Modifier, tint: Color) {
        // "More" is the icon's accessibility description.
        Icon(painterResource(id = R.drawable.ic_sap_icon_more_vertical),"More", tint = tint)
    }
}
