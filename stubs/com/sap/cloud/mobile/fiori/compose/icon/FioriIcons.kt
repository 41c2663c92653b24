// Stand-in for the design system's icon set (an icon library outside this code base): only the
// icons the data table uses, drawn with the closest Material glyphs.
package com.sap.cloud.mobile.fiori.compose.icon

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.outlined.Favorite
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.ui.graphics.vector.ImageVector

object FioriIcons {
    object Outline {
        val Pulse: ImageVector = Icons.Outlined.Favorite
        val Alarm: ImageVector = Icons.Outlined.Notifications
    }

    object Filled {
        val Error: ImageVector = Icons.Filled.Warning
        val Lock: ImageVector = Icons.Filled.Lock
        val Notification: ImageVector = Icons.Filled.Notifications
    }
}
