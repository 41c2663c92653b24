/*
 * Lays out a toolbar row: the navigation icon, then a column with the title above the secondary
 * text, then the actions. Each slot is wrapped so it takes its content colour from the
 * FioriTopAppBarDefaults colours and its text style from that typography. A second composable
 * wraps IconButton and attaches a content description through semantics.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * A toolbar with two lines of text: the title over a secondary text, between the navigation icon and the actions.
 */
@Composable
fun FioriTwoDimensionalTextToolbar(
    title: @Composable () -> Unit,
    secondaryText: @Composable () -> Unit,
    navigationIcon: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit,
) {
    val colors = FioriTopAppBarDefaults.color()
    val typography = FioriTopAppBarDefaults.typography()
    // The row is at least 56dp tall and its children are centred vertically, so taller two-line
    // text grows the bar instead of being cut to a fixed height.
    Row(
        modifier = Modifier.fillMaxWidth().background(colors.containerBackground().value).heightIn(min = 56.dp)
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CompositionLocalProvider(LocalContentColor provides colors.iconTint().value) { navigationIcon() }
        // weight(1f) gives the text column all the width left over after the icon and the actions,
        // which pushes the actions to the end.
        Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp, vertical = 8.dp)) {
            CompositionLocalProvider(LocalContentColor provides colors.titleColor().value) {
                // Title and secondary text each get their own colour and style provider, so
                // changing one leaves the other untouched.
                ProvideTextStyle(typography.smallTitleStyle().value, title)
            }
            CompositionLocalProvider(LocalContentColor provides colors.subtitleColor().value) {
                ProvideTextStyle(typography.subtitleStyle().value, secondaryText)
            }
        }
        CompositionLocalProvider(LocalContentColor provides colors.buttonTextColor().value) { actions() }
    }
}

/** An icon button of a toolbar, described to accessibility services by [contentDescription]. */
@Composable
fun FioriToolbarCustomIconButton(
    onClick: () -> Unit,
    contentDescription: String,
    isEnabled: Boolean,
    icon: @Composable () -> Unit,
) {
    // The description is set on the button's own semantics, so accessibility services read it for
    // the whole clickable area.
    IconButton(
        onClick = onClick,
        modifier = Modifier.semantics { this.contentDescription = contentDescription },
        enabled = isEnabled,
        content = icon,
    )
}
