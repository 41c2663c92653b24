package com.sap.cloud.mobile.fiori.compose.common

/**
 * Used to give user a choice to customize the specific Fiori components
 */
interface FioriCustomization
