package com.sap.cloud.mobile.fiori.compose.navigation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.Indication
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.border
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ripple
import androidx.compose.material3.Divider
import androidx.compose.material3.DismissibleDrawerSheet
import androidx.compose.material3.DismissibleNavigationDrawer
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemColors
import androidx.compose.material3.PermanentDrawerSheet
import androidx.compose.material3.PermanentNavigationDrawer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.sap.cloud.mobile.fiori.compose.common.ImageShape
import com.sap.cloud.mobile.fiori.compose.common.ImageThumbnail
import com.sap.cloud.mobile.fiori.compose.common.ImageType
import com.sap.cloud.mobile.fiori.compose.common.PainterBuilder
import com.sap.cloud.mobile.fiori.compose.navigation.model.DrawerItemType
import com.sap.cloud.mobile.fiori.compose.navigation.model.FioriDrawerData
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * This file contains the new Fiori navigation drawer with 3 major setups and 3 subsets of drawer item elements.
 *
 *Main composable setup:
 * - Permanent navigation drawer: [FioriPermanentNavigationDrawer]
 * - Dismissible navigation drawer: [FioriDismissibleNavigationDrawer]
 * - Modal dismissible navigation drawer: [FioriModalNavigationDrawer]
 *
 *Drawer item elements:
 * - Profile header: [DrawerProfileHeader]
 * - Navigation drawer item: [FioriNavigationDrawerItem]
 * - Divider and section header: [HeadlineText], [SectionHeader] and [DrawerDivider]
 *
 * [DrawerContent] can display the entire side navigation UI including the [FioriNavigationDrawerItem].
 * However, for use-cases where more flexibility is required, the side navigation elements can be used independently.
 * Please find the detailed usages in [FioriTabletDrawer] composable function.
 *
 **/

const val TAG_NAV_DRAWER = "fiori_navigation_drawer"
/**
 * Tag strings attached through testTag. UI tests that look up nodes by these values depend on them
 * staying unchanged.
 */
const val TAG_NAV_DRAWER_PROFILE_HEADER = "fiori_navigation_drawer_profile_header"
const val TAG_NAV_DRAWER_PROFILE_HEADER_NAME_TEXT = "fiori_navigation_drawer_profile_header_name_text"
const val TAG_NAV_DRAWER_PROFILE_HEADER_DETAILS_TEXT = "fiori_navigation_drawer_profile_header_details_text"
const val TAG_NAV_DRAWER_PROFILE_HEADER_IMAGE = "fiori_navigation_drawer_profile_header_image"
const val TAG_NAV_DRAWER_HEADLINE = "fiori_navigation_drawer_headline"
const val TAG_NAV_DRAWER_DIVIDER = "fiori_navigation_drawer_divider"
const val TAG_NAV_DRAWER_SECTION_HEADER = "fiori_navigation_drawer_section_header"
const val TAG_NAV_DRAWER_ITEM = "fiori_navigation_drawer_item"
const val TAG_NAV_DRAWER_ITEM_LABEL = "fiori_navigation_drawer_item_label"
const val TAG_NAV_DRAWER_ITEM_BADGE = "fiori_navigation_drawer_item_badge"


/**
 * A tablet compatible navigation drawer
 * Compared to the implementation in [DrawerContent], this one is decoupled from the screen layout and it can be reused
 *
 * @param scrollState The scroll state of the drawer content
 * @param drawerData The data set of the drawer content, which can be obtained from any persistent navigator or ViewModel
 * @param modifier The modifier to be applied to the drawer container
 * @param state (optional) The state of the drawer. If passed in, a dismissible drawer is displayed. If null, a permanent navigation drawer is displayed
 * @param colors The drawer container color
 * @param styles The drawer style information
 * @param content The content that enclosed by the drawer after navigation action, which is generally a [NavHost] or some screen composables
 **/
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FioriTabletDrawer(
    scrollState: ScrollState,
    drawerData: FioriDrawerData,
    modifier: Modifier = Modifier,
    state: DrawerState? = null,
    colors: FioriNavigationDrawerColors = FioriDrawerDefaults.colors(),
    styles: FioriNavigationDrawerStyles = FioriDrawerDefaults.styles(),
    content: @Composable () -> Unit
) {
    // A non-null drawer state selects the dismissible drawer, which that state can open and close.
    // A null state selects the permanent drawer, which is always shown. Both build their body from
    // the same drawer data.
    if (state != null) {
        FioriDismissibleNavigationDrawer(
            scrollState = scrollState,
            drawerState = state,
            modifier = modifier,
            drawerContent = { DrawerContent(drawerData = drawerData) },
            colors = colors,
            styles = styles,
            content = content,
        )
    } else {
        FioriPermanentNavigationDrawer(
            scrollState = scrollState,
            modifier = modifier,
            drawerContent = { DrawerContent(drawerData = drawerData) },
            colors = colors,
            styles = styles,
            content = content,
        )
    }
}


/**
 * A permanent drawer composable function with user-end customized drawer content
 *
 * @param scrollState The scroll state of the drawer content
 * @param modifier The modifier to be applied to the drawer container
 * @param profileHeader (optional) The profile header under drawer top
 * @param headlineText (optional) The divider between the profile header and the navigation drawer items
 * @param drawerContent (optional) The container of this composable shall includes [DrawerProfileHeader], [FioriNavigationDrawerItem] or [HeadlineText], [SectionHeader], [DrawerDivider]
 * @param colors The drawer container color
 * @param styles The drawer style information
 * @param content The content that enclosed by the drawer after navigation action, which is generally a [NavHost] or some screen composables
 **/
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FioriPermanentNavigationDrawer(
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
    profileHeader: @Composable (() -> Unit)? = null,
    headlineText: @Composable (() -> Unit)? = null,
    drawerContent: @Composable (() -> Unit)? = null,
    colors: FioriNavigationDrawerColors = FioriDrawerDefaults.colors(),
    styles: FioriNavigationDrawerStyles = FioriDrawerDefaults.styles(),
    content: @Composable () -> Unit
) {
    // The sheet fills the height and is at least 368 dp wide. It scrolls as a whole with the given
    // scroll state. The caller's modifier is applied both to the outer drawer and to the inner
    // Column.
    PermanentNavigationDrawer(
        drawerContent = {
            PermanentDrawerSheet(
                modifier = Modifier
                    .fillMaxHeight()
                    .defaultMinSize(minWidth = 368.dp)
                    .verticalScroll(scrollState),
                drawerContainerColor = colors.containerColor().value,
            ) {
                // Slots are stacked in a fixed order: profile header, headline, then drawer
                // content. A null slot is skipped.
                Column(modifier = modifier) {
                    profileHeader?.invoke()
                    headlineText?.invoke()
                    drawerContent?.invoke()
                }
            }
        },
        modifier = modifier,
        content = content,
    )
}

/**
 * A dismissible drawer composable function with user-end customized drawer content
 *
 * @param scrollState The scroll state of the drawer content
 * @param drawerState The state of the drawer
 * @param modifier The modifier to be applied to the drawer container
 * @param profileHeader (optional) The profile header under drawer top
 * @param headlineText (optional) The divider between the profile header and the navigation drawer items
 * @param drawerContent (optional) The container of this composable shall includes [DrawerProfileHeader], [FioriNavigationDrawerItem] or [HeadlineText], [SectionHeader], [DrawerDivider]
 * @param gesturesEnabled Whether the drawer can be open or close with gestures
 * @param colors The drawer container color
 * @param styles The drawer style information
 * @param content The content that enclosed by the drawer after navigation action, which is generally a [NavHost] or some screen composables
 **/
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FioriDismissibleNavigationDrawer(
    scrollState: ScrollState,
    drawerState: DrawerState,
    modifier: Modifier = Modifier,
    profileHeader: @Composable (() -> Unit)? = null,
    headlineText: @Composable (() -> Unit)? = null,
    drawerContent: @Composable (() -> Unit)? = null,
    gesturesEnabled: Boolean = true,
    colors: FioriNavigationDrawerColors = FioriDrawerDefaults.colors(),
    styles: FioriNavigationDrawerStyles = FioriDrawerDefaults.styles(),
    content: @Composable () -> Unit
) {
    // The sheet layout matches the permanent drawer: full height, at least 368 dp wide, scrolling
    // as a whole. Opening and closing follow drawerState, and gesture dragging can be turned off
    // with gesturesEnabled.
    DismissibleNavigationDrawer(
        drawerContent = {
            DismissibleDrawerSheet(
                modifier = Modifier
                    .fillMaxHeight()
                    .defaultMinSize(minWidth = 368.dp)
                    .verticalScroll(scrollState),
                drawerContainerColor = colors.containerColor().value,
            ) {
                // Slots are stacked in the same fixed order as the permanent drawer, and null
                // slots are skipped.
                Column(modifier = modifier) {
                    profileHeader?.invoke()
                    headlineText?.invoke()
                    drawerContent?.invoke()
                }
            }
        },
        modifier = modifier,
        drawerState = drawerState,
        gesturesEnabled = gesturesEnabled,
        content = content,
    )
}

/**
 * A modal drawer composable function with pre-defined drawer content
 *
 * @param scrollState The scroll state of the drawer content
 * @param drawerState The state of the drawer
 * @param drawerData The data set of the drawer content
 * @param modifier The modifier to be applied to the drawer container
 * @param colors The drawer container color
 * @param styles The drawer style information
 * @param content The content that enclosed by the drawer after navigation action, which is generally a [NavHost] or some screen composables
 **/
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FioriModalNavigationDrawer(
    scrollState: ScrollState,
    drawerState: DrawerState,
    drawerData: FioriDrawerData,
    modifier: Modifier = Modifier,
    colors: FioriNavigationDrawerColors = FioriDrawerDefaults.colors(),
    styles: FioriNavigationDrawerStyles = FioriDrawerDefaults.styles(),
    content: @Composable () -> Unit
) {
    // Delegates to the slot-based overload with only drawerContent set. DrawerContent already
    // draws its own profile header and headline, so the other two slots stay null to avoid drawing
    // them twice.
    FioriModalNavigationDrawer(
        scrollState = scrollState,
        drawerState = drawerState,
        modifier = modifier,
        drawerContent = { DrawerContent(drawerData = drawerData) },
        colors = colors,
        styles = styles,
        content = content,
    )
}


/**
 * A modal drawer composable function with user-end customized drawer content
 *
 * @param scrollState The scroll state of the drawer content
 * @param drawerState The state of the drawer
 * @param modifier The modifier to be applied to the drawer container
 * @param profileHeader (optional) The profile header under drawer top
 * @param headlineText (optional) The divider between the profile header and the navigation drawer items
 * @param drawerContent (optional) The container of this composable shall includes [DrawerProfileHeader], [FioriNavigationDrawerItem] or [HeadlineText], [SectionHeader], [DrawerDivider]
 * @param colors The drawer container color
 * @param styles The drawer style information
 * @param content The content that enclosed by the drawer after navigation action, which is generally a [NavHost] or some screen composables
 **/
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FioriModalNavigationDrawer(
    scrollState: ScrollState,
    drawerState: DrawerState,
    modifier: Modifier = Modifier,
    profileHeader: @Composable (() -> Unit)? = null,
    headlineText: @Composable (() -> Unit)? = null,
    drawerContent: @Composable (() -> Unit)? = null,
    colors: FioriNavigationDrawerColors = FioriDrawerDefaults.colors(),
    styles: FioriNavigationDrawerStyles = FioriDrawerDefaults.styles(),
    content: @Composable () -> Unit
) {
    // Unlike the permanent and dismissible drawers, the modal sheet has a 360 dp minimum width and
    // scrolls its inner Column. The sheet itself does not scroll. Here the caller's modifier is
    // applied only to that Column, not to the drawer.
    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet(
                modifier = Modifier
                    .fillMaxHeight()
                    .defaultMinSize(minWidth = 360.dp),
                drawerContainerColor = colors.containerColor().value,
            ) {
                // The scroll modifier follows the caller's modifier, so the caller's padding sits
                // outside the scrolling area.
                Column(modifier = modifier.verticalScroll(scrollState)) {
                    profileHeader?.invoke()
                    headlineText?.invoke()
                    drawerContent?.invoke()
                }
            }
        },
        drawerState = drawerState,
        content = content,
    )
}


/**
 * A profile header composable function under the top of the navigation drawer
 *
 * @param imageThumbnail The profile image which can be source from hosted resource, URL, user-end resizable composable or vector
 * @param modifier The modifier to be applied to the profile container, which generally be left blank
 * @param nameText The text show under the profile image header with default bold text style
 * @param detailsText The text shows under the name text
 * @param styles The drawer style information
 **/
@Composable
fun DrawerProfileHeader(
    imageThumbnail: ImageThumbnail,
    modifier: Modifier = Modifier,
    nameText: @Composable (() -> Unit)? = null,
    detailsText: @Composable (() -> Unit)? = null,
    styles: FioriNavigationDrawerStyles = FioriDrawerDefaults.styles(),
) {
    // The horizontal padding is applied to both start and end. The top and bottom paddings come
    // from separate style values.
    val horizontalPadding = styles.profileHeaderHorizontalPadding().value
    val topPadding = styles.profileHeaderTopPadding().value
    val bottomPadding = styles.profileHeaderBottomPadding().value
    Box(
        modifier
            .fillMaxWidth()
            .padding(start = horizontalPadding, top = topPadding, end = horizontalPadding, bottom = bottomPadding)
            .testTag(TAG_NAV_DRAWER_PROFILE_HEADER),
        contentAlignment = Alignment.CenterStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The image sits above the name and details texts. Its bottom padding from the styles
            // is the only gap between the image and the name text.
            HeaderImageThumbnail(
                imageThumbnail,
                Modifier.padding(bottom = styles.profileHeaderImageBottomPadding().value),
            )
            nameText?.invoke()
            detailsText?.invoke()
        }
    }
}

/**
 * A name text composable function which can be used under [DrawerProfileHeader]'s nameText parameter
 *
 * @param text The name text string of profile header
 * @param modifier The modifier to be applied to the name text container
 * @param style The name text style
 * @param color The name text color
 * @param styles The drawer style information
 **/
@Composable
fun NameText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = FioriDrawerDefaults.textStyles().nameLabelTextStyle().value,
    color: Color = FioriDrawerDefaults.colors().nameTextColor().value,
    styles: FioriNavigationDrawerStyles = FioriDrawerDefaults.styles(),
) {
    // The bottom padding separates the name from the details text that follows it in the profile
    // header.
    Text(
        text,
        modifier.padding(bottom = styles.profileHeaderNameTextBottomPadding().value)
            .testTag(TAG_NAV_DRAWER_PROFILE_HEADER_NAME_TEXT),
        color = color,
        style = style,
    )
}

/**
 * A details text composable function which can be used under [DrawerProfileHeader]'s detailsText parameter
 *
 * @param text The detail text string under name text of profile header
 * @param modifier The modifier to be applied to the detail text container
 * @param color The name text color
 * @param style The name text style
 **/
@Composable
fun DetailsText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = FioriDrawerDefaults.colors().detailsTextColor().value,
    style: TextStyle = FioriDrawerDefaults.textStyles().detailLabelTextStyle().value,
) {
    Text(
        text,
        modifier.testTag(TAG_NAV_DRAWER_PROFILE_HEADER_DETAILS_TEXT),
        color = color,
        style = style,
    )
}


/**
 * A headline divider composable function which can be used on top pf [FioriNavigationDrawerItem]
 *
 * @param text The main navigation drawer headline string
 * @param modifier The modifier to be applied to the headline text container
 * @param color The headline text color
 * @param style The headline text style
 * @param styles The drawer style information
 **/
@Composable
fun HeadlineText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = FioriDrawerDefaults.colors().headlineTextColor().value,
    style: TextStyle = FioriDrawerDefaults.textStyles().headlineTextStyle().value,
    styles: FioriNavigationDrawerStyles = FioriDrawerDefaults.styles(),
) {
    // Headline padding uses one vertical value for both top and bottom, while start and end come
    // from separate style values.
    Text(
        text,
        modifier
            .padding(
                start = styles.headlineStartPadding().value,
                top = styles.headlineVerticalPadding().value,
                end = styles.headlineEndPadding().value,
                bottom = styles.headlineVerticalPadding().value,
            )
            .testTag(TAG_NAV_DRAWER_HEADLINE),
        color = color,
        style = style,
    )
}

/**
 * A section header composable function which can display section header text string
 *
 * @param text The section header string
 * @param modifier The modifier to be applied to the section header text container
 * @param color The headline text color
 * @param style The headline text style
 * @param styles The drawer style information
 **/
@Composable
fun SectionHeader(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = FioriDrawerDefaults.colors().sectionHeaderTextColor().value,
    style: TextStyle = FioriDrawerDefaults.textStyles().sectionHeaderTextStyle().value,
    styles: FioriNavigationDrawerStyles = FioriDrawerDefaults.styles(),
) {
    // Section headers use the same padding scheme as the headline, each value from its own section
    // style entry.
    Text(
        text,
        modifier
            .padding(
                start = styles.sectionHeaderStartPadding().value,
                top = styles.sectionHeaderVerticalPadding().value,
                end = styles.sectionHeaderEndPadding().value,
                bottom = styles.sectionHeaderVerticalPadding().value,
            )
            .testTag(TAG_NAV_DRAWER_SECTION_HEADER),
        color = color,
        style = style,
    )
}

/**
 * A label composable function under this drawer item's label parameter
 *
 * @param text The label text
 * @param modifier The modifier to be applied to the label
 * @param style The style information of button label
 **/
@Composable
fun DrawerLabel(text: String, modifier: Modifier = Modifier, style: TextStyle = FioriDrawerDefaults.textStyles().drawerItemLabelTextStyle().value) {
    Text(
        text = text,
        modifier = modifier.testTag(TAG_NAV_DRAWER_ITEM_LABEL),
        style = style,
    )
}

/**
 * A badge label composable function under this drawer item's badge parameter
 *
 * @param text The badge text
 * @param modifier The modifier to be applied to the badge label
 * @param style The style information of badge label
 **/
@Composable
fun BadgeLabel(text: String, modifier: Modifier = Modifier, style: TextStyle = FioriDrawerDefaults.textStyles().drawerItemBadgeLabelTextStyle().value) {
    Text(
        text = text,
        modifier = modifier.testTag(TAG_NAV_DRAWER_ITEM_BADGE),
        style = style,
    )
}

/**
 * A navigation drawer divider composable function
 *
 * @param modifier The modifier to be applied to this divider.
 * @param thickness (optional) thickness of this [DrawerDivider], if [Dp.Hairline] is provided then this will represent
 * a 1 pixel divider.
 * @param styles The drawer style information
 **/
@Composable
fun DrawerDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = FioriDrawerDefaults.styles().dividerThickness().value,
    styles: FioriNavigationDrawerStyles = FioriDrawerDefaults.styles(),
) {
    // The default thickness is read from a fresh default style set, not from the styles argument.
    // Passing custom styles changes only the horizontal inset, which applies equally on both
    // sides.
    Divider(
        modifier = modifier
            .padding(horizontal = styles.dividerHorizontalPadding().value)
            .testTag(TAG_NAV_DRAWER_DIVIDER),
        thickness = thickness,
    )
}

/**
 * A pre-defined navigation drawer item composable function
 *
 * @param label A composable slot to hold the drawer item label. Typically this will be a [DrawerLabel]
 * @param selected The item selected status. Its appearance and status of selection indicator are controlled with this boolean
 * @param onClick the function which executes the navigation initiated by this drawer item
 * @param modifier (optional) [Modifier] to be applied to this drawer item
 * @param unselectedIcon (optional) A composable slot to hold an unselected icon
 * @param selectedIcon (optional) A composable slot to hold a selected icon
 * @param badge (optional) A composable slot which can include a [Text] composable under the drawer item
 * @param shape (optional) The shape of the drawer item. If null is supplied, the default shape of [NavigationDrawerItem] is used
 * @param colors (optional) [NavigationDrawerItemColors] that will be used to resolve the colors used for this drawer item in different states
 * @param interactionSource The [MutableInteractionSource] representing the drawer item's interactions. This allows you to
 * observe interactions and customize the appearance / behavior of this drawer item for different in different states.
 **/
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FioriNavigationDrawerItem(
    label: @Composable () -> Unit,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    unselectedIcon: @Composable (() -> Unit)? = null,
    selectedIcon: @Composable (() -> Unit)? = null,
    badge: @Composable (() -> Unit)? = null,
    shape: Shape? = null,
    colors: NavigationDrawerItemColors = FioriDrawerDefaults.NavigationDrawerItemColors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Focus comes from the same interactionSource that is passed to NavigationDrawerItem and to
    // selectable. So keyboard or D-pad focus on the item flips this value and adds the 2 dp border
    // below.
    val focused by interactionSource.collectIsFocusedAsState()
    // The ripple colour is the only visual taken from the colors argument outside
    // NavigationDrawerItem itself. Only FioriDefaultNavigationDrawerItemColors carries ripple
    // colours. Any other NavigationDrawerItemColors falls back to the theme colours below, so
    // custom colours cannot change the ripple.
    val indication: Indication = if (colors is FioriDefaultNavigationDrawerItemColors) {
        if (selected) {
            ripple(bounded = true, color = colors.selectedRippleColor)
        } else {
            ripple(bounded = true, color = colors.unselectedRippleColor)
        }
    } else {
        if (selected) {
            // Without Fiori default colours, the ripple is the theme's R3 colour when selected and
            // its R2 colour otherwise.
            ripple(bounded = true, color = MaterialTheme.fioriHorizonAttributes.sapFioriColorR3)
        } else {
            ripple(bounded = true, color = MaterialTheme.fioriHorizonAttributes.sapFioriColorR2)
        }
    }
    // The two branches differ only in whether shape is passed. When shape is null the argument is
    // left out, so NavigationDrawerItem's own default shape applies rather than a null.
    if (shape != null) {
        NavigationDrawerItem(
            label = label,
            selected = selected,
            onClick = onClick,
            modifier = if (focused) {
                // Clipping to RoundedCornerShape(50) gives a pill outline, with corners at 50
                // percent of the item's size. It comes before indication so the ripple stays
                // inside that outline. The selectable call shares the same interactionSource and
                // passes no indication of its own. It adds the selected state and the Button role
                // to semantics, and its own onClick runs the same onClick given to
                // NavigationDrawerItem, so keyboard activation of this focus target navigates too.
                modifier.clip(RoundedCornerShape(50))
                    .indication(interactionSource, indication)
                    .selectable(selected, interactionSource, null, role = Role.Button, onClick = onClick)
                    .border(2.dp, MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderSelected, RoundedCornerShape(50))
                    .testTag(TAG_NAV_DRAWER_ITEM)
            } else {
                modifier.clip(RoundedCornerShape(50))
                    .indication(interactionSource, indication)
                    .selectable(selected, interactionSource, null, role = Role.Button, onClick = onClick)
                    .testTag(TAG_NAV_DRAWER_ITEM)
            },
            icon = if (selected) {
                // A selected item with no selectedIcon keeps showing unselectedIcon. If both are
                // null, no icon is passed.
                selectedIcon ?: unselectedIcon
            } else {
                unselectedIcon
            },
            badge = badge,
            shape = shape,
            colors = colors,
            interactionSource = interactionSource,
        )
    } else {
        NavigationDrawerItem(
            label = label,
            selected = selected,
            onClick = onClick,
            modifier = if (focused) {
                modifier.clip(RoundedCornerShape(50))
                    .indication(interactionSource, indication)
                    .selectable(selected, interactionSource, null, role = Role.Button, onClick = onClick)
                    .border(2.dp, MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderSelected, RoundedCornerShape(50))
                    .testTag(TAG_NAV_DRAWER_ITEM)
            } else {
                modifier.clip(RoundedCornerShape(50))
                    .indication(interactionSource, indication)
                    .selectable(selected, interactionSource, null, role = Role.Button, onClick = onClick)
                    .testTag(TAG_NAV_DRAWER_ITEM)
            },
            icon = if (selected) {
                selectedIcon ?: unselectedIcon
            } else {
                unselectedIcon
            },
            badge = badge,
            colors = colors,
            interactionSource = interactionSource,
        )
    }
}

/**
 * Draws the 64 dp profile image for the header. The painter source is chosen by the thumbnail's
 * image type, and the clipping by its image shape.
 */
@Composable
fun HeaderImageThumbnail(imageThumbnail: ImageThumbnail, modifier: Modifier) {
    // All three shapes fix the height at 64 dp. ROUNDEDCORNER and CIRCLE also fix the width at 64
    // dp and clip. NOCLIPPING lets the width follow the painter, so a 2:1 image becomes about 128
    // by 64 dp with no clip.
    val imageModifier = when (imageThumbnail.imageShape) {
        ImageShape.ROUNDEDCORNER -> Modifier
            .size(64.dp)
            .clip(RoundedCornerShape(8.dp))
        ImageShape.CIRCLE -> Modifier
            .size(64.dp)
            .clip(CircleShape)
        ImageShape.NOCLIPPING -> Modifier
            .height(64.dp)
            .wrapContentWidth()
    }
    Image(
        painter = when (imageThumbnail.imageType) {
            ImageType.RESOURCE -> {
                // A RESOURCE thumbnail must carry a resId. A null resId throws a
                // NullPointerException during composition.
                painterResource(id = imageThumbnail.resId!!)
            }
            ImageType.DRAWABLE -> {
                rememberDrawablePainter(drawable = imageThumbnail.drawable)
            }
            ImageType.URL -> {
                // The URL image is loaded asynchronously through Coil. The 4f corner
                // transformation is applied to the loaded bitmap in pixels, on top of whatever
                // clip the imageShape modifier adds.
                rememberAsyncImagePainter(
                    ImageRequest
                        .Builder(LocalContext.current)
                        .data(data = imageThumbnail.url)
                        .transformations(RoundedCornersTransformation(4f))
                        .build(),
                )
            }
            ImageType.PAINTER -> {
                // A PAINTER thumbnail must carry a painterBuilder, or this throws a
                // NullPointerException. The builder runs on every recomposition of this image.
                imageThumbnail.painterBuilder!!.invoke()
            }
            else ->
                painterResource(id = imageThumbnail.resId!!)
        },
        contentDescription = imageThumbnail.imageDesc,
        modifier = modifier
            .then(
                Modifier
                    .testTag(TAG_NAV_DRAWER_PROFILE_HEADER_IMAGE)
                    .then(imageModifier),
            ),
    )
}

/**
 * Draws, in order, the optional profile header, the optional headline, then one entry per
 * navigation item in list order. Null header data or a null headline is skipped without leaving
 * space.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DrawerContent(drawerData: FioriDrawerData) {
    // header
    drawerData.profileHeaderData?.let { headerData ->
        DrawerProfileHeader(
            imageThumbnail = headerData.profileAvatar,
            nameText = { headerData.nameText?.let { NameText(text = it) } },
            detailsText = { headerData.detailsText?.let { DetailsText(text = it) } },
        )
    }

    // headline
    drawerData.headline?.run {
        HeadlineText(text = this)
    }

    // items
    drawerData.navigationItems.forEach { item ->
        when (item.type) {
            DrawerItemType.Divider -> {
                DrawerDivider()
            }
            DrawerItemType.SectionHeader -> {
                // A section header item with null sectionHeaderText draws nothing. No empty gap is
                // left for it.
                item.sectionHeaderText?.run {
                    SectionHeader(text = this)
                }
            }
            else -> {
                // Inside run, label, selected, onClick, the icons, hasBadge and badgeText all
                // resolve to the destination's own members. An item of any other type with a null
                // destination draws nothing.
                item.destination?.run {
                    FioriNavigationDrawerItem(
                        label = { DrawerLabel(text = label) },
                        selected = selected,
                        onClick = onClick,
                        unselectedIcon = {
                            Icon(
                                painter = PainterBuilder.build(unselectedIcon),
                                contentDescription = unselectedIcon.contentDescription,
                            )
                        },
                        selectedIcon = {
                            Icon(
                                painter = PainterBuilder.build(selectedIcon),
                                contentDescription = selectedIcon.contentDescription,
                            )
                        },
                        badge = {
                            if (hasBadge) {
                                // The badge slot is always a non-null lambda. It draws text only
                                // when hasBadge is true and badgeText is not null, and otherwise
                                // stays empty.
                                badgeText?.let { BadgeLabel(text = it) }
                            }
                        },
                    )
                }
            }
        }
    }
}
