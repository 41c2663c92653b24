/*
 * Color contract for the privacy notice; being sealed, its implementations all live in this
 * module.
 */
package com.sap.cloud.mobile.fiori.compose.privacy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriButtonColor

sealed interface FioriPrivacyNoticeColors {
    @Composable
    fun titleColor(): State<Color>

    @Composable
    fun descriptionColor(): State<Color>

    /**
     * Returned directly, not as State.
     */
    @Composable
    fun buttonColors(): FioriButtonColor
}
