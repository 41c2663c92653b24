/*
 * Supplies a header's container padding, button styles and button enabled flags to Compose
 * callers. Paddings and flags are wrapped in State, and style objects are returned as given. Which
 * padding is used depends on what sits at the header's right edge.
 */
package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState

import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButtonStyles
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButtonStyles

class DefaultFioriHeaderStyles(
    private val headerContainerPaddings: PaddingValues,
    private val textButtonHeaderContainerPaddings: PaddingValues,
    private val iconButtonHeaderContainerPaddings: PaddingValues,
    private val iconButtonStyles: FioriStandardIconButtonStyles,
    private val textButtonStyles: FioriTextButtonStyles,
    private val textButtonEnabled: Boolean,
    private val iconButtonEnabled: Boolean,
) : FioriHeaderStyles {

    @Composable
    override fun headerContainerPaddings(hasIconButtonOnTheRight: Boolean?): State<PaddingValues> {
        // For example, null yields headerContainerPaddings, true yields
        // iconButtonHeaderContainerPaddings and false yields textButtonHeaderContainerPaddings.
        // The choice is made on every composition, so the same State changes its value when the
        // argument changes.
        return rememberUpdatedState(
            newValue = if (hasIconButtonOnTheRight == null) {
                headerContainerPaddings
            } else {
                if (hasIconButtonOnTheRight) {
                    iconButtonHeaderContainerPaddings
                } else {
                    textButtonHeaderContainerPaddings
                }
            }
        )
    }

    @Composable
    override fun textButtonStyles(): FioriTextButtonStyles {
        return this.textButtonStyles
    }

    @Composable
    override fun iconButtonStyles(): FioriStandardIconButtonStyles {
        return this.iconButtonStyles
    }

    @Composable
    override fun textButtonEnabled(): State<Boolean> {
        // The enabled flags are fixed at construction, so this State only changes when a new
        // instance with a different flag is composed at the same call site.
        return rememberUpdatedState(this.textButtonEnabled)
    }

    @Composable
    override fun iconButtonEnabled(): State<Boolean> {
        return rememberUpdatedState(this.iconButtonEnabled)
    }
}
