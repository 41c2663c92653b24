/*
 * Keeps the latest ROI and tells the attached ROIObserver only when a different one arrives.
 */
package com.sap.cloud.mobile.fiori.compose.vision.ui

import com.sap.cloud.mobile.fiori.compose.vision.ROI

class ROIOwner {
    internal var listener: ROIObserver? = null
    private var roi: ROI? = null
    fun updateRIO(roi: ROI) {
        // An equal ROI is skipped; the first call always notifies because the stored ROI starts
        // null.
        if (this.roi != roi) {
            this.roi = roi
            listener?.onUpdateROI(roi)
        }
    }
}
