/*
 * Holds the bar type and title alignment, defaulting to a small, start-aligned bar.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

data class FioriTopAppBarConfiguration(
    val type: TopAppBarType = TopAppBarType.SMALL,
    val alignment: TitleAlignment = TitleAlignment.START_ALIGNED,
)
