package com.sap.cloud.mobile.fiori.compose.stepprogress

import androidx.compose.ui.text.TextStyle

/**
 * Applies the given typography to the surface of the StepProgressBar
 *
 * @property stepNameTextStyleBody TextStyle for the label of the selected step
 * @property stepNameTextStyleSubTitle TextStyle for the label of the other steps
 * @property numberTextStyle TextStyle for the number of the steps
 *
 */
public data class StepProgressFonts(
    var stepNameTextStyleBody: TextStyle,
    var stepNameTextStyleSubTitle: TextStyle,
    var numberTextStyle: TextStyle,
)
