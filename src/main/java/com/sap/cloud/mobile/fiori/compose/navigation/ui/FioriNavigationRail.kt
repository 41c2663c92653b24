/*
 * Builds a fixed-width vertical navigation rail in Jetpack Compose. FioriNavigationRail reads a
 * data model, picks a header slot and a footer slot from the header type and profile alignment,
 * and emits one FioriNavigationRailItem per navigation item. NavigationRailInternal stacks the
 * header, a selectable group of items and a bottom-aligned footer inside a Surface. Each item's
 * icon, label, ripple, selection indicator and focus border are handed to a custom Layout that
 * places them as icon only or icon above label. Selection drives a 0-to-1 progress that widens the
 * indicator and, when labels are not always shown, fades the label in and slides the icon up.
 */
package com.sap.cloud.mobile.fiori.compose.navigation.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.ripple
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationRailDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriProfileInitial
import com.sap.cloud.mobile.fiori.compose.customization.parseCustomColorsFromAssets
import com.sap.cloud.mobile.fiori.compose.customization.FioriCustomTheme
import com.sap.cloud.mobile.fiori.compose.navigation.model.FioriNavigationRailData
import com.sap.cloud.mobile.fiori.compose.navigation.model.HeaderProfileAlignment
import com.sap.cloud.mobile.fiori.compose.navigation.model.HeaderType
import com.sap.cloud.mobile.fiori.compose.navigation.model.LabelVisibility
import com.sap.cloud.mobile.fiori.compose.navigation.util.generateFioriNavigationRailData
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import kotlin.math.roundToInt

/**
 * Navigation rail container that follows SAP Fiori Horizon theme design guidelines composed of [FioriNavigationRailItem]
 *
 * @param modifier  the [Modifier] to be applied to the [FioriNavigationRail]
 * @param containerColor  the color used for the background of the [FioriNavigationRail]. Use [Color.Transparent] to have
 * no color.
 * @param contentColor  the preferred color for content inside the [FioriNavigationRail].
 * @param data [FioriNavigationRailData] data to show on [FioriNavigationRail]
 *
 */
@Composable
fun FioriNavigationRail(
    data: FioriNavigationRailData,
    modifier: Modifier = Modifier,
    containerColor: Color = FioriNavigationDefaults.navigationContainerColor(),
    contentColor: Color = FioriNavigationDefaults.navigationContentColor(),
    selectedItemColor: Color = FioriNavigationDefaults.navigationSelectedItemColor(),
    indicatorColor: Color = FioriNavigationDefaults.navigationIndicatorColor()
) {
    val navigationItems = data.navigationItems
    val labelVisibility = data.labelVisibility
    val headerData = data.navigationRailHeader
    // Both slots are declared without initial values, and every branch below assigns each of them
    // exactly once. A new branch must set both, or definite-assignment checking will fail to
    // compile.
    val headerContent: (@Composable ColumnScope.() -> Unit)?
    val headerFooter: (@Composable () -> Unit)?
    if (headerData != null) {
        // Any header type not matched by the three named cases falls to the else branch and leaves
        // both slots empty.
        when (headerData.headerType) {
            // The floating action button goes at the top and nothing goes at the bottom.
            HeaderType.FAB -> {
                headerContent = headerData.floatingActionButton
                headerFooter = null
            }
            HeaderType.PROFILE -> {
                // Only TOP puts the profile initial in the header. Every other alignment moves it
                // to the footer at the bottom of the rail.
                if (headerData.profileAlignment == HeaderProfileAlignment.TOP) {
                    // The slot is non-null even when profileInitial is null and it draws nothing.
                    // NavigationRailInternal still adds the header spacer in that case.
                    headerContent = {
                        headerData.profileInitial?.let { FioriProfileInitial(it) }
                    }
                    headerFooter = null
                } else {
                    headerContent = null
                    headerFooter = {
                        headerData.profileInitial?.let { FioriProfileInitial(it) }
                    }
                }
            }
            // With both shown, the button takes the header and the profile always goes to the
            // footer, whatever profileAlignment says.
            HeaderType.BOTH -> {
                headerContent = headerData.floatingActionButton
                headerFooter = {
                    headerData.profileInitial?.let { FioriProfileInitial(it) }
                }
            }
            else -> {
                headerContent = null
                headerFooter = null
            }
        }
    } else {
        // No header data means neither slot is rendered, so no header spacer is added and the
        // bottom gap uses the footer padding.
        headerContent = null
        headerFooter = null
    }


    FioriNavigationRailInternal(
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
        header = headerContent,
        footer = headerFooter,
    ) {
        // Each item shows selectedIcon or unselectedIcon by its own flag. LABELED sets
        // alwaysShowLabel and UNLABELED sets neverShowLabel. Any other visibility clears both
        // flags, so the label appears only while the item is selected. Selected icon and text
        // share selectedItemColor, and unselected ones share contentColor.
        navigationItems.forEach { item ->
            FioriNavigationRailItem(
                selected = item.selected,
                onClick = item.onClick,
                icon = if (item.selected) item.selectedIcon else item.unselectedIcon,
                hasBadge = item.hasBadge,
                badgeText = item.badgeText,
                isSmallBadge = item.isSmallBadge,
                label = item.label,
                alwaysShowLabel = labelVisibility == LabelVisibility.LABELED,
                neverShowLabel = (labelVisibility == LabelVisibility.UNLABELED),
                colors = FioriNavigationItemDefaults.colors(
                    selectedIconColor = selectedItemColor,
                    selectedTextColor = selectedItemColor,
                    selectedIndicatorColor = indicatorColor,
                    unselectedIconColor = contentColor,
                    unselectedTextColor = contentColor,
                )
            )
        }
    }
}

/**
 * Forwards every argument unchanged and pins the insets to NavigationRailDefaults.windowInsets, so
 * callers of this entry point cannot change them.
 */
@Composable
internal fun FioriNavigationRailInternal(
    modifier: Modifier = Modifier,
    containerColor: Color = FioriNavigationDefaults.navigationContainerColor(),
    contentColor: Color = FioriNavigationDefaults.navigationContentColor(),
    header: @Composable (ColumnScope.() -> Unit)? = null,
    footer: @Composable (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    NavigationRailInternal(
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
        header = header,
        footer = footer,
        windowInsets = NavigationRailDefaults.windowInsets,
        content = content,
    )
}

/**
 * Surface paints containerColor and provides contentColor to everything below it. Header, items
 * and footer therefore inherit that color unless an item overrides it.
 */
@Composable
internal fun  NavigationRailInternal(
    modifier: Modifier = Modifier,
    containerColor: Color = FioriNavigationDefaults.navigationContainerColor(),
    contentColor: Color = FioriNavigationDefaults.navigationContentColor(),
    header: @Composable (ColumnScope.() -> Unit)? = null,
    footer: @Composable (() -> Unit)? = null,
    windowInsets: WindowInsets = NavigationRailDefaults.windowInsets,
    content: @Composable ColumnScope.() -> Unit
) {
    Surface(
        modifier = modifier,
        color = containerColor,
        contentColor = contentColor,
    ) {
        // Insets padding is applied before widthIn, so the rail grows by the inset amount. Equal
        // min and max pin the padded area to NavigationRailContainerWidth. Items get that width
        // minus twice the horizontal padding.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .windowInsetsPadding(windowInsets)
                .widthIn(
                    min = FioriNavigationDefaults.NavigationRailContainerWidth,
                    max = FioriNavigationDefaults.NavigationRailContainerWidth
                )
                .padding(
                    horizontal = FioriNavigationDefaults.NavigationRailHorizontalPadding,
                    vertical = FioriNavigationDefaults.NavigationRailVerticalPadding
                )
                .testTag(TAG_NAV_RAIL),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header receives the outer column's scope, so it can use ColumnScope modifiers
            // and is centred horizontally.
            header?.invoke(this)
            // The gap depends only on the slot being non-null, not on whether the slot actually
            // draws something.
            if (header != null) {
                Spacer(Modifier.height(FioriNavigationDefaults.NavigationRailHeaderPadding))
            }

            // selectableGroup marks the items as one selection set for accessibility. spacedBy
            // puts NavigationRailVerticalPadding between consecutive items only, not before the
            // first or after the last.
            Column(
                modifier = Modifier.selectableGroup(),
                verticalArrangement = Arrangement.spacedBy(FioriNavigationDefaults.NavigationRailVerticalPadding),
                horizontalAlignment = Alignment.Start
            ) {
                content()
            }
            // In a Column without weights, this child is measured against the height left after
            // the header and items. fillMaxHeight takes all of that space, and Arrangement.Bottom
            // pushes the footer to the rail's bottom edge.
            Column(
                modifier = Modifier
                    .fillMaxHeight(1f),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                if (footer != null) {
                    footer()
                    // The outer column already pads the bottom by NavigationRailVerticalPadding.
                    // Subtracting it here makes the total gap under the footer equal
                    // NavigationRailHeaderPadding.
                    Spacer(Modifier.height(FioriNavigationDefaults.NavigationRailHeaderPadding - FioriNavigationDefaults.NavigationRailVerticalPadding))
                } else {
                    // Without a footer, the same subtraction makes the empty space under the items
                    // end NavigationRailFooterPadding above the rail's bottom.
                    Spacer(Modifier.height(FioriNavigationDefaults.NavigationRailFooterPadding - FioriNavigationDefaults.NavigationRailVerticalPadding))
                }
            }
        }
    }
}

/**
 * A FioriNavigationRailItem represents a predefined composable meant to be used within the [FioriNavigationRail] container.
 *
 * @param selected  whether this item is selected
 * @param onClick  called when this item is clicked
 * @param icon  icon for the [FioriNavigationRailItem]
 * @param modifier the [Modifier] to be applied to this item
 * @param hasBadge boolean hat defines if there is a badge to be displayed over the icon
 * @param enabled  controls the enabled state of this item. When `false`, this component will not respond to user
 * input and is reported as disabled to accessibility services.
 * @param label  optional text label for this item
 * @param alwaysShowLabel whether to always show the label for this item. If false, the label will only be shown when
 * this item is selected.
 * @param colors  [FioriNavigationItemColors] that will be used to resolve the colors used for this item
 *
 */
@Composable
fun FioriNavigationRailItem(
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
        unselectedIconColor = FioriNavigationDefaults.navigationContentColor(),
        selectedIndicatorColor = FioriNavigationDefaults.navigationIndicatorColor(),
        unselectedTextColor = FioriNavigationDefaults.navigationContentColor(),
        selectedTextColor = FioriNavigationDefaults.navigationSelectedItemColor(),
    ),
) {
    // Adapts the public item API to the internal one by turning the FioriIcon, badge flags and
    // label into an icon composable. badgeText and isSmallBadge only matter when hasBadge is true.
    FioriNavigationRailItemInternal(
        selected = selected,
        onClick = onClick,
        icon = {
            if (hasBadge) {
                // The badge is anchored to the icon by BadgedBox, so it moves with the icon when
                // the label animation slides it.
                BadgedBox(
                    badge = { FioriNavigationBarBadge(isSmallBadge, badgeText) }
                ) {
                    NavigationIcon(icon = icon, label = label)
                }
            } else {
                NavigationIcon(icon = icon, label = label)
            }
        },
        modifier = modifier,
        enabled = enabled,
        label = label,
        alwaysShowLabel = alwaysShowLabel,
        neverShowLabel = neverShowLabel,
        colors = colors
    )
}

/**
 * Builds the composable slots for one item and owns its selection animation, focus tracking and
 * ripple. The placement arithmetic is left to FioriNavigationRailItemBaselineLayout.
 */
@Composable
internal fun FioriNavigationRailItemInternal(
    selected: Boolean,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String? = null,
    alwaysShowLabel: Boolean = true,
    neverShowLabel: Boolean = false,
    colors: FioriNavigationItemColors = FioriNavigationItemDefaults.colors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The icon color is resolved from the selection state and provided as LocalContentColor, so a
    // tinting icon picks it up. The label test tag sits on the icon box whenever a label would be
    // visible, even if label is null.
    val styledIcon = @Composable {
        val iconColor by colors.iconColor(selected = selected)
        Box(
            modifier = if (!neverShowLabel && (alwaysShowLabel || selected)) Modifier.testTag(
                TAG_NAV_RAIL_ITEM_LABEL
            ) else Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            CompositionLocalProvider(LocalContentColor provides iconColor) {
                icon()
            }
        }
    }

    // A null slot, caused by neverShowLabel or a missing label, means the layout gets no "label"
    // child and always takes the icon-only path.
    val styledLabel: @Composable (() -> Unit)? = if (neverShowLabel.not() && label != null) (@Composable {
        val labelTextStyle =
            MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceSubtitle3
        val textColor by colors.textColor(selected = selected)
        CompositionLocalProvider(
            LocalContentColor provides textColor,
            LocalTextStyle provides labelTextStyle,
        ) {
            // Text reads its color and style from the locals provided just above, so the label
            // uses the subtitle text appearance in the resolved color.
            Text(label)
        }
    }) else null

    // Focus is read from the same interactionSource that selectable uses below. Keyboard focus on
    // the item therefore switches on the focus border and switches off the ripple.
    val isFocused by interactionSource.collectIsFocusedAsState()

    // indication is null because the press ripple is drawn by a separate child sized to the
    // indicator, not by the whole item. Role.Tab reports each item to accessibility as a tab.
    val itemModifier = modifier
        .selectable(
            selected = selected,
            onClick = onClick,
            enabled = enabled,
            role = Role.Tab,
            interactionSource = interactionSource,
            indication = null
        )
        .fillMaxWidth()
        .wrapContentHeight()
        .testTag(TAG_NAV_RAIL_ITEM)

    // Selecting animates the progress from 0 to 1 over ItemAnimationDurationMillis, and
    // deselecting animates it back to 0. A new target mid-animation continues from the current
    // value.
    val targetIndicatorProgress = if (selected) 1f else 0f
    val indicatorProgress by animateFloatAsState(
        targetValue = targetIndicatorProgress,
        animationSpec = tween(
            FioriNavigationDefaults.ItemAnimationDurationMillis,
        )
    )

    val navigationRailContainerWidth = LocalDensity.current.run {
        FioriNavigationDefaults.NavigationRailContainerWidth.roundToPx()
    }
    val activeIndicatorWidth = LocalDensity.current.run {
        FioriNavigationDefaults.ActiveIndicatorWidth.roundToPx()
    }
    val indicatorOffset = (navigationRailContainerWidth - activeIndicatorWidth).toFloat() / 2
    val offset = Offset(indicatorOffset, 0f)
    // The ripple child gets its interactions through a MappedInteractionSource built from the
    // item's source and this horizontal offset. It is rebuilt only when either of them changes.
    val rippleInteractionSource = remember(interactionSource, offset) {
        MappedInteractionSource(interactionSource, offset)
    }
    // The ripple uses a different theme color for selected and unselected items.
    val indicationColor = if (selected) {
        MaterialTheme.fioriHorizonAttributes.sapFioriColorR3
    } else {
        MaterialTheme.fioriHorizonAttributes.sapFioriColorR2
    }
    val ripple = ripple(
        color = indicationColor
    )

    // Items that may show a label use ActiveIndicatorShape, and label-less items use
    // NoLabelActiveIndicatorShape. Ripple, indicator and focus border all share the chosen shape.
    val shape = if (neverShowLabel.not()) FioriNavigationDefaults.ActiveIndicatorShape else FioriNavigationDefaults.NoLabelActiveIndicatorShape

    // Both branches must keep the "indicatorRipple" layout id, because the measure policy looks it
    // up with first and throws if it is missing. While focused, the box has no indication, so no
    // press ripple is drawn.
    val indicatorRipple = @Composable {
        if (isFocused) {
            Box(
                Modifier
                    .layoutId("indicatorRipple")
                    .background(color = Color.Transparent)
                    .clip(shape)
            )
        } else {
            Box(
                Modifier
                    .layoutId("indicatorRipple")
                    .clip(shape)
                    .indication(rippleInteractionSource, ripple)
            )
        }
    }
    // Filled with colors.indicatorColor. It is emitted only while the animation progress is above
    // zero, so the measure policy treats it as optional.
    val indicator = @Composable {
        Box(
            Modifier
                .layoutId("indicator")
                .background(color = colors.indicatorColor, shape = shape)
        )
    }
    // Draws a 2dp selected-border outline in the item shape. It is emitted only while the item has
    // focus.
    val focusedIndicator = @Composable {
        Box(
            Modifier
                .layoutId("focusedIndicator")
                .background(color = Color.Transparent, shape = shape)
                .border(
                    width = 2.dp,
                    color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderSelected,
                    shape = shape
                )
        )
    }

    // The item box centres the baseline layout, whose width is clamped to the item's incoming
    // constraints.
    Box(
        modifier = itemModifier,
        contentAlignment = Alignment.Center
    ) {
        FioriNavigationRailItemBaselineLayout(
            indicatorRipple = indicatorRipple,
            indicator = indicator,
            focusedIndicator = focusedIndicator,
            icon = styledIcon,
            label = styledLabel,
            alwaysShowLabel = alwaysShowLabel,
            neverShowLabel = neverShowLabel,
            selected = selected,
            focused = isFocused,
            animationProgress = indicatorProgress
        )
    }
}

/**
 * Measures the icon first and derives the indicator size from it. It then delegates placement to
 * placeLabelAndIcon or placeIcon, depending on whether the label is visible.
 */
@Composable
private fun FioriNavigationRailItemBaselineLayout(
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
    // The policy is rebuilt when any captured value changes, including the progress on every
    // animation frame. focused is not a key because the policy looks up the focus border with
    // firstOrNull.
    val measurePolicy = remember(
        neverShowLabel,
        animationProgress,
        label,
        alwaysShowLabel,
        selected
    ) {
        // The icon is measured with the item's own constraints, so a large icon can make the
        // indicator wider than the rail's content area.
        MeasurePolicy { measurables, constraints ->
            val iconPlaceable =
                measurables.first { it.layoutId == "icon" }.measure(constraints)

            val indicatorHorizontalPadding =
                if (neverShowLabel) FioriNavigationDefaults.IndicatorHorizontalPaddingNoLabel else FioriNavigationDefaults.IndicatorHorizontalPadding
            val containerWidth =
                iconPlaceable.width + (indicatorHorizontalPadding * 2).roundToPx()
            val containerWidthAnimated = (containerWidth * animationProgress).roundToInt()
            // The taller vertical padding applies only when a label exists and may be shown, which
            // is the only case where placeLabelAndIcon runs.
            val indicatorVerticalPadding =
                if (label != null && neverShowLabel.not()) FioriNavigationDefaults.IndicatorVerticalPaddingWithLabel else FioriNavigationDefaults.IndicatorVerticalPaddingNoLabel
            val indicatorHeight =
                iconPlaceable.height + (indicatorVerticalPadding * 2).roundToPx()

            val indicatorRipplePlaceable = // Size does not animate
                measurables.first { it.layoutId == "indicatorRipple" }.measure(
                    Constraints.fixed(containerWidth, indicatorHeight)
                )
            // firstOrNull is used because the indicator and focus border children are emitted only
            // conditionally.
            val indicatorPlaceable =
                measurables.firstOrNull { it.layoutId == "indicator" }?.measure(
                    Constraints.fixed(containerWidthAnimated, indicatorHeight)
                )
            val focusedIndicatorPlaceable =
                measurables.firstOrNull { it.layoutId == "focusedIndicator" }?.measure(
                    Constraints.fixed(containerWidth, indicatorHeight)
                )
            // The label is measured whenever it exists, but it is placed only on the label path.
            val labelPlaceable = if (label != null) {
                measurables.first { it.layoutId == "label" }.measure(
                    // Measure with loose constraints for height as we don't want the label to take up more
                    // space than it needs
                    constraints.copy(minHeight = 0)
                )
            } else null

            // This test uses selected, not progress. After deselection, an item whose label is not
            // always shown switches to the icon-only layout at once.
            if (label != null && neverShowLabel.not() && (alwaysShowLabel || selected)) {
                // Label shown below icon
                placeLabelAndIcon(
                    labelPlaceable!!,
                    iconPlaceable,
                    indicatorRipplePlaceable,
                    indicatorPlaceable,
                    focusedIndicatorPlaceable,
                    constraints,
                    alwaysShowLabel,
                    animationProgress
                )
            } else {
                // Icon only
                placeIcon(
                    iconPlaceable,
                    indicatorRipplePlaceable,
                    indicatorPlaceable,
                    focusedIndicatorPlaceable,
                    constraints
                )
            }
        }
    }

    // Children are emitted in this order, and each is found by layoutId, not by position. The
    // label's alpha follows the progress unless it is always shown.
    Layout(
        content = {
            indicatorRipple()
            if (animationProgress > 0f) indicator()
            if (focused) focusedIndicator()
            Box(Modifier.layoutId("icon")) {
                icon()
            }
            if (label != null) {
                Box(
                    Modifier.layoutId("label").alpha(if (alwaysShowLabel) 1f else animationProgress)
                ) {
                    label()
                }
            }
        },
        measurePolicy = measurePolicy
    )
}

/**
 * Centres every child in a box of fixed NavigationRailItemHeight. The width is the largest of the
 * icon, ripple and indicator widths, clamped to the constraints.
 */
private fun MeasureScope.placeIcon(
    iconPlaceable: Placeable,
    indicatorRipplePlaceable: Placeable,
    indicatorPlaceable: Placeable?,
    focusedIndicatorPlaceable: Placeable?,
    constraints: Constraints
): MeasureResult {
    val width =
        constraints.constrainWidth(
            maxOf(
                iconPlaceable.width,
                maxOf(
                    indicatorRipplePlaceable.width,
                    indicatorPlaceable?.width ?: 0
                )
            )
        )

    // Icon placed in the center of the item
    val height = FioriNavigationDefaults.NavigationRailItemHeight.roundToPx()
    // Example: a width of 112px, a height of 112px and a 48px icon give an icon position of (32,
    // 32). A ripple of 112 by 64 sits at (0, 24).
    val iconX = (width - iconPlaceable.width) / 2
    val iconY = (height - iconPlaceable.height) / 2

    // Place indicator and ripple in center
    val indicatorX = (width - indicatorRipplePlaceable.width) / 2
    val indicatorY = (height - indicatorRipplePlaceable.height) / 2

    // Children draw in placement order. The indicator and focus border go under the icon, and the
    // ripple is drawn on top of it.
    return layout(width, height) {
        indicatorPlaceable?.placeRelative(
            x = (width - indicatorPlaceable.width) / 2,
            y = (height - indicatorPlaceable.height) / 2
        )

        focusedIndicatorPlaceable?.placeRelative(
            x = (width - focusedIndicatorPlaceable.width) / 2,
            y = (height - focusedIndicatorPlaceable.height) / 2
        )
        iconPlaceable.placeRelative(iconX, iconY)
        indicatorRipplePlaceable.placeRelative(indicatorX, indicatorY)
    }
}


/**
 * Stacks the icon above a label anchored to the bottom. The result height switches to
 * NavigationRailItemHeightMax when the label is too tall for the normal height.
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
    // This is the label height minus the space left under the indicator in a normal-height item.
    // Example: an item of 56dp and an indicator of 32dp at density 2 leave 48px. A 40px label
    // gives -8, so the normal height is kept. A 56px label gives +8, which selects the max height.
    val labelYOffset = labelPlaceable.height - (FioriNavigationDefaults.NavigationRailItemHeight - FioriNavigationDefaults.ActiveIndicatorHeight).roundToPx()
    val containerHeight = if (labelYOffset > 0) FioriNavigationDefaults.NavigationRailItemHeightMax.roundToPx() else FioriNavigationDefaults.NavigationRailItemHeight.roundToPx()
    // Both branches reduce to container height minus label height minus
    // NavigationRailItemVerticalPadding. The label's bottom therefore always sits that padding
    // above the item's bottom.
    val labelY = if (labelYOffset > 0) (FioriNavigationDefaults.NavigationRailItemHeightMax.roundToPx() - labelPlaceable.height) - FioriNavigationDefaults.NavigationRailItemVerticalPadding.roundToPx() else (FioriNavigationDefaults.NavigationRailItemHeight.roundToPx() - labelPlaceable.height) - FioriNavigationDefaults.NavigationRailItemVerticalPadding.roundToPx()

    // This is the icon's top in the fully selected state, and the point where the icon ends up as
    // the progress reaches 1.
    val paddingToIcon = FioriNavigationDefaults.NavigationRailItemVerticalPadding.roundToPx()

    // When the label is always visible, the icon keeps its top position. Otherwise the unselected
    // icon is centered in the container and moves up as the item gets selected.
    val iconYNotSelected = if (alwaysShowLabel) paddingToIcon else (containerHeight - iconPlaceable.height) / 2
    // The distance from the centred position to the top position shrinks with the progress.
    // Example: a container of 112px, a 48px icon and 8px padding centre the icon at 32. The offset
    // is 24 at progress 0, 12 at 0.5 and 0 at 1. With alwaysShowLabel the offset is always 0.
    val labelYOffsetNotSelected = ((iconYNotSelected - paddingToIcon) * (1 - animationProgress)).roundToInt()
    // Unlike placeIcon, the label width counts here and the ripple width does not.
    val width =
        constraints.constrainWidth(
            maxOf(
                iconPlaceable.width,
                maxOf(labelPlaceable.width, indicatorPlaceable?.width ?: 0)
            )
        )

    val labelX = (width - labelPlaceable.width) / 2

    val iconX = (width - iconPlaceable.width) / 2
    val iconY = paddingToIcon

    val indicatorX = (width - indicatorRipplePlaceable.width) / 2
    // Subtracting the same padding that was added twice into the indicator height centres the
    // indicator vertically around the icon.
    val indicatorY = iconY - FioriNavigationDefaults.IndicatorVerticalPaddingWithLabel.roundToPx()

    return layout(
        width,
        containerHeight
    ) {

        // Indicator, focus border, label, icon and ripple all shift by the same offset, so they
        // slide up together as selection animates.
        indicatorPlaceable?.placeRelative(
            x = (width - indicatorPlaceable.width) / 2,
            y = labelYOffsetNotSelected + (iconY - FioriNavigationDefaults.IndicatorVerticalPaddingWithLabel.roundToPx())
        )

        focusedIndicatorPlaceable?.placeRelative(
            x = (width - focusedIndicatorPlaceable.width) / 2,
            y = labelYOffsetNotSelected + (iconY - FioriNavigationDefaults.IndicatorVerticalPaddingWithLabel.roundToPx())
        )

        // At progress 0 the label is not placed at all, which matches its zero alpha when it is
        // not always shown.
        if (alwaysShowLabel || animationProgress != 0f) {
            labelPlaceable.placeRelative(labelX, labelY + labelYOffsetNotSelected)
        }
        iconPlaceable.placeRelative(iconX, iconY + labelYOffsetNotSelected)
        indicatorRipplePlaceable.placeRelative(indicatorX, indicatorY + labelYOffsetNotSelected)
    }
}

/**
 * Test tags are public so UI tests can find the rail, each item, and the icon box of items whose
 * label is visible.
 */
const val TAG_NAV_RAIL = "fiori_navigation_rail"
const val TAG_NAV_RAIL_ITEM = "fiori_navigation_rail_item"
const val TAG_NAV_RAIL_ITEM_LABEL = "fiori_navigation_rail_item_label"

//region Compose Previews
@Preview(name = "(LightMode) Default Fiori Navigation Rail", showBackground = true)
@Composable
private fun DefaultNavRailPreview() {
    // Renders five labelled items under the light theme.
    FioriHorizonTheme(darkTheme = false) {
        FioriNavigationRailPreviewContent()
    }
}

@Preview(name = "(LightMode) Fiori Navigation Rail with Custom Theme JSON", showBackground = true)
@Composable
private fun CustomThemeNavRailPreview() {
    // Reads colors from the custom-theme.json asset. If parsing returns null, the preview renders
    // nothing.
    val context = LocalContext.current
    val customColors =
        parseCustomColorsFromAssets(context = context, fileName = "custom-theme.json")

    customColors?.let { colors ->
        FioriCustomTheme(colors, null) {
            FioriNavigationRailPreviewContent()
        }
    }
}

/** The rail with five labelled items, as the previews show it. */
@Composable
private fun FioriNavigationRailPreviewContent() {
    // remember keeps the generated data across recompositions, so selection states and click
    // handlers are built only once.
    FioriNavigationRail(data = remember { generateFioriNavigationRailData(5, LabelVisibility.LABELED) })
}

@Preview(name = "(LightMode) Fiori Navigation Rail with Custom Color Scheme", showBackground = true)
@Composable
private fun CustomColorsNavRailPreview() {
    // Renders the same five-item content under the light FioriHorizonTheme.
    FioriHorizonTheme(darkTheme = false) {
        FioriNavigationRailPreviewContent()
    }
}
//endregion
