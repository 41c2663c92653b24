/*
 * Bundle writer that stores the restore flow's current user, as a string or null, under the
 * wipe-user key.
 */
package com.sap.cloud.mobile.flows.compose.flows

import android.os.Bundle

class WipeUserBundleWriter(private val flow: RestoreFlow) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString("key.del.reg.flow.wipe.user", flow.currentUser.value?.toString())
    }
}
