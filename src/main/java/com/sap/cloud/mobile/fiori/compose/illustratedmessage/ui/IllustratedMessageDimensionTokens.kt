/*
 * Holds sp value pairs for each illustration size class; only XLarge has two unequal values.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

import androidx.compose.ui.unit.sp

object IllustratedMessageDimensionTokens {
  val XSmall = 48.sp to 48.sp
  val Small = 64.sp to 64.sp
  val Medium = 92.sp to 92.sp
  val Large = 160.sp to 160.sp
  val XLarge = 320.sp to 240.sp
}
