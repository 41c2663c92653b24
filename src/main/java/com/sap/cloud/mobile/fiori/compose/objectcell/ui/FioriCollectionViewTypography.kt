package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/**
 * These are internal typography for FioriCollectionView.
 */
interface FioriCollectionViewTypography {

    /**
     * The typography when displaying collection header label.
     */
    @Composable
    fun headerLabel(): TextStyle

    /**
     * The typography when displaying collection headline.
     */
    @Composable
    fun headlineTypography(): TextStyle

    /**
     * The typography when displaying collection subheadline.
     */
    @Composable
    fun subheadlineTypography(): TextStyle

    /**
     * The typography when displaying collection Attributes.
     */
    @Composable
    fun attributeTypography(): TextStyle

    /**
     * The typography when displaying collection Avatar Text style.
     */
    @Composable
    fun avatarTextStyle(isPlaceholder: Boolean): State<TextStyle>
}
