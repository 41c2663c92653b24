package com.sap.cloud.mobile.fiori.compose.footer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

/**
 * Represents the styles of different parts of the footer.
 */
interface PersistentFooterStyles {
    /**
     * The container height of the footer style.
     */
    @Composable
    fun containerHeight(): State<Dp>

    /**
     * The divider horizontal padding of the footer style.
     */
    @Composable
    fun dividerHorizontalPadding(): State<Dp>

    /**
     * The divider thickness of the footer style.
     */
    @Composable
    fun dividerThickness(): State<Dp>

    /**
     * The helper text vertical padding of the footer style.
     */
    @Composable
    fun helperTextVerticalPadding(): State<Dp>

    /**
     * The helper text start padding of the footer style.
     */
    @Composable
    fun helperTextStartPadding(): State<Dp>

    /**
     * The helper text end padding of the footer style.
     */
    @Composable
    fun helperTextEndPadding(): State<Dp>

    /**
     * The footer start padding of the footer style.
     */
    @Composable
    fun footerStartPadding(): State<Dp>

    /**
     * The footer start padding when expanded of the footer style.
     */
    @Composable
    fun footerStartPaddingExpanded(): State<Dp>

    /**
     * The footer top padding of the footer style.
     */
    @Composable
    fun footerTopPadding(): State<Dp>

    /**
     * The top expanded padding of the footer style.
     */
    @Composable
    fun footerTopPaddingExpanded(): State<Dp>

    /**
     * The footer end padding of the footer style.
     */
    @Composable
    fun footerEndPadding(): State<Dp>

    /**
     * The footer end padding when expanded of the footer style.
     */
    @Composable
    fun footerEndPaddingExpanded(): State<Dp>

    /**
     * The footer bottom padding of the footer style.
     */
    @Composable
    fun footerBottomPadding(): State<Dp>

    /**
     * The footer bottom padding when expanded of the footer style.
     */
    @Composable
    fun footerBottomPaddingExpanded(): State<Dp>

    /**
     * The spacing between overflow and buttons of the footer style.
     */
    @Composable
    fun spacingBetweenOverflowAndButtons(): State<Dp>

    /**
     * The spacing between buttons of the footer style.
     */
    @Composable
    fun spacingBetweenButtons(): State<Dp>
}
