package com.sap.cloud.mobile.flows.compose.util

/**
 * Enumeration class for different notification types
 */
enum class NotificationType {
  /**
   * Names are sent as intent extras; keep them stable.
   */
  CHANGE_PASSCODE,
  UPDATE_CREDENTIALS
}
