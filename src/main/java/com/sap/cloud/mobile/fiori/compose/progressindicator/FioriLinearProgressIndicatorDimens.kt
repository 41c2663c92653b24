package com.sap.cloud.mobile.fiori.compose.progressindicator

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.sap.cloud.mobile.fiori.compose.progressindicator.FioriLinearProgressIndicatorDefaults.DIMENS

/**
 * Contains the default values used by [FioriLinearProgressIndicator]
 *
 * @param trackHeight height of track
 * @param trackCornerRadius corner radius of track
 * @param trackMinWidth minimum width the should have
 * @param trackMaxWidth maximum width which ideally should have
 */
class FioriLinearProgressIndicatorDimens internal constructor(
    val trackHeight: Dp = DIMENS.TRACK_HEIGHT_DEFAULT,
    val trackWidth: Dp = DIMENS.TRACK_WIDTH_DEFAULT,
    val trackCornerRadius: Dp = DIMENS.TRACK_CORNER_RADIUS_DEFAULT,
    val textWidthPercentageTablet: Dp = DIMENS.TEXT_WIDTH_DIFF_TABLET_DEFAULT,
    val textWidthPercentagePhone: Dp = DIMENS.TEXT_WIDTH_DIFF_PHONE_DEFAULT,
    val trackMinWidth: Dp = DIMENS.TRACK_MIN_WIDTH_DEFAULT,
    val trackMaxWidth: Dp = DIMENS.TRACK_MAX_WIDTH_DEFAULT,
) {
    @Composable
    fun trackHeight(): Dp {
        return trackHeight
    }

    @Composable
    fun trackWidth(): Dp {
        return trackWidth
    }

    @Composable
    fun trackCornerRadius(): Dp {
        return trackCornerRadius
    }

    fun textWidthDiffTablet(): Dp {
        return textWidthPercentageTablet
    }

    /**
     * Returns what dimens() received as textWidthDiffPhone.
     */
    fun textWidthDiffPhone(): Dp {
        return textWidthPercentagePhone
    }
}
