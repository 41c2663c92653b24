package com.sap.mdk.client.ui.common

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ActivityUtil {
    /**
     * The activity behind a context, unwrapping ContextWrappers (such as a themed context); null when there is none.
     */
    @JvmStatic
    fun getActivity(context: Context?): Activity? {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        return null
    }
}
