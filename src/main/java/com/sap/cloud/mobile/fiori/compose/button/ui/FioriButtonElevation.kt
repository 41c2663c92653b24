package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Fiori button elevation spec for shadow elevation managing.
 *
 * Use this design spec and apply to shadowElevation parameter to change the elevation in color theme.
 *
 * Color theme elevation spec has  2 parameters.
 *
 * @param defaultElevation default Fiori button elevation
 * @param hoverElevation hovered Fiori button elevation
 *
 * Default Button Elevation value is 0.dp
 * Hover Button Elevation value is 2.dp
 *
 */
class FioriButtonElevation(
              val defaultElevation: Dp = 0.dp,
              val hoverElevation: Dp = 2.dp,
              val disabledElevation: Dp = 0.dp)
