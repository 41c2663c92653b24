package com.sap.mdk.client.ui.styling

import android.content.res.ColorStateList
import androidx.appcompat.widget.SwitchCompat

/**
 * A switch's thumb and track tints as they were when constructed.
 */
class SwitchStyle(switch: SwitchCompat) {
    val thumbTintList: ColorStateList? = switch.thumbTintList
    val trackTintList: ColorStateList? = switch.trackTintList
}
