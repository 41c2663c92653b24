package com.sap.cloud.mobile.fiori.compose.progressindicator

import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleBody1
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleBody2
import kotlin.math.roundToInt

private const val ERROR_ICON_TEST_TAG = "ERROR_ICON"
private const val SUCCESS_ICON_TEST_TAG = "SUCCESS_ICON"
private const val CIRCULAR_PROGRESS_INDICATOR_TEST_TAG = "CIRCULAR_PROGRESS_INDICATOR"
/**
 * Sized in sp, so the icon scales with the user's font size like the text around it.
 */
private val MESSAGE_ICON_SIZE = 20.sp // One-size-fits-all icon size in cicular progress indicator.

/**
 * SAP Fiori Circular Progress Indicator whose shape of an open circle loops around an axis.
 * Functionalities include:
 * - Display progress message under progress indicator
 * - Support for various progress states (none, indeterminate,
 *   progress, error,success)
 * - Support for determinate and indeterminate progresses
 * - Support for dark and light themes
 *
 * Customize the call of progress properties by providing parameters listed below
 * - [progressIndicatorState] object containing progress value, display message, current state and look of the progress
 * - (Optional) [modifier] to apply on the progress indicator
 * - (Optional) [messageText] to be displayed under the progress indicator
 * - (Optional) [strokeWidth] to indicate the thickness of the progress ring
 * - (Optional) [enforceRestriction] If true, keeps strokeWidth within bounds
 * - (Optional) [textOnRight] to display the message text on right side of progress indicator
 * - (Optional) [colors] to customize the colors of progress indicator and message elements
 * - (Optional) [icons] to provide icons representing different progress states
 *
 * CircularProgressIndicator can be used in following ways:
 *   <pre>
 *     class HttpCommunication {
 *       fun circularIndicator() {
 *         Column {
 *           val state = remember { FioriProgressIndicatorState(messageText = "Downloading 10 files") }
 *           Button(modifier = Modifier
 *             .padding(Sizing.Size0X5Point)
 *             .align(Alignment.CenterHorizontally)
 *             , onClick = {
 *               state.startProgress()
 *           }) {
 *             Text(
 *               text = "Start Progress"
 *               , modifier = Modifier.wrapContentSize(Alignment.Center)
 *             )
 *           }
 *           FioriCircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally),
 *                                  progressIndicatorState = state)
 *         }
 *       }
 *     }
 *   </pre>
 *
 * Here [state] get used to start progress indicator and [FioriCircularProgressIndicator]
 * is used to show a default progress indicator.
 *
 */
@Composable
fun FioriCircularProgressIndicator(
    progressIndicatorState: FioriProgressIndicatorState,
    modifier: Modifier =
        Modifier.width(FioriCircularProgressIndicatorDefaults.CIRCULAR_PROGRESS_INDICATOR_DEFAULT_WIDTH)
            .widthIn(
                min = FioriCircularProgressIndicatorDefaults.CIRCULAR_PROGRESS_INDICATOR_MIN_WIDTH,
                max = FioriCircularProgressIndicatorDefaults.CIRCULAR_PROGRESS_INDICATOR_MAX_WIDTH,
            ),
    messageText: String? = null,
    strokeWidth: Dp = FioriCircularProgressIndicatorDefaults.CIRCULAR_PROGRESS_INDICATOR_STROKE_WIDTH_MAX,
    enforceRestriction: Boolean = true,
    textOnRight: Boolean = false,
    colors: FioriCircularProgressIndicatorColors =
        FioriCircularProgressIndicatorDefaults.colors(),
    icons: FioriCircularProgressIndicatorIcons =
        FioriCircularProgressIndicatorDefaults.icons(),
) {
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    // This drives the focus border. Border and padding are added only while the container is
    // focused, so the content is inset just during focus.
    val containerHasFocus = remember { mutableStateOf(false) }

    // Remember and update RememberFioriProgressIndicatorState
    progressIndicatorState.RememberFioriProgressIndicatorState()

    // This shadows the parameter. The ring's diameter is strokeWidth times STROKE_WIDTH_FACTOR, so
    // clamping the stroke also bounds the ring size.
    val strokeWidth = calculatedStrokeWidth(enforceRestriction, strokeWidth)

    // Below if else logic is used to announce the progress bar by progress bar message text
    val progressInPercent = (progressIndicatorState.progress * 100).roundToInt()
    // Order matters: indeterminate is announced before error and success, and only the remaining
    // states read out the percentage.
    val talkBackTextprogreesBar =
        if (progressIndicatorState.state == FioriProgressIndicatorState.ProgressState.STATE_INDETERMINATE) {
            stringResource(id = R.string.ideterminate_progress)
        } else if (progressIndicatorState.errorState) {
            stringResource(id = R.string.error_progress)
        } else if (progressIndicatorState.successState) {
            stringResource(id = R.string.success_progress)
        } else {
            // The announcement is the percentage, two spaces, then the resource text, e.g. "46  "
            // followed by that text.
            progressInPercent.toString() + "  " + stringResource(
                id = R.string.specific_progress)
        }

    // if-else logic is used to display the progress in both horizontal and vertical orientations
    if (textOnRight) {
        Row(
            modifier
                .semantics(mergeDescendants = true) {
                    // The ring clears its own semantics, so this merged description is the only
                    // thing announced for the indicator.
                    contentDescription = talkBackTextprogreesBar
                }
                .onFocusChanged { focusState ->
                    containerHasFocus.value = focusState.isFocused
                }
                .focusable()
                .focusRequester(focusRequester)
                .onPreviewKeyEvent { event ->
                    if (event.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_TAB &&
                        event.nativeKeyEvent.action == android.view.KeyEvent.ACTION_DOWN
                    ) {
                        // Tab key-down moves focus forward and Shift+Tab moves it back. Returning
                        // true consumes the event so the default Tab handling does not also run.
                        focusManager.moveFocus(
                            if (!event.isShiftPressed) FocusDirection.Next else FocusDirection.Previous
                        )
                        true
                    } else {
                        // Other keys and the Tab key-up pass through untouched.
                        false
                    }
                }
                .then(
                    if (containerHasFocus.value)
                        Modifier
                            .border(FioriCircularProgressIndicatorDefaults.CIRCULAR_PROGRESS_INDICATOR_FOCUS_BORDER_WIDTH, colors.boarderColor())
                            .padding(FioriCircularProgressIndicatorDefaults.CIRCULAR_PROGRESS_INDICATOR_FOCUS_BORDER_PADDING)
                    else Modifier
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This must run before PlaceMessage because it writes the colors into the state, and
            // PlaceMessage reads bottomTextColor, errorColor and successColor from the state in
            // the same composition.
            PlaceCircularProgressIndicator(
                progressIndicatorState,
                colors,
                strokeWidth
            )
            // Only the explicit messageText is checked here, so without it the side-by-side layout
            // shows no message, even if the state has one.
            if (!messageText.isNullOrEmpty()) {
                // The gap is added only when a message follows, so a bare ring has no trailing
                // space.
                Spacer(Modifier.width(16.dp))
                // The container's modifier is reused on the message Text, so its width constraints
                // also apply to the text.
                PlaceMessage(
                    messageText,
                    progressIndicatorState,
                    icons,
                    modifier,
                    TextAlign.Start,
                    Alignment.CenterStart,
                    fioriTextStyleBody1
                )
            }
        }
    } else {
        Column(
            modifier
                .semantics(mergeDescendants = true) {
                    contentDescription = talkBackTextprogreesBar
                }
                .onFocusChanged { focusState ->
                    containerHasFocus.value = focusState.isFocused
                }
                .focusable()
                .focusRequester(focusRequester)
                .onPreviewKeyEvent { event ->
                    if (event.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_TAB &&
                        event.nativeKeyEvent.action == android.view.KeyEvent.ACTION_DOWN
                    ) {
                        focusManager.moveFocus(
                            if (!event.isShiftPressed) FocusDirection.Next else FocusDirection.Previous
                        )
                        true
                    } else {
                        false
                    }
                }
                .then(
                    if (containerHasFocus.value)
                        Modifier
                            .border(FioriCircularProgressIndicatorDefaults.CIRCULAR_PROGRESS_INDICATOR_FOCUS_BORDER_WIDTH, colors.boarderColor())
                            .padding(FioriCircularProgressIndicatorDefaults.CIRCULAR_PROGRESS_INDICATOR_FOCUS_BORDER_PADDING)
                    else Modifier
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            PlaceCircularProgressIndicator(
                progressIndicatorState,
                colors,
                strokeWidth)
            // The explicit messageText wins. The state's message is the fallback only in this
            // stacked layout.
            val progressText = messageText ?: progressIndicatorState.messageText
            if (!progressText.isNullOrEmpty()) {
                Spacer(Modifier.height(16.dp))
                PlaceMessage(
                    progressText,
                    progressIndicatorState,
                    icons,
                    modifier
                )
            }
        }
    }
}

@Composable
private fun PlaceMessage(
    // Use imperative override of message to display.
    messageText: String?,
    // Read message from this state as a default if [messageText] isn't provided.
    state: FioriProgressIndicatorState,
    icons: FioriCircularProgressIndicatorIcons,
    modifier: Modifier,
    textAlignment: TextAlign = TextAlign.Center,
    contentAlignment: Alignment = Alignment.Center,
    messageTextStyle: TextStyle = fioriTextStyleBody2,
) {
    // A null messageText falls back to the state's message. An empty result draws nothing, not
    // even the row.
    val message = messageText ?: state.messageText
    if (message.isNotEmpty()) {
        // Both the side-by-side and the stacked layouts show the error and success icons at
        // MESSAGE_ICON_SIZE.
        val iconSize = MESSAGE_ICON_SIZE
        Row(
            Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The key "icon" must match the one passed to appendInlineContent below, or the
            // placeholder renders empty.
            val inlineContent = mapOf(
                "icon" to InlineTextContent(
                    Placeholder(iconSize, iconSize, PlaceholderVerticalAlign.TextCenter)
                ) {
                    // Error is checked before success, so the error icon wins if both flags are
                    // set.
                    if (state.errorState) {
                        Icon(
                            painter = PainterBuilder.build(icons.iconError),
                            contentDescription = null,
                            modifier = Modifier.padding(0.dp).testTag(ERROR_ICON_TEST_TAG),
                            tint = state.errorColor,
                        )
                    } else if (state.successState) {
                        Icon(
                            painter = PainterBuilder.build(icons.iconSuccess),
                            contentDescription = null,
                            modifier = Modifier.padding(0.dp)
                                .testTag(SUCCESS_ICON_TEST_TAG)
                                .focusable(enabled = false),
                            tint = state.successColor
                        )
                    }
                },
            )

            // The placeholder is inserted only for error or success, so other states get plain
            // text with no leading gap.
            val text = if (state.errorState || state.successState) {
                buildAnnotatedString {
                    appendInlineContent("icon")
                    append(message)
                }
            } else {
                buildAnnotatedString {
                    append(message)
                }
            }

            // The text is capped at two lines, so longer messages are cut off.
            Text(
                text = text,
                modifier = modifier.testTag("MESSAGE_TEXT").padding(0.dp)
                    .wrapContentSize(contentAlignment),
                color = state.bottomTextColor,
                textAlign = textAlignment,
                maxLines = 2,
                inlineContent = inlineContent,
                style = messageTextStyle
            )
        }
    }
}

@Composable
private fun PlaceCircularProgressIndicator(
    state: FioriProgressIndicatorState,
    colors: FioriCircularProgressIndicatorColors,
    strokeWidth: Dp
) {
    // Configure colors for this progress in the mutable state.
    state.trackColor = colors.trackColor()
    state.successColor = colors.successColor()
    state.errorColor = colors.errorColor()
    state.progressIndicatorColor = colors.color()
    state.bottomTextColor = colors.labelColor()

    // Indeterminate uses the overload without progress, which animates on its own and ignores
    // state.progress.
    if (state.state == FioriProgressIndicatorState.ProgressState.STATE_INDETERMINATE) {
        CircularProgressIndicator(
            modifier = Modifier
                .testTag(CIRCULAR_PROGRESS_INDICATOR_TEST_TAG)
                .clearAndSetSemantics {}
                .size((strokeWidth * FioriCircularProgressIndicatorDefaults.CIRCULAR_PROGRESS_INDICATOR_STROKE_WIDTH_FACTOR)),
            color = state.progressIndicatorColor,
            strokeWidth = strokeWidth,
            strokeCap = StrokeCap.Round,
        )
    } else {
        // The lambda reads progress at draw time, so progress changes can redraw the ring without
        // rebuilding this call.
        CircularProgressIndicator(
            progress = {
                progressOf(state)
            },
            modifier = Modifier
                .testTag(CIRCULAR_PROGRESS_INDICATOR_TEST_TAG)
                .clearAndSetSemantics {}
                .size((strokeWidth * FioriCircularProgressIndicatorDefaults.CIRCULAR_PROGRESS_INDICATOR_STROKE_WIDTH_FACTOR)),
            color = state.progressIndicatorColor,
            strokeWidth = strokeWidth,
            strokeCap = StrokeCap.Round,
        )
    }
}

/** Evaluate progress of the [state] to determine appearance of the ring. */
private fun progressOf(state: FioriProgressIndicatorState): Float = when (state.state) {
    // Success and error always draw a full ring, whatever the last progress value was.
    FioriProgressIndicatorState.ProgressState.STATE_SUCCESS,
    FioriProgressIndicatorState.ProgressState.STATE_ERROR -> 1f
    else -> state.progress
}

/**
 * Filters stroke width to make sure it is between STROKE_WIDTH_MIN and STROKE_WIDTH_MAX
 *
 * @param strokeWidth desired stroke width
 *
 * @return stroke width filtered to make sure it is between allowable limits
 */
private fun calculatedStrokeWidth(enforceRestriction: Boolean, strokeWidth: Dp) =
    if (enforceRestriction) {
        // The minimum is checked first, so a value below it is raised to STROKE_WIDTH_MIN, and one
        // above STROKE_WIDTH_MAX is lowered to it.
        when {
            strokeWidth < FioriCircularProgressIndicatorDefaults.CIRCULAR_PROGRESS_INDICATOR_STROKE_WIDTH_MIN -> FioriCircularProgressIndicatorDefaults.CIRCULAR_PROGRESS_INDICATOR_STROKE_WIDTH_MIN
            strokeWidth > FioriCircularProgressIndicatorDefaults.CIRCULAR_PROGRESS_INDICATOR_STROKE_WIDTH_MAX -> FioriCircularProgressIndicatorDefaults.CIRCULAR_PROGRESS_INDICATOR_STROKE_WIDTH_MAX
            else -> strokeWidth
        }
    } else {
        // Without restriction any width is used as given, including zero, and it also scales the
        // ring size.
        strokeWidth
    }
