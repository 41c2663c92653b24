@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
package com.sap.cloud.mobile.fiori.compose.profileheader.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/** Contains the default values used by the[FioriProfileHeader] */
public object FioriProfileHeaderDefaults {
  /**
   * A static local suits a rarely changed value: providing a new one recomposes the whole subtree
   * under the provider, not just its readers. Reads with no provider get 3.dp.
   */
  public val LocalShadowElevation: ProvidableCompositionLocal<Dp> = staticCompositionLocalOf(
    defaultFactory = { 3.dp }
  )

  /**
   * [FioriProfileHeader] Initialize default profile header image.
   *
   * @return [FioriIcon] instance
   */
  public val defaultAvatar: FioriIcon
    /**
     * The getter is composable because the tint is read from the current theme. Each access builds
     * a new FioriIcon using the theme in effect at that point in composition, and it cannot be
     * read outside composition.
     */
    @Composable
    get() {
      return FioriIcon(
        resId = R.drawable.ic_account_circle_black_24dp,
        tint = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        contentDescription = ""
      )
    }

  /**
   * Color set for fiori profile header component
   *
   * @param colorTitle Profie Title color
   * @param colorName Profile User name color
   * @param colorDescription Profile User description color
   * @param containerColor Header container color
   */
  @Composable
  public fun color(
    colorTitle: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
    colorName: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
    colorDescription: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
    containerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
  ): FioriProfileHeaderColor =
    DefaultFioriProfilerHeaderColor(
      titleColor = colorTitle.takeUnless { it == Color.Unspecified } ?: MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
      nameColor = colorName.takeUnless { it == Color.Unspecified } ?: MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
      descriptionColor = colorDescription.takeUnless { it == Color.Unspecified } ?: MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
    )

  /**
   * Text styles used for fiori profile header component
   *
   * @param titleStyle Profile title text style
   * @param nameStyle Profile User name text style
   * @param descriptionStyle Profile User description text style
   */
  @Composable
  public fun typography(
    titleStyle: TextStyle =
      MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2.copy(
        fontWeight = FontWeight.Bold,
      ),
    nameStyle: TextStyle =
      MaterialTheme.fioriHorizonAttributes.textAppearanceBody2.copy(
        lineHeight = 24.sp
      ),
    descriptionStyle: TextStyle =
      MaterialTheme.fioriHorizonAttributes.textAppearanceBody2.copy(
        lineHeight = 24.sp,
      )
  ): FioriProfileHeaderTypography =
    DefaultFioriProfileHeaderTypography(
      titleStyle = titleStyle,
      nameStyle = nameStyle,
      descriptionStyle = descriptionStyle
    )
}
