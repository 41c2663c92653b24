@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.appbar.model.FioriTopAppBarModel
import com.sap.cloud.mobile.fiori.compose.appbar.model.LeadingAction
import com.sap.cloud.mobile.fiori.compose.appbar.model.TopAppBarAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.appbar.model.ActionSymbol
import android.util.Log
import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.times
import com.sap.cloud.mobile.fiori.compose.common.isWindowWidthCompact
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import com.sap.cloud.mobile.fiori.compose.appbar.model.SymbolShape
import com.sap.cloud.mobile.fiori.compose.signaturecapture.util.toPixels
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes
import androidx.compose.runtime.compositionLocalOf
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.avatar.ui.FioriAvatarSystem
import com.sap.cloud.mobile.fiori.compose.avatar.ui.FioriAvatarColors
import com.sap.cloud.mobile.fiori.compose.avatar.ui.FioriAvatarDefaults
import com.sap.cloud.mobile.fiori.compose.avatar.ui.FioriAvatarStyles
import com.sap.cloud.mobile.fiori.compose.avatar.ui.FioriAvatarTextStyles
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.sap.cloud.mobile.fiori.compose.theme.isUnderFioriDarkTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import com.sap.cloud.mobile.fiori.compose.appbar.model.ActionImage

/**
 * Fixed bar height. The large bar is 24.dp taller than the small one (88.dp - 64.dp).
 */
private val BAR_HEIGHT_SMALL = 64.dp
private val BAR_HEIGHT_LARGE = 88.dp

private const val TAG = "TopBar"

/**
 * Fiori Top App Bar with actions list, providing an overflow menu for actions that do not fit.
 *
 * @param modifier - the modifier to apply to this layout.
 * @param toolbarState - exit state to indicate event from search action expand/collapse.
 * @param configuration - the configuration to specify Fiori Top App Bar size.
 * @param leadingAction - the top app bar leading navigation icon/image action.
 * @param content - the top app bar style options.
 * @param colors - the top app bar color parameters (containerColor, contentColor, overflowMenuColor, etc.).
 * @param typography - the top app bar typography parameters (titleTextLarge, titleTextSmall, etc.).
 * @param actions - the top app bar action slots, as a list of TopAppBarAction.
 *                          all items are displayed on widest screen, otherwise partly (right most to left most gradually fill) or
 *                          completely moved into overflow menu based on current theme and Fiori Top App Bar size
 * @param extendedBar - optional extended bar content to be shown right below the top app bar.
 */
@Composable
fun FioriTopAppBar(
    modifier: Modifier = Modifier,
    toolbarState: FioriToolbarState,
    configuration: FioriTopAppBarConfiguration = FioriTopAppBarConfiguration(),
    leadingAction: LeadingAction? = null,
    content: FioriTopAppBarModel = FioriTopAppBarModel(),
    colors: FioriTopAppBarColor = FioriTopAppBarDefaults.color(),
    typography: FioriTopAppBarTypography = FioriTopAppBarDefaults.typography(),
    actions: List<TopAppBarAction>,
    extendedBar: (@Composable () -> Unit)? = null
) {
    // The list is copied into an array and spread into the vararg overload, so both overloads
    // share one path. extendedBar must be passed by name because it follows a vararg parameter.
    FioriTopAppBar(modifier, toolbarState, configuration, leadingAction, content, colors, typography, *actions.toTypedArray(), extendedBar = extendedBar)
}

/**
 * Fiori Top App Bar with actions given as vararg, providing an overflow menu for actions that do not fit.
 *
 * @param modifier - the modifier to apply to this layout.
 * @param toolbarState - exit state to indicate event from search action expand/collapse.
 * @param configuration - the configuration to specify Fiori Top App Bar size.
 * @param leadingAction - the top app bar leading navigation icon/image action.
 * @param content - the top app bar style options.
 * @param colors - the top app bar color parameters (containerColor, contentColor, overflowMenuColor, etc.).
 * @param typography - the top app bar typography parameters (titleTextLarge, titleTextSmall, etc.).
 * @param actions - the top app bar action slots, as TopAppBarAction items.
 *                          all items are displayed on widest screen, otherwise partly (right most to left most gradually fill) or
 *                          completely moved into overflow menu based on current theme and Fiori Top App Bar size
 * @param extendedBar - optional extended bar content to be shown right below the top app bar.
 */
@Composable
fun FioriTopAppBar(
    modifier: Modifier = Modifier,
    toolbarState: FioriToolbarState,
    configuration: FioriTopAppBarConfiguration = FioriTopAppBarConfiguration(),
    leadingAction: LeadingAction? = null,
    content: FioriTopAppBarModel = FioriTopAppBarModel(),
    colors: FioriTopAppBarColor = FioriTopAppBarDefaults.color(),
    typography: FioriTopAppBarTypography = FioriTopAppBarDefaults.typography(),
    vararg actions: TopAppBarAction,
    extendedBar: (@Composable () -> Unit)? = null
) {
    // Null is passed for the actions lambda, so FioriTopAppBarInternal receives only the
    // TopAppBarAction items. extendedBar is named because a positional argument after the spread
    // would be taken as another action.
    FioriTopAppBarInternal(modifier, toolbarState, configuration, leadingAction, content, colors, typography, null, *actions, extendedBar = extendedBar)
}

/**
 * Fiori Top App Bar with actions content lambda provided as trailing lambda to provide an overflow menu responsively
 * based on the space available from right to left.
 *
 * @param modifier - the modifier to apply to this layout.
 * @param toolbarState - exit state to indicate event from search action expand/collapse.
 * @param configuration - the configuration to specify Fiori Top App Bar size.
 * @param leadingAction - the top app bar leading navigation icon/image action.
 * @param content - the top app bar style options.
 * @param colors - the top app bar color parameters (containerColor, contentColor, overflowMenuColor, etc.).
 * @param typography - the top app bar typography parameters (titleTextLarge, titleTextSmall, etc.).
 * @param actions - the top app bar action lambda content
 * @param extendedBar - optional extended bar content to be shown right below the top app bar.
 */
@Composable
fun FioriTopAppBar(
    modifier: Modifier = Modifier,
    toolbarState: FioriToolbarState,
    configuration: FioriTopAppBarConfiguration = FioriTopAppBarConfiguration(),
    leadingAction: LeadingAction,
    content: FioriTopAppBarModel = FioriTopAppBarModel(),
    colors: FioriTopAppBarColor = FioriTopAppBarDefaults.color(),
    typography: FioriTopAppBarTypography = FioriTopAppBarDefaults.typography(),
    actions: @Composable (RowScope.() -> Unit),
    extendedBar: (@Composable () -> Unit)? = null
) {
    // No vararg items are passed, so the actions lambda is the only source of actions here. Unlike
    // the other overloads, leadingAction has no null default and must be supplied.
    FioriTopAppBarInternal(
        modifier, toolbarState, configuration, leadingAction, content, colors, typography, actions, extendedBar = extendedBar
    )
}

private fun computeSizeForTitle(
    fullWidth: Dp,
    gap: Dp,
    leadingElementWidth: Dp,
    iconMenuWidth: Dp,
    initialTrailingSpace: Dp,
    minTrailingWidth: Dp,
    isCentered: Boolean,
    isWindowWidthCompact: Boolean,
    actions: Array<TopAppBarAction>,
): Pair<Dp, Dp> {
    // With no leading element, only one gap is reserved on the leading side.
    val leadingSpace = if (leadingElementWidth == 0.dp) gap else leadingElementWidth + 2f * gap
    // Centered: fullWidth 360dp, minTrailingWidth 48dp, gap 16dp gives 2 * (180 - 48 - 32) =
    // 200dp. Uncentered with a 24dp leading element: leadingSpace is 56dp, so 360 - 48 - 32 - 56 =
    // 224dp.
    val titleWidth =
        if (isCentered) 2f * (fullWidth / 2f - minTrailingWidth - 2f * gap)
        else (fullWidth - minTrailingWidth - 2f * gap - leadingSpace)
    var trailingSpace = 0.dp
    Log.d(TAG, "trailing space is $initialTrailingSpace")
    Log.d(TAG, "iconMenuWidth is $iconMenuWidth")
    Log.d(TAG, "gap is $gap")
    Log.d(TAG, "actions size is ${actions.size}")
    when (actions.size) {
        0 -> trailingSpace = 0.dp
        1 -> trailingSpace = initialTrailingSpace
        2 -> {
            if (isWindowWidthCompact) trailingSpace = initialTrailingSpace - iconMenuWidth - gap
            else {
                if (actions[0].symbol != null || actions[1].symbol != null) {
                    trailingSpace = initialTrailingSpace - iconMenuWidth - gap
                } else trailingSpace = (initialTrailingSpace - gap) / 2f
            }
        }

        else -> {
            trailingSpace =
                if (isWindowWidthCompact) initialTrailingSpace - iconMenuWidth - gap
                else {
                    val trailingSpaceAfterMenu = initialTrailingSpace - iconMenuWidth
                    if (actions[0].symbol == null && actions[1].symbol == null) {
                        (trailingSpaceAfterMenu - 2 * gap) / 2f
                    } else if (actions.size == 3) {
                        // With three actions, exactly two without a symbol split the space;
                        // otherwise three icon slots are reserved.
                        if (actions.filter { it.symbol == null }.size == 2) (trailingSpaceAfterMenu - 2 * gap) / 2f
                        else initialTrailingSpace - 3 * iconMenuWidth - 3 * gap
                    } else initialTrailingSpace - 3 * iconMenuWidth - 3 * gap
                }
        }
    }

    Log.d(TAG, "output text button width is $trailingSpace")
    // The floor is two icon widths plus one gap, e.g. iconMenuWidth 48dp and gap 8dp keep at least
    // 104dp even when the branches above go negative.
    val maxTextButtonWidth = trailingSpace.coerceAtLeast(2 * iconMenuWidth + gap)

    return Pair(titleWidth, maxTextButtonWidth)
}

/**
 * Composable only because it reads the window width class; an empty array returns 0 before that
 * read.
 */
@Composable
private fun ComputeItemsQuotaComsumption(actions: Array<TopAppBarAction>): Int {

    if (actions.size == 0) return 0

    if (isWindowWidthCompact()) {
        val v =
            if (actions.size == 1) {
                if (actions[0].symbol != null) 1 else 3
            } else if (actions.size == 2) {
                if (actions[0].symbol != null && actions[1].symbol != null) 2 else 3
            } else { // >= 3
                // For three or more actions on a compact window, only the first two are inspected.
                if (actions[0].symbol != null && actions[1].symbol == null) 2 else 3
            }
        return v
    } else {
        return if (actions.size == 1) {
            if (actions[0].symbol != null) 1 else 4
        } else if (actions.size == 2) {
            if (actions[0].symbol != null && actions[1].symbol != null) 2 else 4
        } else if (actions.size == 3) {
            val itemsWithSymbol = actions.filter { it.symbol != null }.size
            when (itemsWithSymbol) {
                0,
                1 -> 5
                2 -> 4
                else -> 3
            }
        } else { // >= 4
            if (actions.take(3).count { it.symbol == null } == 1) {
                if (actions[2].symbol != null) 4 else 3
            } else if (
                actions.take(2).count { it.symbol == null } == 1 &&
                    actions.take(2).count { it.symbol != null } == 1
            ) {
                if (actions[2].symbol != null) 5 else 4
            } else if (actions.take(2).count { it.symbol == null } == 2) {
                5
            } else {
                4
            }
        }
    }
}

@Stable
fun ToolbarLayout(
    placeables: List<Placeable>,
    toolbarState: FioriToolbarState,
    scope: Placeable.PlacementScope,
) {
    with(scope) {
        // With more than two placeables, index 2 is the title and index 1 is placed below the
        // primary row; otherwise index 1 is the title.
        val titlePlaceable: Placeable =
            if (placeables.size > 2) {
                if (toolbarState.toolbarType == TopAppBarType.LARGE) {
                    if (toolbarState.actionSource == ActionSource.FLOATING) {
                        // A floating action row sits directly under placeables[0], ignoring the
                        // extended offset.
                        placeables[1].placeRelative(0, placeables[0].height)
                    } else {
                        placeables[1].placeRelative(
                            0,
                            (toolbarState.extendedOffsetY + toolbarState.maxPrimaryHeight).toInt(),
                        )
                    }
                } else {
                    placeables[1].placeRelative(
                        0,
                        (toolbarState.extendedOffsetY + toolbarState.maxPrimaryHeight).toInt(),
                    )
                }
                toolbarState.minToolbarHeight = 1f // the minToolbarHeight not applicable in two layers
                placeables[2]
            } else {
                placeables[1]
            }
        // placeRelative to correctly handle RTL
        placeables[0].placeRelative(IntOffset.Zero)
        // Maps fadingProgress onto an interpolation weight: -1, 0 and 1 give 0, 0.5 and 1, so -1
        // puts the title at smallTitlePlacement and 1 at largeTitlePlacement.
        val realProgress = (1f + toolbarState.fadingProgress) * 0.5f
        if (
            toolbarState.largeTitlePlacement != Offset.Unspecified &&
                toolbarState.smallTitlePlacement != Offset.Unspecified
        ) {
            try {
                val newPlacement =
                    toolbarState.smallTitlePlacement +
                        (toolbarState.largeTitlePlacement - toolbarState.smallTitlePlacement) *
                            realProgress
                if (toolbarState.animationType == AnimationType.LINEAR_MOVING) {
                    titlePlaceable.place(newPlacement.x.toInt(), newPlacement.y.toInt())
                } else {
                    // force hidden
                    titlePlaceable.place(-1000, -1000)
                }
            } catch (ise: IllegalStateException) {
                // ignore the situation where offset is unspecified or infinity in LinearMoving
                // animation
                titlePlaceable.place(-1000, -1000)
            }
        } else {
            // force hidden
            titlePlaceable.place(-1000, -1000)
        }
    }
}

/**
 * Creates an [IconButton] that uses the colors of the current [LocalRippleTheme] for its ripple and draws a
 * rounded border in [focusedBorderColor] while it has focus. Circle is the default shape.
 *
 * @param onClick called when the button is clicked.
 * @param modifier a [Modifier] to be applied to the IconButton.
 * @param enabled whether or not the button is enabled for interaction.
 * @param shape the [SymbolShape] shape used to control the background of the action button when pressed. Defaults to
 *              [SymbolShape.Circle]
 * @param focusedBorderColor the color of the border drawn while the button has focus.
 * @param colors the [IconButtonColors] used by the button.
 * @param interactionSource the [MutableInteractionSource] of the button.
 * @param content the icon [Composable] as content to be drawn with in the [IconButton]. It should be a Symbol
 *              [Composable] e.g. com.sap.cloud.mobile.fiori.compose.symbol.ui.Symbol.
 */
@Composable
public fun LocalIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: SymbolShape = SymbolShape.Circle,
    focusedBorderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit
) {
    // Held in state so a focus change redraws the border; it starts transparent until focus
    // arrives.
    var borderColor by remember { mutableStateOf(Color.Transparent) }
    // The enclosing ripple theme is read here, before the provider below replaces it, so its color
    // and alpha carry over into the new theme.
    var prevRippleTheme = LocalRippleTheme.current
    var rippleTheme = StatedRippleTheme(prevRippleTheme.defaultColor(), prevRippleTheme.rippleAlpha())
    // CornerRadius takes pixels, so the 18dp radius is converted once here, outside the draw
    // lambda.
    val cornerRadius = 18.dp.toPixels()

    CompositionLocalProvider(LocalRippleTheme provides rippleTheme) {
        IconButton(
            onClick, modifier
                .drawWithContent {
                    // Content is drawn first so the border lands on top of the icon.
                    drawContent()
                    // A disabled button never draws the border, even if focus left the color set.
                    if (enabled) {
                        drawRoundRect(color = borderColor,
                            style = Stroke(2.dp.toPx()),
                            cornerRadius = CornerRadius(cornerRadius.toFloat(), cornerRadius.toFloat()),
                            size = size
                        )
                    }
                }
                .onFocusChanged { focusState ->
                    if (focusState.hasFocus) {
                        // hasFocus is also true while a child holds focus.
                        borderColor = focusedBorderColor
                    } else {
                        // Losing focus resets to transparent, so the border stays drawn but
                        // invisible.
                        borderColor = Color.Transparent
                    }
                }, enabled, colors, interactionSource, content)
    }
}

/**
 * Reads 0.dp when no value is provided.
 */
@Deprecated("This value is no longer used. Menu size will be calculated in a totally different manner")
val LocalMenuItemWidth: ProvidableCompositionLocal<Dp> = compositionLocalOf { 0.dp }

/**
 * Avatar system that draws a border in [focusedBorderColor] while it holds focus,
 * using a ripple theme derived from the current one.
 */
@Composable
fun LocalFioriAvatarSystem(
        modifier: Modifier = Modifier,
        content: FioriAvatarConstruct,
        focusedBorderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
        innerModifier: Modifier = modifier,
        colors: FioriAvatarColors = FioriAvatarDefaults.colors(),
        textStyles: FioriAvatarTextStyles = FioriAvatarDefaults.textStyles(),
        styles: FioriAvatarStyles = FioriAvatarDefaults.styles()
) {
    // Held in state so a focus change redraws the border. It starts transparent, so no border
    // shows until focus arrives.
    var borderColor by remember {
        mutableStateOf(Color.Transparent)
    }
    // Captured before the provider below so StatedRippleTheme takes the outer theme's color and
    // alpha, not its own.
    val rippleTheme = LocalRippleTheme.current
    CompositionLocalProvider(
            LocalRippleTheme provides StatedRippleTheme(rippleTheme.defaultColor(), rippleTheme.rippleAlpha())
    ) {
        FioriAvatarSystem(
                content,
                modifier
                        .drawWithContent {
                            // Content is drawn first so the circle sits on top of the avatar.
                            drawContent()
                            // Stroke() uses its default width, so the ring is a thin outline, not
                            // a fill.
                            drawCircle(color = borderColor, style = Stroke())
                        }
                        .onFocusChanged { focusState ->
                            borderColor = if (focusState.isFocused) {
                                focusedBorderColor
                            } else {
                                // The circle is still drawn when unfocused, only invisibly.
                                Color.Transparent
                            }
                        },
                innerModifier,
                colors = colors,
                textStyles = textStyles,
                styles = styles
        )
    }
}

private fun readOffsetState(state: MutableState<Offset>): Offset = state.value

private fun writeOffsetState(state: MutableState<Offset>, value: Offset) {
    state.value = value
}

private fun writeDpState(state: MutableState<Dp>, value: Dp) {
    state.value = value
}

private fun readDpState(state: MutableState<Dp>): Dp {
    return state.value
}

private fun readBooleanState(state: MutableState<Boolean>): Boolean = state.value

internal fun writeBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readDpStateForAnimation(state: MutableState<Dp>): Dp {
    return state.value
}

internal fun writeDpStateForAnimation(state: MutableState<Dp>, value: Dp) {
    state.value = value
}

@Composable
fun FioriToolbar(modifier: Modifier = Modifier, toolbarState: FioriToolbarState, content: @Composable () -> Unit) {
    val elevation = if (MaterialTheme.isUnderFioriDarkTheme) {
        FioriTopAppBarDefaults.LocalShadowElevationInDarkTheme.current
    } else {
        FioriTopAppBarDefaults.LocalShadowElevationInLightTheme.current
    }
    // The caller's modifier goes to the inner Layout, not the Surface. The shadow shows only while
    // the body is scrolling, and the bottom padding reserves room for it.
    Surface(
        modifier = Modifier
            .background(toolbarState.backgroundColor)
            .padding(bottom = elevation)
            .wrapContentSize(),
        shadowElevation = (if (toolbarState.isBodyScrolling) elevation else 0.dp)
    ) {
        // Map the fading progress onto an interpolation factor between the min and max title sizes
        val factor = (toolbarState.fadingProgress + 1f) * 0.5f
        // With fadingProgress -1 the factor is 0 and every title size takes its minimum; at 1 it
        // takes its maximum; at 0 it is halfway. The factor is not clamped, so progress outside
        // -1..1 gives sizes beyond the min and max.
        fun calculatePercentage(min: Dp, max: Dp) = (max - min) * factor + min
        // Interpolated on raw float values and rebuilt as sp. For example, min 16, max 34 and
        // factor 0.5 give 25.sp.
        val titleFontSize = ((toolbarState.titleMaxFontSize.value - toolbarState.titleMinFontSize.value) * factor +
            toolbarState.titleMinFontSize.value).sp
        val titleWidth = calculatePercentage(toolbarState.titleMinWidth, toolbarState.titleMaxWidth)
        val titleHeight = calculatePercentage(toolbarState.titleMinHeight, toolbarState.titleMaxHeight)
        val title = toolbarState.titleContent
        val titleAlign = TextAlign.Start
        val alignLeft = Modifier.width(titleWidth).height(titleHeight)
        val color = toolbarState.titleColor
        // The title Text is emitted after the caller's content, so it is always the last
        // measurable. The measure policy is rebuilt only when toolbarState changes identity.
        Layout(
            content = {
                content()
                Text(
                    text = title,
                    modifier = alignLeft,
                    color = color,
                    textAlign = titleAlign,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = toolbarState.titleStyle.copy(fontSize = titleFontSize)
                )
            },
            modifier = modifier.padding(bottom = elevation),
            measurePolicy = remember(toolbarState) { ToolbarMeasurePolicy(toolbarState) }
        )
    }
}

/**
 * The parameter order here differs from computeSizeForTitle, so the arguments are reordered when
 * forwarding. Only the centered flag (false) differs from computeSizeForCenteredTitle.
 */
private fun computeSizeForNonCenteredTitle(
    fullWidth: Dp,
    leadingElementWidth: Dp,
    trailingSpace: Dp,
    minTrailingWidth: Dp,
    internalGap: Dp,
    iconMenuWidth: Dp,
    isWindowWidthCompact: Boolean,
    actionsUsed: Array<TopAppBarAction>
): Pair<Dp, Dp> = computeSizeForTitle(
    fullWidth,
    internalGap,
    leadingElementWidth,
    iconMenuWidth,
    trailingSpace,
    minTrailingWidth,
    false,
    isWindowWidthCompact,
    actionsUsed
)

private fun computeSizeForCenteredTitle(
    fullWidth: Dp,
    internalGap: Dp,
    leadingElementWidth: Dp,
    iconMenuWidth: Dp,
    trailingSpace: Dp,
    minTrailingWidth: Dp,
    isWindowWidthCompact: Boolean,
    actionsUsed: Array<TopAppBarAction>
): Pair<Dp, Dp> = computeSizeForTitle(
    fullWidth,
    internalGap,
    leadingElementWidth,
    iconMenuWidth,
    trailingSpace,
    minTrailingWidth,
    true,
    isWindowWidthCompact,
    actionsUsed
)

// Clickable image action button that shows a border while it has focus.
@Composable
fun LocalImageButton(
    modifier: Modifier = Modifier,
    actionImage: ActionImage,
    onClick: () -> Unit,
    enabled: Boolean = true,
    focusedBorderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2
) {
    var borderColor by remember { mutableStateOf(Color.Transparent) }
    val rippleTheme = LocalRippleTheme.current
    val statedRippleTheme = StatedRippleTheme(rippleTheme.defaultColor(), rippleTheme.rippleAlpha())
    val circle = actionImage.shape
    // drawCircle takes pixels, so 18dp becomes a ring 36dp across, centred in the box.
    val radius = (18.dp).toPixels()
    val image = actionImage.image
    CompositionLocalProvider(LocalRippleTheme provides statedRippleTheme) {
        Box(
            modifier = modifier.drawWithContent(
                onDraw = remember<ContentDrawScope.() -> Unit>(radius, enabled) {
                    {
                        // Content is drawn first so the focus ring paints over the image. Because
                        // this modifier comes before clip, the ring is not cut by the button
                        // shape.
                        drawContent()
                        // A transparent color means the button is unfocused, so there is nothing
                        // to draw. A disabled button never shows the ring.
                        if (enabled && borderColor.alpha != 0.0f) {
                            drawCircle(color = borderColor, radius = radius.toFloat(), style = Stroke())
                        }
                    }
                }
            ).clip(
                when (circle) {
                    SymbolShape.Circle -> CircleShape
                    SymbolShape.Rectangle -> RoundedCornerShape(0.dp)
                    SymbolShape.RoundedCorner -> RoundedCornerShape(2.dp)
                }
            ).onFocusChanged(remember<(FocusState) -> Unit>(focusedBorderColor) {
                { focusState ->
                    borderColor = if (focusState.isFocused) focusedBorderColor else Color.Transparent
                }
            }).clickable(enabled = enabled, onClick = onClick)
        ) {
            Image(
                modifier = Modifier.fillMaxWidth(),
                painter = actionImage.image!!.toPainter(),
                contentDescription = actionImage.contentDescription()
            )
        }
    }
}

/**
 * The body of the three [FioriTopAppBar] forms: a primary row with the leading action, the title
 * (and subtitle) and the actions, and below it the large title (large bar) and the extended bar.
 * The actions that do not fit the slots of the current window width go to the overflow menu.
 */
@Composable
internal fun FioriTopAppBarInternal(
    modifier: Modifier,
    toolbarState: FioriToolbarState,
    configuration: FioriTopAppBarConfiguration,
    leadingAction: LeadingAction?,
    content: FioriTopAppBarModel,
    colors: FioriTopAppBarColor,
    typography: FioriTopAppBarTypography,
    actionsContent: (@Composable RowScope.() -> Unit)?,
    vararg actions: TopAppBarAction,
    extendedBar: (@Composable () -> Unit)? = null
) {
    val background = colors.containerBackground().value
    val titleColor = colors.titleColor().value
    val isLarge = configuration.type == TopAppBarType.LARGE
    val isCentered = configuration.alignment == TitleAlignment.CENTERED
    val titleStyle = if (isLarge) typography.largeTitleStyle().value else typography.smallTitleStyle().value
    toolbarState.toolbarType = configuration.type
    toolbarState.backgroundColor = background
    toolbarState.titleContent = content.title
    toolbarState.titleColor = titleColor
    toolbarState.titleStyle = titleStyle

    val quota = ComputeItemsQuotaComsumption(arrayOf(*actions))
    val compact = isWindowWidthCompact()
    // Actions fill the slots from the first one; when some are left over, one slot is kept for
    // the overflow button.
    val shown = ArrayList<TopAppBarAction>()
    val overflow = ArrayList<TopAppBarAction>()
    if (actions.sumOf { it.consumedSpace } <= quota) {
        shown.addAll(actions)
    } else {
        var used = 0
        actions.forEach { action ->
            if (overflow.isEmpty() && used + action.consumedSpace <= quota - 1) {
                shown.add(action)
                used += action.consumedSpace
            } else {
                overflow.add(action)
            }
        }
    }

    FioriToolbar(modifier = modifier, toolbarState = toolbarState) {
        BoxWithConstraints(modifier = Modifier.fillMaxWidth().background(background)) {
            val leadingWidth = if (leadingAction != null) 48.dp else 0.dp
            val (_, maxTextButtonWidth) = if (isCentered) {
                computeSizeForCenteredTitle(maxWidth, 8.dp, leadingWidth, 48.dp, maxWidth / 2, 48.dp, compact, shown.toTypedArray())
            } else {
                computeSizeForNonCenteredTitle(maxWidth, leadingWidth, maxWidth / 2, 48.dp, 8.dp, 48.dp, compact, shown.toTypedArray())
            }
            Row(
                modifier = Modifier.fillMaxWidth().height(BAR_HEIGHT_SMALL).padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (leadingAction != null) {
                    TopAppBarActionImage(leadingAction.symbol, leadingAction.enabled, colors, leadingAction.action)
                }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 12.dp)
                        // a large bar shows the small title only as it collapses
                        .alpha(if (isLarge) ((1f - toolbarState.fadingProgress) / 2f).coerceIn(0f, 1f) else 1f),
                    horizontalAlignment = if (isCentered) Alignment.CenterHorizontally else Alignment.Start
                ) {
                    Text(
                        text = content.title,
                        color = titleColor,
                        style = typography.smallTitleStyle().value,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    if (!isLarge && !content.subtitle.isNullOrEmpty()) {
                        Text(
                            text = content.subtitle,
                            color = colors.subtitleColor().value,
                            style = typography.subtitleStyle().value,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.End) {
                    actionsContent?.invoke(this)
                    shown.forEach { action ->
                        TopAppBarActionButton(action, colors, maxTextButtonWidth)
                    }
                    if (overflow.isNotEmpty()) {
                        TopAppBarOverflowMenu(overflow, colors)
                    }
                }
            }
        }
        Column(modifier = Modifier.fillMaxWidth().background(background)) {
            if (isLarge) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = BAR_HEIGHT_LARGE - BAR_HEIGHT_SMALL)
                        .padding(horizontal = 16.dp)
                        .alpha(((1f + toolbarState.fadingProgress) / 2f).coerceIn(0f, 1f)),
                    horizontalAlignment = if (isCentered) Alignment.CenterHorizontally else Alignment.Start
                ) {
                    Text(text = content.title, color = titleColor, style = titleStyle)
                    if (!content.subtitle.isNullOrEmpty()) {
                        Text(text = content.subtitle, color = colors.subtitleColor().value, style = typography.subtitleStyle().value)
                    }
                }
            }
            extendedBar?.invoke()
        }
    }
}

@Composable
private fun TopAppBarActionImage(image: ActionImage, enabled: Boolean, colors: FioriTopAppBarColor, onClick: () -> Unit) {
    if (image.image != null) {
        LocalImageButton(
            modifier = Modifier.size(36.dp),
            actionImage = image,
            onClick = onClick,
            enabled = enabled
        )
    } else {
        LocalIconButton(onClick = onClick, enabled = enabled, shape = image.shape) {
            Icon(
                painter = image.toPainter(),
                contentDescription = image.contentDescription(),
                tint = image.tint() ?: colors.iconTint().value
            )
        }
    }
}

@Composable
private fun TopAppBarActionButton(action: TopAppBarAction, colors: FioriTopAppBarColor, maxTextButtonWidth: Dp) {
    val symbol: ActionSymbol? = action.symbol
    when {
        action.customizedButton != null -> Row(verticalAlignment = Alignment.CenterVertically) {
            action.customizedButton.invoke(this)
        }
        symbol?.image != null -> TopAppBarActionImage(symbol.image!!, action.enabled, colors, action.action)
        symbol?.avatar != null -> {
            val (avatarData, badge) = symbol.avatar!!
            LocalFioriAvatarSystem(
                modifier = Modifier.clickable(enabled = action.enabled, onClick = action.action),
                content = FioriAvatarConstruct(
                    avatarList = listOf(avatarData),
                    hasBadge = badge != null,
                    avatarBadge = badge,
                    size = 32.dp
                )
            )
        }
        else -> TextButton(
            onClick = action.action,
            enabled = action.enabled,
            modifier = Modifier.widthIn(max = maxTextButtonWidth)
        ) {
            Text(
                text = action.title,
                color = colors.buttonTextColor().value,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Composable
private fun TopAppBarOverflowMenu(actions: List<TopAppBarAction>, colors: FioriTopAppBarColor) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        IconButton(onClick = { expanded = true }) {
            Icon(
                imageVector = Icons.Filled.MoreVert,
                contentDescription = stringResource(R.string.topappbar_action_more),
                tint = colors.iconTint().value
            )
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.background(colors.dropdownMenuColor().value)
        ) {
            actions.forEach { action ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = action.title.ifEmpty { action.contentDescription },
                            color = colors.dropdownMenuTextColor().value
                        )
                    },
                    enabled = action.enabled,
                    onClick = {
                        expanded = false
                        action.action()
                    }
                )
            }
        }
    }
}
