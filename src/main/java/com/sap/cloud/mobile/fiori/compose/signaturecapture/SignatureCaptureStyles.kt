/*
 * Declares signature capture style tokens as composable getters, each returning a Compose State,
 * so a caller reading one during composition recomposes when an implementation changes it. The
 * interface holds no values; the implementation supplies them all. Spacing and sizes come as Dp,
 * dialog size fractions and the scrim alpha as Float, and dialog outlines as Shape. Many tokens
 * come in compact, medium, expanded, narrow or wide variants, and choosing among them is left to
 * the caller.
 */
package com.sap.cloud.mobile.fiori.compose.signaturecapture

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/*
 *  Style tokens for signature capture.
 */
interface SignatureCaptureStyles {
    @Composable
    fun sectionHeaderVerticalPadding(): State<Dp>

    @Composable
    fun sectionHeaderStartPadding(): State<Dp>

    @Composable
    fun sectionHeaderStartPaddingMedium(): State<Dp>

    @Composable
    fun sectionHeaderEndPadding(): State<Dp>

    @Composable
    fun sectionHeaderEndPaddingMedium(): State<Dp>

    @Composable
    fun topActionPaddingEnd(): State<Dp>

    @Composable
    fun topAppBarStartPadding(): State<Dp>

    @Composable
    fun topAppBarEndPadding(): State<Dp>

    @Composable
    fun topAppBarEndPaddingMedium(): State<Dp>

    @Composable
    fun topAppBarStartPaddingMedium(): State<Dp>

    @Composable
    fun topAppBarStartPaddingExpanded(): State<Dp>

    @Composable
    fun topAppBarEndPaddingExpanded(): State<Dp>

    @Composable
    fun xMarkAndUnderlineHorizontalPaddingLandscapeMedium(): State<Dp>

    @Composable
    fun xMarkAndUnderlineHorizontalPaddingLandscapeCompact(): State<Dp>

    @Composable
    fun xMarkAndUnderlineHorizontalPaddingPortraitMedium(): State<Dp>

    @Composable
    fun xMarkAndUnderlineHorizontalPaddingPortraitCompact(): State<Dp>

    @Composable
    fun underlineBottomPadding(): State<Dp>

    @Composable
    fun underlineHeight(): State<Dp>

    @Composable
    fun paddingBetweenXMarkAndUnderline() : State<Dp>

    @Composable
    fun dateTextBottomPadding(): State<Dp>

    @Composable
    fun watermarkPadding(): State<Dp>

    /**
     * Width and height fractions are separate getters per size class, so a dialog size needs one
     * width call and one height call for the same class.
     */
    @Composable
    fun dialogWidthFractionExpanded(): State<Float>

    @Composable
    fun dialogHeightFractionExpanded(): State<Float>

    @Composable
    fun dialogWidthFractionMedium(): State<Float>

    @Composable
    fun dialogHeightFractionMedium(): State<Float>

    @Composable
    fun dialogWidthFractionCompact(): State<Float>

    @Composable
    fun dialogHeightFractionCompact(): State<Float>

    @Composable
    fun dialogShapeSmall(): State<Shape>

    @Composable
    fun dialogShapeMedium(): State<Shape>

    @Composable
    fun dialogShapeLarge(): State<Shape>

    @Composable
    fun inlineSigningAreaHeightNarrow(): State<Dp>

    @Composable
    fun inlineSigningAreaHeightWide(): State<Dp>

    @Composable
    fun minimumHeight(): State<Dp>

    @Composable
    fun minimumWidth(): State<Dp>

    @Composable
    fun signingAreaPadding(): State<Dp>

    @Composable
    fun scrimAlpha(): State<Float>

    @Composable
    fun velocityFilterWeight(): State<Float>

    /**
     * Nothing here ties penMaxWidth to penMinWidth; keeping the maximum at or above the minimum is
     * up to the implementation.
     */
    @Composable
    fun penMaxWidth(): State<Dp>

    @Composable
    fun penMinWidth(): State<Dp>

    @Composable
    fun sectionHeaderHeight(): State<Dp>
}
