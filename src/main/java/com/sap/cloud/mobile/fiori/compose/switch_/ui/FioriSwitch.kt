/*
 * Renders a labelled switch row: a label on the left, a Material3 Switch pinned to the top end,
 * and below them either a success or error message or a helper text. BaseFioriSwitch does all the
 * work, and FioriSwitch forwards its arguments to it. The whole row is clickable through the
 * caller's interaction source, and a click sends the negated checked value to onCheckedChange. The
 * inner Switch uses its own interaction source, so focus on it draws a ring around the thumb,
 * while focus on the row draws a border. Colors and fonts come from FioriSwitchColors and
 * FioriSwitchFonts, and a disabled row gets a half-transparent layer drawn over it.
 */
@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.switch_.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriRippleTheme
import com.sap.cloud.mobile.fiori.compose.common.getHorizontalPaddingBasedOnWindowWidthSize
import com.sap.cloud.mobile.fiori.compose.switch_.model.FioriSwitchContent

/**
 * Composable function that creates a Fiori Switch.
 * The interactionSource is used for collect the interaction state of [BaseFioriSwitch] and
 * drawing indicator that depending on the dynamic interaction state of the [BaseFioriSwitch]
 */
@Composable
fun BaseFioriSwitch(
    modifier: Modifier = Modifier,
    content: FioriSwitchContent = FioriSwitchContent(),
    colors: FioriSwitchColors = FioriSwitchDefaults.color(),
    fonts: FioriSwitchFonts = FioriSwitchDefaults.fonts(),
    isError: Boolean = false,
    checked: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)?,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {

    // The same window-dependent padding is used for the outer row padding and for the space kept
    // free at the end of the label and the helper text, so that text never runs under the switch.
    val horizontalPadding = getHorizontalPaddingBasedOnWindowWidthSize()
    val topPadding = 12.0.dp
    // The bottom padding grows from 12 to 14 dp whenever a message model is present, because a
    // message line is then drawn below the label.
    val bottomPadding = if (content.message != null) 14.0.dp else 12.0.dp
    val helperTextPadding = 2.0.dp
    val switchWidthDp = 34.0.dp
    val switchHeightDp = 20.0.dp
    // Row focus comes from the caller's interaction source and only controls the 2 dp border added
    // below. isFocused holds the inner switch's focus instead; it is written from
    // toggleInteractionSource further down.
    val isFocusedBase = interactionSource.collectIsFocusedAsState()
    var isFocused by remember { mutableStateOf(false) }
    // Holds the label's measured width in dp, which onGloballyPositioned writes after each layout
    // pass.
    var boxWidthInDp by remember { mutableStateOf(0.dp) }
    // Each checked and enabled combination is queried with fixed arguments, so the Material3
    // Switch picks its color from its own state. For example, a disabled unchecked switch uses
    // trackColor(checked = false, enabled = false).
    val switchColors = SwitchDefaults.colors(
        checkedThumbColor = colors.thumbColor(checked = true, enabled = true).value,
        checkedTrackColor = colors.trackColor(checked = true, enabled = true).value,
        uncheckedThumbColor = colors.thumbColor(checked = false, enabled = true).value,
        uncheckedTrackColor = colors.trackColor(checked = false, enabled = true).value,
        uncheckedBorderColor = colors.uncheckedOutlineColor(enabled = true).value,
        disabledCheckedThumbColor = colors.thumbColor(checked = true, enabled = false).value,
        disabledCheckedTrackColor = colors.trackColor(checked = true, enabled = false).value,
        disabledUncheckedThumbColor = colors.thumbColor(checked = false, enabled = false).value,
        disabledUncheckedTrackColor = colors.trackColor(checked = false, enabled = false).value,
        disabledUncheckedBorderColor = colors.uncheckedOutlineColor(enabled = false).value
    )

    val stateDesc: String
    val actionDesc: String
    val text: String
    // The texts follow checked. When checked is true, the row's click label says to turn the
    // switch off, the state reads as on, and checkedLabel is shown. A row click then sends false
    // to onCheckedChange, and with a null callback the click does nothing. The row has no
    // indication and no role; the role is set on the switch.
    when (checked) {
        true -> {
            actionDesc = stringResource(R.string.switch_turn_off_desc)
            stateDesc = stringResource(R.string.switch_state_on)
            text = content.label.checkedLabel
        }

        false -> {
            actionDesc = stringResource(R.string.switch_turn_on_desc)
            stateDesc = stringResource(R.string.switch_state_off)
            text = content.label.uncheckedLabel
        }
    }
    // Defines common modifiers for the component.
    var commonModifier: Modifier =
        Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClickLabel = actionDesc,
                role = null,
                onClick = { onCheckedChange?.invoke(checked.not()) }
            )
    // The border is chained before the padding, so it frames the full padded row. The caller's
    // modifier comes after the padding, so it applies inside that padding.
    if (isFocusedBase.value) {
        commonModifier = commonModifier.then(
            Modifier
                .border(
                    2.0.dp,
                    color = colors.focusedBorderColor().value
                )
        )
    }
    commonModifier = commonModifier
        .padding(
            horizontalPadding,
            topPadding,
            horizontalPadding,
            bottomPadding
        )
        .then(modifier)

    // Apply alpha to indicate disabled state.
    var outsideRowContentModifier: Modifier = commonModifier
    // The overlay is chained in front of the existing chain, so its drawRect covers everything
    // drawn after drawContent, the border included. stateLayerColor is read here, during
    // composition, because it returns a State; its value is then read at draw time.
    if (!enabled) {
        val layerColor = colors.stateLayerColor()
        outsideRowContentModifier = Modifier.drawWithContent {
            drawContent()
            drawRect(layerColor.value, alpha = 0.5f)
        }.then(outsideRowContentModifier)
    }
    // Add semantics
    outsideRowContentModifier = outsideRowContentModifier
        .fillMaxWidth()
        .semantics(mergeDescendants = true) { }
    // Defines the common content of the component.
    val localDensity = LocalDensity.current
    // Merging descendants makes the label, the switch state and the message announce as one node,
    // which carries the row's click label.
    Column(
        modifier = outsideRowContentModifier
    ) {
        Box(contentAlignment = Alignment.TopStart
        ) {
            // The end padding keeps the switch width plus twice the horizontal padding free. With
            // 16 dp of horizontal padding, for example, that is 34 + 32 = 66 dp.
            var insideRowContentModifier =
                Modifier
                    .testTag(tag = content.labelTag) // Add test tag
                    .padding(end = switchWidthDp + (horizontalPadding * 2))
                    .fillMaxWidth()
                    .align(alignment = Alignment.TopStart)
                    .onGloballyPositioned {
                        boxWidthInDp = with(localDensity) {
                             it.size.width.toDp()
                        }
                    }

            // The label may wrap to at most three lines before it is cut off.
            Text(
                modifier = insideRowContentModifier,
                text = text,
                color = colors.labelColor().value,
                maxLines = 3,
                style = fonts.labelFont().value
            )

            // The ripple color is chosen with the inverse of checked. It reaches only the Switch,
            // through the CompositionLocalProvider below.
            val rippleTheme = FioriRippleTheme(
                colors.rippleColor(!checked).value,
                alphas = null
            )
            // A separate source tracks focus on the switch itself, apart from the row's focus,
            // which lives in interactionSource.
            val toggleInteractionSource = remember { MutableInteractionSource() }

            // Provide the custom ripple theme to the switch
            CompositionLocalProvider(LocalRippleTheme provides rippleTheme) {
                // ring focused by it self
                // we add ring color to thumb
                var ring by remember { mutableStateOf<(@Composable () -> Unit)?>(null) }
                // The ring rectangle is 1.6 times the thumb content size and is shifted by -0.3 of
                // that size, so it stays centered. For a 10 px thumb it spans from -3 to 13 px.
                // The stroke is 2 dp converted to pixels through the density, and drawContent runs
                // after the ring so the thumb draws on top of it.
                val makeTheRing = @Composable {
                    val ringColor = colors.focusedBorderColor().value
                    Box(
                        modifier = Modifier.fillMaxSize()
                            .drawWithContent {
                                val strokeWidth = 2 * localDensity.density
                                val rectSize = this.size
                                drawRect(
                                    color = ringColor,
                                    topLeft = Offset(
                                        rectSize.width * -0.3f,
                                        rectSize.height * -0.3f
                                    ),
                                    size = rectSize * 1.6f,
                                    style = Stroke(width = strokeWidth)
                                )
                                drawContent()
                        }
                    )
                }
                // The ring is swapped after composition commits. Because ring is state, the change
                // causes another composition, so the ring appears or disappears one pass after the
                // focus changes.
                SideEffect {
                    ring = if (isFocused) {
                        makeTheRing
                    } else null
                }
                // The switch is fixed at 34 by 20 dp in the top end corner of the Box.
                // clearAndSetSemantics replaces the switch's own semantics with only the on or off
                // state and the Switch role, so the merged row node reports them.
                insideRowContentModifier =
                    Modifier.align(alignment = Alignment.TopEnd)
                        .testTag(tag = content.switchTag) // Add test tag
                        .width(switchWidthDp)
                        .height(switchHeightDp)
                        .padding(end = horizontalPadding)
                        .clearAndSetSemantics {
                            stateDescription = stateDesc
                            role = Role.Switch
                        } // Add semantics
                // The switch focus is read on every composition and stored for the SideEffect
                // above, which decides from it whether to pass a ring as thumbContent.
                isFocused = toggleInteractionSource.collectIsFocusedAsState().value

                // The callback is passed straight to the Switch as well, so tapping the switch and
                // clicking the row both report the new value.
                Switch(
                    modifier = insideRowContentModifier,
                    checked = checked,
                    onCheckedChange = onCheckedChange,
                    enabled = enabled, // Use for visual cue for disable state of the switch
                    colors = switchColors,
                    interactionSource = toggleInteractionSource,
                    thumbContent = ring,
                )
            }
        }
        // Defines customizable elements of the component such as message, helper text, etc.
        val message = when (content.message != null) {
            // With a message model, isError picks the error message and otherwise the success
            // message. Without a model the result is null, and the helper text branch is used
            // instead.
            true -> {
                if (isError.not()) {
                    content.message?.successMessage
                } else content.message?.errorMessage
            }

            false -> null
        }
        // At most one line is shown below the label: a message if one resolved, otherwise the
        // helper text if it is present, otherwise nothing.
        when (message) {
            null -> {
                if (content.helperText != null) {
                    Spacer(modifier = Modifier.height(helperTextPadding))
                    // The helper row keeps the same end space free as the label does, so both
                    // texts wrap at the same width.
                    val helperTextRowModifier = Modifier
                        .fillMaxWidth()
                        .padding(end = switchWidthDp + (horizontalPadding * 2))

                    Row(
                        modifier = helperTextRowModifier,
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        var rowHeight by remember { mutableStateOf(5.0.dp) }
                        content.helperText?.let { helperText ->
                            val helperTextContentModifier = Modifier
                                .align(alignment = Alignment.CenterVertically)
                                .onGloballyPositioned {
                                    rowHeight = with(localDensity) {
                                        it.size.height.toDp()
                                    }
                                }
                                .testTag(tag = content.helperTextTag)
                            Text(
                                modifier = helperTextContentModifier,
                                text = helperText,
                                color = colors.helperTextColor().value,
                                style = fonts.helperMessageFont().value
                            )
                        }
                    }
                }
            }

            else -> {
                Spacer(modifier = Modifier.height(helperTextPadding))
                // The message row keeps only the switch width plus one horizontal padding free, so
                // it runs wider than the label.
                var rowModifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            end = switchWidthDp + horizontalPadding
                        )

                Row(
                    modifier = rowModifier,
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {

                    // The icon size starts at 5 dp and is replaced by the measured text height
                    // from onGloballyPositioned. A 16 dp message line, for example, yields a 16 dp
                    // icon one composition later.
                    var rowHeight by remember { mutableStateOf(5.0.dp) }
                    val messageColor = colors.messageColor(isError = isError)
                    if (isError) {
                        // The status icon appears only in the error state. It has no content
                        // description, is tinted like the message, and is followed by a 1 dp gap.
                        Icon(
                            modifier = Modifier.size(rowHeight),
                            painter = FioriIcon(R.drawable.ic_sap_icon_status_circle_outlined).toPainter(),
                            contentDescription = null,
                            tint = messageColor.value
                        )
                        Spacer(modifier = Modifier.width(1.0.dp))
                    }
                    rowModifier =
                        Modifier.align(alignment = Alignment.CenterVertically)
                            .onGloballyPositioned {
                                rowHeight = with(localDensity) {
                                    it.size.height.toDp()
                                }
                            }
                            .testTag(tag = content.messageTag) // Add test tag

                    // The message is limited to a single line.
                    Text(
                        modifier = rowModifier,
                        text = message,
                        color = messageColor.value,
                        maxLines = 1,
                        style = fonts.messageFont().value
                    )
                }
            }
        }
    }
}

/**
 * Composable function that creates a Fiori Switch.
 * The interactionSource is optional to use for collect the interaction state of [FioriSwitch] and
 * drawing indicator that depending on the dynamic interaction state of the [FioriSwitch]
 */
@Composable
fun FioriSwitch(
    modifier: Modifier = Modifier,
    content: FioriSwitchContent,
    colors: FioriSwitchColors = FioriSwitchDefaults.color(),
    fonts: FioriSwitchFonts = FioriSwitchDefaults.fonts(),
    checked: Boolean = true,
    isError: Boolean = false,
    onCheckedChange: ((Boolean) -> Unit)?,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {

    // Every argument is passed through unchanged. The only difference from BaseFioriSwitch is that
    // content has no default here.
    BaseFioriSwitch(
        modifier = modifier,
        content = content,
        colors = colors,
        fonts = fonts,
        isError = isError,
        checked = checked,
        onCheckedChange = onCheckedChange,
        enabled = enabled,
        interactionSource = interactionSource
    )
}

/**
 * Returns true when the configuration's smallest screen width is at least 600 dp. Since that
 * smallest width does not change with rotation, the result is the same in portrait and landscape.
 */
@Composable
fun isTablet(): Boolean {
    val configuration = LocalConfiguration.current
    return configuration.smallestScreenWidthDp >= 600
}
