/*
 * Renders the footer strip of a mobile card: an optional overflow menu button followed by one or
 * two action buttons, drawn as text buttons or icon buttons according to
 * MobileCardFooterData.buttonType. MobileCardFooter lays out the outer row and hands each button
 * to FooterTextButton or FooterIconButton. Those two pick a Fiori button composable from the
 * button's style and draw nothing when the matching textButton or iconButton payload is absent.
 * The button containers are composed under a flipped layout direction, so the first button lands
 * at the configuration's end side. Two previews build sample card data and grid dimensions from
 * the current screen size to show both footer kinds.
 */
@file:OptIn(androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi::class)

package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonSemanticType
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledIconButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriStandardIconButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTonalButton
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTonalIconButton
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardFooterButton
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardFooterButtonStyle
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardFooterButtonType
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardFooterData
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.calculateBasicGridDimensions
import com.sap.cloud.mobile.fiori.compose.card.util.ReferenceDevicePreviews
import com.sap.cloud.mobile.fiori.compose.card.util.generateContactCardData
import com.sap.cloud.mobile.fiori.compose.card.util.generateLeaveRequestApprovalCardData
import com.sap.cloud.mobile.fiori.compose.card.util.generateOpenSalesOrdersCardData
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme

/**
 * A MobileCard composable cell showing the footer area.
 *
 * @param data - a MobileCardFooterData instance which contains the necessary data for designated
 * button type.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun MobileCardFooter(
    data: MobileCardFooterData
) {
    // Filling the width gives the row's SpaceBetween room to push the overflow menu and the button
    // group to opposite edges.
    val buttonsWidth = Modifier
        .fillMaxWidth()
    Row(
        modifier = buttonsWidth,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This flag also decides below whether the button container fills the width. With a menu,
        // the container wraps its content so SpaceBetween can separate the two. Without a menu,
        // the container takes the whole row.
        val hasOverflowMenuButton = data.overflowMenu != null
        if (hasOverflowMenuButton) {
            // This is drawn outside the direction override below, so it keeps the configuration's
            // own direction and sits at its start side.
            OverflowMenuButton(overflowMenu = data.overflowMenu!!)
        }
        // The platform Configuration reports layoutDirection as an Int, not as the Compose enum.
        val local = LocalConfiguration.current
        // Buttons are laid out in the direction opposite to the configuration's one
        val direction = if (local.layoutDirection == LayoutDirection.Ltr.ordinal) {
            LayoutDirection.Rtl
        } else {
            LayoutDirection.Ltr
        }
        // Only the button containers inside see the flipped direction. Their start-aligned content
        // therefore begins at the configuration's end edge, for example the right edge in an
        // English locale.
        CompositionLocalProvider(LocalLayoutDirection provides direction) {
            // Any other button type leaves the footer with only the overflow menu, if one was
            // given.
            when (data.buttonType) {
                MobileCardFooterButtonType.TEXT -> {
                    // This empty Modifier is a base for each button's height chain. It adds
                    // nothing by itself.
                    val heightModifier = Modifier
                    // FlowRow moves the second button to a new line when both do not fit in the
                    // width. An unlimited maxItemsInEachRow leaves width as the only reason to
                    // wrap.
                    FlowRow(
                        modifier =
                            Modifier
                                .wrapContentHeight(Alignment.Top)
                                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 4.dp)
                                .semantics { }
                                .then(if (!hasOverflowMenuButton) Modifier.fillMaxWidth(1f) else Modifier),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.Top,
                        maxItemsInEachRow = Int.MAX_VALUE,
                    ) {
                        // The first button stretches across the container only when there is no
                        // second button and its textButton sets isFullWidth. For example, a lone
                        // button with isFullWidth true spans the row, while the same flag is
                        // ignored once a second button exists. Both text buttons get a fixed 48dp
                        // height.
                        FooterTextButton(
                            data.firstButton,
                            if (data.secondButton == null && data.firstButton.textButton?.isFullWidth == true) {
                                Modifier.fillMaxWidth()
                            } else {
                                Modifier
                            }
                                .then(heightModifier)
                                .height(48.dp)
                                .semantics { }
                        )
                        if (data.secondButton != null) {
                            // The second text button always keeps its natural width at 48dp high.
                            FooterTextButton(
                                data.secondButton!!,
                                heightModifier
                                    .height(48.dp)
                                    .semantics { })
                        }
                    }
                }

                MobileCardFooterButtonType.ICON -> {
                    val heightModifier = Modifier
                    // With oppositeLayout false, both icons pack at the start, which under the
                    // flipped direction is the configuration's end. With true, SpaceBetween
                    // spreads them to opposite edges, but only when the container fills the width,
                    // that is, without an overflow menu. Otherwise the row wraps its content and
                    // there is no spare space to spread.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = if (!data.oppositeLayout) {
                            Arrangement.Start
                        } else {
                            Arrangement.SpaceBetween
                        },
                        modifier =
                            Modifier
                                .wrapContentHeight()
                                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 4.dp)
                                .semantics { }
                                .then(if (!hasOverflowMenuButton) Modifier.fillMaxWidth() else Modifier)
                    ) {
                        // Icon buttons get no fixed height, unlike the 48dp text buttons; only the
                        // caller's empty modifier chain is passed.
                        FooterIconButton(
                            data.firstButton,
                            heightModifier
                                .semantics { })
                        if (data.secondButton != null) {
                            FooterIconButton(
                                data.secondButton!!,
                                heightModifier
                                    .semantics { })
                        }
                    }
                }

                else -> {}
            }
        }
    }
}

/**
 * Maps the button's style to a filled, tonal or standard Fiori icon button. Within each style, a
 * ready icon is checked first and a drawable resource id second. When iconButton is null or has
 * neither icon nor resource id, nothing is drawn. Any style outside the three handled ones also
 * draws nothing.
 */
@Composable
internal fun FooterIconButton(
    button: MobileCardFooterButton,
    modifier: Modifier = Modifier,
) {
    when (button.style) {
        MobileCardFooterButtonStyle.CONTAINED -> {
            if (button.iconButton != null) {
                if (button.iconButton!!.icon != null) {
                    // The filled variant is given a circular shape and takes no semantic type.
                    FioriFilledIconButton(
                        icon = button.iconButton!!.icon!!,
                        modifier = modifier,
                        shape = CircleShape,
                        onClick = button.onClick,
                        enabled = button.enabled,
                    )
                } else if (button.iconButton!!.iconResId != null) {
                    // When no tint is set, Color.Unspecified makes Material3's Icon draw the
                    // resource without tinting. This path also chains the button's own modifier
                    // after the caller's.
                    val tintColor = button.iconButton!!.tint?: Color.Unspecified
                    FioriFilledIconButton(
                        modifier = modifier.then(button.modifier),
                        onClick = button.onClick,
                        enabled = button.enabled,
                    ) { iconModifier, _ ->
                        Icon(
                            painter = painterResource(button.iconButton!!.iconResId!!),
                            contentDescription = "",
                            modifier = iconModifier,
                            tint = tintColor
                        )
                    }
                }
            }
        }

        MobileCardFooterButtonStyle.TONAL -> {
            if (button.iconButton != null) {
                if (button.iconButton!!.icon != null) {
                    // A missing semantic type falls back to Neutral for both the tonal and the
                    // standard icon variants.
                    FioriTonalIconButton(
                        icon = button.iconButton!!.icon!!,
                        modifier = modifier,
                        onClick = button.onClick,
                        enabled = button.enabled,
                        semanticType =
                        button.iconButton!!.semanticType
                            ?: FioriButtonSemanticType.Neutral,
                    )
                } else if (button.iconButton!!.iconResId != null) {
                    val tintColor = button.iconButton!!.tint?: Color.Unspecified
                    FioriTonalIconButton(
                        modifier = modifier.then(button.modifier),
                        onClick = button.onClick,
                        enabled = button.enabled,
                        semanticType =
                        button.iconButton!!.semanticType
                            ?: FioriButtonSemanticType.Neutral,
                    ) { iconModifier, _ ->
                        Icon(
                            painter = painterResource(button.iconButton!!.iconResId!!),
                            contentDescription = "",
                            modifier = iconModifier,
                            tint = tintColor
                        )
                    }
                }
            }
        }

        MobileCardFooterButtonStyle.TEXT -> {
            if (button.iconButton != null) {
                if (button.iconButton!!.icon != null) {
                    // The TEXT style maps to the standard, borderless icon button.
                    FioriStandardIconButton(
                        icon = button.iconButton!!.icon!!,
                        modifier = modifier,
                        onClick = button.onClick,
                        enabled = button.enabled,
                        semanticType =
                        button.iconButton!!.semanticType
                            ?: FioriButtonSemanticType.Neutral,
                    )
                } else if (button.iconButton!!.iconResId != null) {
                    val tintColor = button.iconButton!!.tint?: Color.Unspecified
                    FioriStandardIconButton(
                        modifier = modifier.then(button.modifier),
                        onClick = button.onClick,
                        enabled = button.enabled,
                        semanticType =
                        button.iconButton!!.semanticType
                            ?: FioriButtonSemanticType.Neutral,
                    ) { iconModifier, _ ->
                        Icon(
                            painter = painterResource(button.iconButton!!.iconResId!!),
                            contentDescription = "",
                            modifier = iconModifier,
                            tint = tintColor
                        )
                    }
                }
            }
        }

        else -> {}
    }
}

/**
 * Maps the button's style to a filled, tonal or text Fiori button. The caller's sizing modifier
 * comes first and the button's own modifier is chained after it. A null textButton, or a style not
 * listed, draws nothing.
 */
@Composable
internal fun FooterTextButton(
    button: MobileCardFooterButton,
    modifier: Modifier = Modifier,
) {
    when (button.style) {
        MobileCardFooterButtonStyle.CONTAINED -> {
            if (button.textButton != null) {
                // The filled variant is never given the textButton's semanticType, even when one
                // is set.
                FioriFilledButton(
                    buttonContent = button.textButton!!.buttonContent,
                    modifier = modifier.then(button.modifier),
                    enabled = button.enabled,
                    onClick = button.onClick,
                )
            }
        }

        MobileCardFooterButtonStyle.TONAL -> {
            if (button.textButton != null) {
                // The semantic type is passed only when set, so the button composable's own
                // default applies otherwise.
                if (button.textButton!!.semanticType != null) {
                    FioriTonalButton(
                        buttonContent = button.textButton!!.buttonContent,
                        modifier = modifier.then(button.modifier),
                        enabled = button.enabled,
                        onClick = button.onClick,
                        semanticType = button.textButton!!.semanticType!!,
                    )
                } else {
                    FioriTonalButton(
                        buttonContent = button.textButton!!.buttonContent,
                        modifier = modifier.then(button.modifier),
                        enabled = button.enabled,
                        onClick = button.onClick,
                    )
                }
            }
        }

        MobileCardFooterButtonStyle.TEXT -> {
            if (button.textButton != null) {
                // This mirrors the tonal branch: an explicit semantic type when present, and the
                // composable's default when not.
                if (button.textButton!!.semanticType != null) {
                    FioriTextButton(
                        buttonContent = button.textButton!!.buttonContent,
                        modifier = modifier.then(button.modifier),
                        enabled = button.enabled,
                        onClick = button.onClick,
                        semanticType = button.textButton!!.semanticType!!,
                    )
                } else {
                    FioriTextButton(
                        buttonContent = button.textButton!!.buttonContent,
                        modifier = modifier.then(button.modifier),
                        enabled = button.enabled,
                        onClick = button.onClick,
                    )
                }
            }
        }

        else -> {}
    }
}

/**
 * Preview that builds two sample cards and grid dimensions for the current device, then renders
 * their text-button footers inside the Fiori theme.
 */
@ReferenceDevicePreviews
@Composable
internal fun MobileCardFooterTextButtonExamplePreview() {
    val card1 = generateLeaveRequestApprovalCardData()
    val card2 = generateOpenSalesOrdersCardData()

    // The screen size comes from the configuration in dp. For example, a 411dp-wide screen falls
    // in the compact width class, which is under 600dp.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    val windowSizeClass =
        WindowSizeClass.calculateFromSize(DpSize(width = screenWidth, height = screenHeight))
    // The grid dimensions derived from the size class are passed to the preview content, which
    // sizes the cards.
    val gridDimensions = calculateBasicGridDimensions(windowSizeClass)
    FioriHorizonTheme {
        // BoxWithConstraints fills the preview surface and exposes its constraints to the content
        // inside.
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            MobileCardFooterTextButtonExamplePreviewContent(gridDimensions, card1, card2)
        }
    }
}

/**
 * Preview that renders a contact card's icon-button footer on each reference device. It derives
 * the window size class and grid dimensions the same way as the text-button preview.
 */
@ReferenceDevicePreviews
@Composable
internal fun MobileCardFooterIconButtonExamplePreview() {
    val card1 = generateContactCardData()

    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // The window size class is computed from the whole screen size rather than the preview box's
    // constraints.
    val windowSizeClass =
        WindowSizeClass.calculateFromSize(DpSize(width = screenWidth, height = screenHeight))
    val gridDimensions = calculateBasicGridDimensions(windowSizeClass)
    FioriHorizonTheme {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            MobileCardFooterIconButtonExamplePreviewContent(gridDimensions, card1)
        }
    }
}
