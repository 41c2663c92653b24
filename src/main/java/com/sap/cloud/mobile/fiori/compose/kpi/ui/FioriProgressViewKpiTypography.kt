/*
 * Wraps the large and small title text styles from the defaults' typography function. Each is
 * exposed as a State that keeps its identity across recompositions while following the newest
 * style passed in.
 */
package com.sap.cloud.mobile.fiori.compose.kpi.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

/**
 * Typography for [FioriProgressViewKpi] titles.
 */
@Stable
public class FioriProgressViewKpiTypography(
    private val largeTitleTextStyle: TextStyle,
    private val smallTitleTextStyle: TextStyle,
) {
    /**
     * With the defaults this is Subtitle2; the small style is Subtitle3.
     */
    @Composable
    internal fun largeTitleTextStyle(): State<TextStyle> = rememberUpdatedState(largeTitleTextStyle)
    @Composable
    internal fun smallTitleTextStyle(): State<TextStyle> = rememberUpdatedState(smallTitleTextStyle)
}
