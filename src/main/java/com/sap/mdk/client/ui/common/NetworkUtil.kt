/*
 * Checks whether a URL answers an HTTP request, either blocking in pingTest or on a background
 * thread with a callback in pingTestAsync. Both call isUrlReachable, which counts any received
 * response as reachable. On an IOException, and only when an activity is given, it also shows a
 * server-unreachable dialog on the main thread.
 */
package com.sap.mdk.client.ui.common

import android.app.Activity
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.R
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future

fun pingTest(url: String, activity: Activity?): Boolean {
    class PingThread(private val url: String, private val activity: Activity?) : Callable<Boolean> {
        override fun call(): Boolean {
            return isUrlReachable(url, activity)
        }
    }
    val thread = PingThread(url, activity)
    val executors = Executors.newSingleThreadExecutor()
    // The caller blocks on future.get until the request ends, and shutdown only refuses new tasks,
    // so the submitted check still runs.
    val future: Future<Boolean> = executors.submit(thread)
    executors.shutdown()
    var result = false
    try {
        result = future.get() == true
    } catch (e: Exception) {
        // Any failure of the task surfaces through future.get and leaves the result false.
        mdcError("Error occured in ping test", e)
    }
    return result
}

fun pingTestAsync(url: String, activity: Activity?, callback: NetworkCallback) {
    val thread = Thread(
            Runnable {
                // The callback is invoked on this background thread, not on the main thread.
                if (isUrlReachable(url, activity)) {
                    callback.onComplete(true)
                } else {
                    callback.onComplete(false)
                }
            })
    thread.start()
}

private fun isUrlReachable(url: String, activity: Activity?): Boolean {
    val client = OkHttpClient()
    val request = Request.Builder().url(url).build()
    var result = false
    try {
        // Any HTTP response, error statuses included, counts as reachable; close releases the
        // response.
        client.newCall(request).execute().close()
        result = true
    } catch (e: IOException) {
        activity?.let { activity ->
            Handler(Looper.getMainLooper()).post {
                val alertDialog = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.MDKDialogMobile))
                        .setTitle(R.string.authentication_failed_key)
                        .setMessage(R.string.server_unreachable_key)
                        .setPositiveButton(R.string.dialog_action_retry) { dialog, _ ->
                            dialog.dismiss()
                        }.create()
                alertDialog.window!!.setBackgroundDrawableResource(R.drawable.mdk_message_rounded_corners_background)
                // In night mode the background is tinted with the surface colour for the dialog's
                // elevation.
                if (Utility.isNightMode(activity)) {
                    alertDialog.window!!.decorView.background.setColorFilter(Utility.getTrueSurfaceColor(activity, activity.resources.getDimension(R.dimen.dialog_elevation)), PorterDuff.Mode.SRC_ATOP)
                }
                alertDialog.show()
            }
        }
    }
    return result
}
