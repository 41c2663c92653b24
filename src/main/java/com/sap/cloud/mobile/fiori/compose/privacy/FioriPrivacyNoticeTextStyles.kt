/*
 * Gives the composable text styles for the privacy notice title and description, and the
 * FioriButtonFont used for its button.
 */
package com.sap.cloud.mobile.fiori.compose.privacy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriButtonFont

interface FioriPrivacyNoticeTextStyles {
    @Composable
    fun titleTextStyle(): State<TextStyle>

    @Composable
    fun descriptionTextStyle(): State<TextStyle>

    /**
     * Unlike the other two, this returns a FioriButtonFont directly rather than a State.
     */
    @Composable
    fun buttonTextStyles(): FioriButtonFont
}
