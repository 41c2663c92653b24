package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.ui.text.TextStyle

/**
 * Contains the label text style for a [FioriFilledIconButton]
 *
 * @property labelTextStyle The text style of an [FioriFilledIconButton].
 */

class FioriFilledIconButtonTextStyles internal constructor(labelTextStyle: TextStyle) : FioriIconButtonTextStyles(labelTextStyle = labelTextStyle)
