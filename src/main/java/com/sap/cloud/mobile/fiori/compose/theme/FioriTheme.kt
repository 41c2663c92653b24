/*
 * Sets up a Material 3 theme whose colors, typography and status bar color come from Fiori Horizon
 * attribute sets, and hands those attributes to descendants through composition locals. Two
 * mutable default color sets, one light and one dark, are the starting point. getThemeColors and
 * FioriHorizonThemeInternal each start from the result of duplicate() on the chosen set and layer
 * any attributes from LocalCustomizedFioriHorizonAttributes on top with copyFrom. Both public
 * FioriHorizonTheme overloads lead into FioriHorizonThemeInternal, which provides the dark flag,
 * the system UI controller, the merged attributes and a logo, then wraps the content in
 * MaterialTheme. An ancestor must supply any customization, because the theme reads
 * LocalCustomizedFioriHorizonAttributes and LocalStatusBarDeployment but never provides them.
 */
package com.sap.cloud.mobile.fiori.compose.theme

import android.util.Log
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * Fiori on Compose uses MaterialTheme as the main theme, but with Fiori tokens applied.
 * Morning Horizon is the default, but there are additional light/DarkTheme colors supported.
 * Fiori Horizon colors are the default light/dark colors applied.  Developers can use Fiori tokens
 * along with LocalFioriHorizonAttributes.current to theme their own components.
 */

/**
 * A provider for system ui.
 *
 * Fiori Horizon theme uses this to specify status bar colors.
 */
val LocalSystemUiController = staticCompositionLocalOf<SystemUiController> { DummySystemUiController() }

/**
 * [Restricted] Default Fiori Horizon Colors for light mode
 */
var fioriHorizonMorningColors: BaseColors = BaseColors(
    backgroundBase = sapHorizonMango608,
    backgroundAccent1 = sapHorizonGray11,
    backgroundAccent2 = sapHorizonBlue8,
    backgroundAccent3 = sapHorizonIndigo2,
    mainLabelTitle = sapHorizonMango716,
    mainLabelLink = sapHorizonIndigo5,
    mainLabelNeutral = sapHorizonRed608,
    mainLabelCritical = sapHorizonRed8,
    mainIconDefault = sapHorizonGray2,
    mainIconDisabled = sapHorizonGray7,
    mainIconHighlight = sapHorizonTeal8,
    mainIconInteractive = sapHorizonMango608,
    mainIconNegative = sapHorizonGray8,
    mainIconPositive = sapHorizonGreen716,
    mainUiDefault = sapHorizonGray6,
    mainBorderDefault = sapHorizonGray6,
    mainContentSelect = sapHorizonGray9,
    controlBackground00 = sapHorizonGray5,
    controlBackground01 = sapHorizonRed608,
    controlLabelText00 = sapHorizonBaseWhite,
    controlLabelText01 = sapHorizonPink8,
    controlLabelText02 = sapHorizonIndigo6,
    controlLabelText03 = sapHorizonMango7,
    controlLabelText04 = sapHorizonBlue7,
    controlLabelText05 = sapHorizonRaspberry2,
    controlLabelText06 = sapHorizonPink6,
    frameBackground00 = sapHorizonBlue8,
    frameBackground01 = sapHorizonBlue6,
    frameBackground02 = sapHorizonIndigo8,
    frameBackground03 = sapHorizonBlue7,
    frameBackground04 = sapHorizonBlue608,
    contentActionLabelText = sapHorizonRed716,
    contentLabelAccentText = sapHorizonBlue6,
    contentLabelHeaderText = sapHorizonBlue5,
    contentLabelInfoText = sapHorizonTeal7,
    contentLabelPositiveText = sapHorizonGreen2,
    contentLabelErrorText = sapHorizonRed2,
    contentLabelStrongAccentText = sapHorizonBlue2,
    contentActionIcon = sapHorizonBlue8,
    contentInteractiveIcon = sapHorizonBlue7,
    contentPrimaryText = sapHorizonGray7,
    contentPrimaryOnAccentText = sapHorizonPink2,
    contentPrimaryInverseText = sapHorizonGray7,
    contentSecondaryText = sapHorizonGray608,
    contentSecondaryPositiveText = sapHorizonBaseWhite,
    contentSecondaryOnAccentText = sapHorizonGreen8,
    contentSecondaryInverseText = sapHorizonBlue8,
    systemDisabledIcon = sapHorizonGray1,
    systemLabelActiveLink = sapHorizonTeal2,
    systemLabelInactiveLink = sapHorizonGray516,
    systemIconActive = sapHorizonBlue8,
    systemLabelDisabledText = sapHorizonGreen608,
    systemLineSeparator = sapHorizonGray3,
    systemFormLabels = sapHorizonGray7,
    systemActionHierarchyAction = sapHorizonGray608,
    systemIconInformative = sapHorizonRed6,
    systemBackgroundCritical = sapHorizonMango8,
    systemBackgroundDefault = sapHorizonBaseWhite,
    systemBackgroundDisabled = sapHorizonBaseBlack,
    systemLabelCritical01 = sapHorizonMango8,
    systemActiveIcon = sapHorizonGreen608,
    systemLabelCritical02 = sapHorizonMango8,
    systemLabelCritical03 = sapHorizonRaspberry8,
    frameBackgroundPanel = sapHorizonGray6,
    frameBackgroundNeutral = sapHorizonGray9,
    frameBackgroundNegative = sapHorizonRed8,
    frameBackgroundDefault = sapHorizonBaseWhite,
    frameBackgroundNormal = sapHorizonBlue728,
    contentIcon6 = sapHorizonGray6,
    contentText9 = sapHorizonGray5,
    contentFrameForeground = sapHorizonBaseWhite16,
    contentIconActionHighlight = sapHorizonPink5,
    contentLabelActionIcon = sapHorizonBaseWhite,
    contentIconActionInteractive = sapHorizonMango2,
    contentLabelActionMoreText = sapHorizonGreen8,
    contentIconActionCritical = sapHorizonRed5,
    interactiveUi = sapHorizonGray6,
    interactiveContentSelect = sapHorizonBlue608,
    interactiveContentOnSelect = sapHorizonBlue7,
    interactiveUiDisabled = sapHorizonGray9,
    interactiveBorderDefault = sapHorizonGray6,
    interactiveFocus = sapHorizonRed8,
    interactiveLabelOnAccentControl = sapHorizonBaseWhite,
    interactiveLabelOnAccentContent = sapHorizonIndigo7,
    interactiveLabelOnAccentInteractive = sapHorizonGray8,
    interactiveLabelNeutral = sapHorizonBlue6,
    interactiveLabelCritical = sapHorizonGray9,
    interactiveIconInformative = sapHorizonGreen6,
    interactiveIconCritical = sapHorizonPink8,
    interactiveBackgroundDivider = sapHorizonBlue708,
    interactiveBackgroundInformative = sapHorizonGreen8,
    interactiveBackgroundCritical = sapHorizonRed8,
    interactiveBackgroundDisabled = sapHorizonGray8,
    interactiveLabelDisabled = sapHorizonBlue712
)

/**
 * [Restricted] Default Fiori Horizon Colors for dark mode
 */
var fioriHorizonEveningColors: BaseColors = BaseColors(
    backgroundBase = sapHorizonMango612,
    backgroundAccent1 = sapHorizonBaseWhite,
    backgroundAccent2 = sapHorizonBlue5,
    backgroundAccent3 = sapHorizonIndigo9,
    mainLabelTitle = sapHorizonMango716,
    mainLabelLink = sapHorizonIndigo4,
    mainLabelNeutral = sapHorizonRed612,
    mainLabelCritical = sapHorizonRed5,
    mainIconDefault = sapHorizonGray9,
    mainIconDisabled = sapHorizonGray3,
    mainIconHighlight = sapHorizonTeal3,
    mainIconInteractive = sapHorizonMango612,
    mainIconNegative = sapHorizonGray5,
    mainIconPositive = sapHorizonGreen716,
    mainUiDefault = sapHorizonGray4,
    mainBorderDefault = sapHorizonGray4,
    mainContentSelect = sapHorizonGray1,
    controlBackground00 = sapHorizonGray9,
    controlBackground01 = sapHorizonRed612,
    controlLabelText00 = sapHorizonBaseBlack,
    controlLabelText01 = sapHorizonPink7,
    controlLabelText02 = sapHorizonIndigo6,
    controlLabelText03 = sapHorizonMango6,
    controlLabelText04 = sapHorizonBlue5,
    controlLabelText05 = sapHorizonRaspberry9,
    controlLabelText06 = sapHorizonPink4,
    frameBackground00 = sapHorizonBlue4,
    frameBackground01 = sapHorizonBlue5,
    frameBackground02 = sapHorizonIndigo3,
    frameBackground03 = sapHorizonBlue5,
    frameBackground04 = sapHorizonBlue612,
    contentActionLabelText = sapHorizonRed716,
    contentLabelAccentText = sapHorizonBlue7,
    contentLabelHeaderText = sapHorizonBlue6,
    contentLabelInfoText = sapHorizonTeal6,
    contentLabelPositiveText = sapHorizonGreen9,
    contentLabelErrorText = sapHorizonRed9,
    contentLabelStrongAccentText = sapHorizonBlue9,
    contentActionIcon = sapHorizonBlue7,
    contentInteractiveIcon = sapHorizonBlue5,
    contentPrimaryText = sapHorizonGray3,
    contentPrimaryOnAccentText = sapHorizonPink9,
    contentPrimaryInverseText = sapHorizonGray3,
    contentSecondaryText = sapHorizonGray612,
    contentSecondaryPositiveText = sapFioriAndroidOffBlack,
    contentSecondaryOnAccentText = sapHorizonGreen5,
    contentSecondaryInverseText = sapHorizonBlue3,
    systemDisabledIcon = sapHorizonGray620,
    systemLabelActiveLink = sapHorizonTeal9,
    systemLabelInactiveLink = sapHorizonGray516,
    systemIconActive = sapHorizonBlue5,
    systemLabelDisabledText = sapHorizonGreen612,
    systemLineSeparator = sapHorizonGray650,
    systemFormLabels = sapHorizonGray3,
    systemActionHierarchyAction = sapHorizonGray612,
    systemIconInformative = sapHorizonRed5,
    systemBackgroundCritical = sapHorizonMango5,
    systemBackgroundDefault = sapFioriAndroidOffBlack,
    systemBackgroundDisabled = sapHorizonBaseWhite,
    systemLabelCritical01 = sapHorizonMango5,
    systemActiveIcon = sapHorizonGreen612,
    systemLabelCritical02 = sapHorizonMango3,
    systemLabelCritical03 = sapHorizonRaspberry3,
    frameBackgroundPanel = sapHorizonGray4,
    frameBackgroundNeutral = sapHorizonGray1,
    frameBackgroundNegative = sapHorizonRed3,
    frameBackgroundDefault = sapFioriAndroidOffBlack,
    frameBackgroundNormal = sapHorizonBlue536,
    contentIcon6 = sapHorizonGray4,
    contentText9 = sapHorizonGray5,
    contentFrameForeground = sapHorizonBaseWhite16,
    contentIconActionHighlight = sapHorizonPink4,
    contentLabelActionIcon = sapHorizonGray11,
    contentIconActionInteractive = sapHorizonMango9,
    contentLabelActionMoreText = sapHorizonGreen3,
    contentIconActionCritical = sapHorizonRed6,
    interactiveUi = sapHorizonGray5,
    interactiveContentSelect = sapHorizonBlue612,
    interactiveContentOnSelect = sapHorizonBlue5,
    interactiveUiDisabled = sapHorizonGray1,
    interactiveBorderDefault = sapHorizonGray5,
    interactiveFocus = sapHorizonRed5,
    interactiveLabelOnAccentControl = sapFioriAndroidOverlay,
    interactiveLabelOnAccentContent = sapHorizonIndigo6,
    interactiveLabelOnAccentInteractive = sapHorizonGray3,
    interactiveLabelNeutral = sapHorizonBlue7,
    interactiveLabelCritical = sapHorizonGray1,
    interactiveIconInformative = sapHorizonGreen5,
    interactiveIconCritical = sapHorizonPink3,
    interactiveBackgroundDivider = sapHorizonBlue520,
    interactiveBackgroundInformative = sapHorizonGreen5,
    interactiveBackgroundCritical = sapHorizonRed5,
    interactiveBackgroundDisabled = sapHorizonGray5,
    interactiveLabelDisabled = sapHorizonBlue712
)

/**
 * [Public] A provider for the Fiori Horizon attributes of the current theme.
 */
val LocalFioriHorizonAttributes = staticCompositionLocalOf<BaseAttributes> { BaseAttributes(fioriHorizonMorningColors) }

/**
 * [Public] A provider telling whether the Fiori Horizon theme is currently dark.
 */
val LocalIsDarkTheme = staticCompositionLocalOf<Boolean> { false }

/**
 * [Public] A provider for customized attributes applied on top of the default Fiori Horizon attributes.
 */
val LocalCustomizedFioriHorizonAttributes = staticCompositionLocalOf<CustomizeAttributeHolder> { CustomizeAttributeHolder() }

/**
 * [Public] A provider telling whether the theme may set the status bar color.
 */
val LocalStatusBarDeployment = staticCompositionLocalOf<Boolean> { true }

/**
 * [Public] Gets the ColorScheme based on the FioriHorizon Theme defined by [darkTheme].
 * By default, the light colors are used.
 * Starts from the default Fiori Horizon colors and applies
 * Fiori specific [LocalCustomizedFioriHorizonAttributes] for customization.
 */
@Composable
fun getThemeColors(
    darkTheme: Boolean = false
): ColorScheme {
    // Both branches map the same Fiori roles onto the same Material slots. They differ only in the
    // base color set, and in whether darkColorScheme or lightColorScheme fills the slots not named
    // here, such as scrim and outlineVariant, with its own defaults.
    return when (darkTheme) {
        true -> {
            // copyFrom below is called on what duplicate() returns, so the customization is not
            // applied with the shared fioriHorizonEveningColors var as its receiver.
            val colors = fioriHorizonEveningColors.duplicate()
            // The customized attributes come from the nearest ancestor provider. With no provider,
            // the local's default CustomizeAttributeHolder is read, and when baseAttributes is
            // null the evening colors pass through as they are.
            if (LocalCustomizedFioriHorizonAttributes.current.baseAttributes != null) {
                // The !! relies on this second read returning the same provided value as the check
                // above, which a static local does within one composition.
                colors.copyFrom(LocalCustomizedFioriHorizonAttributes.current.baseAttributes!!)
            }
            // Several Material slots share one Fiori role. Secondary and tertiary both use
            // sapFioriColorS2, and primary, surface and surfaceVariant all use sapFioriColorS1, so
            // customizing one role changes all of those slots together.
            darkColorScheme(
                primary = colors.sapFioriColorS1,
                onPrimary = colors.sapFioriColorT1,
                primaryContainer = colors.sapFioriColorS4,
                onPrimaryContainer = colors.sapFioriColorT4,
                inversePrimary = colors.sapFioriColorS3,
                secondary = colors.sapFioriColorS2,
                onSecondary = colors.sapFioriColorT5,
                secondaryContainer = colors.sapFioriColorAccent6,
                onSecondaryContainer = colors.sapFioriColorT3,
                tertiary = colors.sapFioriColorS2,
                onTertiary = colors.sapFioriColorT5,
                tertiaryContainer = colors.sapFioriColorAccent6,
                onTertiaryContainer = colors.sapFioriColorT3,
                background = colors.sapFioriColorS0,
                onBackground = colors.sapFioriColorT1,
                surface = colors.sapFioriColorS1,
                onSurface = colors.sapFioriColorT1,
                surfaceVariant = colors.sapFioriColorS1,
                onSurfaceVariant = colors.sapFioriColorT1,
                surfaceTint = colors.elevationOverlayColor,
                inverseSurface = colors.sapFioriColorS2,
                error = colors.sapFioriColorSemanticNegative,
                onError = colors.sapFioriColorT5,
                errorContainer = colors.sapFioriColorAccent14,
                onErrorContainer = colors.sapFioriColorAccent5,
                outline = colors.sapFioriColorBorderDefault
            )
        }
        // This light branch is also taken when getThemeColors is called with no argument, because
        // darkTheme defaults to false whatever the system setting is.
        false -> {
            val colors = fioriHorizonMorningColors.duplicate()
            if (LocalCustomizedFioriHorizonAttributes.current.baseAttributes != null) {
                colors.copyFrom(LocalCustomizedFioriHorizonAttributes.current.baseAttributes!!)
            }
            // lightColorScheme supplies light defaults for the unlisted Material slots. A light
            // and a dark scheme built from identical Fiori colors can therefore still differ in
            // those slots.
            lightColorScheme(
                primary = colors.sapFioriColorS1,
                onPrimary = colors.sapFioriColorT1,
                primaryContainer = colors.sapFioriColorS4,
                onPrimaryContainer = colors.sapFioriColorT4,
                inversePrimary = colors.sapFioriColorS3,
                secondary = colors.sapFioriColorS2,
                onSecondary = colors.sapFioriColorT5,
                secondaryContainer = colors.sapFioriColorAccent6,
                onSecondaryContainer = colors.sapFioriColorT3,
                tertiary = colors.sapFioriColorS2,
                onTertiary = colors.sapFioriColorT5,
                tertiaryContainer = colors.sapFioriColorAccent6,
                onTertiaryContainer = colors.sapFioriColorT3,
                background = colors.sapFioriColorS0,
                onBackground = colors.sapFioriColorT1,
                surface = colors.sapFioriColorS1,
                onSurface = colors.sapFioriColorT1,
                surfaceVariant = colors.sapFioriColorS1,
                onSurfaceVariant = colors.sapFioriColorT1,
                surfaceTint = colors.elevationOverlayColor,
                inverseSurface = colors.sapFioriColorS2,
                error = colors.sapFioriColorSemanticNegative,
                onError = colors.sapFioriColorT5,
                errorContainer = colors.sapFioriColorAccent14,
                onErrorContainer = colors.sapFioriColorAccent5,
                outline = colors.sapFioriColorBorderDefault
            )
        }
    }
}

/**
 * [Public] FioriHorizonTheme following the system dark theme setting, with the given
 * color scheme, typography and shapes replacing the Fiori Horizon ones when not null.
 */
@Composable
fun FioriHorizonTheme(
    colors: ColorScheme?,
    typography: Typography?,
    shapes: Shapes?,
    content: @Composable () -> Unit,
) {
    // isSystemInDarkTheme() is read each time this overload composes, so the palette follows
    // changes to the system setting. applyStatusBarColor keeps its default of true here, but
    // LocalStatusBarDeployment can still stop the status bar from being colored.
    FioriHorizonThemeInternal(
        colors = colors,
        typography = typography,
        shapes = shapes,
        darkTheme = isSystemInDarkTheme(),
        content = content
    )
}

/**
 * [Public] A MaterialTheme implementation using Fiori Horizon Colors, Typography and Shapes.
 *
 * Provides support for dark mode and [LocalFioriHorizonAttributes] and typography.
 * @param darkTheme whether it should apply [fioriHorizonEveningColors] or [fioriHorizonMorningColors].
 * @param applyStatusBarColor whether it should apply the statusBarColor.
 * Under some context, developers may want to handle the color of the statusBar themselves.
 */
@Composable
fun FioriHorizonTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    applyStatusBarColor: Boolean = true,
    content: @Composable () -> Unit,
) {
    // No overrides are passed, so colors, typography and shapes stay null. The internal function
    // then uses the Fiori scheme, the Fiori typography and the shapes of the enclosing
    // MaterialTheme.
    FioriHorizonThemeInternal(
        darkTheme = darkTheme,
        applyStatusBarColor = applyStatusBarColor,
        content = content
    )
}

// Private entry for FioriHorizonTheme and material theme
@Composable
private fun FioriHorizonThemeInternal(
    colors: ColorScheme? = null,
    typography: Typography? = null,
    shapes: Shapes? = null,
    darkTheme: Boolean = isSystemInDarkTheme(),
    applyStatusBarColor: Boolean = true,
    content: @Composable () -> Unit,
) {
    // Logs on every composition of the theme, recompositions included.
    Log.d("FioriTheme", "enter FioriHorizon theme")
    // These values are read from the enclosing MaterialTheme, or from Material's defaults when
    // there is none, before this theme replaces them. Later, the shapes value is the fallback when
    // the shapes argument is null.
    val materialDefaultTypography = MaterialTheme.typography
    val materialDefaultShapes = MaterialTheme.shapes
    // The controller is remembered across recompositions. The same instance is provided through
    // LocalSystemUiController and passed to the status bar update.
    val systemUiController = rememberSystemUiController()
    // These default colors for the chosen mode seed fullAttributes below. They come from a
    // separate duplicate() call from the one inside getThemeColors, which builds the ColorScheme.
    var fioriHorizonColors: BaseColors =
        if (darkTheme) fioriHorizonEveningColors.duplicate() else fioriHorizonMorningColors.duplicate()
    // Builds the Material ColorScheme from the same mode and the same customization. It stays in
    // effect unless a non-null colors argument replaces it inside the inner provider.
    var themeColor = getThemeColors(darkTheme = darkTheme)
    if (materialDefaultTypography == null || materialDefaultShapes == null) {
        return
    }
    // The dark flag and the controller are provided before the attributes are built, so everything
    // inside, the content included, sees them. This provider leaves
    // LocalCustomizedFioriHorizonAttributes alone, so the value read below still comes from an
    // ancestor.
    CompositionLocalProvider(
        LocalIsDarkTheme provides darkTheme,
        LocalSystemUiController provides systemUiController
    ) {
        // Fiori attributes from the default colors, with the customized attributes applied on top
        val fullAttributes = BaseAttributes(fioriHorizonColors)
        // Customized attributes override the defaults in the same way as in getThemeColors, which
        // keeps the attribute set and the ColorScheme in agreement.
        if (LocalCustomizedFioriHorizonAttributes.current.baseAttributes != null) {
            fullAttributes.copyFrom(LocalCustomizedFioriHorizonAttributes.current.baseAttributes!!)
        }
        // applyTheme is called after copyFrom and before any attribute is read below. It therefore
        // acts on the customized values, and the text appearances and status bar color taken
        // afterwards come from this object.
        fullAttributes.applyTheme()
        // Only the fifteen Material 3 text styles listed are taken from the attributes. A non-null
        // typography argument later replaces this whole object rather than individual styles.
        var fioriTypography = Typography(
            displayLarge = fullAttributes.textAppearanceDisplayLarge,
            displayMedium = fullAttributes.textAppearanceDisplayMedium,
            displaySmall = fullAttributes.textAppearanceDisplaySmall,
            headlineLarge = fullAttributes.textAppearanceHeadlineLarge,
            headlineMedium = fullAttributes.textAppearanceHeadlineMedium,
            headlineSmall = fullAttributes.textAppearanceHeadlineSmall,
            titleLarge = fullAttributes.textAppearanceTitleLarge,
            titleMedium = fullAttributes.textAppearanceTitleMedium,
            titleSmall = fullAttributes.textAppearanceTitleSmall,
            bodyLarge = fullAttributes.textAppearanceBodyLarge,
            bodyMedium = fullAttributes.textAppearanceBodyMedium,
            bodySmall = fullAttributes.textAppearanceBodySmall,
            labelLarge = fullAttributes.textAppearanceLabelLarge,
            labelMedium = fullAttributes.textAppearanceLabelMedium,
            labelSmall = fullAttributes.textAppearanceLabelSmall
        )

        // The default logo uses the library drawable. painterResource is called on every
        // composition, even when an ancestor has supplied its own logo.
        var logo = FioriLogo(painter = painterResource(id = R.drawable.ic_logo))
        // A DummyPainter marks the local as unset. Any other painter means an ancestor provided a
        // logo, and that logo is passed on unchanged.
        if (LocalFioriLogo.current.painter !is DummyPainter) {
            logo = LocalFioriLogo.current
        }

        // Read outside the inner provider. The theme never provides this local, so the value comes
        // from an ancestor, or is the default of true.
        val deployStatusBarColor = LocalStatusBarDeployment.current

        // Inside the content, MaterialTheme.fioriHorizonAttributes and LocalFioriHorizonAttributes
        // resolve to fullAttributes from here, and LocalFioriLogo resolves to the logo chosen
        // above.
        CompositionLocalProvider(
            LocalFioriHorizonAttributes provides fullAttributes,
            LocalFioriLogo provides logo
        ) {

            // Overrides are applied only here, after the Fiori scheme and typography have been
            // built. A supplied colors argument replaces the whole scheme rather than merging slot
            // by slot.
            if (colors != null) {
                themeColor = colors
            }
            if (typography != null) {
                fioriTypography = typography
            }
            // Fiori supplies no shapes of its own. Without an argument, the shapes of the
            // enclosing MaterialTheme are kept.
            val fioriHorizonShapes = shapes ?: materialDefaultShapes

            // The status bar is colored only when both the ancestor's LocalStatusBarDeployment and
            // the caller's applyStatusBarColor are true. If either is false, the status bar is
            // left to the app.
            if (deployStatusBarColor && applyStatusBarColor) {
                // The cast throws ClassCastException if statusBarColor holds anything other than a
                // Color. The value is captured here, so the side effect uses this composition's
                // color.
                val statusColor = fullAttributes.statusBarColor as Color
                // SideEffect runs after each successful composition, so the status bar color is
                // set again every time this part recomposes, not only on the first pass.
                SideEffect {
                    updateStatusBarColor(
                        systemUiController,
                        statusColor
                    )
                }
            }

            // update theme
            MaterialTheme(
                colorScheme = themeColor,
                typography = fioriTypography,
                shapes = fioriHorizonShapes,
                content = content
            )
        }
    }
}

/**
 * [Public] Fiori specific extension to get [BaseAttributes].
 */
val MaterialTheme.fioriHorizonAttributes: BaseAttributes
    /**
     * Returns what the nearest FioriHorizonTheme provided. Outside such a theme it yields the
     * local's default, built from fioriHorizonMorningColors with no customization and no
     * applyTheme call.
     */
    @Composable
    get() = LocalFioriHorizonAttributes.current

/**
 * [Public] A provider for theme.
 *
 * Fiori Horizon theme uses this to specify whether it is currently under dark theme.
 */
val MaterialTheme.isUnderFioriDarkTheme: Boolean
    /**
     * Outside a FioriHorizonTheme this is false, even when the system is in dark mode.
     */
    @Composable
    get() = LocalIsDarkTheme.current

/**
 * [Public] A provider for system ui.
 *
 * Fiori Horizon theme uses this to specify status bar colors.
 */
val MaterialTheme.systemUiController: SystemUiController
    /**
     * Outside a FioriHorizonTheme this yields the DummySystemUiController default rather than a
     * remembered controller.
     */
    @Composable
    get() = LocalSystemUiController.current
