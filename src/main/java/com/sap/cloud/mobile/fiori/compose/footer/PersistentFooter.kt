@file:OptIn(androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi::class)

package com.sap.cloud.mobile.fiori.compose.footer

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.common.LocalWindowWidthSizeHorizontalPaddings
import com.sap.cloud.mobile.fiori.compose.common.WindowWidthSizeHorizontalPaddings
import com.sap.cloud.mobile.fiori.compose.common.getHorizontalPaddingBasedOnWindowWidthSize
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.getActivity

/**
 * Composable containing specific parts of the PersistentFooterRoot UI element, for use in accessibility testing.
 */
const val TAG_PERSISTENT_FOOTER_HELPER_TEXT = "fiori_persistent_footer_helper_text"

/**
 * Composable containing specific parts of the PersistentFooterRoot UI element, for use in accessibility testing.
 */
const val TAG_PERSISTENT_FOOTER_DIVIDER = "fiori_persistent_footer_divider"

/**
 * @nodoc
 *
 * A component at the bottom of a page or activity with various implementation options and
 * behaviors. It should display commands or actions that apply to the entire activity.
 * It should have a maximum of 4 command elements.
 *
 * The specific application mode is set by the actionMode parameter of the component.
 *
 * The mode can be to one of the following values from the ActionMode enum:
 * - RelatedActions
 * - OpposingActions
 * - SingleActionFillMaxWidth
 *
 * Provide the respective buttons as parameter to the component.
 *
 * @param modifier Optional modifier to provide styling attributes to the component.
 * This Composable should be used in conjunction with the [Scaffold] Jetpack Compose component.
 * In this case, the supplied modifier to this component should be a modifier with potential alignment of the entire component.
 *
 * @param primaryButton: Optional. Composable button to be used as positive primary action.
 *
 * @param actionMode Optional parameter to define which button layout to use for the footer.
 *
 * @param secondaryButton Optional. Composable button to be used as secondary action.
 *
 * @param tertiaryButton Optional. Composable button to be used as tertiary action.
 *
 * @param overflowMenuButton Optional. Composable button to be used as overflow menu action.
 *
 * @param helperText Optional. Composable helper text.
 *
 * @param divider Optional. Composable divider.
 *
 * @param elevation Optional elevation of the Composable shadow.
 *
 * @param colors Optional modifier to provide colors to the component.
 * The default is [PersistentFooterDefaults.colors()].
 */
@Suppress("KDocUnresolvedReference", "UNUSED_PARAMETER", "KDocUndefinedParameter")
@ExperimentalMaterial3Api
@Composable
fun PersistentFooter(
    modifier: Modifier = Modifier,
    primaryButton: (@Composable () -> Unit)? = null,
    actionMode: ActionMode = ActionMode.RelatedActions,
    secondaryButton: (@Composable () -> Unit)? = null,
    tertiaryButton: (@Composable () -> Unit)? = null,
    overflowMenuButton: (@Composable () -> Unit)? = null,
    helperText: (@Composable () -> Unit)? = null,
    divider: (@Composable () -> Unit)? = null,
    elevation: Dp = 3.dp,
    colors: PersistentFooterColors = PersistentFooterDefaults.colors(),
    styles: PersistentFooterStyles = PersistentFooterDefaults.styles()
) {
    // PersistentFooter defaults elevation to 3.dp, while the mode composables default to 0.dp when
    // they are called directly.
    when (actionMode) {
        // Each mode takes only some slots. helperText is dropped here, OpposingActions drops
        // tertiaryButton and overflowMenuButton, and SingleActionFillMaxWidth uses only
        // primaryButton and divider.
        ActionMode.RelatedActions -> RelatedActionsFooter(
            modifier = modifier,
            primaryButton = primaryButton,
            secondaryButton = secondaryButton,
            tertiaryButton = tertiaryButton,
            overflowMenuButton = overflowMenuButton,
            divider = divider,
            elevation = elevation,
            colors = colors,
            styles = styles
        )

        ActionMode.OpposingActions -> OpposingActionsFooter(
            modifier = modifier,
            primaryButton = primaryButton,
            secondaryButton = secondaryButton,
            helperText = helperText,
            divider = divider,
            elevation = elevation,
            colors = colors,
            styles = styles
        )

        ActionMode.SingleActionFillMaxWidth -> SingleActionFooter(
            modifier = modifier,
            primaryButton = primaryButton,
            divider = divider,
            elevation = elevation,
            colors = colors,
            styles = styles
        )
    }
}

/**
 * @nodoc
 * Related actions footer.
 */
@Suppress("KDocUnresolvedReference", "UNUSED_PARAMETER", "KDocUndefinedParameter")
@ExperimentalMaterial3Api
@Composable
fun RelatedActionsFooter(
    modifier: Modifier = Modifier,
    primaryButton: (@Composable () -> Unit)? = null,
    secondaryButton: (@Composable () -> Unit)? = null,
    tertiaryButton: (@Composable () -> Unit)? = null,
    overflowMenuButton: (@Composable () -> Unit)? = null,
    divider: (@Composable () -> Unit)? = null,
    elevation: Dp = 0.dp,
    colors: PersistentFooterColors = PersistentFooterDefaults.colors(),
    styles: PersistentFooterStyles = PersistentFooterDefaults.styles()
) {
    // heightIn sets only a lower bound, so the footer grows past containerHeight when its content
    // is taller.
    Surface(
        modifier = modifier
            .heightIn(min = styles.containerHeight().value)
            .fillMaxWidth(),
        color = colors.containerColor().value,
        tonalElevation = elevation,
        shadowElevation = elevation
    ) {
        // Surface lays its content in a Box that passes down the minimum constraints. The Column
        // and the button Row are stacked, not placed one after the other, and Arrangement.Top
        // keeps the divider at the top edge.
        if (divider != null) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                divider()
            }
        }
        // Align the buttons based on the screen max width. For compact screens the secondary
        // actions menu and the first button are on the same line.
        // In case the screen is at least medium size all buttons are on the same line and the
        // secondary actions menu is at the beginning, where no extra space is required when the
        // menu is collapsed.
        val context = LocalContext.current
        val activity = context.getActivity()

        // The footer needs an Activity in its context chain, or this throws. The window class
        // decides between the one-line and the compact layout below.
        val windowSizeClass = calculateWindowSizeClass(activity!!)
        // Any class other than Medium or Expanded takes the compact layout, so that covers Compact
        // and any class added later.
        if ((windowSizeClass.widthSizeClass != WindowWidthSizeClass.Medium) &&
            (windowSizeClass.widthSizeClass != WindowWidthSizeClass.Expanded)
        ){
            Row (
                modifier = Modifier
                    .footerPadding(styles = styles),
            ) {
                // This Box is emitted even when overflowMenuButton is null. The overflow slot
                // always sits at the start, and the weighted Box that follows takes the remaining
                // width.
                Box(modifier = Modifier.align(Alignment.CenterVertically)) {
                    overflowMenuButton?.invoke()
                }
                // In the compact layout, tertiaryButton is never shown. secondaryButton appears
                // only when primaryButton is not null.
                if (primaryButton != null) {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                        ) {
                            // The secondary button is placed before the primary, so the primary
                            // stays at the end edge. The spacer goes only between the two.
                            if (secondaryButton != null) {
                                secondaryButton()
                                // The spacer is only added when a secondary button exists, so a
                                // lone primary button has no leading gap.
                                Spacer(modifier = Modifier.width(styles.spacingBetweenButtons().value))
                            }
                            primaryButton()
                        }
                    }
                }
            }
        } else {
            // With Arrangement.End the buttons are packed at the end in the order overflow,
            // tertiary, secondary, primary. Each one present adds a trailing spacer, so if
            // primaryButton is null the last spacer is still there.
            Row (
                modifier = Modifier
                    .footerPadding(styles = styles)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (overflowMenuButton != null) {
                    overflowMenuButton()
                    // The overflow menu uses its own gap, spacingBetweenOverflowAndButtons, while
                    // the buttons use spacingBetweenButtons.
                    Spacer(modifier = Modifier.width(styles.spacingBetweenOverflowAndButtons().value))
                }
                if (tertiaryButton != null) {
                    tertiaryButton()
                    Spacer(modifier = Modifier.width(styles.spacingBetweenButtons().value))
                }
                if (secondaryButton != null) {
                    secondaryButton()
                    Spacer(modifier = Modifier.width(styles.spacingBetweenButtons().value))
                }
                primaryButton?.invoke()
            }
        }
    }
}

/**
 * @nodoc
 * Opposing actions footer.
 */
@Composable
fun OpposingActionsFooter(
    modifier: Modifier = Modifier,
    primaryButton: (@Composable () -> Unit)? = null,
    secondaryButton: (@Composable () -> Unit)? = null,
    helperText: (@Composable () -> Unit)? = null,
    divider: (@Composable () -> Unit)? = null,
    elevation: Dp = 0.dp,
    colors: PersistentFooterColors = PersistentFooterDefaults.colors(),
    styles: PersistentFooterStyles = PersistentFooterDefaults.styles()
) {
    Surface(
        modifier = modifier
            .heightIn(min = styles.containerHeight().value)
            .fillMaxWidth(),
        color = colors.containerColor().value,
        tonalElevation = elevation,
        shadowElevation = elevation
    ) {
        if (divider != null) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                divider()
            }
        }
        // A Box stacks its children, so the secondary button, helper text and primary button are
        // aligned independently at start, center and end. Wide content can overlap, because none
        // of them is measured against the others.
        Box(modifier = Modifier.fillMaxWidth().footerPadding(styles = styles)) {
            if (secondaryButton != null) {
                Row (
                    modifier = Modifier
                        .align(Alignment.CenterStart),
                    horizontalArrangement = Arrangement.Start,
                ) {
                    secondaryButton()
                }
            }
            if (helperText != null) {
                Row (
                    modifier = Modifier
                        .align(Alignment.Center),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    helperText()
                }
            }
            if (primaryButton != null) {
                Row (
                    modifier = Modifier
                        .align(Alignment.CenterEnd),
                    horizontalArrangement = Arrangement.End,
                ) {
                    primaryButton()
                }
            }
        }
    }
}

/**
 * @nodoc
 * Single action footer.
 */
@Suppress("KDocUnresolvedReference", "UNUSED_PARAMETER", "KDocUndefinedParameter")
@ExperimentalMaterial3Api
@Composable
fun SingleActionFooter(
    modifier: Modifier = Modifier,
    primaryButton: (@Composable () -> Unit)? = null,
    divider: (@Composable () -> Unit)? = null,
    elevation: Dp = 0.dp,
    colors: PersistentFooterColors = PersistentFooterDefaults.colors(),
    styles: PersistentFooterStyles = PersistentFooterDefaults.styles()
) {
    Surface(
        modifier = modifier
            .heightIn(min = styles.containerHeight().value)
            .fillMaxWidth(),
        color = colors.containerColor().value,
        tonalElevation = elevation,
        shadowElevation = elevation
    ) {
        // Without a primaryButton only the empty Surface is drawn, at its minimum height, and the
        // divider is skipped too.
        if (primaryButton != null) {
            if (divider != null) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    divider()
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .footerPadding(styles = styles),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center,
            ) {
                primaryButton()
            }
        }
    }
}

/**
 * @nodoc
 * A component that is used to display the helper text
 *
 * Provide the desired text and, if needed, the text style and other parameters to the component.
 *
 * @param text The text to display
 *
 * @param color the text color to be used
 *
 * @param textStyle the text style to be used
 */
@Composable
fun HelperText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = PersistentFooterDefaults.colors().helperTextColor().value,
    textStyle: TextStyle = PersistentFooterDefaults.textStyles().helperTextStyle().value,
) {
    // The tag lets tests find the helper text. focusable(false) keeps the text out of focus
    // traversal, so focus moves only through the buttons.
    Text(
        text = text,
        modifier = modifier
            .testTag(TAG_PERSISTENT_FOOTER_HELPER_TEXT)
            .focusable(false),
        color = color,
        style = textStyle,
    )
}

/**
 * @nodoc
 * Divider to be used in the footer, internal use is provided
 * in case other Fiori Composables are not used.
 */
@Composable
fun FooterDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = PersistentFooterDefaults.styles().dividerThickness().value,
    styles: PersistentFooterStyles = PersistentFooterDefaults.styles(),
    color: Color = PersistentFooterDefaults.colors().dividerColor().value,
) {
    // The horizontal padding is applied before the tag, so the divider is inset on both sides by
    // dividerHorizontalPadding.
    Divider(
        modifier = modifier
            .padding(horizontal = styles.dividerHorizontalPadding().value)
            .testTag(TAG_PERSISTENT_FOOTER_DIVIDER),
        thickness = thickness,
        color = color
    )
}

/**
 * @nodoc
 * Get padding based on the style parameters of a footer composable.
 */
@Composable
fun Modifier.footerPadding(styles: PersistentFooterStyles): Modifier {
    // Depending on the display width in different orientations and form factors we need different start and end
    // padding..
    var startPadding: Dp = 0.dp
    val startPaddings = WindowWidthSizeHorizontalPaddings(
        compact = styles.footerStartPadding().value,
        medium = styles.footerStartPaddingExpanded().value,
        expanded = styles.footerStartPaddingExpanded().value
    )
    // The provider swaps in the start paddings only for this block, so
    // getHorizontalPaddingBasedOnWindowWidthSize reads them, not the caller's local value. The
    // lambda runs during this composition, so startPadding is set before the padding is built. For
    // example, with footerStartPadding 16.dp and footerStartPaddingExpanded 24.dp, a Medium window
    // gets 24.dp.
    CompositionLocalProvider(LocalWindowWidthSizeHorizontalPaddings provides startPaddings) {
        // Use the local context value...
        startPadding = getHorizontalPaddingBasedOnWindowWidthSize()
    }

    var endPadding : Dp = 0.dp
    val endPaddings = WindowWidthSizeHorizontalPaddings(
        compact = styles.footerEndPadding().value,
        medium = styles.footerEndPaddingExpanded().value,
        expanded = styles.footerEndPaddingExpanded().value
    )
    // The end paddings are provided the same way. Medium and Expanded both use the Expanded end
    // value, and only Compact uses footerEndPadding.
    CompositionLocalProvider(LocalWindowWidthSizeHorizontalPaddings provides endPaddings) {
        // Use the local context value...
        endPadding = getHorizontalPaddingBasedOnWindowWidthSize()
    }

    // These start as the compact values and are replaced below for Medium and Expanded windows.
    var top = styles.footerTopPadding().value
    var bottom = styles.footerBottomPadding().value

    val context = LocalContext.current
    val activity = context.getActivity()

    // This throws if getActivity finds no Activity for the current context, because the window
    // size class is measured from the hosting Activity.
    val windowSizeClass = calculateWindowSizeClass(activity!!)
    if ((windowSizeClass.widthSizeClass == WindowWidthSizeClass.Medium) ||
        (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Expanded))
    {
        top = styles.footerTopPaddingExpanded().value
        bottom = styles.footerBottomPaddingExpanded().value
    }

    // The padding is added after the receiver's modifiers, so anything the caller set before it
    // stays outside this padding.
    return this.padding(start = startPadding, end = endPadding, top = top, bottom = bottom)

}
