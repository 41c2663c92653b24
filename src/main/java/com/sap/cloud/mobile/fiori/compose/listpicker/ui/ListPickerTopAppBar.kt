/*
 * Draws a list picker's top bar from one shared ListPickerState. ListPickerTopAppBar wraps a
 * Material 3 TopAppBar in a Surface and turns the picker's colors into TopAppBarColors. Its
 * default slots show the state's title, a navigation icon, and reset and search actions.
 * ListPickerTopAppBarTitle renders the title text with the picker's styles and colors.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The colors and styles given here reach only the default slot lambdas, so custom slots must apply
 * them on their own.
 */
@Composable
public fun ListPickerTopAppBar(
    state: ListPickerState,
    modifier: Modifier = Modifier,
    scrollBehavior: TopAppBarScrollBehavior? = TopAppBarDefaults.pinnedScrollBehavior(),
    elevation: Dp = 0.dp,
    colors: ListPickerColors = ListPickerDefaults.colors(),
    styles: ListPickerTextStyles = ListPickerDefaults.textStyles(),
    title: @Composable () -> Unit = { ListPickerTopAppBarTitle(state, styles = styles, colors = colors) },
    navigationIcon: @Composable () -> Unit = { ListPickerTopAppBarNavigationIcon(state, colors = colors) },
    actions: @Composable (RowScope.() -> Unit) = {
        ListPickerTopAppBarResetAction(state, colors = colors)
        ListPickerTopAppBarSearchAction(state, colors = colors)
    }
) {
    // The surface supplies the bar's shadow elevation.
    Surface(shadowElevation = elevation) {
        // The scrolled container color replaces the container color once the scroll behavior
        // reports content scrolled beneath the bar.
        var topAppBarColors = TopAppBarDefaults.topAppBarColors(
            containerColor = colors.topAppBarContainerColor().value,
            scrolledContainerColor = colors.topAppBarScrolledContainerColor().value
        )
        // The modifier goes to this inner TopAppBar, not to the Surface.
        TopAppBar(
            title = title,
            modifier = modifier,
            navigationIcon = navigationIcon,
            actions = actions,
            colors = topAppBarColors,
            scrollBehavior = scrollBehavior
        )
    }
}

@Composable
public fun ListPickerTopAppBarTitle(
    state: ListPickerState,
    modifier: Modifier = Modifier,
    styles: ListPickerTextStyles = ListPickerDefaults.textStyles(),
    colors: ListPickerColors = ListPickerDefaults.colors()
) {
    // A null pickerTitle becomes an empty string here, not the text "null".
    Text(
        text = state.data.pickerTitle?.toString().orEmpty(),
        modifier = modifier,
        color = colors.topAppBarTitleColor().value,
        style = styles.pickerTitleStyle().value
    )
}
