/*
 * Receives presses on a banner's action label and on its completion action label.
 */
package com.sap.mdk.client.ui.fiori.banner

interface IBannerCallback {
    fun onActionLabelPress()
    fun onCompletionActionLabelPress()
}
