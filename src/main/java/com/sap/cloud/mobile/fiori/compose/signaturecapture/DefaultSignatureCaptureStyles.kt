package com.sap.cloud.mobile.fiori.compose.signaturecapture

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * Defines default styling values and size parameters for [SignatureCapture].
 *
 * @property signingAreaPadding Signing area's padding
 * @property penMinWidth The distance between two points where a new line joint appears, this is the narrowest possible
 * line.
 * @property penMaxWidth The distance between two points where a new line joint appears, this is the widest possible
 * line.
 * @property velocityFilterWeight The weight determines how much the points move according to the change in
 * stroke width between two nodes.
 * @property minimumHeight Minimum height for [SignatureCapture] in fullscreen signing mode
 * @property minimumWidth Minimum width for [SignatureCapture] in fullscreen signing mode
 * @property inlineSigningAreaHeightNarrow Height for [SignatureCapture] in inline signing mode for narrow window width
 * @property inlineSigningAreaHeightWide Height for [SignatureCapture] in inline signing mode for wide window width
 * @property scrimAlpha Scrim alpha that should take up the entire window behind the [SignatureCapture]
 * @property sectionHeaderHeight Height of [TopAppBar] in fullscreen signing mode
 * @property sectionHeaderStartPadding Start padding applied to [TopAppBar] for compact window
 * @property sectionHeaderStartPaddingMedium Start padding applied to [TopAppBar] for medium window
 * @property sectionHeaderEndPadding End padding applied to [TopAppBar] for compact window
 * @property sectionHeaderEndPaddingMedium End padding applied to [TopAppBar] for medium window
 * @property sectionHeaderVerticalPadding Vertical padding applied to [TopAppBar]
 * @property xMarkAndUnderlineHorizontalPaddingPortraitCompact Horizontal padding applied to signing X mark and
 * underline for compact window in portrait
 * @property xMarkAndUnderlineHorizontalPaddingPortraitMedium Horizontal padding applied to signing X mark and
 * underline for medium window in portrait
 * @property xMarkAndUnderlineHorizontalPaddingLandscapeCompact Horizontal padding applied to signing X mark and
 * underline for compact window in landscape
 * @property xMarkAndUnderlineHorizontalPaddingLandscapeMedium Horizontal padding applied to signing X mark and
 * underline for medium window in landscape
 * @property paddingBetweenXMarkAndUnderline Padding between signing X mark and underline
 * @property underlineHeight Underline height
 * @property underlineBottomPadding Padding between line and the bottom of the screen
 * @property dateTextBottomPadding Padding between date and the bottom of the screen
 * @property watermarkPadding Watermark padding around its edges
 * @property topActionPaddingEnd The padding start/end values of the button
 * @property dialogWidthFractionCompact Dialog width fraction of the available window width for screens with compact
 * WindowSizeClass.WidthSizeClass
 * @property dialogWidthFractionMedium Dialog width fraction of the available window width for screens with medium
 * WindowSizeClass.WidthSizeClass
 * @property dialogWidthFractionExpanded Dialog width fraction of the available window width for screens with
 * expanded of WindowSizeClass.WidthSizeClass
 * @property dialogHeightFractionCompact Dialog height fraction of the available window height for screens with compact
 * WindowSizeClass.HeightSizeClass
 * @property dialogHeightFractionMedium Dialog height fraction of the available window height for screens with medium
 * WindowSizeClass.HeightSizeClass
 * @property dialogHeightFractionExpanded Dialog height fraction of the available window height for screens with
 * expanded of WindowSizeClass.HeightSizeClass
 * @property dialogShapeSmall Small components shape used by [SignatureCapture] dialog
 * @property dialogShapeMedium Medium components shape used by [SignatureCapture] dialog
 * @property dialogShapeLarge Large components shape used by [SignatureCapture] dialog
 * @property topAppBarStartPadding Start padding used by the [AdditionalSignatureCaptureData], [CloseSigningButton] that
 * are displayed at the top of the [SignatureCapture] for compact window.
 * @property topAppBarEndPadding End padding used by the [AdditionalSignatureCaptureData], [CloseSigningButton] that
 * are displayed at the top of the [SignatureCapture] for compact window.
 * @property topAppBarStartPaddingMedium Start padding used by the [AdditionalSignatureCaptureData],
 * [CloseSigningButton] that are displayed at the top of the [SignatureCapture] for medium window.
 * @property topAppBarEndPaddingMedium End padding used by the [AdditionalSignatureCaptureData], [CloseSigningButton]
 * that are displayed at the top of the [SignatureCapture] for medium window.
 * @property topAppBarStartPaddingExpanded Start padding used by the [AdditionalSignatureCaptureData],
 * [CloseSigningButton] that are displayed at the top of the [SignatureCapture] for expanded window.
 * @property topAppBarEndPaddingExpanded End padding used by the [AdditionalSignatureCaptureData], [CloseSigningButton]
 * that are displayed at the top of the [SignatureCapture] for expanded window.
 */
@Stable
internal class DefaultSignatureCaptureStyles constructor(
    private val signingAreaPadding: Dp,
    private val penMinWidth :Dp,
    private val penMaxWidth :Dp,
    private val velocityFilterWeight :Float,
    private val minimumHeight: Dp,
    private val minimumWidth: Dp,
    private val inlineSigningAreaHeightNarrow: Dp,
    private val inlineSigningAreaHeightWide: Dp,
    private val scrimAlpha: Float,
    private val sectionHeaderHeight: Dp,
    private val sectionHeaderStartPadding: Dp,
    private val sectionHeaderStartPaddingMedium: Dp,
    private val sectionHeaderEndPadding: Dp,
    private val sectionHeaderEndPaddingMedium: Dp,
    private val sectionHeaderVerticalPadding: Dp,
    private val xMarkAndUnderlineHorizontalPaddingPortraitCompact: Dp,
    private val xMarkAndUnderlineHorizontalPaddingPortraitMedium: Dp,
    private val xMarkAndUnderlineHorizontalPaddingLandscapeCompact: Dp,
    private val xMarkAndUnderlineHorizontalPaddingLandscapeMedium: Dp,
    private val paddingBetweenXMarkAndUnderline: Dp,
    private val underlineHeight: Dp,
    private val underlineBottomPadding: Dp,
    private val dateTextBottomPadding: Dp,
    private val watermarkPadding: Dp,
    private val topActionPaddingEnd: Dp,
    private val dialogWidthFractionCompact: Float,
    private val dialogWidthFractionMedium: Float,
    private val dialogWidthFractionExpanded: Float,
    private val dialogHeightFractionCompact: Float,
    private val dialogHeightFractionMedium: Float,
    private val dialogHeightFractionExpanded: Float,
    private val dialogShapeSmall: Shape,
    private val dialogShapeMedium: Shape,
    private val dialogShapeLarge: Shape,
    private val topAppBarStartPadding: Dp,
    private val topAppBarEndPadding: Dp,
    private val topAppBarStartPaddingMedium: Dp,
    private val topAppBarEndPaddingMedium: Dp,
    private val topAppBarStartPaddingExpanded: Dp,
    private val topAppBarEndPaddingExpanded: Dp
) : SignatureCaptureStyles {
    // Every accessor wraps its value in rememberUpdatedState. Each call site keeps one State
    // object across recompositions, and only its value changes when a different styles instance is
    // supplied. Readers of .value inside long-lived effects or draw lambdas therefore see the
    // latest value without being restarted. Being @Composable, these accessors can only be called
    // during composition.
    @Composable
    override fun signingAreaPadding() = rememberUpdatedState(signingAreaPadding)

    // The pen width comes back as a State<Dp> rather than a plain Dp. Reading .value during
    // composition or drawing subscribes the reader, so a styles instance with a different width
    // updates the strokes drawn afterwards.
    @Composable
    override fun penMinWidth() = rememberUpdatedState(penMinWidth)

    @Composable
    override fun penMaxWidth() = rememberUpdatedState(penMaxWidth)

    @Composable
    override fun velocityFilterWeight() = rememberUpdatedState(velocityFilterWeight)

    @Composable
    override fun minimumHeight() = rememberUpdatedState(minimumHeight)

    @Composable
    override fun minimumWidth() = rememberUpdatedState(minimumWidth)

    @Composable
    override fun inlineSigningAreaHeightNarrow() = rememberUpdatedState(inlineSigningAreaHeightNarrow)

    @Composable
    override fun inlineSigningAreaHeightWide() = rememberUpdatedState(inlineSigningAreaHeightWide)

    @Composable
    override fun scrimAlpha() = rememberUpdatedState(scrimAlpha)

    @Composable
    override fun sectionHeaderHeight() = rememberUpdatedState(sectionHeaderHeight)

    @Composable
    override fun sectionHeaderStartPadding() = rememberUpdatedState(sectionHeaderStartPadding)

    @Composable
    override fun sectionHeaderStartPaddingMedium() = rememberUpdatedState(sectionHeaderStartPaddingMedium)

    @Composable
    override fun sectionHeaderEndPadding() = rememberUpdatedState(sectionHeaderEndPadding)

    @Composable
    override fun sectionHeaderEndPaddingMedium() = rememberUpdatedState(sectionHeaderEndPaddingMedium)

    @Composable
    override fun sectionHeaderVerticalPadding() = rememberUpdatedState(sectionHeaderVerticalPadding)

    @Composable
    override fun xMarkAndUnderlineHorizontalPaddingPortraitCompact() = rememberUpdatedState(xMarkAndUnderlineHorizontalPaddingPortraitCompact)

    @Composable
    override fun xMarkAndUnderlineHorizontalPaddingPortraitMedium() = rememberUpdatedState(xMarkAndUnderlineHorizontalPaddingPortraitMedium)

    @Composable
    override fun xMarkAndUnderlineHorizontalPaddingLandscapeCompact() = rememberUpdatedState(xMarkAndUnderlineHorizontalPaddingLandscapeCompact)

    @Composable
    override fun xMarkAndUnderlineHorizontalPaddingLandscapeMedium() = rememberUpdatedState(xMarkAndUnderlineHorizontalPaddingLandscapeMedium)

    @Composable
    override fun paddingBetweenXMarkAndUnderline() = rememberUpdatedState(paddingBetweenXMarkAndUnderline)

    @Composable
    override fun underlineHeight() = rememberUpdatedState(underlineHeight)

    @Composable
    override fun underlineBottomPadding() = rememberUpdatedState(underlineBottomPadding)

    @Composable
    override fun dateTextBottomPadding() = rememberUpdatedState(dateTextBottomPadding)

    @Composable
    override fun watermarkPadding() = rememberUpdatedState(watermarkPadding)

    @Composable
    override fun topActionPaddingEnd() = rememberUpdatedState(topActionPaddingEnd)

    // The six dialog fractions are returned exactly as passed to the constructor. Nothing in this
    // class clamps or validates them, so any range rule belongs to the caller that builds the
    // instance.
    @Composable
    override fun dialogWidthFractionCompact() = rememberUpdatedState(dialogWidthFractionCompact)

    @Composable
    override fun dialogWidthFractionMedium() = rememberUpdatedState(dialogWidthFractionMedium)

    @Composable
    override fun dialogWidthFractionExpanded() = rememberUpdatedState(dialogWidthFractionExpanded)

    @Composable
    override fun dialogHeightFractionCompact() = rememberUpdatedState(dialogHeightFractionCompact)

    @Composable
    override fun dialogHeightFractionMedium() = rememberUpdatedState(dialogHeightFractionMedium)

    @Composable
    override fun dialogHeightFractionExpanded() = rememberUpdatedState(dialogHeightFractionExpanded)

    // Shapes are returned as given. Equality for them rests on the Shape type's own equals, which
    // matters for the comparison in equals below.
    @Composable
    override fun dialogShapeSmall() = rememberUpdatedState(dialogShapeSmall)

    @Composable
    override fun dialogShapeMedium() = rememberUpdatedState(dialogShapeMedium)

    @Composable
    override fun dialogShapeLarge() = rememberUpdatedState(dialogShapeLarge)

    @Composable
    override fun topAppBarStartPadding() = rememberUpdatedState(topAppBarStartPadding)

    @Composable
    override fun topAppBarEndPadding() = rememberUpdatedState(topAppBarEndPadding)

    @Composable
    override fun topAppBarStartPaddingMedium() = rememberUpdatedState(topAppBarStartPaddingMedium)

    @Composable
    override fun topAppBarEndPaddingMedium() = rememberUpdatedState(topAppBarEndPaddingMedium)

    @Composable
    override fun topAppBarStartPaddingExpanded() = rememberUpdatedState(topAppBarStartPaddingExpanded)

    @Composable
    override fun topAppBarEndPaddingExpanded() = rememberUpdatedState(topAppBarEndPaddingExpanded)

    // Structural equality lets Compose, relying on the @Stable contract, treat two instances built
    // from equal values as the same and skip recomposing their readers. Every constructor
    // parameter must appear both here and in hashCode. A field left out would let instances that
    // differ only in that field compare equal, and a change to it would not reach the UI.
    override fun equals(other: Any?): Boolean {
        // The identity check comes first, so an instance always equals itself. Without it, a Float
        // field holding NaN would make the comparison fail, because Float == treats NaN as unequal
        // to itself.
        if (this === other) return true
        // Only this exact class is accepted. Any other SignatureCaptureStyles implementation
        // compares unequal even if it returns the same values.
        if (other !is DefaultSignatureCaptureStyles) return false
        // Dp values compare by their underlying number. Shapes compare with their own equals,
        // which falls back to identity for types that don't override it. Two separately built
        // shapes with identical corners may therefore count as different and force recomposition.
        return signingAreaPadding == other.signingAreaPadding &&
                penMinWidth == other.penMinWidth &&
                penMaxWidth == other.penMaxWidth &&
                velocityFilterWeight == other.velocityFilterWeight &&
                minimumHeight == other.minimumHeight &&
                minimumWidth == other.minimumWidth &&
                inlineSigningAreaHeightNarrow == other.inlineSigningAreaHeightNarrow &&
                inlineSigningAreaHeightWide == other.inlineSigningAreaHeightWide &&
                scrimAlpha == other.scrimAlpha &&
                sectionHeaderHeight == other.sectionHeaderHeight &&
                sectionHeaderStartPadding == other.sectionHeaderStartPadding &&
                sectionHeaderStartPaddingMedium == other.sectionHeaderStartPaddingMedium &&
                sectionHeaderEndPadding == other.sectionHeaderEndPadding &&
                sectionHeaderEndPaddingMedium == other.sectionHeaderEndPaddingMedium &&
                sectionHeaderVerticalPadding == other.sectionHeaderVerticalPadding &&
                xMarkAndUnderlineHorizontalPaddingPortraitCompact == other.xMarkAndUnderlineHorizontalPaddingPortraitCompact &&
                xMarkAndUnderlineHorizontalPaddingPortraitMedium == other.xMarkAndUnderlineHorizontalPaddingPortraitMedium &&
                xMarkAndUnderlineHorizontalPaddingLandscapeCompact == other.xMarkAndUnderlineHorizontalPaddingLandscapeCompact &&
                xMarkAndUnderlineHorizontalPaddingLandscapeMedium == other.xMarkAndUnderlineHorizontalPaddingLandscapeMedium &&
                paddingBetweenXMarkAndUnderline == other.paddingBetweenXMarkAndUnderline &&
                underlineHeight == other.underlineHeight &&
                underlineBottomPadding == other.underlineBottomPadding &&
                dateTextBottomPadding == other.dateTextBottomPadding &&
                watermarkPadding == other.watermarkPadding &&
                topActionPaddingEnd == other.topActionPaddingEnd &&
                dialogWidthFractionCompact == other.dialogWidthFractionCompact &&
                dialogWidthFractionMedium == other.dialogWidthFractionMedium &&
                dialogWidthFractionExpanded == other.dialogWidthFractionExpanded &&
                dialogHeightFractionCompact == other.dialogHeightFractionCompact &&
                dialogHeightFractionMedium == other.dialogHeightFractionMedium &&
                dialogHeightFractionExpanded == other.dialogHeightFractionExpanded &&
                dialogShapeSmall == other.dialogShapeSmall &&
                dialogShapeMedium == other.dialogShapeMedium &&
                dialogShapeLarge == other.dialogShapeLarge &&
                topAppBarStartPadding == other.topAppBarStartPadding &&
                topAppBarEndPadding == other.topAppBarEndPadding &&
                topAppBarStartPaddingMedium == other.topAppBarStartPaddingMedium &&
                topAppBarEndPaddingMedium == other.topAppBarEndPaddingMedium &&
                topAppBarStartPaddingExpanded == other.topAppBarStartPaddingExpanded &&
                topAppBarEndPaddingExpanded == other.topAppBarEndPaddingExpanded
    }

    // This must stay in step with equals: each field compared there is also mixed in here, and a
    // field added to one must be added to the other. Each step multiplies the running value by 31
    // and adds the next field's hash, so field order affects the result. Int arithmetic wraps on
    // overflow, which is harmless for hashing.
    override fun hashCode(): Int {
        // For example, if signingAreaPadding hashes to 1 and penMinWidth to 2, result is 31 * 1 +
        // 2 = 33 after the next line.
        var result = signingAreaPadding.hashCode()
        result = 31 * result + penMinWidth.hashCode()
        result = 31 * result + penMaxWidth.hashCode()
        result = 31 * result + velocityFilterWeight.hashCode()
        result = 31 * result + minimumHeight.hashCode()
        result = 31 * result + minimumWidth.hashCode()
        result = 31 * result + inlineSigningAreaHeightNarrow.hashCode()
        result = 31 * result + inlineSigningAreaHeightWide.hashCode()
        result = 31 * result + scrimAlpha.hashCode()
        result = 31 * result + sectionHeaderHeight.hashCode()
        result = 31 * result + sectionHeaderStartPadding.hashCode()
        result = 31 * result + sectionHeaderStartPaddingMedium.hashCode()
        result = 31 * result + sectionHeaderEndPadding.hashCode()
        result = 31 * result + sectionHeaderEndPaddingMedium.hashCode()
        result = 31 * result + sectionHeaderVerticalPadding.hashCode()
        result = 31 * result + xMarkAndUnderlineHorizontalPaddingPortraitCompact.hashCode()
        result = 31 * result + xMarkAndUnderlineHorizontalPaddingPortraitMedium.hashCode()
        result = 31 * result + xMarkAndUnderlineHorizontalPaddingLandscapeCompact.hashCode()
        result = 31 * result + xMarkAndUnderlineHorizontalPaddingLandscapeMedium.hashCode()
        result = 31 * result + paddingBetweenXMarkAndUnderline.hashCode()
        result = 31 * result + underlineHeight.hashCode()
        result = 31 * result + underlineBottomPadding.hashCode()
        result = 31 * result + dateTextBottomPadding.hashCode()
        result = 31 * result + watermarkPadding.hashCode()
        result = 31 * result + topActionPaddingEnd.hashCode()
        result = 31 * result + dialogWidthFractionCompact.hashCode()
        result = 31 * result + dialogWidthFractionMedium.hashCode()
        result = 31 * result + dialogWidthFractionExpanded.hashCode()
        result = 31 * result + dialogHeightFractionCompact.hashCode()
        result = 31 * result + dialogHeightFractionMedium.hashCode()
        result = 31 * result + dialogHeightFractionExpanded.hashCode()
        result = 31 * result + dialogShapeSmall.hashCode()
        result = 31 * result + dialogShapeMedium.hashCode()
        result = 31 * result + dialogShapeLarge.hashCode()
        result = 31 * result + topAppBarStartPadding.hashCode()
        result = 31 * result + topAppBarEndPadding.hashCode()
        result = 31 * result + topAppBarStartPaddingMedium.hashCode()
        result = 31 * result + topAppBarEndPaddingMedium.hashCode()
        result = 31 * result + topAppBarStartPaddingExpanded.hashCode()
        result = 31 * result + topAppBarEndPaddingExpanded.hashCode()
        return result
    }
}
