/*
 * Declares where a header gets its layout settings: container padding, plus an enabled flag and
 * styles for both the text and the icon action buttons, each returned as Compose State or as a
 * style object.
 */
package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonStyles
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonStyles

/**
 * This class manages the Header styles.
 */
interface FioriHeaderStyles {
    /**
     * The card flag is nullable; the implementation decides which padding applies when it is null.
     */
    @Composable
    fun headerContainerPaddings(card: Boolean?): State<PaddingValues>

    @Composable
    fun textButtonEnabled(): State<Boolean>

    @Composable
    fun textButtonStyles(): FioriTextButtonStyles

    @Composable
    fun iconButtonEnabled(): State<Boolean>

    @Composable
    fun iconButtonStyles(): FioriStandardIconButtonStyles
}
