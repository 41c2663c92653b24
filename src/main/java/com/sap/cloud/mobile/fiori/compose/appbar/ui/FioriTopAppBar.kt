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

/**
 * Fixed bar height. The large bar is 24.dp taller than the small one (88.dp - 64.dp).
 */
private val BAR_HEIGHT_SMALL = 64.dp
private val BAR_HEIGHT_LARGE = 88.dp

private const val TAG = "TopBar"

/**
 * A static local makes every composable under a new provided value recompose, not only those that
 * read it. This suits a width that is provided rarely. With no provider, menuItemWidth() supplies
 * the default when the value is first read.
 */
private val LocalMenuItemWidth: ProvidableCompositionLocal<Dp> = staticCompositionLocalOf { menuItemWidth() }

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
