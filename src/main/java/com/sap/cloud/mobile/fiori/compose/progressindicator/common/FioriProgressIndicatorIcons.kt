package com.sap.cloud.mobile.fiori.compose.progressindicator.common

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/** [FioriProgressIndicatorIcons] exposes [iconSuccess], [iconError]. */
open class FioriProgressIndicatorIcons(val iconSuccess: FioriIcon,val iconError: FioriIcon)
