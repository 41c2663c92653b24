/*
 * One SharedData instance that code in this module shares.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.model

internal val sharedData = SharedData()
