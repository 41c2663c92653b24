package com.sap.cloud.mobile.fiori.compose.footer

/**
 * A Fiori Persistent Footer can display up to two actions. [ActionMode] defines which mode the actions visually
 * relate to each other by using corresponding button styles.
 */
enum class ActionMode {
    RelatedActions,
    OpposingActions,
    /**
     * Only one action is shown, filling the full width.
     */
    SingleActionFillMaxWidth,
}
