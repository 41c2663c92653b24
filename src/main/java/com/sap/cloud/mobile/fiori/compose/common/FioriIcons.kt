/*
 * Holds the Material icon vectors for six destinations, each as an unselected outlined variant and
 * a selected rounded variant, visible only inside this module.
 */
package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.Favorite
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material.icons.rounded.Email as EmailRounded
import androidx.compose.material.icons.rounded.Favorite as FavoriteRounded
import androidx.compose.material.icons.rounded.Home as HomeRounded
import androidx.compose.material.icons.rounded.Person as PersonRounded
import androidx.compose.material.icons.rounded.Settings as SettingsRounded
import androidx.compose.material.icons.rounded.Star as StarRounded

internal object FioriIcons {

    // Home
    val Home_Unselected = Icons.Outlined.Home
    /**
     * The outlined and rounded packages both name this icon Home, so the rounded import is aliased
     * to avoid a conflicting import.
     */
    val Home_Selected = Icons.Rounded.HomeRounded

    // Settings
    val Settings_Unselected = Icons.Outlined.Settings
    val Settings_Selected = Icons.Rounded.SettingsRounded

    // Bookmarks
    val Bookmarks_Unselected = Icons.Outlined.Star
    /**
     * Bookmarks map to the Star icon pair and Chat below to Email, so these names differ from the
     * underlying icons.
     */
    val Bookmarks_Selected = Icons.Rounded.StarRounded

    // Chat
    val Chat_Unselected = Icons.Outlined.Email
    val Chat_Selected = Icons.Rounded.EmailRounded

    // Favorites
    val Favorite_Unselected = Icons.Outlined.Favorite
    val Favorite_Selected = Icons.Rounded.FavoriteRounded

    // Profile
    val Profile_Unselected = Icons.Outlined.Person
    /**
     * Every field is read from Icons when this object is first accessed, so all twelve load
     * together.
     */
    val Profile_Selected = Icons.Rounded.PersonRounded
}
