package com.sap.cloud.mobile.fiori.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Mutable set of theme colors, fonts, sizes and text styles, seeded from baseColors when
 * constructed. Every property initializer reads baseColors exactly once, at construction. If a
 * BaseColors property changes afterwards, the value captured here stays as it was until a var is
 * reassigned or copyFrom overlays it.
 */
internal class BaseAttributes(internal val baseColors: BaseColors) {
    /**
     * Each value is taken from baseColors once, at construction. copyFrom overrides it only when
     * the source value is not Color.Unspecified.
     */
    var SapFioriColorSemanticCriticalBackground = baseColors.sapFioriColorSemanticCriticalBackground
    var SapFioriColorS3 = baseColors.sapFioriColorS3
    var SapFioriColorSemanticInformativeOnHeader = baseColors.sapFioriColorSemanticInformativeOnHeader
    var SapFioriColorAccentBackground5 = baseColors.sapFioriColorAccentBackground5
    var SapFioriColorR5 = baseColors.sapFioriColorR5
    var SapFioriColorAccent14 = baseColors.sapFioriColorAccent14
    var SapFioriColorSemanticNegativeBackgroundOnHeader = baseColors.sapFioriColorSemanticNegativeBackgroundOnHeader
    var SapFioriColorButtonEmphasizedBorderColor30 = baseColors.sapFioriColorButtonEmphasizedBorderColor30
    var SapFioriColorSemanticNegativeOnHeader = baseColors.sapFioriColorSemanticNegativeOnHeader
    var SapFioriColorIcAccountCircle = baseColors.sapFioriColorIcAccountCircle
    var SapFioriColorAccentBackground9 = baseColors.sapFioriColorAccentBackground9
    var SapFioriColorT2 = baseColors.sapFioriColorT2
    var SapFioriColorAccent7 = baseColors.sapFioriColorAccent7
    var SapFioriColorSemanticCriticalBackgroundOnHeader = baseColors.sapFioriColorSemanticCriticalBackgroundOnHeader
    var SapFioriColorSemanticNeutral = baseColors.sapFioriColorSemanticNeutral
    var SapFioriColorUiLinkDisabled = baseColors.sapFioriColorUiLinkDisabled
    var SapFioriColorR6 = baseColors.sapFioriColorR6
    var SapFioriColorS7 = baseColors.sapFioriColorS7
    var SapFioriColorT10 = baseColors.sapFioriColorT10
    var SapFioriColorT1 = baseColors.sapFioriColorT1
    var SapFioriColorScrim = baseColors.sapFioriColorScrim
    var SapFioriColorSemanticNegativeBackground = baseColors.sapFioriColorSemanticNegativeBackground
    var SapFioriColorBackground = baseColors.sapFioriColorBackground
    var SapFioriColorQualitative8 = baseColors.sapFioriColorQualitative8
    var SapFioriColorQualitative5 = baseColors.sapFioriColorQualitative5
    var SapFioriColorQualitative2 = baseColors.sapFioriColorQualitative2
    var SapFioriColorBorderSelected = baseColors.sapFioriColorBorderSelected
    var SapFioriColorAccentBackground3 = baseColors.sapFioriColorAccentBackground3
    var SapFioriColorQualitative10 = baseColors.sapFioriColorQualitative10
    var SapFioriColorT7 = baseColors.sapFioriColorT7
    var SapFioriColorQualitative1 = baseColors.sapFioriColorQualitative1
    var SapFioriColorAccent5 = baseColors.sapFioriColorAccent5
    var SapFioriColorT4 = baseColors.sapFioriColorT4
    var SapFioriColorSemanticInformativeBackground = baseColors.sapFioriColorSemanticInformativeBackground
    var SapFioriColorR4 = baseColors.sapFioriColorR4
    var SapFioriColorLightGrayInactiveIcon = baseColors.sapFioriColorLightGrayInactiveIcon
    var SapFioriColorAccent11 = baseColors.sapFioriColorAccent11
    var SapFioriColorAccent12 = baseColors.sapFioriColorAccent12
    var SapFioriColorQualitative6 = baseColors.sapFioriColorQualitative6
    var SapFioriColorAccentBackground8 = baseColors.sapFioriColorAccentBackground8
    var SapFioriColorAccentBackground2 = baseColors.sapFioriColorAccentBackground2
    var SapFioriColorAccentBackground6 = baseColors.sapFioriColorAccentBackground6
    var SapFioriColorQualitative11 = baseColors.sapFioriColorQualitative11
    var SapFioriColorT11 = baseColors.sapFioriColorT11
    var SapFioriColorHeaderCaption = baseColors.sapFioriColorHeaderCaption
    var SapFioriColorAccentBackground4 = baseColors.sapFioriColorAccentBackground4
    var SapFioriColorMapsToolbarDisabled = baseColors.sapFioriColorMapsToolbarDisabled
    var SapFioriColorS8 = baseColors.sapFioriColorS8
    var SapFioriColorSemanticNeutralBackgroundOnHeader = baseColors.sapFioriColorSemanticNeutralBackgroundOnHeader
    var SapFioriColorS0 = baseColors.sapFioriColorS0
    var SapFioriColorSemanticPositiveOnHeader = baseColors.sapFioriColorSemanticPositiveOnHeader
    var SapFioriColorAccent6 = baseColors.sapFioriColorAccent6
    var SapFioriColorS4 = baseColors.sapFioriColorS4
    var SapFioriColorAccentBackground7 = baseColors.sapFioriColorAccentBackground7
    var SapFioriColorR2 = baseColors.sapFioriColorR2
    var SapFioriColorSemanticInformative = baseColors.sapFioriColorSemanticInformative
    var SapFioriColorSemanticPositiveBackgroundOnHeader = baseColors.sapFioriColorSemanticPositiveBackgroundOnHeader
    var SapFioriColorSectionDivider = baseColors.sapFioriColorSectionDivider
    var SapFioriColorT9 = baseColors.sapFioriColorT9
    var SapFioriColorSemanticNeutralBackground = baseColors.sapFioriColorSemanticNeutralBackground
    var SapFioriColorQualitative4 = baseColors.sapFioriColorQualitative4
    var SapFioriColorSemanticCritical = baseColors.sapFioriColorSemanticCritical
    var SapFioriColorS1 = baseColors.sapFioriColorS1
    var SapFioriColorBorderButton = baseColors.sapFioriColorBorderButton
    var SapFioriColorMapEditPolyFillColor = baseColors.sapFioriColorMapEditPolyFillColor
    var SapFioriColorSemanticCriticalOnHeader = baseColors.sapFioriColorSemanticCriticalOnHeader
    var SapFioriColorSemanticPositiveBackground = baseColors.sapFioriColorSemanticPositiveBackground
    var SapFioriColorAccent1 = baseColors.sapFioriColorAccent1
    var SapFioriColorAccent3 = baseColors.sapFioriColorAccent3
    var SapFioriColorT3 = baseColors.sapFioriColorT3
    var SapFioriColorBaseText = baseColors.sapFioriColorBaseText
    var SapFioriColorAccent2 = baseColors.sapFioriColorAccent2
    var SapFioriColorS6 = baseColors.sapFioriColorS6
    var SapFioriColorBorderSelectedLight = baseColors.sapFioriColorBorderSelectedLight
    var SapFioriColorBorderSwitch = baseColors.sapFioriColorBorderSwitch
    var SapFioriColorBorderDefault = baseColors.sapFioriColorBorderDefault
    var SapFioriColorR1 = baseColors.sapFioriColorR1
    var SapFioriColorAccent15 = baseColors.sapFioriColorAccent15
    var SapFioriColorT5 = baseColors.sapFioriColorT5
    var SapFioriColorAccentBackground1 = baseColors.sapFioriColorAccentBackground1
    var SapFioriColorAccent8 = baseColors.sapFioriColorAccent8
    var SapFioriColorAccent13 = baseColors.sapFioriColorAccent13
    var SapFioriColorMapsDefaultMarker = baseColors.sapFioriColorMapsDefaultMarker
    var SapFioriColorAccent10 = baseColors.sapFioriColorAccent10
    var SapFioriColorSemanticInformativeBackgroundOnHeader = baseColors.sapFioriColorSemanticInformativeBackgroundOnHeader
    var SapFioriColorS2 = baseColors.sapFioriColorS2
    var SapFioriColorT8 = baseColors.sapFioriColorT8
    var SapFioriColorQualitative9 = baseColors.sapFioriColorQualitative9
    var SapFioriColorSemanticNegative = baseColors.sapFioriColorSemanticNegative
    var ElevationOverlayColor = baseColors.elevationOverlayColor
    var SapFioriColorQualitative7 = baseColors.sapFioriColorQualitative7
    var SapFioriColorAccent9 = baseColors.sapFioriColorAccent9
    var SapFioriColorT6 = baseColors.sapFioriColorT6
    var SapFioriColorHeaderBaseText = baseColors.sapFioriColorHeaderBaseText
    var SapFioriColorQualitative3 = baseColors.sapFioriColorQualitative3
    var SapFioriColorAccent4 = baseColors.sapFioriColorAccent4
    var SapFioriColorS5 = baseColors.sapFioriColorS5
    var SapFioriColorSemanticPositive = baseColors.sapFioriColorSemanticPositive
    var SapFioriColorHeaderSemanticNegative = baseColors.sapFioriColorHeaderSemanticNegative
    var SapFioriColorSemanticNeutralOnHeader = baseColors.sapFioriColorSemanticNeutralOnHeader
    var SapFioriColorR3 = baseColors.sapFioriColorR3

    /**
     * Overlays anotherSet onto this instance field by field, using a different rule per group. The
     * non-null Sap colors are kept when the source holds Color.Unspecified. The nullable colors
     * are kept when the source holds null or Color.Unspecified. Text styles, font families, corner
     * radii and form cell sizes are always taken from the source, even when it holds
     * TextStyle.Default or null. SapFioriFormcellKeyTextallcaps, SapFioriButtonTextallcaps,
     * SapFioriUiItalicizeHintText and isMaterialTheme are never assigned here, so they keep this
     * instance's values. baseColors is a val and is not replaced either. anotherSet is only read.
     */
    fun copyFrom(anotherSet: BaseAttributes) {
        // Each non-null color follows one rule: Color.Unspecified in the source means "no
        // override", so this instance's current value stays. Any other value, including
        // Color.Transparent, replaces it. For example, this = Color.Red and source =
        // Color.Unspecified gives Color.Red, while source = Color.Black gives Color.Black.
        // Assignments are independent of each other, so their order does not matter.
        this.SapFioriColorSemanticCriticalBackground = if (anotherSet.SapFioriColorSemanticCriticalBackground == Color.Unspecified)this.SapFioriColorSemanticCriticalBackground else anotherSet.SapFioriColorSemanticCriticalBackground
        this.SapFioriColorS3 = if (anotherSet.SapFioriColorS3 == Color.Unspecified)this.SapFioriColorS3 else anotherSet.SapFioriColorS3
        this.SapFioriColorSemanticInformativeOnHeader = if (anotherSet.SapFioriColorSemanticInformativeOnHeader == Color.Unspecified)this.SapFioriColorSemanticInformativeOnHeader else anotherSet.SapFioriColorSemanticInformativeOnHeader
        this.SapFioriColorAccentBackground5 = if (anotherSet.SapFioriColorAccentBackground5 == Color.Unspecified)this.SapFioriColorAccentBackground5 else anotherSet.SapFioriColorAccentBackground5
        this.SapFioriColorR5 = if (anotherSet.SapFioriColorR5 == Color.Unspecified)this.SapFioriColorR5 else anotherSet.SapFioriColorR5
        this.SapFioriColorAccent14 = if (anotherSet.SapFioriColorAccent14 == Color.Unspecified)this.SapFioriColorAccent14 else anotherSet.SapFioriColorAccent14
        this.SapFioriColorSemanticNegativeBackgroundOnHeader = if (anotherSet.SapFioriColorSemanticNegativeBackgroundOnHeader == Color.Unspecified)this.SapFioriColorSemanticNegativeBackgroundOnHeader else anotherSet.SapFioriColorSemanticNegativeBackgroundOnHeader
        this.SapFioriColorButtonEmphasizedBorderColor30 = if (anotherSet.SapFioriColorButtonEmphasizedBorderColor30 == Color.Unspecified)this.SapFioriColorButtonEmphasizedBorderColor30 else anotherSet.SapFioriColorButtonEmphasizedBorderColor30
        this.SapFioriColorSemanticNegativeOnHeader = if (anotherSet.SapFioriColorSemanticNegativeOnHeader == Color.Unspecified)this.SapFioriColorSemanticNegativeOnHeader else anotherSet.SapFioriColorSemanticNegativeOnHeader
        this.SapFioriColorIcAccountCircle = if (anotherSet.SapFioriColorIcAccountCircle == Color.Unspecified)this.SapFioriColorIcAccountCircle else anotherSet.SapFioriColorIcAccountCircle
        this.SapFioriColorAccentBackground9 = if (anotherSet.SapFioriColorAccentBackground9 == Color.Unspecified)this.SapFioriColorAccentBackground9 else anotherSet.SapFioriColorAccentBackground9
        this.SapFioriColorT2 = if (anotherSet.SapFioriColorT2 == Color.Unspecified)this.SapFioriColorT2 else anotherSet.SapFioriColorT2
        this.SapFioriColorAccent7 = if (anotherSet.SapFioriColorAccent7 == Color.Unspecified)this.SapFioriColorAccent7 else anotherSet.SapFioriColorAccent7
        this.SapFioriColorSemanticCriticalBackgroundOnHeader = if (anotherSet.SapFioriColorSemanticCriticalBackgroundOnHeader == Color.Unspecified)this.SapFioriColorSemanticCriticalBackgroundOnHeader else anotherSet.SapFioriColorSemanticCriticalBackgroundOnHeader
        this.SapFioriColorSemanticNeutral = if (anotherSet.SapFioriColorSemanticNeutral == Color.Unspecified)this.SapFioriColorSemanticNeutral else anotherSet.SapFioriColorSemanticNeutral
        this.SapFioriColorUiLinkDisabled = if (anotherSet.SapFioriColorUiLinkDisabled == Color.Unspecified)this.SapFioriColorUiLinkDisabled else anotherSet.SapFioriColorUiLinkDisabled
        this.SapFioriColorR6 = if (anotherSet.SapFioriColorR6 == Color.Unspecified)this.SapFioriColorR6 else anotherSet.SapFioriColorR6
        this.SapFioriColorS7 = if (anotherSet.SapFioriColorS7 == Color.Unspecified)this.SapFioriColorS7 else anotherSet.SapFioriColorS7
        this.SapFioriColorT10 = if (anotherSet.SapFioriColorT10 == Color.Unspecified)this.SapFioriColorT10 else anotherSet.SapFioriColorT10
        this.SapFioriColorT1 = if (anotherSet.SapFioriColorT1 == Color.Unspecified)this.SapFioriColorT1 else anotherSet.SapFioriColorT1
        this.SapFioriColorScrim = if (anotherSet.SapFioriColorScrim == Color.Unspecified)this.SapFioriColorScrim else anotherSet.SapFioriColorScrim
        this.SapFioriColorSemanticNegativeBackground = if (anotherSet.SapFioriColorSemanticNegativeBackground == Color.Unspecified)this.SapFioriColorSemanticNegativeBackground else anotherSet.SapFioriColorSemanticNegativeBackground
        this.SapFioriColorBackground = if (anotherSet.SapFioriColorBackground == Color.Unspecified)this.SapFioriColorBackground else anotherSet.SapFioriColorBackground
        this.SapFioriColorQualitative8 = if (anotherSet.SapFioriColorQualitative8 == Color.Unspecified)this.SapFioriColorQualitative8 else anotherSet.SapFioriColorQualitative8
        this.SapFioriColorQualitative5 = if (anotherSet.SapFioriColorQualitative5 == Color.Unspecified)this.SapFioriColorQualitative5 else anotherSet.SapFioriColorQualitative5
        this.SapFioriColorQualitative2 = if (anotherSet.SapFioriColorQualitative2 == Color.Unspecified)this.SapFioriColorQualitative2 else anotherSet.SapFioriColorQualitative2
        this.SapFioriColorBorderSelected = if (anotherSet.SapFioriColorBorderSelected == Color.Unspecified)this.SapFioriColorBorderSelected else anotherSet.SapFioriColorBorderSelected
        this.SapFioriColorAccentBackground3 = if (anotherSet.SapFioriColorAccentBackground3 == Color.Unspecified)this.SapFioriColorAccentBackground3 else anotherSet.SapFioriColorAccentBackground3
        this.SapFioriColorQualitative10 = if (anotherSet.SapFioriColorQualitative10 == Color.Unspecified)this.SapFioriColorQualitative10 else anotherSet.SapFioriColorQualitative10
        this.SapFioriColorT7 = if (anotherSet.SapFioriColorT7 == Color.Unspecified)this.SapFioriColorT7 else anotherSet.SapFioriColorT7
        this.SapFioriColorQualitative1 = if (anotherSet.SapFioriColorQualitative1 == Color.Unspecified)this.SapFioriColorQualitative1 else anotherSet.SapFioriColorQualitative1
        this.SapFioriColorAccent5 = if (anotherSet.SapFioriColorAccent5 == Color.Unspecified)this.SapFioriColorAccent5 else anotherSet.SapFioriColorAccent5
        this.SapFioriColorT4 = if (anotherSet.SapFioriColorT4 == Color.Unspecified)this.SapFioriColorT4 else anotherSet.SapFioriColorT4
        this.SapFioriColorSemanticInformativeBackground = if (anotherSet.SapFioriColorSemanticInformativeBackground == Color.Unspecified)this.SapFioriColorSemanticInformativeBackground else anotherSet.SapFioriColorSemanticInformativeBackground
        this.SapFioriColorR4 = if (anotherSet.SapFioriColorR4 == Color.Unspecified)this.SapFioriColorR4 else anotherSet.SapFioriColorR4
        this.SapFioriColorLightGrayInactiveIcon = if (anotherSet.SapFioriColorLightGrayInactiveIcon == Color.Unspecified)this.SapFioriColorLightGrayInactiveIcon else anotherSet.SapFioriColorLightGrayInactiveIcon
        this.SapFioriColorAccent11 = if (anotherSet.SapFioriColorAccent11 == Color.Unspecified)this.SapFioriColorAccent11 else anotherSet.SapFioriColorAccent11
        this.SapFioriColorAccent12 = if (anotherSet.SapFioriColorAccent12 == Color.Unspecified)this.SapFioriColorAccent12 else anotherSet.SapFioriColorAccent12
        this.SapFioriColorQualitative6 = if (anotherSet.SapFioriColorQualitative6 == Color.Unspecified)this.SapFioriColorQualitative6 else anotherSet.SapFioriColorQualitative6
        this.SapFioriColorAccentBackground8 = if (anotherSet.SapFioriColorAccentBackground8 == Color.Unspecified)this.SapFioriColorAccentBackground8 else anotherSet.SapFioriColorAccentBackground8
        this.SapFioriColorAccentBackground2 = if (anotherSet.SapFioriColorAccentBackground2 == Color.Unspecified)this.SapFioriColorAccentBackground2 else anotherSet.SapFioriColorAccentBackground2
        this.SapFioriColorAccentBackground6 = if (anotherSet.SapFioriColorAccentBackground6 == Color.Unspecified)this.SapFioriColorAccentBackground6 else anotherSet.SapFioriColorAccentBackground6
        this.SapFioriColorQualitative11 = if (anotherSet.SapFioriColorQualitative11 == Color.Unspecified)this.SapFioriColorQualitative11 else anotherSet.SapFioriColorQualitative11
        this.SapFioriColorT11 = if (anotherSet.SapFioriColorT11 == Color.Unspecified)this.SapFioriColorT11 else anotherSet.SapFioriColorT11
        this.SapFioriColorHeaderCaption = if (anotherSet.SapFioriColorHeaderCaption == Color.Unspecified)this.SapFioriColorHeaderCaption else anotherSet.SapFioriColorHeaderCaption
        this.SapFioriColorAccentBackground4 = if (anotherSet.SapFioriColorAccentBackground4 == Color.Unspecified)this.SapFioriColorAccentBackground4 else anotherSet.SapFioriColorAccentBackground4
        this.SapFioriColorMapsToolbarDisabled = if (anotherSet.SapFioriColorMapsToolbarDisabled == Color.Unspecified)this.SapFioriColorMapsToolbarDisabled else anotherSet.SapFioriColorMapsToolbarDisabled
        this.SapFioriColorS8 = if (anotherSet.SapFioriColorS8 == Color.Unspecified)this.SapFioriColorS8 else anotherSet.SapFioriColorS8
        this.SapFioriColorSemanticNeutralBackgroundOnHeader = if (anotherSet.SapFioriColorSemanticNeutralBackgroundOnHeader == Color.Unspecified)this.SapFioriColorSemanticNeutralBackgroundOnHeader else anotherSet.SapFioriColorSemanticNeutralBackgroundOnHeader
        this.SapFioriColorS0 = if (anotherSet.SapFioriColorS0 == Color.Unspecified)this.SapFioriColorS0 else anotherSet.SapFioriColorS0
        this.SapFioriColorSemanticPositiveOnHeader = if (anotherSet.SapFioriColorSemanticPositiveOnHeader == Color.Unspecified)this.SapFioriColorSemanticPositiveOnHeader else anotherSet.SapFioriColorSemanticPositiveOnHeader
        this.SapFioriColorAccent6 = if (anotherSet.SapFioriColorAccent6 == Color.Unspecified)this.SapFioriColorAccent6 else anotherSet.SapFioriColorAccent6
        this.SapFioriColorS4 = if (anotherSet.SapFioriColorS4 == Color.Unspecified)this.SapFioriColorS4 else anotherSet.SapFioriColorS4
        this.SapFioriColorAccentBackground7 = if (anotherSet.SapFioriColorAccentBackground7 == Color.Unspecified)this.SapFioriColorAccentBackground7 else anotherSet.SapFioriColorAccentBackground7
        this.SapFioriColorR2 = if (anotherSet.SapFioriColorR2 == Color.Unspecified)this.SapFioriColorR2 else anotherSet.SapFioriColorR2
        this.SapFioriColorSemanticInformative = if (anotherSet.SapFioriColorSemanticInformative == Color.Unspecified)this.SapFioriColorSemanticInformative else anotherSet.SapFioriColorSemanticInformative
        this.SapFioriColorSemanticPositiveBackgroundOnHeader = if (anotherSet.SapFioriColorSemanticPositiveBackgroundOnHeader == Color.Unspecified)this.SapFioriColorSemanticPositiveBackgroundOnHeader else anotherSet.SapFioriColorSemanticPositiveBackgroundOnHeader
        this.SapFioriColorSectionDivider = if (anotherSet.SapFioriColorSectionDivider == Color.Unspecified)this.SapFioriColorSectionDivider else anotherSet.SapFioriColorSectionDivider
        this.SapFioriColorT9 = if (anotherSet.SapFioriColorT9 == Color.Unspecified)this.SapFioriColorT9 else anotherSet.SapFioriColorT9
        this.SapFioriColorSemanticNeutralBackground = if (anotherSet.SapFioriColorSemanticNeutralBackground == Color.Unspecified)this.SapFioriColorSemanticNeutralBackground else anotherSet.SapFioriColorSemanticNeutralBackground
        this.SapFioriColorQualitative4 = if (anotherSet.SapFioriColorQualitative4 == Color.Unspecified)this.SapFioriColorQualitative4 else anotherSet.SapFioriColorQualitative4
        this.SapFioriColorSemanticCritical = if (anotherSet.SapFioriColorSemanticCritical == Color.Unspecified)this.SapFioriColorSemanticCritical else anotherSet.SapFioriColorSemanticCritical
        this.SapFioriColorS1 = if (anotherSet.SapFioriColorS1 == Color.Unspecified)this.SapFioriColorS1 else anotherSet.SapFioriColorS1
        this.SapFioriColorBorderButton = if (anotherSet.SapFioriColorBorderButton == Color.Unspecified)this.SapFioriColorBorderButton else anotherSet.SapFioriColorBorderButton
        this.SapFioriColorMapEditPolyFillColor = if (anotherSet.SapFioriColorMapEditPolyFillColor == Color.Unspecified)this.SapFioriColorMapEditPolyFillColor else anotherSet.SapFioriColorMapEditPolyFillColor
        this.SapFioriColorSemanticCriticalOnHeader = if (anotherSet.SapFioriColorSemanticCriticalOnHeader == Color.Unspecified)this.SapFioriColorSemanticCriticalOnHeader else anotherSet.SapFioriColorSemanticCriticalOnHeader
        this.SapFioriColorSemanticPositiveBackground = if (anotherSet.SapFioriColorSemanticPositiveBackground == Color.Unspecified)this.SapFioriColorSemanticPositiveBackground else anotherSet.SapFioriColorSemanticPositiveBackground
        this.SapFioriColorAccent1 = if (anotherSet.SapFioriColorAccent1 == Color.Unspecified)this.SapFioriColorAccent1 else anotherSet.SapFioriColorAccent1
        this.SapFioriColorAccent3 = if (anotherSet.SapFioriColorAccent3 == Color.Unspecified)this.SapFioriColorAccent3 else anotherSet.SapFioriColorAccent3
        this.SapFioriColorT3 = if (anotherSet.SapFioriColorT3 == Color.Unspecified)this.SapFioriColorT3 else anotherSet.SapFioriColorT3
        this.SapFioriColorBaseText = if (anotherSet.SapFioriColorBaseText == Color.Unspecified)this.SapFioriColorBaseText else anotherSet.SapFioriColorBaseText
        this.SapFioriColorAccent2 = if (anotherSet.SapFioriColorAccent2 == Color.Unspecified)this.SapFioriColorAccent2 else anotherSet.SapFioriColorAccent2
        this.SapFioriColorS6 = if (anotherSet.SapFioriColorS6 == Color.Unspecified)this.SapFioriColorS6 else anotherSet.SapFioriColorS6
        this.SapFioriColorBorderSelectedLight = if (anotherSet.SapFioriColorBorderSelectedLight == Color.Unspecified)this.SapFioriColorBorderSelectedLight else anotherSet.SapFioriColorBorderSelectedLight
        this.SapFioriColorBorderSwitch = if (anotherSet.SapFioriColorBorderSwitch == Color.Unspecified)this.SapFioriColorBorderSwitch else anotherSet.SapFioriColorBorderSwitch
        this.SapFioriColorBorderDefault = if (anotherSet.SapFioriColorBorderDefault == Color.Unspecified)this.SapFioriColorBorderDefault else anotherSet.SapFioriColorBorderDefault
        this.SapFioriColorR1 = if (anotherSet.SapFioriColorR1 == Color.Unspecified)this.SapFioriColorR1 else anotherSet.SapFioriColorR1
        this.SapFioriColorAccent15 = if (anotherSet.SapFioriColorAccent15 == Color.Unspecified)this.SapFioriColorAccent15 else anotherSet.SapFioriColorAccent15
        this.SapFioriColorT5 = if (anotherSet.SapFioriColorT5 == Color.Unspecified)this.SapFioriColorT5 else anotherSet.SapFioriColorT5
        this.SapFioriColorAccentBackground1 = if (anotherSet.SapFioriColorAccentBackground1 == Color.Unspecified)this.SapFioriColorAccentBackground1 else anotherSet.SapFioriColorAccentBackground1
        this.SapFioriColorAccent8 = if (anotherSet.SapFioriColorAccent8 == Color.Unspecified)this.SapFioriColorAccent8 else anotherSet.SapFioriColorAccent8
        this.SapFioriColorAccent13 = if (anotherSet.SapFioriColorAccent13 == Color.Unspecified)this.SapFioriColorAccent13 else anotherSet.SapFioriColorAccent13
        this.SapFioriColorMapsDefaultMarker = if (anotherSet.SapFioriColorMapsDefaultMarker == Color.Unspecified)this.SapFioriColorMapsDefaultMarker else anotherSet.SapFioriColorMapsDefaultMarker
        this.SapFioriColorAccent10 = if (anotherSet.SapFioriColorAccent10 == Color.Unspecified)this.SapFioriColorAccent10 else anotherSet.SapFioriColorAccent10
        this.SapFioriColorSemanticInformativeBackgroundOnHeader = if (anotherSet.SapFioriColorSemanticInformativeBackgroundOnHeader == Color.Unspecified)this.SapFioriColorSemanticInformativeBackgroundOnHeader else anotherSet.SapFioriColorSemanticInformativeBackgroundOnHeader
        this.SapFioriColorS2 = if (anotherSet.SapFioriColorS2 == Color.Unspecified)this.SapFioriColorS2 else anotherSet.SapFioriColorS2
        this.SapFioriColorT8 = if (anotherSet.SapFioriColorT8 == Color.Unspecified)this.SapFioriColorT8 else anotherSet.SapFioriColorT8
        this.SapFioriColorQualitative9 = if (anotherSet.SapFioriColorQualitative9 == Color.Unspecified)this.SapFioriColorQualitative9 else anotherSet.SapFioriColorQualitative9
        this.SapFioriColorSemanticNegative = if (anotherSet.SapFioriColorSemanticNegative == Color.Unspecified)this.SapFioriColorSemanticNegative else anotherSet.SapFioriColorSemanticNegative
        this.ElevationOverlayColor = if (anotherSet.ElevationOverlayColor == Color.Unspecified)this.ElevationOverlayColor else anotherSet.ElevationOverlayColor
        this.SapFioriColorQualitative7 = if (anotherSet.SapFioriColorQualitative7 == Color.Unspecified)this.SapFioriColorQualitative7 else anotherSet.SapFioriColorQualitative7
        this.SapFioriColorAccent9 = if (anotherSet.SapFioriColorAccent9 == Color.Unspecified)this.SapFioriColorAccent9 else anotherSet.SapFioriColorAccent9
        this.SapFioriColorT6 = if (anotherSet.SapFioriColorT6 == Color.Unspecified)this.SapFioriColorT6 else anotherSet.SapFioriColorT6
        this.SapFioriColorHeaderBaseText = if (anotherSet.SapFioriColorHeaderBaseText == Color.Unspecified)this.SapFioriColorHeaderBaseText else anotherSet.SapFioriColorHeaderBaseText
        this.SapFioriColorQualitative3 = if (anotherSet.SapFioriColorQualitative3 == Color.Unspecified)this.SapFioriColorQualitative3 else anotherSet.SapFioriColorQualitative3
        this.SapFioriColorAccent4 = if (anotherSet.SapFioriColorAccent4 == Color.Unspecified)this.SapFioriColorAccent4 else anotherSet.SapFioriColorAccent4
        this.SapFioriColorS5 = if (anotherSet.SapFioriColorS5 == Color.Unspecified)this.SapFioriColorS5 else anotherSet.SapFioriColorS5
        this.SapFioriColorSemanticPositive = if (anotherSet.SapFioriColorSemanticPositive == Color.Unspecified)this.SapFioriColorSemanticPositive else anotherSet.SapFioriColorSemanticPositive
        this.SapFioriColorHeaderSemanticNegative = if (anotherSet.SapFioriColorHeaderSemanticNegative == Color.Unspecified)this.SapFioriColorHeaderSemanticNegative else anotherSet.SapFioriColorHeaderSemanticNegative
        this.SapFioriColorSemanticNeutralOnHeader = if (anotherSet.SapFioriColorSemanticNeutralOnHeader == Color.Unspecified)this.SapFioriColorSemanticNeutralOnHeader else anotherSet.SapFioriColorSemanticNeutralOnHeader
        this.SapFioriColorR3 = if (anotherSet.SapFioriColorR3 == Color.Unspecified)this.SapFioriColorR3 else anotherSet.SapFioriColorR3
        // Text styles are copied with no sentinel check, so a source style still at
        // TextStyle.Default overwrites a style this instance already has. For example, if
        // this.textAppearanceBody1 was filled by applyTheme and anotherSet.textAppearanceBody1 is
        // still Default, it goes back to Default. It stays that way until applyTheme runs again
        // and fills it from getTextAppearanceFioriBody1. If copyFrom runs after applyTheme,
        // applyTheme has to run again to restore any styles the source left unset.
        this.textAppearanceHeadline1 = anotherSet.textAppearanceHeadline1
        this.textAppearanceHeadline2 = anotherSet.textAppearanceHeadline2
        this.textAppearanceHeadline3 = anotherSet.textAppearanceHeadline3
        this.textAppearanceHeadline4 = anotherSet.textAppearanceHeadline4
        this.textAppearanceHeadline5 = anotherSet.textAppearanceHeadline5
        this.textAppearanceHeadline6 = anotherSet.textAppearanceHeadline6
        this.textAppearanceSubtitle1 = anotherSet.textAppearanceSubtitle1
        this.textAppearanceSubtitle2 = anotherSet.textAppearanceSubtitle2
        this.textAppearanceBody1 = anotherSet.textAppearanceBody1
        this.textAppearanceBody2 = anotherSet.textAppearanceBody2
        this.textAppearanceButton = anotherSet.textAppearanceButton
        this.textAppearanceCaption = anotherSet.textAppearanceCaption
        this.textAppearanceOverline = anotherSet.textAppearanceOverline
        this.textAppearanceDisplayLarge = anotherSet.textAppearanceDisplayLarge
        this.textAppearanceDisplayMedium = anotherSet.textAppearanceDisplayMedium
        this.textAppearanceDisplaySmall = anotherSet.textAppearanceDisplaySmall
        this.textAppearanceHeadlineLarge = anotherSet.textAppearanceHeadlineLarge
        this.textAppearanceHeadlineMedium = anotherSet.textAppearanceHeadlineMedium
        this.textAppearanceHeadlineSmall = anotherSet.textAppearanceHeadlineSmall
        this.textAppearanceTitleLarge = anotherSet.textAppearanceTitleLarge
        this.textAppearanceTitleMedium = anotherSet.textAppearanceTitleMedium
        this.textAppearanceTitleSmall = anotherSet.textAppearanceTitleSmall
        this.textAppearanceBodyLarge = anotherSet.textAppearanceBodyLarge
        this.textAppearanceBodyMedium = anotherSet.textAppearanceBodyMedium
        this.textAppearanceBodySmall = anotherSet.textAppearanceBodySmall
        this.textAppearanceLabelLarge = anotherSet.textAppearanceLabelLarge
        this.textAppearanceLabelMedium = anotherSet.textAppearanceLabelMedium
        this.textAppearanceLabelSmall = anotherSet.textAppearanceLabelSmall
        this.sapFioriTextAppearanceCaption1 = anotherSet.sapFioriTextAppearanceCaption1
        this.sapFioriTextAppearanceCaption2 = anotherSet.sapFioriTextAppearanceCaption2
        this.sapFioriTextAppearanceH3L = anotherSet.sapFioriTextAppearanceH3L
        this.sapFioriTextAppearanceH4L = anotherSet.sapFioriTextAppearanceH4L
        this.sapFioriTextAppearanceH5B = anotherSet.sapFioriTextAppearanceH5B
        this.sapFioriTextAppearanceSubtitle3 = anotherSet.sapFioriTextAppearanceSubtitle3
        // Fonts, map corner radii and form cell key metrics are copied unconditionally. A null Dp
        // or TextUnit in the source replaces a non-null value here.
        this.fontFamily = anotherSet.fontFamily
        this.SapFioriFontFamilyH6 = anotherSet.SapFioriFontFamilyH6
        this.SapFioriFontFamilyButton = anotherSet.SapFioriFontFamilyButton
        this.SapFioriFormcellKeyFontfamily = anotherSet.SapFioriFormcellKeyFontfamily
        this.SapFioriMapInfoSheetCornerRadius = anotherSet.SapFioriMapInfoSheetCornerRadius
        this.SapFioriMapToolbarRadius = anotherSet.SapFioriMapToolbarRadius
        this.SapFioriFormcellKeyTextsize = anotherSet.SapFioriFormcellKeyTextsize
        this.SapFioriFormcellKeyLetterspacing = anotherSet.SapFioriFormcellKeyLetterspacing
        this.SapFioriFormcellKeyLineheight = anotherSet.SapFioriFormcellKeyLineheight
        // Nullable colors: null and Color.Unspecified both mean "keep the current value". For
        // example, with this.primary = Color.Red, a source primary of null or Color.Unspecified
        // leaves Color.Red, and a source of Color.Blue replaces it with Color.Blue. A null already
        // on this side stays null unless the source supplies a real color.
        this.primary = if (anotherSet.primary == null || anotherSet.primary == Color.Unspecified) this.primary else anotherSet.primary
        this.primaryVariant = if (anotherSet.primaryVariant == null || anotherSet.primaryVariant == Color.Unspecified) this.primaryVariant else anotherSet.primaryVariant
        this.secondary = if (anotherSet.secondary == null || anotherSet.secondary == Color.Unspecified) this.secondary else anotherSet.secondary
        this.secondaryVariant = if (anotherSet.secondaryVariant == null || anotherSet.secondaryVariant == Color.Unspecified) this.secondaryVariant else anotherSet.secondaryVariant
        this.textColorLink = if (anotherSet.textColorLink == null || anotherSet.textColorLink == Color.Unspecified) this.textColorLink else anotherSet.textColorLink
        this.textColorLinkInverse = if (anotherSet.textColorLinkInverse == null || anotherSet.textColorLinkInverse == Color.Unspecified) this.textColorLinkInverse else anotherSet.textColorLinkInverse
        this.background = if (anotherSet.background == null || anotherSet.background == Color.Unspecified) this.background else anotherSet.background
        this.surface = if (anotherSet.surface == null || anotherSet.surface == Color.Unspecified) this.surface else anotherSet.surface
        this.error = if (anotherSet.error == null || anotherSet.error == Color.Unspecified) this.error else anotherSet.error
        this.onPrimary = if (anotherSet.onPrimary == null || anotherSet.onPrimary == Color.Unspecified) this.onPrimary else anotherSet.onPrimary
        this.onSecondary = if (anotherSet.onSecondary == null || anotherSet.onSecondary == Color.Unspecified) this.onSecondary else anotherSet.onSecondary
        this.onBackground = if (anotherSet.onBackground == null || anotherSet.onBackground == Color.Unspecified) this.onBackground else anotherSet.onBackground
        this.onSurface = if (anotherSet.onSurface == null || anotherSet.onSurface == Color.Unspecified) this.onSurface else anotherSet.onSurface
        this.onError = if (anotherSet.onError == null || anotherSet.onError == Color.Unspecified) this.onError else anotherSet.onError
        this.controlNormal = if (anotherSet.controlNormal == null || anotherSet.controlNormal == Color.Unspecified) this.controlNormal else anotherSet.controlNormal
        this.statusBarColor = if (anotherSet.statusBarColor == null || anotherSet.statusBarColor == Color.Unspecified) this.statusBarColor else anotherSet.statusBarColor
        this.textColorPrimary = if (anotherSet.textColorPrimary == null || anotherSet.textColorPrimary == Color.Unspecified) this.textColorPrimary else anotherSet.textColorPrimary
        this.primaryContainer = if (anotherSet.primaryContainer == null || anotherSet.primaryContainer == Color.Unspecified) this.primaryContainer else anotherSet.primaryContainer
        this.onPrimaryContainer = if (anotherSet.onPrimaryContainer == null || anotherSet.onPrimaryContainer == Color.Unspecified) this.onPrimaryContainer else anotherSet.onPrimaryContainer
        this.inversePrimary = if (anotherSet.inversePrimary == null || anotherSet.inversePrimary == Color.Unspecified) this.inversePrimary else anotherSet.inversePrimary
        this.secondaryContainer = if (anotherSet.secondaryContainer == null || anotherSet.secondaryContainer == Color.Unspecified) this.secondaryContainer else anotherSet.secondaryContainer
        this.onSecondaryContainer = if (anotherSet.onSecondaryContainer == null || anotherSet.onSecondaryContainer == Color.Unspecified) this.onSecondaryContainer else anotherSet.onSecondaryContainer
        this.tertiary = if (anotherSet.tertiary == null || anotherSet.tertiary == Color.Unspecified) this.tertiary else anotherSet.tertiary
        this.onTertiary = if (anotherSet.onTertiary == null || anotherSet.onTertiary == Color.Unspecified) this.onTertiary else anotherSet.onTertiary
        this.tertiaryContainer = if (anotherSet.tertiaryContainer == null || anotherSet.tertiaryContainer == Color.Unspecified) this.tertiaryContainer else anotherSet.tertiaryContainer
        this.onTertiaryContainer = if (anotherSet.onTertiaryContainer == null || anotherSet.onTertiaryContainer == Color.Unspecified) this.onTertiaryContainer else anotherSet.onTertiaryContainer
        this.errorContainer = if (anotherSet.errorContainer == null || anotherSet.errorContainer == Color.Unspecified) this.errorContainer else anotherSet.errorContainer
        this.onErrorContainer = if (anotherSet.onErrorContainer == null || anotherSet.onErrorContainer == Color.Unspecified) this.onErrorContainer else anotherSet.onErrorContainer
        this.surfaceVariant = if (anotherSet.surfaceVariant == null || anotherSet.surfaceVariant == Color.Unspecified) this.surfaceVariant else anotherSet.surfaceVariant
        this.onSurfaceVariant = if (anotherSet.onSurfaceVariant == null || anotherSet.onSurfaceVariant == Color.Unspecified) this.onSurfaceVariant else anotherSet.onSurfaceVariant
        this.inverseSurface = if (anotherSet.inverseSurface == null || anotherSet.inverseSurface == Color.Unspecified) this.inverseSurface else anotherSet.inverseSurface
        this.inverseOnSurface = if (anotherSet.inverseOnSurface == null || anotherSet.inverseOnSurface == Color.Unspecified) this.inverseOnSurface else anotherSet.inverseOnSurface
        this.outline = if (anotherSet.outline == null || anotherSet.outline == Color.Unspecified) this.outline else anotherSet.outline
        this.surfaceTint = if (anotherSet.surfaceTint == null || anotherSet.surfaceTint == Color.Unspecified) this.surfaceTint else anotherSet.surfaceTint
        this.SapFioriColorMapsToolbarSelected = if (anotherSet.SapFioriColorMapsToolbarSelected == null || anotherSet.SapFioriColorMapsToolbarSelected == Color.Unspecified) this.SapFioriColorMapsToolbarSelected else anotherSet.SapFioriColorMapsToolbarSelected
        this.SapFioriColorMapsToolbarRippleSticky = if (anotherSet.SapFioriColorMapsToolbarRippleSticky == null || anotherSet.SapFioriColorMapsToolbarRippleSticky == Color.Unspecified) this.SapFioriColorMapsToolbarRippleSticky else anotherSet.SapFioriColorMapsToolbarRippleSticky
        this.SapFioriColorMapsToolbarRippleNonSticky = if (anotherSet.SapFioriColorMapsToolbarRippleNonSticky == null || anotherSet.SapFioriColorMapsToolbarRippleNonSticky == Color.Unspecified) this.SapFioriColorMapsToolbarRippleNonSticky else anotherSet.SapFioriColorMapsToolbarRippleNonSticky
        this.SapFioriColorMapsPointListSubtitleText = if (anotherSet.SapFioriColorMapsPointListSubtitleText == null || anotherSet.SapFioriColorMapsPointListSubtitleText == Color.Unspecified) this.SapFioriColorMapsPointListSubtitleText else anotherSet.SapFioriColorMapsPointListSubtitleText
        this.SapFioriColorMapsPointListBodyText = if (anotherSet.SapFioriColorMapsPointListBodyText == null || anotherSet.SapFioriColorMapsPointListBodyText == Color.Unspecified) this.SapFioriColorMapsPointListBodyText else anotherSet.SapFioriColorMapsPointListBodyText
        this.SapFioriColorMapPointsSelectedRow = if (anotherSet.SapFioriColorMapPointsSelectedRow == null || anotherSet.SapFioriColorMapPointsSelectedRow == Color.Unspecified) this.SapFioriColorMapPointsSelectedRow else anotherSet.SapFioriColorMapPointsSelectedRow
        this.SapFioriColorMapEditColor = if (anotherSet.SapFioriColorMapEditColor == null || anotherSet.SapFioriColorMapEditColor == Color.Unspecified) this.SapFioriColorMapEditColor else anotherSet.SapFioriColorMapEditColor
        // Last of the nullable overrides. The boolean flags are not handled after this point, so
        // they are left untouched.
        this.SapFioriColorUiLink = if (anotherSet.SapFioriColorUiLink == null || anotherSet.SapFioriColorUiLink == Color.Unspecified) this.SapFioriColorUiLink else  anotherSet.SapFioriColorUiLink
    }

    @Composable
    internal fun applyTheme() {
        // The first thirteen slots map one to one onto the Fiori getter of the same role. The
        // exception is textAppearanceCaption, which takes getTextAppearanceFioriCaption1.
        this.textAppearanceHeadline1 = if (this.textAppearanceHeadline1 == TextStyle.Default) getTextAppearanceFioriH1() else this.textAppearanceHeadline1
        this.textAppearanceHeadline2 = if (this.textAppearanceHeadline2 == TextStyle.Default) getTextAppearanceFioriH2() else this.textAppearanceHeadline2
        this.textAppearanceHeadline3 = if (this.textAppearanceHeadline3 == TextStyle.Default) getTextAppearanceFioriH3() else this.textAppearanceHeadline3
        this.textAppearanceHeadline4 = if (this.textAppearanceHeadline4 == TextStyle.Default) getTextAppearanceFioriH4() else this.textAppearanceHeadline4
        this.textAppearanceHeadline5 = if (this.textAppearanceHeadline5 == TextStyle.Default) getTextAppearanceFioriH5() else this.textAppearanceHeadline5
        this.textAppearanceHeadline6 = if (this.textAppearanceHeadline6 == TextStyle.Default) getTextAppearanceFioriH6() else this.textAppearanceHeadline6
        this.textAppearanceSubtitle1 = if (this.textAppearanceSubtitle1 == TextStyle.Default) getTextAppearanceFioriSubtitle1() else this.textAppearanceSubtitle1
        this.textAppearanceSubtitle2 = if (this.textAppearanceSubtitle2 == TextStyle.Default) getTextAppearanceFioriSubtitle2() else this.textAppearanceSubtitle2
        this.textAppearanceBody1 = if (this.textAppearanceBody1 == TextStyle.Default) getTextAppearanceFioriBody1() else this.textAppearanceBody1
        this.textAppearanceBody2 = if (this.textAppearanceBody2 == TextStyle.Default) getTextAppearanceFioriBody2() else this.textAppearanceBody2
        this.textAppearanceButton = if (this.textAppearanceButton == TextStyle.Default) getTextAppearanceFioriButton() else this.textAppearanceButton
        this.textAppearanceCaption = if (this.textAppearanceCaption == TextStyle.Default) getTextAppearanceFioriCaption1() else this.textAppearanceCaption
        this.textAppearanceOverline = if (this.textAppearanceOverline == TextStyle.Default) getTextAppearanceFioriOverline() else this.textAppearanceOverline
        // Display, Headline, Title, Body and Label slots reuse the Fiori getters rather than
        // having their own. DisplayLarge takes H2, DisplayMedium H3, DisplaySmall H4L and
        // HeadlineLarge H4. HeadlineMedium takes H5, HeadlineSmall and TitleLarge both take H6,
        // TitleMedium Subtitle1 and TitleSmall Subtitle3. BodyLarge takes Body1, BodyMedium Body2,
        // BodySmall Caption1, LabelLarge Button, LabelMedium Caption1 and LabelSmall Caption2.
        // Changing one getter therefore changes every slot that shares it.
        this.textAppearanceDisplayLarge = if (this.textAppearanceDisplayLarge == TextStyle.Default) getTextAppearanceFioriH2() else this.textAppearanceDisplayLarge
        this.textAppearanceDisplayMedium = if (this.textAppearanceDisplayMedium == TextStyle.Default) getTextAppearanceFioriH3() else this.textAppearanceDisplayMedium
        // DisplaySmall and sapFioriTextAppearanceH4L both fall back to getTextAppearanceFioriH4L.
        this.textAppearanceDisplaySmall = if (this.textAppearanceDisplaySmall == TextStyle.Default) getTextAppearanceFioriH4L() else this.textAppearanceDisplaySmall
        this.textAppearanceHeadlineLarge = if (this.textAppearanceHeadlineLarge == TextStyle.Default) getTextAppearanceFioriH4() else this.textAppearanceHeadlineLarge
        this.textAppearanceHeadlineMedium = if (this.textAppearanceHeadlineMedium == TextStyle.Default) getTextAppearanceFioriH5() else this.textAppearanceHeadlineMedium
        this.textAppearanceHeadlineSmall = if (this.textAppearanceHeadlineSmall == TextStyle.Default) getTextAppearanceFioriH6() else this.textAppearanceHeadlineSmall
        this.textAppearanceTitleLarge = if (this.textAppearanceTitleLarge == TextStyle.Default) getTextAppearanceFioriH6() else this.textAppearanceTitleLarge
        this.textAppearanceTitleMedium = if (this.textAppearanceTitleMedium == TextStyle.Default) getTextAppearanceFioriSubtitle1() else this.textAppearanceTitleMedium
        // TitleSmall and sapFioriTextAppearanceSubtitle3 both fall back to
        // getTextAppearanceFioriSubtitle3.
        this.textAppearanceTitleSmall = if (this.textAppearanceTitleSmall == TextStyle.Default) getTextAppearanceFioriSubtitle3() else this.textAppearanceTitleSmall
        this.textAppearanceBodyLarge = if (this.textAppearanceBodyLarge == TextStyle.Default) getTextAppearanceFioriBody1() else this.textAppearanceBodyLarge
        this.textAppearanceBodyMedium = if (this.textAppearanceBodyMedium == TextStyle.Default) getTextAppearanceFioriBody2() else this.textAppearanceBodyMedium
        // Caption1 also fills textAppearanceCaption, textAppearanceLabelMedium and
        // sapFioriTextAppearanceCaption1. Four slots start out equal when none were set
        // beforehand.
        this.textAppearanceBodySmall = if (this.textAppearanceBodySmall == TextStyle.Default) getTextAppearanceFioriCaption1() else this.textAppearanceBodySmall
        this.textAppearanceLabelLarge = if (this.textAppearanceLabelLarge == TextStyle.Default) getTextAppearanceFioriButton() else this.textAppearanceLabelLarge
        this.textAppearanceLabelMedium = if (this.textAppearanceLabelMedium == TextStyle.Default) getTextAppearanceFioriCaption1() else this.textAppearanceLabelMedium
        this.textAppearanceLabelSmall = if (this.textAppearanceLabelSmall == TextStyle.Default) getTextAppearanceFioriCaption2() else this.textAppearanceLabelSmall
        this.sapFioriTextAppearanceCaption1 = if (this.sapFioriTextAppearanceCaption1 == TextStyle.Default) getTextAppearanceFioriCaption1() else this.sapFioriTextAppearanceCaption1
        this.sapFioriTextAppearanceCaption2 = if (this.sapFioriTextAppearanceCaption2 == TextStyle.Default) getTextAppearanceFioriCaption2() else this.sapFioriTextAppearanceCaption2
        this.sapFioriTextAppearanceH3L = if (this.sapFioriTextAppearanceH3L == TextStyle.Default) getTextAppearanceFioriH3L() else this.sapFioriTextAppearanceH3L
        this.sapFioriTextAppearanceH4L = if (this.sapFioriTextAppearanceH4L == TextStyle.Default) getTextAppearanceFioriH4L() else this.sapFioriTextAppearanceH4L
        this.sapFioriTextAppearanceH5B = if (this.sapFioriTextAppearanceH5B == TextStyle.Default) getTextAppearanceFioriH5B() else this.sapFioriTextAppearanceH5B
        this.sapFioriTextAppearanceSubtitle3 = if (this.sapFioriTextAppearanceSubtitle3 == TextStyle.Default) getTextAppearanceFioriSubtitle3() else this.sapFioriTextAppearanceSubtitle3
    };

    //fonts
    var fontFamily = fiori72
    var SapFioriFontFamilyH6 = fiori72_bold
    var SapFioriFontFamilyButton = fiori72_semibold

    var SapFioriFormcellKeyFontfamily = fiori72_semibold
    /**
     * Nullable. copyFrom copies a null from the source as is, replacing this default.
     */
    var SapFioriMapInfoSheetCornerRadius: Dp? = horizonMapInfoSheetCornerRadius
    var SapFioriMapToolbarRadius: Dp? = horizonMapToolbarRadius
    /**
     * Key text size and line height start equal to the subtitle2 metrics, so form cell keys match
     * subtitle2 unless reassigned.
     */
    var SapFioriFormcellKeyTextsize: TextUnit? = sapFioriSubtitle2TextSize
    /**
     * Starts at 0.sp rather than null, and copyFrom replaces it with whatever the source holds,
     * null included.
     */
    var SapFioriFormcellKeyLetterspacing: TextUnit? = 0.sp
    var SapFioriFormcellKeyLineheight: TextUnit? = sapFioriSubtitle2LineHeight
    // Text style
    var textAppearanceHeadline1: TextStyle = TextStyle.Default
    var textAppearanceHeadline2: TextStyle = TextStyle.Default
    var textAppearanceHeadline3: TextStyle =TextStyle.Default
    var textAppearanceHeadline4: TextStyle =TextStyle.Default
    var textAppearanceHeadline5: TextStyle =TextStyle.Default
    var textAppearanceHeadline6: TextStyle =TextStyle.Default
    var textAppearanceSubtitle1: TextStyle =TextStyle.Default
    var textAppearanceSubtitle2: TextStyle =TextStyle.Default
    var textAppearanceBody1: TextStyle =TextStyle.Default
    var textAppearanceBody2: TextStyle =TextStyle.Default
    var textAppearanceButton: TextStyle =TextStyle.Default
    var textAppearanceCaption: TextStyle =TextStyle.Default
    var textAppearanceOverline: TextStyle =TextStyle.Default
    var textAppearanceDisplayLarge: TextStyle =TextStyle.Default
    var textAppearanceDisplayMedium: TextStyle =TextStyle.Default
    var textAppearanceDisplaySmall: TextStyle =TextStyle.Default
    var textAppearanceHeadlineLarge: TextStyle =TextStyle.Default
    var textAppearanceHeadlineMedium: TextStyle =TextStyle.Default
    var textAppearanceHeadlineSmall: TextStyle =TextStyle.Default
    var textAppearanceTitleLarge: TextStyle =TextStyle.Default
    var textAppearanceTitleMedium: TextStyle =TextStyle.Default
    var textAppearanceTitleSmall: TextStyle =TextStyle.Default
    var textAppearanceBodyLarge: TextStyle =TextStyle.Default
    var textAppearanceBodyMedium: TextStyle =TextStyle.Default
    var textAppearanceBodySmall: TextStyle =TextStyle.Default
    var textAppearanceLabelLarge: TextStyle =TextStyle.Default
    var textAppearanceLabelMedium: TextStyle =TextStyle.Default
    var textAppearanceLabelSmall: TextStyle =TextStyle.Default
    var sapFioriTextAppearanceCaption1: TextStyle =TextStyle.Default
    var sapFioriTextAppearanceCaption2: TextStyle =TextStyle.Default
    var sapFioriTextAppearanceH3L: TextStyle =TextStyle.Default
    var sapFioriTextAppearanceH4L: TextStyle =TextStyle.Default
    var sapFioriTextAppearanceH5B: TextStyle =TextStyle.Default
    var sapFioriTextAppearanceSubtitle3: TextStyle =TextStyle.Default
    /**
     * Neither all-caps flag is assigned by copyFrom, so a value set here survives an overlay from
     * another set.
     */
    var SapFioriFormcellKeyTextallcaps = false
    var SapFioriButtonTextallcaps = false

    //colors
    var primary: Color? = baseColors.primary
    var primaryVariant: Color? = baseColors.primaryVariant
    var secondary: Color? = baseColors.secondary
    var secondaryVariant: Color? = baseColors.secondaryVariant
    var textColorLink: Color? = baseColors.textColorLink // link text color
    var textColorLinkInverse: Color? = baseColors.textColorLinkInverse // inverse link text color
    var background: Color? = baseColors.background
    var surface: Color? = baseColors.surface
    var error: Color? = baseColors.error
    var onPrimary: Color? = baseColors.onPrimary // what color placed on primary, for example a text color
    var onSecondary: Color? = baseColors.onSecondary  // what color placed on secondary, for example a text color
    var onBackground: Color? = baseColors.onBackground // what color placed on background, for example a text color
    var onSurface: Color? = baseColors.onSurface // what color placed on surface, for example a text color
    var onError: Color? = baseColors.onError //what color placed on error, for example a text color
    var controlNormal: Color? = baseColors.controlNormal
    var statusBarColor: Color? = baseColors.statusBarColor
    var textColorPrimary: Color? = baseColors.textColorPrimary// primary text color
    /**
     * Defaults to true, and copyFrom never assigns it.
     */
    var SapFioriUiItalicizeHintText = true
    var primaryContainer: Color? = baseColors.primaryContainer
    var onPrimaryContainer: Color? = baseColors.onPrimaryContainer
    var inversePrimary: Color? = baseColors.inversePrimary
    var secondaryContainer: Color? = baseColors.secondaryContainer
    var onSecondaryContainer: Color? = baseColors.onSecondaryContainer
    var tertiary: Color? = baseColors.tertiary
    var onTertiary: Color? = baseColors.onTertiary
    var tertiaryContainer: Color? = baseColors.tertiaryContainer
    var onTertiaryContainer: Color? = baseColors.onTertiaryContainer
    var errorContainer: Color? = baseColors.errorContainer
    var onErrorContainer: Color? = baseColors.onErrorContainer
    var surfaceVariant: Color? = baseColors.surfaceVariant
    var onSurfaceVariant: Color? = baseColors.onSurfaceVariant
    var inverseSurface: Color? = baseColors.inverseSurface
    var inverseOnSurface: Color? = baseColors.inverseOnSurface
    var outline: Color? = baseColors.outline
    /**
     * Defaults to true, and copyFrom never assigns it, so each instance keeps its own value.
     */
    var isMaterialTheme: Boolean = true
    var surfaceTint: Color? = baseColors.surfaceTint

    //maps
    var SapFioriColorMapsToolbarSelected = baseColors.sapFioriColorMapsToolbarSelected
    var SapFioriColorMapsToolbarRippleSticky = baseColors.sapFioriColorMapsToolbarRippleSticky
    var SapFioriColorMapsToolbarRippleNonSticky = baseColors.sapFioriColorMapsToolbarRippleNonSticky
    var SapFioriColorMapsPointListSubtitleText = baseColors.sapFioriColorMapsPointListSubtitleText
    var SapFioriColorMapsPointListBodyText = baseColors.sapFioriColorMapsPointListBodyText
    var SapFioriColorMapPointsSelectedRow = baseColors.sapFioriColorMapPointsSelectedRow
    var SapFioriColorMapEditColor = baseColors.sapFioriColorMapEditColor
    var SapFioriColorUiLink = baseColors.sapFioriColorUiLink
}
