/*
 * Composable wrapper that, when composed, just invokes the content lambda it holds.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable

private class FioriFabContent(
    private val content: @Composable (() -> Unit)
) : @Composable (() -> Unit) {

    @Composable
    override fun invoke() {
        content()
    }
}
