/*
 * Callback contract for receiving camera capabilities and the analysis preview's width and height
 * once they are available.
 */
package com.sap.cloud.mobile.fiori.compose.vision.ui

import com.sap.cloud.mobile.fiori.compose.vision.CameraCapabilities

public interface CameraCapabilitiesObserver {
    public fun onCameraCapabilitiesAvailable(capabilities: CameraCapabilities)
    public fun onAnylasisPreviewSizeAvailable(width: Int, height: Int)
}
