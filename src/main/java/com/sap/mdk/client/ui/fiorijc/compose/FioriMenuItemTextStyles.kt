/*
 * Pairs a main and a trailing text style, passed unchanged to MenuItemTextStyles.
 */
package com.sap.mdk.client.ui.fiorijc.compose

import androidx.compose.ui.text.TextStyle

class FioriMenuItemTextStyles (
    textStyle: TextStyle,
    trailingTextStyle: TextStyle,
) : MenuItemTextStyles (textStyle, trailingTextStyle)
