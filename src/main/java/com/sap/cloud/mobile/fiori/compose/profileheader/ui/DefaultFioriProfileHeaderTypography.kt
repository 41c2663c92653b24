package com.sap.cloud.mobile.fiori.compose.profileheader.ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

/**
 * Default implementation of [FioriProfileHeaderTypography].
 *
 * @property nameStyle A Update TextStyle associated with the name User.
 * @property titleStyle A Update TextStyle associated with the title User.
 * @property descriptionStyle A Update TextStyle associated with the description User.
 */
@ExperimentalMaterialApi
class DefaultFioriProfileHeaderTypography(private val nameStyle: TextStyle = TextStyle.Default, private val titleStyle: TextStyle = TextStyle.Default, private val descriptionStyle: TextStyle = TextStyle.Default): FioriProfileHeaderTypography{
    /**
     * Represents the nameStyle used by a profile header in different states.
     */
    @Composable
    override fun nameStyle(): State<TextStyle> {
        // rememberUpdatedState keeps one State object across recompositions and sets its value to
        // the current style each time. Readers of the returned State always see the latest value.
        return rememberUpdatedState(nameStyle)
    }

    /**
     * Represents the titleStyle used by a profile header in different states.
     */
    @Composable
    override fun titleStyle(): State<TextStyle> {
        // Same pattern as nameStyle: one remembered State that tracks titleStyle.
        return rememberUpdatedState(titleStyle)
    }

    /**
     * Represents the descriptionStyle used by a profile header in different states.
     */
    @Composable
    override fun descriptionStyle(): State<TextStyle> {
        return rememberUpdatedState(descriptionStyle)
    }
}
