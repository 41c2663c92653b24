/*
 * Holds fixed Dp measurements for a navigation drawer and exposes each one through a composable
 * getter that returns State<Dp>. The measurements cover the modal and tablet variants, the profile
 * header, headlines, section headers and the divider. Values are set once at construction and
 * never change inside an instance. Every getter wraps its field in rememberUpdatedState, so it
 * must be called from within a composition.
 */
package com.sap.cloud.mobile.fiori.compose.navigation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp

/**
 * Each constructor value feeds the getter of the same name, except bottomPadding, which backs
 * drawerBottomPadding. No range checks are made, so zero or negative values pass through
 * unchanged.
 */
internal class DefaultFioriDrawerStyles(
    private val modalDrawerTopPadding: Dp,
    private val tabletDrawerTopPadding: Dp,
    private val modalDrawerHorizontalPadding: Dp,
    private val tabletDrawerHorizontalPadding: Dp,
    private val bottomPadding: Dp,
    private val profileHeaderHorizontalPadding: Dp,
    private val profileHeaderTopPadding: Dp,
    private val profileHeaderBottomPadding: Dp,
    private val profileHeaderImageBottomPadding: Dp,
    private val profileHeaderImageSize: Dp,
    private val profileHeaderNameTextBottomPadding: Dp,
    private val headlineStartPadding: Dp,
    private val headlineEndPadding: Dp,
    private val headlineVerticalPadding: Dp,
    private val sectionHeaderStartPadding: Dp,
    private val sectionHeaderEndPadding: Dp,
    private val sectionHeaderVerticalPadding: Dp,
    private val dividerHorizontalPadding: Dp,
    private val dividerThickness: Dp,
) : FioriNavigationDrawerStyles {

    /**
     * rememberUpdatedState keeps one State per call site and writes the current field into it on
     * each recomposition. When a new styles instance with other values is supplied, readers of
     * that State see the new value.
     */
    @Composable
    override fun modalDrawerTopPadding(): State<Dp> = rememberUpdatedState(modalDrawerTopPadding)

    @Composable
    override fun tabletDrawerTopPadding(): State<Dp> = rememberUpdatedState(tabletDrawerTopPadding)

    @Composable
    override fun modalDrawerHorizontalPadding(): State<Dp> = rememberUpdatedState(modalDrawerHorizontalPadding)

    @Composable
    override fun tabletDrawerHorizontalPadding(): State<Dp> = rememberUpdatedState(tabletDrawerHorizontalPadding)

    /**
     * The getter name and the field name differ here, unlike the others, so renaming either one
     * must keep this pairing.
     */
    @Composable
    override fun drawerBottomPadding(): State<Dp> = rememberUpdatedState(bottomPadding)

    @Composable
    override fun profileHeaderHorizontalPadding(): State<Dp> = rememberUpdatedState(profileHeaderHorizontalPadding)

    @Composable
    override fun profileHeaderTopPadding(): State<Dp> = rememberUpdatedState(profileHeaderTopPadding)

    @Composable
    override fun profileHeaderBottomPadding(): State<Dp> = rememberUpdatedState(profileHeaderBottomPadding)

    @Composable
    override fun profileHeaderImageBottomPadding(): State<Dp> =
        rememberUpdatedState(profileHeaderImageBottomPadding)

    /**
     * This is a size, not a padding, but it is delivered in the same way.
     */
    @Composable
    override fun profileHeaderImageSize(): State<Dp> = rememberUpdatedState(profileHeaderImageSize)

    @Composable
    override fun profileHeaderNameTextBottomPadding(): State<Dp> =
        rememberUpdatedState(profileHeaderNameTextBottomPadding)

    /**
     * Headlines take separate start and end values but share one vertical value for top and
     * bottom.
     */
    @Composable
    override fun headlineStartPadding(): State<Dp> = rememberUpdatedState(headlineStartPadding)

    @Composable
    override fun headlineEndPadding(): State<Dp> = rememberUpdatedState(headlineEndPadding)

    @Composable
    override fun headlineVerticalPadding(): State<Dp> = rememberUpdatedState(headlineVerticalPadding)

    @Composable
    override fun sectionHeaderStartPadding(): State<Dp> = rememberUpdatedState(sectionHeaderStartPadding)

    @Composable
    override fun sectionHeaderEndPadding(): State<Dp> = rememberUpdatedState(sectionHeaderEndPadding)

    @Composable
    override fun sectionHeaderVerticalPadding(): State<Dp> = rememberUpdatedState(sectionHeaderVerticalPadding)

    @Composable
    override fun dividerHorizontalPadding(): State<Dp> = rememberUpdatedState(dividerHorizontalPadding)

    /**
     * Thickness is returned as State like the paddings.
     */
    @Composable
    override fun dividerThickness(): State<Dp> = rememberUpdatedState(dividerThickness)
}
