/*
 * Holds a fixed set of object-header colors and hands each one to composables as Compose State.
 * Seventeen colors come in through the constructor, and each override returns the one matching its
 * role. Nothing changes after construction, so the accessors share no mutable state and can be
 * called in any order, but only from inside a composition.
 */
package com.sap.cloud.mobile.fiori.compose.objectheader.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * The constructor parameters are private vals, so callers can read the colors only through the
 * interface accessors, never change them.
 */
internal class DefaultFioriObjectHeaderColors(
    private val avatarTextColor: Color,
    private val avatarTextBackgroundColor: Color,
    private val titleColor: Color,
    private val subtitleColor: Color,
    private val tagBackgroundColor: Color,
    private val tagColor: Color,
    private val accessoryKpiColor: Color,
    private val accessoryKpiLabelColor: Color,
    private val statusNeutralColor: Color,
    private val statusPositiveColor: Color,
    private val statusCriticalColor: Color,
    private val statusNegativeColor: Color,
    private val attributeColor: Color,
    private val descriptionColor: Color,
    private val focusBorderColor: Color,
    private val pagerIndicatorColor: Color,
    private val backgroundColor: Color
) : FioriObjectHeaderColors {

    /**
     * rememberUpdatedState keeps one State per call site and updates it to the argument on each
     * recomposition, so passing a new instance with a different color there updates the existing
     * State and its readers.
     */
    @Composable
    override fun avatarTextColor(): State<Color> {
        return rememberUpdatedState(avatarTextColor)
    }

    @Composable
    override fun avatarTextBackgroundColor(): State<Color> {
        return rememberUpdatedState(avatarTextBackgroundColor)
    }

    @Composable
    override fun titleColor(): State<Color> {
        return rememberUpdatedState(titleColor)
    }

    @Composable
    override fun subtitleColor(): State<Color> {
        return rememberUpdatedState(subtitleColor)
    }

    @Composable
    override fun tagBackgroundColor(): State<Color> {
        return rememberUpdatedState(tagBackgroundColor)
    }

    @Composable
    override fun tagColor(): State<Color> {
        return rememberUpdatedState(tagColor)
    }

    @Composable
    override fun accessoryKpiColor(): State<Color> {
        return rememberUpdatedState(accessoryKpiColor)
    }

    @Composable
    override fun accessoryKpiLabelColor(): State<Color> {
        return rememberUpdatedState(accessoryKpiLabelColor)
    }

    /**
     * Each of the four status levels has its own color; choosing which level applies is left to
     * the caller.
     */
    @Composable
    override fun statusNeutralColor(): State<Color> {
        return rememberUpdatedState(statusNeutralColor)
    }

    @Composable
    override fun statusPositiveColor(): State<Color> {
        return rememberUpdatedState(statusPositiveColor)
    }

    @Composable
    override fun statusCriticalColor(): State<Color> {
        return rememberUpdatedState(statusCriticalColor)
    }

    @Composable
    override fun statusNegativeColor(): State<Color> {
        return rememberUpdatedState(statusNegativeColor)
    }

    @Composable
    override fun attributeColor(): State<Color> {
        return rememberUpdatedState(attributeColor)
    }

    @Composable
    override fun descriptionColor(): State<Color> {
        return rememberUpdatedState(descriptionColor)
    }

    @Composable
    override fun focusBorderColor(): State<Color> {
        return rememberUpdatedState(focusBorderColor)
    }

    @Composable
    override fun pagerIndicatorColor(): State<Color> {
        return rememberUpdatedState(pagerIndicatorColor)
    }

    @Composable
    override fun backgroundColor(): State<Color> {
        return rememberUpdatedState(backgroundColor)
    }
}
