package com.sap.cloud.mobile.fiori.compose.objectheader.ui

import androidx.compose.ui.unit.dp

/** Corner size of the tags shown in headers, the same as the tag row's own. */
val TAG_CORNER_SIZE = 24.dp
