package com.sap.cloud.mobile.fiori.compose.calendar.ui

import androidx.annotation.VisibleForTesting

// Test tag constants used to locate calendar elements in tests.

@VisibleForTesting
internal const val CALENDAR_EXPANDABLE_DRAG_HANDLE_TEST_TAG = "CALENDAR_EXPANDABLE_DRAG_HANDLE_TEST_TAG"

/**
 * Each value repeats its constant's name, keeping every tag distinct; a shared value would make a
 * tag lookup match nodes of both kinds.
 */
@VisibleForTesting
internal const val CALENDAR_LAZY_ROW_TEST_TAG = "CALENDAR_LAZY_ROW_TEST_TAG"

@VisibleForTesting
internal const val CALENDAR_WEEK_LABEL_TEST_TAG = "CALENDAR_WEEK_LABEL_TEST_TAG"

@VisibleForTesting
internal const val CALENDAR_LEGEND_TEST_TAG = "CALENDAR_LEGEND_TEST_TAG"

@VisibleForTesting
internal const val CALENDAR_DATE_LABEL_TEST_TAG = "CALENDAR_DATE_LABEL_TEST_TAG"

/**
 * Differs from the date label tag so tests can match the alternate label on its own.
 */
@VisibleForTesting
internal const val CALENDAR_DATE_LABEL_ALTERNATE_TEST_TAG = "CALENDAR_DATE_LABEL_ALTERNATE_TEST_TAG"

@VisibleForTesting
internal const val CALENDAR_STATUS_TEST_TAG = "CALENDAR_STATUS_TEST_TAG"

@VisibleForTesting
internal const val CALENDAR_DATE_ROW_TEST_TAG = "CALENDAR_DATE_ROW_TEST_TAG"

@VisibleForTesting
internal const val CALENDAR_MONTH_TEST_TAG = "CALENDAR_MONTH_TEST_TAG"
