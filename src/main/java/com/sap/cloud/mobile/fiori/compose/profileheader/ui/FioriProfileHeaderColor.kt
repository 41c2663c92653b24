package com.sap.cloud.mobile.fiori.compose.profileheader.ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Represents the colors used by the banner in different states.
 */
@ExperimentalMaterialApi
interface FioriProfileHeaderColor {

    /**
     * Represents the nameColor used by a profile header in different states.
     */
    @Composable
    fun nameColor(): State<Color>

    /**
     * Represents the titleColor used by a profile header in different states.
     */
    @Composable
    fun titleColor(): State<Color>

    /**
     * Represents the descriptionColor used by a profile header in different states.
     */
    @Composable
    fun descriptionColor(): State<Color>

    /**
     * Represents the iconTint used by a profile header in different states.
     */
    @Composable
    fun iconTint(): State<Color>

}
