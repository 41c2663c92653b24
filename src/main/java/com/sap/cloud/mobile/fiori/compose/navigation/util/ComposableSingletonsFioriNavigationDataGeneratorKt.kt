package com.sap.cloud.mobile.fiori.compose.navigation.util

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * lambda_2 can only be called inside a Column, because it needs a ColumnScope receiver. It reads
 * addIcon each time it composes, so reassigning addIcon changes the button's icon on later
 * compositions. Both colors come from the current MaterialTheme.
 */
@Suppress("UNUSED")
object ComposableSingletonsFioriNavigationDataGeneratorKt {
    // Icon shown inside the floating action button
    internal var addIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = "Click to add"
        )
    }

    // Circular floating action button with a no-op click handler
    internal var lambda_2: @Composable ColumnScope.() -> Unit = {
        FloatingActionButton(
            onClick = {
            },
            shape = CircleShape,
            containerColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
            contentColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorT5,
            elevation = FloatingActionButtonDefaults.loweredElevation(),
            content = ComposableSingletonsFioriNavigationDataGeneratorKt.addIcon
        )
    }
}
