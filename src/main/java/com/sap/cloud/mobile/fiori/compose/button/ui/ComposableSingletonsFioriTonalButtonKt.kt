/*
 * Binds ten internal composable lambdas with no parameters to top-level properties. Nine are read
 * from members of ComposableSingletonsFioriTonalButton, while lambda_8 is built here and shows a
 * negative FioriTonalButton labelled "button" whose action does nothing.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonSemanticType
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.R

/**
 * This suppression applies only to lambda_1, because an annotation attaches to the single
 * declaration after it.
 */
@Suppress("ktlint:standard:property-naming")
internal val lambda_1: @Composable (() -> Unit) = ComposableSingletonsFioriTonalButton.composableLambdaInstance1
/**
 * From here the instance suffix runs one ahead of the property number: lambda_2 reads instance 3,
 * up to lambda_7, which reads instance 8.
 */
internal val lambda_2: @Composable (() -> Unit) = ComposableSingletonsFioriTonalButton.composableLambdaInstance3
internal val lambda_3: @Composable (() -> Unit) = ComposableSingletonsFioriTonalButton.composableLambdaInstance4
internal val lambda_4: @Composable (() -> Unit) = ComposableSingletonsFioriTonalButton.composableLambdaInstance5
internal val lambda_5: @Composable (() -> Unit) = ComposableSingletonsFioriTonalButton.composableLambdaInstance6
internal val lambda_6: @Composable (() -> Unit) = ComposableSingletonsFioriTonalButton.composableLambdaInstance7
internal val lambda_7: @Composable (() -> Unit) = ComposableSingletonsFioriTonalButton.composableLambdaInstance8

// Tonal button with negative semantics and accept icon.
internal val lambda_8: @Composable (() -> Unit) = {
    FioriTonalButton(
        content = FioriButtonContent(
            labelText = "button",
            icon = FioriIcon(R.drawable.ic_sap_icon_accept)),
        buttonSemantics = FioriButtonSemanticType.Negative,
        action = {}
    )
}

/**
 * lambda_9 reads instance 10, and lambda_10 below reads instance 2, so no property in this file
 * reads instance 9.
 */
internal val lambda_9: @Composable (() -> Unit) = ComposableSingletonsFioriTonalButton.composableLambdaInstance10
internal val lambda_10: @Composable (() -> Unit) = ComposableSingletonsFioriTonalButton.composableLambdaInstance2
