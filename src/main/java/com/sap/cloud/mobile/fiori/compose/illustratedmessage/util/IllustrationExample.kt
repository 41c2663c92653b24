/*
 * Fourteen sample scenarios, each selecting a drawable set, headline, description and button
 * labels in the generator.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.util

enum class IllustrationExample {
    UNABLE_CONNECT,
    UNABLE_LOAD,
    UNABLE_UPLOAD,
    NO_SEARCH_RESULTS,
    EMPTY_GENERAL,
    EMPTY_TABLE,
    EMPTY_TASK,
    EMPTY_NOTIFICATION,
    EMPTY_ACTIVITY,
    EMPTY_MAIL,
    EMPTY_SAVED_ITEM,
    BEFORE_SEARCH,
    ACHIEVEMENT,
    KEY_TASK
}
