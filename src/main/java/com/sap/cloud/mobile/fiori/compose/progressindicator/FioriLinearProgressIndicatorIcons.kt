/*
 * Holds a success icon and an error icon, built by FioriLinearProgressIndicatorDefaults.icons and
 * passed unchanged to the FioriProgressIndicatorIcons base class.
 */
package com.sap.cloud.mobile.fiori.compose.progressindicator

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.progressindicator.common.FioriProgressIndicatorIcons

class FioriLinearProgressIndicatorIcons constructor(
    iconSuccess: FioriIcon,
    iconError: FioriIcon
) : FioriProgressIndicatorIcons(iconSuccess, iconError)
