/*
 * Lists the four floating action button variants code can select between.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

enum class FABTYPE {
    SMALL,
    DEFAULT,
    LARGE,
    EXTEND,
}
