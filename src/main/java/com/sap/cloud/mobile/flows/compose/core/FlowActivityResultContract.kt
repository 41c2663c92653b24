/*
 * Launches FlowActivity for a result and holds an optional callback through which the observer
 * hands the result code and data back to the caller.
 */
package com.sap.cloud.mobile.flows.compose.core

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import com.sap.cloud.mobile.flows.compose.ui.FlowActivity

/**
 * Required to start FlowActivity for result.
 */

class FlowActivityResultContract(
    private val callback: ((resultCode: Int, data: Intent?) -> Unit)? = null,
) : ActivityResultContract<Short, ActivityResult>() {

    /**
     * The Short input is ignored, so every launch targets FlowActivity with no extras.
     */
    override fun createIntent(context: Context, input: Short): Intent {
        return Intent(context, FlowActivity::class.java)
    }

    /**
     * Passes the code and intent through unchanged.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

    /**
     * Returns null and does nothing when no callback was supplied.
     */
    internal fun notifyFlowActivityResult(activityResult: ActivityResult) =
        callback?.invoke(activityResult.resultCode, activityResult.data)

    /**
     * True only when a callback was passed to the constructor.
     */
    internal fun hasContract() = callback != null
}
