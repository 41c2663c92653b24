@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.calendar.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.NativeKeyEvent
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.calendar.model.CalendarType
import com.sap.cloud.mobile.fiori.compose.calendar.model.ViewType
import java.util.Date
import kotlinx.coroutines.launch

private val FocusWidth: Dp = 2.dp

/**
 * Unfocused width, always paired with Color.Transparent, so an unfocused label shows no focus
 * ring.
 */
private const val NoFocusWidth: Float = -1F

@ExperimentalComposeUiApi
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun DateLabel(state: FioriCalendarState, isToday: Boolean, isSelected: Boolean, isPreviousOrNextDate: Boolean, showPreviousOrNextDate: Boolean,
                      withinStartAndEndDates: Boolean, isFirstDateInRow: Boolean, isLastDateInRow: Boolean,
                      isFirstDateInLayout: Boolean, isLastDateInLayout: Boolean, label: String, alternateLabel: String, status: (@Composable () -> Unit)? = null,
                      contentDesc: String, secondaryContentDesc: String, width: Dp, colors: FioriCalendarColors, textStyles: FioriCalendarTextStyles, styles: FioriCalendarStyles, onClick: () -> Unit,
                      secondaryCalendarConversion: ((Date) -> String)? = null) {

    var bgColor = Color.Transparent
    var innerBgColor = Color.Transparent
    var textColor = colors.dateLabelTextColor()
    var secondaryTextColor = colors.dateLabelSecondaryTextColor()
    var textStyle = textStyles.dateLabelTextStyle()
    var strokeWidth = 1.dp
    val focusedStrokeColor = colors.focusedStrokeColor()

    // Remembered so that focus survives recomposition; the colors and widths above are recomputed
    // from the flags on every composition.
    var focusStrokeWidth by remember { mutableStateOf(NoFocusWidth.dp) }
    var stateLayerColor by remember { mutableStateOf(Color.Transparent)}
    when {
        (isToday && isSelected) -> {
            innerBgColor = colors.dateLabelSelectedColor()
            textColor = colors.dateLabelSelectedTextColor()
            secondaryTextColor = colors.dateLabelSecondarySelectedTextColor()
            textStyle = textStyles.dateLabelSelectedTextStyle()
            strokeWidth = 2.dp
        }
        isSelected -> {
            bgColor = colors.dateLabelSelectedColor()
            textColor = colors.dateLabelSelectedTextColor()
            secondaryTextColor = colors.dateLabelSecondarySelectedTextColor()
            textStyle = textStyles.dateLabelSelectedTextStyle()
        }
        isToday -> {
            textColor = colors.dateLabelTodayTextColor()
            secondaryTextColor = colors.dateLabelSecondaryTodayTextColor()
            textStyle = textStyles.dateLabelTodayTextStyle()
        }
        isPreviousOrNextDate -> {
            textColor = colors.dateLabelPrevTextColor()
            secondaryTextColor = colors.dateLabelSecondaryPrevTextColor()
            textStyle = textStyles.dateLabelPrevTextStyle()
        }
    }

    val interactionSource = remember { MutableInteractionSource() }

    val focusModifier = Modifier.onFocusChanged { focusState ->
        if (focusState.isFocused) {
            focusStrokeWidth = FocusWidth
            stateLayerColor = focusedStrokeColor
        } else {
            focusStrokeWidth = NoFocusWidth.dp
            stateLayerColor = Color.Transparent
        }
    }
    val borderModifier = Modifier.border(width = focusStrokeWidth, color = stateLayerColor, shape = RoundedCornerShape(styles.labelFocusRadius()))

    // Hide dates outside the allowed range and previous or next dates that are not shown
    val alpha = if ((state.type != ViewType.MONTH && !withinStartAndEndDates) || (!showPreviousOrNextDate && isPreviousOrNextDate)) 0f else 1f

    // Unbounded ripple, so it may spread past the label's width up to this radius.
    val radius = styles.rippleRadius()
    val color = if (isToday || isSelected) colors.selectedRippleColor() else colors.defaultRippleColor()
    val ripple = rememberRipple(bounded = false, radius = radius, color = color)

    // In MONTH view, out-of-range dates keep alpha 1 but are still disabled, since enabled always
    // requires withinStartAndEndDates.
    var modifier = Modifier
        .requiredWidth(width)
        .then(focusModifier)
        .then(borderModifier)
        .alpha(alpha)
        .clickable(interactionSource = interactionSource,
            indication = ripple,
            enabled = withinStartAndEndDates && (showPreviousOrNextDate || !isPreviousOrNextDate),
            onClickLabel = stringResource(R.string.calendar_select_content_desc)) {
            onClick()
        }.onKeyEvent {
            val keyEvent = it.nativeKeyEvent
            if (keyEvent.keyCode == NativeKeyEvent.KEYCODE_SPACE) {
                onClick()
            }
            return@onKeyEvent false
        }

    val coroutineScope = rememberCoroutineScope()
    // The first date in a row may also be the last, but it only gets this handler because of the
    // else-if.
    if (isFirstDateInRow) {
        modifier = modifier.then(Modifier.onKeyEvent {
            val keyEvent = it.nativeKeyEvent
            val flag = if (state.type != ViewType.WEEK && !(state.type == ViewType.MONTH && isFirstDateInLayout)) {
                // KEYCODE_DPAD_LEFT
                keyEvent.keyCode == 21
            } else {
                // KEYCODE_DPAD_LEFT, or KEYCODE_TAB with Shift
                keyEvent.keyCode == 21 || (keyEvent.keyCode == 61 && it.isShiftPressed)
            }
            // Only ACTION_DOWN is handled, so one key press moves once. moveToPreviousDate runs in
            // a coroutine tied to this composition.
            if (keyEvent.action == NativeKeyEvent.ACTION_DOWN && flag) {
                coroutineScope.launch {
                    moveToPreviousDate(state)
                }
            }
            return@onKeyEvent false
        })
    } else if (isLastDateInRow) {
        // Mirrors the first-date case: right arrow always triggers, and Tab without Shift also
        // triggers in WEEK view or on the last date of a MONTH layout.
        modifier = modifier.then(Modifier.onKeyEvent {
            val keyEvent = it.nativeKeyEvent
            val flag = if (state.type != ViewType.WEEK && !(state.type == ViewType.MONTH && isLastDateInLayout)) {
                // KEYCODE_DPAD_RIGHT
                keyEvent.keyCode == 22
            } else {
                // KEYCODE_DPAD_RIGHT, or KEYCODE_TAB without Shift
                keyEvent.keyCode == 22 || (keyEvent.keyCode == 61 && !it.isShiftPressed)
            }
            if (keyEvent.action == NativeKeyEvent.ACTION_DOWN && flag) {
                coroutineScope.launch {
                    moveToNextDate(state)
                }
            }
            return@onKeyEvent false
        })
    }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Alpha, click and focus all sit on this Surface. The status below is outside it, so it is
        // neither dimmed nor clickable.
        Surface(modifier = modifier, color = colors.dateLayoutBackgroundColor()) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // An alternate label is shown exactly when secondaryCalendar is not OTHER or a
                // conversion is given. Without it, padding goes above and below the single label
                // instead.
                if (state.secondaryCalendar == CalendarType.OTHER && secondaryCalendarConversion == null) {
                    Spacer(modifier = Modifier.height(styles.dateLabelPadding()))
                }
                Box(modifier = Modifier.defaultMinSize(minWidth = styles.labelMinWidth()), contentAlignment = Alignment.Center) {
                    // Two stacked labels need the alternate circle sizes.
                    var circleWidth = styles.dateLabelCircleWidth()
                    var innerCircleWidth = styles.dateLabelInnerCircleWidth()
                    if (state.secondaryCalendar != CalendarType.OTHER || secondaryCalendarConversion != null) {
                        circleWidth = styles.dateLabelAlternateCircleWidth()
                        innerCircleWidth = styles.dateLabelAlternateInnerCircleWidth()
                    }
                    // Today is checked before selected, so a selected today keeps the today stroke
                    // color at the 2.dp width set above.
                    val border = when {
                        isToday -> BorderStroke(strokeWidth, colors.dateLabelTodayStrokeColor())
                        isSelected -> BorderStroke(strokeWidth, colors.dateLabelSelectedStrokeColor())
                        else -> null
                    }
                    // A corner radius equal to the size is clamped to half of it, which gives a
                    // full circle.
                    Surface(modifier = Modifier.requiredSize(circleWidth),
                        shape = RoundedCornerShape(circleWidth), color = bgColor,
                        border = border) {
                        dateLabelCircleContent(innerCircleWidth, innerBgColor)
                    }
                    // Drawn over the circles inside the Box, so the text stays centered on them.
                    Column(verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally) {

                        // Offset the primary date label when an alternate label is shown
                        var offset = if (state.secondaryCalendar == CalendarType.OTHER && secondaryCalendarConversion == null) 0.dp else styles.dateLabelAlternateOffset()
                        // Labels are pushed apart symmetrically. For example, an offset of 4.dp
                        // moves this label down 4.dp and the alternate label up 4.dp.
                        Text(
                            text = label,
                            modifier = Modifier
                                .offset(y = offset)
                                .wrapContentSize()
                                .semantics(mergeDescendants = false) {
                                    // mergeDescendants = false keeps each label its own semantics
                                    // node with its own description.
                                    stateDescription = contentDesc
                                    contentDescription = contentDesc
                                }
                                .testTag("CALENDAR_DATE_LABEL_TEST_TAG"),
                            color = textColor,
                            textAlign = TextAlign.Center,
                            style = textStyle
                        )
                        if (state.secondaryCalendar != CalendarType.OTHER || secondaryCalendarConversion != null) {
                            // Negative offset for the secondary calendar label
                            offset = -styles.dateLabelAlternateOffset()
                            Text(
                                text = alternateLabel,
                                modifier = Modifier
                                    .offset(y = offset)
                                    .semantics(mergeDescendants = false) {
                                        stateDescription = secondaryContentDesc
                                        contentDescription = secondaryContentDesc
                                    }
                                    .testTag("CALENDAR_DATE_LABEL_ALTERNATE_TEST_TAG"),
                                color = secondaryTextColor,
                                textAlign = TextAlign.Center,
                                style = textStyles.dateLabelSecondaryTextStyle()
                            )
                        }
                    }
                }
                if (state.secondaryCalendar == CalendarType.OTHER && secondaryCalendarConversion == null) {
                    Spacer(modifier = Modifier.height(styles.dateLabelPadding()))
                }
            }
        }
        // Status sits below the label at statusPadding and is only laid out when given.
        if (status != null) {
            Spacer(modifier = Modifier.height(styles.statusPadding()))
            status()
        }
    }
}

/**
 * Inner circle inside the outer one. It stays transparent unless the date is both today and
 * selected.
 */
@Composable
private fun dateLabelCircleContent(innerCircleWidth: Dp, innerCircleBackgroundColor: Color) {
    return Surface(modifier = Modifier.requiredSize(innerCircleWidth),
        shape = RoundedCornerShape(innerCircleWidth), color = innerCircleBackgroundColor) {}
}
