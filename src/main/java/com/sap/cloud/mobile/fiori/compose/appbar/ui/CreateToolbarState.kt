/*
 * Creates and persists the collapsible toolbar state. createToolbarState keeps a
 * MutableState<FioriToolbarState> in rememberSaveable. It turns the state into a Bundle with
 * preserveToolbarState on save and rebuilds it with recoverToToolbarState on restore, which maps
 * stored integers back to enums through actionSource and animationType. The deprecated
 * rememberFioriToolbarState uses plain remember, so its state starts from scratch whenever the
 * activity is recreated.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.geometry.Offset

@Composable
fun createToolbarState(
    vararg keys: Any,
    initial: Int = Int.MAX_VALUE,
    type: AnimationType = AnimationType.FADING
): MutableState<FioriToolbarState> {
    // Passing keys to rememberSaveable means that a change in any key discards the saved value and
    // runs the initializer again, giving a fresh state with the given initial height and animation
    // type.
    return rememberSaveable(*keys, saver = object :
        Saver<MutableState<FioriToolbarState>, Bundle> {
        override fun SaverScope.save(value: MutableState<FioriToolbarState>): Bundle? {
            return preserveToolbarState(value.value)
        }

        override fun restore(value: Bundle): MutableState<FioriToolbarState> {
            return mutableStateOf(recoverToToolbarState(value))
        }

    }) {
        mutableStateOf(FioriToolbarState(initial, type))
    }
}

/**
 * Writes ten fields into a new Bundle. The two enums are stored by their value integers so that
 * restore can map them back.
 */
internal  fun preserveToolbarState(toolbarState: FioriToolbarState):Bundle{
    return Bundle().also {
        it.putInt("minHeight", toolbarState.minHeight)
        it.putInt("maxHeight", toolbarState.maxHeight)
        it.putFloat("maxPrimaryHeight",toolbarState.maxPrimaryHeight)
        it.putFloat("maxExtendedHeight",toolbarState.maxExtendedHeight)
        it.putFloat("primaryOffsetY",toolbarState.primaryOffsetY)
        it.putFloat("extendedOffsetY",toolbarState.extendedOffsetY)
        it.putInt("actionSource",toolbarState.actionSource.value)
        it.putInt("animationType",toolbarState.animationType.value)
        it.putFloat("fadingProgress",toolbarState.fadingProgress)
        it.putFloat("maxPrimaryHeightInitial", toolbarState.maxPrimaryHeightInitial)
    }
}

/**
 * Reads back only animation type, minHeight, maxPrimaryHeightInitial, action source and fading
 * progress, and resets every other field to a starting value. The offset setters below recompute
 * height, so the restored height is maxPrimaryHeightInitial truncated to Int; for example, 56.7f
 * gives 56.
 */
internal  fun recoverToToolbarState(bundle: Bundle): FioriToolbarState {
    return FioriToolbarState(animationType = animationType(bundle.getInt("animationType"))).also {
        it.minHeight= bundle.getInt("minHeight")

        // A missing key yields 0f, the same value a fresh state holds.
        it.maxPrimaryHeightInitial = bundle.getFloat("maxPrimaryHeightInitial", 0f)

        it.scaffolderHeightStash = 0
        it.maxExtendedHeightState = 0f
        it.maxHeightState=Int.MAX_VALUE
        it.minHeightState= 0
        it.maxExtendedHeight = 0f // Initial value is 0
        it.maxPrimaryHeightState = it.maxPrimaryHeightInitial
        it.primaryOffsetY = 0f // Initial value is 0
        it.extendedOffsetY = 0f // Initial value is 0
        // Setting actionSource swaps the delta dispatcher and, for COLLAPSING or PINNED, turns a
        // SMALL toolbarType into LARGE.
        it.actionSource=actionSource(bundle.getInt("actionSource"))
        it.smallTitlePlacement= Offset.Zero
        it.largeTitlePlacement= Offset.Zero

        // Must stay after the extendedOffsetY assignment, because that setter overwrites
        // fadingProgress from the extended offsets.
        it.fadingProgress = bundle.getFloat("fadingProgress")
    }
}

/**
 * Maps a stored integer to ActionSource; any value other than 0, 1 or 2 falls back to FLOATING.
 */
internal fun actionSource(value:Int):ActionSource{
    return when(value){
        0->ActionSource.FLOATING
        1->ActionSource.COLLAPSING
        2->ActionSource.PINNED
        else->ActionSource.FLOATING
    }
}


/**
 * Maps a stored integer to AnimationType; any value other than 0 or 1 falls back to FADING.
 */
internal fun animationType(value:Int):AnimationType{
    return when(value){
        0-> AnimationType.FADING
        1-> AnimationType.LINEAR_MOVING
        else-> AnimationType.FADING
    }
}

@Deprecated(
    "this method will not preserve state on orientation chagned ",
    replaceWith = ReplaceWith(
        "createToolbarState(keys=WhateverYouWantToObserveOrNothing){}",
        "com.sap.cloud.mobile.fiori.compose.appbar.ui"
    )
)
/**
 * Builds the state with the default FADING animation type; the initial height is used only on
 * first composition.
 */
@Composable
fun rememberFioriToolbarState(initial: Int = Int.MAX_VALUE): FioriToolbarState {
    return remember {
        FioriToolbarState(initial)
    }
}
