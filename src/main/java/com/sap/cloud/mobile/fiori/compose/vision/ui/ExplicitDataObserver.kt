/*
 * Callback contract notified with a Uri when input data becomes available.
 */
package com.sap.cloud.mobile.fiori.compose.vision.ui

import android.net.Uri

public interface ExplicitDataObserver {
    public fun onInputDataAvailable(input: Uri)
}
