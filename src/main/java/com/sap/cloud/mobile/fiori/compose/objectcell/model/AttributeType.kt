/*
 * Defines four fixed attribute kinds, Neutral, Positive, Critical and Negative, as enum constants.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.model

enum class AttributeType { Neutral, Positive, Critical, Negative }
