/*
 * Holds two reusable composable lambdas that draw toolbar icons for a file viewer: a fixed
 * left-arrow navigate-up icon built through PainterBuilder, and a print icon whose modifier and
 * tint the caller supplies.
 */
package com.sap.mdk.client.ui.opendocument

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.R

/**
 * Shared composable lambdas for the file viewer: the navigate-up icon and the print icon.
 */
object ComposableSingletonsMDKFileViewerHandlerActivity {
    /**
     * Takes no parameters, so size and color come from Icon's defaults and the surrounding
     * composition.
     */
    internal var lambda_1: @Composable () -> Unit = @Composable {
        Icon(
            painter = PainterBuilder.build(FioriIcon(R.drawable.ic_sap_icon_arrow_left)),
            contentDescription = "Navigate Up"
        )
    }

    /**
     * Arguments go positionally to Icon as painter, description, modifier and tint; the print
     * label is resolved from string resources during composition.
     */
    internal var lambda_2: @Composable (Modifier, Color) -> Unit = @Composable { modifier: Modifier, tint: Color ->
        Icon(
            painterResource(R.drawable.ic_sap_icon_print),
            stringResource(R.string.multimedia_activity_print),
            modifier,
            tint
        )
    }
}
