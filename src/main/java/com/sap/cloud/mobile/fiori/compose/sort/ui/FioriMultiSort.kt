package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.runtime.MutableState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriMultiSortData
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.KeyEvent.KEYCODE_TAB
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusDirection.Companion.Next
import androidx.compose.ui.focus.FocusDirection.Companion.Previous
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.R
import org.burnoutcrew.reorderable.detectReorderAfterLongPress
import org.burnoutcrew.reorderable.rememberReorderableLazyListState
import org.burnoutcrew.reorderable.reorderable

/**
 * Custom TestTag for [FioriMultiSort]'s content.
 *
 * It is used to identify the drag handler.
 */
const val MULTI_SORT_DRAG_HANDLE_TEST_TAG: String = "_DRAG_HANDLE"

/**
 * Custom TestTag for [FioriMultiSort]'s content.
 *
 * It is used to identify the check mark.
 */
const val MULTI_SORT_CHECK_MARK_TEST_TAG: String = "_CHECK_MARK"

/**
 * Custom TestTag for [FioriMultiSort]'s content.
 *
 * It is used to identify the direction button.
 */
const val MULTI_SORT_ORDER_DIRECTION_TEST_TAG: String = "_ORDER_DIRECTION"

/**
 * FioriMultiSort contains a label on top and a list below it which is used to show the multiColumn, via this list,
 * user can edit the sort criteria like drag the item to change the priority of two items, or change the order of
 * the item. A helper text or an error message can be shown at the bottom.
 *
 * @param modifier [Modifier] is optional for modifying the layout or appearance of the component.
 * @param value The [FioriMultiSortValue] for [FioriMultiSort] state, it contains the multiColumn, allowed
 * directions and columns for the multi sort.
 * @param onValueChange It is used for the user's multiColumn changing in the list.
 * @param enabled controls the enabled state of this multiSort state, when true, this component will be enabled for
 * user interaction and when false it is disabled and not responding to user click action
 * @param label is the contents to be displayed on the top of this component
 * @param helperText is the contents used to tell the user how to operate the component
 * @param isError indicate whether it's in the error state
 * @param errorMessage is the contents to be displayed at the bottom of this component when it's in the error state
 * @param useMeasuredSortCriteriaHeight: when this param is true, the list height will be calculated according
 * to how many sort criteria there are, when false, the list is not given a fixed height
 * @param colors provides different colors for all components states in the [FioriMultiSort]
 * @param textStyles provides text styles for all the text in components
 * @param styles provides styles of the layout component and text component
 */
@Composable
fun FioriMultiSort(
    modifier: Modifier = Modifier,
    value: FioriMultiSortValue,
    onValueChange: (FioriMultiSortValue) -> Unit,
    enabled: Boolean = true,
    label: String = "",
    helperText: String? = null,
    isError: Boolean = false,
    errorMessage: String? = null,
    useMeasuredSortCriteriaHeight: Boolean = true,
    colors: FioriMultiSortColors = FioriMultiSortDefaults.colors(),
    textStyles: FioriMultiSortTextStyles = FioriMultiSortDefaults.textStyles(),
    styles: FioriMultiSortStyles = FioriMultiSortDefaults.styles()
) {
    // The tab focus manager
    val focusManager = LocalFocusManager.current

    val focusRequester = remember { FocusRequester() }
    // check if the FioriMultiSort content is focused via the tab key, if yes, the key-input is tab from the root to its children
    var isTabKeyFocused by remember { mutableStateOf(false) }
    // check if this component is focused
    var isContainerGotFocus by remember { mutableStateOf(false) }

    // content description for the disabled state
    val labelDisabledContentDescription = stringResource(R.string.text_input_label_disabled_content_desc)

    // calculate alpha according to different state
    val textFieldAlpha by styles.alpha(enabled)

    // Merging descendants makes the whole component read as one accessibility node. The disabled
    // description is announced only when enabled is false.
    val contentModifier = modifier
        .semantics(mergeDescendants = true) {
            stateDescription =
                if (!enabled) {
                    labelDisabledContentDescription
                } else {
                    ""
                }
        }
        .fillMaxWidth()
        .alpha(textFieldAlpha)
        .padding(
            top = styles.containerPaddings().value.calculateTopPadding(),
            bottom = styles.containerPaddings().value.calculateBottomPadding()
        )

    // A disabled component gets none of these modifiers, so it cannot take focus, intercept keys
    // or show the focused background.
    val focusModifier = (
        if (!enabled) {
            Modifier
        } else {
            Modifier
                .focusRequester(focusRequester)
                .onFocusChanged {
                    isTabKeyFocused = it.isFocused
                    isContainerGotFocus = it.isFocused
                }
                .focusable()
                .onPreviewKeyEvent {
                    var keyEventHandled = true
                    // when multiSort got focus, while shift and tab keys were clicked, should show the focused ring.
                    val native = it.nativeKeyEvent
                    // Focus alone already sets the flag through onFocusChanged. These navigation
                    // keys set it again while focus stays here, so the focused background returns
                    // after keyboard navigation.
                    if (isContainerGotFocus && (native.keyCode == KEYCODE_TAB || native.keyCode == KEYCODE_DPAD_DOWN ||
                            native.keyCode == KEYCODE_DPAD_UP)
                    ) {
                        isTabKeyFocused = true
                    }
                    when (native.keyCode) {
                        KEYCODE_TAB -> {
                            when (native.action) {
                                // Only the key-down action moves focus. Shift+Tab goes backwards
                                // and Tab goes forwards.
                                ACTION_DOWN -> {
                                    val direction = if (!it.isShiftPressed) Next else Previous
                                    focusManager.moveFocus(direction)
                                }

                                KEYCODE_DPAD_DOWN -> focusManager.moveFocus(Next)

                                KEYCODE_DPAD_UP -> focusManager.moveFocus(Previous)

                                else -> keyEventHandled = false
                            }
                        }

                        else -> {
                            keyEventHandled = false
                        }
                    }
                    // Returning true consumes the event in the preview pass, so child nodes never
                    // receive it.
                    keyEventHandled
                }
                .background(
                    if (isTabKeyFocused) {
                        colors.focusedContainerBackgroundColor().value
                    } else {
                        Color.Transparent
                    }
                )
        }
        )

    // contentModifier comes first, so the vertical padding is applied before the focused
    // background. That background then draws inside the padded area, and the alpha dims
    // everything, background included.
    Column(
        modifier = contentModifier.then(focusModifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.padding(
                start = styles.containerPaddings().value.calculateStartPadding(LayoutDirection.Ltr),
                end = styles.containerPaddings().value.calculateEndPadding(LayoutDirection.Ltr)
            )
        ) {
            Text(
                text = label,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = styles.labelHeight().value)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = colors.labelColor(enabled, isError).value,
                style = textStyles.labelTextStyle(enabled, isError).value
            )
        }
        Spacer(Modifier.height(styles.labelCriteriaSpaceHeight().value))
        CoreMultiSortCriteria(
            value = value,
            onValueChange = onValueChange,
            enabled = enabled,
            isError = isError,
            useMeasuredSortCriteriaHeight = useMeasuredSortCriteriaHeight,
            colors = colors,
            textStyles = textStyles,
            styles = styles
        )
        val helperTextValid = !helperText.isNullOrEmpty()
        // An error message counts only in the error state and only when it is non-empty. A blank
        // helper text and a blank error message leave out the bottom spacer and text entirely.
        val errorMessageValid = isError && !errorMessage.isNullOrEmpty()
        if (helperTextValid || errorMessageValid) {
            Spacer(Modifier.height(styles.criteriaHelperTextSpaceHeight().value))
            Box(
                modifier = Modifier
                    .padding(
                        start = styles.containerPaddings().value.calculateStartPadding(LayoutDirection.Ltr),
                        end = styles.containerPaddings().value.calculateEndPadding(LayoutDirection.Ltr)
                    )
            ) {
                Text(
                    text =
                    when {
                        // The error state takes priority over the helper text when choosing what
                        // to show.
                        isError -> errorMessage ?: ""
                        helperTextValid -> helperText ?: ""
                        else -> ""
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = styles.helperTextHeight().value)
                        .wrapContentHeight(Alignment.CenterVertically),
                    color =
                    if (isError) {
                        colors.errorMessageColor(enabled).value
                    } else {
                        colors.helperTextColor(
                            enabled
                        ).value
                    },
                    style =
                    if (isError) {
                        textStyles.errorMessageTextStyle().value
                    } else {
                        textStyles.helperTextTextStyle().value
                    }
                )
            }
        }
    }
}

@Composable
private fun CoreMultiSortCriteria(
    value: FioriMultiSortValue,
    onValueChange: (FioriMultiSortValue) -> Unit,
    enabled: Boolean,
    isError: Boolean,
    useMeasuredSortCriteriaHeight: Boolean,
    colors: FioriMultiSortColors,
    textStyles: FioriMultiSortTextStyles,
    styles: FioriMultiSortStyles
) {
    // Fixed list height is one row height per criterion. For example, a 48.dp row with 3 criteria
    // gives 144.dp.
    val heightPx = styles.criterionRowHeight().value * value.getSortCriteriaList().size

    // Each drag step reorders value.sortCriteria in place and then passes the same value object to
    // onValueChange. The caller therefore receives the instance it already holds, not a copy. The
    // indexes from and to are LazyColumn item indexes, which map one to one onto sortCriteria.
    val state = rememberReorderableLazyListState(onMove = { from, to ->
        value.sortCriteria.move(from.index, to.index)
        onValueChange(value)
    })
    val context = LocalContext.current
    LazyColumn(
        modifier = Modifier
            .let {
                // Drag and long-press reordering are attached only when enabled, so a disabled
                // list cannot be reordered.
                if (enabled) {
                    it
                        .reorderable(state)
                        .detectReorderAfterLongPress(state)
                } else {
                    it
                }
            }
            .then(
                if (heightPx > 0.dp && useMeasuredSortCriteriaHeight) {
                    Modifier.height(heightPx)
                } else {
                    Modifier
                }
            ),
        state = state.listState
    ) {
        // Each criterion's key() lets the reorder state follow the dragged row across moves.
        // LazyColumn requires these keys to be unique within the list.
        items(value.sortCriteria.size, key = { value.sortCriteria[it].key() }) { index ->
            ReorderableCriterionItem(
                value.sortCriteria,
                state,
                styles,
                colors,
                enabled,
                context,
                value,
                onValueChange,
                isError, textStyles
            ).invoke(this, index)
        }
    }
}

/**
 * Removes first, then inserts at the target index, so the item ends up exactly at index to. For
 * example, [A, B, C, D] with move(0, 2) becomes [B, C, D] and then [B, C, A, D]. Equal indexes
 * return early, and indexes outside the list throw.
 */
private fun <T> MutableList<T>.move(from: Int, to: Int) {
    if (from == to) {
        return
    }
    removeAt(from)?.let { add(to, it) }
}

/**
 * Predefined effects need API 29, so on older versions this function does nothing. From API 31 the
 * vibrator comes from VibratorManager, and before that from the deprecated VIBRATOR_SERVICE.
 */
internal fun vibration(context: Context) {
    if (Build.VERSION.SDK_INT >= 29) {
        val vibrator = if (Build.VERSION.SDK_INT >= 31) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        // Cancelling first stops any vibration still running, so rapid calls do not queue up.
        vibrator.cancel()
        vibrator.vibrate(
            VibrationEffect.createPredefined (
                VibrationEffect.EFFECT_CLICK,
            )
        )
    }
}

@SuppressLint("ModifierFactoryExtensionFunction", "ModifierFactoryUnreferencedReceiver")
internal fun Modifier.vibrateWithLongPress(context: Context) = this.pointerInput(Unit) {
    // awaitEachGesture runs the block once per gesture and restarts after every pointer release.
    awaitEachGesture {
        awaitLongPressVibration(context)
    }
}

// A criterion's id keys its row, so the reorder state follows the row across moves.
private fun MutableState<FioriMultiSortData>.key(): String = value.id
