/*
 * Holds header settings with defaults throughout: PROFILE type, TOP profile alignment, null
 * initial and avatar, and an empty composable floating-action-button slot invoked in ColumnScope.
 */
package com.sap.cloud.mobile.fiori.compose.navigation.model

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.common.ImageThumbnail

public data class FioriNavigationRailHeader(
    val headerType: HeaderType = HeaderType.PROFILE,
    val profileAlignment: HeaderProfileAlignment = HeaderProfileAlignment.TOP,
    val profileInitial: String? = null,
    val profileAvatar: ImageThumbnail? = null,
    val floatingActionButton: @Composable ColumnScope.() -> Unit = {},
)
