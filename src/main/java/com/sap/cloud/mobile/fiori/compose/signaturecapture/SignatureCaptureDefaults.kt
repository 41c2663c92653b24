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
        outlineColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        placeholderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT3,
        hintColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT3,
        signatureColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        clearButtonColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        clearButtonIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        labelColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        valueColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        disabledColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT3,
        textColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        errorColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        errorIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative
    ): SignatureCaptureColors = DefaultSignatureCaptureColors(
        containerColor = containerColor,
        outlineColor = outlineColor,
        placeholderColor = placeholderColor,
        hintColor = hintColor,
        signatureColor = signatureColor,
        clearButtonColor = clearButtonColor,
        clearButtonIconColor = clearButtonIconColor,
        labelColor = labelColor,
        valueColor = valueColor,
        disabledColor = disabledColor,
        textColor = textColor,
        errorColor = errorColor,
        errorIconColor = errorIconColor
    )


    /**
     * Creates a [SignatureCaptureStyles]
     * with the default styles for the [SignatureCapture]
     */
    @Composable
    fun styles(
        // indicator styles
        indicatorWidth: Dp = 16.dp,
        indicatorStrokeWidth: Dp = 3.dp,
        indicatorPadding: Dp = 7.dp,
        indicatorAlpha: Float = 0.9f,

        // canvas styles
        canvasHeight: Dp = 245.dp,
        canvasWidth: Dp = 192.dp,
        canvasMinHeight: Dp = canvasHeight,
        canvasMaxWidth: Dp = 400.dp,

        placeholderAlpha: Float = 0.16f,

        // clear button styles
        clearButtonSize: Dp = 48.dp,
        clearButtonPadding: Dp = 16.dp,
        clearButtonIconSize: Dp = 24.dp,
        clearButtonSpacing: Dp = 8.dp,

        // label styles
        labelPadding: Dp = 16.dp,
        labelSpacing: Dp = 16.dp,
        dividerThickness: Dp = 4.dp,

        // error styles
        errorPadding: Dp = 16.dp,
        errorSpacing: Dp = 16.dp,

        // hint styles
        hintPadding: Dp = 16.dp,
        hintSpacing: Dp = 8.dp,
        hintThickness: Dp = 2.dp,
        minLength: Dp = 65.dp,
        maxLength: Dp = 33.dp,

        // button styles
        buttonPadding: Dp = 16.dp,
        buttonSpacing: Dp = 8.dp,

        // alpha styles
        labelAlpha: Float = 1f,
        disabledAlpha: Float = 0.8f,
        secondaryAlpha: Float = 0.65f,
        errorAlpha: Float = 1f,
        hintAlpha: Float = 1f,
        iconAlpha: Float = 0.65f,

        // shape styles
        smallShape: Shape = MaterialTheme.shapes.small,
        mediumShape: Shape = MaterialTheme.shapes.medium,
        largeShape: Shape = MaterialTheme.shapes.large,

        // content spacing
        contentPadding: Dp = 0.dp,
        contentSpacing: Dp = 12.dp,

        // layout spacing
        footerSpacing: Dp = 8.dp,
        footerPadding: Dp = 20.dp,
        headerSpacing: Dp = 8.dp,
        headerPadding: Dp = 20.dp
    ): SignatureCaptureStyles = DefaultSignatureCaptureStyles(
        indicatorWidth = indicatorWidth,
        indicatorStrokeWidth = indicatorStrokeWidth,
        indicatorPadding = indicatorPadding,
        indicatorAlpha = indicatorAlpha,
        canvasHeight = canvasHeight,
        canvasWidth = canvasWidth,
        canvasMinHeight = canvasMinHeight,
        canvasMaxWidth = canvasMaxWidth,
        placeholderAlpha = placeholderAlpha,
        clearButtonSize = clearButtonSize,
        clearButtonPadding = clearButtonPadding,
        clearButtonIconSize = clearButtonIconSize,
        clearButtonSpacing = clearButtonSpacing,
        labelPadding = labelPadding,
        labelSpacing = labelSpacing,
        dividerThickness = dividerThickness,
        errorPadding = errorPadding,
        errorSpacing = errorSpacing,
        hintPadding = hintPadding,
        hintSpacing = hintSpacing,
        hintThickness = hintThickness,
        minLength = minLength,
        maxLength = maxLength,
        buttonPadding = buttonPadding,
        buttonSpacing = buttonSpacing,
        labelAlpha = labelAlpha,
        disabledAlpha = disabledAlpha,
        secondaryAlpha = secondaryAlpha,
        errorAlpha = errorAlpha,
        hintAlpha = hintAlpha,
        iconAlpha = iconAlpha,
        smallShape = smallShape,
        mediumShape = mediumShape,
        largeShape = largeShape,
        contentPadding = contentPadding,
        contentSpacing = contentSpacing,
        footerSpacing = footerSpacing,
        footerPadding = footerPadding,
        headerSpacing = headerSpacing,
        headerPadding = headerPadding
    )

    /**
     * Creates a [SignatureCaptureStyles]
     * with the default inline styles; all other values keep the defaults of [styles]
     */
    @Composable
    fun stylesInline(
        indicatorStrokeWidth: Dp = 2.dp,
        indicatorPadding: Dp = 2.dp,
        dividerThickness: Dp = 6.dp,
        errorPadding: Dp = 12.dp,
        errorSpacing: Dp = 8.dp,
        hintPadding: Dp = 12.dp,
        minLength: Dp = 16.dp
    ): SignatureCaptureStyles = styles(
        indicatorStrokeWidth = indicatorStrokeWidth,
        indicatorPadding = indicatorPadding,
        dividerThickness = dividerThickness,
        errorPadding = errorPadding,
        errorSpacing = errorSpacing,
        hintPadding = hintPadding,
        minLength = minLength
    )


    /**
     * Creates a [SignatureFormCellStyles]
     * with the default styles for the [SignatureFormCell]
     */
    @Composable
    fun stylesSignatureFormCell(
        cellHeight: Dp = 72.dp,
        horizontalPadding: Dp = 16.dp,
        verticalPadding: Dp = 24.dp,
        iconSize: Dp = 24.dp,
        labelSpacing: Dp = 14.dp,
        labelPadding: Dp = 8.dp,
        valuePadding: Dp = 8.dp,
        iconPadding: Dp = 16.dp,
        buttonSpacing: Dp = 16.dp,
        contentSpacing: Dp = 16.dp,
        contentPadding: Dp = 16.dp,
        dividerWidth: Dp = 4.dp
    ): SignatureFormCellStyles = DefaultSignatureFormCellStyles(
        cellHeight = cellHeight,
        horizontalPadding = horizontalPadding,
        verticalPadding = verticalPadding,
        iconSize = iconSize,
        labelSpacing = labelSpacing,
        labelPadding = labelPadding,
        valuePadding = valuePadding,
        iconPadding = iconPadding,
        buttonSpacing = buttonSpacing,
        contentSpacing = contentSpacing,
        contentPadding = contentPadding,
        dividerWidth = dividerWidth
    )

    /**
     * Creates a [SignatureCaptureTextStyles]
     * with the default text styles for the [SignatureCapture]
     */
    @Composable
    fun textStyles(
        body1Style: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody1,
        body2Style: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        subtitle2Style: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2,
        subtitle1Style: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1,
        captionStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceCaption
    ): SignatureCaptureTextStyles = DefaultSignatureCaptureTextStyles(
        body1Style = body1Style,
        body2Style = body2Style,
        subtitle2Style = subtitle2Style,
        subtitle1Style = subtitle1Style,
        captionStyle = captionStyle
    )
}
