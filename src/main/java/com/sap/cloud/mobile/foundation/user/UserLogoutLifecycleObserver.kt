package com.sap.cloud.mobile.foundation.user

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Ties the pending logout [contract] to the life of [UserLogoutActivity]: it is registered with
 * the activity's [registry] while the activity lives, and when the activity goes away for good
 * without a result the logout is reported as failed and the contract is released.
 */
internal class UserLogoutLifecycleObserver(
    private val registry: ActivityResultRegistry,
    private val contract: UserLogoutResultContract
) : DefaultLifecycleObserver {
    private var launcher: ActivityResultLauncher<String>? = null

    override fun onCreate(owner: LifecycleOwner) {
        launcher = registry.register(KEY, owner, contract) { result -> contract.invokeCallback(result) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        launcher?.unregister()
        launcher = null
        if ((owner as? Activity)?.isFinishing != false) {
            contract.invokeCallback(false)
            if (UserLogoutActivity.contract === contract) {
                UserLogoutActivity.contract = null
            }
        }
    }

    companion object {
        private const val KEY = "key.user.logout"
    }
}
