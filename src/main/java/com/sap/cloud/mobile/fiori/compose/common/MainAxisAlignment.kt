package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.foundation.layout.Arrangement

/**
 * An enum for controlling the alignment in a Column or a Row layout.
 */
public enum class MainAxisAlignment(internal val arrangement: Arrangement.Vertical) {
    Center(arrangement = Arrangement.Center),
    /**
     * Start and End map to Top and Bottom because arrangement is typed as Arrangement.Vertical.
     */
    Start(arrangement = Arrangement.Top),
    End(arrangement = Arrangement.Bottom),
    SpaceEvenly(arrangement = Arrangement.SpaceEvenly),
    SpaceBetween(arrangement = Arrangement.SpaceBetween),
    SpaceAround(arrangement = Arrangement.SpaceAround)
}
