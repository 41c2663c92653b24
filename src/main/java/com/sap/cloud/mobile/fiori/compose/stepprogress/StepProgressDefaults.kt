/*
 * Builds the default styling objects for the step progress bar from the current Fiori Horizon
 * theme. Both functions are composable because their default arguments read MaterialTheme
 * attributes and Fiori text style getters, so they can only be called during composition. A caller
 * overrides one slot by naming that argument, and every other slot keeps its theme value.
 */
package com.sap.cloud.mobile.fiori.compose.stepprogress

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleBody2
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleCaption2
import com.sap.cloud.mobile.fiori.compose.theme.getFioriTextStyleSubtitle3
import androidx.compose.ui.graphics.Color

/**
 * Contains the default values used by StepProgressBar component.
 */
public object StepProgressDefaults {
    /**
     * Several parameters start from the same theme color, such as borderDefault, borderDefault2
     * and borderDefault3, which all default to sapFioriColorBorderDefault, so each use can be
     * recolored on its own. The values go to StepProgressColors by position, not by name, so a
     * parameter added or reordered here must match that constructor's order, or a color lands in
     * the wrong slot with no compile error.
     */
    @Composable
    public fun colors(
        borderDefault: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderDefault,
        textT4: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        borderDefault2: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderDefault,
        textT4b: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        semanticNegative: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        semanticNegative2: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        textT3: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT3,
        textT5: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT5,
        textT4c: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        textT1: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        semanticNegative3: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        semanticNegativeBackground: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegativeBackground,
        borderDefault3: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderDefault,
        surfaceS4: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS4
    ): StepProgressColors = StepProgressColors(
        borderDefault,
        textT4,
        borderDefault2,
        textT4b,
        semanticNegative,
        semanticNegative2,
        textT3,
        textT5,
        textT4c,
        textT1,
        semanticNegative3,
        semanticNegativeBackground,
        borderDefault3,
        surfaceS4
    )

    /**
     * These arguments are passed by name, so their order does not need to match StepProgressFonts.
     */
    @Composable
    public fun fonts(
        stepNameTextStyleBody: TextStyle = getFioriTextStyleBody2(),
        stepNameTextStyleSubTitle: TextStyle = getFioriTextStyleSubtitle3(),
        numberTextStyle: TextStyle = getFioriTextStyleCaption2(),
    ): StepProgressFonts = StepProgressFonts(
        stepNameTextStyleBody = stepNameTextStyleBody,
        stepNameTextStyleSubTitle = stepNameTextStyleSubTitle,
        numberTextStyle = numberTextStyle
    )
}
