/*
 * Pairs each navigation destination with two Material icon vectors: an outlined one for the
 * unselected state and a rounded one for the selected state, all held as read-only properties of
 * one object. Callers choose the property that matches an item's selection state; nothing here
 * tracks selection or builds navigation items. The rounded icons are imported under aliases
 * because the outlined and rounded icon properties share the same simple names, which would
 * otherwise clash in one file.
 */
package com.sap.cloud.mobile.fiori.compose.navigation.util

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.Favorite
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.List
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.ShoppingCart
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material.icons.rounded.Email as RoundedEmail
import androidx.compose.material.icons.rounded.Favorite as RoundedFavorite
import androidx.compose.material.icons.rounded.Home as RoundedHome
import androidx.compose.material.icons.rounded.Info as RoundedInfo
import androidx.compose.material.icons.rounded.List as RoundedList
import androidx.compose.material.icons.rounded.Lock as RoundedLock
import androidx.compose.material.icons.rounded.Notifications as RoundedNotifications
import androidx.compose.material.icons.rounded.Person as RoundedPerson
import androidx.compose.material.icons.rounded.Settings as RoundedSettings
import androidx.compose.material.icons.rounded.ShoppingCart as RoundedShoppingCart
import androidx.compose.material.icons.rounded.Star as RoundedStar

/**
 * Each _Selected property shows the same glyph as its _Unselected partner in a different style, so
 * swapping between them changes only the outlined versus rounded look.
 */
@Suppress("UNUSED")
object FioriIcons {
    val Home_Unselected = Icons.Outlined.Home
    val Home_Selected = Icons.Rounded.RoundedHome

    val Settings_Unselected = Icons.Outlined.Settings
    val Settings_Selected = Icons.Rounded.RoundedSettings

    /**
     * Bookmarks is drawn with the star glyph; no separate bookmark icon is imported here.
     */
    val Bookmarks_Unselected = Icons.Outlined.Star
    val Bookmarks_Selected = Icons.Rounded.RoundedStar

    /**
     * Chat is drawn with the envelope glyph of the Email icon.
     */
    val Chat_Unselected = Icons.Outlined.Email
    val Chat_Selected = Icons.Rounded.RoundedEmail

    val Favorite_Unselected = Icons.Outlined.Favorite
    val Favorite_Selected = Icons.Rounded.RoundedFavorite

    val Profile_Unselected = Icons.Outlined.Person
    val Profile_Selected = Icons.Rounded.RoundedPerson

    val List_Unselected = Icons.Outlined.List
    val List_Selected = Icons.Rounded.RoundedList

    val ShoppingCart_Unselected = Icons.Outlined.ShoppingCart
    val ShoppingCart_Selected = Icons.Rounded.RoundedShoppingCart

    val Info_Unselected = Icons.Outlined.Info
    val Info_Selected = Icons.Rounded.RoundedInfo

    val Notification_Unselected = Icons.Outlined.Notifications
    val Notification_Selected = Icons.Rounded.RoundedNotifications

    val Lock_Unselected = Icons.Outlined.Lock
    val Lock_Selected = Icons.Rounded.RoundedLock
}
