package com.sap.cloud.mobile.fiori.compose.calendar.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Default calendar colors.
 *
 * @property buttonContainerColor              The container color of a calendar styled button.
 * @property buttonContentColor                The content color of a calendar styled button.
 * @property handleColor                       The color of the calendar handle.
 * @property titleTextColor                    The color of the calendar title.
 * @property subtitleTextColor                 The color of the calendar subtitle.
 * @property largeTitleTextColor               The color of the calendar large title.
 * @property weekLabelTextColor                The color of the week label text.
 * @property dateLabelTextColor                The normal text color of the date.
 * @property dateLabelTodayTextColor           The today text color of the date.
 * @property dateLabelSelectedTextColor        The selected text color of the date.
 * @property dateLabelPrevTextColor            The previous text color of the date.
 * @property dateLabelTodayStrokeColor         The today text stroke color.
 * @property dateLabelSelectedStrokeColor      The selected text stroke color.
 * @property dateLabelSelectedColor            The date selected color.
 * @property focusedStrokeColor                The focused stroke color.
 * @property defaultRippleColor                The default ripple color.
 * @property selectedRippleColor               The selected ripple color.
 * @property headerContainerColor              The container color of the header panel.
 * @property dateLayoutBackgroundColor         The background color of the date layout.
 * @property dateLabelSecondaryTextColor       The normal secondary text color of the date.
 * @property dateLabelSecondaryTodayTextColor  The today secondary text color of the date.
 * @property dateLabelSecondarySelectedTextColor The selected secondary text color of the date.
 * @property dateLabelSecondaryPrevTextColor   The previous secondary text color of the date.
 * @property legendDefaultColor1               The default color 1 of the legend.
 * @property legendDefaultColor2               The default color 2 of the legend.
 * @property legendDefaultColor3               The default color 3 of the legend.
 * @property legendDefaultColor4               The default color 4 of the legend.
 * @property legendTextColor                   The color of the legend text.
 */
@Immutable
internal class DefaultCalendarColors(
    private val buttonContainerColor: Color,
    private val buttonContentColor: Color,
    private val handleColor: Color,
    private val titleTextColor: Color,
    private val subtitleTextColor: Color,
    private val largeTitleTextColor: Color,
    private val weekLabelTextColor: Color,
    private val dateLabelTextColor: Color,
    private val dateLabelTodayTextColor: Color,
    private val dateLabelSelectedTextColor: Color,
    private val dateLabelPrevTextColor: Color,
    private val dateLabelTodayStrokeColor: Color,
    private val dateLabelSelectedStrokeColor: Color,
    private val dateLabelSelectedColor: Color,
    private val focusedStrokeColor: Color,
    private val defaultRippleColor: Color,
    private val selectedRippleColor: Color,
    private val headerContainerColor: Color,
    private val dateLayoutBackgroundColor: Color,
    private val dateLabelSecondaryTextColor: Color,
    private val dateLabelSecondaryTodayTextColor: Color,
    private val dateLabelSecondarySelectedTextColor: Color,
    private val dateLabelSecondaryPrevTextColor: Color,
    private val legendDefaultColor1: Color,
    private val legendDefaultColor2: Color,
    private val legendDefaultColor3: Color,
    private val legendDefaultColor4: Color,
    private val legendTextColor: Color
) : FioriCalendarColors {
    @Composable
    override fun buttonContainerColor(): Color = buttonContainerColor

    @Composable
    override fun buttonContentColor(): Color = buttonContentColor

    @Composable
    override fun handleColor(): Color = handleColor

    @Composable
    override fun titleTextColor(): Color = titleTextColor

    @Composable
    override fun subtitleTextColor(): Color = subtitleTextColor

    @Composable
    override fun largeTitleTextColor(): Color = largeTitleTextColor

    @Composable
    override fun weekLabelTextColor(): Color = weekLabelTextColor

    @Composable
    override fun dateLabelTextColor(): Color = dateLabelTextColor

    @Composable
    override fun dateLabelTodayTextColor(): Color = dateLabelTodayTextColor

    @Composable
    override fun dateLabelSelectedTextColor(): Color = dateLabelSelectedTextColor

    @Composable
    override fun dateLabelPrevTextColor(): Color = dateLabelPrevTextColor

    @Composable
    override fun dateLabelTodayStrokeColor(): Color = dateLabelTodayStrokeColor

    @Composable
    override fun dateLabelSelectedStrokeColor(): Color = dateLabelSelectedStrokeColor

    /**
     * The selected fill color is stored apart from the selected stroke and selected text colors,
     * so changing one of them leaves the other two as they were.
     */
    @Composable
    override fun dateLabelSelectedColor(): Color = dateLabelSelectedColor

    @Composable
    override fun focusedStrokeColor(): Color = focusedStrokeColor

    /**
     * The default and selected ripple colors are independent values, and this class never derives
     * one from the other.
     */
    @Composable
    override fun defaultRippleColor(): Color = defaultRippleColor

    @Composable
    override fun selectedRippleColor(): Color = selectedRippleColor

    @Composable
    override fun headerContainerColor(): Color = headerContainerColor

    @Composable
    override fun dateLayoutBackgroundColor(): Color = dateLayoutBackgroundColor

    /**
     * The four secondary date label colors (normal, today, selected, previous) mirror the primary
     * set but are stored separately, so a caller building this class must supply both sets.
     */
    @Composable
    override fun dateLabelSecondaryTextColor(): Color = dateLabelSecondaryTextColor

    @Composable
    override fun dateLabelSecondaryTodayTextColor(): Color = dateLabelSecondaryTodayTextColor

    @Composable
    override fun dateLabelSecondarySelectedTextColor(): Color = dateLabelSecondarySelectedTextColor

    @Composable
    override fun dateLabelSecondaryPrevTextColor(): Color = dateLabelSecondaryPrevTextColor

    /**
     * The four legend colors are plain numbered defaults, and this class does not map legend
     * entries to them.
     */
    @Composable
    override fun legendDefaultColor1(): Color = legendDefaultColor1

    @Composable
    override fun legendDefaultColor2(): Color = legendDefaultColor2

    @Composable
    override fun legendDefaultColor3(): Color = legendDefaultColor3

    @Composable
    override fun legendDefaultColor4(): Color = legendDefaultColor4

    @Composable
    override fun legendTextColor(): Color = legendTextColor
}
