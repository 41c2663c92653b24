package com.sap.cloud.mobile.fiori.compose.objectheader.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sap.cloud.mobile.fiori.compose.common.isLandscape
import com.sap.cloud.mobile.fiori.compose.common.isWindowSizeMediumOrExpanded
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import com.sap.cloud.mobile.fiori.compose.theme.sapHorizonTeal1

/**
 * Contains the default values used by the object header
 */
object FioriObjectHeaderDefaults {
    /**
     * Creates a [FioriObjectHeaderColors] for the object header.
     *
     * @param backgroundColor the background color
     * @param accentColor the accent color
     * @param titleColor the title color
     * @param subtitleColor the subtitle color
     * @param descriptionColor the description color
     * @param detailColor the detail color
     * @param statusColor the status color
     * @param footnoteColor the footnote color
     * @param neutralColor the neutral color
     * @param positiveColor the positive color
     * @param criticalColor the critical color
     * @param negativeColor the negative color
     * @param actionColor the action button text color
     * @param linkColor the link text color
     * @param borderSelectedColor the border color
     * @param separatorColor the separator color
     * @param iconColor the icon color
     */

    @Composable
    fun colors(
        backgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        accentColor: Color = sapHorizonTeal1,
        titleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        subtitleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        descriptionColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS4,
        detailColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT3,
        statusColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        footnoteColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        neutralColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNeutral,
        positiveColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticPositive,
        criticalColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticCritical,
        negativeColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        actionColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        linkColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        borderSelectedColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderSelected,
        separatorColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        iconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1
    ): FioriObjectHeaderColors {
        // All seventeen colors share one type and are passed by position, so this list must follow
        // the DefaultFioriObjectHeaderColors constructor order; the compiler cannot catch a swap.
        // The defaults are read from MaterialTheme.fioriHorizonAttributes at the call site, so
        // they follow whichever theme is current in that composition. accentColor is the only
        // default not taken from those theme attributes. Background, subtitle, footnote, action,
        // link and separator all default to sapFioriColorT2 but remain independent parameters, so
        // overriding one leaves the others unchanged.
        return DefaultFioriObjectHeaderColors(
            backgroundColor,
            accentColor,
            titleColor,
            subtitleColor,
            descriptionColor,
            detailColor,
            statusColor,
            footnoteColor,
            neutralColor,
            positiveColor,
            criticalColor,
            negativeColor,
            actionColor,
            linkColor,
            borderSelectedColor,
            separatorColor,
            iconColor
        )
    }

    /**
     * Creates a [FioriObjectHeaderTextStyles] for the object header.
     *
     * @param titleStyle the title text style
     * @param titleMaxLines the title max lines
     * @param subtitleStyle the subtitle text style
     * @param subtitleMaxLines the subtitle max lines
     * @param descriptionStyle the description text style
     * @param headlineStyle the headline text style
     * @param statusStyle the status text style
     * @param footnoteStyle the footnote text style
     * @param actionStyle the action button text style
     * @param linkStyle the link text style
     * @param lineHeight the line height of the body text
     * @param textAlign the text align of the body text
     * @param maxLines the max lines to show
     */
    @Composable
    fun textStyles(
        titleStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceHeadline6,
        titleMaxLines: Int = 3,
        subtitleStyle: TextStyle =
            MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1.copy(lineHeight = 24.sp),
        subtitleMaxLines: Int = 3,
        descriptionStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        headlineStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceHeadline5,
        statusStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        footnoteStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        actionStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        linkStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        lineHeight: TextUnit = 20.sp,
        textAlign: TextAlign = TextAlign.Start,
        maxLines: Int = 4,
    ): FioriObjectHeaderTextStyles {
        // Arguments are passed by position to DefaultObjectHeaderTextStyles, so this order must
        // match its constructor. titleMaxLines, subtitleMaxLines and maxLines are all Int, so
        // mixing them up compiles without complaint. By default the title and subtitle are each
        // capped at 3 lines and the body text at 4. The subtitle default copies the theme's
        // Subtitle1 style with its line height replaced by 24.sp. That is separate from
        // lineHeight, which defaults to 20.sp and applies to the body text, so changing one does
        // not affect the other.
        return DefaultObjectHeaderTextStyles(
            titleStyle,
            titleMaxLines,
            subtitleStyle,
            subtitleMaxLines,
            descriptionStyle,
            headlineStyle,
            statusStyle,
            footnoteStyle,
            actionStyle,
            linkStyle,
            lineHeight,
            textAlign,
            maxLines
        )
    }

    /**
     * Creates a [FioriObjectHeaderStyles] for the object header.
     *
     * @param horizontalPadding the horizontal padding of whole object header
     * @param topPadding the top padding of the object header
     * @param iconSize the icon size
     * @param iconEndSpacing the icon end spacing between icon and header title
     * @param titleTopSpacing the title top padding
     * @param subtitleTopSpacing the subtitle top padding
     * @param descriptionTopSpacing the description top padding
     * @param detailTopSpacing the detail top padding
     * @param statusTopSpacing the status top padding
     * @param footnoteTopSpacing the footnote top padding
     * @param actionTopSpacing the action button top padding
     * @param actionSpacing the spacing between multiple action buttons
     * @param linkTopSpacing the link top padding
     * @param separatorTopSpacing the separator top padding
     * @param separatorSpacing the spacing between two separators
     * @param iconTopSpacing the icon top padding
     * @param iconBottomSpacing the icon bottom padding
     * @param linkSpacing the spacing between the links
     * @param actionEndSpacing the action button end spacing
     * @param footerSpacing the footer spacing
     * @param footerTopSpacing the footer top padding
     * @param bottomPadding the bottom padding of the object header
     * @param titleStartSpacing title start padding spacing between title and left icon.
     * @param startSpacing the header content start padding
     * @param endSpacing the header content end padding
     * @param maxWidth the max width
     * @param bottomSpacing the bottom spacing of the object header
     * @param trailingSpacing the trailing spacing of the object header
     */
    @Composable
    fun styles(
        horizontalPadding: Dp = 14.dp,
        topPadding: Dp = 22.dp,
        iconSize: Dp = 48.dp,
        iconEndSpacing: Dp = 16.dp,
        titleTopSpacing: Dp = 4.dp,
        subtitleTopSpacing: Dp = 8.dp,
        descriptionTopSpacing: Dp = 8.dp,
        detailTopSpacing: Dp = 8.dp,
        statusTopSpacing: Dp = 8.dp,
        footnoteTopSpacing: Dp = 2.dp,
        actionTopSpacing: Dp = 16.dp,
        actionSpacing: Dp = 8.dp,
        linkTopSpacing: Dp = 16.dp,
        separatorTopSpacing: Dp = 4.dp,
        separatorSpacing: Dp = 18.dp,
        iconTopSpacing: Dp = 8.dp,
        iconBottomSpacing: Dp = 4.dp,
        linkSpacing: Dp = 16.dp,
        actionEndSpacing: Dp = 4.dp,
        footerSpacing: Dp = 18.dp,
        footerTopSpacing: Dp = 8.dp,
        bottomPadding: Dp = 0.dp,
        titleStartSpacing: Dp = 4.dp,
        startSpacing: Dp = 0.dp,
        endSpacing: Dp = 6.dp,
        maxWidth: Dp = if (isWindowSizeMediumOrExpanded() && isLandscape()) 668.dp else Dp.Unspecified,
        bottomSpacing: Dp = 14.dp,
        trailingSpacing: Dp = 14.dp
    ): FioriObjectHeaderStyles {
        // Every argument is a Dp and is passed by position, so the order here must match the
        // DefaultObjectHeaderStyles constructor exactly. Swapping two entries still compiles and
        // would silently move one spacing into another slot. The maxWidth default is evaluated on
        // each call during composition. It is 668.dp only when the window is medium or expanded
        // and also landscape; in every other case it is Dp.Unspecified. A rotation or window
        // resize that recomposes the caller can therefore change the width cap. bottomPadding and
        // startSpacing default to 0.dp, unlike the other paddings, which default to non-zero
        // values.
        return DefaultObjectHeaderStyles(
            horizontalPadding,
            topPadding,
            iconSize,
            iconEndSpacing,
            titleTopSpacing,
            subtitleTopSpacing,
            descriptionTopSpacing,
            detailTopSpacing,
            statusTopSpacing,
            footnoteTopSpacing,
            actionTopSpacing,
            actionSpacing,
            linkTopSpacing,
            separatorTopSpacing,
            separatorSpacing,
            iconTopSpacing,
            iconBottomSpacing,
            linkSpacing,
            actionEndSpacing,
            footerSpacing,
            footerTopSpacing,
            bottomPadding,
            titleStartSpacing,
            startSpacing,
            endSpacing,
            maxWidth,
            bottomSpacing,
            trailingSpacing
        )
    }
}
