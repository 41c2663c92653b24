/*
 * Supplies the text styles an object cell uses through FioriObjectCellTextStyles, all fixed at
 * construction. Each accessor returns its stored style unchanged, except the headline, which picks
 * a read or unread style from the isRead flag and returns it as Compose State.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

/**
 * The headline takes two constructor styles, one for read items and one for unread; every other
 * role takes a single style.
 */
internal class DefaultFioriObjectCellTextStyles(
    private val headlineTextStyle: TextStyle,
    private val headlineIsReadTextStyle: TextStyle,
    private val subheadlineTextStyle: TextStyle,
    private val footnoteTextStyle: TextStyle,
    private val descriptionTextStyle: TextStyle,
    private val tagStyle: TextStyle,
    private val iconStackTextStyle: TextStyle,
    private val statusTextStyle: TextStyle,
    private val avatarDisplayNumberAvatarStackStyle: TextStyle,
    private val avatarTextStyle: TextStyle,
    private val avatarStackTextStyle: TextStyle
): FioriObjectCellTextStyles {
    @Composable
    override fun avatarDisplayNumberAvatarStackStyle(): TextStyle {
        return avatarDisplayNumberAvatarStackStyle
    }

    @Composable
    override fun avatarTextStyle(): TextStyle {
        return avatarTextStyle
    }

    @Composable
    override fun avatarStackTextStyle(): TextStyle {
        return avatarStackTextStyle
    }

    @Composable
    override fun headlineTextStyle(isRead: Boolean): State<TextStyle> {
        // rememberUpdatedState keeps the same State object across recompositions but updates its
        // value, so when isRead goes from false to true the value switches from headlineTextStyle
        // to headlineIsReadTextStyle.
        return rememberUpdatedState(if (isRead) headlineIsReadTextStyle else headlineTextStyle)
    }

    @Composable
    override fun subheadlineTextStyle(): TextStyle {
        return subheadlineTextStyle
    }

    @Composable
    override fun footnoteTextStyle(): TextStyle {
        return footnoteTextStyle
    }

    @Composable
    override fun descriptionTextStyle(): TextStyle {
        return descriptionTextStyle
    }

    @Composable
    override fun statusTextStyle(): TextStyle {
        return statusTextStyle
    }

    @Composable
    override fun tagStyle(): TextStyle {
        return tagStyle
    }

    @Composable
    override fun iconStackTextStyle(): TextStyle {
        return iconStackTextStyle
    }
}
