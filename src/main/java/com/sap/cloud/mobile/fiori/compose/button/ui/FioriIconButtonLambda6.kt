/*
 * Draws the accept drawable as a Material3 Icon with a fixed "icon button" description, taking the
 * Modifier and tint Color as arguments so the caller controls layout and color.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest

@GeneratedOrTest
internal object FioriIconButtonLambda6 {
  /**
   * The lambda sets neither size nor color itself and passes both arguments straight through.
   */
  @JvmField
  val lambda: @Composable (Modifier, Color) -> Unit = { modifier: Modifier, tint: Color ->
        Icon(
          painter = painterResource(R.drawable.ic_sap_icon_accept),
          contentDescription = "icon button",
          modifier = modifier,
          tint = tint
        )
  }
}
