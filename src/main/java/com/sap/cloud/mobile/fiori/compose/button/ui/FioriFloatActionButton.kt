/*
 * Draws Fiori floating action buttons in four forms: small, default, large and extended. Each
 * public wrapper remembers a FAB state and passes a FABTYPE and icon content to FioriFAB, which
 * wraps a Material3 FloatingActionButton in a TooltipBox and a dropdown of sub-FABs. getPadding
 * turns one style set into per-type sizes by replacing values that still equal the defaults.
 * FioriFAB keeps focus, hover and drag state, and shares its drag offsets with the tooltip
 * position provider. It also records its window bounds so ifAtLeft can choose the side for
 * sub-FABs. MiniFabItem and Tooltip draw each sub-FAB, and its label shows only while a shared
 * active index matches its own index.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.zIndex
import com.sap.cloud.mobile.fiori.compose.button.model.ExtendFABItem
import com.sap.cloud.mobile.fiori.compose.button.model.FABItem
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Multiplies the container alpha when no disabled container color is given; for example, an alpha
 * of 1.0 becomes 0.5.
 */
private const val DISABLE_ALPHA: Float = 0.5F
/**
 * Default elevation for enabled sub-FABs; disabled buttons of any kind get 0.dp instead.
 */
internal val subElevation = 1.dp

/**
 * Minimum tooltip size, applied through sizeIn in Tooltip so a short label still gets a 40x24 dp
 * bubble.
 */
val TooltipMinHeight = 24.dp
val TooltipMinWidth = 40.dp
private val PlainTooltipVerticalPadding = 4.dp
private val TooltipShape = RoundedCornerShape(4.dp)
private val TooltipHorizontalPadding = 8.dp
/**
 * Horizontal gap between a sub-FAB and its label in MiniFabItem.
 */
private val TooltipToButton = 4.dp

/**
 * False by default. MiniFabItem provides true, so the isSubFAB default of any FioriFAB nested
 * inside it reads true and the button uses the flatter sub-FAB elevation.
 */
private val LocalIsSubFAB = compositionLocalOf { false }

/**
 * Small FAB. The state is created here and not inside FioriFAB so the icon lambda and FioriFAB
 * read the same value, letting the icon switch to expandIcon while the state is Expand.
 */
@Composable
fun FioriSmallFloatActionButton(
    modifier: Modifier = Modifier,
    buttonContent: FABItem,
    enabled: Boolean = true,
    subFABs: List<FABItem> = listOf(),
    colors: FioriFABColors = FioriFloatActionButtonDefaults.primaryColors(),
    styles: FioriFABStyles = FioriFloatActionButtonDefaults.styles(),
    textStyles: FioriAbstractFABTextStyles = FioriFloatActionButtonDefaults.textStyles(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onSubFABClick: (Int, FABItem) -> Unit = { _, _ ->  },
    onClick: () -> Unit = { },
) {
    val fabState = rememberFABState()
    FioriFAB(
        modifier = modifier,
        toolTip = buttonContent.tooltip,
        enabled = enabled,
        subFABs = subFABs,
        fabState = fabState,
        colors = colors,
        type = FABTYPE.SMALL,
        styles = styles,
        textStyles = textStyles,
        interactionSource = interactionSource,
        onSubFABClick = onSubFABClick,
        onClick = onClick,
    ){
        // Shadows the parameter with SMALL-adjusted styles; with default styles the icon size
        // equals the base value and resolves to 24.dp.
        val styles = getPadding(styles, FABTYPE.SMALL)
        with(buttonContent){
            // The tint comes from the icon itself and falls back to the color set's content color
            // when icon.tint is null.
            Icon(
                PainterBuilder.build(
                if(fabState.value == FABState.Expand && expandIcon != null) expandIcon else icon
                ),
                description, Modifier.size(styles.iconSize().value), icon.tint?: colors.contentColor().value
            )
        }
    }
}

/**
 * Large FAB. It works like the small variant, but getPadding LARGE turns untouched defaults into a
 * 36.dp icon, a 96.dp square container and a 28.dp radius.
 */
@Composable
fun FioriLargeFloatActionButton(
    modifier: Modifier = Modifier,
    buttonContent: FABItem,
    enabled: Boolean = true,
    subFABs: List<FABItem> = listOf(),
    colors: FioriFABColors = FioriFloatActionButtonDefaults.primaryColors(),
    styles: FioriFABStyles = FioriFloatActionButtonDefaults.styles(),
    textStyles: FioriAbstractFABTextStyles = FioriFloatActionButtonDefaults.textStyles(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onSubFABClick: (Int, FABItem) -> Unit = { _, _ ->  },
    onClick: () -> Unit = {  },
) {
    val fabState = rememberFABState()
    FioriFAB(
        modifier = modifier,
        toolTip = buttonContent.tooltip,
        enabled = enabled,
        subFABs = subFABs,
        fabState = fabState,
        colors = colors,
        type = FABTYPE.LARGE,
        styles = styles,
        textStyles = textStyles,
        interactionSource = interactionSource,
        onSubFABClick = onSubFABClick,
        onClick = onClick,
    ){
        val styles = getPadding(styles, FABTYPE.LARGE)
        with(buttonContent){
            Icon(
                PainterBuilder.build(
                if(fabState.value == FABState.Expand && expandIcon != null) expandIcon else icon
                ),
                description, Modifier.size(styles.iconSize().value), icon.tint?: colors.contentColor().value
            )
        }
    }
}

/**
 * Default-size FAB. getPadding DEFAULT returns the styles unchanged, and the icon gets no size
 * modifier here, so Icon keeps its own default size.
 */
@Composable
fun FioriFloatActionButton(
    modifier: Modifier = Modifier,
    buttonContent: FABItem,
    enabled: Boolean = true,
    subFABs: List<FABItem> = listOf(),
    colors: FioriFABColors = FioriFloatActionButtonDefaults.primaryColors(),
    styles: FioriFABStyles = FioriFloatActionButtonDefaults.styles(),
    textStyles: FioriAbstractFABTextStyles = FioriFloatActionButtonDefaults.textStyles(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onSubFABClick: (Int, FABItem) -> Unit = { _, _ ->  },
    onClick: () -> Unit = {  },
) {
    val fabState = rememberFABState()
    FioriFAB(
        modifier = modifier,
        toolTip = buttonContent.tooltip,
        enabled = enabled,
        subFABs = subFABs,
        fabState = fabState,
        colors = colors,
        type = FABTYPE.DEFAULT,
        styles = styles,
        textStyles = textStyles,
        interactionSource = interactionSource,
        onSubFABClick = onSubFABClick,
        onClick = onClick,
    ){
        with(buttonContent){
            Icon(
                PainterBuilder.build(
                    if(fabState.value == FABState.Expand && expandIcon != null) expandIcon else icon
                ),
                description,
                tint = icon.tint?: colors.contentColor().value
            )
        }
    }
}

/**
 * FioriExtendedFloatActionButton - A extended FAB button
 *
 * @param modifier [Modifier] for the outer Box container
 * @param buttonContent A [ExtendFABItem] defining the FAB contain
 * @param enabled fab button is enabled or not
 * @param fabModifier [Modifier] used to adjust the layout or
 * visual decorations of fab button
 * @param expanded expands the extended fab ("icon+title") or if false shows only a icon
 * @param subFABs List of sub-FAB menu buttons
 * @param colors Defines the colors of the fab button
 * @param styles Defines the styles(Padding/Icon size) of the fab button
 * @param textStyles Defines the textStyles of the fab button
 * @param interactionSource interactionSource
 * @param onSubFABClick Callback for sub-FAB clicks
 * @param onClick Callback for extended FAB clicks
 */
@Composable
fun FioriExtendedFloatActionButton(
    modifier: Modifier = Modifier,
    buttonContent: ExtendFABItem,
    enabled: Boolean = true,
    fabModifier: Modifier = Modifier,
    expanded: Boolean = true,
    subFABs: List<FABItem> = listOf(),
    colors: FioriExtendedFABColors = FioriExtendedFloatActionButtonDefaults.primaryColors(),
    styles: FioriExtendedFABStyles = FioriExtendedFloatActionButtonDefaults.styles(),
    textStyles: FioriExtendedFABTextStyles = FioriExtendedFloatActionButtonDefaults.textStyles(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onSubFABClick: (Int, FABItem) -> Unit = { _, _ ->  },
    onClick: () -> Unit = {  }
){
    // EXTEND-adjusted styles, used only for the icon size here; FioriFAB applies the container
    // size itself, and for EXTEND it sets no fixed size.
    val padding = getPadding(styles, FABTYPE.EXTEND)
    val fabState = rememberFABState()
    FioriFAB(
        modifier = modifier,
        fabModifier = fabModifier,
        toolTip = buttonContent.tooltip,
        enabled = enabled,
        subFABs = subFABs,
        fabState = fabState,
        colors = colors,
        type = FABTYPE.EXTEND,
        styles = styles,
        textStyles = textStyles,
        interactionSource = interactionSource,
        onSubFABClick = onSubFABClick,
        onClick = onClick,
    ){
        // When collapsed, the start and end padding drop to zero, so the Row narrows to the icon
        // within its minimum width.
        val startPadding = if (expanded) styles.startPadding().value else 0.dp
        val endPadding = if (expanded) styles.endPadding().value else 0.dp
        val minWidth = if (expanded) styles.containerWidth().value else styles.containerWidth().value
        // The Row keeps at least the container width, so a collapsed extended FAB with only an
        // icon still matches the regular button width, and its content stays centred.
        Row(
            modifier = Modifier
                .sizeIn(minWidth = minWidth)
                .padding(start = startPadding, end = endPadding),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The icon is optional on ExtendFABItem; the !! below relies on this check, and
            // expandIcon is used only while the state is Expand and expandIcon is set.
            if(buttonContent.icon != null){
                with(buttonContent){
                    Icon(
                        PainterBuilder.build(
                            if(fabState.value == FABState.Expand && expandIcon != null) expandIcon else icon!!
                        ),
                        description,
                        Modifier.size(padding.iconSize().value),
                        icon!!.tint?: colors.contentColor().value
                    )
                }
            }

            // The label stays in composition while expanded toggles, so AnimatedVisibility can
            // play the expand and collapse transitions instead of removing it at once.
            if (buttonContent.label != null) {
                AnimatedVisibility(
                    visible = expanded,
                    enter = ExtendedFabExpandAnimation,
                    exit = ExtendedFabCollapseAnimation
                ) {
                    ExtendedFabLabel(styles, buttonContent, textStyles, colors)
                }
            }
        }
    }
}

/**
 * The button that all wrappers delegate to. content is the inside of the button. subFABPosition
 * holds the bounds written by the last layout and feeds ifAtLeft on the next composition, so the
 * side for sub-FABs trails layout by one pass. On the first pass the bounds are IntRect.Zero,
 * whose centre 0 is left of the screen middle, so ltr starts as true. dragAble and enableTooltip
 * are read from the unadjusted styles, because getPadding does not pass dragAble on.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FioriFAB(
    modifier: Modifier = Modifier,
    fabModifier: Modifier = Modifier,
    enabled: Boolean = true,
    subFABs: List<FABItem> = listOf(),
    toolTip: String? = null,
    isSubFAB: Boolean = LocalIsSubFAB.current,
    subFABPosition: MutableState<IntRect> = remember { mutableStateOf(IntRect.Zero) },
    fabState: MutableState<FABState> = rememberFABState(),
    colors: FioriAbstractFABColors,
    type: FABTYPE = FABTYPE.DEFAULT,
    styles: FioriAbstractFABStyles,
    textStyles: FioriAbstractFABTextStyles,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onSubFABClick: (Int, FABItem) -> Unit = { _, _ ->  },
    onClick: () -> Unit = {  },
    content: @Composable () -> Unit
) {

    // SMALL-sized styles give the sub-FAB width, which is used later to centre the dropdown column
    // against this button.
    val smallStyles = getPadding(styles, FABTYPE.SMALL)
    val stylesAdjusted = getPadding(styles, type)

    // True when the centre of the recorded bounds lies in the left half of the screen; it steers
    // the dropdown offset and the order of sub-FABs.
    val ltr = ifAtLeft(subFABPosition.value)

    // Drag offsets in pixels are saveable, so the position survives recreation; the same states
    // are read by the tooltip position provider.
    val offsetX = rememberSaveable { mutableFloatStateOf(0f) }
    val offsetY = rememberSaveable { mutableFloatStateOf(0f) }

    val containerColor = colors.containerColor().value
    val contentColor = colors.contentColor().value
    // When no disabled container color is set, the fallback halves the enabled alpha; for example,
    // a container alpha of 0.8 gives 0.4.
    val disabledContainerColor = if (colors.disabledContainerColor().value == Color.Unspecified) {
        containerColor.copy(alpha = containerColor.alpha * DISABLE_ALPHA)
    } else {
        colors.disabledContainerColor().value
    }
    // An unspecified content color stays unspecified when disabled, so the button's own default
    // content color still applies.
    val disabledContentColor = if (colors.disabledContentColor().value == Color.Unspecified) {
        if (contentColor != Color.Unspecified) contentColor.copy(alpha = 0.5f) else Color.Unspecified
    } else {
        colors.disabledContentColor().value
    }

    // The focus ring starts at zero width and zero offset, so nothing is drawn until the button
    // gains focus.
    var borderWidth by remember { mutableStateOf(0.dp) }
    var borderOffset by remember { mutableStateOf(0.dp) }
    var containerWidth by remember { mutableStateOf(0.dp) }
    // Width and height are held as state so the focus handler can enlarge them by the ring. For
    // example, a 56.dp container with a 2.dp border and a 2.dp offset grows to 56 + 4 + 4 = 64.dp.
    val styleContainerWidth = stylesAdjusted.containerWidth().value
    containerWidth = styleContainerWidth
    var containerHeight by remember { mutableStateOf(0.dp) }
    val styleContainerHeight = stylesAdjusted.containerHeight().value
    containerHeight = styleContainerHeight
    // EXTEND gets no fixed size, so the Row inside the extended content sets its width.
    val containerWidthHeightModifier = if(type != FABTYPE.EXTEND){
        Modifier.size(containerWidth, containerHeight)
    }else{
        Modifier
    }

    var stateLayerColor by remember { mutableStateOf(Color.Transparent) }
    // Also used for the focus border, so the ring follows the button's corner radius.
    val buttonShape = RoundedCornerShape(stylesAdjusted.containerRadius().value)
    val styleInternalBorderWidth = stylesAdjusted.borderWidth().value
    val styleInternalBorderOffset = stylesAdjusted.borderOffset().value
    val focusBackgroundColor = colors.focusBackgroundColor().value

    // A persistent tooltip does not dismiss itself; it is shown from the focus handler below.
    val tooltipState = rememberTooltipState(isPersistent = true)
    val scope = rememberCoroutineScope()

    // The border is drawn first and padding by borderOffset follows, so the ring sits outside the
    // button with a gap of borderOffset between them.
    val focusModifier = Modifier
        .border(borderWidth, colors.focusBorderColor().value, buttonShape)
        .padding(borderOffset)
        .onFocusChanged { state ->
            if (state.isFocused) {
                // show() is a suspend function, so it runs in the composition-scoped coroutine
                // scope.
                scope.launch {
                    tooltipState.show()
                }
                borderWidth = styleInternalBorderWidth
                borderOffset = styleInternalBorderOffset
                containerWidth = styleContainerWidth + borderWidth * 2 + borderOffset * 2
                containerHeight = styleContainerHeight + borderWidth * 2 + borderOffset * 2
                stateLayerColor = focusBackgroundColor
            } else {
                borderWidth = (-1).dp
                stateLayerColor = Color.Transparent
            }
        }

    // Uses the same interactionSource that is passed to FloatingActionButton, so hovering over the
    // button itself drives this flag.
    val hover by interactionSource.collectIsHoveredAsState()
    var hoverBorder by remember { mutableStateOf(0.dp) }
    // Recomputed on every composition from the hover flag; the 0.08 alpha gives only a faint tint
    // of the focus background.
    if (hover) {
        hoverBorder = 2.dp
        stateLayerColor = focusBackgroundColor.copy(alpha = 0.08f)
    } else {
        hoverBorder = 0.dp
        stateLayerColor = Color.Transparent
    }

    // Calculate Draggable Modifier
    val draggable = if(styles.dragAble().value){
        // Offset is applied before pointerInput, so the touch area moves with the button. The
        // pointerInput key is Unit, so the gesture detector is not restarted on recomposition.
        // Offsets add up as floats and are rounded only for placement; for example, drags of 10.4
        // and 0.3 px give 10.7, placed at 11.
        Modifier
        .zIndex(Float.MAX_VALUE)
        .offset { IntOffset(offsetX.floatValue.roundToInt(), offsetY.floatValue.roundToInt()) }
        .pointerInput(Unit) {
            detectDragGestures { change, dragAmount ->
                change.consume()
                // Consuming the change stops enclosing scrollables or gesture handlers from also
                // acting on the drag.
                offsetX.floatValue += dragAmount.x
                offsetY.floatValue += dragAmount.y
            }
        }
    }else{
        // A non-draggable button still gets the top zIndex, so it draws above its siblings.
        Modifier.zIndex(Float.MAX_VALUE)
    }

    // calculate outer modifier
    val outerModifier = Modifier.zIndex(Float.MAX_VALUE).then(modifier)

    // Content is aligned to the end, so a button narrower than the outer box hugs its trailing
    // edge.
    Box(
        modifier = outerModifier, contentAlignment = Alignment.CenterEnd
    ) {
        // The position provider reads the same offset states as the drag modifier, so the tooltip
        // follows a dragged button; focusable is false, so focus goes to the FAB and not to the
        // TooltipBox.
        TooltipBox(
            positionProvider = rememberCustomTooltipPositionProvider(offsetX = offsetX, offsetY = offsetY),
            tooltip = {
                if (toolTip != null && styles.enableTooltip().value) {
                    // A fresh index state of 0 compared with index 0 always matches, so this
                    // tooltip always uses visible colors; it is gated only by toolTip being set
                    // and enableTooltip.
                    Tooltip(
                        remember { mutableIntStateOf(0) },
                        0, colors, textStyles, toolTip
                    )
                }
            },
            state = tooltipState,
            modifier =
            Modifier
                .onGloballyPositioned { coordinates ->
                    subFABPosition.value = coordinates.boundsInWindow().let{
                        // Float window bounds are truncated to Int and stored for ifAtLeft to read
                        // on the next composition.
                        IntRect(it.left.toInt(),it.top.toInt(),it.right.toInt(),it.bottom.toInt())
                    }
                }
                .then(draggable),
            focusable = false
        ) {
            // Measured button size in pixels; it stays Size.Zero until the first layout, so the
            // first dropdown offset is computed from a zero width.
            var size by remember { mutableStateOf(Size.Zero) }
            val density = LocalDensity.current
            // The focus ring comes before the container size and the caller's fabModifier, so the
            // enlarged focus size includes the ring.
            val buttonModifier = Modifier
                .then(focusModifier)
                .then(containerWidthHeightModifier)
                .then(fabModifier)
                .onGloballyPositioned { size = it.size.toSize() }
            val shape = RoundedCornerShape(stylesAdjusted.containerRadius().value)

            val containerColor = if (enabled) colors.containerColor().value else disabledContainerColor
            val contentColor = if (enabled) colors.contentColor().value else disabledContentColor

            // Enabled main buttons use Material defaults. Enabled sub-FABs sit flat at
            // subElevation with no pressed, focused or hovered lift. Disabled buttons of either
            // kind get 0.dp.
            val elevation = when{
                enabled && !isSubFAB -> {
                    FloatingActionButtonDefaults.elevation()
                }
                else -> {
                    FloatingActionButtonDefaults.elevation(
                        defaultElevation = when {
                            enabled -> subElevation
                            else -> 0.dp
                        },
                        pressedElevation = 0.dp,
                        focusedElevation = 0.dp,
                        hoveredElevation = 0.dp,
                    )
                }
            }

            // Clicks go to onFabClick with the enabled flag, the caller's callback, the sub-FAB
            // list and the shared state.
            FloatingActionButton(
                onClick = { onFabClick(enabled, onClick, subFABs, fabState) },
                modifier = buttonModifier,
                shape = shape,
                containerColor = containerColor,
                contentColor = contentColor,
                elevation = elevation,
                interactionSource = interactionSource
            ) {
                content()
            }

            val widthInDp = with(density) {
                size.width.toDp()
            }
            // Half the width difference between this button and a small sub-FAB. For example, a
            // 56.dp button against 40.dp gives 8.dp: +8.dp on the left side and -8.dp on the
            // right, so the sub-FAB column lines up with the button's centre.
            val diff = (widthInDp - smallStyles.containerWidth().value) / 2
            val subFABHorizontalAdjustment = if(!ltr) -diff else diff
            val fabDropdownMenuExpanded = fabState.value.isExpanded()

            // Dismissing the menu goes through collapseFab on the same state that also switches
            // the icon to expandIcon.
            FABDropdownMenu(
                expanded = fabDropdownMenuExpanded,
                onDismissRequest = { collapseFab(fabState) },
                offset = DpOffset(subFABHorizontalAdjustment, 0.dp),
                isLeft = ltr
            ) {
                // The sub-FAB list, the styles and the side flag go to renderSubFABs, which draws
                // the items inside the dropdown.
                renderSubFABs(ltr,styles,subFABs,colors,textStyles, onSubFABClick)
            }
        }
    }
}

/**
 * The provider is remembered only by the spacing in pixels; the offset states are read inside
 * calculatePosition, so each placement uses the current drag offset without building a new
 * provider.
 */
@Composable
internal fun rememberCustomTooltipPositionProvider(
    tooltipAnchorSpacing: Dp = 4.dp,
    offsetX: State<Float>,
    offsetY: State<Float>

): PopupPositionProvider {
    val density = LocalDensity.current
    // Converts the dp spacing to whole pixels at the current density.
    val tooltipAnchorSpacing = with(density) { tooltipAnchorSpacing.roundToPx() }
    return remember(tooltipAnchorSpacing) {
        object : PopupPositionProvider {
            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize
            ): IntOffset {
                // Centres the popup on the anchor and adds the drag offset. For example, with left
                // 100, width 56, popup 80 and no offset, x = 100 + (56 - 80) / 2 = 88 using
                // integer division.
                val x = anchorBounds.left + offsetX.value.roundToInt() +
                    (anchorBounds.width - popupContentSize.width) / 2
                // Places the popup above the anchor. For example, top 500, popup height 32 and a
                // spacing of 4 px give y = 464.
                var y = anchorBounds.top + offsetY.value.roundToInt() -
                    popupContentSize.height - tooltipAnchorSpacing
                // No room above the anchor, so place the tooltip below it
                if (y < 0) {
                    y = anchorBounds.bottom + tooltipAnchorSpacing
                }
                return IntOffset(x, y)
            }
        }
    }
}

/**
 * Compares the horizontal centre of a rect in window pixels with half the screen width in pixels.
 * For example, a 400.dp screen at density 2 is 800 px, so half is 400; a rect from 600 to 712 has
 * centre 656, giving false.
 */
@Composable
fun ifAtLeft(subFAB: IntRect): Boolean {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHalf = with(LocalDensity.current) { screenWidth.toPx() }/2
    return (subFAB.left+subFAB.right)/2 < screenHalf
}

// Returns the calculated padding of different FAB types
@Composable
fun getPadding(styles: FioriAbstractFABStyles, type: FABTYPE, defaultF: FioriAbstractFABStyles = FioriFloatActionButtonDefaults.styles()): FioriAbstractFABStyles {
    // For SMALL, LARGE and EXTEND, any style that still equals the base default is treated as
    // unset and gets the type's own value, while custom values are kept. For example, SMALL with
    // default styles yields a 24.dp icon, a 40x40 container and a 12.dp radius, but a custom 30.dp
    // icon stays 30.dp. A caller who passes exactly the default value also gets the type value.
    // Only the fields listed in each branch are passed on to the new style set.
    val base = defaultF
    when(type){
        // DEFAULT returns the caller's styles as they are, so no size is substituted.
        FABTYPE.DEFAULT -> {
            val styles = styles
            return styles
        }
        // SMALL always resets borderOffset to zero, so small and sub-FAB focus rings sit directly
        // on the button.
        FABTYPE.SMALL -> {
            val iconSize = if ((styles.iconSize().value == base.iconSize().value)) 24.dp else styles.iconSize().value
            val containerWidth = if ((styles.containerWidth().value == base.containerWidth().value)) 40.dp else styles.containerWidth().value
            val containerHeight = if ((styles.containerHeight().value == base.containerHeight().value)) 40.dp else styles.containerHeight().value
            val containerRadius = if ((styles.containerRadius().value == base.containerRadius().value)) 12.dp else styles.containerRadius().value
            return FioriFloatActionButtonDefaults.styles(
                iconSize = iconSize,
                containerWidth = containerWidth,
                containerHeight = containerHeight,
                containerRadius = containerRadius,
                borderOffset = 0.dp,
                subFABHorizontalPadding = styles.subFABHorizontalPadding().value,
                enableTooltip = styles.enableTooltip().value,
                enableSubTooltip = styles.enableTooltip().value
            )
        }
        // LARGE keeps the caller's borderOffset; untouched defaults become a 36.dp icon, a 96.dp
        // container and a 28.dp radius.
        FABTYPE.LARGE -> {
            val iconSize = if ((styles.iconSize().value == base.iconSize().value)) 36.dp else styles.iconSize().value
            val containerWidth = if ((styles.containerWidth().value == base.containerWidth().value)) 96.dp else styles.containerWidth().value
            val containerHeight = if ((styles.containerHeight().value == base.containerHeight().value)) 96.dp else styles.containerHeight().value
            val containerRadius = if ((styles.containerRadius().value == base.containerRadius().value)) 28.dp else styles.containerRadius().value
            return FioriFloatActionButtonDefaults.styles(
                iconSize = iconSize,
                containerWidth = containerWidth,
                containerHeight = containerHeight,
                containerRadius = containerRadius,
                borderOffset = styles.borderOffset().value,
                subFABHorizontalPadding = styles.subFABHorizontalPadding().value,
                enableTooltip = styles.enableTooltip().value,
                enableSubTooltip = styles.enableTooltip().value
            )
        }
        // EXTEND defaults become a 24.dp icon, a 56.dp container and a 14.dp radius; FioriFAB
        // gives EXTEND no fixed size, so only the icon size and radius shape it there.
        FABTYPE.EXTEND -> {
            val iconSize = if ((styles.iconSize().value == base.iconSize().value)) 24.dp else styles.iconSize().value
            val containerWidth = if ((styles.containerWidth().value == base.containerWidth().value)) 56.dp else styles.containerWidth().value
            val containerHeight = if ((styles.containerHeight().value == base.containerHeight().value)) 56.dp else styles.containerHeight().value
            val containerRadius = if ((styles.containerRadius().value == base.containerRadius().value)) 14.dp else styles.containerRadius().value
            return FioriFloatActionButtonDefaults.styles(
                iconSize = iconSize,
                containerWidth = containerWidth,
                containerHeight = containerHeight,
                containerRadius = containerRadius,
                borderOffset = styles.borderOffset().value,
                subFABHorizontalPadding = styles.subFABHorizontalPadding().value,
                enableTooltip = styles.enableTooltip().value,
                enableSubTooltip = styles.enableTooltip().value
            )
        }
    }
}

/**
 * One sub-FAB row entry. On the right side of the screen the label comes before the button, and on
 * the left side it comes after, so the label faces the screen centre. The inner button has its own
 * tooltip turned off; its label appears through the shared activeTooltipIndex, which the tap,
 * long-press and focus listeners receive.
 */
@Composable
fun MiniFabItem(
    fabButtonItem: FABItem,
    activeTooltipIndex: MutableState<Int>,
    index: Int,
    isLeft: Boolean,
    colors: FioriAbstractFABColors,
    textStyles: FioriAbstractFABTextStyles,
    onSubFabClick: (Int, FABItem) -> Unit = { _, _ ->  },
){
    val spacerWidth = TooltipToButton
    // The right-side label is laid out before the CompositionLocalProvider, since it is plain text
    // and not a nested FAB.
    if (fabButtonItem.tooltip != null && !isLeft) {
        Tooltip(
            activeTooltipIndex,
            index,
            colors,
            textStyles,
            fabButtonItem.tooltip
        )
        Spacer(Modifier.width(spacerWidth))
    }
    // Marks the nested button as a sub-FAB so FioriFAB picks the flat elevation.
    CompositionLocalProvider(
        LocalIsSubFAB provides true
    ) {
        // Tap and long-press each get their own pointerInput block keyed on Unit, so the two
        // listeners run side by side and are not restarted on recomposition. Colors come from the
        // parent's sub-FAB container and content colors.
        FioriSmallFloatActionButton(
            modifier = Modifier
                .pointerInput(Unit) {
                    miniFabTapListener(activeTooltipIndex, index)
                }
                .pointerInput(Unit) {
                    miniFabLongPressListener(activeTooltipIndex)
                }
                .onFocusChanged { state ->
                    miniFabFocusListener(activeTooltipIndex, index, state)
                },
            buttonContent = fabButtonItem,
            styles = FioriFloatActionButtonDefaults.styles(
                enableTooltip = false,
                enableSubTooltip = false
            ),
            colors = FioriFloatActionButtonDefaults.secondaryColors(
                colors.subContainerColor().value,
                colors.subContentColor().value
            ),
            onClick = { onSubFabClick(index, fabButtonItem) }
        )

        // The left-side label follows the button and a spacer, mirroring the right-side order
        // above.
        if (fabButtonItem.tooltip != null && isLeft) {
            Spacer(Modifier.width(spacerWidth))
            Tooltip(
                activeTooltipIndex,
                index,
                colors,
                textStyles,
                fabButtonItem.tooltip
            )
        }
    }
}


/**
 * A label shows only while the shared active index equals its own index. Hidden labels are drawn
 * with transparent colors instead of leaving composition, so they keep their space and the rows do
 * not shift as labels appear.
 */
@Composable
fun Tooltip(activeTooltipIndex: MutableState<Int>, index: Int, colors: FioriAbstractFABColors, textStyles: FioriAbstractFABTextStyles, label: String) {
    val isVisible = activeTooltipIndex.value == index
    Surface(
        modifier =
        Modifier
            .sizeIn(
                minWidth = TooltipMinWidth,
                minHeight = TooltipMinHeight
            ),
        shape = TooltipShape,
        color = if(isVisible) colors.tooltipBackgroundColor().value else Color.Transparent,
    ) {
        // Horizontal padding sits on the column and vertical padding on the inner box, so the text
        // is inset on all sides inside the minimum bubble size.
        Column(
            modifier = Modifier.padding(horizontal = TooltipHorizontalPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier.padding(vertical = PlainTooltipVerticalPadding),
                contentAlignment = Alignment.TopStart
            ) {
                // A single line with an ellipsis keeps long labels from growing the bubble
                // vertically.
                Text(
                    text = label,
                    color = if(isVisible) colors.tooltipContentColor().value else Color.Transparent,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyles.tooltipTextStyle().value
                )
            }
        }
    }
}

/**
 * The label fades in over 200 ms after a 100 ms delay with linear easing, so it ends at 300 ms.
 * Meanwhile the width grows from the start edge over 500 ms.
 */
val ExtendedFabExpandAnimation: EnterTransition =
    fadeIn(tween(durationMillis = 200, delayMillis = 100, easing = CubicBezierEasing(0.0f, 0.0f, 1.0f, 1.0f)))+
        expandHorizontally(tween(durationMillis = 500, easing = CubicBezierEasing(0.2f, 0.0f, 0.0f, 1.0f)), expandFrom = Alignment.Start)

/**
 * The label fades out in 100 ms, well before the 500 ms shrink toward the start edge ends.
 */
val ExtendedFabCollapseAnimation: ExitTransition =
    fadeOut(tween(durationMillis = 100, easing = CubicBezierEasing(0.0f, 0.0f, 1.0f, 1.0f)))+
        shrinkHorizontally(tween(durationMillis = 500, easing = CubicBezierEasing(0.2f, 0.0f, 0.0f, 1.0f)), shrinkTowards = Alignment.Start)



/**
 * Preview showing a large accent FAB and a default secondary FAB side by side in light and dark
 * modes, both with two sub-FABs.
 */
@Composable
@Preview(name = "light")
@Preview(name = "dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun PreviewFABCustom(){

    // The 130x60 container differs from the base defaults, so getPadding LARGE keeps these sizes
    // for the large button, and DEFAULT uses them as given.
    FioriHorizonTheme {
        // set padding
        val styles = FioriFloatActionButtonDefaults.styles(
            iconSize = 24.dp,
            containerWidth = 130.dp,
            containerHeight = 60.dp,
            containerRadius = 16.dp,
            borderOffset = 2.dp,
            subFABHorizontalPadding = 0.dp,
            enableTooltip = true,
            enableSubTooltip = true
        )

        val buttonContent = FABItem(
            icon = FABIcon("primary-fab-small-fill"),
            description = "Add",
            tooltip = "Preview"
        )

        val subFABs = listOf(
            FABItem(
                icon = FABIcon("add-favorite"),
                description = "Option 1",
                tooltip = "Preview 1"
            ),
            FABItem(
                icon = FABIcon("photo"),
                description = "Option 2",
                tooltip = "Preview 2"
            ),
        )

        // handle events
        val onFabClick = { }
        // No-op handlers; the preview only draws the buttons.
        val onSubFABClick: (Int, FABItem) -> Unit = { _, _ ->  }

        // The row spreads the two buttons evenly and centres them vertically, so their different
        // sizes line up in the preview.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // set colors
            val colors =
                FioriFloatActionButtonDefaults.accentColors()

            FioriLargeFloatActionButton(
                buttonContent = buttonContent,
                subFABs = subFABs,
                styles = styles,
                onClick = onFabClick,
                onSubFABClick = onSubFABClick,
                colors = colors
            )

            // set colors
            val colors2 =
                FioriFloatActionButtonDefaults.secondaryColors()
            // create fab
            FioriFloatActionButton(
                modifier = Modifier.padding(),
                buttonContent = buttonContent,
                subFABs = subFABs,
                styles = styles,
                onClick = onFabClick,
                onSubFABClick = onSubFABClick,
                colors = colors2,
            )

        }
    }
}
