package com.sap.cloud.mobile.fiori.compose.slider.model

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * Use this class to define a label icon for [FioriSliderDefaults].
 *
 * @param data FioriIcon type: use a member type from [FioriIcon]
 *
 */
data class FioriSliderLabelIcon(val data: FioriIcon) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    internal var actionable: Boolean = false
}
