package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.ui.Alignment

/**
 *
 * Layout Parent data of Scaffold
 *
 * The Scaffold depends on this data to know what alignment the corresponding component is to be displayed with;
 *
 * By default, the alignment is null.
 */

@PublishedApi
internal data class ScaffoldParentData (
    var alignment: Alignment? = null
)
