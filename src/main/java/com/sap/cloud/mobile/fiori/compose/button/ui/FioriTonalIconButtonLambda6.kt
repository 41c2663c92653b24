/*
 * Holds one composable lambda that lays out nine tonal icon buttons in a top-aligned, horizontally
 * centred column, with a 4 dp spacer between each pair. The first four buttons pass a drawable
 * icon and vary only `enabled` and `label`. The next four pass prebuilt content lambdas with the
 * same enabled and label combinations. The last is a disabled, labelled content button that adds
 * the `Tint` semantic type. No `colors` argument is passed, so every button uses the defaults
 * `FioriTonalIconButton` declares.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonSemanticType
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest

/**
 * Sample column of tonal icon buttons using the default colors.
 */
internal object FioriTonalIconButtonLambda6 {
    /**
     * The lambda is a property of an object, so it is created once, when the object is first used,
     * and every caller gets that same instance.
     */
    @GeneratedOrTest
    val lambda: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            FioriTonalIconButton(FioriIcon(id = R.drawable.ic_sap_icon_accept))
            // This one Float sets every gap. `4f.dp` gives 4 dp, and changing the value here
            // changes all eight spacers.
            val spacerSize = 4f
            Spacer(modifier = Modifier.height(spacerSize.dp))
            FioriTonalIconButton(FioriIcon(id = R.drawable.ic_sap_icon_accept), enabled = false)
            Spacer(modifier = Modifier.height(spacerSize.dp))
            FioriTonalIconButton(FioriIcon(id = R.drawable.ic_sap_icon_accept), label = "Label")
            Spacer(modifier = Modifier.height(spacerSize.dp))
            FioriTonalIconButton(FioriIcon(id = R.drawable.ic_sap_icon_accept), enabled = false, label = "Label")
            Spacer(modifier = Modifier.height(spacerSize.dp))
            // Each content button gets its own prebuilt lambda, `lambda1` through `lambda5`,
            // rather than sharing one.
            FioriTonalIconButton(content = ComposableSingletonsFioriTonalIconButtonKt.lambda1)
            Spacer(modifier = Modifier.height(spacerSize.dp))
            FioriTonalIconButton(enabled = false, content = ComposableSingletonsFioriTonalIconButtonKt.lambda2)
            Spacer(modifier = Modifier.height(spacerSize.dp))
            FioriTonalIconButton(
                content = ComposableSingletonsFioriTonalIconButtonKt.lambda3,
                label = "Label")
            Spacer(modifier = Modifier.height(spacerSize.dp))
            FioriTonalIconButton(
                enabled = false,
                content = ComposableSingletonsFioriTonalIconButtonKt.lambda4,
                label = "Label")
            Spacer(modifier = Modifier.height(spacerSize.dp))
            FioriTonalIconButton(
                enabled = false,
                content = ComposableSingletonsFioriTonalIconButtonKt.lambda5,
                semanticType = FioriButtonSemanticType.Tint,
                label = "Label"
            )
        }
    }
}
