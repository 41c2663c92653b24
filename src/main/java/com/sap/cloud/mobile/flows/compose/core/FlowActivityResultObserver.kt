/*
 * Registers the flow result contract with an activity result registry when its lifecycle owner is
 * created. It forwards results reported through notifyActivityResult to the contract's callback.
 */
package com.sap.cloud.mobile.flows.compose.core

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.slf4j.LoggerFactory

class FlowActivityResultObserver(
    private val registry: ActivityResultRegistry,
    private val contract: FlowActivityResultContract,
) : DefaultLifecycleObserver {
    
    companion object {
        private val logger = LoggerFactory.getLogger(FlowActivityResultObserver::class.java)
        /**
         * Fixed registry key shared by every observer instance.
         */
        const val KEY = "flow.activity.result.key"
    }

    /**
     * Runs in onCreate because registering with a LifecycleOwner must happen before the owner
     * reaches STARTED.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        registry.register(
            KEY,
            owner,
            contract,
        ) {
            // Results delivered by the registry are only logged; the caller's callback is reached
            // through notifyActivityResult instead.
            logger.debug("result: ${it.resultCode}")
        }
    }

    /**
     * Wraps the code and optional data in an ActivityResult; nothing happens if the contract has
     * no callback.
     */
    fun notifyActivityResult(resultCode: Int, data: Intent? = null) {
        contract.notifyFlowActivityResult(ActivityResult(resultCode, data))
    }
}
