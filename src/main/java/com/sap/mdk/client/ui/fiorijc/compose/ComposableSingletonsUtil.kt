package com.sap.mdk.client.ui.fiorijc.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object ComposableSingletonsUtil {

    /**
     * A var, so this can be replaced at runtime. It holds MoreVerticalIcon until then.
     */
    internal var lambda1: @Composable (modifier: Modifier, tint: Color) -> Unit = MoreVerticalIcon
}
