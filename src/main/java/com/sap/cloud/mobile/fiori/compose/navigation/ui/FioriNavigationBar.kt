/*
 * Renders a bottom navigation bar: FioriNavigationBar turns FioriNavigationBarData into one
 * equally weighted item per entry inside a Surface whose Row fills the width, pads for window
 * insets and forms a selectable group. Each item wraps its icon (optionally badged) and label in
 * color providers and drives a 0 to 1 animation from its selected flag. It hands ripple,
 * indicator, icon and label slots, keyed by layoutId, to a custom Layout. That layout either
 * centers the icon alone or stacks icon over label, sliding children by an animation-scaled offset
 * and widening the indicator pill with the progress. Test tags mark the bar, each item and items
 * whose label counts as visible, and three previews render sample bars.
 */
package com.sap.cloud.mobile.fiori.compose.navigation.ui

import android.content.res.Configuration
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.ripple
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriSymbols
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.customization.FioriCustomTheme
import com.sap.cloud.mobile.fiori.compose.customization.parseCustomColorsFromAssets
import com.sap.cloud.mobile.fiori.compose.navigation.model.FioriNavigationBarData
import com.sap.cloud.mobile.fiori.compose.navigation.model.FioriNavigationItemData
import com.sap.cloud.mobile.fiori.compose.navigation.model.LabelVisibility
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import kotlin.math.roundToInt

/**
 * Test tag set on the Row inside NavigationBarInternal, so UI tests can find the whole bar.
 */
internal const val TAG_NAV_BAR = "fiori_navigation_bar"
/**
 * Test tag set on each item's outer selectable Box, one per entry of the navigation items.
 */
internal const val TAG_NAV_BAR_ITEM = "fiori_navigation_bar_item"
/**
 * Test tag set on the icon's wrapper Box only while the item's label counts as visible, so tests
 * can tell labeled items from unlabeled ones.
 */
internal const val TAG_NAV_BAR_ITEM_LABEL = "fiori_navigation_bar_item_label"

/**
 * Fiori bottom navigation bar that helps you navigate between high-level views in your app. It is an opinionated
 * wrapper over Material3[androidx.compose.material3.NavigationBar]
 *
 * @param data [FioriNavigationBarData] object containing the parameters for the navigation bar
 * @param modifier [Modifier] to apply to this navigation bar
 * @param containerColor the color used for the background of this navigation bar. Use [Color.Transparent] to have no
 * color.
 * @param contentColor the color to be applied to elements in children elements when the corresponding item isn't
 * selected (inactive) such as icons and text
 * @param selectedItemColor color to be applied to elements in children elements when the corresponding item is
 * selected
 * @param indicatorColor color of the pill-like indicator shown behind the icon of the selected item
 */
@Composable
fun FioriNavigationBar(
    data: FioriNavigationBarData,
    modifier: Modifier = Modifier,
    containerColor: Color = FioriNavigationDefaults.navigationContainerColor(),
    contentColor: Color = FioriNavigationDefaults.navigationContentColor(),
    selectedItemColor: Color = FioriNavigationDefaults.navigationSelectedItemColor(),
    indicatorColor: Color = FioriNavigationDefaults.navigationIndicatorColor()
) {
    // Items are emitted in list order; an empty list still gives the container at its full height,
    // just with no children.
    val items = data.navigationItems
    // LABELED sets alwaysShowLabel and UNLABELED sets neverShowLabel; any other value leaves both
    // false, so a label then shows only on the selected item.
    val labelVisibility = data.labelVisibility

    FioriNavigationBarInternal(
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor
    ) {
        // Every item gets the same color set built from this bar's parameters: unselected icon and
        // text share contentColor, selected icon and text share selectedItemColor.
        items.forEach { item ->
            FioriNavigationBarItem(
                selected = item.selected,
                onClick = item.onClick,
                icon = if (item.selected) {
                    // The icon is swapped directly on selection, so a selected item shows
                    // selectedIcon and every other item shows unselectedIcon.
                    item.selectedIcon
                } else {
                    item.unselectedIcon
                },
                hasBadge = item.hasBadge,
                badgeText = item.badgeText,
                isSmallBadge = item.isSmallBadge,
                label = item.label,
                alwaysShowLabel = labelVisibility == LabelVisibility.LABELED,
                neverShowLabel = labelVisibility == LabelVisibility.UNLABELED,
                colors = FioriNavigationItemDefaults.colors(
                    selectedIconColor = selectedItemColor,
                    selectedTextColor = selectedItemColor,
                    selectedIndicatorColor = indicatorColor,
                    unselectedIconColor = contentColor,
                    unselectedTextColor = contentColor
                )
            )
        }
    }
}

/**
 * Fiori navigation bar item for use as a child of [FioriNavigationBar]. This component provides the styling defaults
 * for [androidx.compose.material3.NavigationBarItem] for use in the Fiori bottom navigation bar
 *
 * @param selected Whether this item is selected
 * @param onClick The callback to be invoked when this item is selected
 * @param icon The [FioriIcon] to show for this item
 * @param modifier [Modifier] to apply to this item
 * @param hasBadge Whether this item has a notification or other dynamic status update to be shown on it
 * @param badgeText text content to be shown on the badge if it is shown
 * @param isSmallBadge whether this badge is a small indicator
 * @param enabled controls the enabled state of this item. When `false`, this component will not respond to user
 * input
 * @param label optional text label for this item
 * @param alwaysShowLabel Whether to always show the label for this item. If false, the label will only be shown when
 * this item is selected
 * @param neverShowLabel Whether to never show the label for this item. If true, the label will not be shown
 * regardless of item selection / [alwaysShowLabel] behavior.
 * @param colors [FioriNavigationItemColors] to apply to this specific navbar item (it is recommended to set the colors
 * when calling [FioriNavigationBar], then override these values in a specific [FioriNavigationBarItem] if needed)
 */
@Composable
fun RowScope.FioriNavigationBarItem(
    selected: Boolean,
    onClick: () -> Unit,
    icon: FioriIcon,
    modifier: Modifier = Modifier,
    hasBadge: Boolean = false,
    badgeText: String? = null,
    isSmallBadge: Boolean = false,
    enabled: Boolean = true,
    label: String? = null,
    alwaysShowLabel: Boolean = true,
    neverShowLabel: Boolean = false,
    colors: FioriNavigationItemColors = FioriNavigationItemDefaults.colors(
        selectedIconColor = FioriNavigationDefaults.navigationSelectedItemColor(),
        selectedTextColor = FioriNavigationDefaults.navigationSelectedItemColor(),
        selectedIndicatorColor = FioriNavigationDefaults.navigationIndicatorColor(),
        unselectedIconColor = FioriNavigationDefaults.navigationContentColor(),
        unselectedTextColor = FioriNavigationDefaults.navigationContentColor()
    )
) {
    // Icon slot: with hasBadge the icon sits in a BadgedBox, otherwise it is drawn bare.
    // isSmallBadge picks a dot-only Badge; otherwise badgeText fills the badge, and a null text
    // leaves it without text. While hasBadge is false, isSmallBadge and badgeText have no effect.
    val navbarItemIconContent: @Composable () -> Unit = {
        if (hasBadge) {
            BadgedBox(
                badge = {
                    if (isSmallBadge) {
                        Badge()
                    } else {
                        Badge { badgeText?.let { Text(it) } }
                    }
                }
            ) {
                NavigationIcon(icon = icon, label = label)
            }
        } else {
            NavigationIcon(icon = icon, label = label)
        }
    }

    // Only the composable icon slot goes down; the badge settings end here, so the internal item
    // handles badged and bare icons alike.
    FioriNavigationBarItemInternal(
        modifier = modifier,
        selected = selected,
        onClick = onClick,
        icon = navbarItemIconContent,
        enabled = enabled,
        label = label,
        alwaysShowLabel = alwaysShowLabel,
        neverShowLabel = neverShowLabel,
        colors = colors
    )
}

/** Provides a basic icon content composable for the navbar icon */
@Composable
fun NavigationIcon(icon: FioriIcon, label: String?) {
    // The label is the content description when it is non-null; only a null label falls back to
    // the icon's own contentDescription.
    Icon(
        painter = PainterBuilder.build(icon = icon),
        contentDescription = label ?: icon.contentDescription
    )
}

/** Lays out a single navigation item with its indicator, ripple, icon and optional label */
@Composable
private fun RowScope.FioriNavigationBarItemInternal(
    selected: Boolean,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String? = null,
    alwaysShowLabel: Boolean = true,
    neverShowLabel: Boolean = false,
    colors: FioriNavigationItemColors = FioriNavigationItemDefaults.colors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Provides the icon color from colors.iconColor as LocalContentColor; Icon tints with that
    // local by default, which is how selection changes the icon's color.
    val styledIcon = @Composable {
        val iconColor by colors.iconColor(selected = selected)
        // Same visibility rule as the layout branch: neverShowLabel overrides everything,
        // otherwise alwaysShowLabel or selection shows the label. This check does not look at
        // whether label is null, so an unlabeled item with alwaysShowLabel still gets the tag.
        val labelVisible = !neverShowLabel && (alwaysShowLabel || selected)
        Box(
            modifier = if (labelVisible) {
                Modifier.testTag(TAG_NAV_BAR_ITEM_LABEL)
            } else {
                Modifier
            }
        ) {
            CompositionLocalProvider(
                LocalContentColor provides iconColor,
                content = icon
            )
        }
    }

    // Stays null without a label, which skips the label Box in the layout and routes measurement
    // to placeIcon.
    val styledLabel: @Composable (() -> Unit)? = label?.let {
        @Composable {
            // The explicit color argument of Text takes precedence over any color in the Subtitle3
            // style.
            val style = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceSubtitle3
            val textColor by colors.textColor(selected = selected)
            CompositionLocalProvider(LocalContentColor provides textColor, LocalTextStyle provides style) {
                Text(text = it, style = style, color = textColor)
            }
        }
    }

    // Latest width of this item in pixels; it starts at 0 and is written by onSizeChanged, so
    // compositions before the first layout pass work with 0.
    var itemWidth by remember { mutableStateOf(0) }
    // Focus comes from the same interaction source the selectable uses; while focused, the ripple
    // box drops its indication and a focused indicator slot is composed.
    val isFocused = interactionSource.collectIsFocusedAsState().value

    // indication = null turns off the default whole-item ripple, so press feedback is only drawn
    // on the indicator-sized ripple box below, through the shared interactionSource. weight(1f)
    // gives every item an equal share of the Row width left after spacing.
    Box(
        modifier
            .selectable(
                selected = selected,
                onClick = onClick,
                enabled = enabled,
                role = Role.Tab,
                interactionSource = interactionSource,
                indication = null
            )
            .weight(1f)
            .onSizeChanged { itemWidth = it.width }
            .testTag(TAG_NAV_BAR_ITEM),
        contentAlignment = Alignment.Center
    ) {
        // Runs from 0 to 1 when the item becomes selected and back to 0 when deselected, over
        // ItemAnimationDurationMillis. It drives the pill width, the label alpha and the vertical
        // slide in the layout.
        val animationProgress by animateFloatAsState(
            targetValue = if (selected) 1f else 0f,
            animationSpec = tween(FioriNavigationDefaults.ItemAnimationDurationMillis)
        )

        val density = LocalDensity.current
        // Pixel values here are converted with the current density.
        val indicatorWidthPx = density.run {
            FioriNavigationDefaults.ActiveIndicatorWidth.roundToPx()
        }
        // Horizontal shift that centers an indicator of ActiveIndicatorWidth in the item:
        // itemWidth 120 px and an indicator of 64 px give 28f. Before the first size report
        // itemWidth is 0, so the value is negative.
        val startPadding = (itemWidth - indicatorWidthPx).toFloat() / 2
        val topPadding = density.run {
            FioriNavigationDefaults.IndicatorVerticalOffset.toPx()
        }
        // Combined x and y shift handed to MappedInteractionSource.
        val indicatorVerticalOffset = Offset(startPadding, topPadding)

        // Shifts the press positions by the indicator offset so the ripple is drawn relative to the indicator
        val interactionSourceWithOffset = remember(
            interactionSource,
            indicatorVerticalOffset
        ) {
            // Rebuilt whenever the source or the offset changes, so a new item width yields a new
            // mapped source on the next composition.
            MappedInteractionSource(interactionSource, indicatorVerticalOffset)
        }

        // Ripple color depends on selection: sapFioriColorR3 for the selected item,
        // sapFioriColorR2 for the others.
        val indication = if (selected) {
            ripple(
                color = MaterialTheme.fioriHorizonAttributes.sapFioriColorR3
            )
        } else {
            ripple(
                color = MaterialTheme.fioriHorizonAttributes.sapFioriColorR2
            )
        }
        // Ripple slot, emitted in both cases under the same layoutId so the layout always finds
        // it. A focused item gets a transparent, clipped box with no indication, so no ripple is
        // drawn while focused. Otherwise the box draws the chosen ripple from the offset
        // interaction source, clipped to ActiveIndicatorShape.
        val indicatorRipple = @Composable {
            if (isFocused) {
                Box(
                    Modifier
                        .layoutId("indicatorRipple")
                        .background(Color.Transparent)
                        .clip(FioriNavigationDefaults.ActiveIndicatorShape)
                )
            } else {
                Box(
                    Modifier
                        .layoutId("indicatorRipple")
                        .clip(FioriNavigationDefaults.ActiveIndicatorShape)
                        .indication(interactionSourceWithOffset, indication)
                )
            }
        }
        // Pill filled with colors.indicatorColor in ActiveIndicatorShape; the layout sets its size
        // and composes it only while animationProgress is above 0.
        val indicator = @Composable {
            Box(
                Modifier
                    .layoutId("indicator")
                    .background(colors.indicatorColor, FioriNavigationDefaults.ActiveIndicatorShape)
            )
        }

        // The focused indicator is measured at the full indicator size and composed only while
        // isFocused is true.
        FioriNavigationBarItemBaselineLayout(
            indicatorRipple = indicatorRipple,
            indicator = indicator,
            focusedIndicator = {
                Box(
                    Modifier
                        .layoutId("focusedIndicator")
                        .clip(FioriNavigationDefaults.ActiveIndicatorShape)
                )
            },
            icon = styledIcon,
            label = styledLabel,
            alwaysShowLabel = alwaysShowLabel,
            neverShowLabel = neverShowLabel,
            selected = selected,
            focused = isFocused,
            animationProgress = animationProgress
        )
    }
}

/**
 * Places the indicators, icon and label of a [FioriNavigationBarItem] according to `animationProgress`.
 */
@Composable
private fun FioriNavigationBarItemBaselineLayout(
    indicatorRipple: @Composable () -> Unit,
    indicator: @Composable () -> Unit,
    focusedIndicator: @Composable () -> Unit,
    icon: @Composable () -> Unit,
    label: @Composable (() -> Unit)?,
    alwaysShowLabel: Boolean,
    neverShowLabel: Boolean,
    selected: Boolean,
    focused: Boolean,
    animationProgress: Float
) {
    // The policy is rebuilt whenever a key changes, which includes every animation frame because
    // animationProgress is a key. focused is not a key; the focused box is looked up with
    // firstOrNull on each measure instead.
    val measurePolicy = remember(animationProgress, label, neverShowLabel, alwaysShowLabel, selected) {
        MeasurePolicy { measurables, constraints ->
            val iconPlaceable = measurables.first { it.layoutId == "icon" }.measure(constraints)

            // Indicator size comes from the measured icon: the width adds
            // IndicatorHorizontalPadding on each side and the height adds 4.dp above and below. A
            // 24 px icon with 16 px of padding gives 56 px wide and, at density 1, 32 px high.
            val indicatorWidth = iconPlaceable.width +
                (FioriNavigationDefaults.IndicatorHorizontalPadding * 2).roundToPx()
            // Only the filled pill grows with the animation; at progress 0.5 a 56 px indicator is
            // 28 px wide. The ripple and focused boxes keep the full width.
            val indicatorWidthWithAnimation =
                (indicatorWidth * animationProgress).roundToInt()
            val indicatorHeight = iconPlaceable.height + (4.dp * 2).roundToPx() // icon height + vertical padding
            // first throws when no child has this id; the ripple and icon slots are always
            // emitted, while the optional slots use firstOrNull.
            val indicatorRipplePlaceable = measurables
                .first { it.layoutId == "indicatorRipple" }
                .measure(Constraints.fixed(indicatorWidth, indicatorHeight))
            val indicatorPlaceable =
                measurables.firstOrNull { it.layoutId == "indicator" }?.measure(
                    Constraints.fixed(
                        width = indicatorWidthWithAnimation,
                        height = indicatorHeight
                    )
                )

            val focusedIndicatorPlaceable =
                measurables.firstOrNull { it.layoutId == "focusedIndicator" }?.measure(
                    Constraints.fixed(
                        width = indicatorWidth,
                        height = indicatorHeight
                    )
                )

            // Looked up only when a label exists; minHeight 0 lets the label take its natural
            // height instead of the item's minimum.
            val labelPlaceable =
                label?.let {
                    measurables
                        .first { it.layoutId == "label" }
                        .measure(constraints.copy(minHeight = 0))
                }

            // Icon-only placement when there is no label, labels are suppressed, or the label
            // shows only on selection and this item is not selected. && binds tighter than ||, so
            // the last clause reads as (!alwaysShowLabel && !selected).
            if (label == null || neverShowLabel || !alwaysShowLabel && !selected) {
                placeIcon(
                    iconPlaceable = iconPlaceable,
                    indicatorRipplePlaceable = indicatorRipplePlaceable,
                    indicatorPlaceable = indicatorPlaceable,
                    focusedIndicatorPlaceable = focusedIndicatorPlaceable,
                    constraints = constraints
                )
            } else {
                // labelPlaceable is non-null here, because this branch is reached only when label
                // is not null.
                placeLabelAndIcon(
                    labelPlaceable = labelPlaceable!!,
                    iconPlaceable = iconPlaceable,
                    indicatorRipplePlaceable = indicatorRipplePlaceable,
                    indicatorPlaceable = indicatorPlaceable,
                    focusedIndicatorPlaceable = focusedIndicatorPlaceable,
                    constraints = constraints,
                    alwaysShowLabel = alwaysShowLabel,
                    animationProgress = animationProgress
                )
            }
        }
    }
    // Children are emitted as ripple, indicator, focused indicator, icon and label; the place
    // functions then decide draw order by the order in which they place them.
    Layout(
        {
            indicatorRipple()
            // At progress 0 the filled pill is left out entirely, so a settled unselected item has
            // no pill child.
            if (animationProgress > 0) {
                indicator()
            }
            if (focused) {
                focusedIndicator()
            }
            Box(Modifier.layoutId("icon")) { icon() }
            if (label != null) {
                // Label alpha follows the animation unless alwaysShowLabel, so a selection-only
                // label fades in as the item is selected. Half the item spacing is added on each
                // side of the label.
                Box(
                    Modifier
                        .layoutId("label")
                        .alpha(if (alwaysShowLabel) 1f else animationProgress)
                        .padding(horizontal = FioriNavigationDefaults.NavigationBarItemHorizontalPadding / 2)
                ) { label() }
            }
        },
        measurePolicy = measurePolicy
    )
}

/**
 * Icon-only placement: the item takes the max width and height of its constraints, which the Row's
 * weight and fixed height keep bounded, and centers every child on both axes. A 56 by 32 indicator
 * in a 100 by 80 item lands at (22, 24). The indicators are placed first and the ripple last, so
 * the ripple draws over the icon.
 */
private fun MeasureScope.placeIcon(
    iconPlaceable: Placeable,
    indicatorRipplePlaceable: Placeable,
    indicatorPlaceable: Placeable?,
    focusedIndicatorPlaceable: Placeable?,
    constraints: Constraints
): MeasureResult {
    val width = constraints.maxWidth
    val height = constraints.maxHeight
    val iconX = (width - iconPlaceable.width) / 2
    val iconY = (height - iconPlaceable.height) / 2
    val indicatorRippleX = (width - indicatorRipplePlaceable.width) / 2
    val indicatorRippleY = (height - indicatorRipplePlaceable.height) / 2

    return layout(width, height) {
        indicatorPlaceable?.let {
            it.placeRelative(
                (constraints.maxWidth - it.width) / 2,
                (constraints.maxHeight - it.height) / 2
            )
        }
        focusedIndicatorPlaceable?.let {
            it.placeRelative(
                (constraints.maxWidth - it.width) / 2,
                (constraints.maxHeight - it.height) / 2
            )
        }
        iconPlaceable.placeRelative(iconX, iconY)
        indicatorRipplePlaceable.placeRelative(indicatorRippleX, indicatorRippleY)
    }
}

/**
 * Stacked placement with the icon near the top and the label at the bottom. With alwaysShowLabel
 * the icon stays at its top position; otherwise it slides from the vertical center up to the top
 * as the item is selected. The indicators, ripple and label move by the same offset.
 */
private fun MeasureScope.placeLabelAndIcon(
    labelPlaceable: Placeable,
    iconPlaceable: Placeable,
    indicatorRipplePlaceable: Placeable,
    indicatorPlaceable: Placeable?,
    focusedIndicatorPlaceable: Placeable?,
    constraints: Constraints,
    alwaysShowLabel: Boolean,
    animationProgress: Float
): MeasureResult {
    // Label sits at the bottom of the item, above the item's vertical padding
    val labelY = constraints.maxHeight - labelPlaceable.height -
        FioriNavigationDefaults.NavigationBarItemVerticalPadding.roundToPx()

    // Top of the icon when fully selected, one NavigationBarItemVerticalPadding below the item's
    // top edge.
    val selectedIconY = FioriNavigationDefaults.NavigationBarItemVerticalPadding.roundToPx()
    // Resting position when not selected, equal to selectedIconY under alwaysShowLabel, so labeled
    // bars never slide. With height 80, icon 24 and padding 12 px, the position is 28 against 12.
    // The offset is then 16 at progress 0, 8 at 0.5 and 0 at 1.
    val unselectedIconY =
        if (alwaysShowLabel) selectedIconY else (constraints.maxHeight - iconPlaceable.height) / 2

    // Moves everything from the unselected towards the selected position as the animation progresses
    val offset = ((unselectedIconY - selectedIconY) * (1 - animationProgress)).roundToInt()

    val containerWidth = constraints.maxWidth
    val labelX = (containerWidth - labelPlaceable.width) / 2
    val iconX = (containerWidth - iconPlaceable.width) / 2
    val iconRippleX = (containerWidth - indicatorRipplePlaceable.width) / 2
    // The ripple, like the indicators, starts IndicatorVerticalPadding above the icon's top, so it
    // frames the icon.
    val iconRippleY = selectedIconY - FioriNavigationDefaults.IndicatorVerticalPadding.roundToPx()

    return layout(containerWidth, constraints.maxHeight) {
        indicatorPlaceable?.let {
            it.placeRelative(
                (containerWidth - it.width) / 2,
                offset + (selectedIconY - FioriNavigationDefaults.IndicatorVerticalPadding.roundToPx())
            )
        }
        focusedIndicatorPlaceable?.let {
            it.placeRelative(
                (containerWidth - it.width) / 2,
                offset + (selectedIconY - FioriNavigationDefaults.IndicatorVerticalPadding.roundToPx())
            )
        }
        // A selection-only label is not placed at progress 0, so a deselected item draws no label.
        // During the animation it is placed shifted by offset while its alpha fades.
        if (alwaysShowLabel || animationProgress != 0f) {
            labelPlaceable.placeRelative(labelX, labelY + offset)
        }
        iconPlaceable.placeRelative(iconX, selectedIconY + offset)
        indicatorRipplePlaceable.placeRelative(iconRippleX, iconRippleY + offset)
    }
}

/**
 * Internal composable implementing the [FioriNavigationBar]
 */
@Composable
internal fun FioriNavigationBarInternal(
    modifier: Modifier = Modifier,
    containerColor: Color = FioriNavigationDefaults.navigationContainerColor(),
    contentColor: Color = FioriNavigationDefaults.navigationContentColor(),
    content: @Composable RowScope.() -> Unit
) {
    // The bottom navigation bar uses the M3 NavigationBar as a base
    NavigationBarInternal(
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
        tonalElevation = 3.dp,
        shadowElevation = 3.dp,
        content = content
    )
}

/** Navigation bar container that lays out its items in a row on a [Surface] */
@Composable
fun NavigationBarInternal(
    modifier: Modifier = Modifier,
    containerColor: Color = NavigationBarDefaults.containerColor,
    contentColor: Color = MaterialTheme.colorScheme.contentColorFor(containerColor),
    tonalElevation: Dp = NavigationBarDefaults.Elevation,
    shadowElevation: Dp = NavigationBarDefaults.Elevation,
    windowInsets: WindowInsets = NavigationBarDefaults.windowInsets,
    content: @Composable RowScope.() -> Unit
) {
    // Both elevations go to the Surface; FioriNavigationBarInternal passes 3.dp for each.
    Surface(
        color = containerColor,
        contentColor = contentColor,
        tonalElevation = tonalElevation,
        shadowElevation = shadowElevation,
        modifier = modifier
    ) {
        // The fixed NavigationBarHeight applies inside the window inset padding, so the insets add
        // to the bar's total height. selectableGroup groups the items' selectable semantics, Top
        // alignment starts each item at the top, and spacedBy puts
        // NavigationBarItemHorizontalPadding only between items, not before the first or after the
        // last.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(windowInsets)
                .height(FioriNavigationDefaults.NavigationBarHeight)
                .selectableGroup()
                .testTag(TAG_NAV_BAR),
            horizontalArrangement = Arrangement.spacedBy(
                FioriNavigationDefaults.NavigationBarItemHorizontalPadding
            ),
            verticalAlignment = Alignment.Top,
            content = content
        )
    }
}

/**
 * Four-item labeled bar with the first item selected, inside FioriHorizonTheme(false), rendered in
 * light and dark UI modes.
 */
@Preview(name = "Default Navigation Bar preview")
@Preview(name = "Default Navigation Bar preview (dark)", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun DefaultNavBarPreview() {
    FioriHorizonTheme(false) {
        // The items cover badgeText set without hasBadge, hasBadge with no text, no badge
        // settings, and a small badge.
        FioriNavigationBar(
            FioriNavigationBarData(
                navigationItems = listOf(
                    FioriNavigationItemData(
                        selected = true,
                        selectedIcon = FioriSymbols.AppHome,
                        unselectedIcon = FioriSymbols.AppHome,
                        label = "Home",
                        badgeText = "1",
                        onClick = { }
                    ),
                    FioriNavigationItemData(
                        selected = false,
                        selectedIcon = FioriSymbols.BusinessObjectsExperience,
                        unselectedIcon = FioriSymbols.BusinessObjectsExperience,
                        label = "Gear",
                        hasBadge = true,
                        onClick = { }
                    ),
                    FioriNavigationItemData(
                        selected = false,
                        selectedIcon = FioriSymbols.Cart,
                        unselectedIcon = FioriSymbols.Cart,
                        label = "Cart",
                        onClick = { }
                    ),
                    FioriNavigationItemData(
                        selected = false,
                        selectedIcon = FioriSymbols.DimensionReduce,
                        unselectedIcon = FioriSymbols.DimensionReduce,
                        label = "Reduce",
                        isSmallBadge = true,
                        onClick = { },
                        hasBadge = true
                    )
                ),
                labelVisibility = LabelVisibility.LABELED
            )
        )
    }
}

@Preview(name = "Default Navigation Bar preview (Custom Theme)")
@Preview(
    name = "Default Navigation Bar preview (Custom Theme, dark)",
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun CustomThemeNavBarPreview() {
    val localContext = LocalContext.current
    // Colors are read from the asset file; when parsing returns null, the let block is skipped and
    // the preview renders nothing.
    parseCustomColorsFromAssets(
        context = localContext,
        fileName = "custom-theme.json"
    )?.let {
        FioriCustomTheme(
            colors = it,
            null
        ) {
            // Same layout as the default preview, with a numbered badge on the selected item and a
            // small badge on the third item.
            FioriNavigationBar(
                FioriNavigationBarData(
                    navigationItems = listOf(
                        FioriNavigationItemData(
                            selected = true,
                            selectedIcon = FioriSymbols.AppHome,
                            unselectedIcon = FioriSymbols.AppHome,
                            label = "Home",
                            onClick = { },
                            badgeText = "5",
                            hasBadge = true
                        ),
                        FioriNavigationItemData(
                            selected = false,
                            selectedIcon = FioriSymbols.BusinessObjectsExperience,
                            unselectedIcon = FioriSymbols.BusinessObjectsExperience,
                            label = "Gear",
                            onClick = { }
                        ),
                        FioriNavigationItemData(
                            selected = false,
                            selectedIcon = FioriSymbols.Cart,
                            unselectedIcon = FioriSymbols.Cart,
                            label = "History",
                            onClick = { },
                            hasBadge = true,
                            isSmallBadge = true
                        ),
                        FioriNavigationItemData(
                            selected = false,
                            selectedIcon = FioriSymbols.DimensionReduce,
                            unselectedIcon = FioriSymbols.DimensionReduce,
                            label = "Reduce",
                            onClick = { }
                        )
                    ),
                    labelVisibility = LabelVisibility.LABELED
                )
            )
        }
    }
}

@Preview(name = "Default Navigation Bar preview (Custom Colors)")
@Preview(
    name = "Default Navigation Bar preview (Custom Colors, dark)",
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun CustomColorsNavBarPreview() {
    // The nested MaterialTheme keeps a copy of the current scheme with only surfaceContainer
    // changed. indicatorColor and selectedItemColor are passed straight to the bar and override
    // the defaults for the selected item.
    FioriHorizonTheme(false) {
        // Replace the M3 nav bar colors with pink/green colors
        MaterialTheme(
            colorScheme = MaterialTheme.colorScheme.copy(
                surfaceContainer = Color(0xFFFFC0CB)
            )
        ) {
            FioriNavigationBar(
                FioriNavigationBarData(
                    navigationItems = listOf(
                        FioriNavigationItemData(
                            selected = true,
                            selectedIcon = FioriSymbols.AppHome,
                            unselectedIcon = FioriSymbols.AppHome,
                            label = "Home",
                            badgeText = "4",
                            onClick = { }
                        ),
                        FioriNavigationItemData(
                            selected = false,
                            selectedIcon = FioriSymbols.BusinessObjectsExperience,
                            unselectedIcon = FioriSymbols.BusinessObjectsExperience,
                            label = "Gear",
                            onClick = { }
                        ),
                        FioriNavigationItemData(
                            selected = false,
                            selectedIcon = FioriSymbols.Cart,
                            unselectedIcon = FioriSymbols.Cart,
                            label = "Cart",
                            onClick = { },
                            isSmallBadge = true,
                            hasBadge = true
                        ),
                        FioriNavigationItemData(
                            selected = false,
                            selectedIcon = FioriSymbols.DimensionReduce,
                            unselectedIcon = FioriSymbols.DimensionReduce,
                            label = "Reduce",
                            onClick = { }
                        )
                    ),
                    labelVisibility = LabelVisibility.LABELED,
                ),
                indicatorColor = Color(0xFFE9F2C9),
                selectedItemColor = Color(0xFF01B44E)
            )
        }
    }
}

/**
 * Badge of a navigation item: a dot when [isSmallBadge], otherwise a badge with [badgeText] (none
 * when it is null).
 */
@Composable
internal fun FioriNavigationBarBadge(isSmallBadge: Boolean, badgeText: String?) {
    // Same branch as the badge lambda inside FioriNavigationBarItem's icon slot, so a change to
    // one badge style has to be repeated in the other.
    if (isSmallBadge) {
        Badge()
    } else {
        Badge { badgeText?.let { Text(it) } }
    }
}
