/*
 * Draws one row of a multi-sort criteria list: a checkbox, the criterion label, a sort direction
 * label while the criterion is selected, and a drag handle. The row keeps its own copy of the item
 * data. Toggling the selection or flipping the direction updates that copy, passes it to the
 * shared value through onSelectedChange, and then reports the same value instance through
 * onValueChange. A shadow and a background color fade in while the list reports a drag, or while
 * the flag handed to the drag handle's tap detector is set. Enter and Space act on whichever part
 * holds the focus, and Tab moves the focus forward from the checkbox and from the direction label.
 */
@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.sort.ui

import android.content.Context
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriMultiSortData

/**
 * Implements the composable function type (BoxScope, Boolean) -> Unit, so an instance can be
 * passed wherever such a lambda is expected. Everything the row needs is fixed at construction, so
 * each call only supplies the scope and the dragging flag. The styles, colors and text styles are
 * read through their .value, and a new value is picked up on recomposition.
 */
internal class CoreMultiSortCriteriaItemContent(
    // Dimension and padding styles of the criterion row.
    private val styles: FioriMultiSortStyles,
    // Colors of the criterion row.
    private val colors: FioriMultiSortColors,
    // control the enabled state of this multi-sort-criteria-items
    private val enabled: Boolean,
    // used for the long-press vibration and the drag handle
    private val context: Context,
    // item data of this composable
    private val itemData: MutableState<FioriMultiSortData>,
    // value of the container
    private val value: FioriMultiSortValue,
    // non-null value change callback
    private val onValueChange: (FioriMultiSortValue) -> Unit,
    // indicate if this component should be displayed in the error state.
    private val isError: Boolean,
    // Text styles of the criterion label and the sort order label.
    private val textStyles: FioriMultiSortTextStyles,
) : @Composable (BoxScope, Boolean) -> Unit {
    /**
     * Renders a single criterion row: a checkbox, the criterion label, the sort order
     * label when the criterion is selected, and the drag handle. The row gets an
     * elevation and a background color while it is dragged.
     */
    @Composable
    override fun invoke(
        boxScope: BoxScope,
        dragging: Boolean,
    ) {
        // Initialize the item data state
        val data =
            remember {
                // remember has no keys, so the copy is taken only once while this call stays in
                // composition. Later writes to itemData.value are not read here. All edits made in
                // this row go to data and leave it through value.onSelectedChange.
                mutableStateOf(itemData.value)
            }

        // Indicate when the accessibility action for "drag" is performed
        val dragModeOnActionPerformed = remember { mutableStateOf(false) }

        // The elevation is zero only when neither flag is set, and either one raises it to the
        // dragging elevation. For example, dragging = false with dragModeOnActionPerformed = true
        // still gives draggingItemShadowElevation, so a drag started from the handle looks the
        // same as a list drag.
        val criterionItemElevation =
            if (!dragging && !dragModeOnActionPerformed.value) {
                0.dp
            } else {
                styles.draggingItemShadowElevation().value
            }
        // Each change of the target restarts the animation from the current elevation, so the
        // shadow eases between 0.dp and the dragging elevation instead of jumping.
        val animatedItemElevation by animateDpAsState(
            targetValue = criterionItemElevation,
            label = "ReorderItemElevationDpAnimation",
        )

        // Uses the same condition as the elevation, so the shadow and the background color always
        // appear and disappear together.
        val dragItemBGColor =
            if (!dragging && !dragModeOnActionPerformed.value) {
                Color.Transparent
            } else {
                colors.draggingItemBackgroundColor().value
            }
        // Animates from the current color toward the new target, so the row fades between
        // transparent and the dragging color.
        val animatedItemBGColor by animateColorAsState(
            targetValue = dragItemBGColor,
            label = "ReorderItemElevationBGColorAnimation",
        )

        // Shared by the row's clickable and the Checkbox, so a press on either one feeds a single
        // stream of interactions.
        val interactionSource = remember { MutableInteractionSource() }

        // Builds the description for the merged row node. The disabled prefix is added only when
        // the row is disabled, and the ", " separator only when that prefix exists. The checked or
        // not-checked string always follows. Enabled and selected gives only the
        // check_box_state_checked text. Disabled and unselected gives the disabled text, ", ",
        // then the check_box_state_not_checked text.
        var content = if (enabled) "" else stringResource(R.string.text_input_label_disabled_content_desc)
        content += (if (content.isNotEmpty()) ", " else "") +
            stringResource(
                if (data.value.isSelected) {
                    R.string.check_box_state_checked
                } else {
                    R.string.check_box_state_not_checked
                },
            )

        // The order of steps matters. The local copy is updated first, so this row recomposes with
        // the new state. Next, onSelectedChange receives the new data. Last, the same value
        // instance is reported. The Checkbox passes its requested state here, while the row click
        // and the key handler pass the negation of the current selection.
        val onItemRowClicked: (Boolean) -> Unit = { checked ->
            data.value = data.value.copy(isSelected = checked)
            value.onSelectedChange(data.value)
            onValueChange(value)
        }

        // Tracks whether the order direction label holds the focus
        val isOrderDirectionFocused = remember { mutableStateOf(false) }

        // mergeDescendants makes the row one accessibility node with the built description and the
        // toggle state. The semantics are set before the clickable, so they apply whether or not
        // the row is enabled.
        Row(
            modifier =
                Modifier
                    .semantics(mergeDescendants = true) {
                        contentDescription = content
                        toggleableState = ToggleableState(data.value.isSelected)
                    }
                    // Drop shadow to indicate that we are in drag session.
                    .shadow(
                        elevation = animatedItemElevation,
                    )
                    // Apply the custom dragging state background color
                    .background(color = animatedItemBGColor)
                    // Minimum row height; the row grows with its contents.
                    .heightIn(min = styles.criterionRowHeight().value)
                    .wrapContentHeight(Alignment.CenterVertically)
                    // Activate the vibration effect only when the dragging state is not activated.
                    .then(
                        if (!dragModeOnActionPerformed.value) Modifier.vibrateWithLongPress(context) else Modifier,
                    )
                    // The row is clickable only when enabled.
                    .then(
                        if (enabled) {
                            // Role.Checkbox together with the toggleableState above lets
                            // accessibility services treat the whole row as a checkbox. Each click
                            // flips the current selection.
                            Modifier
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication =
                                        rememberRipple(
                                            color = colors.criterionRippleColor().value,
                                        ),
                                    enabled = true, // re-affirm the enable state
                                    role = Role.Checkbox,
                                    onClick = { onItemRowClicked(!data.value.isSelected) },
                                )
                                .onPreviewKeyEvent { keyEvent ->
                                    // Toggle the row with Enter or Space unless the order direction label has the focus
                                    if (!isOrderDirectionFocused.value &&
                                        keyEvent.type == KeyEventType.KeyUp &&
                                        (keyEvent.key == Key.Enter || keyEvent.key == Key.Spacebar)
                                    ) {
                                        // Acts on KeyUp and returns true to consume the key. A
                                        // parent's preview handler sees the key before its
                                        // children do, so the focus check above is what keeps
                                        // Enter on the direction label from also toggling the row.
                                        onItemRowClicked(!data.value.isSelected)
                                        true
                                    } else {
                                        // Returning false lets any other key continue to the
                                        // children, such as the checkbox's Tab handler.
                                        false
                                    }
                                }
                        } else {
                            // When disabled, the row has no click or key handling, but it keeps
                            // its description, the drag look and the long-press vibration.
                            Modifier
                        },
                    )
                    // Padding goes last
                    .padding(
                        start = styles.criterionRowPaddingValues().value.calculateStartPadding(LayoutDirection.Ltr),
                        top = styles.criterionRowPaddingValues().value.calculateTopPadding(),
                        end = styles.criterionRowPaddingValues().value.calculateEndPadding(LayoutDirection.Ltr),
                        bottom = styles.criterionRowPaddingValues().value.calculateBottomPadding(),
                    ),
            // Checkbox, label, order label and drag handle are laid out from the start.
            horizontalArrangement = Arrangement.Start,
            // All children are centered vertically within the row.
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Focus manager for moving the focus on key events
            val focusManager = LocalFocusManager.current
            // The checkbox exposes only its toggle state, because the row carries the description.
            // Its padding comes after the row's clickable in the modifier chain, so the row's
            // ripple covers the padded area.
            Checkbox(
                checked = data.value.isSelected,
                onCheckedChange = { onItemRowClicked(it) },
                modifier =
                    Modifier
                        // The row carries the description; the checkbox only keeps its state.
                        .clearAndSetSemantics {
                            toggleableState = ToggleableState(data.value.isSelected)
                        }
                        // Apply the "focus ring" indication
                        .clip(CircleShape)
                        .onPreviewKeyEvent { keyEvent ->
                            // Move on from the checkbox with Tab
                            if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.Tab) {
                                // moveFocus returns whether the focus moved, and that result
                                // decides whether Tab is consumed. When there is no next target,
                                // Tab falls through to default handling.
                                focusManager.moveFocus(FocusDirection.Next)
                            } else {
                                false
                            }
                        },
                enabled = enabled,
                colors = colors.criterionCheckmarkColors().value,
                interactionSource =
                    interactionSource, // Control the ripple state for both components
            )
            // Fixed gap between the checkbox and the criterion label.
            Spacer(modifier = Modifier.width(styles.criteriaStartSpaceWidth().value))
            // A selected criterion's label shares the remaining width with the order label.
            Text(
                text = data.value.criterionLabel,
                modifier =
                    if (data.value.isSelected) {
                        // When selected, the label and the direction box each get weight 1f, so
                        // they split the width left after the fixed-width children evenly. When
                        // unselected, the label keeps its natural width and the weighted spacer
                        // further down takes the rest.
                        Modifier.weight(1f)
                    } else {
                        Modifier
                    },
                color = colors.criterionLabelColor(enabled, isError).value,
                style = textStyles.criterionLabelTextStyle().value,
            )
            // The direction label exists only while the criterion is selected, so flipping the
            // direction is possible only for selected criteria.
            if (data.value.isSelected) {
                // Separate interaction source for the order direction label
                val sortOrderInteractionSource = remember { MutableInteractionSource() }
                Box(
                    modifier =
                        Modifier.weight(1f),
                    contentAlignment = Alignment.CenterEnd,
                ) {
                    // Flips only the sort direction and leaves the selection as it is. It uses the
                    // same order as onItemRowClicked: local copy first, then onSelectedChange,
                    // then onValueChange.
                    val onSortOrderDirectionChange: () -> Unit = {
                        data.value = data.value.copy(isAscendingOrder = !data.value.isAscendingOrder)
                        value.onSelectedChange(data.value)
                        onValueChange(value)
                    }
                    // This box carries the current direction label as its description. The inner
                    // Text clears its own semantics, so the label is not announced twice.
                    Box(
                        modifier =
                            Modifier
                                .semantics(
                                    mergeDescendants = false,
                                ) {
                                    contentDescription =
                                        if (data.value.isAscendingOrder) {
                                            data.value.ascendingOrderLabel
                                        } else {
                                            data.value.descendingOrderLabel
                                        }
                                }
                                .then(
                                    if (enabled) {
                                        Modifier
                                            .onFocusChanged {
                                                // Records the focus so that the row's preview key
                                                // handler skips Enter and Space while this label is
                                                // focused.
                                                isOrderDirectionFocused.value = it.isFocused
                                            }
                                            .onPreviewKeyEvent { keyEvent ->
                                                if (keyEvent.type == KeyEventType.KeyUp &&
                                                    (keyEvent.key == Key.Enter || keyEvent.key == Key.Spacebar)
                                                ) {
                                                    // Acts on KeyUp like the row does and consumes the
                                                    // key, so a press flips the direction once, on
                                                    // release.
                                                    onSortOrderDirectionChange()
                                                    true
                                                } else if (keyEvent.type == KeyEventType.KeyDown && keyEvent.key == Key.Tab) {
                                                    // As on the checkbox, Tab is consumed only when the
                                                    // focus actually moves.
                                                    focusManager.moveFocus(FocusDirection.Next)
                                                } else {
                                                    false
                                                }
                                            }
                                            .clickable(
                                                enabled = true,
                                                interactionSource = sortOrderInteractionSource,
                                                indication =
                                                    rememberRipple(
                                                        color = colors.orderDirectionLabelRippleColor().value,
                                                    ),
                                                onClick = { onSortOrderDirectionChange() },
                                            )
                                    } else {
                                        // When disabled, the direction label is still shown with
                                        // the disabled color, but it has no focus tracking, key
                                        // handling or click.
                                        Modifier
                                    },
                                )
                                .padding(
                                    start = styles.orderDirectionLabelPaddings().value.calculateStartPadding(LayoutDirection.Ltr),
                                    top = styles.orderDirectionLabelPaddings().value.calculateTopPadding(),
                                    end = styles.orderDirectionLabelPaddings().value.calculateEndPadding(LayoutDirection.Ltr),
                                    bottom = styles.orderDirectionLabelPaddings().value.calculateBottomPadding(),
                                ),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The minimum height equals the row height. Together with the box's
                        // padding, this makes the clickable direction area at least as tall as the
                        // row, with the text centered in it.
                        Text(
                            // make content invisible to a11y (see above)
                            modifier =
                                Modifier
                                    .clearAndSetSemantics { }
                                    .heightIn(min = styles.criterionRowHeight().value)
                                    // Center the label vertically when it is shorter than the row.
                                    .wrapContentHeight(Alignment.CenterVertically),
                            text =
                                if (data.value.isAscendingOrder) {
                                    data.value.ascendingOrderLabel
                                } else {
                                    data.value.descendingOrderLabel
                                },
                            color = colors.orderDirectionLabelColor(enabled).value,
                            textAlign = TextAlign.End,
                            style = textStyles.sortOrderLabelTextStyle().value,
                        )
                    }
                }
                // The label's end padding is taken off the space before the drag handle.
                Spacer(
                    modifier =
                        Modifier.width(
                            width =
                                styles.orderLabelDragHandleSpaceWidth().value - styles.orderDirectionLabelPaddings().value.calculateEndPadding(LayoutDirection.Ltr)
                                    .coerceAtLeast(0.dp),
                        ),
                )
            } else {
                // When the criterion is unselected, this weighted spacer takes all the free width,
                // which keeps the drag handle at the end of the row.
                Spacer(modifier = Modifier.weight(1f))
            }
            // The drag handle is tagged with the item's identifier for tests.
            val coroutineScope = rememberCoroutineScope()
            // The test tag joins the item's id with MULTI_SORT_DRAG_HANDLE_TEST_TAG, so each row's
            // handle can be found separately. Its width and height come from the styles.
            Icon(
                painter = painterResource(R.drawable.ic_drag_handle_black_24dp),
                contentDescription = "",
                modifier =
                    Modifier
                        .testTag(data.value.id + MULTI_SORT_DRAG_HANDLE_TEST_TAG)
                        .width(styles.dragHandleImageWidth().value)
                        .height(styles.dragHandleImageHeight().value)
                        .then(
                            // If the component is disabled, there is no input handler.
                            if (enabled) {
                                // The Unit key starts the gesture block once and does not restart
                                // it on recomposition. The detector is handed
                                // dragModeOnActionPerformed, the flag this row reads for the
                                // shadow, the background color, and whether the row's long-press
                                // vibration is attached. It also gets the row's coroutine scope
                                // and context.
                                Modifier.pointerInput(Unit) {
                                    dragHandleTapDetector(
                                        context = context,
                                        coroutineScope = coroutineScope,
                                        isDragHandlerClicked = dragModeOnActionPerformed,
                                    )
                                }
                            } else {
                                // When disabled, the handle has no pointer input, so it cannot set
                                // the drag flag.
                                Modifier
                            },
                        ),
            )
        }
    }
}
