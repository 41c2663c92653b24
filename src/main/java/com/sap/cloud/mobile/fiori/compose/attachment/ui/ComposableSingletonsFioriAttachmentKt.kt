/*
 * Holds one empty composable lambda that takes no parameters.
 */
package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.runtime.Composable

object `ComposableSingletons$FioriAttachmentKt` {
    @JvmField
    var lambda_1: @Composable () -> Unit =  { }
}
