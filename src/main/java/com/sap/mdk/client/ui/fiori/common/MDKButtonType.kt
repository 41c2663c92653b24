/*
 * The three button styles that MDKButtonUtil maps type strings onto.
 */
package com.sap.mdk.client.ui.fiori.common

enum class MDKButtonType {
    Primary, Secondary, Tertiary
}
