/*
 * Cross-axis placement choices: centered, at the start or at the end.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

enum class FlowCrossAxisAlignment {
    Center,
    Start,
    End
}
