/*
 * Holds one mutable set of theme values (colors, text styles, font families, a few sizes and
 * flags) seeded from a BaseColors instance when the object is built. Colors are read once from
 * baseColors at construction. Text styles start as TextStyle.Default and are filled in by
 * applyTheme, which as a composable can only run from another composable. copyFrom merges another
 * instance in: it keeps current colors wherever the source leaves them unspecified, but overwrites
 * styles, fonts and sizes outright. So a copyFrom after applyTheme can put TextStyle.Default back
 * into style fields, and applyTheme must run again to fill them.
 */
package com.sap.cloud.mobile.fiori.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Every value is a public var, so any holder of an instance can change a single entry in place.
 * These are plain properties, not Compose state, so writing one does not by itself cause
 * recomposition. baseColors is fixed for the object's life. Each property below holds the value
 * read from baseColors when the instance was built, so reassigning a property here never changes
 * baseColors. A later change to a baseColors value is not seen here. Two instances built from the
 * same baseColors start with equal colors and can then drift apart independently.
 */
class BaseAttributes(internal val baseColors: BaseColors) {
    /**
     * Each color from here to sapFioriColorR3 starts from the baseColors property of the same
     * name, matched one to one. In copyFrom this group gets only the Color.Unspecified test and no
     * null test. A source holding Color.Unspecified leaves the current value, and any other source
     * value replaces it. That includes Color.Transparent, which is not equal to Color.Unspecified.
     */
    var sapFioriColorSemanticCriticalBackground = baseColors.sapFioriColorSemanticCriticalBackground
    var sapFioriColorS3 = baseColors.sapFioriColorS3
    var sapFioriColorSemanticInformativeOnHeader = baseColors.sapFioriColorSemanticInformativeOnHeader
    var sapFioriColorAccentBackground5 = baseColors.sapFioriColorAccentBackground5
    var sapFioriColorR5 = baseColors.sapFioriColorR5
    var sapFioriColorAccent14 = baseColors.sapFioriColorAccent14
    var sapFioriColorSemanticNegativeBackgroundOnHeader = baseColors.sapFioriColorSemanticNegativeBackgroundOnHeader
    var sapFioriColorButtonEmphasizedBorderColor30 = baseColors.sapFioriColorButtonEmphasizedBorderColor30
    var sapFioriColorSemanticNegativeOnHeader = baseColors.sapFioriColorSemanticNegativeOnHeader
    var sapFioriColorIcAccountCircle = baseColors.sapFioriColorIcAccountCircle
    var sapFioriColorAccentBackground9 = baseColors.sapFioriColorAccentBackground9
    var sapFioriColorT2 = baseColors.sapFioriColorT2
    var sapFioriColorAccent7 = baseColors.sapFioriColorAccent7
    var sapFioriColorSemanticCriticalBackgroundOnHeader = baseColors.sapFioriColorSemanticCriticalBackgroundOnHeader
    var sapFioriColorSemanticNeutral = baseColors.sapFioriColorSemanticNeutral
    var sapFioriColorUiLinkDisabled = baseColors.sapFioriColorUiLinkDisabled
    var sapFioriColorR6 = baseColors.sapFioriColorR6
    var sapFioriColorS7 = baseColors.sapFioriColorS7
    var sapFioriColorT10 = baseColors.sapFioriColorT10
    var sapFioriColorT1 = baseColors.sapFioriColorT1
    var sapFioriColorScrim = baseColors.sapFioriColorScrim
    var sapFioriColorSemanticNegativeBackground = baseColors.sapFioriColorSemanticNegativeBackground
    /**
     * sapFioriColorBackground is a separate field from the Material background further down. Each
     * is seeded from its own baseColors property, and copyFrom merges them under different tests.
     */
    var sapFioriColorBackground = baseColors.sapFioriColorBackground
    var sapFioriColorQualitative8 = baseColors.sapFioriColorQualitative8
    var sapFioriColorQualitative5 = baseColors.sapFioriColorQualitative5
    var sapFioriColorQualitative2 = baseColors.sapFioriColorQualitative2
    var sapFioriColorBorderSelected = baseColors.sapFioriColorBorderSelected
    var sapFioriColorAccentBackground3 = baseColors.sapFioriColorAccentBackground3
    var sapFioriColorQualitative10 = baseColors.sapFioriColorQualitative10
    var sapFioriColorT7 = baseColors.sapFioriColorT7
    var sapFioriColorQualitative1 = baseColors.sapFioriColorQualitative1
    var sapFioriColorAccent5 = baseColors.sapFioriColorAccent5
    var sapFioriColorT4 = baseColors.sapFioriColorT4
    var sapFioriColorSemanticInformativeBackground = baseColors.sapFioriColorSemanticInformativeBackground
    var sapFioriColorR4 = baseColors.sapFioriColorR4
    var sapFioriColorLightGrayInactiveIcon = baseColors.sapFioriColorLightGrayInactiveIcon
    var sapFioriColorAccent11 = baseColors.sapFioriColorAccent11
    var sapFioriColorAccent12 = baseColors.sapFioriColorAccent12
    var sapFioriColorQualitative6 = baseColors.sapFioriColorQualitative6
    var sapFioriColorAccentBackground8 = baseColors.sapFioriColorAccentBackground8
    var sapFioriColorAccentBackground2 = baseColors.sapFioriColorAccentBackground2
    var sapFioriColorAccentBackground6 = baseColors.sapFioriColorAccentBackground6
    var sapFioriColorQualitative11 = baseColors.sapFioriColorQualitative11
    var sapFioriColorT11 = baseColors.sapFioriColorT11
    var sapFioriColorHeaderCaption = baseColors.sapFioriColorHeaderCaption
    var sapFioriColorAccentBackground4 = baseColors.sapFioriColorAccentBackground4
    var sapFioriColorMapsToolbarDisabled = baseColors.sapFioriColorMapsToolbarDisabled
    var sapFioriColorS8 = baseColors.sapFioriColorS8
    var sapFioriColorSemanticNeutralBackgroundOnHeader = baseColors.sapFioriColorSemanticNeutralBackgroundOnHeader
    var sapFioriColorS0 = baseColors.sapFioriColorS0
    var sapFioriColorSemanticPositiveOnHeader = baseColors.sapFioriColorSemanticPositiveOnHeader
    var sapFioriColorAccent6 = baseColors.sapFioriColorAccent6
    var sapFioriColorS4 = baseColors.sapFioriColorS4
    var sapFioriColorAccentBackground7 = baseColors.sapFioriColorAccentBackground7
    var sapFioriColorR2 = baseColors.sapFioriColorR2
    var sapFioriColorSemanticInformative = baseColors.sapFioriColorSemanticInformative
    var sapFioriColorSemanticPositiveBackgroundOnHeader = baseColors.sapFioriColorSemanticPositiveBackgroundOnHeader
    var sapFioriColorSectionDivider = baseColors.sapFioriColorSectionDivider
    var sapFioriColorT9 = baseColors.sapFioriColorT9
    var sapFioriColorSemanticNeutralBackground = baseColors.sapFioriColorSemanticNeutralBackground
    var sapFioriColorQualitative4 = baseColors.sapFioriColorQualitative4
    var sapFioriColorSemanticCritical = baseColors.sapFioriColorSemanticCritical
    var sapFioriColorS1 = baseColors.sapFioriColorS1
    var sapFioriColorBorderButton = baseColors.sapFioriColorBorderButton
    var sapFioriColorMapEditPolyFillColor = baseColors.sapFioriColorMapEditPolyFillColor
    var sapFioriColorSemanticCriticalOnHeader = baseColors.sapFioriColorSemanticCriticalOnHeader
    var sapFioriColorSemanticPositiveBackground = baseColors.sapFioriColorSemanticPositiveBackground
    var sapFioriColorAccent1 = baseColors.sapFioriColorAccent1
    var sapFioriColorAccent3 = baseColors.sapFioriColorAccent3
    var sapFioriColorT3 = baseColors.sapFioriColorT3
    var sapFioriColorBaseText = baseColors.sapFioriColorBaseText
    var sapFioriColorAccent2 = baseColors.sapFioriColorAccent2
    var sapFioriColorS6 = baseColors.sapFioriColorS6
    var sapFioriColorBorderSelectedLight = baseColors.sapFioriColorBorderSelectedLight
    var sapFioriColorBorderSwitch = baseColors.sapFioriColorBorderSwitch
    var sapFioriColorBorderDefault = baseColors.sapFioriColorBorderDefault
    var sapFioriColorR1 = baseColors.sapFioriColorR1
    var sapFioriColorAccent15 = baseColors.sapFioriColorAccent15
    var sapFioriColorT5 = baseColors.sapFioriColorT5
    var sapFioriColorAccentBackground1 = baseColors.sapFioriColorAccentBackground1
    var sapFioriColorAccent8 = baseColors.sapFioriColorAccent8
    var sapFioriColorAccent13 = baseColors.sapFioriColorAccent13
    var sapFioriColorMapsDefaultMarker = baseColors.sapFioriColorMapsDefaultMarker
    var sapFioriColorAccent10 = baseColors.sapFioriColorAccent10
    var sapFioriColorSemanticInformativeBackgroundOnHeader = baseColors.sapFioriColorSemanticInformativeBackgroundOnHeader
    var sapFioriColorS2 = baseColors.sapFioriColorS2
    var sapFioriColorT8 = baseColors.sapFioriColorT8
    var sapFioriColorQualitative9 = baseColors.sapFioriColorQualitative9
    var sapFioriColorSemanticNegative = baseColors.sapFioriColorSemanticNegative
    /**
     * elevationOverlayColor lacks the sapFiori prefix but is seeded from baseColors and merged in
     * copyFrom exactly like the colors around it.
     */
    var elevationOverlayColor = baseColors.elevationOverlayColor
    var sapFioriColorQualitative7 = baseColors.sapFioriColorQualitative7
    var sapFioriColorAccent9 = baseColors.sapFioriColorAccent9
    var sapFioriColorT6 = baseColors.sapFioriColorT6
    var sapFioriColorHeaderBaseText = baseColors.sapFioriColorHeaderBaseText
    var sapFioriColorQualitative3 = baseColors.sapFioriColorQualitative3
    var sapFioriColorAccent4 = baseColors.sapFioriColorAccent4
    var sapFioriColorS5 = baseColors.sapFioriColorS5
    var sapFioriColorSemanticPositive = baseColors.sapFioriColorSemanticPositive
    var sapFioriColorHeaderSemanticNegative = baseColors.sapFioriColorHeaderSemanticNegative
    var sapFioriColorSemanticNeutralOnHeader = baseColors.sapFioriColorSemanticNeutralOnHeader
    /**
     * Last color of this group. A color added to the group also needs a matching line in copyFrom.
     * Without it, copyFrom keeps this instance's value for that color and ignores the source.
     */
    var sapFioriColorR3 = baseColors.sapFioriColorR3

    /**
     * Overlays anotherSet onto this instance field by field, using a different rule per group. The
     * non-null Sap colors are kept when the source holds Color.Unspecified. The nullable colors
     * are kept when the source holds null or Color.Unspecified. Text styles, font families, corner
     * radii and form cell sizes are always taken from the source, even when it holds
     * TextStyle.Default or null. sapFioriFormcellKeyTextallcaps, sapFioriButtonTextallcaps,
     * sapFioriUiItalicizeHintText and isMaterialTheme are never assigned here, so they keep this
     * instance's values. baseColors is a val and is not replaced either. anotherSet is only read.
     */
    fun copyFrom(anotherSet: BaseAttributes) {
        // Worked case: this field holds A. If the source holds Color.Unspecified, the expression
        // yields A again, a no-op write; if the source holds B, the field becomes B. So copyFrom
        // can never turn one of these colors into Color.Unspecified. Each line reads only its own
        // pair of fields, so the order of these assignments does not change the result.
        this.sapFioriColorSemanticCriticalBackground = if (anotherSet.sapFioriColorSemanticCriticalBackground == Color.Unspecified)this.sapFioriColorSemanticCriticalBackground else anotherSet.sapFioriColorSemanticCriticalBackground
        this.sapFioriColorS3 = if (anotherSet.sapFioriColorS3 == Color.Unspecified)this.sapFioriColorS3 else anotherSet.sapFioriColorS3
        this.sapFioriColorSemanticInformativeOnHeader = if (anotherSet.sapFioriColorSemanticInformativeOnHeader == Color.Unspecified)this.sapFioriColorSemanticInformativeOnHeader else anotherSet.sapFioriColorSemanticInformativeOnHeader
        this.sapFioriColorAccentBackground5 = if (anotherSet.sapFioriColorAccentBackground5 == Color.Unspecified)this.sapFioriColorAccentBackground5 else anotherSet.sapFioriColorAccentBackground5
        this.sapFioriColorR5 = if (anotherSet.sapFioriColorR5 == Color.Unspecified)this.sapFioriColorR5 else anotherSet.sapFioriColorR5
        this.sapFioriColorAccent14 = if (anotherSet.sapFioriColorAccent14 == Color.Unspecified)this.sapFioriColorAccent14 else anotherSet.sapFioriColorAccent14
        this.sapFioriColorSemanticNegativeBackgroundOnHeader = if (anotherSet.sapFioriColorSemanticNegativeBackgroundOnHeader == Color.Unspecified)this.sapFioriColorSemanticNegativeBackgroundOnHeader else anotherSet.sapFioriColorSemanticNegativeBackgroundOnHeader
        this.sapFioriColorButtonEmphasizedBorderColor30 = if (anotherSet.sapFioriColorButtonEmphasizedBorderColor30 == Color.Unspecified)this.sapFioriColorButtonEmphasizedBorderColor30 else anotherSet.sapFioriColorButtonEmphasizedBorderColor30
        this.sapFioriColorSemanticNegativeOnHeader = if (anotherSet.sapFioriColorSemanticNegativeOnHeader == Color.Unspecified)this.sapFioriColorSemanticNegativeOnHeader else anotherSet.sapFioriColorSemanticNegativeOnHeader
        this.sapFioriColorIcAccountCircle = if (anotherSet.sapFioriColorIcAccountCircle == Color.Unspecified)this.sapFioriColorIcAccountCircle else anotherSet.sapFioriColorIcAccountCircle
        this.sapFioriColorAccentBackground9 = if (anotherSet.sapFioriColorAccentBackground9 == Color.Unspecified)this.sapFioriColorAccentBackground9 else anotherSet.sapFioriColorAccentBackground9
        this.sapFioriColorT2 = if (anotherSet.sapFioriColorT2 == Color.Unspecified)this.sapFioriColorT2 else anotherSet.sapFioriColorT2
        this.sapFioriColorAccent7 = if (anotherSet.sapFioriColorAccent7 == Color.Unspecified)this.sapFioriColorAccent7 else anotherSet.sapFioriColorAccent7
        this.sapFioriColorSemanticCriticalBackgroundOnHeader = if (anotherSet.sapFioriColorSemanticCriticalBackgroundOnHeader == Color.Unspecified)this.sapFioriColorSemanticCriticalBackgroundOnHeader else anotherSet.sapFioriColorSemanticCriticalBackgroundOnHeader
        this.sapFioriColorSemanticNeutral = if (anotherSet.sapFioriColorSemanticNeutral == Color.Unspecified)this.sapFioriColorSemanticNeutral else anotherSet.sapFioriColorSemanticNeutral
        this.sapFioriColorUiLinkDisabled = if (anotherSet.sapFioriColorUiLinkDisabled == Color.Unspecified)this.sapFioriColorUiLinkDisabled else anotherSet.sapFioriColorUiLinkDisabled
        this.sapFioriColorR6 = if (anotherSet.sapFioriColorR6 == Color.Unspecified)this.sapFioriColorR6 else anotherSet.sapFioriColorR6
        this.sapFioriColorS7 = if (anotherSet.sapFioriColorS7 == Color.Unspecified)this.sapFioriColorS7 else anotherSet.sapFioriColorS7
        this.sapFioriColorT10 = if (anotherSet.sapFioriColorT10 == Color.Unspecified)this.sapFioriColorT10 else anotherSet.sapFioriColorT10
        this.sapFioriColorT1 = if (anotherSet.sapFioriColorT1 == Color.Unspecified)this.sapFioriColorT1 else anotherSet.sapFioriColorT1
        this.sapFioriColorScrim = if (anotherSet.sapFioriColorScrim == Color.Unspecified)this.sapFioriColorScrim else anotherSet.sapFioriColorScrim
        this.sapFioriColorSemanticNegativeBackground = if (anotherSet.sapFioriColorSemanticNegativeBackground == Color.Unspecified)this.sapFioriColorSemanticNegativeBackground else anotherSet.sapFioriColorSemanticNegativeBackground
        // sapFioriColorBackground is merged here under the Unspecified-only test. The Material
        // background property is merged further down with the null-or-Unspecified test, so a
        // source can replace one and leave the other.
        this.sapFioriColorBackground = if (anotherSet.sapFioriColorBackground == Color.Unspecified)this.sapFioriColorBackground else anotherSet.sapFioriColorBackground
        this.sapFioriColorQualitative8 = if (anotherSet.sapFioriColorQualitative8 == Color.Unspecified)this.sapFioriColorQualitative8 else anotherSet.sapFioriColorQualitative8
        this.sapFioriColorQualitative5 = if (anotherSet.sapFioriColorQualitative5 == Color.Unspecified)this.sapFioriColorQualitative5 else anotherSet.sapFioriColorQualitative5
        this.sapFioriColorQualitative2 = if (anotherSet.sapFioriColorQualitative2 == Color.Unspecified)this.sapFioriColorQualitative2 else anotherSet.sapFioriColorQualitative2
        this.sapFioriColorBorderSelected = if (anotherSet.sapFioriColorBorderSelected == Color.Unspecified)this.sapFioriColorBorderSelected else anotherSet.sapFioriColorBorderSelected
        this.sapFioriColorAccentBackground3 = if (anotherSet.sapFioriColorAccentBackground3 == Color.Unspecified)this.sapFioriColorAccentBackground3 else anotherSet.sapFioriColorAccentBackground3
        this.sapFioriColorQualitative10 = if (anotherSet.sapFioriColorQualitative10 == Color.Unspecified)this.sapFioriColorQualitative10 else anotherSet.sapFioriColorQualitative10
        this.sapFioriColorT7 = if (anotherSet.sapFioriColorT7 == Color.Unspecified)this.sapFioriColorT7 else anotherSet.sapFioriColorT7
        this.sapFioriColorQualitative1 = if (anotherSet.sapFioriColorQualitative1 == Color.Unspecified)this.sapFioriColorQualitative1 else anotherSet.sapFioriColorQualitative1
        this.sapFioriColorAccent5 = if (anotherSet.sapFioriColorAccent5 == Color.Unspecified)this.sapFioriColorAccent5 else anotherSet.sapFioriColorAccent5
        this.sapFioriColorT4 = if (anotherSet.sapFioriColorT4 == Color.Unspecified)this.sapFioriColorT4 else anotherSet.sapFioriColorT4
        this.sapFioriColorSemanticInformativeBackground = if (anotherSet.sapFioriColorSemanticInformativeBackground == Color.Unspecified)this.sapFioriColorSemanticInformativeBackground else anotherSet.sapFioriColorSemanticInformativeBackground
        this.sapFioriColorR4 = if (anotherSet.sapFioriColorR4 == Color.Unspecified)this.sapFioriColorR4 else anotherSet.sapFioriColorR4
        this.sapFioriColorLightGrayInactiveIcon = if (anotherSet.sapFioriColorLightGrayInactiveIcon == Color.Unspecified)this.sapFioriColorLightGrayInactiveIcon else anotherSet.sapFioriColorLightGrayInactiveIcon
        this.sapFioriColorAccent11 = if (anotherSet.sapFioriColorAccent11 == Color.Unspecified)this.sapFioriColorAccent11 else anotherSet.sapFioriColorAccent11
        this.sapFioriColorAccent12 = if (anotherSet.sapFioriColorAccent12 == Color.Unspecified)this.sapFioriColorAccent12 else anotherSet.sapFioriColorAccent12
        this.sapFioriColorQualitative6 = if (anotherSet.sapFioriColorQualitative6 == Color.Unspecified)this.sapFioriColorQualitative6 else anotherSet.sapFioriColorQualitative6
        this.sapFioriColorAccentBackground8 = if (anotherSet.sapFioriColorAccentBackground8 == Color.Unspecified)this.sapFioriColorAccentBackground8 else anotherSet.sapFioriColorAccentBackground8
        this.sapFioriColorAccentBackground2 = if (anotherSet.sapFioriColorAccentBackground2 == Color.Unspecified)this.sapFioriColorAccentBackground2 else anotherSet.sapFioriColorAccentBackground2
        this.sapFioriColorAccentBackground6 = if (anotherSet.sapFioriColorAccentBackground6 == Color.Unspecified)this.sapFioriColorAccentBackground6 else anotherSet.sapFioriColorAccentBackground6
        this.sapFioriColorQualitative11 = if (anotherSet.sapFioriColorQualitative11 == Color.Unspecified)this.sapFioriColorQualitative11 else anotherSet.sapFioriColorQualitative11
        this.sapFioriColorT11 = if (anotherSet.sapFioriColorT11 == Color.Unspecified)this.sapFioriColorT11 else anotherSet.sapFioriColorT11
        this.sapFioriColorHeaderCaption = if (anotherSet.sapFioriColorHeaderCaption == Color.Unspecified)this.sapFioriColorHeaderCaption else anotherSet.sapFioriColorHeaderCaption
        this.sapFioriColorAccentBackground4 = if (anotherSet.sapFioriColorAccentBackground4 == Color.Unspecified)this.sapFioriColorAccentBackground4 else anotherSet.sapFioriColorAccentBackground4
        this.sapFioriColorMapsToolbarDisabled = if (anotherSet.sapFioriColorMapsToolbarDisabled == Color.Unspecified)this.sapFioriColorMapsToolbarDisabled else anotherSet.sapFioriColorMapsToolbarDisabled
        this.sapFioriColorS8 = if (anotherSet.sapFioriColorS8 == Color.Unspecified)this.sapFioriColorS8 else anotherSet.sapFioriColorS8
        this.sapFioriColorSemanticNeutralBackgroundOnHeader = if (anotherSet.sapFioriColorSemanticNeutralBackgroundOnHeader == Color.Unspecified)this.sapFioriColorSemanticNeutralBackgroundOnHeader else anotherSet.sapFioriColorSemanticNeutralBackgroundOnHeader
        this.sapFioriColorS0 = if (anotherSet.sapFioriColorS0 == Color.Unspecified)this.sapFioriColorS0 else anotherSet.sapFioriColorS0
        this.sapFioriColorSemanticPositiveOnHeader = if (anotherSet.sapFioriColorSemanticPositiveOnHeader == Color.Unspecified)this.sapFioriColorSemanticPositiveOnHeader else anotherSet.sapFioriColorSemanticPositiveOnHeader
        this.sapFioriColorAccent6 = if (anotherSet.sapFioriColorAccent6 == Color.Unspecified)this.sapFioriColorAccent6 else anotherSet.sapFioriColorAccent6
        this.sapFioriColorS4 = if (anotherSet.sapFioriColorS4 == Color.Unspecified)this.sapFioriColorS4 else anotherSet.sapFioriColorS4
        this.sapFioriColorAccentBackground7 = if (anotherSet.sapFioriColorAccentBackground7 == Color.Unspecified)this.sapFioriColorAccentBackground7 else anotherSet.sapFioriColorAccentBackground7
        this.sapFioriColorR2 = if (anotherSet.sapFioriColorR2 == Color.Unspecified)this.sapFioriColorR2 else anotherSet.sapFioriColorR2
        this.sapFioriColorSemanticInformative = if (anotherSet.sapFioriColorSemanticInformative == Color.Unspecified)this.sapFioriColorSemanticInformative else anotherSet.sapFioriColorSemanticInformative
        this.sapFioriColorSemanticPositiveBackgroundOnHeader = if (anotherSet.sapFioriColorSemanticPositiveBackgroundOnHeader == Color.Unspecified)this.sapFioriColorSemanticPositiveBackgroundOnHeader else anotherSet.sapFioriColorSemanticPositiveBackgroundOnHeader
        this.sapFioriColorSectionDivider = if (anotherSet.sapFioriColorSectionDivider == Color.Unspecified)this.sapFioriColorSectionDivider else anotherSet.sapFioriColorSectionDivider
        this.sapFioriColorT9 = if (anotherSet.sapFioriColorT9 == Color.Unspecified)this.sapFioriColorT9 else anotherSet.sapFioriColorT9
        this.sapFioriColorSemanticNeutralBackground = if (anotherSet.sapFioriColorSemanticNeutralBackground == Color.Unspecified)this.sapFioriColorSemanticNeutralBackground else anotherSet.sapFioriColorSemanticNeutralBackground
        this.sapFioriColorQualitative4 = if (anotherSet.sapFioriColorQualitative4 == Color.Unspecified)this.sapFioriColorQualitative4 else anotherSet.sapFioriColorQualitative4
        this.sapFioriColorSemanticCritical = if (anotherSet.sapFioriColorSemanticCritical == Color.Unspecified)this.sapFioriColorSemanticCritical else anotherSet.sapFioriColorSemanticCritical
        this.sapFioriColorS1 = if (anotherSet.sapFioriColorS1 == Color.Unspecified)this.sapFioriColorS1 else anotherSet.sapFioriColorS1
        this.sapFioriColorBorderButton = if (anotherSet.sapFioriColorBorderButton == Color.Unspecified)this.sapFioriColorBorderButton else anotherSet.sapFioriColorBorderButton
        this.sapFioriColorMapEditPolyFillColor = if (anotherSet.sapFioriColorMapEditPolyFillColor == Color.Unspecified)this.sapFioriColorMapEditPolyFillColor else anotherSet.sapFioriColorMapEditPolyFillColor
        this.sapFioriColorSemanticCriticalOnHeader = if (anotherSet.sapFioriColorSemanticCriticalOnHeader == Color.Unspecified)this.sapFioriColorSemanticCriticalOnHeader else anotherSet.sapFioriColorSemanticCriticalOnHeader
        this.sapFioriColorSemanticPositiveBackground = if (anotherSet.sapFioriColorSemanticPositiveBackground == Color.Unspecified)this.sapFioriColorSemanticPositiveBackground else anotherSet.sapFioriColorSemanticPositiveBackground
        this.sapFioriColorAccent1 = if (anotherSet.sapFioriColorAccent1 == Color.Unspecified)this.sapFioriColorAccent1 else anotherSet.sapFioriColorAccent1
        this.sapFioriColorAccent3 = if (anotherSet.sapFioriColorAccent3 == Color.Unspecified)this.sapFioriColorAccent3 else anotherSet.sapFioriColorAccent3
        this.sapFioriColorT3 = if (anotherSet.sapFioriColorT3 == Color.Unspecified)this.sapFioriColorT3 else anotherSet.sapFioriColorT3
        this.sapFioriColorBaseText = if (anotherSet.sapFioriColorBaseText == Color.Unspecified)this.sapFioriColorBaseText else anotherSet.sapFioriColorBaseText
        this.sapFioriColorAccent2 = if (anotherSet.sapFioriColorAccent2 == Color.Unspecified)this.sapFioriColorAccent2 else anotherSet.sapFioriColorAccent2
        this.sapFioriColorS6 = if (anotherSet.sapFioriColorS6 == Color.Unspecified)this.sapFioriColorS6 else anotherSet.sapFioriColorS6
        this.sapFioriColorBorderSelectedLight = if (anotherSet.sapFioriColorBorderSelectedLight == Color.Unspecified)this.sapFioriColorBorderSelectedLight else anotherSet.sapFioriColorBorderSelectedLight
        this.sapFioriColorBorderSwitch = if (anotherSet.sapFioriColorBorderSwitch == Color.Unspecified)this.sapFioriColorBorderSwitch else anotherSet.sapFioriColorBorderSwitch
        this.sapFioriColorBorderDefault = if (anotherSet.sapFioriColorBorderDefault == Color.Unspecified)this.sapFioriColorBorderDefault else anotherSet.sapFioriColorBorderDefault
        this.sapFioriColorR1 = if (anotherSet.sapFioriColorR1 == Color.Unspecified)this.sapFioriColorR1 else anotherSet.sapFioriColorR1
        this.sapFioriColorAccent15 = if (anotherSet.sapFioriColorAccent15 == Color.Unspecified)this.sapFioriColorAccent15 else anotherSet.sapFioriColorAccent15
        this.sapFioriColorT5 = if (anotherSet.sapFioriColorT5 == Color.Unspecified)this.sapFioriColorT5 else anotherSet.sapFioriColorT5
        this.sapFioriColorAccentBackground1 = if (anotherSet.sapFioriColorAccentBackground1 == Color.Unspecified)this.sapFioriColorAccentBackground1 else anotherSet.sapFioriColorAccentBackground1
        this.sapFioriColorAccent8 = if (anotherSet.sapFioriColorAccent8 == Color.Unspecified)this.sapFioriColorAccent8 else anotherSet.sapFioriColorAccent8
        this.sapFioriColorAccent13 = if (anotherSet.sapFioriColorAccent13 == Color.Unspecified)this.sapFioriColorAccent13 else anotherSet.sapFioriColorAccent13
        this.sapFioriColorMapsDefaultMarker = if (anotherSet.sapFioriColorMapsDefaultMarker == Color.Unspecified)this.sapFioriColorMapsDefaultMarker else anotherSet.sapFioriColorMapsDefaultMarker
        this.sapFioriColorAccent10 = if (anotherSet.sapFioriColorAccent10 == Color.Unspecified)this.sapFioriColorAccent10 else anotherSet.sapFioriColorAccent10
        this.sapFioriColorSemanticInformativeBackgroundOnHeader = if (anotherSet.sapFioriColorSemanticInformativeBackgroundOnHeader == Color.Unspecified)this.sapFioriColorSemanticInformativeBackgroundOnHeader else anotherSet.sapFioriColorSemanticInformativeBackgroundOnHeader
        this.sapFioriColorS2 = if (anotherSet.sapFioriColorS2 == Color.Unspecified)this.sapFioriColorS2 else anotherSet.sapFioriColorS2
        this.sapFioriColorT8 = if (anotherSet.sapFioriColorT8 == Color.Unspecified)this.sapFioriColorT8 else anotherSet.sapFioriColorT8
        this.sapFioriColorQualitative9 = if (anotherSet.sapFioriColorQualitative9 == Color.Unspecified)this.sapFioriColorQualitative9 else anotherSet.sapFioriColorQualitative9
        this.sapFioriColorSemanticNegative = if (anotherSet.sapFioriColorSemanticNegative == Color.Unspecified)this.sapFioriColorSemanticNegative else anotherSet.sapFioriColorSemanticNegative
        // elevationOverlayColor takes the same Unspecified test as the sapFiori colors around it.
        this.elevationOverlayColor = if (anotherSet.elevationOverlayColor == Color.Unspecified)this.elevationOverlayColor else anotherSet.elevationOverlayColor
        this.sapFioriColorQualitative7 = if (anotherSet.sapFioriColorQualitative7 == Color.Unspecified)this.sapFioriColorQualitative7 else anotherSet.sapFioriColorQualitative7
        this.sapFioriColorAccent9 = if (anotherSet.sapFioriColorAccent9 == Color.Unspecified)this.sapFioriColorAccent9 else anotherSet.sapFioriColorAccent9
        this.sapFioriColorT6 = if (anotherSet.sapFioriColorT6 == Color.Unspecified)this.sapFioriColorT6 else anotherSet.sapFioriColorT6
        this.sapFioriColorHeaderBaseText = if (anotherSet.sapFioriColorHeaderBaseText == Color.Unspecified)this.sapFioriColorHeaderBaseText else anotherSet.sapFioriColorHeaderBaseText
        this.sapFioriColorQualitative3 = if (anotherSet.sapFioriColorQualitative3 == Color.Unspecified)this.sapFioriColorQualitative3 else anotherSet.sapFioriColorQualitative3
        this.sapFioriColorAccent4 = if (anotherSet.sapFioriColorAccent4 == Color.Unspecified)this.sapFioriColorAccent4 else anotherSet.sapFioriColorAccent4
        this.sapFioriColorS5 = if (anotherSet.sapFioriColorS5 == Color.Unspecified)this.sapFioriColorS5 else anotherSet.sapFioriColorS5
        this.sapFioriColorSemanticPositive = if (anotherSet.sapFioriColorSemanticPositive == Color.Unspecified)this.sapFioriColorSemanticPositive else anotherSet.sapFioriColorSemanticPositive
        this.sapFioriColorHeaderSemanticNegative = if (anotherSet.sapFioriColorHeaderSemanticNegative == Color.Unspecified)this.sapFioriColorHeaderSemanticNegative else anotherSet.sapFioriColorHeaderSemanticNegative
        this.sapFioriColorSemanticNeutralOnHeader = if (anotherSet.sapFioriColorSemanticNeutralOnHeader == Color.Unspecified)this.sapFioriColorSemanticNeutralOnHeader else anotherSet.sapFioriColorSemanticNeutralOnHeader
        // End of the Unspecified-only group. After this line, every color in the first group holds
        // either its earlier value or a source value that is not Color.Unspecified.
        this.sapFioriColorR3 = if (anotherSet.sapFioriColorR3 == Color.Unspecified)this.sapFioriColorR3 else anotherSet.sapFioriColorR3
        // From here through sapFioriFormcellKeyLineheight every assignment is unconditional. Take
        // a source whose styles still equal TextStyle.Default, for example one that never ran
        // applyTheme. It overwrites styles this instance had already resolved. The receiver then
        // needs its own applyTheme call to replace those Default values with the Fiori getters'
        // results.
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
        // The Material 3 style slots are copied the same way as the older headline, body and
        // caption slots above, with no fallback to this instance's value.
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
        // The sapFiori text styles follow the same unconditional rule. applyTheme treats a style
        // as unset only while it equals TextStyle.Default, so whatever the source held decides
        // whether a later applyTheme refills it.
        this.sapFioriTextAppearanceCaption1 = anotherSet.sapFioriTextAppearanceCaption1
        this.sapFioriTextAppearanceCaption2 = anotherSet.sapFioriTextAppearanceCaption2
        this.sapFioriTextAppearanceH3L = anotherSet.sapFioriTextAppearanceH3L
        this.sapFioriTextAppearanceH4L = anotherSet.sapFioriTextAppearanceH4L
        this.sapFioriTextAppearanceH5B = anotherSet.sapFioriTextAppearanceH5B
        this.sapFioriTextAppearanceSubtitle3 = anotherSet.sapFioriTextAppearanceSubtitle3
        // Font families are copied as they stand. Unlike the colors, no source value means keep
        // mine, so the receiver always ends with the source's four font families.
        this.fontFamily = anotherSet.fontFamily
        this.sapFioriFontFamilyH6 = anotherSet.sapFioriFontFamilyH6
        this.sapFioriFontFamilyButton = anotherSet.sapFioriFontFamilyButton
        this.sapFioriFormcellKeyFontfamily = anotherSet.sapFioriFormcellKeyFontfamily
        // These Dp? and TextUnit? values are copied even when the source holds null, so a null in
        // the source clears the receiver's value. The nullable colors below behave the opposite
        // way: on null they keep the receiver's value.
        this.sapFioriMapInfoSheetCornerRadius = anotherSet.sapFioriMapInfoSheetCornerRadius
        this.sapFioriMapToolbarRadius = anotherSet.sapFioriMapToolbarRadius
        // Text size, letter spacing and line height for form cell keys travel as a set from the
        // source. A source with 0.sp spacing replaces any non-zero spacing here.
        this.sapFioriFormcellKeyTextsize = anotherSet.sapFioriFormcellKeyTextsize
        this.sapFioriFormcellKeyLetterspacing = anotherSet.sapFioriFormcellKeyLetterspacing
        this.sapFioriFormcellKeyLineheight = anotherSet.sapFioriFormcellKeyLineheight
        // Nullable colors get two tests, joined by a short-circuit ||, so the Unspecified
        // comparison only runs when the value is not null. Worked case: this.primary is A. A
        // source of null gives A, Color.Unspecified gives A, and B gives B. If this.primary is
        // itself null and the source is null, it stays null. copyFrom can therefore never clear
        // one of these colors back to null.
        this.primary = if (anotherSet.primary == null || anotherSet.primary == Color.Unspecified) this.primary else anotherSet.primary
        this.primaryVariant = if (anotherSet.primaryVariant == null || anotherSet.primaryVariant == Color.Unspecified) this.primaryVariant else anotherSet.primaryVariant
        this.secondary = if (anotherSet.secondary == null || anotherSet.secondary == Color.Unspecified) this.secondary else anotherSet.secondary
        this.secondaryVariant = if (anotherSet.secondaryVariant == null || anotherSet.secondaryVariant == Color.Unspecified) this.secondaryVariant else anotherSet.secondaryVariant
        this.textColorLink = if (anotherSet.textColorLink == null || anotherSet.textColorLink == Color.Unspecified) this.textColorLink else anotherSet.textColorLink
        this.textColorLinkInverse = if (anotherSet.textColorLinkInverse == null || anotherSet.textColorLinkInverse == Color.Unspecified) this.textColorLinkInverse else anotherSet.textColorLinkInverse
        // background here is the Material color, not sapFioriColorBackground, which was merged
        // earlier under the Unspecified-only test.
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
        // The Material 3 container, inverse, tertiary, outline and surfaceTint colors take the
        // same null-or-Unspecified test as primary through textColorPrimary.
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
        // The map colors take the null-or-Unspecified test of the nullable Material colors, not
        // the Unspecified-only test of the first color group. Their declared types come from
        // baseColors.
        this.sapFioriColorMapsToolbarSelected = if (anotherSet.sapFioriColorMapsToolbarSelected == null || anotherSet.sapFioriColorMapsToolbarSelected == Color.Unspecified) this.sapFioriColorMapsToolbarSelected else anotherSet.sapFioriColorMapsToolbarSelected
        this.sapFioriColorMapsToolbarRippleSticky = if (anotherSet.sapFioriColorMapsToolbarRippleSticky == null || anotherSet.sapFioriColorMapsToolbarRippleSticky == Color.Unspecified) this.sapFioriColorMapsToolbarRippleSticky else anotherSet.sapFioriColorMapsToolbarRippleSticky
        this.sapFioriColorMapsToolbarRippleNonSticky = if (anotherSet.sapFioriColorMapsToolbarRippleNonSticky == null || anotherSet.sapFioriColorMapsToolbarRippleNonSticky == Color.Unspecified) this.sapFioriColorMapsToolbarRippleNonSticky else anotherSet.sapFioriColorMapsToolbarRippleNonSticky
        this.sapFioriColorMapsPointListSubtitleText = if (anotherSet.sapFioriColorMapsPointListSubtitleText == null || anotherSet.sapFioriColorMapsPointListSubtitleText == Color.Unspecified) this.sapFioriColorMapsPointListSubtitleText else anotherSet.sapFioriColorMapsPointListSubtitleText
        this.sapFioriColorMapsPointListBodyText = if (anotherSet.sapFioriColorMapsPointListBodyText == null || anotherSet.sapFioriColorMapsPointListBodyText == Color.Unspecified) this.sapFioriColorMapsPointListBodyText else anotherSet.sapFioriColorMapsPointListBodyText
        this.sapFioriColorMapPointsSelectedRow = if (anotherSet.sapFioriColorMapPointsSelectedRow == null || anotherSet.sapFioriColorMapPointsSelectedRow == Color.Unspecified) this.sapFioriColorMapPointsSelectedRow else anotherSet.sapFioriColorMapPointsSelectedRow
        this.sapFioriColorMapEditColor = if (anotherSet.sapFioriColorMapEditColor == null || anotherSet.sapFioriColorMapEditColor == Color.Unspecified) this.sapFioriColorMapEditColor else anotherSet.sapFioriColorMapEditColor
        // Last assignment. No line in the body reads a field after writing it, so the order of the
        // whole body has no effect on the merged result.
        this.sapFioriColorUiLink = if (anotherSet.sapFioriColorUiLink == null || anotherSet.sapFioriColorUiLink == Color.Unspecified) this.sapFioriColorUiLink else  anotherSet.sapFioriColorUiLink
    }

    @Composable
    internal fun applyTheme() {
        // Worked case: textAppearanceHeadline1 at TextStyle.Default becomes
        // getTextAppearanceFioriH1(). A style that differs from the default in any property, such
        // as its fontSize, no longer equals TextStyle.Default and is kept as it is.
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
        // textAppearanceCaption takes the Caption1 getter, the same one used for
        // textAppearanceBodySmall, textAppearanceLabelMedium and sapFioriTextAppearanceCaption1.
        // All four start from one style unless set otherwise.
        this.textAppearanceCaption = if (this.textAppearanceCaption == TextStyle.Default) getTextAppearanceFioriCaption1() else this.textAppearanceCaption
        this.textAppearanceOverline = if (this.textAppearanceOverline == TextStyle.Default) getTextAppearanceFioriOverline() else this.textAppearanceOverline
        // The Material 3 slots reuse the getters of the older slots one step down. DisplayLarge
        // gets the H2 style that Headline2 gets and DisplayMedium gets H3. HeadlineLarge,
        // HeadlineMedium and HeadlineSmall get H4, H5 and H6. Changing one getter therefore
        // changes at least two slots.
        this.textAppearanceDisplayLarge = if (this.textAppearanceDisplayLarge == TextStyle.Default) getTextAppearanceFioriH2() else this.textAppearanceDisplayLarge
        this.textAppearanceDisplayMedium = if (this.textAppearanceDisplayMedium == TextStyle.Default) getTextAppearanceFioriH3() else this.textAppearanceDisplayMedium
        // DisplaySmall takes the H4L getter, the same one used for sapFioriTextAppearanceH4L, not
        // the H4 getter used for Headline4.
        this.textAppearanceDisplaySmall = if (this.textAppearanceDisplaySmall == TextStyle.Default) getTextAppearanceFioriH4L() else this.textAppearanceDisplaySmall
        this.textAppearanceHeadlineLarge = if (this.textAppearanceHeadlineLarge == TextStyle.Default) getTextAppearanceFioriH4() else this.textAppearanceHeadlineLarge
        this.textAppearanceHeadlineMedium = if (this.textAppearanceHeadlineMedium == TextStyle.Default) getTextAppearanceFioriH5() else this.textAppearanceHeadlineMedium
        this.textAppearanceHeadlineSmall = if (this.textAppearanceHeadlineSmall == TextStyle.Default) getTextAppearanceFioriH6() else this.textAppearanceHeadlineSmall
        // TitleLarge shares the H6 getter with textAppearanceHeadline6 and
        // textAppearanceHeadlineSmall, so three slots start from one style.
        this.textAppearanceTitleLarge = if (this.textAppearanceTitleLarge == TextStyle.Default) getTextAppearanceFioriH6() else this.textAppearanceTitleLarge
        this.textAppearanceTitleMedium = if (this.textAppearanceTitleMedium == TextStyle.Default) getTextAppearanceFioriSubtitle1() else this.textAppearanceTitleMedium
        // TitleSmall takes Subtitle3, which has no older Material slot. It shares that getter with
        // sapFioriTextAppearanceSubtitle3.
        this.textAppearanceTitleSmall = if (this.textAppearanceTitleSmall == TextStyle.Default) getTextAppearanceFioriSubtitle3() else this.textAppearanceTitleSmall
        this.textAppearanceBodyLarge = if (this.textAppearanceBodyLarge == TextStyle.Default) getTextAppearanceFioriBody1() else this.textAppearanceBodyLarge
        this.textAppearanceBodyMedium = if (this.textAppearanceBodyMedium == TextStyle.Default) getTextAppearanceFioriBody2() else this.textAppearanceBodyMedium
        this.textAppearanceBodySmall = if (this.textAppearanceBodySmall == TextStyle.Default) getTextAppearanceFioriCaption1() else this.textAppearanceBodySmall
        // LabelLarge shares the Button getter with textAppearanceButton.
        this.textAppearanceLabelLarge = if (this.textAppearanceLabelLarge == TextStyle.Default) getTextAppearanceFioriButton() else this.textAppearanceLabelLarge
        this.textAppearanceLabelMedium = if (this.textAppearanceLabelMedium == TextStyle.Default) getTextAppearanceFioriCaption1() else this.textAppearanceLabelMedium
        // LabelSmall takes Caption2, the same getter as sapFioriTextAppearanceCaption2.
        this.textAppearanceLabelSmall = if (this.textAppearanceLabelSmall == TextStyle.Default) getTextAppearanceFioriCaption2() else this.textAppearanceLabelSmall
        // The sapFiori styles are filled last. No line here reads another style field, so their
        // position against the Material slots does not matter.
        this.sapFioriTextAppearanceCaption1 = if (this.sapFioriTextAppearanceCaption1 == TextStyle.Default) getTextAppearanceFioriCaption1() else this.sapFioriTextAppearanceCaption1
        this.sapFioriTextAppearanceCaption2 = if (this.sapFioriTextAppearanceCaption2 == TextStyle.Default) getTextAppearanceFioriCaption2() else this.sapFioriTextAppearanceCaption2
        this.sapFioriTextAppearanceH3L = if (this.sapFioriTextAppearanceH3L == TextStyle.Default) getTextAppearanceFioriH3L() else this.sapFioriTextAppearanceH3L
        this.sapFioriTextAppearanceH4L = if (this.sapFioriTextAppearanceH4L == TextStyle.Default) getTextAppearanceFioriH4L() else this.sapFioriTextAppearanceH4L
        this.sapFioriTextAppearanceH5B = if (this.sapFioriTextAppearanceH5B == TextStyle.Default) getTextAppearanceFioriH5B() else this.sapFioriTextAppearanceH5B
        // Last style filled. A style field added to the class needs a line here, or it stays
        // TextStyle.Default unless assigned directly. It also needs a line in copyFrom, or merging
        // ignores it.
        this.sapFioriTextAppearanceSubtitle3 = if (this.sapFioriTextAppearanceSubtitle3 == TextStyle.Default) getTextAppearanceFioriSubtitle3() else this.sapFioriTextAppearanceSubtitle3
    };

    //fonts
    var fontFamily = fiori72
    /**
     * Starts as fiori72_bold, while fontFamily starts as fiori72. copyFrom replaces it with
     * whatever the source holds.
     */
    var sapFioriFontFamilyH6 = fiori72_bold
    /**
     * sapFioriFontFamilyButton and sapFioriFormcellKeyFontfamily start from the same
     * fiori72_semibold value but are separate properties. Setting one leaves the other unchanged.
     */
    var sapFioriFontFamilyButton = fiori72_semibold

    var sapFioriFormcellKeyFontfamily = fiori72_semibold
    /**
     * Declared Dp?, so it may hold null. copyFrom copies a null from the source straight through,
     * without the keep-mine test the nullable colors get.
     */
    var sapFioriMapInfoSheetCornerRadius: Dp? = horizonMapInfoSheetCornerRadius
    var sapFioriMapToolbarRadius: Dp? = horizonMapToolbarRadius
    /**
     * Form cell key size starts at sapFioriSubtitle2TextSize and line height at
     * sapFioriSubtitle2LineHeight, so keys begin with the Subtitle2 metrics. All three key metrics
     * may be null.
     */
    var sapFioriFormcellKeyTextsize: TextUnit? = sapFioriSubtitle2TextSize
    /**
     * 0.sp is an explicit zero, distinct from both TextUnit.Unspecified and null. copyFrom copies
     * whichever of these the source holds.
     */
    var sapFioriFormcellKeyLetterspacing: TextUnit? = 0.sp
    var sapFioriFormcellKeyLineheight: TextUnit? = sapFioriSubtitle2LineHeight
    // Text style
    var textAppearanceHeadline1: TextStyle = TextStyle.Default
    /**
     * Every style starts as TextStyle.Default, which applyTheme reads as not set. A caller cannot
     * keep a style equal to TextStyle.Default, because the next applyTheme replaces it with a
     * getter result.
     */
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
    /**
     * The Material 3 slots start unset like the rest and are filled from the same Fiori getters as
     * the older slots, as mapped in applyTheme.
     */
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
    /**
     * Fiori styles with no Material counterpart, each filled by its own getter when still at
     * TextStyle.Default.
     */
    var sapFioriTextAppearanceCaption1: TextStyle =TextStyle.Default
    var sapFioriTextAppearanceCaption2: TextStyle =TextStyle.Default
    var sapFioriTextAppearanceH3L: TextStyle =TextStyle.Default
    var sapFioriTextAppearanceH4L: TextStyle =TextStyle.Default
    var sapFioriTextAppearanceH5B: TextStyle =TextStyle.Default
    var sapFioriTextAppearanceSubtitle3: TextStyle =TextStyle.Default
    /**
     * Starts false for each new instance. Neither method in this class reads or writes it, so only
     * a direct assignment changes it.
     */
    var sapFioriFormcellKeyTextallcaps = false
    var sapFioriButtonTextallcaps = false

    //colors
    var primary: Color? = baseColors.primary
    /**
     * The Material colors are declared Color?, so any may hold null, whether from baseColors or by
     * assignment. Code reading them has to handle null.
     */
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
     * A Boolean placed among the colors, starting true for each new instance. Neither method here
     * reads or writes it.
     */
    var sapFioriUiItalicizeHintText = true
    /**
     * Material 3 colors, seeded from baseColors like the older Material colors above. Together
     * they form the group copyFrom merges with the null-or-Unspecified test.
     */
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
     * Starts true. Neither copyFrom nor applyTheme reads or writes it, so its value changes only
     * by direct assignment.
     */
    var isMaterialTheme: Boolean = true
    /**
     * Declared after isMaterialTheme but merged in copyFrom with the other nullable Material
     * colors.
     */
    var surfaceTint: Color? = baseColors.surfaceTint

    //maps
    var sapFioriColorMapsToolbarSelected = baseColors.sapFioriColorMapsToolbarSelected
    /**
     * Map colors take their declared type from baseColors. copyFrom gives them the
     * null-or-Unspecified test rather than the Unspecified-only one.
     */
    var sapFioriColorMapsToolbarRippleSticky = baseColors.sapFioriColorMapsToolbarRippleSticky
    var sapFioriColorMapsToolbarRippleNonSticky = baseColors.sapFioriColorMapsToolbarRippleNonSticky
    var sapFioriColorMapsPointListSubtitleText = baseColors.sapFioriColorMapsPointListSubtitleText
    var sapFioriColorMapsPointListBodyText = baseColors.sapFioriColorMapsPointListBodyText
    var sapFioriColorMapPointsSelectedRow = baseColors.sapFioriColorMapPointsSelectedRow
    var sapFioriColorMapEditColor = baseColors.sapFioriColorMapEditColor
    /**
     * sapFioriColorUiLink lives in this group, while sapFioriColorUiLinkDisabled is in the first
     * color group. copyFrom therefore tests only this one for null, and the disabled link color
     * only for Color.Unspecified.
     */
    var sapFioriColorUiLink = baseColors.sapFioriColorUiLink
}
