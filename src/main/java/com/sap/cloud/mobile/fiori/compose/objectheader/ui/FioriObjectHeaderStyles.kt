package com.sap.cloud.mobile.fiori.compose.objectheader.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

/**
 * The styles interface of Fiori Compose Object Header Component
 */
interface FioriObjectHeaderStyles {

    /**
     * Every value here is a Compose State, so composables that read it during composition
     * recompose when an implementation updates it.
     */
    @Composable
    fun padding(): State<Dp>

    /** The top padding before title. */
    @Composable
    fun topPadding(): State<Dp>

    /** The top padding before subtitle. */
    @Composable
    fun subtitleTopPadding(): State<Dp>

    /** The top padding before desctiptin */
    @Composable
    fun descriptionTopPadding(): State<Dp>

    /** The bottom padding after descrition */
    @Composable
    fun descriptionBottomPadding(): State<Dp>

    /** The bottom padding after pager */
    @Composable
    fun pageBottomPadding(): State<Dp>

    /** The top padding before pager indicator */
    @Composable
    fun pagerIndicatorTopPadding(): State<Dp>

    /** The bottom padding after pager indicator */
    @Composable
    fun pagerIndicatorBottomPadding(): State<Dp>

    /** The top padding before tags */
    @Composable
    fun tagsRowTopPadding(): State<Dp>

    /** The top padding before status */
    @Composable
    fun statusRowTopPadding(): State<Dp>

    /** The top padding before attributes */
    @Composable
    fun attributeRowTopPadding(): State<Dp>

    /**
     * The start padding before kpi image
     */
    @Composable
    fun accessoryStartPadding(): State<Dp>

    /**
     * Elevation of the header surface, read as State like the paddings.
     */
    @Composable
    fun elevation(): State<Dp>

    @Composable
    @Deprecated("Not Used")
    fun maxWidth(): State<Dp>

    // Used for Tags

    @Composable
    fun tagHorizontalSpacing(): State<Dp>

    @Composable
    fun tagVerticalSpacing(): State<Dp>

    /**
     * Padding inside each tag between its border and its text; tagHorizontalSpacing and
     * tagVerticalSpacing set the gaps between tags instead.
     */
    @Composable
    fun tagTextHorizontalPadding(): State<Dp>

    @Composable
    fun tagTextVerticalPadding(): State<Dp>

    // used for detail image

    @Composable
    fun detailImageSize(): State<Dp>

    @Composable
    fun detailImageEndPadding(): State<Dp>

    // used for status

    @Composable
    fun statusRowInnerSpacing(): State<Dp>

    @Composable
    fun statusIconLabelSpacing(): State<Dp>

    /**
     * Edge length of the status icon; statusIconLabelSpacing separates it from its label.
     */
    @Composable
    fun statusIconSize(): State<Dp>

    // used for attribute

    @Composable
    fun attributeIconSize(): State<Dp>

    @Composable
    fun attributeHorizontalSpacing(): State<Dp>

    @Composable
    fun attributeVerticalSpacing(): State<Dp>

    /**
     * Gap between an attribute icon and its label, separate from the spacings that set attributes
     * apart from one another.
     */
    @Composable
    fun attributeIconLabelSpacing(): State<Dp>
}
