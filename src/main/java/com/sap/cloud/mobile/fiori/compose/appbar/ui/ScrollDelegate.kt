/*
 * Applies scroll deltas to the toolbar offsets, and once scrolling stops, animates a half-moved
 * part to its nearer end with a short tween. doScroll turns fractional deltas into whole-pixel
 * steps on the shared offsetY. The recover methods animate primaryOffsetY or extendedOffsetY on
 * FioriToolbarState. The runAnimation flag, set by stopRecovering and startRecovering, is checked
 * only in recoverCasacade.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

internal class ScrollDelegate (private val offsetY: MutableState<Int>, private val toolbarState: FioriToolbarState) {
    /**
     * Fraction of scroll not yet applied to offsetY, always strictly between -1 and 1.
     */
    private var scrollToBeConsumed = 0f
    /**
     * Stays false after stopRecovering until startRecovering is called, and while it is false,
     * recoverCasacade cancels on its first frame.
     */
    private var runAnimation = true

    fun doScroll(delta: Float) {
        val scrollToBeConsumed = this.scrollToBeConsumed + delta
        // Kotlin's % keeps the sign. So 0.4 plus 1.8 makes 2.2, which stores 0.2 and adds 2, while
        // -0.4 plus -0.8 stores -0.2 and subtracts 1.
        this.scrollToBeConsumed = scrollToBeConsumed % 1.0f
        offsetY.value += scrollToBeConsumed.toInt()
    }

    suspend fun recover(
        height: Float,
        animationCreator: AnimationCreator = internalAnimationBuilder,
        duration: Int = 200
    ) {
        if (toolbarState.primaryOffsetY == 0f || toolbarState.primaryOffsetY == -toolbarState.maxPrimaryHeight) return
        // With maxPrimaryHeight 100 the threshold is -50: an offsetY of -30 animates to 0, and an
        // offsetY of -70 animates to -height.
        val threshold = -toolbarState.maxPrimaryHeight * 0.5f
        val targetOffsetY = if (offsetY.value >= threshold) 0f else -height

        animationCreator.createAnimationState(toolbarState.primaryOffsetY, targetOffsetY, duration) {
            toolbarState.primaryOffsetY = value
            offsetY.value = value.toInt()
        }
    }

    suspend fun recoverCasacade(
        toolbarState: FioriToolbarState,
        animationCreator: AnimationCreator = internalAnimationBuilder,
        duration: Int = 200
    ) {
        if (toolbarState.height == 0) return
        // There is nothing to recover when the primary part is fully shown with the extended part
        // collapsed, or when the extended part is fully shown.
        if ((toolbarState.primaryOffsetY == 0f && toolbarState.extendedOffsetY == -toolbarState.maxExtendedHeight) || toolbarState.extendedOffsetY == 0f) return

        var currAnimationTarget: AnimationTarget = AnimationTarget.PRIMARY
        var currOffset: Float = 0f
        var targetOffsetY: Float = 0f
        // The primary part is checked first. An offset of exactly minus half its height matches
        // neither primary branch and falls through to the extended ones.
        if (toolbarState.primaryOffsetY < 0f && toolbarState.primaryOffsetY > -toolbarState.maxPrimaryHeight * 0.5f) { // 2 -> 1 phase3 collapsing or 1 -> 2 phase3 collapsing
            currOffset = toolbarState.primaryOffsetY
            targetOffsetY = 0f
            currAnimationTarget = AnimationTarget.PRIMARY
        } else if (toolbarState.primaryOffsetY < -toolbarState.maxPrimaryHeight * 0.5f) { // 2 -> 1 phase2 collapsing
            currOffset = toolbarState.primaryOffsetY
            targetOffsetY = -toolbarState.maxPrimaryHeight
            currAnimationTarget = AnimationTarget.PRIMARY
        } else if (toolbarState.extendedOffsetY < 0f && toolbarState.extendedOffsetY > -toolbarState.maxExtendedHeight * 0.5f) { // 1 -> 0 phase 3 collapsing
            currOffset = toolbarState.extendedOffsetY
            targetOffsetY = 0f
            currAnimationTarget = AnimationTarget.EXTENDED
        } else { // 1 -> 0 phase 2 collapsing
            currOffset = toolbarState.extendedOffsetY
            targetOffsetY = -toolbarState.maxExtendedHeight
            currAnimationTarget = AnimationTarget.EXTENDED
        }

        animationCreator.createAnimationState(currOffset, targetOffsetY, duration) {
            // cancelAnimation stops later frames, but the value of this frame is still written
            // below.
            if (!runAnimation) cancelAnimation()
            if (currAnimationTarget == AnimationTarget.PRIMARY) {
                toolbarState.primaryOffsetY = value
                offsetY.value = value.toInt()
            } else if (currAnimationTarget == AnimationTarget.EXTENDED) {
                toolbarState.extendedOffsetY = value
                // While the extended part animates, offsetY is held at 0.
                offsetY.value = 0
            }
        }

    }

    fun stopRecovering() { runAnimation = false }

    fun startRecovering() { runAnimation = true }

    suspend fun recoverPinned(
        toolbarState: FioriToolbarState,
        animationBuilder: AnimationCreator = internalAnimationBuilder,
        duration: Int = 200
    ) {
        // Moves only extendedOffsetY, using the same half-height split as recoverCasacade. It
        // neither checks runAnimation nor changes offsetY.
        if (toolbarState.extendedOffsetY == 0f || toolbarState.extendedOffsetY == -toolbarState.maxExtendedHeight) return
        val currOffset: Float
        val targetOffsetY: Float
        if (toolbarState.extendedOffsetY < 0f && toolbarState.extendedOffsetY > -toolbarState.maxExtendedHeight * 0.5f) {
            currOffset = toolbarState.extendedOffsetY
            targetOffsetY = 0f
        } else {
            currOffset = toolbarState.extendedOffsetY
            targetOffsetY = -toolbarState.maxExtendedHeight
        }
        animationBuilder.createAnimationState(currOffset, targetOffsetY, duration) {
            toolbarState.extendedOffsetY = value
        }
    }

    private enum class AnimationTarget {
        PRIMARY,
        EXTENDED
    }

    interface AnimationCreator {
        suspend fun createAnimationState(
            from: Float,
            to: Float,
            duration: Int = 200,
            block: AnimationScope<Float, AnimationVector1D>.() -> Unit
        )
    }

    object internalAnimationBuilder : AnimationCreator {
        override suspend fun createAnimationState(
            from: Float,
            to: Float,
            duration: Int,
            block: AnimationScope<Float, AnimationVector1D>.() -> Unit
        ) {
            // Suspends until the tween reaches the target or is cancelled, calling block on every
            // frame with the current value.
            AnimationState(from)
                .animateTo(
                    targetValue = to,
                    animationSpec = tween(duration),
                    sequentialAnimation = false,
                    block = block
                )
        }
    }
}
