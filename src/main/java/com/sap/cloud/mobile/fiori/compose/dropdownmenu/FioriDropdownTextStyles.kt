/*
 * Open concrete holder that passes both text styles unchanged to DropdownTextStyles.
 */
package com.sap.cloud.mobile.fiori.compose.dropdownmenu

import androidx.compose.ui.text.TextStyle

open class FioriDropdownTextStyles(
    textStyle: TextStyle,
    trailingTextStyle: TextStyle
) : DropdownTextStyles(textStyle, trailingTextStyle)
