/*
 * Two sizing choices a caller picks between: Wrap or Expand.
 */
package com.sap.cloud.mobile.fiori.compose.common

enum class SizeMode {
    Wrap,
    Expand
}
