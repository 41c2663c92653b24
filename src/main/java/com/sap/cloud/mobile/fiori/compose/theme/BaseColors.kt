/*
 * Holds a theme palette as constructor roles and, at construction, derives from them a mutable set
 * of Material role colours and sapFioriColor* tokens. Each derived var starts from one role, and
 * many roles seed several vars. After construction the vars live apart from the roles, and copy()
 * rebuilds them from the roles. For that reason duplicate() follows copy() with copyFrom,
 * overlaying the values carried by a BaseAttributes built from this object. copyFrom writes a var
 * only when its same-named attribute is usable.
 */
package com.sap.cloud.mobile.fiori.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * The colour set a Fiori Horizon theme is built on: palette values per role, from which the
 * sapFioriColor* tokens and the Material roles of [BaseAttributes] are derived.
 */
data class BaseColors(
    val backgroundBase: Color,
    val backgroundAccent1: Color,
    val backgroundAccent2: Color,
    val backgroundAccent3: Color,
    val mainLabelTitle: Color,
    val mainLabelLink: Color,
    val mainLabelNeutral: Color,
    val mainLabelCritical: Color,
    val mainIconDefault: Color,
    val mainIconDisabled: Color,
    val mainIconHighlight: Color,
    val mainIconInteractive: Color,
    val mainIconNegative: Color,
    val mainIconPositive: Color,
    val mainUiDefault: Color,
    val mainBorderDefault: Color,
    val mainContentSelect: Color,
    val controlBackground00: Color,
    val controlBackground01: Color,
    val controlLabelText00: Color,
    val controlLabelText01: Color,
    val controlLabelText02: Color,
    val controlLabelText03: Color,
    val controlLabelText04: Color,
    val controlLabelText05: Color,
    val controlLabelText06: Color,
    val frameBackground00: Color,
    val frameBackground01: Color,
    val frameBackground02: Color,
    val frameBackground03: Color,
    val frameBackground04: Color,
    val contentActionLabelText: Color,
    val contentLabelAccentText: Color,
    val contentLabelHeaderText: Color,
    val contentLabelInfoText: Color,
    val contentLabelPositiveText: Color,
    val contentLabelErrorText: Color,
    val contentLabelStrongAccentText: Color,
    val contentActionIcon: Color,
    val contentInteractiveIcon: Color,
    val contentPrimaryText: Color,
    val contentPrimaryOnAccentText: Color,
    val contentPrimaryInverseText: Color,
    val contentSecondaryText: Color,
    val contentSecondaryPositiveText: Color,
    val contentSecondaryOnAccentText: Color,
    val contentSecondaryInverseText: Color,
    val systemDisabledIcon: Color,
    val systemLabelActiveLink: Color,
    val systemLabelInactiveLink: Color,
    val systemIconActive: Color,
    val systemLabelDisabledText: Color,
    val systemLineSeparator: Color,
    val systemFormLabels: Color,
    val systemActionHierarchyAction: Color,
    val systemIconInformative: Color,
    val systemBackgroundCritical: Color,
    val systemBackgroundDefault: Color,
    val systemBackgroundDisabled: Color,
    val systemLabelCritical01: Color,
    val systemActiveIcon: Color,
    val systemLabelCritical02: Color,
    val systemLabelCritical03: Color,
    val frameBackgroundPanel: Color,
    val frameBackgroundNeutral: Color,
    val frameBackgroundNegative: Color,
    val frameBackgroundDefault: Color,
    val frameBackgroundNormal: Color,
    val contentIcon6: Color,
    val contentText9: Color,
    val contentFrameForeground: Color,
    val contentIconActionHighlight: Color,
    val contentLabelActionIcon: Color,
    val contentIconActionInteractive: Color,
    val contentLabelActionMoreText: Color,
    val contentIconActionCritical: Color,
    val interactiveUi: Color,
    val interactiveContentSelect: Color,
    val interactiveContentOnSelect: Color,
    val interactiveUiDisabled: Color,
    val interactiveBorderDefault: Color,
    val interactiveFocus: Color,
    val interactiveLabelOnAccentControl: Color,
    val interactiveLabelOnAccentContent: Color,
    val interactiveLabelOnAccentInteractive: Color,
    val interactiveLabelNeutral: Color,
    val interactiveLabelCritical: Color,
    val interactiveIconInformative: Color,
    val interactiveIconCritical: Color,
    val interactiveBackgroundDivider: Color,
    val interactiveBackgroundInformative: Color,
    val interactiveBackgroundCritical: Color,
    val interactiveBackgroundDisabled: Color,
    val interactiveLabelDisabled: Color
) {
    // Each var gets its start value once, from one constructor role, when the object is built.
    // Assigning a var later changes only that var, never its role and never other vars seeded by
    // the same role. Because these vars are declared in the class body, the data class equals,
    // hashCode, toString and copy ignore them. systemBackgroundDefault also seeds
    // sapFioriColorBackground and sapFioriColorS0.
    var background: Color = systemBackgroundDefault
    // interactiveUi also seeds sapFioriColorBorderSwitch and
    // sapFioriColorMapsToolbarRippleNonSticky.
    var controlNormal: Color = interactiveUi
    // contentFrameForeground also seeds sapFioriColorScrim and surfaceTint, so by default the
    // overlay, the scrim and the tint share one colour.
    var elevationOverlayColor: Color = contentFrameForeground
    // mainLabelCritical also seeds sapFioriColorSemanticNegative.
    var error: Color = mainLabelCritical
    // frameBackgroundNegative seeds three vars: this one, sapFioriColorAccentBackground7 and
    // sapFioriColorSemanticNegativeBackground.
    var errorContainer: Color = frameBackgroundNegative
    // contentPrimaryInverseText also seeds sapFioriColorT6.
    var inverseOnSurface: Color = contentPrimaryInverseText
    // inversePrimary comes from an inverse text role. That role also seeds sapFioriColorT10 and
    // textColorLinkInverse.
    var inversePrimary: Color = contentSecondaryInverseText
    // systemBackgroundDisabled seeds only inverseSurface among these vars.
    var inverseSurface: Color = systemBackgroundDisabled
    // contentPrimaryText seeds six vars, more than any other role: onBackground, onSurface,
    // sapFioriColorBaseText, sapFioriColorMapsPointListBodyText, sapFioriColorT1 and
    // textColorPrimary.
    var onBackground: Color = contentPrimaryText
    // controlLabelText00 seeds five vars: onError, onPrimary, onSecondary, onTertiary and
    // sapFioriColorT5.
    var onError: Color = controlLabelText00
    // contentLabelErrorText also seeds sapFioriColorQualitative7 and
    // sapFioriColorSemanticNegativeOnHeader.
    var onErrorContainer: Color = contentLabelErrorText
    var onPrimary: Color = controlLabelText00
    // interactiveContentOnSelect also seeds sapFioriColorMapsToolbarRippleSticky and
    // sapFioriColorR2.
    var onPrimaryContainer: Color = interactiveContentOnSelect
    var onSecondary: Color = controlLabelText00
    // Shares contentLabelAccentText with sapFioriColorAccent7.
    var onSecondaryContainer: Color = contentLabelAccentText
    var onSurface: Color = contentPrimaryText
    // contentSecondaryText also seeds sapFioriColorHeaderCaption,
    // sapFioriColorMapsPointListSubtitleText and sapFioriColorT2.
    var onSurfaceVariant: Color = contentSecondaryText
    var onTertiary: Color = controlLabelText00
    // Shares contentLabelStrongAccentText with sapFioriColorT11.
    var onTertiaryContainer: Color = contentLabelStrongAccentText
    // Shares mainBorderDefault with sapFioriColorBorderDefault.
    var outline: Color = mainBorderDefault
    // primary comes from the icon role contentInteractiveIcon, which also seeds sapFioriColorT4.
    var primary: Color = contentInteractiveIcon
    // interactiveContentSelect also seeds sapFioriColorMapPointsSelectedRow and sapFioriColorS4.
    var primaryContainer: Color = interactiveContentSelect
    // systemIconActive also seeds sapFioriColorBorderSelected and
    // sapFioriColorMapsToolbarSelected.
    var primaryVariant: Color = systemIconActive
    // The Accent tokens are in string order (1, 10 to 15, 2 to 9), not numeric order. Accent1 to
    // Accent6 take controlLabelText01 to controlLabelText06 in step. For example, Accent3 comes
    // from controlLabelText03, which also seeds sapFioriColorQualitative11.
    var sapFioriColorAccent1: Color = controlLabelText01
    // Accent10 to Accent12 come from the three interactiveLabelOnAccent roles, in Control,
    // Content, Interactive order.
    var sapFioriColorAccent10: Color = interactiveLabelOnAccentControl
    var sapFioriColorAccent11: Color = interactiveLabelOnAccentContent
    var sapFioriColorAccent12: Color = interactiveLabelOnAccentInteractive
    // contentIconActionHighlight also seeds sapFioriColorMapsDefaultMarker.
    var sapFioriColorAccent13: Color = contentIconActionHighlight
    var sapFioriColorAccent14: Color = contentIconActionInteractive
    // contentIconActionCritical also seeds sapFioriColorHeaderSemanticNegative.
    var sapFioriColorAccent15: Color = contentIconActionCritical
    var sapFioriColorAccent2: Color = controlLabelText02
    var sapFioriColorAccent3: Color = controlLabelText03
    var sapFioriColorAccent4: Color = controlLabelText04
    var sapFioriColorAccent5: Color = controlLabelText05
    var sapFioriColorAccent6: Color = controlLabelText06
    var sapFioriColorAccent7: Color = contentLabelAccentText
    var sapFioriColorAccent8: Color = contentPrimaryOnAccentText
    // contentSecondaryOnAccentText also seeds sapFioriColorSemanticPositiveOnHeader.
    var sapFioriColorAccent9: Color = contentSecondaryOnAccentText
    // AccentBackground1 comes from backgroundBase. AccentBackground2 to AccentBackground6 take
    // frameBackground00 to frameBackground04 in step, so AccentBackground4 comes from
    // frameBackground02.
    var sapFioriColorAccentBackground1: Color = backgroundBase
    // frameBackground00 also seeds sapFioriColorR3.
    var sapFioriColorAccentBackground2: Color = frameBackground00
    // frameBackground01 also seeds sapFioriColorR4 and
    // sapFioriColorSemanticInformativeBackgroundOnHeader.
    var sapFioriColorAccentBackground3: Color = frameBackground01
    // frameBackground02 also seeds sapFioriColorR5 and tertiaryContainer.
    var sapFioriColorAccentBackground4: Color = frameBackground02
    // frameBackground03 also seeds sapFioriColorR6 and secondaryVariant.
    var sapFioriColorAccentBackground5: Color = frameBackground03
    // frameBackground04 also seeds sapFioriColorBorderSelectedLight.
    var sapFioriColorAccentBackground6: Color = frameBackground04
    var sapFioriColorAccentBackground7: Color = frameBackgroundNegative
    // interactiveBackgroundInformative also seeds sapFioriColorSemanticInformativeBackground.
    var sapFioriColorAccentBackground8: Color = interactiveBackgroundInformative
    // interactiveBackgroundCritical seeds three vars: this one plus the Critical and Negative
    // BackgroundOnHeader tokens.
    var sapFioriColorAccentBackground9: Color = interactiveBackgroundCritical
    var sapFioriColorBackground: Color = systemBackgroundDefault
    var sapFioriColorBaseText: Color = contentPrimaryText
    var sapFioriColorBorderButton: Color = interactiveBorderDefault
    var sapFioriColorBorderDefault: Color = mainBorderDefault
    var sapFioriColorBorderSelected: Color = systemIconActive
    var sapFioriColorBorderSelectedLight: Color = frameBackground04
    var sapFioriColorBorderSwitch: Color = interactiveUi
    // interactiveBackgroundDivider seeds only this var.
    var sapFioriColorButtonEmphasizedBorderColor30: Color = interactiveBackgroundDivider
    var sapFioriColorHeaderBaseText: Color = contentLabelHeaderText
    var sapFioriColorHeaderCaption: Color = contentSecondaryText
    var sapFioriColorHeaderSemanticNegative: Color = contentIconActionCritical
    var sapFioriColorIcAccountCircle: Color = mainIconDefault
    var sapFioriColorLightGrayInactiveIcon: Color = systemDisabledIcon
    // contentActionIcon also seeds the Material secondary var.
    var sapFioriColorMapEditColor: Color = contentActionIcon
    // frameBackgroundNormal also seeds sapFioriColorS6 and secondaryContainer.
    var sapFioriColorMapEditPolyFillColor: Color = frameBackgroundNormal
    var sapFioriColorMapPointsSelectedRow: Color = interactiveContentSelect
    var sapFioriColorMapsDefaultMarker: Color = contentIconActionHighlight
    var sapFioriColorMapsPointListBodyText: Color = contentPrimaryText
    var sapFioriColorMapsPointListSubtitleText: Color = contentSecondaryText
    var sapFioriColorMapsToolbarDisabled: Color = interactiveUiDisabled
    var sapFioriColorMapsToolbarRippleNonSticky: Color = interactiveUi
    var sapFioriColorMapsToolbarRippleSticky: Color = interactiveContentOnSelect
    var sapFioriColorMapsToolbarSelected: Color = systemIconActive
    // The Qualitative tokens are also in string order. Qualitative1 to Qualitative4 take the
    // mainIcon Highlight, Interactive, Negative and Positive roles. mainIconPositive also seeds
    // sapFioriColorSemanticPositive.
    var sapFioriColorQualitative1: Color = mainIconHighlight
    var sapFioriColorQualitative10: Color = interactiveIconCritical
    var sapFioriColorQualitative11: Color = controlLabelText03
    var sapFioriColorQualitative2: Color = mainIconInteractive
    var sapFioriColorQualitative3: Color = mainIconNegative
    var sapFioriColorQualitative4: Color = mainIconPositive
    // contentLabelInfoText also seeds sapFioriColorSemanticInformative and tertiary.
    var sapFioriColorQualitative5: Color = contentLabelInfoText
    // contentLabelPositiveText also seeds sapFioriColorSemanticPositiveBackground, so by default a
    // text token and a background token share one colour.
    var sapFioriColorQualitative6: Color = contentLabelPositiveText
    var sapFioriColorQualitative7: Color = contentLabelErrorText
    var sapFioriColorQualitative8: Color = systemLabelActiveLink
    // interactiveIconInformative also seeds sapFioriColorSemanticInformativeOnHeader.
    var sapFioriColorQualitative9: Color = interactiveIconInformative
    // R1 and R2 come from selection roles. R3 to R6 take frameBackground00 to frameBackground03,
    // offset by one from the AccentBackground tokens: R3 and AccentBackground2 both come from
    // frameBackground00.
    var sapFioriColorR1: Color = mainContentSelect
    var sapFioriColorR2: Color = interactiveContentOnSelect
    var sapFioriColorR3: Color = frameBackground00
    var sapFioriColorR4: Color = frameBackground01
    var sapFioriColorR5: Color = frameBackground02
    var sapFioriColorR6: Color = frameBackground03
    // S0 to S8 mix system, frame, interactive and background-accent roles. S5, S7 and S8 take
    // backgroundAccent1, backgroundAccent2 and backgroundAccent3.
    var sapFioriColorS0: Color = systemBackgroundDefault
    // frameBackgroundDefault also seeds statusBarColor and surface.
    var sapFioriColorS1: Color = frameBackgroundDefault
    // frameBackgroundPanel also seeds surfaceVariant.
    var sapFioriColorS2: Color = frameBackgroundPanel
    // frameBackgroundNeutral also seeds sapFioriColorSemanticNeutralBackground.
    var sapFioriColorS3: Color = frameBackgroundNeutral
    var sapFioriColorS4: Color = interactiveContentSelect
    var sapFioriColorS5: Color = backgroundAccent1
    var sapFioriColorS6: Color = frameBackgroundNormal
    var sapFioriColorS7: Color = backgroundAccent2
    var sapFioriColorS8: Color = backgroundAccent3
    var sapFioriColorScrim: Color = contentFrameForeground
    var sapFioriColorSectionDivider: Color = systemLineSeparator
    // Each semantic group (Critical, Informative, Negative, Neutral, Positive) has a base token, a
    // Background token, a BackgroundOnHeader token and an OnHeader token. Each is set from its own
    // role, so any one of them can be overridden alone.
    var sapFioriColorSemanticCritical: Color = systemLabelCritical01
    var sapFioriColorSemanticCriticalBackground: Color = systemBackgroundCritical
    var sapFioriColorSemanticCriticalBackgroundOnHeader: Color = interactiveBackgroundCritical
    var sapFioriColorSemanticCriticalOnHeader: Color = systemLabelCritical02
    var sapFioriColorSemanticInformative: Color = contentLabelInfoText
    var sapFioriColorSemanticInformativeBackground: Color = interactiveBackgroundInformative
    var sapFioriColorSemanticInformativeBackgroundOnHeader: Color = frameBackground01
    var sapFioriColorSemanticInformativeOnHeader: Color = interactiveIconInformative
    var sapFioriColorSemanticNegative: Color = mainLabelCritical
    var sapFioriColorSemanticNegativeBackground: Color = frameBackgroundNegative
    var sapFioriColorSemanticNegativeBackgroundOnHeader: Color = interactiveBackgroundCritical
    var sapFioriColorSemanticNegativeOnHeader: Color = contentLabelErrorText
    var sapFioriColorSemanticNeutral: Color = mainLabelNeutral
    var sapFioriColorSemanticNeutralBackground: Color = frameBackgroundNeutral
    var sapFioriColorSemanticNeutralBackgroundOnHeader: Color = interactiveBackgroundDisabled
    var sapFioriColorSemanticNeutralOnHeader: Color = interactiveLabelNeutral
    var sapFioriColorSemanticPositive: Color = mainIconPositive
    var sapFioriColorSemanticPositiveBackground: Color = contentLabelPositiveText
    var sapFioriColorSemanticPositiveBackgroundOnHeader: Color = systemActiveIcon
    var sapFioriColorSemanticPositiveOnHeader: Color = contentSecondaryOnAccentText
    // The T tokens run T1, T10, T11, then T2 to T9 in string order, each from its own role.
    var sapFioriColorT1: Color = contentPrimaryText
    var sapFioriColorT10: Color = contentSecondaryInverseText
    var sapFioriColorT11: Color = contentLabelStrongAccentText
    var sapFioriColorT2: Color = contentSecondaryText
    var sapFioriColorT3: Color = systemFormLabels
    var sapFioriColorT4: Color = contentInteractiveIcon
    var sapFioriColorT5: Color = controlLabelText00
    var sapFioriColorT6: Color = contentPrimaryInverseText
    var sapFioriColorT7: Color = systemLabelDisabledText
    var sapFioriColorT8: Color = contentLabelHeaderText
    var sapFioriColorT9: Color = contentText9
    // mainLabelLink also seeds textColorLink.
    var sapFioriColorUiLink: Color = mainLabelLink
    var sapFioriColorUiLinkDisabled: Color = systemLabelInactiveLink
    var secondary: Color = contentActionIcon
    var secondaryContainer: Color = frameBackgroundNormal
    var secondaryVariant: Color = frameBackground03
    var statusBarColor: Color = frameBackgroundDefault
    var surface: Color = frameBackgroundDefault
    var surfaceTint: Color = contentFrameForeground
    var surfaceVariant: Color = frameBackgroundPanel
    var tertiary: Color = contentLabelInfoText
    var tertiaryContainer: Color = frameBackground02
    var textColorLink: Color = mainLabelLink
    var textColorLinkInverse: Color = contentSecondaryInverseText
    // This is the last var. copyFrom overlays each of these vars from its same-named attribute, so
    // a var added here needs a matching line there before it can be overlaid.
    var textColorPrimary: Color = contentPrimaryText

    /**
     * A copy with the same role values and the same current token values.
     */
    fun duplicate(): BaseColors = copy().also { it.copyFrom(BaseAttributes(this)) }

    /**
     * Overlays the colours of [attributes]: Color.Unspecified (and null) keep the current value.
     */
    internal fun copyFrom(attributes: BaseAttributes) {
        // Each line reads the attribute of the same name, skips it when it equals
        // Color.Unspecified, and otherwise assigns it to the var. The lines are independent, so
        // their order does not matter. For example, with attributes.background set to Color.Red,
        // background becomes Color.Red. With Color.Unspecified, background stays as it was, which
        // on a fresh copy() is systemBackgroundDefault.
        attributes.background?.takeIf { it != Color.Unspecified }?.let { background = it }
        attributes.controlNormal?.takeIf { it != Color.Unspecified }?.let { controlNormal = it }
        // There is no ?. before takeIf here or on the sapFioriColor lines. ?.let still skips the
        // write whenever takeIf returns null.
        attributes.elevationOverlayColor.takeIf { it != Color.Unspecified }?.let { elevationOverlayColor = it }
        attributes.error?.takeIf { it != Color.Unspecified }?.let { error = it }
        attributes.errorContainer?.takeIf { it != Color.Unspecified }?.let { errorContainer = it }
        attributes.inverseOnSurface?.takeIf { it != Color.Unspecified }?.let { inverseOnSurface = it }
        attributes.inversePrimary?.takeIf { it != Color.Unspecified }?.let { inversePrimary = it }
        attributes.inverseSurface?.takeIf { it != Color.Unspecified }?.let { inverseSurface = it }
        // Overlaying onBackground does not touch onSurface, although both start from
        // contentPrimaryText.
        attributes.onBackground?.takeIf { it != Color.Unspecified }?.let { onBackground = it }
        attributes.onError?.takeIf { it != Color.Unspecified }?.let { onError = it }
        attributes.onErrorContainer?.takeIf { it != Color.Unspecified }?.let { onErrorContainer = it }
        // onPrimary is overlaid alone. onError, onSecondary and onTertiary change only through
        // their own attributes.
        attributes.onPrimary?.takeIf { it != Color.Unspecified }?.let { onPrimary = it }
        attributes.onPrimaryContainer?.takeIf { it != Color.Unspecified }?.let { onPrimaryContainer = it }
        attributes.onSecondary?.takeIf { it != Color.Unspecified }?.let { onSecondary = it }
        attributes.onSecondaryContainer?.takeIf { it != Color.Unspecified }?.let { onSecondaryContainer = it }
        attributes.onSurface?.takeIf { it != Color.Unspecified }?.let { onSurface = it }
        attributes.onSurfaceVariant?.takeIf { it != Color.Unspecified }?.let { onSurfaceVariant = it }
        attributes.onTertiary?.takeIf { it != Color.Unspecified }?.let { onTertiary = it }
        attributes.onTertiaryContainer?.takeIf { it != Color.Unspecified }?.let { onTertiaryContainer = it }
        attributes.outline?.takeIf { it != Color.Unspecified }?.let { outline = it }
        // Only the var changes. The role contentInteractiveIcon stays the same, so a later copy()
        // starts primary from that role again.
        attributes.primary?.takeIf { it != Color.Unspecified }?.let { primary = it }
        attributes.primaryContainer?.takeIf { it != Color.Unspecified }?.let { primaryContainer = it }
        attributes.primaryVariant?.takeIf { it != Color.Unspecified }?.let { primaryVariant = it }
        // The sapFioriColor lines follow the same string order as the var declarations.
        attributes.sapFioriColorAccent1.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccent1 = it }
        attributes.sapFioriColorAccent10.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccent10 = it }
        attributes.sapFioriColorAccent11.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccent11 = it }
        attributes.sapFioriColorAccent12.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccent12 = it }
        attributes.sapFioriColorAccent13.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccent13 = it }
        attributes.sapFioriColorAccent14.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccent14 = it }
        attributes.sapFioriColorAccent15.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccent15 = it }
        attributes.sapFioriColorAccent2.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccent2 = it }
        attributes.sapFioriColorAccent3.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccent3 = it }
        attributes.sapFioriColorAccent4.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccent4 = it }
        attributes.sapFioriColorAccent5.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccent5 = it }
        attributes.sapFioriColorAccent6.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccent6 = it }
        attributes.sapFioriColorAccent7.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccent7 = it }
        attributes.sapFioriColorAccent8.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccent8 = it }
        attributes.sapFioriColorAccent9.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccent9 = it }
        // Overlays apply per token. Changing AccentBackground2 leaves sapFioriColorR3 alone, even
        // though both start from frameBackground00.
        attributes.sapFioriColorAccentBackground1.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccentBackground1 = it }
        attributes.sapFioriColorAccentBackground2.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccentBackground2 = it }
        attributes.sapFioriColorAccentBackground3.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccentBackground3 = it }
        attributes.sapFioriColorAccentBackground4.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccentBackground4 = it }
        attributes.sapFioriColorAccentBackground5.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccentBackground5 = it }
        attributes.sapFioriColorAccentBackground6.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccentBackground6 = it }
        attributes.sapFioriColorAccentBackground7.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccentBackground7 = it }
        attributes.sapFioriColorAccentBackground8.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccentBackground8 = it }
        attributes.sapFioriColorAccentBackground9.takeIf { it != Color.Unspecified }?.let { sapFioriColorAccentBackground9 = it }
        // sapFioriColorBackground and background are separate vars, and each is overlaid only from
        // its own attribute.
        attributes.sapFioriColorBackground.takeIf { it != Color.Unspecified }?.let { sapFioriColorBackground = it }
        attributes.sapFioriColorBaseText.takeIf { it != Color.Unspecified }?.let { sapFioriColorBaseText = it }
        attributes.sapFioriColorBorderButton.takeIf { it != Color.Unspecified }?.let { sapFioriColorBorderButton = it }
        attributes.sapFioriColorBorderDefault.takeIf { it != Color.Unspecified }?.let { sapFioriColorBorderDefault = it }
        attributes.sapFioriColorBorderSelected.takeIf { it != Color.Unspecified }?.let { sapFioriColorBorderSelected = it }
        attributes.sapFioriColorBorderSelectedLight.takeIf { it != Color.Unspecified }?.let { sapFioriColorBorderSelectedLight = it }
        attributes.sapFioriColorBorderSwitch.takeIf { it != Color.Unspecified }?.let { sapFioriColorBorderSwitch = it }
        attributes.sapFioriColorButtonEmphasizedBorderColor30.takeIf { it != Color.Unspecified }?.let { sapFioriColorButtonEmphasizedBorderColor30 = it }
        attributes.sapFioriColorHeaderBaseText.takeIf { it != Color.Unspecified }?.let { sapFioriColorHeaderBaseText = it }
        attributes.sapFioriColorHeaderCaption.takeIf { it != Color.Unspecified }?.let { sapFioriColorHeaderCaption = it }
        attributes.sapFioriColorHeaderSemanticNegative.takeIf { it != Color.Unspecified }?.let { sapFioriColorHeaderSemanticNegative = it }
        attributes.sapFioriColorIcAccountCircle.takeIf { it != Color.Unspecified }?.let { sapFioriColorIcAccountCircle = it }
        attributes.sapFioriColorLightGrayInactiveIcon.takeIf { it != Color.Unspecified }?.let { sapFioriColorLightGrayInactiveIcon = it }
        attributes.sapFioriColorMapEditColor.takeIf { it != Color.Unspecified }?.let { sapFioriColorMapEditColor = it }
        attributes.sapFioriColorMapEditPolyFillColor.takeIf { it != Color.Unspecified }?.let { sapFioriColorMapEditPolyFillColor = it }
        attributes.sapFioriColorMapPointsSelectedRow.takeIf { it != Color.Unspecified }?.let { sapFioriColorMapPointsSelectedRow = it }
        attributes.sapFioriColorMapsDefaultMarker.takeIf { it != Color.Unspecified }?.let { sapFioriColorMapsDefaultMarker = it }
        attributes.sapFioriColorMapsPointListBodyText.takeIf { it != Color.Unspecified }?.let { sapFioriColorMapsPointListBodyText = it }
        attributes.sapFioriColorMapsPointListSubtitleText.takeIf { it != Color.Unspecified }?.let { sapFioriColorMapsPointListSubtitleText = it }
        attributes.sapFioriColorMapsToolbarDisabled.takeIf { it != Color.Unspecified }?.let { sapFioriColorMapsToolbarDisabled = it }
        attributes.sapFioriColorMapsToolbarRippleNonSticky.takeIf { it != Color.Unspecified }?.let { sapFioriColorMapsToolbarRippleNonSticky = it }
        attributes.sapFioriColorMapsToolbarRippleSticky.takeIf { it != Color.Unspecified }?.let { sapFioriColorMapsToolbarRippleSticky = it }
        attributes.sapFioriColorMapsToolbarSelected.takeIf { it != Color.Unspecified }?.let { sapFioriColorMapsToolbarSelected = it }
        // A Qualitative token and the Semantic token seeded by the same role, such as Qualitative4
        // and SemanticPositive, are overlaid independently.
        attributes.sapFioriColorQualitative1.takeIf { it != Color.Unspecified }?.let { sapFioriColorQualitative1 = it }
        attributes.sapFioriColorQualitative10.takeIf { it != Color.Unspecified }?.let { sapFioriColorQualitative10 = it }
        attributes.sapFioriColorQualitative11.takeIf { it != Color.Unspecified }?.let { sapFioriColorQualitative11 = it }
        attributes.sapFioriColorQualitative2.takeIf { it != Color.Unspecified }?.let { sapFioriColorQualitative2 = it }
        attributes.sapFioriColorQualitative3.takeIf { it != Color.Unspecified }?.let { sapFioriColorQualitative3 = it }
        attributes.sapFioriColorQualitative4.takeIf { it != Color.Unspecified }?.let { sapFioriColorQualitative4 = it }
        attributes.sapFioriColorQualitative5.takeIf { it != Color.Unspecified }?.let { sapFioriColorQualitative5 = it }
        attributes.sapFioriColorQualitative6.takeIf { it != Color.Unspecified }?.let { sapFioriColorQualitative6 = it }
        attributes.sapFioriColorQualitative7.takeIf { it != Color.Unspecified }?.let { sapFioriColorQualitative7 = it }
        attributes.sapFioriColorQualitative8.takeIf { it != Color.Unspecified }?.let { sapFioriColorQualitative8 = it }
        attributes.sapFioriColorQualitative9.takeIf { it != Color.Unspecified }?.let { sapFioriColorQualitative9 = it }
        attributes.sapFioriColorR1.takeIf { it != Color.Unspecified }?.let { sapFioriColorR1 = it }
        attributes.sapFioriColorR2.takeIf { it != Color.Unspecified }?.let { sapFioriColorR2 = it }
        attributes.sapFioriColorR3.takeIf { it != Color.Unspecified }?.let { sapFioriColorR3 = it }
        attributes.sapFioriColorR4.takeIf { it != Color.Unspecified }?.let { sapFioriColorR4 = it }
        attributes.sapFioriColorR5.takeIf { it != Color.Unspecified }?.let { sapFioriColorR5 = it }
        attributes.sapFioriColorR6.takeIf { it != Color.Unspecified }?.let { sapFioriColorR6 = it }
        // If the S0 attribute is Color.Unspecified, S0 keeps its current value. On a fresh
        // instance that value is systemBackgroundDefault.
        attributes.sapFioriColorS0.takeIf { it != Color.Unspecified }?.let { sapFioriColorS0 = it }
        attributes.sapFioriColorS1.takeIf { it != Color.Unspecified }?.let { sapFioriColorS1 = it }
        attributes.sapFioriColorS2.takeIf { it != Color.Unspecified }?.let { sapFioriColorS2 = it }
        attributes.sapFioriColorS3.takeIf { it != Color.Unspecified }?.let { sapFioriColorS3 = it }
        attributes.sapFioriColorS4.takeIf { it != Color.Unspecified }?.let { sapFioriColorS4 = it }
        attributes.sapFioriColorS5.takeIf { it != Color.Unspecified }?.let { sapFioriColorS5 = it }
        attributes.sapFioriColorS6.takeIf { it != Color.Unspecified }?.let { sapFioriColorS6 = it }
        attributes.sapFioriColorS7.takeIf { it != Color.Unspecified }?.let { sapFioriColorS7 = it }
        attributes.sapFioriColorS8.takeIf { it != Color.Unspecified }?.let { sapFioriColorS8 = it }
        attributes.sapFioriColorScrim.takeIf { it != Color.Unspecified }?.let { sapFioriColorScrim = it }
        attributes.sapFioriColorSectionDivider.takeIf { it != Color.Unspecified }?.let { sapFioriColorSectionDivider = it }
        // Semantic groups are overlaid token by token. Attributes that set only a group's base
        // colour leave its Background and OnHeader tokens unchanged.
        attributes.sapFioriColorSemanticCritical.takeIf { it != Color.Unspecified }?.let { sapFioriColorSemanticCritical = it }
        attributes.sapFioriColorSemanticCriticalBackground.takeIf { it != Color.Unspecified }?.let { sapFioriColorSemanticCriticalBackground = it }
        attributes.sapFioriColorSemanticCriticalBackgroundOnHeader.takeIf { it != Color.Unspecified }?.let { sapFioriColorSemanticCriticalBackgroundOnHeader = it }
        attributes.sapFioriColorSemanticCriticalOnHeader.takeIf { it != Color.Unspecified }?.let { sapFioriColorSemanticCriticalOnHeader = it }
        attributes.sapFioriColorSemanticInformative.takeIf { it != Color.Unspecified }?.let { sapFioriColorSemanticInformative = it }
        attributes.sapFioriColorSemanticInformativeBackground.takeIf { it != Color.Unspecified }?.let { sapFioriColorSemanticInformativeBackground = it }
        attributes.sapFioriColorSemanticInformativeBackgroundOnHeader.takeIf { it != Color.Unspecified }?.let { sapFioriColorSemanticInformativeBackgroundOnHeader = it }
        attributes.sapFioriColorSemanticInformativeOnHeader.takeIf { it != Color.Unspecified }?.let { sapFioriColorSemanticInformativeOnHeader = it }
        attributes.sapFioriColorSemanticNegative.takeIf { it != Color.Unspecified }?.let { sapFioriColorSemanticNegative = it }
        attributes.sapFioriColorSemanticNegativeBackground.takeIf { it != Color.Unspecified }?.let { sapFioriColorSemanticNegativeBackground = it }
        attributes.sapFioriColorSemanticNegativeBackgroundOnHeader.takeIf { it != Color.Unspecified }?.let { sapFioriColorSemanticNegativeBackgroundOnHeader = it }
        attributes.sapFioriColorSemanticNegativeOnHeader.takeIf { it != Color.Unspecified }?.let { sapFioriColorSemanticNegativeOnHeader = it }
        attributes.sapFioriColorSemanticNeutral.takeIf { it != Color.Unspecified }?.let { sapFioriColorSemanticNeutral = it }
        attributes.sapFioriColorSemanticNeutralBackground.takeIf { it != Color.Unspecified }?.let { sapFioriColorSemanticNeutralBackground = it }
        attributes.sapFioriColorSemanticNeutralBackgroundOnHeader.takeIf { it != Color.Unspecified }?.let { sapFioriColorSemanticNeutralBackgroundOnHeader = it }
        attributes.sapFioriColorSemanticNeutralOnHeader.takeIf { it != Color.Unspecified }?.let { sapFioriColorSemanticNeutralOnHeader = it }
        attributes.sapFioriColorSemanticPositive.takeIf { it != Color.Unspecified }?.let { sapFioriColorSemanticPositive = it }
        attributes.sapFioriColorSemanticPositiveBackground.takeIf { it != Color.Unspecified }?.let { sapFioriColorSemanticPositiveBackground = it }
        attributes.sapFioriColorSemanticPositiveBackgroundOnHeader.takeIf { it != Color.Unspecified }?.let { sapFioriColorSemanticPositiveBackgroundOnHeader = it }
        attributes.sapFioriColorSemanticPositiveOnHeader.takeIf { it != Color.Unspecified }?.let { sapFioriColorSemanticPositiveOnHeader = it }
        // The T lines follow the T1, T10, T11, T2 string order of the declarations.
        attributes.sapFioriColorT1.takeIf { it != Color.Unspecified }?.let { sapFioriColorT1 = it }
        attributes.sapFioriColorT10.takeIf { it != Color.Unspecified }?.let { sapFioriColorT10 = it }
        attributes.sapFioriColorT11.takeIf { it != Color.Unspecified }?.let { sapFioriColorT11 = it }
        attributes.sapFioriColorT2.takeIf { it != Color.Unspecified }?.let { sapFioriColorT2 = it }
        attributes.sapFioriColorT3.takeIf { it != Color.Unspecified }?.let { sapFioriColorT3 = it }
        attributes.sapFioriColorT4.takeIf { it != Color.Unspecified }?.let { sapFioriColorT4 = it }
        attributes.sapFioriColorT5.takeIf { it != Color.Unspecified }?.let { sapFioriColorT5 = it }
        attributes.sapFioriColorT6.takeIf { it != Color.Unspecified }?.let { sapFioriColorT6 = it }
        attributes.sapFioriColorT7.takeIf { it != Color.Unspecified }?.let { sapFioriColorT7 = it }
        attributes.sapFioriColorT8.takeIf { it != Color.Unspecified }?.let { sapFioriColorT8 = it }
        attributes.sapFioriColorT9.takeIf { it != Color.Unspecified }?.let { sapFioriColorT9 = it }
        attributes.sapFioriColorUiLink.takeIf { it != Color.Unspecified }?.let { sapFioriColorUiLink = it }
        attributes.sapFioriColorUiLinkDisabled.takeIf { it != Color.Unspecified }?.let { sapFioriColorUiLinkDisabled = it }
        // From here the attributes are read through ?. again, as in the Material role lines at the
        // top.
        attributes.secondary?.takeIf { it != Color.Unspecified }?.let { secondary = it }
        attributes.secondaryContainer?.takeIf { it != Color.Unspecified }?.let { secondaryContainer = it }
        attributes.secondaryVariant?.takeIf { it != Color.Unspecified }?.let { secondaryVariant = it }
        // statusBarColor and surface both start from frameBackgroundDefault but are overlaid
        // separately.
        attributes.statusBarColor?.takeIf { it != Color.Unspecified }?.let { statusBarColor = it }
        attributes.surface?.takeIf { it != Color.Unspecified }?.let { surface = it }
        attributes.surfaceTint?.takeIf { it != Color.Unspecified }?.let { surfaceTint = it }
        attributes.surfaceVariant?.takeIf { it != Color.Unspecified }?.let { surfaceVariant = it }
        attributes.tertiary?.takeIf { it != Color.Unspecified }?.let { tertiary = it }
        attributes.tertiaryContainer?.takeIf { it != Color.Unspecified }?.let { tertiaryContainer = it }
        attributes.textColorLink?.takeIf { it != Color.Unspecified }?.let { textColorLink = it }
        attributes.textColorLinkInverse?.takeIf { it != Color.Unspecified }?.let { textColorLinkInverse = it }
        // This is the final overlay. Nothing is returned and no constructor role is written, so
        // equals and hashCode of this object are the same after the call as before.
        attributes.textColorPrimary?.takeIf { it != Color.Unspecified }?.let { textColorPrimary = it }
    }
}
