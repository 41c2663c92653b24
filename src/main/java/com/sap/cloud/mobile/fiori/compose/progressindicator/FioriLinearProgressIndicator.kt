package com.sap.cloud.mobile.fiori.compose.progressindicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.progressindicator.FioriProgressIndicatorState.ProgressState
import com.sap.cloud.mobile.fiori.compose.theme.fioriTextStyleBody2

/**
 * Determinate linear progress indicators enable users to track the estimated duration of a task.
 *
 * Indeterminate linear progress indicators are used when users are unable to estimate the task duration (short duration).
 *
 * Progress indicator anatomy
 *
 * 1. Progress track: Displays the length of time it will take the task to complete
 * 2. Progress indicator: The current status of the task
 * 3. Progress label (Optional): Additional information about the task. If we cannot show the proportion of
 * completed to pending steps ( as is the case with indeterminate progress bars), use this to communicate the status further
 *
 * <p>States of text</p>
 * <p>Default state also supports long text that does not fit on one line</p>
 * <p>Success state must include a success icon and success text</p>
 * <p>Error state must include an error icon and error text</p>
 *
 * There are no default strings. An App should provide the desired strings when using the component.
 *
 * Finally, one can customize the <code>FioriLinearProgressIndicator</code> appearance, as follows:
 * - its color(s) by defining new values in the <code>FioriLinearProgressIndicatorColors</code> class,
 * - its dimensions (size, corner radius) by defining new values in the <code>FioriLinearProgressIndicatorDimens</code>class, and
 * - its icons (error, success) by defining new values in the <code>FioriLinearProgressIndicatorIcons</code> class.
 * To fine-tune a single instance, pass them directly to the <code>FioriLinearProgressIndicator</code> composable.
 * @param modifier the [Modifier] to be applied to this progress bar.
 * @param messageText the message to be placed beneath the progress bar
 * @param colors colors that will be used to draw this progress bar, see [FioriLinearProgressIndicatorDefaults.colors].
 * @param dimens dimensions of this progress bar, see [FioriLinearProgressIndicatorDefaults.dimens].
 * @param icons icons that will be used to draw this progress bar, see [FioriLinearProgressIndicatorDefaults.icons].
 * @param progressIndicatorState the state holding progress, status and message of this progress bar.
 */

@Composable
fun FioriLinearProgressIndicator(
    modifier: Modifier = Modifier,
    messageText: String? = null,
    colors: FioriLinearProgressIndicatorColors = FioriLinearProgressIndicatorDefaults.colors(),
    dimens: FioriLinearProgressIndicatorDimens = FioriLinearProgressIndicatorDefaults.dimens(),
    icons: FioriLinearProgressIndicatorIcons = FioriLinearProgressIndicatorDefaults.icons(),
    progressIndicatorState: FioriProgressIndicatorState
) {
    progressIndicatorState.RememberFioriProgressIndicatorState()

    val progressModifier: Modifier
    val showMessage: Boolean
    val messageTextModifier: Modifier

    // Clamps the requested width into [trackMinWidth, trackMaxWidth]; if the minimum exceeds the
    // maximum, the maximum wins. With a width of 100dp, a minimum of 150dp and a maximum of 400dp,
    // the bar is 150dp wide.
    var minimumIndicatorWidth = minOf(maxOf(dimens.trackWidth(), dimens.trackMinWidth), dimens.trackMaxWidth)

    // A zero track width means "fill the parent". The clamp above is then ignored, and the message
    // is always allowed.
    if (dimens.trackWidth() == 0.dp) {
        progressModifier = modifier.fillMaxWidth()
        // Both the bar and the text build on the caller's modifier, so whatever the caller passes
        // applies to each of them.
        messageTextModifier = modifier.fillMaxWidth()
        showMessage = true
    } else {
        progressModifier = modifier.width(minimumIndicatorWidth)
        // devices with a smallest width of 600dp or more are treated as tablets
        val textDiff = when (LocalConfiguration.current.smallestScreenWidthDp >= 600) {
            true -> dimens.textWidthDiffTablet()
            false -> dimens.textWidthDiffPhone()
        }
        // The message width is the bar width less a phone or tablet margin. A 200dp bar with a
        // 40dp margin leaves 160dp for text. Zero or less hides the text.
        showMessage = minimumIndicatorWidth - textDiff > 0.dp
        messageTextModifier = modifier.width(
            minimumIndicatorWidth - textDiff
        )
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The same rounded shape is used for the clip and the background, so the track and the
        // indicator share the rounded corners.
        val shapedModifier = progressModifier
            .height(dimens.trackHeight())
            .clip(RoundedCornerShape(dimens.trackCornerRadius()))
            .background(Color.Transparent, RoundedCornerShape(dimens.trackCornerRadius()))
            .testTag("PROGRESS_INDICATOR")
        // These run on every recomposition and overwrite any colors set on the state beforehand.
        // The indicator, icons and text below read the colors back from the state.
        progressIndicatorState.trackColor = colors.trackColor()
        progressIndicatorState.errorColor = colors.errorColor()
        progressIndicatorState.successColor = colors.successColor()
        progressIndicatorState.progressIndicatorColor = colors.color()
        progressIndicatorState.bottomTextColor = colors.labelColor()

        // The indeterminate overload takes no progress value. Every other state uses the
        // determinate one.
        if (progressIndicatorState.state == ProgressState.STATE_INDETERMINATE) {
            LinearProgressIndicator(
                modifier = shapedModifier,
                color = progressIndicatorState.progressIndicatorColor,
                trackColor = progressIndicatorState.trackColor
            )
        } else {
            // Progress is passed as a lambda, so the indicator reads it itself rather than at this
            // call.
            LinearProgressIndicator(
                progress = {
                    progressIndicatorState.progress
                },
                modifier = shapedModifier,
                color = progressIndicatorState.progressIndicatorColor,
                trackColor = progressIndicatorState.trackColor
            )
        }

        // An explicit messageText takes precedence over the message held in the state.
        val message = messageText ?: progressIndicatorState.messageText
        // An empty message drops both the spacer and the row. The spacer is still added when
        // showMessage is false.
        if (message.isNotEmpty()) {
            // space between linear progress indicator and message text
            val smallSpacer = 16.dp
            Spacer(Modifier.height(smallSpacer))
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // The "icon" key must match the id appended to the annotated string below, or no
                // icon is drawn.
                val inlineContent = mapOf(
                    "icon" to InlineTextContent(
                        Placeholder(
                            width = 20.sp,
                            height = 20.sp,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                        )
                    ) {
                        // Error is checked first, so it wins when both error and success are set.
                        when {
                            progressIndicatorState.errorState -> {
                                Icon(
                                    painter = PainterBuilder.build(icons.iconError),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(0.dp)
                                        .testTag("ERROR_ICON"),
                                    tint = progressIndicatorState.errorColor
                                )
                            }

                            progressIndicatorState.successState -> {
                                Icon(
                                    painter = PainterBuilder.build(icons.iconSuccess),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(0.dp)
                                        .testTag("SUCCESS_ICON"),
                                    tint = progressIndicatorState.successColor
                                )
                            }
                        }
                    }
                )

                // The inline placeholder is added only for the success and error states, so plain
                // messages have no leading 20sp gap.
                val annotatedString = when {
                    progressIndicatorState.successState ||
                            progressIndicatorState.errorState -> {
                        buildAnnotatedString {
                            appendInlineContent(id = "icon")
                            append("$message")
                        }
                    }

                    else -> {
                        buildAnnotatedString {
                            append("$message")
                        }
                    }
                }

                if (showMessage) {
                    // Text beyond two lines is cut off.
                    Text(
                        modifier = messageTextModifier
                            .testTag("MESSAGE_TEXT")
                            .padding(start = 16.dp, end = 16.dp)
                            .wrapContentSize(Alignment.Center),
                        style = fioriTextStyleBody2,
                        color = progressIndicatorState.bottomTextColor,
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        inlineContent = inlineContent,
                        text = annotatedString
                    )
                }
            }
        }
    }
}
