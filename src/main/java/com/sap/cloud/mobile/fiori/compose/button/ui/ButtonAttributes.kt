/*
 * Builds button colors by merging two FioriButtonColor sets and picks a border color from the
 * Fiori theme. The merge reads each value through its state, so a caller can fill in a partial
 * color set with defaults.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.sap.cloud.mobile.fiori.compose.theme.isUnderFioriDarkTheme
import com.sap.cloud.mobile.fiori.compose.theme.sapHorizonGray1
import com.sap.cloud.mobile.fiori.compose.theme.sapHorizonGray9

/**
 * Takes each color from [from] unless it is unspecified, otherwise from [to]; alphas always come from [from].
 */
@Composable
internal fun mergeFioriButtonColor(from: FioriButtonColor, to: FioriButtonColor): FioriButtonColor =
    DefaultFioriButtonColor(
        if (from.backgroundColor().value != Color.Unspecified) from.backgroundColor().value else to.backgroundColor().value,
        if (from.textColor().value != Color.Unspecified) from.textColor().value else to.textColor().value,
        if (from.focusedBorderColor()
                .value != Color.Unspecified
        ) from.focusedBorderColor()
            .value else to.focusedBorderColor().value,
        if (from.stateLayerColor()
                .value != Color.Unspecified
        ) from.stateLayerColor().value else to.stateLayerColor().value,
        if (from.rippleColor().value != Color.Unspecified) from.rippleColor().value else to.rippleColor().value,
        from.hoveredAlpha().value,
        from.focusedAlpha().value,
        from.disabledAlpha().value,
        if (from.iconColor().value != Color.Unspecified) from.iconColor().value else to.iconColor().value
    )

@Composable
internal fun defaultBorderColor(): Color {
    // A dark Fiori theme gives sapHorizonGray1, and any other theme gives sapHorizonGray9. The
    // function is composable because the check reads MaterialTheme.
    return if (MaterialTheme.isUnderFioriDarkTheme) {
        sapHorizonGray1
    } else {
        sapHorizonGray9
    }
}
