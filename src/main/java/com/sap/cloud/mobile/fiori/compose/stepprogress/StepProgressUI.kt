/*
 * Draws a step progress indicator in Jetpack Compose, either as a horizontally scrolling row or as
 * a vertically scrolling column of StepProgressNode items built from a StepList. StepperProgress
 * prepares shared state and picks a direction, then HorizontalProgress or VerticalProgress works
 * out each node's size from its circle type and measured step name. As each node is laid out, its
 * size in pixels goes back to the StepList, so scroll offsets are rebuilt on every composition.
 * Scroll state, window size and coroutine scope live in top-level variables, so they hold the
 * values of the indicator composed most recently.
 */
package com.sap.cloud.mobile.fiori.compose.stepprogress

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.focusable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.unit.max
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriTextButton
import com.sap.cloud.mobile.fiori.compose.stepprogress.StepProgressNode.Companion.Init
import com.sap.cloud.mobile.fiori.compose.stepprogress.StepProgressNode.Companion.currentStepIndexValue
import com.sap.cloud.mobile.fiori.compose.stepprogress.StepProgressNode.NodeDirection
import com.sap.cloud.mobile.fiori.compose.stepprogress.StepProgressNode.StepNameLocation
import com.sap.cloud.mobile.fiori.compose.stepprogress.StepProgressNode.StepType
import kotlinx.coroutines.CoroutineScope

/*
Define and show the Stepper Progress Indicator.
 */

@Composable
fun StepperProgress(
    stepList: StepList,
    modifier: Modifier = Modifier,
    colors: StepProgressColors = StepProgressDefaults.colors(),
    fonts: StepProgressFonts = StepProgressDefaults.fonts(),
    direction: NodeDirection = NodeDirection.HORIZONTAL,
    onNodeClick: (index: Int) -> Unit = {
        stepList.currentDataItem = it
        stepList.updateList()
    },
    leftHeaderText: CharSequence? = null,
    rightButtonText:CharSequence? = null,
    onRightButtonClick: (() -> Unit)? = null,
    details: (@Composable () -> Unit)? = null
) {
    // The scope is published to the top-level lateinit variable before anything else, so code that
    // reads it only works after the first composition.
    coroutineScope = rememberCoroutineScope()

    // The remembered flag is handed to the StepList before the empty check, so the list gets a
    // dirty flag even when it has no steps.
    val isDirty = remember { mutableStateOf(false) }
    stepList.isDirty = isDirty

    // With no steps nothing is drawn, and the remember calls below are skipped for this
    // composition.
    if(stepList.stepDataList.size == 0) return

    val currentStepIndex = remember { mutableIntStateOf(0) }
    // The remembered index is exposed through StepProgressNode's companion so nodes can share it;
    // it starts at 0 on first composition.
    currentStepIndexValue = currentStepIndex

    // When no header text is given, the header falls back to the current step's name.
    val leftHeaderStr = leftHeaderText ?: stepList.currentData.stepName
    // The resource string is formatted with the step count, so a list of 5 steps puts 5 into the
    // default button label.
    val rightButtonStr: CharSequence = rightButtonText ?: String.format(stringResource(id = R.string.step_progress_right_button_text), stepList.stepDataList.size)

    // Colors and fonts are passed to StepProgressNode before any node or header style is built.
    Init(colors, fonts)

    // The top-level windowSize is replaced by a remembered state, and the size callbacks below
    // keep it set to the indicator's measured size.
    windowSize = remember { mutableStateOf(IntSize.Zero) }
    when (direction) {
        NodeDirection.HORIZONTAL -> {
            Column {
                HorizontalProgress(
                    modifier
                        .testTag("HORIZONTAL")
                        .onSizeChanged {
                            windowSize.value = it
                        },
                    stepList = stepList,
                    leftHeaderText = leftHeaderStr,
                    rightButtonText = rightButtonStr,
                    onRightButtonClick = onRightButtonClick,
                    onClick = onNodeClick
                )
                // Details sit under the horizontal row; the vertical branch takes no header,
                // button or details.
                details?.invoke()
            }
        }
        else -> {
            VerticalProgress(
                modifier
                    .height(IntrinsicSize.Max)
                    .height(IntrinsicSize.Max)
                    .testTag("VERTICAL")
                    .onSizeChanged {
                        windowSize.value = it
                    },
                stepList = stepList,
                onClick = onNodeClick
            )
        }
    }
    // Reading isDirty.value during composition subscribes this composable to it, so a change made
    // through the StepList recomposes the indicator; resetting it lets the next change be noticed.
    if(stepList.isDirty.value) {
        stepList.isDirty.value = false
    }
}

/**
 * Shows an optional header row above a horizontally scrolling row of nodes, where every node but
 * the last is a fixed width that includes its connector.
 */
@Composable
private fun HorizontalProgress(
    modifier: Modifier = Modifier,
    stepList: StepList,
    leftHeaderText: CharSequence? = null,
    rightButtonText: CharSequence? = null,
    onRightButtonClick: (() -> Unit)? = null,
    onClick: (index: Int) -> Unit
) {
    // Each composition stores its scroll state in the shared top-level variable, which the Row
    // below reads back.
    dataScrollState = rememberScrollState()
    var width = remember { mutableIntStateOf(0) }
    var height = remember { mutableIntStateOf(0) }
    Column {
        // StepperProgress always supplies both strings, so from there the header shows only when
        // onRightButtonClick is set.
        if((leftHeaderText != null) && (rightButtonText != null) && (onRightButtonClick != null)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = leftHeaderText.toString(),
                    maxLines = 1,
                    style = getLeftTextStyle()
                )
                Spacer(modifier = Modifier.width(SPACE_BETWEEN_HEADER))
                FioriTextButton(
                    modifier = Modifier.focusable(),
                    buttonContent = FioriButtonContent(
                        title = rightButtonText.toString(),
                    ),
                    onClick = onRightButtonClick
                )
            }
        }
        Row(
            modifier = modifier
                .testTag("""HORIZONTAL_PROGRESS""")
                .fillMaxWidth()
                .horizontalScroll(state = dataScrollState!!)
                .onGloballyPositioned { coordinates -> // Set the size of the layout as soon as it is known
                    width.intValue = coordinates.size.width
                    height.intValue = coordinates.size.height
                },
            verticalAlignment = Alignment.Top
        ) {
            // Positions from the previous composition are cleared so the loop below records
            // exactly one entry per node, by index.
            stepList.resetScrollPosition()

            stepList.stepDataList.forEachIndexed { index, data ->
                val i = index + 1 //Integer indexing starts from 1
                val node = StepProgressNode(index, data.stepStates, data.stepType, NodeDirection.HORIZONTAL)
                val textMeasured = node.getMeasuredTextWidth(data.stepName.toString(), node.getStepNameStyle())
                // Measured text is in pixels; dividing by density gives dp, e.g. 84 px at density
                // 2.0 becomes 42 dp.
                val textHeightDp = (textMeasured.size.height / LocalDensity.current.density).dp
                val textWidthDp = (textMeasured.size.width / LocalDensity.current.density).dp
                val circleSize = if (data.stepType == StepType.REGULAR) REGULAR_STEP_CIRCLE_SIZE else DYNAMIC_STEP_CIRCLE_SIZE
                // Only the last node drops the connector, so its width is the larger of its circle
                // and its text plus padding: a regular last node with 60 dp of text is max(28, 62)
                // = 62 dp wide.
                val nodeWidth = if (stepList.stepDataList.size == i) {
                    node.isLastNode = true
                    max(circleSize, (textWidthDp + PADDING))
                } else {
                    TOTAL_HORIZONTAL_WIDTH
                }
                // Only the first node gets start padding; every node gets end padding.
                val startPadding = if(index == 0) PADDING else 0.dp
                val formatStr =  stringResource(id = R.string.step_progress_content_description_text)
                val contentDescriptionStr = String.format(formatStr, i, data.stepName)
                node.ProgressNode(
                    modifier = Modifier.focusable().semantics { this.contentDescription = contentDescriptionStr }
                        .width(nodeWidth)
                        .padding(start = startPadding, end = PADDING)
                        .height(TOTAL_CIRCLE_HEIGHT + textHeightDp)
                        .testTag("""NODE$i"""),
                    stepNameLocation = StepNameLocation.BOTTOM,
                    onNodeClick = onClick
                )

                // The node width in pixels is recorded, so for horizontal scrolling each position
                // is a step width.
                stepList.addScrollPosition(index, with(LocalDensity.current) { nodeWidth.toPx() })
            }// End loop

        }// End Row
    }
}

/**
 * Lays nodes out top to bottom in a vertically scrolling column, with each step name to the right
 * of its circle and wrapped to the width left over.
 */
@Composable
private fun VerticalProgress(
    modifier: Modifier = Modifier,
    stepList: StepList,
    onClick: (index: Int) -> Unit
) {
    dataScrollState = rememberScrollState()
    var width = remember { mutableIntStateOf(0) }
    var height = remember { mutableIntStateOf(0) }
    // The measured width saved here is read by the nodes below; since width changes state, the
    // column recomposes once its real width is known.
    Column(modifier = modifier
        .height(IntrinsicSize.Max)
        .verticalScroll(state = dataScrollState!!)
        .onGloballyPositioned { coordinates -> // Set the size of the layout as soon as it is known
            width.intValue = coordinates.size.width
            height.intValue = coordinates.size.height
        }) {

        // Recorded positions are cleared here too, so each recomposition rebuilds them from
        // scratch.
        stepList.resetScrollPosition()

        stepList.stepDataList.forEachIndexed { index, data ->
            val i = index + 1 //Integer indexing starts from 1
            val node = StepProgressNode(index, data.stepStates, data.stepType, NodeDirection.VERTICAL)
            // Before the first layout the width is 0, so the fallback 28 + 96 + 16 = 140 dp is
            // used, which leaves 96 dp for the text on the next line.
            val nodeWidth = if(width.intValue > 0) with(LocalDensity.current) {width.intValue.toDp()} else (TOTAL_CIRCLE_WIDTH + TOTAL_HORIZONTAL_WIDTH + VERTICAL_STEP_NAME_LOCATION_PADDING)
            val textMeasured = node.getMeasuredTextWidth(data.stepName.toString(), node.getStepNameStyle(), nodeWidth - TOTAL_CIRCLE_WIDTH - VERTICAL_STEP_NAME_LOCATION_PADDING)
            val textHeightDp = (textMeasured.size.height / LocalDensity.current.density).dp
            val circleSize = if (data.stepType == StepType.REGULAR) REGULAR_STEP_CIRCLE_SIZE else DYNAMIC_STEP_CIRCLE_SIZE
            var nodeHeight: Dp
            var startPadding = 0.dp
            var topPadding = 0.dp
            var bottomPadding = 0.dp

            // For a first regular node with 20 dp of text, height is max(28, 20) + 36 + 2 = 66 dp
            // and top padding is 1.1 × 14 = 15.4 dp.
            if(index == 0) {
                nodeHeight = max(circleSize, textHeightDp) + VERTICAL_CONNECTOR_LENGTH + PADDING
                topPadding = ICON_DISPLACEMENT_FACTOR * (circleSize / 2)
            } else if (stepList.stepDataList.size == i) {
                node.isLastNode = true
                nodeHeight = max(textHeightDp, circleSize)
                if(textHeightDp > circleSize)
                    bottomPadding = textHeightDp - circleSize - PADDING
            } else {
                // Middle nodes fit either the circle with its connector or the text, whichever is
                // taller, plus padding.
                nodeHeight = max(circleSize + VERTICAL_CONNECTOR_LENGTH, textHeightDp) + PADDING
            }
            val formatStr =  stringResource(id = R.string.step_progress_content_description_text)
            val contentDescriptionStr = String.format(formatStr, i, data.stepName)
            node.ProgressNode(
                modifier = Modifier.focusable().semantics { this.contentDescription = contentDescriptionStr }
                    .padding(start = startPadding, top = topPadding, bottom = PADDING + bottomPadding)
                    .fillMaxWidth(1f)
                    .height(nodeHeight )
                    .testTag("""NODE$i"""),
                stepNameLocation = StepNameLocation.RIGHT,
                onNodeClick = onClick
            )
            // Only nodeHeight is recorded; the top and bottom padding applied above are not part
            // of the stored position.
            stepList.addScrollPosition(index, with(LocalDensity.current) { nodeHeight.toPx() })
        }// End loop
    }// End Column
}

/**
 * Holds the scroll state of the indicator composed most recently; it is null until
 * HorizontalProgress or VerticalProgress runs.
 */
var dataScrollState: ScrollState? = null
val TOTAL_HORIZONTAL_WIDTH = 96.dp // Total width of a horizontal node, including its connector
val REGULAR_STEP_CIRCLE_SIZE = 28.dp // Size of the regular type circle
val DYNAMIC_STEP_CIRCLE_SIZE = 18.dp // Size of the dynamic type circle
val PADDING = 2.dp // Padding around the nodes
val REGULAR_CONNECTOR_LENGTH = TOTAL_HORIZONTAL_WIDTH - REGULAR_STEP_CIRCLE_SIZE - (PADDING * 2) // 64 dp size of connector line
val DYNAMIC_CONNECTOR_LENGTH = TOTAL_HORIZONTAL_WIDTH - DYNAMIC_STEP_CIRCLE_SIZE - (PADDING * 2) // 74 dp size of connector line
val TOTAL_CIRCLE_HEIGHT = 48.dp // Height of a horizontal node without its step name
val TOTAL_CIRCLE_WIDTH = 28.dp // Width of the circle area of a vertical node
val VERTICAL_STEP_NAME_LOCATION_PADDING = 16.dp // Space between the vertical circle and the step name
val SPACE_BETWEEN_HEADER = 16.dp // Space between Left Header text and Right Button
val VERTICAL_CONNECTOR_LENGTH = 36.dp // size of connector line
const val ICON_DISPLACEMENT_FACTOR = 1.1f // Factor applied to the top padding of the first vertical node
/**
 * Assigned at the start of StepperProgress; reading it before any composition throws
 * UninitializedPropertyAccessException.
 */
lateinit var coroutineScope: CoroutineScope
/**
 * Starts as a plain state and is replaced by a remembered one on each StepperProgress composition.
 */
var windowSize: MutableState<IntSize> = mutableStateOf(IntSize.Zero)

/**
 * Builds the header style from the node's body2 step-name style, recolored with the node's default
 * number color, both read from StepProgressNode's companion.
 */
fun getLeftTextStyle(): TextStyle {
    return StepProgressNode.stepNameTextStyleBody2.copy(color = StepProgressNode.defaultNumberColor)
}
