package com.sap.cloud.mobile.fiori.compose.navigation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * Content of the permanent drawer sheet for the SAP Fiori Navigation Component.
 * Lays out the profile header, the headline and the drawer content in a padded column.
 */
@Composable
internal fun ColumnScope.FioriPermanentDrawerSheet(
    modifier: Modifier,
    styles: FioriNavigationDrawerStyles,
    profileHeader: @Composable (() -> Unit)?,
    headlineText: @Composable (() -> Unit)?,
    drawerContent: @Composable (() -> Unit)?
) {
    // Reading .value here subscribes this composition to each padding State, so a change
    // recomposes the sheet. Start and end both use the tablet horizontal padding. The bottom uses
    // the drawer-wide bottom padding rather than a tablet one. A null slot is skipped, so with all
    // three null this is an empty padded column that still has its test tag.
    val contentPaddingStart = styles.tabletDrawerHorizontalPadding().value
    val contentPaddingTop = styles.tabletDrawerTopPadding().value
    val contentPaddingEnd = styles.tabletDrawerHorizontalPadding().value
    val footerPaddingBottom = styles.drawerBottomPadding().value

        // Content area with proper padding
        Column(
            modifier = modifier
                .padding(
                    start = contentPaddingStart,
                    top = contentPaddingTop,
                    end = contentPaddingEnd,
                    bottom = footerPaddingBottom
                ).testTag("fiori_navigation_drawer"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Profile header
            profileHeader?.invoke()

            // Headline
            headlineText?.invoke()

            // Navigation Items
            drawerContent?.invoke()
        }
}
