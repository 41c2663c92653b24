package com.sap.cloud.mobile.fiori.compose.profileheader.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/** This class contains the text style used by the [FioriProfileHeader] */
public interface FioriProfileHeaderTypography {

  /**
   * Profile title
   *
   * @return The title style
   */
  @Composable
  public fun titleStyle(): State<TextStyle>

  /**
   * Profile Name
   *
   * @return The name style
   */
  @Composable
  public fun nameStyle(): State<TextStyle>

  /**
   * Profile Description
   *
   * @return The description style
   */
  @Composable
  public fun descriptionStyle(): State<TextStyle>
}
