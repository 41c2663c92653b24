package com.sap.cloud.mobile.fiori.compose.vision.ui

import com.sap.cloud.mobile.fiori.compose.vision.ROI

/**
 * interface for update ROI meta data
 */
interface ROIObserver {
    /**
     * ROIOwner calls this only when the new ROI differs from the last one it stored.
     */
    fun onUpdateROI(roi: ROI)
}
