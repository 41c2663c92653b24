package com.sap.cloud.mobile.fiori.compose.progressindicator

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.progressindicator.common.FioriProgressIndicatorIcons

/**
 * Represents the icons used in the progress indicator in different states.
 *
 * @param iconSuccess Fiori Icon for success state
 * @param iconError Fiori Icon for error state
 *
 */

public class FioriCircularProgressIndicatorIcons(
  iconSuccess: FioriIcon,
  iconError: FioriIcon) :
  FioriProgressIndicatorIcons(
    iconSuccess = iconSuccess,
    iconError =iconError
  )
