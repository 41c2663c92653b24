/*
 * Kinds of icon source: resource, URL, drawable, bitmap or painter.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.model

enum class IconType { RESOURCE, URL, DRAWABLE, BITMAP, PAINTER }
