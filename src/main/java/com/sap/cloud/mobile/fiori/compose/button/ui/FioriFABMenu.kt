package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.sap.cloud.mobile.fiori.compose.button.model.ExtendFABItem
import com.sap.cloud.mobile.fiori.compose.button.model.FABItem
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.rememberFioriIcon
import kotlinx.coroutines.coroutineScope

/** The FAB's click: runs onClick and, when there are sub-FABs, opens or closes their menu. */
internal fun onFabClick(enabled: Boolean, onClick: () -> Unit, subFABs: List<FABItem>, fabState: MutableState<FABState>) =
    FioriFabClickAction(enabled, onClick, subFABs, fabState).invoke()

/** Closes the sub-FAB menu. */
internal fun collapseFab(fabState: MutableState<FABState>) {
    fabState.value = FABState.Collapsed
}

/**
 * The sub-FAB menu: a popup placed above (or below) the FAB by [DropdownMenuPositionProvider],
 * aligned to the FAB's start on the left half of the screen and to its end on the right half.
 */
@Composable
internal fun FABDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    offset: DpOffset,
    isLeft: Boolean,
    content: @Composable ColumnScope.() -> Unit
) {
    if (!expanded) return
    val density = LocalDensity.current
    Popup(
        onDismissRequest = onDismissRequest,
        popupPositionProvider = DropdownMenuPositionProvider(offset, density, isLeft),
        properties = PopupProperties(focusable = true)
    ) {
        Column(
            modifier = Modifier.padding(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = if (isLeft) Alignment.Start else Alignment.End,
            content = content
        )
    }
}

/** One row per sub-FAB, its tooltip toward the screen centre; one long-pressed tooltip shows at a time. */
@Composable
internal fun renderSubFABs(
    ltr: Boolean,
    styles: FioriAbstractFABStyles,
    subFABs: List<FABItem>,
    colors: FioriAbstractFABColors,
    textStyles: FioriAbstractFABTextStyles,
    onSubFABClick: (Int, FABItem) -> Unit
) {
    val activeTooltipIndex = remember { mutableIntStateOf(-1) }
    val showTooltips = (styles as? FioriFABStyles)?.enableSubTooltip()?.value ?: styles.enableTooltip().value
    subFABs.forEachIndexed { index, item ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            MiniFabItem(
                if (showTooltips) item else item.copy(tooltip = null),
                activeTooltipIndex, index, ltr, colors, textStyles, onSubFABClick
            )
        }
    }
}

/** A long press on a sub-FAB shows its tooltip (a second one hides it). */
internal suspend fun PointerInputScope.miniFabTapListener(activeTooltipIndex: MutableState<Int>, index: Int) =
    detectTooltipGestures(activeTooltipIndex, index)

/** A mouse entering or leaving a sub-FAB hides the tooltip shown. */
internal suspend fun PointerInputScope.miniFabLongPressListener(activeTooltipIndex: MutableState<Int>) = coroutineScope {
    awaitPointerEventScope { trackMouseHover(this@coroutineScope, activeTooltipIndex) }
}

/** A focused sub-FAB shows its tooltip. */
internal fun miniFabFocusListener(activeTooltipIndex: MutableState<Int>, index: Int, state: FocusState) {
    if (state.isFocused) activeTooltipIndex.value = index
}

/** Hides the tooltip (sets no active index) when the pointer leaves. */
internal suspend fun AwaitPointerEventScope.handleTooltipPointerEvents(activeTooltipIndex: MutableState<Int?>) {
    while (true) {
        if (awaitPointerEvent().type == PointerEventType.Exit) activeTooltipIndex.value = null
    }
}

/** The extended FAB's label. */
@Composable
internal fun AnimatedVisibilityScope.ExtendedFabLabel(
    styles: FioriExtendedFABStyles,
    item: ExtendFABItem,
    textStyles: FioriExtendedFABTextStyles,
    colors: FioriExtendedFABColors
) = FioriExtendedFabContent(styles, item, textStyles, colors).invoke(this)

/** The Fiori icon of the raw resource named [name] (dashes read as underscores); a plus when there is none. */
@Composable
internal fun FABIcon(name: String): FioriIcon {
    val context = LocalContext.current
    val resId = context.resources.getIdentifier(name.replace('-', '_'), "raw", context.packageName)
    return rememberFioriIcon(name, resId, Icons.Filled.Add, name)
}
