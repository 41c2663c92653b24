/*
 * A timer task that moves to the UI thread to dismiss a banner of the given type.
 */
package com.sap.mdk.client.ui.fiori.banner

import android.app.Activity

import java.util.TimerTask

class BannerDismissTask(var _appActivity: Activity?, var _type: BannerType) : TimerTask() {

    override fun run() {
        _appActivity!!.runOnUiThread { dismissStandardBanner(_type) }
    }
}
