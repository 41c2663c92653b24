/*
 * Holds a fixed set of switch colors given at construction and hands each one to composables as a
 * Compose State through rememberUpdatedState. Each method picks one stored color from its flags
 * (checked, enabled, isError) and wraps it, so the returned State carries the latest pick on every
 * recomposition. Any color not passed in stays Color.Unspecified. The methods are composable
 * because each one remembers its State in the current composition.
 */
package com.sap.cloud.mobile.fiori.compose.switch_.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Every color defaults to Color.Unspecified, so a caller sets only the colors it needs. The
 * disabled and ripple colors are kept apart from the enabled ones.
 */
class DefaultSwitchColor(
    private var labelColor: Color = Color.Unspecified,
    private var helperTextColor: Color = Color.Unspecified,
    private var stateLayerColor: Color = Color.Unspecified,
    private var focusedBorderColor: Color = Color.Unspecified,
    private var successMessageColor: Color = Color.Unspecified,
    private var errorMessageColor: Color = Color.Unspecified,

    // For thumb
    private var checkedThumbColor: Color = Color.Unspecified,
    private var uncheckedThumbColor: Color = Color.Unspecified,

    // For outline
    private var uncheckedOutlineColor: Color = Color.Unspecified,


    // For track
    private var checkedTrackColor: Color = Color.Unspecified,
    private var uncheckedTrackColor: Color = Color.Unspecified,

    // For disabled thumb
    private var disabledCheckedThumbColor: Color = Color.Unspecified,
    private var disabledUncheckedThumbColor: Color = Color.Unspecified,

    private var disabledCheckedTrackColor: Color = Color.Unspecified,
    private var disabledUncheckedTrackColor: Color = Color.Unspecified,

    private var disabledUncheckedOutlineColor: Color = Color.Unspecified,

    private var checkedRippleColor: Color = Color.Unspecified,
    private var uncheckedRippleColor: Color = Color.Unspecified
) : FioriSwitchColors {

    @Composable
    override fun labelColor(): State<Color> =
        rememberUpdatedState(labelColor)

    @Composable
    override fun helperTextColor(): State<Color> =
        rememberUpdatedState(helperTextColor)

    @Composable
    override fun focusedBorderColor(): State<Color> =
        rememberUpdatedState(focusedBorderColor)

    @Composable
    override fun stateLayerColor(): State<Color> =
        rememberUpdatedState(stateLayerColor)

    /**
     * When isError is false this returns successMessageColor, and when it is true it returns
     * errorMessageColor. There is no neutral message color.
     */
    @Composable
    override fun messageColor(isError: Boolean): State<Color> =
        rememberUpdatedState(if (!isError) successMessageColor else errorMessageColor)

    /**
     * Picks one of four thumb colors from two flags. For example, checked=true with enabled=false
     * yields disabledCheckedThumbColor.
     */
    @Composable
    override fun thumbColor(checked: Boolean, enabled: Boolean): State<Color> =
        rememberUpdatedState(if (checked) {
            if (enabled) {
                checkedThumbColor
            } else {
                disabledCheckedThumbColor
            }
        } else {
            if (enabled) {
                uncheckedThumbColor
            } else {
                disabledUncheckedThumbColor
            }
        }

    )

    /**
     * Makes the same two-flag choice as thumbColor, but over the four track colors. For example,
     * checked=false with enabled=true yields uncheckedTrackColor.
     */
    @Composable
    override fun trackColor(checked: Boolean, enabled: Boolean): State<Color> = rememberUpdatedState(
        if (checked) {
            if (enabled) {
                checkedTrackColor
            } else {
                disabledCheckedTrackColor
            }
        } else {
            if (enabled) {
                uncheckedTrackColor
            } else {
                disabledUncheckedTrackColor
            }
        }

    )

    /**
     * Only the enabled flag is read here. Whether the switch is unchecked, and so whether this
     * outline is drawn at all, is left to the caller.
     */
    @Composable
    override fun uncheckedOutlineColor(enabled: Boolean): State<Color> = rememberUpdatedState(
        if (enabled) {
            uncheckedOutlineColor
        } else {
            disabledUncheckedOutlineColor
        }
    )

    /**
     * The enabled flag plays no part here. Only checked chooses between the two ripple colors.
     */
    @Composable
    override fun rippleColor(checked: Boolean): State<Color> {
        return rememberUpdatedState(
            if (checked) {
                checkedRippleColor
            } else {
                uncheckedRippleColor
            }
        )
    }
}
