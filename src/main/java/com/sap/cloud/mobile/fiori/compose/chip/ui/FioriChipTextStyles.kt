package com.sap.cloud.mobile.fiori.compose.chip.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * Represents the typography used in a [FioriChipGroup].
 */
interface FioriChipTextStyles {

    /**
     * TextStyle of the label message
     */
    @Composable
    fun labelTextStyle(): TextStyle

    /**
     * TextStyle of the help message
     */
    @Composable
    fun helperTextStyle(): TextStyle

    /**
     * TextStyle of the error message
     */
    @Composable
    fun errorMessageTextStyle(): TextStyle

    /**
     * TextStyle of the chip text
     */
    @Composable
    fun chipTextStyle(): TextStyle
}
