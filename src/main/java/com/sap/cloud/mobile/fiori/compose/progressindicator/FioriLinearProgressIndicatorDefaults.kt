package com.sap.cloud.mobile.fiori.compose.progressindicator

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.progressindicator.common.IconError
import com.sap.cloud.mobile.fiori.compose.progressindicator.common.IconSuccess
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Contains default values used by the [FioriLinearProgressIndicator].
 * Customize this object to alter the default style and dimensions of [FioriLinearProgressIndicator].
 */
object FioriLinearProgressIndicatorDefaults {

    /**
     * These vars are read whenever dimens() or the FioriLinearProgressIndicatorDimens constructor
     * runs without that argument. Reassigning one changes later calls but leaves instances already
     * built unchanged.
     */
    object DIMENS {
        var TRACK_MIN_WIDTH_DEFAULT: Dp = 240.dp
        var TRACK_MAX_WIDTH_DEFAULT: Dp = 600.dp
        var TRACK_HEIGHT_DEFAULT: Dp = 5.dp
        var TRACK_WIDTH_DEFAULT: Dp = 0.dp
        var TRACK_CORNER_RADIUS_DEFAULT: Dp = 8.dp
        /**
         * 16.dp + 16.dp gives 32.dp. The phone default below is the same 32.dp.
         */
        var TEXT_WIDTH_DIFF_TABLET_DEFAULT: Dp = 16.dp + 16.dp
        /**
         * dimens() passes its arguments by position, so its parameter order must stay the same as
         * the FioriLinearProgressIndicatorDimens constructor's.
         */
        var TEXT_WIDTH_DIFF_PHONE_DEFAULT: Dp = 16.dp + 16.dp
    }

    /**
     * Creates a [FioriLinearProgressIndicatorDimens] with given
     * [trackHeight], [trackWidth], [trackCornerRadius], [textWidthDiffTablet] and [textWidthDiffPhone]
     *
     * @param trackHeight height of track
     * @param trackCornerRadius corner radius of track
     * @param trackMinWidth minimum width the should have
     * @param trackMaxWidth maximum width which ideally should have
     */
    fun dimens(
        trackHeight: Dp = DIMENS.TRACK_HEIGHT_DEFAULT,
        trackWidth: Dp = DIMENS.TRACK_WIDTH_DEFAULT,
        trackCornerRadius: Dp = DIMENS.TRACK_CORNER_RADIUS_DEFAULT,
        textWidthDiffTablet: Dp = DIMENS.TEXT_WIDTH_DIFF_TABLET_DEFAULT,
        textWidthDiffPhone: Dp = DIMENS.TEXT_WIDTH_DIFF_PHONE_DEFAULT,
        trackMinWidth: Dp = DIMENS.TRACK_MIN_WIDTH_DEFAULT,
        trackMaxWidth: Dp = DIMENS.TRACK_MAX_WIDTH_DEFAULT,
    ) =  FioriLinearProgressIndicatorDimens(
            trackHeight,
            trackWidth,
            trackCornerRadius,
            textWidthDiffTablet,
            textWidthDiffPhone,
            trackMinWidth,
            trackMaxWidth
        )

    /**
     * Kotlin evaluates default arguments on each invocation, so the default icons are created anew
     * on every call.
     */
    @Composable
    fun icons(iconSuccess: FioriIcon = IconSuccess(), iconError: FioriIcon = IconError()) =
        FioriLinearProgressIndicatorIcons(iconSuccess, iconError)

    /**
     * Creates a [FioriLinearProgressIndicatorColors] with given
     * [barColor]
     * [trackColor]
     * [successColor]
     * [errorColor]
     * [textColor]
     * [borderColor]
     */
    @Composable
    fun colors(
        barColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT7,
        trackColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT7.copy(alpha = 0.4f),
        successColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticPositive,
        errorColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        textColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        borderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderSelectedLight,
    ): FioriLinearProgressIndicatorColors = FioriLinearProgressIndicatorColors(
        barColor,
        trackColor,
        successColor,
        errorColor,
        textColor,
        borderColor
    )
}
