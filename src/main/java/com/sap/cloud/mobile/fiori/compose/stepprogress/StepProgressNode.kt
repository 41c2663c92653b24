@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.stepprogress

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.stepprogress.StepProgressNode.StepNameLocation.BOTTOM
import com.sap.cloud.mobile.fiori.compose.stepprogress.StepProgressNode.StepNameLocation.RIGHT
import com.sap.cloud.mobile.fiori.compose.stepprogress.StepProgressNode.StepStates.ACTIVE
import com.sap.cloud.mobile.fiori.compose.stepprogress.StepProgressNode.StepStates.COMPLETE
import com.sap.cloud.mobile.fiori.compose.stepprogress.StepProgressNode.StepStates.DEFAULT
import com.sap.cloud.mobile.fiori.compose.stepprogress.StepProgressNode.StepStates.ERROR
import com.sap.cloud.mobile.fiori.compose.stepprogress.StepProgressNode.StepStates.ERROR_ACTIVE
import com.sap.cloud.mobile.fiori.compose.stepprogress.StepProgressNode.StepStates.READ_ONLY
import com.sap.cloud.mobile.fiori.compose.stepprogress.StepProgressNode.StepType.DYNAMIC
import com.sap.cloud.mobile.fiori.compose.stepprogress.StepProgressNode.StepType.REGULAR
import kotlinx.coroutines.launch
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * The class that draws a node of the Step Progress bar
 *
 * @property index  Index of the node
 * @property currentStepState State of the step node.
 */
class StepProgressNode(
    internal var index: Int,
    internal val currentStepState: StepStates = READ_ONLY,
    private val currentStepType: StepType = DYNAMIC,
    internal val stepNodeDirection: NodeDirection,
) {
    /**
     * Flag indicating whether this is the last node
     */
    var isLastNode: Boolean = false

    /**
     * property stores the measured text to be drawn on the canvas
     */
    private lateinit var stepNameLayoutResult: TextLayoutResult

    /**
     * holds the estimated text size in pixels to be drawn on the canvas.
     * @param text for which the text measurement should be calculated.
     * @param style for the text to be measured.
     * @param width available width for the text, 0.dp uses the total horizontal width.
     * @return - measured text
     */
    @Composable
    fun getMeasuredTextWidth(text: String, style: TextStyle, width: Dp = 0.dp): TextLayoutResult {
        // Reads stepNameLayoutResult's width source before Init has run is 0 px. With width 0.dp
        // the label takes totalHorizontalWidth, which is 0f until Init sets it. Otherwise the Dp
        // is converted, e.g. 100.dp at density 2 gives a fixed width of 200 px, and the text wraps
        // to at most 2 lines.
        val widthPx = if (width == 0.dp) totalHorizontalWidth else
            with(LocalDensity.current) { width.toPx() }
        //Measuring a text with given width Constraints and max number of lines
        stepNameLayoutResult = textMeasurer.measure(
            text = text,
            style = style,
            constraints = Constraints.fixedWidth(widthPx.toInt()),
            softWrap = true,
            maxLines = 2,
        )
        return stepNameLayoutResult
    }

    /**
     * Private function that draws various types of nodes based on the input
     * @param labelLocation Location of the step label either RIGHT or BOTTOM.
     * @param radius - the circle radius
     * @param center - the location of the circle a pair of (x,y)
     * @param strokeWidth - the circle stroke width
     * @param drawScope - Draw scope of the canvas
     */
    private fun drawStepperCircle(
        labelLocation: StepNameLocation,
        radius: Float,
        center: Offset,
        strokeWidth: Float,
        drawScope: DrawScope,
    ) {
        // Only COMPLETE and ERROR_ACTIVE are solid; the rest are outlines. READ_ONLY uses a dashed
        // outline of 10 px on and 10 px off in canvas pixels, independent of density.
        val (stepCircleFillColor, stroke) = when (currentStepState) {
            DEFAULT -> defaultCircleColor to Stroke(width = strokeWidth)
            ACTIVE -> activeCircleColor to Stroke(width = strokeWidth)
            COMPLETE -> completeCircleColor to Fill
            ERROR -> errorCircleColor to Stroke(width = strokeWidth)
            ERROR_ACTIVE -> errorActiveCircleColor to Fill
            READ_ONLY -> readOnlyCircleColor to Stroke(
                width = strokeWidth,
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f),
            )
        }
        // Only REGULAR nodes draw a step number (index + 1). DYNAMIC nodes are circles only.
        if (currentStepType == REGULAR) {
            drawCircle(
                drawScope,
                circleColor = stepCircleFillColor,
                radius = radius,
                center = center,
                style = stroke,
                strokeWidth = strokeWidth,
            )
            // The measured layout is used only for its size to center the number. drawNumberText
            // lays the text out again with the same style.
            drawNumberText(drawScope, center, textMeasurer.measure((index + 1).toString(), getNumberTextStyle()))
        } else {
            drawCircleDynamic(
                drawScope,
                circleColor = stepCircleFillColor,
                radius = radius,
                center = center,
                stroke,
            )
        }
        // drawLabel reads the lateinit stepNameLayoutResult, so getMeasuredTextWidth must have run
        // on this node before the first draw. Otherwise the access throws.
        drawLabel(labelLocation, drawScope, center)
        // The icon is drawn last so it sits above both the circle and the label.
        drawIcon(radius, center, drawScope)
    }

    private fun drawCircle(drawScope: DrawScope, circleColor: Color, radius: Float, center: Offset, style: DrawStyle, strokeWidth: Float) {
        drawScope.drawCircle(color = circleColor, radius = radius, center = center, style = style)
        // ERROR_ACTIVE arrives here with Fill style, so the outer circle is solid. Filling radius
        // - strokeWidth on top leaves a ring exactly strokeWidth wide, e.g. 2 px wide at density 1
        // when active.
        if (currentStepState == ERROR_ACTIVE) {
            drawScope.drawCircle(
                color = errorActiveBackgroundColor,
                radius = radius - strokeWidth,
                center = center,
                style = Fill,
            )
        } else if (currentStepState == READ_ONLY) {
            drawScope.drawCircle(
                color = readOnlyBackGroundColor,
                radius = radius - strokeWidth,
                center = center,
                style = Fill,
            )
        }
    }

    private fun drawCircleDynamic(
        drawScope: DrawScope,
        circleColor: Color,
        radius: Float,
        center: Offset,
        style: DrawStyle,
    ) {
        drawScope.drawCircle(color = circleColor, radius = radius, center = center, style = style)
        when (currentStepState) {
            // ACTIVE adds a solid inner dot of dynamicInsideCircleRadius inside the outline.
            // COMPLETE repaints the full disc in activeCircleColor over the completeCircleColor
            // fill. READ_ONLY fills the full radius, covering the inner half of the dashed stroke.
            ACTIVE ->
                drawScope.drawCircle(
                    color = activeCircleColor,
                    radius = dynamicInsideCircleRadius,
                    center = center,
                    style = Fill,
                )
            COMPLETE ->
                drawScope.drawCircle(color = activeCircleColor, radius = radius, center = center, style = Fill)
            READ_ONLY ->
                drawScope.drawCircle(color = readOnlyBackGroundColor, radius = radius, center = center, style = Fill)
            else -> {
                // Nothing to do.
            }
        }
    }

    /**
     *
     * Builds the style of the step number text based on the current step type and state.
     */
    private fun getNumberTextStyle(): TextStyle {
        return when (currentStepType) {
            REGULAR -> {
                when (currentStepState) {
                    // READ_ONLY numbers share the default color, and both error states share
                    // errorNumberNegativeColor.
                    DEFAULT, READ_ONLY -> {
                        numberTextStyle.copy(color = defaultNumberColor)
                    }
                    ACTIVE -> {
                        numberTextStyle.copy(color = activeNumberColor)
                    }
                    COMPLETE -> {
                        numberTextStyle.copy(color = completeNumberColor)
                    }
                    ERROR, ERROR_ACTIVE -> {
                        numberTextStyle.copy(color = errorNumberNegativeColor)
                    }
                }
            }
            DYNAMIC -> numberTextStyle
        }
    }

    /**
     * Draws the step number
     *
     * @param drawScope Draw scope to draw into.
     * @param center - the location of the circle a pair of (x,y)
     * @param textLayoutResult - measured Step Number
     */
    private fun drawNumberText(
        drawScope: DrawScope,
        center: Offset,
        textLayoutResult: TextLayoutResult,
    ) {
        val text: String = (index + 1).toString()

        // textLayoutResult.size is an IntSize, so width / 2 and height / 2 are integer divisions.
        // A 15 px wide number is offset by 7 px, not 7.5.
        drawScope.drawText(
            textMeasurer = textMeasurer,
            text = text,
            topLeft = Offset(center.x - textLayoutResult.size.width / 2, center.y - textLayoutResult.size.height / 2),
            style = getNumberTextStyle(),
            softWrap = false,
        )
    }

    /**
     * holds the estimated text style to be applied to the label.
     */
    internal fun getStepNameStyle(): TextStyle {
        // Only the two active states use the subtitle style. COMPLETE and READ_ONLY share the
        // default color.
        return when (currentStepState) {
            DEFAULT, COMPLETE, READ_ONLY -> {
                stepNameTextStyleBody2.copy(color = defaultNumberColor)
            }
            ACTIVE -> {
                stepNameTextStyleSubTitle3.copy(color = stepNameTextStyleSubTitleColor)
            }
            ERROR -> {
                stepNameTextStyleBody2.copy(color = errorNumberNegativeColor)
            }
            ERROR_ACTIVE -> {
                stepNameTextStyleSubTitle3.copy(color = errorNumberNegativeColor)
            }
        }
    }

    /**
     * private function to draw the step name label on the canvas.
     * @param location Location of the label.
     * @param drawScope Draw scope of the canvas
     * @param center the center point of the the circle drawn for the node.
     */
    private fun drawLabel(
        location: StepNameLocation?,
        drawScope: DrawScope,
        center: Offset,
    ) {
        if (location == BOTTOM) {
            drawScope.drawText(
                textLayoutResult = stepNameLayoutResult,
                topLeft = Offset(stepNameLeftPadding + 0f, center.y * 2),
            )
        } else if (location == RIGHT) {
            // Subtracting height / (2 * lineCount) centers the first line on the circle, not the
            // whole block. For example, two lines totalling 40 px give 40 / 4 = 10, so the top
            // sits 10 px above center.y and a second line hangs below.
            drawScope.drawText(
                textLayoutResult = stepNameLayoutResult,
                topLeft = Offset(
                    totalCircleWidth + verticalStepNameLeftPadding,
                    center.y - stepNameLayoutResult.size.height / (2 * stepNameLayoutResult.lineCount),
                ),
            )
        }
    }

    /**
     * private function to draw the icon on the canvas
     * @param radius of the circle to be drawn.
     * @param center the center point of the the circle drawn for the node.
     * @param drawScope instance :DrawScope - Draw scope of the canvas.
     */
    private fun drawIcon(
        radius: Float,
        center: Offset,
        drawScope: DrawScope,
    ) {
        var iconOffsetX = 0f
        var iconOffsetY = 0f

        if (currentStepType == REGULAR) {
            // Places the icon on the upper right edge of the circle
            val iconDistance = 1.15f * radius
            // cos(-PI / 4) equals cos(PI / 4), about 0.707. Y is subtracted below, so the icon
            // moves up and right. For radius 28 px, iconDistance is 32.2 and both offsets are
            // about 22.8 px. DYNAMIC keeps both at 0, so the icon is centered on the circle.
            iconOffsetX = cos(-PI / 4).toFloat() * iconDistance
            iconOffsetY = iconDistance * sin(PI / 4).toFloat()
        }
        val warningPainter = if (currentStepType == DYNAMIC) painterWarningTransparent else painterWarningFilled
        val warningColorFilter =
            if (currentStepState == ERROR_ACTIVE &&
                currentStepType == DYNAMIC
            ) {
                // A DYNAMIC ERROR_ACTIVE circle is solid errorActiveCircleColor (Fill), so the
                // icon is tinted white to stand out. Every other case uses errorActiveCircleColor.
                ColorFilter.tint(Color.White)
            } else {
                ColorFilter.tint(errorActiveCircleColor)
            }

        if (currentStepState == ERROR_ACTIVE || currentStepState == ERROR) {
            // The icon is a radius-by-radius square. Half its size is subtracted so the offsets
            // place its center, not its corner.
            val warningImageSize = Size(radius, radius)
            val warningIconOffsetX = center.x + iconOffsetX - warningImageSize.width / 2
            val warningIconOffsetY = center.y - iconOffsetY - warningImageSize.height / 2
            // The translation changes the shared canvas transform. The matching negative translate
            // below must always follow, or the connector drawn afterwards in onDraw is shifted
            // too.
            drawScope.drawContext.transform.translate(
                left = warningIconOffsetX,
                top = warningIconOffsetY,
            )
            with(warningPainter) { drawScope.draw(warningImageSize, alpha = 1f, colorFilter = warningColorFilter) }
            drawScope.drawContext.transform.translate(
                left = -warningIconOffsetX,
                top = -warningIconOffsetY,
            )
        }
    }

    /**
     * enum class that specifies the step location on the canvas
     * RIGHT - Right side of the circle
     * BOTTOM - Below the circle
     */
    enum class StepNameLocation {
        RIGHT,
        BOTTOM,
    }

    /**
     * enum class that holds a direction either Horizontal or Vertical.
     */
    enum class NodeDirection {
        HORIZONTAL,
        VERTICAL,
    }

    /**
     * enum class that holds a type either Regular or Dynamic.
     */
    enum class StepType {
        REGULAR,
        DYNAMIC,
    }

    /**
     * Draws the node with its connector and shows a ripple when the node is clicked.
     * @param stepNameLocation Location of Text for Vertical type.
     * @param modifier Modifiers for the Step Circle.
     * @param regularCircleSize Size of a regular circle.
     * @param dynamicCircleSize Size of a dynamic circle.
     * @param onNodeClick User defined method for clicked Node.
     */
    @Composable
    fun ProgressNode(
        modifier: Modifier = Modifier,
        stepNameLocation: StepNameLocation,
        regularCircleSize: Dp = 28.dp,
        dynamicCircleSize: Dp = 18.dp,
        onNodeClick: (Int) -> Unit,
    ) {
        val currentRadius = remember { Animatable(0f) }
        val currentAlpha = remember { Animatable(1f) }
        val clickPoint = remember {
            mutableStateOf(Offset(0f, 0f))
        }

        // The connector line is 1.dp in pixels, independent of the node's state.
        val lineStrokeWidth = LocalDensity.current.density * 1
        // This is a plain local, not remembered state. It resets to null whenever ProgressNode
        // recomposes, and writes from the tap coroutines do not trigger a redraw.
        var animationResult: AnimationResult<Float, AnimationVector1D>? = null
        // Defaults are 28.dp for regular and 18.dp for dynamic. At density 2, a regular circle is
        // 56 px with a radius of 28 px.
        val circleSize = if (currentStepType == REGULAR) {
            with(LocalDensity.current) { regularCircleSize.toPx() }
        } else {
            with(LocalDensity.current) { dynamicCircleSize.toPx() }
        }
        val radius = circleSize / 2
        val center =
            if (stepNodeDirection == NodeDirection.HORIZONTAL) {
                if (currentStepType == DYNAMIC) {
                    // A horizontal DYNAMIC node shifts its center by half the difference between
                    // the regular and dynamic connector lengths.
                    Offset(
                        with(LocalDensity.current) {
                            TOTAL_CIRCLE_WIDTH.toPx() - DYNAMIC_CONNECTOR_LENGTH.toPx() +
                                REGULAR_CONNECTOR_LENGTH.toPx()
                        } / 2f,
                        with(LocalDensity.current) { TOTAL_CIRCLE_HEIGHT.toPx() } / 2f,
                    )
                } else {
                    Offset(
                        with(LocalDensity.current) { TOTAL_CIRCLE_WIDTH.toPx() } / 2f,
                        with(LocalDensity.current) { TOTAL_CIRCLE_HEIGHT.toPx() } / 2f,
                    )
                }
            } else {
                // Vertical nodes put the circle's top at y = 0; y is the radius, not half the
                // height.
                Offset(
                    with(LocalDensity.current) { TOTAL_CIRCLE_WIDTH.toPx() } / 2,
                    radius,
                )
            }
        CompositionLocalProvider(LocalRippleTheme provides localRippleTheme) {
            val currentRipple = LocalRippleTheme.current as StepProgressRippleTheme
            val strokeWidth = getNodeStrokeWidth()
            // The tap detector uses a constant key, so it keeps running across recompositions.
            // Each tap reports index and starts two ripple animations in parallel.
            Canvas(
                modifier = modifier
                    .padding(0.dp)
                    .focusable()
                    .pointerInput("clicked", { detectTapGestures(onTap = { offset ->
                        clickPoint.value = offset
                        onNodeClick(index)
                        coroutineScope.launch {
                            // The ripple grows to the larger side of the canvas, and onDraw
                            // triples it. A 100 x 60 px node gives a final drawn radius of 300 px,
                            // clipped to the node's bounds.
                            currentRadius.animateTo(
                                if (size.width > size.height) size.width.toFloat() else size.height.toFloat(),
                                tween(
                                    currentRipple.animationTimeMilliSeconds,
                                    0,
                                    easing = CubicBezierEasing(0.4f, 0f, 1f, 1f),
                                ),
                            )
                            // A zero-length tween snaps the radius back to 0, so the currentRadius
                            // > 0 check stops drawing the ripple.
                            animationResult = currentRadius.animateTo(0f, tween(0))
                        }
                        coroutineScope.launch {
                            currentAlpha.animateTo(0f, tween(currentRipple.animationTimeMilliSeconds, 0))
                            // Alpha snaps back to 1 so the next tap starts fully opaque. It uses
                            // the same duration as the radius animation.
                            animationResult = currentAlpha.animateTo(1f, tween(0))
                        }
                    })
                    }),
                onDraw = {
                    if (currentRadius.value > 0) {
                        val rectangle =
                            rectangularPath(
                                Rect(0f, 0f, size.width, size.height),
                            )
                        // Intersect clipping keeps the oversized ripple circle inside this node's
                        // rectangle.
                        clipPath(path = rectangle, clipOp = ClipOp.Intersect) {
                            if (animationResult?.endReason != AnimationEndReason.Finished) {
                                // localRippleTheme is one companion instance shared by every node,
                                // so this node's state is assigned right before rippleColor() is
                                // read on each draw.
                                currentRipple.currentStepState = currentStepState
                                val rippleColor = currentRipple.rippleColor()
                                drawCircle(
                                    color = rippleColor.copy(
                                        alpha = currentAlpha.value * rippleColor.alpha,
                                    ),
                                    radius = currentRadius.value * 3,
                                    center = clickPoint.value,
                                )
                            }
                        }
                    }

                    drawStepperCircle(
                        stepNameLocation,
                        radius = radius,
                        center = center,
                        strokeWidth = strokeWidth,
                        this,
                    )
                    if (!isLastNode) {
                        when (stepNodeDirection) {
                            NodeDirection.HORIZONTAL -> {
                                // The connector starts one circle diameter plus PADDING from the
                                // left edge, not from center.x, and runs to the canvas's right
                                // edge at mid height.
                                progressConnector(
                                    startOffset = Offset(
                                        radius * 2 + PADDING.toPx(),
                                        TOTAL_CIRCLE_HEIGHT.toPx() / 2f,
                                    ),
                                    endOffset = Offset(
                                        size.width,
                                        TOTAL_CIRCLE_HEIGHT.toPx() / 2f,
                                    ),
                                    strokeWidth = lineStrokeWidth,
                                    this,
                                )
                            }
                            NodeDirection.VERTICAL -> {
                                // The vertical connector starts 2 * radius + PADDING below the top
                                // and runs to the bottom edge. This matches the vertical center,
                                // which puts the circle's top at y = 0.
                                progressConnector(
                                    startOffset = Offset(center.x, 2 * radius + PADDING.toPx()),
                                    endOffset = Offset(center.x, size.height),
                                    strokeWidth = lineStrokeWidth,
                                    this,
                                )
                            }
                        }
                    }
                },
            )
        }
    }

    /**
     * The base is 1.dp in px. It is doubled for ACTIVE, and for REGULAR also for ERROR_ACTIVE. A
     * DYNAMIC ERROR_ACTIVE circle is filled, so its width has no visible effect there.
     */
    @Composable
    private fun getNodeStrokeWidth(): Float {
        var strokeWidth = LocalDensity.current.density * 1
        if (currentStepType == REGULAR) {
            if (currentStepState == ACTIVE || currentStepState == ERROR_ACTIVE) {
                strokeWidth *= 2
            }
        } else {
            if (currentStepState == ACTIVE) {
                strokeWidth *= 2
            }
        }
        return strokeWidth
    }

    /**
     * returns a Path lineTo from the coordinates of the given [Rect]. This helps for
     * the path to be reused to clip the contents of rectangular area.
     *
     * @param rect the rectangle for which the specific shape rectangle is to be created.
     * @return a [Path] that is clockwise lineTo of the given [Rect].
     */
    internal fun rectangularPath(rect: Rect): Path {
        // The explicit lineTo back to the start plus close() makes a fully closed rectangle for
        // clipping.
        return Path().apply {
            moveTo(rect.left, rect.top)
            lineTo(rect.right, rect.top)
            lineTo(rect.right, rect.bottom)
            lineTo(rect.left, rect.bottom)
            lineTo(rect.left, rect.top)
            close()
        }
    }

    /**
     * Draws the line connector to the next node.
     *
     * @param startOffset Start position of line (x,y)
     * @param endOffset to position of the line (x,y)
     * @param strokeWidth width of the line.
     * @param drawScope instance of: DrawScope.
     */
    private fun progressConnector(startOffset: Offset, endOffset: Offset, strokeWidth: Float, drawScope: DrawScope) {
        drawScope.drawLine(
            color = getLineColor(),
            start = startOffset,
            end = endOffset,
            strokeWidth = strokeWidth,
        )
    }

    /**
     * returns the color of the line connector for the current step state.
     */
    private fun getLineColor(): Color {
        // ACTIVE uses defaultCircleColor, so the connector after the active node is drawn as not
        // yet reached.
        return when (currentStepState) {
            DEFAULT -> {
                defaultCircleColor
            }

            ACTIVE -> {
                defaultCircleColor
            }

            COMPLETE -> {
                completeCircleColor
            }

            ERROR -> {
                errorCircleColor
            }

            ERROR_ACTIVE -> {
                errorActiveCircleColor
            }

            READ_ONLY -> {
                readOnlyCircleColor
            }
        }
    }

    /**
     * static properties and its usages.
     */
    companion object {
        /**
         * radius of the inside circle for a dynamic type subStep.
         */
        private var dynamicInsideCircleRadius: Float = 0f

        /**
         * left padding of the step name label.
         */
        var stepNameLeftPadding: Float = 0f

        /**
         * padding of the node in pixels.
         */
        var padding: Float = 0f

        /**
         * Stores the total circle width of the node.
         */
        var totalCircleWidth: Float = 0f

        /**
         * Stores the vertical Step Name Location Left Padding.
         */
        var verticalStepNameLeftPadding: Float = 0f

        /**
         * Stores the Horizontal width of the circle.
         */
        var totalHorizontalWidth = 0f

        /**
         * Instance of the warning painter for dynamic node
         */
        private lateinit var painterWarningTransparent: VectorPainter

        /**
         * Instance of the warning painter for regular node
         */
        private lateinit var painterWarningFilled: VectorPainter

        /**
         * measures the texts to be drawn on the canvas.
         */
        private lateinit var textMeasurer: TextMeasurer

        /**
         * properties get a specific color in the implementation.
         */
        private var defaultCircleColor: Color = Color.White
        private var activeCircleColor: Color = Color.White
        private var activeLineColor: Color = Color.Unspecified
        private var completeCircleColor: Color = Color.White
        private var errorCircleColor: Color = Color.White
        private var errorActiveCircleColor: Color = Color.White
        private var errorActiveBackgroundColor: Color = Color.White
        private var readOnlyCircleColor: Color = Color.White
        private var readOnlyBackGroundColor: Color = Color.White
        private var stepNameTextStyleSubTitleColor: Color = Color.Unspecified
        private var errorNumberNegativeColor: Color = Color.White
        var defaultNumberColor: Color = Color.White
        private var completeNumberColor: Color = Color.Unspecified
        private var activeNumberColor: Color = Color.Unspecified

        /**
         * Index of the current step
         */
        var currentStepIndexValue: MutableState<Int> = mutableIntStateOf(0)

        /**
         *  Step number label text style
         */
        lateinit var numberTextStyle: TextStyle

        /**
         * Step Name Text Styles.
         */
        lateinit var stepNameTextStyleBody2: TextStyle
        lateinit var stepNameTextStyleSubTitle3: TextStyle

        /**
         * Ripple theme styles.
         */
        internal val localRippleTheme: StepProgressRippleTheme = StepProgressRippleTheme()

        /**
         * Initializes the Color and properties
         * @param colors User defined colors to the circle.
         * @param fonts Step Name Text Styles.
         */
        @Composable
        fun Init(colors: StepProgressColors, fonts: StepProgressFonts) {
            // Every node reads this shared companion state, so Init must run in composition before
            // any node is drawn. Otherwise the lateinit painters, styles and textMeasurer throw.
            // The last Init call sets the values for all nodes.
            StepProgressRippleTheme.Init()
            defaultCircleColor = colors.defaultCircleColor
            activeCircleColor = colors.activeCircleColor
            activeLineColor = colors.activeLineColor
            completeCircleColor = colors.completeCircleColor
            errorCircleColor = colors.errorCircleColor
            errorNumberNegativeColor = colors.errorNumberNegativeColor
            defaultNumberColor = colors.defaultNumberColor
            completeNumberColor = colors.completeNumberColor
            activeNumberColor = colors.activeNumberColor
            stepNameTextStyleSubTitleColor = colors.stepNameTextStyleSubTitleColor
            errorActiveCircleColor = colors.errorActiveCircleColor
            errorActiveBackgroundColor = colors.errorActiveBackgroundColor
            readOnlyCircleColor = colors.readOnlyCircleColor
            readOnlyBackGroundColor = colors.readOnlyBackGroundColor
            // The measurer is remembered at Init's call site and shared by every node.
            textMeasurer =
                rememberTextMeasurer()
            stepNameTextStyleBody2 = fonts.stepNameTextStyleBody
            stepNameTextStyleSubTitle3 = fonts.stepNameTextStyleSubTitle
            numberTextStyle = fonts.numberTextStyle
            painterWarningFilled =
                rememberVectorPainter(
                    ImageVector.vectorResource(R.drawable.ic_sap_icon_status_circle_filled),
                )
            painterWarningTransparent =
                rememberVectorPainter(
                    ImageVector.vectorResource(R.drawable.ic_sap_icon_warning),
                )
            // 8.dp / 2 gives an inner dot radius of 4.dp, e.g. 11 px at density 2.75.
            dynamicInsideCircleRadius =
                with(LocalDensity.current) { 8.dp.toPx() } / 2
            stepNameLeftPadding = with(LocalDensity.current) { 2.dp.toPx() }
            padding = with(LocalDensity.current) { PADDING.toPx() }
            totalCircleWidth = with(LocalDensity.current) { TOTAL_CIRCLE_WIDTH.toPx() }
            verticalStepNameLeftPadding =
                with(LocalDensity.current) { VERTICAL_STEP_NAME_LOCATION_PADDING.toPx() }
            totalHorizontalWidth = with(LocalDensity.current) { TOTAL_HORIZONTAL_WIDTH.toPx() }
        }
    }

    /**
     * enum class that specifies the different types of states for the circle
     * DEFAULT - for default state.
     * ACTIVE  - for active state.
     * COMPLETE - for node on complete state.
     * ERROR - for error state.
     * ERROR_ACTIVE - for (Dynamic and Regular type based on the node) current active state.
     * READ_ONLY - for read only state.
     */
    enum class StepStates {
        DEFAULT,
        ACTIVE,
        COMPLETE,
        ERROR,
        ERROR_ACTIVE,
        READ_ONLY,
    }
}
