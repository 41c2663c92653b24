package com.sap.cloud.mobile.fiori.compose.profileheader.ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Default implementation of [FioriProfileHeaderColor].
 */
@ExperimentalMaterialApi
class DefaultFioriProfilerHeaderColor(
    private val nameColor: Color = Color.Unspecified,
    private val titleColor: Color = Color.Unspecified,
    private val descriptionColor: Color = Color.Unspecified,
    private val iconTint: Color = Color.Unspecified
) : FioriProfileHeaderColor {
    /**
     * Represents the nameColor used by a profile header in different states.
     */
    @Composable
    override fun nameColor(): State<Color> {
        // rememberUpdatedState keeps one State object across recompositions and sets its value to
        // the current color each time. Readers of the returned State always see the latest value.
        return rememberUpdatedState(nameColor)
    }

    /**
     * Represents the titleColor used by a profile header in different states.
     */
    @Composable
    override fun titleColor(): State<Color> {
        return rememberUpdatedState(titleColor)
    }

    /**
     * Represents the descriptionColor used by a profile header in different states.
     */
    @Composable
    override fun descriptionColor(): State<Color> {
        return rememberUpdatedState(descriptionColor)
    }

    /**
     * Represents the iconColor used by a profile header in different states.
     */
    @Composable
    override fun iconTint(): State<Color> {
        // Same pattern as nameColor. The default is Color.Unspecified unless a tint is passed in.
        return rememberUpdatedState(iconTint)
    }
}
