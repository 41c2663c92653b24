package com.sap.cloud.mobile.fiori.compose.card.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleBody2
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleH6
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleSubtitle1

/**
 * Contains the default values used by [DataTableCard].
 *
 */
object DataTableCardDefaults {

    /**
     * Creates a [DataTableCardTextColors] that represents the text colors used by the [DataTableCard].
     *
     * @param titleColor Color of the title text.
     * @param subtitleColor Color of the subtitle text.
     * @param timestampColor Color of the timestamp text.
     * @param moreEntriesColor Color of the more entries text.
     */

    @Composable
    fun textColors(
        titleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        subtitleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        timestampColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        moreEntriesColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2
    ): DataTableCardTextColors {
        // A new instance is built on every call, but DefaultDataTableCardColors compares by its
        // four colors, so two calls with the same arguments give equal objects.
        return DefaultDataTableCardColors(
            titleColor = titleColor,
            subtitleColor = subtitleColor,
            timestampColor = timestampColor,
            moreEntriesColor = moreEntriesColor
        )
    }

    /**
     * Create a [CardTextStyles] that represents the text styles used by the [DataTableCard].
     * @param titleStyle Style of the title text.
     * @param subtitleStyle Style of the subtitle text.
     */
    @Composable
    fun textStyles(
        titleStyle: TextStyle = fioriTextStyleH6,
        subtitleStyle: TextStyle = fioriTextStyleSubtitle1,
        trendStyle: TextStyle = fioriTextStyleBody2,
        timestampStyle: TextStyle = fioriTextStyleBody2,
        moreEntriesStyle: TextStyle = fioriTextStyleSubtitle1
    ): DatatableCardTextStyles {
        // Each style is passed through unchanged. The trend, timestamp and more-entries styles are
        // declared only on DatatableCardTextStyles, not on CardTextStyles, so callers that need
        // them must keep this return type.
        return DefaultDataTableCardTextStyles(
            titleStyle = titleStyle,
            subtitleStyle = subtitleStyle,
            trendStyle = trendStyle,
            timestampStyle = timestampStyle,
            moreEntriesStyle = moreEntriesStyle
        )
    }
}
