package com.sap.cloud.mobile.fiori.compose.common

/**
 * Layout orientation: *Horizontal* or *Vertical*.
 */
public enum class FioriLayoutOrientation { Horizontal, Vertical }
