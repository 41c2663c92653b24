/*
 * Holds a fixed set of collection view text styles and exposes them to composables through
 * FioriCollectionViewTypography. Each style comes from the constructor; the only call-time choice
 * is between the phone and tablet avatar styles, which is returned as Compose State.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

internal class DefaultCollectionViewTypography(
    private val avatarTextStylePhone: TextStyle,
    private val avatarTextStyleTablet: TextStyle,
    private val headerLabel: TextStyle,
    private val headlineTypography: TextStyle,
    private val subheadlineTypography: TextStyle,
    private val attributeTypography: TextStyle
) : FioriCollectionViewTypography {
    @Composable
    override fun avatarTextStyle(isTablet: Boolean): State<TextStyle> {
        // rememberUpdatedState keeps one State across recompositions and refreshes its value, so
        // isTablet going from false to true switches it from avatarTextStylePhone to
        // avatarTextStyleTablet.
        return rememberUpdatedState(if (isTablet) avatarTextStyleTablet else avatarTextStylePhone)
    }

    @Composable
    override fun headerLabel(): TextStyle = headerLabel

    @Composable
    override fun headlineTypography(): TextStyle = headlineTypography

    @Composable
    override fun subheadlineTypography(): TextStyle = subheadlineTypography

    @Composable
    override fun attributeTypography(): TextStyle = attributeTypography
}
