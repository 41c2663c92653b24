package com.sap.mdk.client.ui.fiori.common

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * This DefaultItemAnimator subclass keeps all the other default item animation behaviors (add, remove, ...)
 * but turns off the change animation behavior, which by default is a cross-fade.
 *
 */
class DefaultItemAnimatorNoChangeAnimation: DefaultItemAnimator() {
    init {
        // With this off, changed items keep their ViewHolder and update without a cross-fade.
        supportsChangeAnimations = false
    }
}
