/*
 * Lists the visual styles an illustrated message button can take.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

enum class IllustratedMessageButtonType {
  Filled,
  Tonal,
  Text
}
