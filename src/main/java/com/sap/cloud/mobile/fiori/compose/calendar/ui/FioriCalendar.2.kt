package com.sap.cloud.mobile.fiori.compose.calendar.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledIconButtonDefaults
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledIconButton
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Emits the navigate-to-today button first, then the previous/next pair, all with the same
 * palette. The caller's layout places them in this order.
 */
@Composable
fun FioriCalendarHeaderDefaultActions(
    state: FioriCalendarState,
    colors: FioriCalendarColors = FioriCalendarDefaults.colors(),
) {
    FioriCalendarNavigateToTodayButton(state = state, colors = colors)

    FioriCalendarPreviousNextNavigationButtons(state = state, colors = colors)
}

/**
 * The Navigate To Today button for Fiori Calendar component
 *
 * State is used to supply the necessary parameters to composable
 *
 * @param iconResId Resource id for the icon used on the default navigate to today button
 * @param contentDescription Content description of the navigate to today button
 * @param onNavigationToTodayClick Listener to perform task when Navigate to Today button is clicked.
 * @param colors The color palette used by the Calendar Header
 */
@Composable
fun FioriCalendarNavigateToTodayButton(
    state: FioriCalendarState,
    scope: CoroutineScope = rememberCoroutineScope(), // NO_BC
    iconResId: Int = R.drawable.ic_sap_icon_appointment, // NO_BC
    contentDescription: String = stringResource(R.string.calendar_back_to_today_content_desc), // NO_BC
    onNavigationToTodayClick: () -> Unit = { scope.launch { state.navigateToToday() } }, // NO_BC
    colors: FioriCalendarColors = FioriCalendarDefaults.colors(), // NO_BC
) {
    // With the default scope from rememberCoroutineScope, the launched navigateToToday call is
    // tied to this composition and is cancelled if the button leaves it.
    val icon = FioriIcon(iconResId, contentDescription = contentDescription)
    // Container, content and ripple colors come from the calendar palette, so this button matches
    // the previous/next buttons, which use the same three colors.
    FioriFilledIconButton(
        icon,
        colors = FioriFilledIconButtonDefaults.colors(
            containerColor = colors.buttonContainerColor(),
            contentColor = colors.buttonContentColor(),
            rippleColor = colors.defaultRippleColor()
        ),
        onClick = onNavigationToTodayClick
    )
}

/**
 * The Previous and Next navigation buttons for Fiori Calendar component
 *
 * State is used to supply the necessary parameters to composable
 *
 * @param previousButtonIconResId Resource id for the icon used on the default previous button
 * @param nextButtonIconResId Resource id for the icon used on the default next button
 * @param previousButtonContentDescription Content description of the previous button
 * @param nextButtonContentDescription Content description of the next button
 * @param onPreviousButtonClick Listener to perform task when Previous button is clicked.
 * @param onNextButtonClick Listener to perform task when Next button is clicked.
 * @param colors The color palette used by the Calendar Header
 */
@Composable
fun FioriCalendarPreviousNextNavigationButtons(
    state: FioriCalendarState,
    scope: CoroutineScope = rememberCoroutineScope(), // NO_BC
    previousButtonIconResId: Int = R.drawable.ic_sap_icon_navigation_left_arrow, // NO_BC
    nextButtonIconResId: Int = R.drawable.ic_sap_icon_navigation_right_arrow, // NO_BC
    previousButtonContentDescription: String =
        getDefaultButtonContentDescription(LocalContext.current, state.viewType, 0), // NO_BC
    nextButtonContentDescription: String =
        getDefaultButtonContentDescription(LocalContext.current, state.viewType, 1), // NO_BC
    onPreviousButtonClick: () -> Unit = { scope.launch { state.previous() } }, // NO_BC
    onNextButtonClick: () -> Unit = { scope.launch { state.next() } }, // NO_BC
    colors: FioriCalendarColors = FioriCalendarDefaults.colors(), // NO_BC
) {
    // Relative to the left-to-right branch, the click handlers keep their positions and only the
    // icons and content descriptions swap. The first button shows the next icon and description
    // but still calls onPreviousButtonClick, and the second shows the previous icon and
    // description but calls onNextButtonClick. Each description always travels with its icon, not
    // with the action.
    if (Utility.isRTL()) {
        FioriFilledIconButton(
            FioriIcon(nextButtonIconResId, contentDescription = nextButtonContentDescription),
            colors = FioriFilledIconButtonDefaults.colors(
                containerColor = colors.buttonContainerColor(),
                contentColor = colors.buttonContentColor(),
                rippleColor = colors.defaultRippleColor()
            ),
            onClick = onPreviousButtonClick
        )

        FioriFilledIconButton(
            FioriIcon(previousButtonIconResId, contentDescription = previousButtonContentDescription),
            colors = FioriFilledIconButtonDefaults.colors(
                containerColor = colors.buttonContainerColor(),
                contentColor = colors.buttonContentColor(),
                rippleColor = colors.defaultRippleColor()
            ),
            onClick = onNextButtonClick
        )
    } else {
        // Left-to-right order: the previous button comes first, and each icon, description and
        // handler match by name.
        FioriFilledIconButton(
            FioriIcon(previousButtonIconResId, contentDescription = previousButtonContentDescription),
            colors = FioriFilledIconButtonDefaults.colors(
                containerColor = colors.buttonContainerColor(),
                contentColor = colors.buttonContentColor(),
                rippleColor = colors.defaultRippleColor()
            ),
            onClick = onPreviousButtonClick
        )

        FioriFilledIconButton(
            FioriIcon(nextButtonIconResId, contentDescription = nextButtonContentDescription),
            colors = FioriFilledIconButtonDefaults.colors(
                containerColor = colors.buttonContainerColor(),
                contentColor = colors.buttonContentColor(),
                rippleColor = colors.defaultRippleColor()
            ),
            onClick = onNextButtonClick
        )
    }
}
