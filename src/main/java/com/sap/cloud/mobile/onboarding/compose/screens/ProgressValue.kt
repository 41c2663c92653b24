package com.sap.cloud.mobile.onboarding.compose.screens

/**
 * Wraps [progress] so it can be remembered as the progress provider of the indicator.
 *
 * @property progress Returns the current progress of the task.
 */
internal class ProgressValue(private val progress: () -> Float) : () -> Float {
    /**
     * The lambda is read on every call, so the indicator always gets the current progress.
     */
    override fun invoke() = progress()
}
