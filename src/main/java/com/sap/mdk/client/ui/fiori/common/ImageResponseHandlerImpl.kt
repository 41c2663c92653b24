/*
 * Base handler whose onFailure does nothing, so subclasses implement only onSuccess.
 */
package com.sap.mdk.client.ui.fiori.common

import android.graphics.drawable.Drawable

abstract class ImageResponseHandlerImpl : ImageResponseHandler {
    override fun onFailure(errorDrawable: Drawable?, vararg cbParams: String?) {
    }
}
