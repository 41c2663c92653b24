/*
 * Builds sample data for navigation drawer, bar and rail components, and generator functions that
 * hand out configured copies of it. The eleven navigation items are top-level instances shared by
 * every structure here: the drawer entries wrap items 3, 5 to 11, and the bar and rail presets
 * reuse items 1 to 5. The generators reassign onClick and selected on those shared items rather
 * than building new ones, so each call's changes persist and show up in later calls and in other
 * components. For example, the drawer generator can change item 3's selected flag, which the bar
 * later shows.
 */
package com.sap.cloud.mobile.fiori.compose.navigation.util

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.IconType
import com.sap.cloud.mobile.fiori.compose.common.ImageShape
import com.sap.cloud.mobile.fiori.compose.common.ImageThumbnail
import com.sap.cloud.mobile.fiori.compose.common.ImageType
import com.sap.cloud.mobile.fiori.compose.fab.ui.FioriExtendedFloatingActionButton
import com.sap.cloud.mobile.fiori.compose.navigation.model.DrawerItemType
import com.sap.cloud.mobile.fiori.compose.navigation.model.FioriDrawerData
import com.sap.cloud.mobile.fiori.compose.navigation.model.FioriDrawerItemData
import com.sap.cloud.mobile.fiori.compose.navigation.model.FioriDrawerProfileHeaderData
import com.sap.cloud.mobile.fiori.compose.navigation.model.FioriNavigationBarData
import com.sap.cloud.mobile.fiori.compose.navigation.model.FioriNavigationItemData
import com.sap.cloud.mobile.fiori.compose.navigation.model.FioriNavigationRailData
import com.sap.cloud.mobile.fiori.compose.navigation.model.FioriNavigationRailHeader
import com.sap.cloud.mobile.fiori.compose.navigation.model.HeaderProfileAlignment
import com.sap.cloud.mobile.fiori.compose.navigation.model.HeaderType
import com.sap.cloud.mobile.fiori.compose.navigation.model.LabelVisibility

/**
 * Profile header for the drawer sample: a rounded-corner thumbnail loaded from a drawable resource
 * plus name and detail lines.
 */
internal val navigationDrawerProfileHeader = FioriDrawerProfileHeaderData(
    profileAvatar = ImageThumbnail(
        imageShape = ImageShape.ROUNDEDCORNER,
        imageType = ImageType.RESOURCE,
        resId = R.drawable.angular_square,
        imageDesc = "Content Description"
    ),
    nameText = "Mara Quill",
    detailsText = "Maintenance Lead"
)

/**
 * Only item created with selected = true; the bar and rail generators reset onClick but never
 * selected, so this flag stays as set here unless other code changes it.
 */
internal val navigationItem1 = FioriNavigationItemData(
    selectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_home_filled,
        contentDescription = "Home Selected",
    ),
    unselectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_home_outlined,
        contentDescription = "Home Unselected",
    ),
    label = "Home",
    onClick = {},
    selected = true,
)

/**
 * hasBadge turns the badge on and badgeText gives its content; items 2 and 3 are the only ones
 * with badges.
 */
internal val navigationItem2 = FioriNavigationItemData(
    selectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_bookmark_filled,
        contentDescription = "Saved Selected",
    ),
    unselectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_bookmark_outlined,
        contentDescription = "Saved Unselected",
    ),
    label = "My Saved Items",
    onClick = {},
    hasBadge = true,
    badgeText = "3"
)

/**
 * Shared with the drawer through navigationDrawerItem4, so generateNavigationDrawerData can
 * overwrite both its onClick and its selected flag for the bar and rail as well.
 */
internal val navigationItem3 = FioriNavigationItemData(
    selectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_inbox_filled,
        contentDescription = "Chat Selected",
    ),
    unselectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_inbox_outlined,
        contentDescription = "Chat Unselected",
    ),
    label = "Chat",
    onClick = {},
    hasBadge = true,
    badgeText = "8"
)

/**
 * Uses the same cart drawables as navigationItem8 under a different label.
 */
internal val navigationItem4 = FioriNavigationItemData(
    selectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_cart_full,
        contentDescription = "Favorite Selected",
    ),
    unselectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_cart,
        contentDescription = "Favorite Unselected",
    ),
    label = "Favorite",
    onClick = {},
)

/**
 * Also wrapped by navigationDrawerItem1, so drawer generation changes this instance too.
 */
internal val navigationItem5 = FioriNavigationItemData(
    selectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_avatar_filled,
        contentDescription = "Profile Selected",
    ),
    unselectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_avatar_outlined,
        contentDescription = "Profile Unselected",
    ),
    label = "My Profile",
    onClick = {},
)

internal val navigationItem6 = FioriNavigationItemData(
    selectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_fob_watch_filled,
        contentDescription = "Privacy Selected",
    ),
    unselectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_fob_watch_outlined,
        contentDescription = "Privacy Unselected",
    ),
    label = "Privacy",
    onClick = {},
)

internal val navigationItem7 = FioriNavigationItemData(
    selectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_bell_filled,
        contentDescription = "Notifications Selected",
    ),
    unselectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_bell_outlined,
        contentDescription = "Notifications Unselected",
    ),
    label = "Notifications",
    onClick = {},
)


internal val navigationItem8 = FioriNavigationItemData(
    selectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_cart_full,
        contentDescription = "Shopping Cart Selected",
    ),
    unselectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_cart,
        contentDescription = "Shopping Cart Unselected",
    ),
    label = "Shopping Cart",
    onClick = {},
)

internal val navigationItem9 = FioriNavigationItemData(
    selectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_chevron_phase_2,
        contentDescription = "Topics Selected",
    ),
    unselectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_chevron_phase,
        contentDescription = "Topics Unselected",
    ),
    label = "Topics",
    onClick = {},
)

internal val navigationItem10 = FioriNavigationItemData(
    selectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_status_circle_filled,
        contentDescription = "Information Selected",
    ),
    unselectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_status_circle_outlined,
        contentDescription = "Information Unselected",
    ),
    label = "Information",
    onClick = {},
)

internal val navigationItem11 = FioriNavigationItemData(
    selectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_action_settings_filled,
        contentDescription = "Settings Selected",
    ),
    unselectedIcon = FioriIcon(
        IconType.RESOURCE,
        resId = R.drawable.ic_sap_icon_action_settings_outlined,
        contentDescription = "Settings Unselected",
    ),
    label = "Settings",
    onClick = {},
)

/**
 * One divider instance and one section header instance are placed several times in the drawer
 * list; this is harmless for indexOf because only destination entries are looked up, and each of
 * those appears once.
 */
internal val navigationDrawerDivider = FioriDrawerItemData(
    type = DrawerItemType.Divider
)

internal val navigationDrawerSectionHeader = FioriDrawerItemData(
    type = DrawerItemType.SectionHeader,
    sectionHeaderText = "Section Header"
)

/**
 * Each destination entry must carry a non-null destination, because generateNavigationDrawerData
 * dereferences it with !! for every DestinationButton.
 */
internal val navigationDrawerItem1 = FioriDrawerItemData(
    type = DrawerItemType.DestinationButton,
    destination = navigationItem5
)

internal val navigationDrawerItem2 = FioriDrawerItemData(
    type = DrawerItemType.DestinationButton,
    destination = navigationItem9
)

internal val navigationDrawerItem3 = FioriDrawerItemData(
    type = DrawerItemType.DestinationButton,
    destination = navigationItem8
)

internal val navigationDrawerItem4 = FioriDrawerItemData(
    type = DrawerItemType.DestinationButton,
    destination = navigationItem3
)

internal val navigationDrawerItem5 = FioriDrawerItemData(
    type = DrawerItemType.DestinationButton,
    destination = navigationItem7
)

internal val navigationDrawerItem6 = FioriDrawerItemData(
    type = DrawerItemType.DestinationButton,
    destination = navigationItem6
)

internal val navigationDrawerItem7 = FioriDrawerItemData(
    type = DrawerItemType.DestinationButton,
    destination = navigationItem10
)

internal val navigationDrawerItem8 = FioriDrawerItemData(
    type = DrawerItemType.DestinationButton,
    destination = navigationItem11
)


/**
 * Thirteen entries in three sections; the destinations sit at positions 1, 2, 3, 6, 7, 8, 11 and
 * 12, and those positions, not a count of destinations, are what the drawer generator's
 * selectedItem is matched against.
 */
internal val navigationDrawerSample = FioriDrawerData(
    navigationItems = listOf(
        navigationDrawerSectionHeader,
        navigationDrawerItem1,
        navigationDrawerItem2,
        navigationDrawerItem3,
        navigationDrawerDivider,
        navigationDrawerSectionHeader,
        navigationDrawerItem4,
        navigationDrawerItem5,
        navigationDrawerItem6,
        navigationDrawerDivider,
        navigationDrawerSectionHeader,
        navigationDrawerItem7,
        navigationDrawerItem8
    ),
    headline = "Headline",
    profileHeaderData = navigationDrawerProfileHeader,
)

/**
 * Composable content with a ColumnScope receiver for the rail header; each place it is composed
 * keeps its own saved state, which survives recreation through rememberSaveable.
 */
internal val fabButton: @Composable ColumnScope.() -> Unit =
    {
        val expanded = rememberSaveable {
            // Starts as "Extended", so the button first shows its "Create" text.
            mutableStateOf("Extended")
        }
        FioriExtendedFloatingActionButton(
            onClick = {
                if (expanded.value == "Extended") {
                    expanded.value = "Collapsed"
                } else {
                    expanded.value = "Extended"
                }
            },
            iconData = FioriIcon(
                IconType.RESOURCE,
                resId = R.drawable.ic_sap_icon_add_1,
                contentDescription = "Add",
            ),
            text = "Create",
            expanded = expanded.value == "Extended",
        )
    }

/**
 * Four rail headers: profile only, profile aligned to the bottom, FAB only, and both. The rail
 * generator uses the profile-only, FAB-only and both headers.
 */
val navRailHeaderProfile = FioriNavigationRailHeader(
    headerType = HeaderType.PROFILE,
    profileInitial = "A"
)

val navRailHeaderProfileBottom = FioriNavigationRailHeader(
    headerType = HeaderType.PROFILE,
    profileAlignment = HeaderProfileAlignment.BOTTOM,
    profileInitial = "A"
)

val navRailHeaderFab = FioriNavigationRailHeader(
    headerType = HeaderType.FAB,
    floatingActionButton = fabButton
)

val navRailHeaderBoth = FioriNavigationRailHeader(
    headerType = HeaderType.BOTH,
    profileInitial = "A",
    floatingActionButton = fabButton
)

/**
 * Bar presets pair item count with label mode: 3 items labeled, 4 labeled only when selected, 5
 * unlabeled. generateNavigationBarData returns these same instances, not copies.
 */
val navigationBarDataLabel = FioriNavigationBarData(
    navigationItems = listOf(
        navigationItem1,
        navigationItem2,
        navigationItem3
    ),
    labelVisibility = LabelVisibility.LABELED
)

val navigationBarDataSelectedLabel = FioriNavigationBarData(
    navigationItems = listOf(
        navigationItem1,
        navigationItem2,
        navigationItem3,
        navigationItem4
    ),
    labelVisibility = LabelVisibility.SELECTED
)

val navigationBarDataNoLabel = FioriNavigationBarData(
    navigationItems = listOf(
        navigationItem1,
        navigationItem2,
        navigationItem3,
        navigationItem4,
        navigationItem5
    ),
    labelVisibility = LabelVisibility.UNLABELED
)

/**
 * Trims the drawer to the entries up to and including the numOfNavItems-th destination, wiring
 * each destination reached on the way. Example with navigationDrawerSample and numOfNavItems = 4:
 * positions 1, 2 and 3 are counted, then the fourth destination at position 6 ends the loop with
 * index 7, so entries 0 through 6 are returned. If numOfNavItems is 0, the first entry already
 * meets the count and only the leading section header is kept. A negative count or one above the
 * number of destinations keeps the whole list.
 */
internal fun generateNavigationDrawerData(
    drawerData: FioriDrawerData,
    showProfileHeader: Boolean,
    showHeadLineText: Boolean,
    numOfNavItems: Int,
    selectedItem: Int,
    onCLick: (index: Int) -> Unit
): FioriDrawerData {

    // Position in the full list, counting headers and dividers too.
    var index = 0
    // Counts destinations processed so far, whether or not they end up selected.
    var unselectedSetCount = 0

    for (navItem in drawerData.navigationItems) {

        if (navItem.type == DrawerItemType.DestinationButton) {

            // The position is looked up when the entry is clicked, in the original list. Because
            // the returned list starts at 0, that position is also valid in the trimmed list.
            navItem.destination!!.onClick = {
                drawerData.navigationItems.indexOf(navItem).let(onCLick)
            }

            // selectedItem is matched against the entry's position in the full list. With
            // selectedItem = 2, navigationItem9 is selected and every other processed destination
            // is cleared. Destinations after the cutoff keep whatever onClick and selected they
            // had before.
            navItem.destination!!.selected = index == selectedItem

            unselectedSetCount++
        }

        // Incremented before the check, so the entry that reaches the count falls inside the
        // subList end bound, which is exclusive.
        index++
        if (unselectedSetCount == numOfNavItems) {
            break
        }
    }

    val newList = drawerData.navigationItems.subList(0, index)

    // The flags only drop headline or profile header to null; the trimmed item list is passed on
    // as is.
    return FioriDrawerData(
        navigationItems = newList,
        headline = if (showHeadLineText) drawerData.headline else null,
        profileHeaderData = if (showProfileHeader) drawerData.profileHeaderData else null
    )
}

/**
 * Resets items 1 to 5 to no-op clicks, discarding any handler the drawer generator put on items 3
 * and 5. It then returns a preset chosen by item count; selected flags are left untouched.
 */
internal fun generateNavigationBarData(
    numOfItems: Int,
): FioriNavigationBarData {
    navigationItem1.onClick = {}
    navigationItem2.onClick = {}
    navigationItem3.onClick = {}
    navigationItem4.onClick = {}
    navigationItem5.onClick = {}

    // 3, 4 and 5 map to the labeled, selected-label and unlabeled presets; any other value, such
    // as 0 or 6, falls back to the three-item labeled preset.
    return when (numOfItems) {
        3 -> {
            navigationBarDataLabel
        }

        4 -> {
            navigationBarDataSelectedLabel
        }

        5 -> {
            navigationBarDataNoLabel
        }

        else -> {
            navigationBarDataLabel
        }
    }
}


/**
 * Clears the click handlers of items 1 to 5 the same way, then builds a new rail each call. The
 * item count also picks the header: profile for 3, FAB for 4, both for 5. The caller's
 * labelVisibility is used unchanged in all cases.
 */
internal fun generateFioriNavigationRailData(
    numOfDestinations: Int,
    labelVisibility: LabelVisibility
): FioriNavigationRailData {
    navigationItem1.onClick = {}
    navigationItem2.onClick = {}
    navigationItem3.onClick = {}
    navigationItem4.onClick = {}
    navigationItem5.onClick = {}

    return when (numOfDestinations) {
        3 -> {
            FioriNavigationRailData(
                listOf(
                    navigationItem1,
                    navigationItem2,
                    navigationItem3
                ),
                navRailHeaderProfile,
                labelVisibility
            )
        }

        4 -> {
            FioriNavigationRailData(
                listOf(
                    navigationItem1,
                    navigationItem2,
                    navigationItem3,
                    navigationItem4,
                ),
                navRailHeaderFab,
                labelVisibility
            )
        }

        5 -> {
            FioriNavigationRailData(
                listOf(
                    navigationItem1,
                    navigationItem2,
                    navigationItem3,
                    navigationItem4,
                    navigationItem5
                ),
                navRailHeaderBoth,
                labelVisibility
            )
        }

        else -> {
            // Any count other than 3, 4 or 5 gives the same three-item rail with the profile
            // header as the 3 case.
            FioriNavigationRailData(
                listOf(
                    navigationItem1,
                    navigationItem2,
                    navigationItem3
                ),
                navRailHeaderProfile,
                labelVisibility
            )
        }
    }
}
