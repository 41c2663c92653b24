package com.sap.cloud.mobile.fiori.compose.signaturecapture

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Contains the default values used by [`SignatureCapture`] sub-components.
 *
 */
object SignatureCaptureDefaults {
    /**
     * Creates a [SignatureCaptureColors]
     * with the default colors for the [SignatureCapture]
     */
    @Composable
    fun colors(
        containerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        scrimColor: Color = Color.Black,
        xMarkColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT3,
        underlineColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT3,
        penColor: Color = Color.Black,
        penColorDark: Color = Color.White,
        watermarkTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT3,
        sectionHeaderTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        formCellKeyTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        formCellHelperTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT3,
        formCellValueTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        errorFormCellKeyTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        errorFormCellHelperTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative
    ): SignatureCaptureColors = DefaultSignatureCaptureColors(
        containerColor = containerColor,
        scrimColor = scrimColor,
        xMarkColor = xMarkColor,
        underlineColor = underlineColor,
        penColor = penColor,
        penColorDark = penColorDark,
        watermarkTextColor = watermarkTextColor,
        sectionHeaderTextColor = sectionHeaderTextColor,
        formCellKeyTextColor = formCellKeyTextColor,
        formCellHelperTextColor = formCellHelperTextColor,
        formCellValueTextColor = formCellValueTextColor,
        errorFormCellKeyTextColor = errorFormCellKeyTextColor,
        errorFormCellHelperTextColor = errorFormCellHelperTextColor
    )

    /**
     * Creates a [SignatureCaptureStyles]
     * with the default styles for the [SignatureCapture]
     */
    @Composable
    fun styles(
        signingAreaPadding: Dp = 16.dp,
        penMinWidth: Dp = 1.dp,
        penMaxWidth: Dp = 3.dp,
        velocityFilterWeight: Float = 0.9f,
        minimumHeight: Dp = 245.dp,
        minimumWidth: Dp = 192.dp,
        inlineSigningAreaHeightNarrow: Dp = 192.dp,
        inlineSigningAreaHeightWide: Dp = 245.dp,
        scrimAlpha: Float = 0.16f,
        sectionHeaderHeight: Dp = 48.dp,
        sectionHeaderStartPadding: Dp = 16.dp,
        sectionHeaderStartPaddingMedium: Dp = 24.dp,
        sectionHeaderEndPadding: Dp = 16.dp,
        sectionHeaderEndPaddingMedium: Dp = 24.dp,
        sectionHeaderVerticalPadding: Dp = 12.dp,
        xMarkAndUnderlineHorizontalPaddingPortraitCompact: Dp = 16.dp,
        xMarkAndUnderlineHorizontalPaddingPortraitMedium: Dp = 24.dp,
        xMarkAndUnderlineHorizontalPaddingLandscapeCompact: Dp = 16.dp,
        xMarkAndUnderlineHorizontalPaddingLandscapeMedium: Dp = 24.dp,
        paddingBetweenXMarkAndUnderline: Dp = 8.dp,
        underlineHeight: Dp = 1.dp,
        underlineBottomPadding: Dp = 33.dp,
        dateTextBottomPadding: Dp = 8.dp,
        watermarkPadding: Dp = 8.dp,
        topActionPaddingEnd: Dp = 8.dp,
        dialogWidthFractionCompact: Float = 1f,
        dialogWidthFractionMedium: Float = 0.8f,
        dialogWidthFractionExpanded: Float = 0.6f,
        dialogHeightFractionCompact: Float = 1f,
        dialogHeightFractionMedium: Float = 0.8f,
        dialogHeightFractionExpanded: Float = 0.7f,
        dialogShapeSmall: Shape = MaterialTheme.shapes.small,
        dialogShapeMedium: Shape = MaterialTheme.shapes.medium,
        dialogShapeLarge: Shape = MaterialTheme.shapes.large,
        topAppBarStartPadding: Dp = 4.dp,
        topAppBarEndPadding: Dp = 4.dp,
        topAppBarStartPaddingMedium: Dp = 16.dp,
        topAppBarEndPaddingMedium: Dp = 16.dp,
        topAppBarStartPaddingExpanded: Dp = 24.dp,
        topAppBarEndPaddingExpanded: Dp = 24.dp
    ): SignatureCaptureStyles = DefaultSignatureCaptureStyles(
        signingAreaPadding = signingAreaPadding,
        penMinWidth = penMinWidth,
        penMaxWidth = penMaxWidth,
        velocityFilterWeight = velocityFilterWeight,
        minimumHeight = minimumHeight,
        minimumWidth = minimumWidth,
        inlineSigningAreaHeightNarrow = inlineSigningAreaHeightNarrow,
        inlineSigningAreaHeightWide = inlineSigningAreaHeightWide,
        scrimAlpha = scrimAlpha,
        sectionHeaderHeight = sectionHeaderHeight,
        sectionHeaderStartPadding = sectionHeaderStartPadding,
        sectionHeaderStartPaddingMedium = sectionHeaderStartPaddingMedium,
        sectionHeaderEndPadding = sectionHeaderEndPadding,
        sectionHeaderEndPaddingMedium = sectionHeaderEndPaddingMedium,
        sectionHeaderVerticalPadding = sectionHeaderVerticalPadding,
        xMarkAndUnderlineHorizontalPaddingPortraitCompact = xMarkAndUnderlineHorizontalPaddingPortraitCompact,
        xMarkAndUnderlineHorizontalPaddingPortraitMedium = xMarkAndUnderlineHorizontalPaddingPortraitMedium,
        xMarkAndUnderlineHorizontalPaddingLandscapeCompact = xMarkAndUnderlineHorizontalPaddingLandscapeCompact,
        xMarkAndUnderlineHorizontalPaddingLandscapeMedium = xMarkAndUnderlineHorizontalPaddingLandscapeMedium,
        paddingBetweenXMarkAndUnderline = paddingBetweenXMarkAndUnderline,
        underlineHeight = underlineHeight,
        underlineBottomPadding = underlineBottomPadding,
        dateTextBottomPadding = dateTextBottomPadding,
        watermarkPadding = watermarkPadding,
        topActionPaddingEnd = topActionPaddingEnd,
        dialogWidthFractionCompact = dialogWidthFractionCompact,
        dialogWidthFractionMedium = dialogWidthFractionMedium,
        dialogWidthFractionExpanded = dialogWidthFractionExpanded,
        dialogHeightFractionCompact = dialogHeightFractionCompact,
        dialogHeightFractionMedium = dialogHeightFractionMedium,
        dialogHeightFractionExpanded = dialogHeightFractionExpanded,
        dialogShapeSmall = dialogShapeSmall,
        dialogShapeMedium = dialogShapeMedium,
        dialogShapeLarge = dialogShapeLarge,
        topAppBarStartPadding = topAppBarStartPadding,
        topAppBarEndPadding = topAppBarEndPadding,
        topAppBarStartPaddingMedium = topAppBarStartPaddingMedium,
        topAppBarEndPaddingMedium = topAppBarEndPaddingMedium,
        topAppBarStartPaddingExpanded = topAppBarStartPaddingExpanded,
        topAppBarEndPaddingExpanded = topAppBarEndPaddingExpanded
    )

    /**
     * Creates a [SignatureCaptureStyles]
     * with the default inline styles; all other values keep the defaults of [styles]
     */
    @Composable
    fun stylesInline(
        signingAreaPadding: Dp = 0.dp,
        penMaxWidth: Dp = 2.dp,
        paddingBetweenXMarkAndUnderline: Dp = 2.dp,
        underlineBottomPadding: Dp = 16.dp
    ): SignatureCaptureStyles = styles(
        signingAreaPadding = signingAreaPadding,
        penMaxWidth = penMaxWidth,
        paddingBetweenXMarkAndUnderline = paddingBetweenXMarkAndUnderline,
        underlineBottomPadding = underlineBottomPadding
    )

    /**
     * Creates a [SignatureFormCellStyles]
     * with the default styles for the [SignatureFormCell]
     */
    @Composable
    fun stylesSignatureFormCell(
        containerHeight: Dp = 72.dp,
        formCellStartPadding: Dp = 16.dp,
        formCellStartPaddingMedium: Dp = 24.dp,
        formCellStartPaddingExpanded: Dp = 24.dp,
        formCellKeyTopPadding: Dp = 14.dp,
        formCellValueBottomPadding: Dp = 8.dp,
        formCellButtonEndPadding: Dp = 16.dp,
        formCellButtonEndPaddingMedium: Dp = 24.dp,
        formCellButtonEndPaddingExpanded: Dp = 24.dp,
        formCellHelperTextBottomPadding: Dp = 8.dp,
        formCellHelperIconSize: Dp = 16.dp,
        formCellSpacingBetweenIconAndHelper: Dp = 4.dp
    ): SignatureFormCellStyles = DefaultSignatureFormCellStyles(
        containerHeight = containerHeight,
        formCellStartPadding = formCellStartPadding,
        formCellStartPaddingMedium = formCellStartPaddingMedium,
        formCellStartPaddingExpanded = formCellStartPaddingExpanded,
        formCellKeyTopPadding = formCellKeyTopPadding,
        formCellValueBottomPadding = formCellValueBottomPadding,
        formCellButtonEndPadding = formCellButtonEndPadding,
        formCellButtonEndPaddingMedium = formCellButtonEndPaddingMedium,
        formCellButtonEndPaddingExpanded = formCellButtonEndPaddingExpanded,
        formCellHelperTextBottomPadding = formCellHelperTextBottomPadding,
        formCellHelperIconSize = formCellHelperIconSize,
        formCellSpacingBetweenIconAndHelper = formCellSpacingBetweenIconAndHelper
    )

    /**
     * Creates a [SignatureCaptureTextStyles]
     * with the default text styles for the [SignatureCapture]
     */
    @Composable
    fun textStyles(
        helperTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceCaption,
        sectionHeaderTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1,
        keyTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2,
        valueTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody1,
        formCellHelperTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceCaption
    ): SignatureCaptureTextStyles = DefaultSignatureCaptureTextStyles(
        helperTextStyle = helperTextStyle,
        sectionHeaderTextStyle = sectionHeaderTextStyle,
        keyTextStyle = keyTextStyle,
        valueTextStyle = valueTextStyle,
        formCellHelperTextStyle = formCellHelperTextStyle
    )
}
