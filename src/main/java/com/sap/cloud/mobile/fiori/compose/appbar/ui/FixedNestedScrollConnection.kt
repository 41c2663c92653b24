/*
 * A nested scroll connection that overrides nothing, so it consumes no scroll or fling.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

class FixedNestedScrollConnection : NestedScrollConnection {
}
