/*
 * Builds fixed sample content for object cell previews: strings, tags, attribute and action icons,
 * and avatars in single, double and group layouts. These are assembled with
 * FioriObjectCellData.Builder into several cell configurations. Every value is a top-level
 * property created once when the file is initialized, so all cells that reuse an avatar or icon
 * share the same object. Each generate function wraps one prebuilt cell in a new
 * FioriObjectCellUiState on every call, but passes the same data instance each time.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.util

import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarShape
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarType
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriImage
import com.sap.cloud.mobile.fiori.compose.objectcell.model.Action
import com.sap.cloud.mobile.fiori.compose.objectcell.model.AttributeIcons
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriObjectCellData
import com.sap.cloud.mobile.fiori.compose.objectcell.model.IconStackElement
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellUiState
import com.sap.cloud.mobile.fiori.compose.tag.model.FioriTagData
import com.sap.cloud.mobile.fiori.compose.tag.model.TagColor

/**
 * Picked once, between 1 and 10 inclusive, at initialization. It only feeds the avatar1 image URL,
 * which is interpolated at that moment. Reassigning ran later does not change avatar1.
 */
var ran = (1..10).random()

const val headline = "Entire Cabin"
const val SUBheadline = "We need to allow cusomter to input very long subtilte" +
        " to make a test ,input very long subtilte to make a test "
/**
 * Used as the short subheadline of the cells without avatars and with an avatar group.
 */
const val CONTENTDESC = "99.9$"
/**
 * A long footnote used to exercise multi-line text in two of the cells.
 */
const val CAPTION = "Customer discussed the need to have a chair and a table to… acomodate a big family. " +
        "This is really important so they can all eat dinner at the same time and depend time that goes" +
        " further into detail about the schedules laid out yesterday."
//Badge
val badgeData = FioriIcon(resId = R.drawable.avatar_badge)

// Tags Data.
val tags = listOf(
    FioriTagData("DarkGray", colorAccent = TagColor.TEAL),
    FioriTagData("red", colorAccent = TagColor.RED),
    FioriTagData("orange", colorAccent = TagColor.RED))

/**
 * Two identical accept icons, converted from an array to the list that AttributeIcons receives.
 */
val attribute = AttributeIcons(arrayOf(
    FioriIcon(resId = R.drawable.ic_sap_icon_accept, contentDescription = "checked"),
    FioriIcon(resId = R.drawable.ic_sap_icon_accept, contentDescription = "checked")
).toList())

val iconAction = Action(icon = FioriIcon(resId = R.drawable.ic_sap_icon_email, contentDescription = "email"))

val avataText = FioriAvatarData(text = "M")
/**
 * Its image URL depends on ran, so this avatar's picture can differ between launches. Its shape is
 * rounded corner.
 */
val avatar1  = FioriAvatarData(FioriImage("https://robohash.org/$ran.png" +
        "?set=set1"), shape = FioriAvatarShape.ROUNDEDCORNER)

val avatar2  = FioriAvatarData(
    FioriImage("https://robohash.org/3.png?set=set1"))
val avatar3  = FioriAvatarData(FioriImage("https://robohash.org/5.png?set=set1"))
val avatar4  = FioriAvatarData(FioriImage("https://robohash.org/6.png?set=set1"))
val avatar5  = FioriAvatarData(FioriImage("https://robohash.org/7.png?set=set1"))

/**
 * AvatarBase and AvatarText pass the same positional arguments except for the avatar data and the
 * final shape.
 */
val AvatarBase  = FioriAvatarConstruct(FioriAvatarType.SINGLE, listOf(avatar1), true, badgeData, 0, 40.dp,
    true, null, null, FioriAvatarShape.CIRCLE)
val AvatarText  = FioriAvatarConstruct(FioriAvatarType.SINGLE, listOf(avataText), true, badgeData, 0, 40.dp,
    true, null, null, FioriAvatarShape.ROUNDEDCORNER)
/**
 * Reuses avatar2 and avatar3, which AvatarGroup also contains.
 */
val AvatarDouble  = FioriAvatarConstruct(FioriAvatarType.DOUBLE, listOf(avatar2, avatar3), false,
    null, 0, 40.dp)
val AvatarGroup = FioriAvatarConstruct(FioriAvatarType.GROUP, listOf(avatar2, avatar3, avatar4, avatar5),false,
    null, 4, 16.dp)

/**
 * The sparsest cell: only headline and subheadline, with no avatar, icons or footnote.
 */
val objectCellWithoutAvatar = FioriObjectCellData.Builder()
    .setHeadline(headline)
    .setSubheadline(CONTENTDESC)
    .build()

/**
 * The most populated cell: icon stack, tags, footnote, single avatar, action, attribute icons and
 * avatar group. It has no subheadline.
 */
val objectCellheadlineIcons = FioriObjectCellData.Builder()
    .setHeadline(headline)
    .setIconStack(arrayOf(
        IconStackElement(FioriIcon(resId = R.drawable.ic_sap_icon_locate_me,
        contentDescription = "checked")),
        IconStackElement(FioriIcon(resId = R.drawable.ic_sap_icon_locate_me,
            contentDescription = "checked"))).toList())
    .setTags(tags)
    .setFootnote(CAPTION)
    .setAvatar(AvatarBase)
    .setAction(iconAction)
    .setAttributeIcons(attribute)
    .setAvatarStack(AvatarGroup)
    .build()

/**
 * Differs from objectCellheadlineIcons by adding the long subheadline, using the double avatar,
 * and dropping tags and attribute icons.
 */
val objectCellDoubleAvatar = FioriObjectCellData.Builder()
    .setHeadline(headline)
    .setIconStack(arrayOf(
        IconStackElement(FioriIcon(resId = R.drawable.ic_sap_icon_locate_me,
        contentDescription = "checked")),
        IconStackElement(FioriIcon(resId = R.drawable.ic_sap_icon_locate_me,
            contentDescription = "checked"))).toList())
    .setSubheadline(SUBheadline)
    .setFootnote(CAPTION)
    .setAvatar(AvatarDouble)
    .setAction(iconAction)
    .setAvatarStack(AvatarGroup)
    .build()

/**
 * Like objectCellDoubleAvatar but with no icon stack and a short footnote.
 */
val objectCellNoIcons = FioriObjectCellData.Builder()
    .setHeadline(headline)
    .setSubheadline(SUBheadline)
    .setFootnote("caption display")
    .setAvatar(AvatarDouble)
    .setAction(iconAction)
    .setAvatarStack(AvatarGroup)
    .build()

/**
 * Has no footnote, so only headline and subheadline text sit beside the single avatar and avatar
 * group.
 */
val objectCellAvatarGroup= FioriObjectCellData.Builder()
    .setHeadline(headline)
    .setSubheadline(CONTENTDESC)
    .setAvatar(AvatarBase)
    .setAction(iconAction)
    .setAvatarStack(AvatarGroup)
    .build()

/**
 * Each generator below returns a fresh UI state around its shared, prebuilt cell data.
 */
fun generateObjectCellWithoutAvatar(): FioriObjectCellUiState {
    return FioriObjectCellUiState(objectCellWithoutAvatar)
}

fun generateObjectCellNoIcons(): FioriObjectCellUiState {
    return FioriObjectCellUiState(objectCellNoIcons)
}

fun generateObjectDoubleAvatar(): FioriObjectCellUiState {
    return FioriObjectCellUiState(objectCellDoubleAvatar)
}

fun generateObjectCellheadlineIcons(): FioriObjectCellUiState {
    return FioriObjectCellUiState(objectCellheadlineIcons)
}

fun generateObjectCellAvatarGroup(): FioriObjectCellUiState {
    return FioriObjectCellUiState(objectCellAvatarGroup)
}
