/*
 * Serves six fixed drawer colors through the FioriNavigationDrawerColors contract. Each getter
 * wraps its color with rememberUpdatedState, so when a recomposition passes a new instance, the
 * same State object takes the new value instead of being replaced.
 */
package com.sap.cloud.mobile.fiori.compose.navigation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Default implementation of [FioriNavigationDrawerColors] with fixed colors.
 */
internal class DefaultFioriNavigationDrawerColors(
    private val containerColor: Color,
    private val scrimColor: Color,
    private val sectionHeaderTextColor: Color,
    private val headlineTextColor: Color,
    private val nameTextColor: Color,
    private val detailsTextColor: Color,
) : FioriNavigationDrawerColors {
    /**
     * Every getter has to be called from a composable, because rememberUpdatedState keeps its
     * State in the calling composition.
     */
    @Composable
    override fun containerColor(): State<Color> = rememberUpdatedState(containerColor)

    @Composable
    override fun detailsTextColor(): State<Color> = rememberUpdatedState(detailsTextColor)

    @Composable
    override fun headlineTextColor(): State<Color> = rememberUpdatedState(headlineTextColor)

    @Composable
    override fun nameTextColor(): State<Color> = rememberUpdatedState(nameTextColor)

    @Composable
    override fun scrimColor(): State<Color> = rememberUpdatedState(scrimColor)

    @Composable
    override fun sectionHeaderTextColor(): State<Color> = rememberUpdatedState(sectionHeaderTextColor)
}
